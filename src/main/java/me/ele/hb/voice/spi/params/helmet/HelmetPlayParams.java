package me.ele.hb.voice.spi.params.helmet;

/**
 * What a helmet task waits for: the prompt's tag and text, how long to wait for the helmet
 * button, and whether the helmet and recognition settings are on.
 */
public class HelmetPlayParams {

    private final String tag;

    private final String text;

    private final long timeout;

    private boolean helmetSettingOpen;

    private boolean recognizeSettingOpen;

    public HelmetPlayParams(String tag, String text, long timeout) {
        this.tag = tag;
        this.text = text;
        this.timeout = timeout;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isHelmetSettingOpen() {
        return helmetSettingOpen;
    }

    public void setHelmetSettingOpen(boolean helmetSettingOpen) {
        this.helmetSettingOpen = helmetSettingOpen;
    }

    public boolean isRecognizeSettingOpen() {
        return recognizeSettingOpen;
    }

    public void setRecognizeSettingOpen(boolean recognizeSettingOpen) {
        this.recognizeSettingOpen = recognizeSettingOpen;
    }
}
