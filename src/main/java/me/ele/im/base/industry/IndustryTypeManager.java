/*
 * Process-wide holder of the selected IndustryType, created lazily through the nested Holder
 * class.
 */
package me.ele.im.base.industry;

public class IndustryTypeManager {

    private IndustryType appType;

    public static IndustryTypeManager getInstance() {
        return Holder.INSTANCE;
    }

    public IndustryType getCurrentType() {
        // Falls back to TAKEOUT when the type was never set or was set to null.
        return appType == null ? IndustryType.TAKEOUT : appType;
    }

    public void setType(IndustryType appType) {
        this.appType = appType;
    }

    public static class Holder {
        private static final IndustryTypeManager INSTANCE = new IndustryTypeManager();
    }
}
