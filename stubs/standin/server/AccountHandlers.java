/*
 * Stand-in of the bike-share backend: the account area, tokens and the OSS upload token.
 */
package standin.server;

import java.util.Map;

final class AccountHandlers {

    static void register() {
        // A new token; the user logged in on the old one stays logged in on it.
        Routes.add("/user/token/create", request -> {
            State.Session old = request.token == null ? null : State.SESSIONS.remove(request.token);
            State.Session session = State.newSession();
            session.user = old == null ? null : old.user;
            return Map.of("token", session.token);
        });
        Routes.add("/user/token/update", request -> Map.of("token", request.session().token));
        Routes.add("/userapp/oss/token", request -> {
            request.user();
            return OssHandlers.newToken();
        });
    }
}
