/*
 * Click listener for the form's title-bar back button: each click records an analytics event and
 * then calls the activity's showExitConfirm, the same path the back key takes.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import me.ele.shopcenter.util.Analytics;

/**
 * 发单页标题栏返回按钮的点击监听
 */
class TitleBackClickListener implements android.view.View.OnClickListener
{
	final void handleClick(android.view.View view)
	{
		Analytics.trackEvent("105772", "buy");
		activity.showExitConfirm();
	}

	@Override
	public void onClick(View view) {
		handleClick(view);
	}

	// 以非受检方式重新抛出任意异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	final AddOrderActivity activity;

	TitleBackClickListener(AddOrderActivity addorderactivity)
	{
		activity = addorderactivity;
	}
}
