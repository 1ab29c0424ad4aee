/*
 * LinearLayout that inflates a layout of three TextViews, adds it as a child, and offers chainable
 * setters for the lines' text and style. The third line starts hidden and becomes visible only
 * when it receives non-empty text. Nothing in the class hides it again after that. The setters
 * that return this skip the work when their TextView is null, while setLine1Typeface calls line1
 * directly.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import textstyle.TextStyleUtil;

public class ThreeVLineLayout extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    private TextView line1;
    private TextView line2;
    private TextView line3;

    /**
     * Returns this so calls can chain, as in setLine1Text(a).setLine2Text(b).setLine3Text(c). A
     * null line1 makes the call do nothing.
     */
    public ThreeVLineLayout setLine1Text(String text) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (ThreeVLineLayout) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, text});
        }
        if (line1 != null) {
            line1.setText(text);
        }
        return this;
    }

    public void setLine1Typeface(Typeface typeface) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, typeface});
            return;
        }
        // line1 is dereferenced without a check, so this needs initView to have found the line1
        // view.
        line1.setTypeface(typeface);
    }

    public ThreeVLineLayout setLine2Text(String text) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (ThreeVLineLayout) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, text});
        }
        if (line2 != null) {
            line2.setText(text);
        }
        return this;
    }

    public ThreeVLineLayout setLine3Text(String text) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (ThreeVLineLayout) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, text});
        }
        if (line3 != null) {
            // Empty or null text is skipped: line3 keeps its previous text and visibility, which
            // is still hidden if it was never shown.
            if (!TextUtils.isEmpty(text)) {
                line3.setText(text);
                line3.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    public ThreeVLineLayout setLine3Style(int linStyle) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (ThreeVLineLayout) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, linStyle});
        }
        if (line3 != null) {
            // The int style is passed unchanged to TextStyleUtil.applyStyle.
            TextStyleUtil.applyStyle(line3, linStyle);
        }
        return this;
    }

    private void hideLine3() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        line3.setVisibility(GONE);
    }

    public ThreeVLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeVLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both constructors end here, so the lines are looked up and line3 is hidden by the time
        // construction returns.
        initView(context);
    }

    private void initView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // With a null root, layout parameters on the XML root are not applied. addView then gives
        // the child this LinearLayout's default parameters.
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.ac_layout_three_vline, null);
        addView(view);
        line1 = (TextView) view.findViewById(ViewIds.three_vline_line1);
        line2 = (TextView) view.findViewById(ViewIds.three_vline_line2);
        line3 = (TextView) view.findViewById(ViewIds.three_vline_line3);
        // This runs after the lookups because hideLine3 uses line3 without a null check.
        hideLine3();
    }
}
