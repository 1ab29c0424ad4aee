/*
 * Model holding allow and sign-success flags plus an optional tip, whose title and content are
 * read with an empty-string fallback.
 */
package me.ele.shopcenter.account.model.pinzd;

import me.ele.shopcenter.base.model.BaseModel;

public class SignServiceModel extends BaseModel {

    private boolean isStorePurchase;

    public boolean isAllow() {
        return isAllow;
    }

    private boolean isAllow;

    private TipModel tip;

    public boolean isSignSuccess() {
        return isSignSuccess;
    }

    private boolean isSignSuccess;


    /**
     * Returns an empty string when tip is null.
     */
    public String getTipTitle() {
        return tip != null ? tip.getTitle() : "";
    }

    public String getTipContent() {
        return tip != null ? tip.getContent() : "";
    }
}
