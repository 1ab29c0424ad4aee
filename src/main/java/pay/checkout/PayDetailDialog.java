/*
 * A frameless, translucent dialog fragment that shows an order name and a lightly formatted
 * description, and is closed by tapping its close view. newInstance stores the two strings in the
 * arguments bundle, and onCreateView reads them back from it. The fragment therefore has to be
 * created through newInstance.
 */
package pay.checkout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Dialog fragment to show order detail.
 */
public class PayDetailDialog extends DialogFragment implements View.OnClickListener {

	public static PayDetailDialog newInstance(String orderName, String orderDesc) {
		PayDetailDialog fragment = new PayDetailDialog();
		Bundle bundle = new Bundle();
		bundle.putString("orderName", orderName);
		bundle.putString("orderDesc", orderDesc);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the default frame leaves the inflated layout to supply everything drawn over
		// the translucent background.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The window animation is set on the window of the dialog that super has just built.
		dialog.getWindow().getAttributes().windowAnimations = DialogStyles.Theme_ElemePay_PayDetail;
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialog = inflater.inflate(LayoutIds.fragment_pay_detail, container, false);
		TextView orderName = (TextView) dialog.findViewById(ViewIds.pay_order_detail_name);
		TextView orderDesc = (TextView) dialog.findViewById(ViewIds.pay_order_desc);
		View close = dialog.findViewById(ViewIds.close_order_desc);
		close.setOnClickListener(this);
		orderName.setText(getArguments().getString("orderName"));
		// 只保留简单的格式标签，其余的"<"转义
		orderDesc.setText(Html.fromHtml(getArguments().getString("orderDesc").replaceAll("<(?!\\s*/?\\s*(b|i|em|strong|font|span|br|p)(\\s+.*)?/?>)", "&lt;")));
		return dialog;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
