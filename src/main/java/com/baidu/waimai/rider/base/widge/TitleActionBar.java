/*
 * A title bar that inflates global_actionbar into itself and offers setters for its title, a left
 * back button, a left cancel button that can take its place, a right text button and a right image
 * button. The two-argument constructor reads the titleName attribute, finds every child view and
 * wires both left buttons to finish the host Activity; the setters work on the child views found
 * there. Left-button clicks go through BackClickListener or CancelClickListener, whose onClick
 * hands off to the matching $_lancet class before handleClick finishes the Activity.
 */
package com.baidu.waimai.rider.base.widge;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;

public class TitleActionBar extends RelativeLayout {
    private ImageButton mTitleLeftButton;
    private Button mTitleLeftCancelButton;
    private Button mTitleRightButton;
    private ImageButton mTitleRightIB;

    private TextView mTitleText;
    /**
     * The click listeners cast this to Activity, so the bar must be built with an Activity context
     * or a click throws ClassCastException.
     */
    Context mContext;

    public TitleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.global_actionbar, this);
        mTitleText = (TextView) findViewById(R.id.common_action_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleActionBar);
        String titleName = a.getString(R.styleable.TitleActionBar_titleName);
        mTitleText.setText(titleName);
        mTitleLeftButton = (ImageButton) findViewById(R.id.common_actionbar_back);
        mTitleRightButton = (Button) findViewById(R.id.common_actionbar_action);
        mTitleRightIB = (ImageButton) findViewById(R.id.common_actionbar_action_ib);
        mTitleLeftCancelButton = (Button) findViewById(R.id.common_actionbar_action_cancel);

        // These defaults are replaced by setLeftOnClickListener and
        // setLeftCancelButtonClickListener.
        mTitleLeftButton.setOnClickListener(new BackClickListener(this));
        mTitleLeftCancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public TitleActionBar(Context context) {
        super(context);
    }

    public void setRightIBResource(int resId) {
        // Setting the image also makes the right image button visible.
        mTitleRightIB.setVisibility(VISIBLE);
        mTitleRightIB.setImageResource(resId);
    }

    /**
     * Swaps the left side: the cancel button is shown and the back button is set to GONE, so it
     * takes no space.
     */
    public void showCancelButton() {
        mTitleLeftCancelButton.setVisibility(VISIBLE);
        mTitleLeftButton.setVisibility(GONE);
    }

    public void setRightIBOnClickListener(OnClickListener onClickListener) {
        mTitleRightIB.setOnClickListener(onClickListener);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    /**
     * Same effect as setRightBtn(String): shows the right text button and sets its text.
     */
    public void setRightBtText(String s) {
        mTitleRightButton.setVisibility(VISIBLE);
        mTitleRightButton.setText(s);
    }

    public void setLeftOnClickListener(OnClickListener onClickListener) {
        mTitleLeftButton.setOnClickListener(onClickListener);
    }

    public void setRightBtn(String title) {
        mTitleRightButton.setVisibility(VISIBLE);
        mTitleRightButton.setText(title);
    }

    /**
     * Takes a resolved color int, not a color resource id.
     */
    public void setRightBtnColor(int yellow_color) {
        mTitleRightButton.setTextColor(yellow_color);

    }

    public Button getRightBtn() {
        return mTitleRightButton;
    }

    /**
     * Only makes the right button visible, keeping whatever text it already had.
     */
    public void setRightBtn() {
        mTitleRightButton.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        mTitleRightButton.setOnClickListener(onClickListener);
    }

    public void setLeftCancelButtonClickListener(OnClickListener onClickListener) {
        mTitleLeftCancelButton.setOnClickListener(onClickListener);
    }

    public void setLeftCancelButtonText(String text) {
        mTitleLeftCancelButton.setText(text);
    }

    public void setRightBtnEnable(boolean isEnable) {
        mTitleRightButton.setEnabled(isEnable);
    }

    public void setTitleOnClickListerner(OnClickListener btn) {
        mTitleText.setOnClickListener(btn);
    }

    public void setTitleTextDrawableRight(Drawable countryCodeDrawable) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set first from its
        // minimum size; the drawable must not be null, and it is placed on the right with 10
        // pixels between it and the text.
        countryCodeDrawable.setBounds(0, 0, countryCodeDrawable.getMinimumWidth(), countryCodeDrawable.getMinimumHeight());
        mTitleText.setCompoundDrawables(null, null, countryCodeDrawable, null);
        mTitleText.setCompoundDrawablePadding(10);

    }

    /**
     * Default back-button listener; it holds its bar so handleClick can reach the bar's context.
     */
    static class BackClickListener implements View.OnClickListener {
        final TitleActionBar titleBar;

        BackClickListener(TitleActionBar titleBar) {
            this.titleBar = titleBar;
        }

        /**
         * Finishes the Activity that is the bar's context; it is reached from the $_lancet hook
         * after a.b(view).
         */
        final void handleClick(View view) {
            ((Activity)this.titleBar.mContext).finish();
        }

        @Override
        public void onClick(View view) {
            try {
                TitleActionBar$BackClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable throwable) {
                // Whatever the hook throws leaves onClick as that same Throwable, not wrapped.
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final TitleActionBar titleBar;

        CancelClickListener(TitleActionBar titleBar) {
            this.titleBar = titleBar;
        }

        /**
         * Same as BackClickListener.handleClick: the cancel button also just finishes the
         * Activity.
         */
        final void handleClick(View view) {
            ((Activity)this.titleBar.mContext).finish();
        }

        @Override
        public void onClick(View view) {
            try {
                TitleActionBar$CancelClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
