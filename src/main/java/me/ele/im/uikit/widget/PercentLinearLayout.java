/*
 * A horizontal LinearLayout whose width can be fixed by setWidth. Once a width has been set, an
 * AT_MOST width spec is replaced by an EXACTLY spec of that width; any other spec is measured as
 * normal.
 */
package me.ele.im.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.location.DimensionUtils;

public class PercentLinearLayout extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    private int padding = 56;
    private int mVoiceWidth = 0;

    private boolean mIsPercentSet = false;

    public PercentLinearLayout(Context context) {
        this(context, null);
    }

    public PercentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the field's default of 56 with 28dp converted by DimensionUtils; setWidth
        // subtracts this value from every width it is given.
        padding = DimensionUtils.dpToPx(28.0F);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // Only AT_MOST is overridden, so an EXACTLY or UNSPECIFIED width from the parent is passed
        // through unchanged.
        if (mIsPercentSet && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(mVoiceWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWidth(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, width});
            return;
        }
        // Stores the width converted to pixels minus the padding; e.g. if dpToPx gives 400 for 200
        // and 56 for 28, mVoiceWidth becomes 344. requestLayout makes onMeasure run again and
        // apply it.
        if (mVoiceWidth != width) {
            mIsPercentSet = true;
            mVoiceWidth = DimensionUtils.dpToPx(width) - padding;
            requestLayout();
        }
    }
}
