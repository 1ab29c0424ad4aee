/*
 * Holds one recognizer outcome for the listener: the recognized keyword, a success flag and a
 * ResultType telling which path produced it, such as start failure, matched word, unmatched word
 * or timeout.
 */
package me.ele.nui.voice.recognizer;

public class HBRecognizerResult {
    private int code;
    protected String keyWord;
    protected boolean recognizerSuccess;
    private final ResultType resultType;
    private DeviceType deviceType;

    /**
     * HBRecognizer passes true as the success flag only together with HB_RECOGNIZER_SUCCESS; other
     * results carry false and often an empty keyword.
     */
    public HBRecognizerResult(String keyWord, boolean isRecognizerSuccess, ResultType resultType) {
        this.keyWord = keyWord;
        this.recognizerSuccess = isRecognizerSuccess;
        this.resultType = resultType;
    }

    public int getCode() {
        return code;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean isRecognizerSuccess() {
        return recognizerSuccess;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public enum ResultType {
        // 启动对话失败
        HB_RECOGNIZER_START_DIALOGUE_FAILURE,
        // 对话识别到唤醒词
        HB_RECOGNIZER_SUCCESS,
        // 对话未识别到唤醒词
        HB_RECOGNIZER_FAILURE,
        // 对话超时
        HB_RECOGNIZER_TIMEOUT
    }

    @Override
    public String toString() {
        return "HBRecognizerResult{" +
                "keyWord='" + keyWord + '\'' +
                ", isRecognizerSuccess=" + recognizerSuccess +
                ", resultType=" + resultType +
                ", code=" + code +
                '}';
    }

    /**
     * toString returns the lowercase desc, so string concatenation yields "phone" or "bluetooth"
     * rather than the constant name.
     */
    public enum DeviceType {
        PHONE("phone"),
        BLUETOOTH("bluetooth");
        private String desc;

        DeviceType(String desc) {
            this.desc = desc;
        }

        @Override
        public String toString() {
            return desc;
        }
    }
}
