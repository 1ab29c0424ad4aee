package me.ele.talariskernel.network;

/**
 * create an instance of HttpResponse with its code and message
 */
public class ErrorResponse extends HttpResponse {
    /**
     * The message goes into msg, so getMessage returns it whenever it is non-empty.
     */
    public ErrorResponse(String code, String message) {
        super(code, message);
    }

}
