/*
 * FrameLayout that derives one dimension from the other using the arl_aspect_ratio attribute, read
 * as width divided by height. When the width is wrap_content and the height is match_parent or
 * fixed, the width comes from the height; otherwise the height comes from the width. A ratio of
 * zero or less leaves measuring to FrameLayout.
 */
package me.ele.im.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.StyleableRes2;

/**
 * 宽高比固定的布局
 */
public class AspectRatioLayout extends FrameLayout {

    /**
     * Ratio is 0 when the attribute is missing, which turns the sizing off.
     */
    private final float aspectRatio;

    public AspectRatioLayout(@NonNull Context context) {
        this(context, null);
    }

    public AspectRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.im_AspectRatioLayout);
        aspectRatio = a.getFloat(StyleableRes2.im_AspectRatioLayout_arl_aspect_ratio, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // A negative width other than MATCH_PARENT is WRAP_CONTENT; if the height is also
            // WRAP_CONTENT, neither spec changes.
            if (layoutParams.width != LayoutParams.MATCH_PARENT && layoutParams.width < 0) {
                // 宽度自适应时，由高度推算宽度
                if (layoutParams.height == LayoutParams.MATCH_PARENT || layoutParams.height >= 0) {
                    // For example, a 300 px height spec with ratio 1.5 gives an exact width of 450
                    // px; getDefaultSize yields 0 for an UNSPECIFIED spec.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getDefaultSize(0, heightMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);
                }
            } else {
                // For example, a 600 px width with ratio 1.5 gives an exact height of 400 px,
                // truncated toward zero.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getDefaultSize(0, widthMeasureSpec) / aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
