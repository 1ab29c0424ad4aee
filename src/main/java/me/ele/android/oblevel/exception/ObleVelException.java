/*
 * Base checked exception that carries a string error code and a report flag. Subclasses choose
 * their code by calling setErrorCode from their constructors, and both setters return this for
 * chaining. Chaining after setErrorCode yields the base type, not the subtype.
 */
package me.ele.android.oblevel.exception;

public class ObleVelException extends Exception {
    /**
     * Kept whenever a subclass never calls setErrorCode.
     */
    private String errorCode = "UNKNOW";
    private boolean isReport = true;

    public ObleVelException(String detailMessage) {
        super(detailMessage);
    }

    public ObleVelException(Throwable throwable) {
        super(throwable);
    }

    public ObleVelException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isReport() {

        return isReport;
    }

    public ObleVelException setErrorCode(String error) {
        this.errorCode = error;
        return this;
    }

    public ObleVelException setReport(boolean report) {
        isReport = report;
        return this;
    }
}
