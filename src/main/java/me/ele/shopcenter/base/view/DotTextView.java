/*
 * A compound view that inflates a layout holding a label, a background image, a numeric badge and
 * a dot, and exposes setters that forward to those children. setCount switches between no badge, a
 * bare dot and a number. setSelected passes the selected state to each inner view so their
 * state-based drawables change together. initViews runs from both constructors, so the child
 * lookups happen before any other method can be called.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class DotTextView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept for the inflation in initViews, which runs inside the constructors.
     */
    private Context context;
    private TextView textView;
    private ImageView bgView;
    private TextView countView;
    private View dotView;

    public DotTextView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DotTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // The layout is inflated with no parent and then added explicitly, so the WRAP_CONTENT
        // params with centre gravity apply inside this FrameLayout.
        View root = View.inflate(context, LayoutIds.base_dot_textview, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(root, layoutParams);
        textView = (TextView) root.findViewById(ViewIds.text);
        bgView = (ImageView) root.findViewById(ViewIds.bg);
        countView = (TextView) root.findViewById(ViewIds.count);
        dotView = root.findViewById(ViewIds.dot);
    }

    public void setCount(int count) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(count)});
            return;
        }
        // 0 hides both badges, and -1 shows only the dot. Any other value shows the number: 1 to
        // 99 as is, 100 and above as "99+". Values below -1 also land in that branch and print as
        // written, e.g. -5 as "-5".
        if (count == 0) {
            dotView.setVisibility(GONE);
            countView.setVisibility(GONE);
        } else if (count == -1) {
            dotView.setVisibility(VISIBLE);
            countView.setVisibility(GONE);
        } else {
            dotView.setVisibility(GONE);
            countView.setVisibility(VISIBLE);
            if (count < 100) {
                countView.setText("" + count);
            } else {
                countView.setText("99+");
            }
        }

    }

    @Override
    public void setSelected(boolean selected) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        // Besides this container, each inner view is set directly, so their state-based drawables
        // and colours follow it.
        super.setSelected(selected);
        textView.setSelected(selected);
        bgView.setSelected(selected);
        countView.setSelected(selected);
        dotView.setSelected(selected);
    }

    public void setText(String text) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, text});
            return;
        }
        textView.setText(text);
    }

    public void setTextBg(int drawable) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(drawable)});
            return;
        }
        // The background is made visible first, since setImage changes only the image and leaves
        // visibility alone.
        showBgView();
        bgView.setImageResource(drawable);
    }

    public void setTextDrawableTop(Drawable iconDrawable) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, iconDrawable});
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. A null drawable throws here.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, iconDrawable, null, null);
    }

    public void setText(int text) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(text)});
            return;
        }
        // TextView treats this int as a string resource id, not as a number to print.
        textView.setText(text);
    }

    public void showTextView() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Only ever shows; no method here hides the label, so its starting visibility comes from
        // the inflated layout.
        textView.setVisibility(VISIBLE);
    }

    public void showBgView() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        bgView.setVisibility(VISIBLE);
    }

    /**
     * The getters hand out the inner views so callers can style them beyond the setters provided
     * here.
     */
    public ImageView getmBgView() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ImageView) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return bgView;
    }

    public TextView getmCountView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (TextView) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return countView;
    }

    public TextView getmTextView() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (TextView) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return textView;
    }

    public void setImage(int drawabledId) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(drawabledId)});
            return;
        }
        // Unlike setTextBg, this leaves the background's visibility as it is.
        bgView.setImageResource(drawabledId);
    }

    public void setTextColor(int color) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(color)});
            return;
        }
        textView.setTextColor(color);
    }

}
