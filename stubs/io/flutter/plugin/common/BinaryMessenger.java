// Stand-in for Flutter's engine: routes the Dart side's method calls to the handler of their channel.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** The Dart side's entry: calls a method on a channel; the reply comes through result. */
    public void invokeMethod(String channel, String method, Map<String, ?> arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
