package standin.server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The charge orders that a user made on the server stand-in, each waiting for its payment app.
 */
public final class Charges {

    public static List<Map<String, Object>> of(State.User user) {
        return PayHandlers.CHARGES.values().stream().filter(c -> c.get("uid").equals(user.uid)).collect(Collectors.toList());
    }
}
