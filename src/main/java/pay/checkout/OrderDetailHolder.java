/*
 * Shows the order's amount and name on the checkout screen and opens a detail dialog when the name
 * area is tapped. bind stores the order and fills the views. The click handler reads that stored
 * order, so taps before bind do nothing. The name container is the only view given a click
 * listener, and it opens the dialog only when the order has a non-empty subtitle.
 */
package pay.checkout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.timer.MoneyFormat;
import me.ele.pay.PayTracker;
import me.ele.pay.model.PayDisplayInfo;
import pay.rajax.NumberUtil;

public class OrderDetailHolder extends BaseViewHolder implements View.OnClickListener {
	private Activity activity;
	private View orderNameContainer;
	private TextView orderNameView;
	private View orderDescView;
	private TextView amountView;
	private PayDisplayInfo order;

	public OrderDetailHolder(Activity activity, View checkoutView) {
		super(activity);
		this.activity = activity;
		orderNameView = (TextView) checkoutView.findViewById(ViewIds.pay_order_name);
		amountView = (TextView) checkoutView.findViewById(ViewIds.pay_amount);
		orderNameContainer = checkoutView.findViewById(ViewIds.container_order_name);
		orderDescView = checkoutView.findViewById(ViewIds.expand_order_desc);
		orderNameContainer.setOnClickListener(this);
	}

	private void showDetailDialog() {
		try {
			// The description is passed as the dialog's name and the subtitle as its body. Any
			// exception from building or showing the dialog is swallowed, so a failed show leaves
			// the screen as it was.
			PayDetailDialog.newInstance(order.getDescription(), order.getSubtitle()).show(activity.getFragmentManager(), "payDetail");
		} catch (Exception ignored) {
		}
	}

	public void bind(PayDisplayInfo order) {
		this.order = order;
		// The label shows the order's discount value after NumberUtil converts it and MoneyFormat
		// formats it.
		amountView.setText(getContext().getString(StringIds.pay_order_amount_format,
				MoneyFormat.formatMoney(NumberUtil.toTenThousandUnits(order.getDiscount()))));
		// 没有description时用subtitle作为订单名
		if (TextUtils.isEmpty(order.getDescription())) {
			orderNameView.setText(order.getSubtitle());
			setDescVisible(false);
		} else {
			// The expand indicator is visible only when both the description and the subtitle are
			// non-empty.
			orderNameView.setText(order.getDescription());
			setDescVisible(!TextUtils.isEmpty(order.getSubtitle()));
		}
	}

	@Override
	public void onClick(View v) {
		if (order == null) {
			return;
		}
		if (!TextUtils.isEmpty(order.getSubtitle())) {
			showDetailDialog();
			PayTracker.trackEvent("1478");
		}
	}

	private void setDescVisible(boolean value) {
		orderDescView.setVisibility(value ? View.VISIBLE : View.GONE);
	}
}
