/*
 * Metric-affecting span that sets the typeface for both measuring and drawing. A given typeface is
 * used as is; otherwise the paint's current typeface is restyled with the style flags. Both
 * methods apply the same logic, so measured widths match the drawn text.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.lorrezo.android.mist.util.LogUtil;

public class StyledTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final int style;

    public StyledTypefaceSpan(int style, Typeface typeface) {
        this.style = style;
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if(typeface== null){
            try{
                // If restyling fails with anything other than IndexOutOfBoundsException, the error
                // is logged and the paint keeps its typeface.
                paint.setTypeface(Typeface.create(paint.getTypeface(), style));
            }
            catch (Throwable t){
                if(t instanceof IndexOutOfBoundsException){
                    // IndexOutOfBoundsException is passed to the caller instead of being logged.
                    throw t;
                }
                else{
                    LogUtil.error("error occur while create styled typeface in updateDrawState.", t);
                }
            }
        }
        else{
            paint.setTypeface(typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if(typeface== null){
            try{
                // Follows the same rules as updateDrawState, so measuring and drawing pick the
                // same typeface.
                paint.setTypeface(Typeface.create(paint.getTypeface(), style));
            }
            catch (Throwable t){
                if(t instanceof IndexOutOfBoundsException){
                    throw t;
                }
                else{
                    LogUtil.error("error occur while create styled typeface in updateMeasureState.", t);
                }
            }
        }
        else{
            paint.setTypeface(typeface);
        }

    }
}
