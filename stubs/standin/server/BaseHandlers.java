/*
 * Stand-in of the bike-share backend: the base area, the encryption key and the app's config.
 */
package standin.server;

final class BaseHandlers {

    static void register() {
        Routes.add("/secure/rsa/getSecureRsaInfo", request -> SecureChannel.rsaInfo());
        Routes.add("/userapp/config/persist", request -> State.CONFIG);
    }
}
