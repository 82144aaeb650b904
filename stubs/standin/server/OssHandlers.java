/*
 * Stand-in of the bike-share backend: the OSS bucket that its OSS token answer hands out, at
 * http://oss.cycledev.example. It keeps what a client with a handed-out access key puts, in
 * State.OBJECTS by object key, and gives it back at http://oss.cycledev.example/evmera-dev/<key>.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class OssHandlers {

    static final String HOST = "oss.cycledev.example";
    static final String BUCKET = "evmera-dev";
    private static final Set<String> ACCESS_KEYS = ConcurrentHashMap.newKeySet();

    /** STS credentials for an hour. */
    static Map<String, Object> newToken() {
        String accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "");
        ACCESS_KEYS.add(accessKeyId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_key_id", accessKeyId);
        token.put("access_key_secret", UUID.randomUUID().toString().replace("-", ""));
        token.put("security_token", UUID.randomUUID().toString());
        token.put("expiration", format.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        token.put("end_point", "http://" + HOST);
        token.put("bucket_name", BUCKET);
        return token;
    }

    static void serve(HttpExchange exchange, byte[] body) throws IOException {
        // The client names the bucket first in the path: /evmera-dev/feedback/a.png.
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        String method = exchange.getRequestMethod();
        if (method.equals("GET")) {
            byte[] object = State.OBJECTS.get(key);
            StandInServer.send(exchange, object == null ? 404 : 200, object == null ? new byte[0] : object);
            return;
        }
        // "OSS <access key id>:<signature>"
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        int colon = authorization.indexOf(':');
        if (!method.equals("PUT") || colon < 4 || !ACCESS_KEYS.contains(authorization.substring(4, colon))) {
            StandInServer.send(exchange, 403, new byte[0]);
            return;
        }
        State.OBJECTS.put(key, body);
        StandInServer.send(exchange, 200, new byte[0]);
    }
}
