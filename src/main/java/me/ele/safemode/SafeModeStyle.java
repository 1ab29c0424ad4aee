/*
 * Holds resource ids and flags that SafeModeActivity reads to style its screen; a zero in any id
 * field means the screen keeps its default. Values are collected on StyleBuilder through chained
 * setters and copied once by build(). Because of that copy, changing the builder afterwards does
 * not affect a style that was already built.
 */
package me.ele.safemode;

public class SafeModeStyle {
    /**
     * 图片资源
     */
    private int imageRes;

    /**
     * 详情文案资源
     */
    private int detailText;

    /**
     * 详情文案颜色
     */
    private int detailTextColor;

    /**
     * 按钮背景
     */
    private int buttonBackground;

    /**
     * 按钮文案颜色
     */
    private int buttonTextColor;

    /**
     * 按钮文案
     */
    private int buttonText;

    private boolean dismissible;
    private boolean autoFix;

    /**
     * Copies each builder field; the builder is read only here and is not kept.
     */
    public SafeModeStyle(StyleBuilder builder) {
        this.imageRes = builder.imageRes;
        this.detailText = builder.detailText;
        this.detailTextColor = builder.detailTextColor;
        this.buttonBackground = builder.buttonBackground;
        this.buttonTextColor = builder.buttonTextColor;
        this.dismissible = builder.dismissible;
        this.autoFix = builder.autoFix;
        this.buttonText = builder.buttonText;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonText() {
        return buttonText;
    }

    public int getDetailTextColor() {
        return detailTextColor;
    }

    public int getDetailText() {
        return detailText;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    /**
     * Fields start at 0 and false, which SafeModeActivity treats as not set.
     */
    public static class StyleBuilder {
        private int imageRes;
        private int detailText;
        private int detailTextColor;
        private int buttonBackground;
        private int buttonTextColor;
        private int buttonText;
        private boolean dismissible;
        private boolean autoFix;

        public StyleBuilder() {

        }

        /**
         * Each call returns a new style from the builder's current values, so one builder can
         * produce several styles.
         */
        public SafeModeStyle build() {
            return new SafeModeStyle(this);
        }

        /**
         * Takes a drawable resource id, which is applied with setBackgroundResource.
         */
        public StyleBuilder setButtonBackground(int buttonBackground) {
            this.buttonBackground = buttonBackground;
            return this;
        }

        /**
         * Takes a colour resource id, not a colour value; the activity resolves it with getColor.
         */
        public StyleBuilder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public StyleBuilder setButtonText(int buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Also a colour resource id, resolved the same way as the button text colour.
         */
        public StyleBuilder setDetailTextColor(int detailTextColor) {
            this.detailTextColor = detailTextColor;
            return this;
        }

        /**
         * Takes a string resource id, which replaces the layout's detail text when it is non-zero.
         */
        public StyleBuilder setDetailText(int detailText) {
            this.detailText = detailText;
            return this;
        }

        public StyleBuilder setAutoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        /**
         * Leaving this at 0 makes the activity show the bundled asset image instead.
         */
        public StyleBuilder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }
    }
}
