/*
 * Button-like view that switches between a label and a progress display: a centred label, a
 * horizontal progress bar and a percentage text come from one inflated layout. It starts in label
 * mode. showProgress swaps to the bar and percentage, setProgress updates both, and showTextOnly
 * restores the label.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.base.widge.DrawableCenterTextView;

public class HorizontalProgressTextView extends RelativeLayout {

    private DrawableCenterTextView drawableTextView;
    private TextView percentText;
    private ProgressBar progressBar;

    public HorizontalProgressTextView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public HorizontalProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public HorizontalProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.view_horizontal_progress_tv, this);
        drawableTextView = (DrawableCenterTextView) findViewById(R.id.view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        percentText = (TextView) findViewById(R.id.text);

        // Only attributes actually set are visited through getIndex, so an absent label attribute
        // leaves the layout's label text untouched.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressTextView, defStyleAttr, 0);
        if (attrs != null && typedArray != null) {
            int len = typedArray.getIndexCount();
            for (int i = 0; i < len; i++) {
                int index = typedArray.getIndex(i);
                switch (index) {
                    // Index 0 is the first attribute of
                    // R.styleable.HorizontalProgressTextView; its string becomes the
                    // label.
                    case 0:
                        drawableTextView.setText(typedArray.getString(index));
                        break;
                    default:
                        break;
                }
            }
            typedArray.recycle();
        }
        // Construction always ends in label mode, with the bar and percentage GONE.
        showTextOnly();
    }

    public void setText(String text) {
        drawableTextView.setText(text);
    }

    public void showTextOnly() {
        drawableTextView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        percentText.setVisibility(GONE);
    }

    public void showProgress() {
        if (drawableTextView.getVisibility() != INVISIBLE) {
            // INVISIBLE rather than GONE keeps the label occupying its space in the layout. Each
            // setVisibility call is skipped when the view is already in the target state.
            drawableTextView.setVisibility(INVISIBLE);
        }
        if (progressBar.getVisibility() != VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
        if (percentText.getVisibility() != VISIBLE) {
            percentText.setVisibility(VISIBLE);
        }
    }

    /**
     * Does not switch modes; call showProgress first for the bar to be visible. Example: 42 sets
     * the bar to 42 and the text to 42%.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentText.setText(String.valueOf(progress) + "%");
    }

    public void setCustomBackgroundResource(int resId){
        drawableTextView.setBackgroundResource(resId);
    }

    public void setLeftDrawable(int resId){
        // Zero for the other three positions clears them, and the drawable is drawn at its
        // intrinsic bounds.
        drawableTextView.setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
    }
}
