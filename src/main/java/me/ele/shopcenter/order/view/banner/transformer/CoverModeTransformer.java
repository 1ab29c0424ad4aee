/*
 * Gives ViewPager pages a cover-flow look. The page nearest the center is drawn at full size, and
 * its neighbours shrink to minScale and shift toward the center. The padding ratio and the page
 * width are measured on the first call that can supply them and then cached in fields.
 */
package me.ele.shopcenter.order.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverModeTransformer implements ViewPager.PageTransformer {
    private float translationBase = 0;
    private float pageWidth = 0;
    private ViewPager viewPager;
    private float paddingRatio = 0;
    private int offsetX;
    private float maxScale = 1;
    private float minScale = 0.9f;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (paddingRatio == 0) {
            float padding_left = viewPager.getPaddingLeft();
            float padding_right = viewPager.getPaddingRight();
            // Left padding as a fraction of the content width: with 100px of padding on each side
            // of a 1080px pager, this is 100/880 ≈ 0.11. While the left padding is 0 the ratio
            // stays 0, so it is recomputed on every call.
            paddingRatio = padding_left / (viewPager.getMeasuredWidth() - padding_left - padding_right);
        }
        // Shifts position so that a page aligned to the padded content area gets 0.
        position = position - paddingRatio;

        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // Half the width lost when a page shrinks, e.g. (2 - 1 - 0.9) * 880 / 2 = 44px. It is
            // retried on each call while the page still reports a width of 0.
            float delta = (2 - maxScale - minScale) * pageWidth / 2;
            translationBase = delta;
        }

        //如果在屏幕左侧，被左侧的view覆盖
        if (position <= -1) {
            page.setTranslationX(translationBase + offsetX);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if ((double) position <= 1) {// [-1,1]

            // Scale is linear in distance: position 0 gives 1, ±0.5 gives 0.95 and ±1 gives
            // minScale 0.9.
            float scale = Math.abs(1 - Math.abs(position));
            float rate = (maxScale - minScale) * scale;
            // Pulls neighbours toward the center: position -1 shifts right by translationBase and
            // position 1 shifts left by it.
            float translation = -translationBase * position;
            //左侧
            if ((double) position <= -0.5) {
                page.setTranslationX(translation + offsetX * Math.abs(Math.abs(position) - 0.5f) / 0.5f);
            } else if ((double) position <= 0) {
                page.setTranslationX(translation);
            } else if ((double) position >= 0.5) {
                page.setTranslationX(translation - offsetX * Math.abs(Math.abs(position) - 0.5f) / 0.5f);
            } else {
                page.setTranslationX(translation);
            }
            page.setScaleX(minScale + rate);
            page.setScaleY(minScale + rate);
        } else {

            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-translationBase - offsetX);
        }
    }
}
