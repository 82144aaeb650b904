/*
 * Stand-in of the bike-share backend: one call as a handler sees it, its envelope opened: the
 * parameters, the session token and the uploaded files.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Files of a multipart call by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final String token;
    /** The AES key of the call's envelope, null for a plain call. */
    final byte[] aesKey;

    private Request(String method, String path, String token, byte[] aesKey) {
        this.method = method;
        this.path = path;
        this.token = token;
        this.aesKey = aesKey;
    }

    /**
     * A plain call has its parameters in the query and the body; an enveloped one (header
     * X-Secure-Version 1) has them sealed in "data" of the envelope fields.
     */
    static Request read(HttpExchange exchange, byte[] body) throws ApiException {
        String path = exchange.getRequestURI().getPath();
        String originMethod = exchange.getRequestHeaders().getFirst("X-Origin-Method");
        String method = originMethod != null ? originMethod : exchange.getRequestMethod();
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        putForm(fields, exchange.getRequestURI().getRawQuery(), true);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            putForm(fields, new String(body, StandardCharsets.UTF_8), true);
        } else if (contentType.startsWith("application/json")) {
            putJson(fields, new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("multipart/form-data")) {
            Multipart.read(body, contentType, fields, files);
        }
        if (!"1".equals(exchange.getRequestHeaders().getFirst("X-Secure-Version"))) {
            Request request = new Request(method, path, fields.get("token"), null);
            request.params.putAll(fields);
            request.files.putAll(files);
            return request;
        }
        String token = fields.getOrDefault("token", "");
        byte[] aesKey = SecureChannel.unwrapKey(fields.get("keyId"), fields.get("encryptedKey"));
        String aad = "keyId=" + fields.get("keyId") + "&timestamp=" + fields.get("timestamp")
                + "&nonce=" + fields.get("nonce") + "&token=" + token + "&path=" + path + "&method=" + method;
        String plainText = SecureChannel.open(aesKey, fields.get("iv"), fields.get("data"), aad);
        Request request = new Request(method, path, token, aesKey);
        String origin = String.valueOf(exchange.getRequestHeaders().getFirst("X-Origin-Content-Type"));
        if (plainText.startsWith("{")) {
            putJson(request.params, plainText);
        } else {
            // A form body is sealed URL-encoded; a query is sealed decoded.
            putForm(request.params, plainText, origin.equals("form") || origin.equals("multipart"));
        }
        request.files.putAll(files);
        return request;
    }

    private static void putForm(Map<String, String> into, String form, boolean encoded) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(encoded ? URLDecoder.decode(name, StandardCharsets.UTF_8) : name,
                    encoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
    }

    private static void putJson(Map<String, String> into, String json) {
        if (json.isBlank()) return;
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or status 1 when it is missing or empty. */
    public String require(String name) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(1, "缺少参数" + name);
        }
        return value;
    }

    /** The session of the call's token; an unknown token is kTokenInvalid. */
    public State.Session session() throws ApiException {
        State.Session session = token == null ? null : State.SESSIONS.get(token);
        if (session == null) {
            throw new ApiException(ErrorCode.kTokenInvalid);
        }
        return session;
    }

    /** The user logged in on the call's token; none is kUnLogin. */
    public State.User user() throws ApiException {
        State.User user = session().user;
        if (user == null) {
            throw new ApiException(ErrorCode.kUnLogin);
        }
        return user;
    }
}
