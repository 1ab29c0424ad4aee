package me.ele.privacycheck.plugin;

/**
 * A permission request the privacy center can not serve.
 */
public class PrivacyCenterException extends Exception {

    public enum ErrorCode {
        ERROR_CODE_UN_SUPPORTED_TYPE
    }

    private final ErrorCode errorCode;

    public PrivacyCenterException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
