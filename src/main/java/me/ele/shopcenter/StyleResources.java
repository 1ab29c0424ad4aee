package me.ele.shopcenter;

/**
 * The attribute arrays the BD custom views read their XML attributes through. Each view reads its
 * TypedArray by position, so each array lists the attributes at the positions the view reads;
 * a 0 marks a position the view does not read.
 */
public final class StyleResources {

    private StyleResources() {
    }

    public static final class Styleables {
        /** 0 border width, 1 border colour, 2 fill colour. */
        public static final int[] CircleTextView = {
                R.attr.ctvBorderWidth, R.attr.ctvBorderColor, R.attr.ctvFillColor};

        /** The tab strip's text, indicator, divider, padding and layout attributes from 12 on. */
        public static final int[] PagerSlidingTabStrip = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                R.attr.psttTextSize, R.attr.psttTextColor, R.attr.psttIndicatorColor,
                R.attr.psttDividerColor, R.attr.psttDividerDrawable, R.attr.psttDividerPadding,
                R.attr.psttDividerWidth, R.attr.psttIndicatorHeight, R.attr.psttUnderlineHeight,
                R.attr.psttDrawablePadding, R.attr.psttTabPaddingLeft, R.attr.psttTabPaddingRight,
                R.attr.psttTabPaddingTop, R.attr.psttTabPaddingBottom, R.attr.psttTabHeight,
                R.attr.psttShouldExpand, R.attr.psttAllCaps};
    }
}
