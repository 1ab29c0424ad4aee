/*
 * Keeps a RelativeLayout at a fixed width-to-height ratio read from XML: when the ratio is
 * positive, onMeasure derives one dimension from the other and forces it with an EXACTLY spec
 * before the normal RelativeLayout measurement runs.
 */
package me.ele.shopcenter.ui.widget;

import me.ele.shopcenter.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


public class AspectRatioRelativeLayout extends RelativeLayout {
    private float aspectRatio; // width / height

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout);
        // Index 0 is the first attribute of R.styleable.AspectRatioRelativeLayout; the -1 default
        // leaves the ratio non-positive, which turns the feature off.
        aspectRatio = array.getFloat(0, -1f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Width wins whenever it is not WRAP_CONTENT: an available width of 300 with ratio 1.5
            // yields an exact height of 200. Width is derived from height only when width wraps
            // and height is fixed or MATCH_PARENT.
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT || params.width >= 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getDefaultSize(0, widthMeasureSpec) / aspectRatio), MeasureSpec.EXACTLY);
            } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height >= 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getDefaultSize(0, heightMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
