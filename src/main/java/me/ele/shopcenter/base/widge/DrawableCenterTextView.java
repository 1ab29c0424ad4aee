/*
 * Centres a left compound drawable and the text together as one block. When a left drawable is
 * set, it shifts the canvas right by half the space left over, then the normal text view drawing
 * runs on the shifted canvas, so icon and text move together.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Description:图标在文字左侧时候，把文字和图标居中显示
 *
 */
public class DrawableCenterTextView extends AppCompatTextView {
    private static transient ISurgeon $surgeonFlag;

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Measures the whole text as one run.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Horizontal shift only, for example width 300, padding 10 on each side and body
                // width 120 give (300 - 120 - 20) / 2 = 80 pixels. It must happen before
                // super.onDraw so that the drawing uses it.
                canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
