/*
 * Shows a dimmed full-size guide with a tip placed against an anchor view, meant to be seen once.
 * Callers place the tip with positionAt. show makes the view visible and records in CacheChecker
 * that the guide was seen, and both shouldShow and isNeedShow read that flag. A click anywhere
 * hides the view but leaves it attached to its parent.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import me.ele.shopcenter.base.cache.CacheChecker;
import me.ele.shopcenter.base.view.GuideTip;
import me.ele.shopcenter.sendorder.R2;

/**
 * 描述：查看取货码的提示布局
 */
public class FetchCodeMaskView extends RelativeLayout implements GuideTip, View.OnClickListener {

    View tipView;

    public FetchCodeMaskView(Context context) {
        this(context, null);
    }

    public FetchCodeMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetchCodeMaskView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        inflate(getContext(), R2.LayoutIds.view_fetch_code_mask, this);
        tipView = findViewById(R2.Id.layout_guide_content);
        // The mask color is applied to this whole view, so the dimming covers everything behind
        // the tip.
        setBackgroundColor(getResources().getColor(R2.ColorIds.guide_mask_bg));
        setOnClickListener(this);
    }

    public static boolean shouldShow() {
        return !CacheChecker.isFetchCodeGuideShown();
    }


    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public boolean isNeedShow() {
        return !CacheChecker.isFetchCodeGuideShown();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // The seen flag is saved on show, so the guide counts as seen even if it is never clicked
        // away.
        CacheChecker.setFetchCodeGuideShown(true);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void positionAt(View anchor) {
        int[] anchorOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        int[] parentOnScreen = new int[2];
        getLocationOnScreen(parentOnScreen);

        // 设置提示布局的定位
        LayoutParams tipParams = (LayoutParams) tipView.getLayoutParams();
        // Aligns the tip's bottom with the anchor's bottom. For an anchor at 500 on screen, the
        // overlay at 100, anchor height 60 and tip height 200, topMargin is 260. Measured sizes
        // must already exist, so this belongs after layout.
        tipParams.topMargin = anchorOnScreen[1] - parentOnScreen[1] + anchor.getMeasuredHeight() - tipView.getMeasuredHeight();
        tipView.setLayoutParams(tipParams);
        tipView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
