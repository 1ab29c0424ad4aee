/*
 * Serializable base model for a titled item. Title, key, verify status and modify status are set
 * only by a constructor and read through Lombok getters. The boolean flags also get Lombok
 * setters, so they can change afterwards.
 */
package me.ele.shopcenter.account.model.local;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
public class PTTitleInfoBaseModel implements Serializable {

    private String title;
    private int key;
    private int verifyStatus;
    private int modifyStatus;
    @Setter
    private boolean isEdit;
    @Setter
    private boolean hasProblem;
    @Setter
    private boolean canEmpty;
    @Setter
    private boolean isVerifyring;
    @Setter
    private boolean needDisplayChanging;
    @Setter
    private boolean isVerifyFailed;
    @Setter
    private boolean isModyfyFailed;

    public PTTitleInfoBaseModel(String title, int key, int verifyStatus, int modifyStatus) {
        this.title = title;
        this.key = key;
        this.verifyStatus = verifyStatus;
        this.modifyStatus = modifyStatus;
    }

    /**
     * Same as the four-argument constructor but also sets hasProblem; every other flag starts
     * false.
     */
    public PTTitleInfoBaseModel(String title, int key, int verifyStatus, int modifyStatus, boolean hasProblem) {
        this.title = title;
        this.key = key;
        this.verifyStatus = verifyStatus;
        this.modifyStatus = modifyStatus;
        this.hasProblem = hasProblem;
    }
}
