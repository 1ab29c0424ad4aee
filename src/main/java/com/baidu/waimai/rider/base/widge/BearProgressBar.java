/*
 * Shows a progress bar from an inflated layout, with a percentage label and a bear image that
 * moves along the bar. setProgress moves the image by changing its left margin. It uses the widths
 * of the bar and the image as measured when it is called, so the position depends on layout having
 * already run.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;

public class BearProgressBar extends RelativeLayout {

    private static final float PROGRESS_MAX = 100f;

    private ProgressBar mProgressBar = null;
    private TextView    mProgressTxt = null;
    private ImageView   mBearImg     = null;

    public BearProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressBar(context);
    }

    public BearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
    }

    public BearProgressBar(Context context) {
        super(context);
        initProgressBar(context);
    }

    private void initProgressBar(Context context) {
        View view = View.inflate(context, R.layout.widge_bear_progress_bar, null);

        mProgressBar = (ProgressBar) view.findViewById(R.id.downloadProgress);
        mProgressTxt = (TextView) view.findViewById(R.id.progressTxt);
        mBearImg = (ImageView) view.findViewById(R.id.bearImg);
        addView(view);
    }

    public void setProgress(int progress) {
        // share of the bar width taken by the bear image, in percent
        int max = (int) (PROGRESS_MAX * mBearImg.getWidth() / mProgressBar.getWidth());
        // Example: with a 400px bar and a 40px bear, max = 10. Progress 50 gives 51 < 90, so the
        // left margin is ceil(4 * 51) plus the bar's left. Progress 89 gives 90, which falls in
        // the hold band (90 to 99). Progress 99 gives 100 and hides the bear.
        if (progress + 1 < PROGRESS_MAX - max) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mBearImg.getLayoutParams();
            int left = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * (progress + 1) + mProgressBar.getLeft());
            param.leftMargin = left;
            mBearImg.setLayoutParams(param);
        } else if (progress + 1 >= PROGRESS_MAX - max && progress + 1 < PROGRESS_MAX) {
            // near the end: keep the bear where it is
        } else {
            mBearImg.setVisibility(GONE);
        }
        mProgressBar.setProgress(progress);
        mProgressTxt.setText(progress + "%");
    }

}
