/*
 * Holds an error message, a reset link and a leave flag, all set only through the two constructors
 * and read back through getters or toString. Each accessor first asks InstrumentAPI.support
 * whether $surgeonFlag accepts that accessor's own key; if it does, the accessor returns what
 * surgeon$dispatch yields for that key instead of the field.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PasswordIncorrectMessage {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Leaves leave at its default false.
     */
    public PasswordIncorrectMessage(String message, String resetLink) {
        this.message = message;
        this.resetLink = resetLink;
    }

    public PasswordIncorrectMessage(String message, String resetLink, boolean leave) {
        this.message = message;
        this.resetLink = resetLink;
        this.leave = leave;
    }

    private String message;
    private String resetLink;
    private boolean leave;

    public String getMessage() {
        return !InstrumentAPI.support($surgeonFlag, "1") ? message : (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
    }

    public String getResetLink() {
        return !InstrumentAPI.support($surgeonFlag, "2") ? resetLink : (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    }

    public boolean isLeave() {
        return !InstrumentAPI.support($surgeonFlag, "3") ? leave : ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
    }

    @Override
    public String toString() {
        // Quotes message and resetLink but not leave, and a null string prints inside the quotes,
        // e.g. message='null'.
        return !InstrumentAPI.support($surgeonFlag, "4") ? "PasswordIncorrectMessage{" +
                "message='" + message + '\'' +
                ", resetLink='" + resetLink + '\'' +
                ", leave=" + leave +
                '}' : (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    }
}
