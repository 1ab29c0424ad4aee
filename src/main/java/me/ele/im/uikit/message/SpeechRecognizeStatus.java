/*
 * Mutable per-message speech-to-text state kept in the voice transfer map: status starts at
 * STATUS_INIT, and transferText holds the recognized text once status reaches STATUS_SUCCESS.
 */
package me.ele.im.uikit.message;

public class SpeechRecognizeStatus {
    public static final int STATUS_INIT = -1;
    public static final int STATUS_DOING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;
    public String messageId;
    public int status = STATUS_INIT;
    public String transferText;

    public SpeechRecognizeStatus(String messageId) {
        this.messageId = messageId;
    }

    public SpeechRecognizeStatus(String messageId, int status, String transferText) {
        this.messageId = messageId;
        this.status = status;
        this.transferText = transferText;
    }
}
