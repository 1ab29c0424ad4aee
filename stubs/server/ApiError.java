// Part of the stand-in for the app's server: a refused call, answered with its errno and errmsg.
package server;

public class ApiError extends RuntimeException {

    /** The session token is missing or unknown; the app signs out on this code. */
    public static final int NOT_LOGGED_IN = 200043;
    public static final int BAD_PARAM = 1;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
