/*
 * Stand-in of the bike-share backend: a failed call, answered as {"status": status, "msg": msg}.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

public class ApiException extends Exception {

    public final int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public ApiException(ErrorCode code) {
        this(code.getCode(), code.getDesc());
    }
}
