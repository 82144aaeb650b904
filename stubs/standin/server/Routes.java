/*
 * Stand-in of the bike-share backend: the handlers by path. Each area's file registers its own
 * paths in its register(); add the area's line to the static block below.
 */
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        BaseHandlers.register();
        AccountHandlers.register();
        SubscribeHandlers.register();
        MapHandlers.register();
        RideHandlers.register();
        PayHandlers.register();
        CustomerHandlers.register();
        PersonalHandlers.register();
        ReportHandlers.register();
        SelfBatteryHandlers.register();
        WalletHandlers.register();
        CardHandlers.register();
    }

    /**
     * path as the app's Retrofit interface names it, with its leading slash: "/user/token/create".
     */
    public static void add(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    static Handler get(String path) {
        return HANDLERS.get(path);
    }
}
