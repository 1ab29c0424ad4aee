/*
 * Overlays a one-time guide on a parent view that highlights an anchor and shows a tip below it,
 * with an icon picked by tip type. showOn returns early when CacheChecker records the guide as
 * shown. Otherwise it adds a full-size overlay, then a posted runnable positions it, sets the icon
 * and shows it. show records the guide as shown. A click anywhere on the overlay dismisses it,
 * which hides it and removes it from its parent.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.ele.shopcenter.base.cache.CacheChecker;
import me.ele.shopcenter.base.utils.ActivityHelper;
import me.ele.shopcenter.base.view.GuideTip;
import me.ele.shopcenter.sendorder.R2;

/**
 * 描述：派单方式切换的引导 tip
 */
public class DeliveryTypeGuideView extends RelativeLayout implements GuideTip, View.OnClickListener {

    /**
     * Tip types handled by setTipType. Any other value leaves the layout's default icon.
     */
    public static final int TIP_TYPE_1 = 1;
    public static final int TIP_TYPE_2 = 2;

    View maskView;
    GuideMaskBgView maskBgView;
    LinearLayout tipLayout;
    ImageView typeIconView;
    ImageView arrowView;

    public DeliveryTypeGuideView(Context context) {
        this(context, null);
    }

    public DeliveryTypeGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryTypeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so the findViewById calls below find children
        // of that layout.
        inflate(getContext(), R2.LayoutIds.view_delivery_type_guide, this);
        maskView = findViewById(R2.Id.layout_guide_content);
        maskBgView = (GuideMaskBgView) findViewById(R2.Id.guide_mask_bg);
        tipLayout = (LinearLayout) findViewById(R2.Id.layout_guide_tip);
        typeIconView = (ImageView) findViewById(R2.Id.iv_guide_type);
        arrowView = (ImageView) findViewById(R2.Id.iv_guide_arrow);
        // The whole overlay listens for clicks, so a tap anywhere dismisses the guide.
        setOnClickListener(this);
    }

    public static void showOn(final ViewGroup parent, final View anchor, final int type) {
        if (CacheChecker.isDeliveryTypeGuideShown()) {
            return;
        }

        final DeliveryTypeGuideView guide = new DeliveryTypeGuideView(parent.getContext());
        // Added with MATCH_PARENT in both directions so the overlay covers the whole parent.
        parent.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 结束布局完成后再进行定位
        parent.post(new Runnable() {
            @Override
            public void run() {
                // Positioning runs before show, so the overlay is placed and given its icon before
                // it becomes visible.
                guide.positionAt(anchor);
                guide.setTipType(type);
                guide.show();
            }
        });
    }


    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public boolean isNeedShow() {
        return !CacheChecker.isDeliveryTypeGuideShown();
    }

    @Override
    public void show() {
        // The shown flag is saved when the guide appears rather than on dismissal, so the guide is
        // not shown again even if it is never tapped.
        CacheChecker.setDeliveryTypeGuideShown(true);
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // After hiding, the view is detached from its parent, so a dismissed guide cannot be shown
        // again without adding a new one.
        setVisibility(GONE);
        ((ViewGroup) getParent()).removeView(this);
    }

    public void positionAt(View anchor) {
        if (anchor == null) {
            // A null anchor detaches the overlay instead of positioning it.
            hide();
            return;
        }

        // 父布局以及anchor的位置是相对于屏幕的，定位引导布局需要把坐标转换为相对父布局的
        int[] anchorOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        int[] parentOnScreen = new int[2];
        getLocationOnScreen(parentOnScreen);

        // 设置镜像View的定位
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Horizontal values come from the anchor's visible rectangle. Vertical values are
        // converted to this overlay's coordinates: an anchor top at 400 on screen with the overlay
        // at 100 gives c = 300, and a height of 48 gives d = 348.
        maskBgView.a = rect.left;
        maskBgView.b = rect.right;
        maskBgView.c = anchorOnScreen[1] - parentOnScreen[1];
        maskBgView.d = maskBgView.c + anchor.getMeasuredHeight();
        maskBgView.invalidate();

        // 设置提示 tip 布局的定位
        LayoutParams tipParams = (LayoutParams) tipLayout.getLayoutParams();
        // Places the tip 10dp below d. With d = 348 on a screen where 10dp is 30px, topMargin
        // becomes 378.
        tipParams.topMargin = maskBgView.d + ActivityHelper.dp2px(10.0F);
        tipLayout.setLayoutParams(tipParams);

        // 设置箭头的位置
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        // The arrow's left margin is the midpoint of a and b. For a = 100 and b = 300, the margin
        // is 200.
        arrowLp.leftMargin = (maskBgView.a + maskBgView.b) / 2;
        arrowView.setLayoutParams(arrowLp);

        maskView.setVisibility(VISIBLE);
    }

    public void setTipType(int type) {
        switch (type) {
            case TIP_TYPE_1: {
                typeIconView.setImageResource(R2.DrawableIds.img_delivery_type_guide_1);
            }
            break;
            case TIP_TYPE_2: {
                typeIconView.setImageResource(R2.DrawableIds.img_delivery_type_guide_2);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
