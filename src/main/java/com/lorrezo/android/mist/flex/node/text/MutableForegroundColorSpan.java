/*
 * Foreground color span whose color can be overridden at run time and later reset to the color
 * given at construction.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

public class MutableForegroundColorSpan extends ForegroundColorSpan {

    private Integer mutableColor = null;

    public MutableForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public int getForegroundColor() {
        // A set override takes precedence; after resetMutableColor the constructor color applies
        // again.
        return mutableColor != null ? mutableColor : super.getForegroundColor();
    }

    public void resetMutableColor(){
        mutableColor = null;
    }

    public void setMutableColor(int color){
        mutableColor = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Paints with getForegroundColor, so the override reaches drawing.
        ds.setColor(getForegroundColor());
    }
}
