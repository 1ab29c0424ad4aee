/*
 * A progress bar with a percentage label and an icon that slides along the bar as progress grows.
 * Every constructor inflates one layout, adds it as the only child and keeps references to the
 * bar, the label and the icon. updateProgress then moves the icon through its left margin, sets
 * the bar's progress and writes the label. Widths are read from views that have already been laid
 * out.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.base.AppResources;

public class BearProgressBar extends RelativeLayout {
	private ProgressBar progressBar = null;
	private TextView percentText = null;
	private ImageView bearIcon = null;

	private static final float MAX_PERCENT =100;

	public BearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public BearProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public BearProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		View bearProgressBar = View.inflate(context, AppResources.Layout.bearProgressBar,
				null);
		progressBar = (ProgressBar) bearProgressBar
				.findViewById(AppResources.Id.progressBar);
		percentText = (TextView) bearProgressBar
				.findViewById(AppResources.Id.percentText);
		bearIcon = (ImageView) bearProgressBar
				.findViewById(AppResources.Id.bearIcon);

		addView(bearProgressBar);
	}

	public void updateProgress(int percent) {

		//熊所占的百分比
		int currentPercent = (int) (bearIcon.getWidth() * MAX_PERCENT / progressBar
				.getWidth());
		
		// currentPercent is the icon's width as a percent of the bar's width. Example: a 50 px
		// icon on a 500 px bar gives 10, so the icon moves while percent+1 < 90, which is up to
		// percent 88.
		if ((percent + 1) < (MAX_PERCENT - currentPercent)) {

			RelativeLayout.LayoutParams layoutPa = (RelativeLayout.LayoutParams) bearIcon
					.getLayoutParams();

			// Puts the icon's left edge at (percent+1)% of the bar width past the bar's left,
			// rounded up. Example: a 500 px bar at left 20 with percent 9 gives 500/100*10+20 =
			// 70.
			layoutPa.leftMargin = (int) Math.ceil(progressBar.getWidth()
					/ MAX_PERCENT * (percent + 1) + progressBar.getLeft());

			bearIcon.setLayoutParams(layoutPa);

		} else if ((percent + 1) >= (MAX_PERCENT - currentPercent)
				&& (percent + 1) < MAX_PERCENT) {
			// the icon keeps its last position near the end of the bar
		} else {
			// Reached once percent+1 >= 100, meaning percent 99 or more; nothing in this class
			// shows the icon again.
			bearIcon.setVisibility(View.GONE);
		}


		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
	}
}
