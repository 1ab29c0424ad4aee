/*
 * Carries the outcome of one speech recognition attempt: the spoken keyword, whether it matched, a
 * result type fixed at construction, and a result code set afterwards through setCode. Nested
 * enums list the kinds of result and the device that triggered it.
 */
package me.ele.hb.voice.spi.model;

import java.io.Serializable;

public class HBRecognizeResult implements Serializable {
    /**
     * Final and set only by the constructor, so the kind of outcome cannot change after the object
     * is created.
     */
    private final ResultType resultType;
    // 说出的内容
    protected String keyWord;
    // 是否匹配成功
    protected boolean isRecognizerSuccess;
    // 结果码
    private int code;
    private DeviceType deviceType;

    public HBRecognizeResult(String keyword, boolean isRecognizerSuccess, ResultType resultType) {
        this.keyWord = keyword;
        this.isRecognizerSuccess = isRecognizerSuccess;
        this.resultType = resultType;
    }

    public int getCode() {
        return code;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean isRecognizerSuccess() {
        return isRecognizerSuccess;
    }

    /**
     * The code stays 0 until this is called; nothing in the class ties it to the result type.
     */
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "HBRecognizerResult{" +
                "keyWord='" + keyWord + '\'' +
                ", isRecognizerSuccess=" + isRecognizerSuccess +
                ", resultType=" + resultType +
                ", code=" + code +
                '}';
    }

    public enum ResultType {
        // 启动识别失败
        HB_RECOGNIZER_START_DIALOGUE_FAILURE,
        // 识别成功
        HB_RECOGNIZER_SUCCESS,
        HB_HELMET_SUCCESS,
        HB_HELMET_FAILURE,
        // 识别失败
        HB_RECOGNIZER_FAILURE,
        // 识别超时
        HB_RECOGNIZER_TIMEOUT;
    }

    /**
     * 触发设备
     */
    public enum DeviceType {
        // 手机语音
        PHONE("phone"),
        // 蓝牙语音
        BLUETOOTH("bluetooth");

        private String desc;

        DeviceType(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the lowercase description, so BLUETOOTH prints as bluetooth and PHONE as phone.
         */
        @Override
        public String toString() {
            return desc;
        }
    }
}
