/*
 * Lists the long-press menu actions, each with a numeric value and a mutable on/off switch shared
 * process-wide through its constant.
 */
package me.ele.im.uikit.message.window;

public enum EIMAPI {
    COPY(10, true), RECALL(11, true), TRANSMIT(12, false), SPEECH_RECOGNITION(13, true);

    public int value;
    public boolean switchOn;

    EIMAPI(int value, boolean switchOn) {
        this.value = value;
        this.switchOn = switchOn;
    }

    public boolean isOn() {
        return switchOn;
    }

    public void switchOn(boolean on) {
        this.switchOn = on;
    }
}
