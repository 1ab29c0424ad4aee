/*
 * Fills the waiting-order row holder's nineteen view fields from its row view: labels, price, tip
 * controls, call buttons, a selection checkbox and three container views. Each field is looked up
 * with findRequiredView and, except for the containers, checked with castView. A missing id or
 * wrong view type therefore fails as soon as the holder is bound, with the quoted field name in
 * the error. unbind sets every field assigned in bind back to null.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class WaitCallFragment$ItemHolder$$ViewBinder<T extends WaitCallFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The single view variable is reused for each lookup; only the typed fields keep
		// references.
		View view;
		view = finder.findRequiredView(source, R.id.tv_flag_source, "field 'tvFlagSource'");
		target.tvFlagSource = (TextView) finder.castView(view, R.id.tv_flag_source, "field 'tvFlagSource'");
		view = finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'");
		target.tvSerialNumber = (TextView) finder.castView(view, R.id.tv_serial_number, "field 'tvSerialNumber'");
		view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tvWaitingTime'");
		target.tvWaitingTime = (TextView) finder.castView(view, R.id.tv_waiting_time, "field 'tvWaitingTime'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
		target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
		view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
		target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
		view = finder.findRequiredView(source, R.id.tv_add_tip, "field 'tvAddTip'");
		target.tvAddTip = (TextView) finder.castView(view, R.id.tv_add_tip, "field 'tvAddTip'");
		view = finder.findRequiredView(source, R.id.tv_tip_notice, "field 'tvTipNotice'");
		target.tvTipNotice = (TextView) finder.castView(view, R.id.tv_tip_notice, "field 'tvTipNotice'");
		view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
		target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
		// Field names differ from their ids here: tv_minus fills tvMinusTip and tv_plus fills
		// tvPlusTip, so a rename on either side must keep this pairing.
		view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinusTip'");
		target.tvMinusTip = (TextView) finder.castView(view, R.id.tv_minus, "field 'tvMinusTip'");
		view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlusTip'");
		target.tvPlusTip = (TextView) finder.castView(view, R.id.tv_plus, "field 'tvPlusTip'");
		view = finder.findRequiredView(source, R.id.tv_cancel_edit_tip, "field 'tvCancelEditTip'");
		target.tvCancelEditTip = (TextView) finder.castView(view, R.id.tv_cancel_edit_tip, "field 'tvCancelEditTip'");
		view = finder.findRequiredView(source, R.id.tv_call_sure, "field 'tvCallSure'");
		target.tvCallSure = (TextView) finder.castView(view, R.id.tv_call_sure, "field 'tvCallSure'");
		view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
		target.tvCall = (TextView) finder.castView(view, R.id.tv_call, "field 'tvCall'");
		// cbSelected is the only CheckBox; castView fails if cb_selected holds any other type.
		view = finder.findRequiredView(source, R.id.cb_selected, "field 'cbSelected'");
		target.cbSelected = (CheckBox) finder.castView(view, R.id.cb_selected, "field 'cbSelected'");
		// The three containers are stored as plain View with no cast, so any view type with these
		// ids is accepted.
		view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
		target.llTip = view;
		view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
		target.rlDetail = view;
		view = finder.findRequiredView(source, R.id.rl_buttons, "field 'rlButtons'");
		target.rlButtons = view;
	}

	@Override
	public void unbind(T target) {
		target.tvFlagSource = null;
		target.tvSerialNumber = null;
		target.tvPrice = null;
		target.tvWaitingTime = null;
		target.tvAddress = null;
		target.tvDistance = null;
		target.tvRemark = null;
		target.tvAddTip = null;
		target.tvTipNotice = null;
		target.tvTip = null;
		target.tvMinusTip = null;
		target.tvPlusTip = null;
		target.tvCancelEditTip = null;
		target.tvCallSure = null;
		target.tvCall = null;
		target.cbSelected = null;
		target.llTip = null;
		target.rlDetail = null;
		target.rlButtons = null;
	}
}
