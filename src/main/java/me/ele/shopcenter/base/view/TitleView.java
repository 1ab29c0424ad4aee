/*
 * Builds a title bar from an inflated layout with left, extra-left, middle, right and right-left
 * slots, and forwards text, colour, background, visibility and click listeners to them. The
 * constructor inflates the layout and caches every child, so all setters rely on initViews having
 * found each id. A TipPopup anchored to the right slot is created lazily by showPopup and released
 * by dismissPopup. The getters hand out the cached views for changes the setters do not cover.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import popup.TipPopup;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public class TitleView extends FrameLayout {
    /**
     * Each method checks its own string key with InstrumentAPI.support; when supported, the call
     * goes to surgeon$dispatch with this and the arguments, the body is skipped, and getters
     * return the dispatch result cast to DotTextView.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * unit is a TypedValue constant such as COMPLEX_UNIT_SP; this replaces the 18 dip set in
     * initViews.
     */
    public void setMidTextSize(int unit, float size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, unit, size});
            return;
        }
        this.midView.setTextSize(unit, size);
    }

    private DotTextView leftExtraView;
    private DotTextView leftView;
    private TextView midView;
    private DotTextView rightView;
    private DotTextView rightLeftView;
    /**
     * Kept for inflating the layout and for creating the popup.
     */
    private Context context;
    /**
     * Null until the first showPopup, and null again after dismissPopup.
     */
    private TipPopup popup;
    private View bottomDivider;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout's children under this FrameLayout and
     * returns this, so every findViewById searches this bar's own subtree. Side slots get 14 dip
     * text through the inner TextView each DotTextView exposes, and the middle slot gets 18 dip.
     */
    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        View view = inflate(context, LayoutIds.base_wl_title_view, this);
        leftExtraView = (DotTextView) view.findViewById(ViewIds.left_extra);
        leftView = (DotTextView) view.findViewById(ViewIds.left);
        midView = (TextView) view.findViewById(ViewIds.mid);
        rightView = (DotTextView) view.findViewById(ViewIds.right);
        rightLeftView = (DotTextView) view.findViewById(ViewIds.right_left);
        bottomDivider = view.findViewById(ViewIds.bottom_divider);
        this.leftExtraView.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        leftView.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        midView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rightView.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightLeftView.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * Unlike setLeftTextBg, this sets only the background and never changes visibility.
     */
    public void setLeftExtraTextBg(int defaultResource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, defaultResource});
            return;
        }
        leftExtraView.setTextBg(defaultResource);
    }

    public void setRightLeftTextBg(int defaultResource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, defaultResource});
            return;
        }
        rightLeftView.setTextBg(defaultResource);
    }

    /**
     * false uses GONE, so the right slot gives up its space instead of leaving a blank gap.
     */
    public void setRightViewVisible(boolean setVisibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, setVisibility});
            return;
        }
        if (setVisibility) {
            rightView.setVisibility(VISIBLE);
        } else {
            rightView.setVisibility(GONE);
        }
    }

    public void setRightViewText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, text});
            return;
        }
        rightView.setText(text);
    }


    /**
     * A positive resource id sets the background and shows the slot; zero or less hides it with
     * GONE. For example, setLeftTextBg(0) removes the left slot from the layout.
     */
    public void setLeftTextBg(int defaultResource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, defaultResource});
            return;
        }
        if (defaultResource > 0) {
            leftView.setTextBg(defaultResource);
            leftView.setVisibility(VISIBLE);
        } else {
            leftView.setVisibility(GONE);
        }

    }

    /**
     * color is a packed ARGB value, not a colour resource id.
     */
    public void setRightTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, color});
            return;
        }
        rightView.setTextColor(color);
    }

    public void setRightTextBg(int defaultResource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, defaultResource});
            return;
        }
        rightView.setTextBg(defaultResource);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it as given.
     */
    public void setLeftVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, visibility});
            return;
        }
        leftView.setVisibility(visibility);
    }

    public void setMidText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, text});
            return;
        }
        midView.setText(text);
    }

    /**
     * The Spanned overload keeps span styling such as colour or size ranges in the title.
     */
    public void setMidText(Spanned text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, text});
            return;
        }
        midView.setText(text);
    }

    public void setMidTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, color});
            return;
        }
        midView.setTextColor(color);
    }

    /**
     * The listener is set on the whole DotTextView, not its inner TextView, so the full slot is
     * tappable.
     */
    public void setRightClickListener(OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, onClickListener});
            return;
        }
        rightView.setOnClickListener(onClickListener);

    }

    /**
     * Only the extra-left, left and right slots have getters; the middle and right-left slots are
     * reachable only through the setters.
     */
    public DotTextView getmLeftExtraView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (DotTextView) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return leftExtraView;
    }

    public DotTextView getmLeftView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DotTextView) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return leftView;
    }

    public DotTextView getmRightView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DotTextView) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return rightView;
    }

    /**
     * Takes a View visibility constant for the divider line under the bar.
     */
    public void setBottomLineVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, visibility});
            return;
        }
        bottomDivider.setVisibility(visibility);
    }
    public void setLeftClickListener(OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, onClickListener});
            return;
        }
        leftView.setOnClickListener(onClickListener);

    }

    public void setLeftExtraClickListener(OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, onClickListener});
            return;
        }
        leftExtraView.setOnClickListener(onClickListener);

    }
    public void setRightLeftClickListener(OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, onClickListener});
            return;
        }
        rightLeftView.setOnClickListener(onClickListener);
    }

    /**
     * The popup is built once with the stored context and reused on later calls; xOffset goes
     * unchanged to TipPopup.show, with the right slot as anchor.
     */
    public void showPopup(int xOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, xOffset});
            return;
        }
        try {
            if (popup == null) {
                popup = new TipPopup(context);
                popup.show(rightView, xOffset);
            }
            popup.show(rightView, xOffset);
        } catch (Throwable t) {
            // popup failures are ignored
        }
    }

    /**
     * Clearing the field after dismissal makes the next showPopup build a fresh TipPopup.
     */
    public void dismissPopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        try {
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
        } catch (Throwable t) {
            // popup failures are ignored
        }
    }

}
