/*
 * Stand-in of the bike-share backend: the answer to one path. What it returns becomes "data" of
 * {"status": 0, "msg": ..., "data": ...}; an ApiException becomes the status and msg.
 */
package standin.server;

@FunctionalInterface
public interface Handler {
    Object handle(Request request) throws ApiException;
}
