/*
 * Plays the Dart side of the "sl.flutter.dev/googleFitHandler" channel against a Robolectric-built
 * MainActivity, printing each reply and, at the end, everything kept in the "fitness" preferences.
 * call packs alternating keys and values into an argument map and sends it through the activity's
 * binary messenger; the Reply it passes in turns success, error or notImplemented into text.
 * answerPermissionRequest completes the next pending startActivityForResult, which is why run
 * reads the connect reply only after answering it. MainActivityTest reuses call,
 * answerPermissionRequest and the activity field.
 */
package com.welriza.Welriza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start: plays the Dart side against MainActivity and prints each reply and what Google Fit kept. */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {
    /**
     * setup() runs onCreate, which creates the Flutter engine, so call can reach its messenger;
     * each instance gets a fresh activity.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void run() {
        long now = 1765497600000L;
        say("bwStatus");
        Reply connect = call("connect");
        System.out.println("permission request code: " + answerPermissionRequest(Activity.RESULT_OK));
        System.out.println("connect: " + connect.text);
        say("bwStatus");
        say("woStatus");
        say("sendWeight", "weight", 75500, "timestamp", now);
        say("sendWorkout", "title", "Upper body strength, ".repeat(7) + "end", "start", now - 3600000, "end", now);
        // The end is 1 ms before the start, so this reply is an error.
        say("sendWorkout", "title", "Legs", "start", now, "end", now - 1);
        // Revokes only bw, so the bwStatus below reads false while woStatus stays true, as
        // MainActivityTest checks.
        say("disconnect", "permStatus", "bw");
        say("bwStatus");
        say("woStatus");
        say("sendWeight", "weight", 76000, "timestamp", now + 60000);
        say("unknownMethod");
        System.out.println("Google Fit kept: " + activity.getSharedPreferences("fitness", Context.MODE_PRIVATE).getAll());
    }

    private void say(String method, Object... keysAndValues) {
        System.out.println(method + ": " + call(method, keysAndValues).text);
    }

    Reply call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // An odd count of arguments throws ArrayIndexOutOfBoundsException at the last key; a
            // key that is not a String throws ClassCastException.
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeMethod("sl.flutter.dev/googleFitHandler", method, arguments, reply);
        return reply;
    }

    int answerPermissionRequest(int resultCode) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, null);
        return request.requestCode;
    }

    static class Reply implements MethodChannel.Result {
        /**
         * Stays null until the handler answers; a later answer overwrites it.
         */
        String text;

        public void success(Object result) {
            text = String.valueOf(result);
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error: " + errorCode;
        }

        public void notImplemented() {
            text = "notImplemented";
        }
    }
}
