/*
 * Renders the payment timeout label, either as a formatted remaining duration or as the "--:--"
 * placeholder.
 */
package pay.checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

import app.timer.TimeFormat;

public class CountdownHolder extends BaseViewHolder {
	protected TextView timeoutView;

	public CountdownHolder(Context context, View checkoutView) {
		super(context);
		// The label is looked up once, so the checkout layout must already be inflated when the
		// holder is built.
		timeoutView = (TextView) checkoutView.findViewById(ViewIds.pay_timeout);
	}

	public void showCountdown(long duration) {
		timeoutView.setText(TimeFormat.formatDuration(duration));
	}

	public void showEmptyTime() {
		timeoutView.setText("--:--");
	}

	/**
	 * Writes the same placeholder text as showEmptyTime.
	 */
	public void clearTime() {
		timeoutView.setText("--:--");
	}
}
