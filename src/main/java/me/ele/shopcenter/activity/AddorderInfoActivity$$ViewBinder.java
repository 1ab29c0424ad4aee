/*
 * Butter Knife view binder for AddorderInfoActivity. bind finds each annotated view in the source
 * by id and assigns it to the matching field, and unbind clears the same ten fields.
 * findRequiredView fails when an id is missing, and castView fails when the view has the wrong
 * type. The error message names the field, so a layout change that drops or retypes a view shows
 * up at bind time rather than as a later null. bind must run after the content view exists,
 * because the lookup searches the source's view hierarchy.
 */
package me.ele.shopcenter.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class AddorderInfoActivity$$ViewBinder<T extends AddorderInfoActivity>
		implements ButterKnife.ViewBinder<T>
{
	public AddorderInfoActivity$$ViewBinder()
	{
	}

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source)
	{
		// The id and field text are passed twice: once for the lookup error and once for the cast
		// error.
		target.mTvSendAddress = (TextView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.tv_send_address, "field 'mTvSendAddress'"),
				R.id.tv_send_address, "field 'mTvSendAddress'");

		target.mTvSendAddressNamePhone = (TextView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.tv_send_address_name_phone,
						"field 'mTvSendAddressNamePhone'"),
				R.id.tv_send_address_name_phone,
				"field 'mTvSendAddressNamePhone'");

		target.mEtSendAddressDetail = (QuickDelEditView) finder
				.castView((android.view.View) finder.findRequiredView(source,
						R.id.et_send_address_detail,
						"field 'mEtSendAddressDetail'"),
						R.id.et_send_address_detail,
						"field 'mEtSendAddressDetail'");

		target.mEtSendName = (QuickDelEditView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.et_send_name, "field 'mEtSendName'"),
				R.id.et_send_name, "field 'mEtSendName'");

		target.mEtSendPhone = (QuickDelEditView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.et_send_phone, "field 'mEtSendPhone'"),
				R.id.et_send_phone, "field 'mEtSendPhone'");

		// This container's visibility, set in fillViews, decides which branch submit takes.
		target.mLlSendinfo = (LinearLayout) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.ll_sendinfo, "field 'mLlSendinfo'"),
				R.id.ll_sendinfo, "field 'mLlSendinfo'");

		target.mTvReceiveAddress = (TextView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.tv_receive_address, "field 'mTvReceiveAddress'"),
				R.id.tv_receive_address, "field 'mTvReceiveAddress'");

		target.mEtReceiveAddressDetail = (QuickDelEditView) finder
				.castView((android.view.View) finder.findRequiredView(source,
						R.id.et_receive_address_detail,
						"field 'mEtReceiveAddressDetail'"),
						R.id.et_receive_address_detail,
						"field 'mEtReceiveAddressDetail'");

		target.mEtReceiveName = (QuickDelEditView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.et_receive_name, "field 'mEtReceiveName'"),
				R.id.et_receive_name, "field 'mEtReceiveName'");

		target.mEtReceivePhone = (QuickDelEditView) finder.castView(
				(android.view.View) finder.findRequiredView(source,
						R.id.et_receive_phone, "field 'mEtReceivePhone'"),
				R.id.et_receive_phone, "field 'mEtReceivePhone'");
	}

	/**
	 * Nulling the fields drops the references to the views; they must be bound again before the
	 * activity uses them.
	 */
	@Override
	public void unbind(final T target)
	{
		target.mTvSendAddress = null;

		target.mTvSendAddressNamePhone = null;

		target.mEtSendAddressDetail = null;

		target.mEtSendName = null;

		target.mEtSendPhone = null;

		target.mLlSendinfo = null;

		target.mTvReceiveAddress = null;

		target.mEtReceiveAddressDetail = null;

		target.mEtReceiveName = null;

		target.mEtReceivePhone = null;
	}
}
