/*
 * Throwable carrying an error code, with the message kept both in msg and in getMessage.
 */
package me.ele.shopcenter.network.request;

public class ErrorResponse extends Throwable{
    public String code;
    public String msg;

    public ErrorResponse(String code, String message){
        super(message);
        this.code = code;
        this.msg = message;
    }
}
