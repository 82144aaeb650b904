/*
 * Stand-in for the Flutter embedding (io.flutter): one engine's messenger, holding the handler of each method
 * channel by the channel's name.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {

    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
}
