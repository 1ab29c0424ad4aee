/*
 * Response model that reports whether signing succeeded and exposes a tip's title and content.
 */
package me.ele.shopcenter.account.model.pinzd;

import me.ele.shopcenter.base.model.BaseModel;

public class ChangeServiceModel extends BaseModel {
    private ChangeServiceTip tip;

    public boolean isSignSuccess() {
        return isSignSuccess;
    }

    private boolean isSignSuccess;


    /**
     * Gives an empty string instead of null when no tip is present; a present tip can still return
     * a null title or content.
     */
    public String getTipTitle() {
        return tip != null ? tip.getTitle() : "";
    }

    public String getTipContent() {
        return tip != null ? tip.getContent() : "";
    }

    public class ChangeServiceTip {
        private String title;
        private String content;

        private ChangeServiceTip() {}

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
