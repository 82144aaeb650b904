/*
 * Stand-in of the bike-share backend: an answer with its own "msg" (a handler that returns data
 * alone is answered with the success message).
 */
package standin.server;

final class Reply {
    final String msg;
    final Object data;

    Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }
}
