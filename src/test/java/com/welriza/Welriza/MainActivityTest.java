/*
 * Checks MainActivity's answers on the Google Fit channel through DartSideExample's call, and what
 * the sends leave in the "fitness" preferences. JUnit makes a new instance, and so a new
 * DartSideExample and activity, for each test. connect answers only once its permission request is
 * answered under its request code 99, while status and send calls answer at once. disconnect
 * revokes the data types its permStatus names: bw, wo or all.
 */
package com.welriza.Welriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final DartSideExample dart = new DartSideExample();

    private SharedPreferences kept() {
        return dart.activity.getSharedPreferences("fitness", Context.MODE_PRIVATE);
    }

    @Test
    public void connectAnswersWhetherItsRequestWasGranted() {
        DartSideExample.Reply reply = dart.call("connect");
        // A result under another request code, 98, leaves the pending connect unanswered; only 99,
        // the code the request used, completes it.
        dart.activity.onActivityResult(98, Activity.RESULT_OK, null);
        assertNull(reply.text);
        assertEquals(99, dart.answerPermissionRequest(Activity.RESULT_CANCELED));
        assertEquals("false", reply.text);
        // Even after the cancelled request the grants stay kept, so this connect answers true at
        // once, with no request to answer.
        assertEquals("true", dart.call("connect").text);
        dart.call("disconnect", "permStatus", "all");
        reply = dart.call("connect");
        // After revoking all, connect must ask again and waits for this answer.
        dart.answerPermissionRequest(Activity.RESULT_OK);
        assertEquals("true", reply.text);
    }

    @Test
    public void statusFollowsConnectAndEachRevoke() {
        assertEquals("false", dart.call("bwStatus").text);
        // This connect is never answered; the grants are kept when the request is made, which is
        // enough for the statuses below.
        dart.call("connect");
        assertEquals("true", dart.call("disconnect", "permStatus", "bw").text);
        assertEquals("false", dart.call("bwStatus").text);
        assertEquals("true", dart.call("woStatus").text);
        dart.call("connect");
        dart.call("disconnect", "permStatus", "wo");
        assertEquals("true", dart.call("bwStatus").text);
        assertEquals("false", dart.call("woStatus").text);
        dart.call("connect");
        dart.call("disconnect", "permStatus", "all");
        assertEquals("false", dart.call("bwStatus").text);
        assertEquals("false", dart.call("woStatus").text);
    }

    @Test
    public void sendWeightKeepsKilogramsAtTheTimestamp() {
        // Before connect nothing is granted, so the send fails; only the start of the message is
        // fixed.
        assertTrue(dart.call("sendWeight", "weight", 75500, "timestamp", 1765497600000L).text
                .startsWith("error: failed to send body weight. Error: "));
        dart.call("connect");
        assertEquals("true", dart.call("sendWeight", "weight", 75500, "timestamp", 1765497600000L).text);
        // The sent 75500 is kept as 75.5, i.e. divided by 1000, under "com.google.weight@" plus
        // the given timestamp.
        assertEquals(75.5f, kept().getFloat("com.google.weight@1765497600000", 0f), 0f);
    }

    @Test
    public void sendWorkoutKeepsAStrengthSessionWithItsTitleCut() {
        dart.call("connect");
        String title = "x".repeat(150);
        assertEquals("true", dart.call("sendWorkout", "title", title, "start", 1000L, "end", 2000L).text);
        // A 150-character title keeps only its first 99 characters.
        assertEquals(title.substring(0, 99), kept().getString("session@1000/name", null));
        assertEquals("strength_training", kept().getString("session@1000/activity", null));
        assertEquals(2000L, kept().getLong("session@1000/end", 0));
        // An end before the start is refused with this fixed message.
        assertEquals("error: Failed to send workout",
                dart.call("sendWorkout", "title", "Legs", "start", 3000L, "end", 2000L).text);
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        assertEquals("notImplemented", dart.call("unknownMethod").text);
    }
}
