/*
 * Connects views of an inflated layout to fields of a BaseOneClickOrderListFragment, and releases
 * them later. The constructor looks each view up by id in source and assigns it straight onto the
 * target's fields. Utils.findRequiredViewAsType makes a missing or wrongly typed view fail at bind
 * time, naming the field in its description. unbind nulls the target reference and every bound
 * field. A second unbind throws IllegalStateException unless the hook takes the call.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.sendorder.view.JalvaVelBottomLayout;

public class BaseOneClickOrderListFragment_ViewBinding implements Unbinder {

	// Hot-patch hook: when it supports a method index, the call is dispatched to it instead.
	private transient static ISurgeon $surgeonFlag;

	/**
	 * Fragment receiving the views. It is nulled by unbind, which is how a repeated unbind is
	 * detected.
	 */
	private BaseOneClickOrderListFragment target;

	@UiThread
	public BaseOneClickOrderListFragment_ViewBinding(BaseOneClickOrderListFragment target, View source) {
		this.target = target;

		target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, ViewIds.eleme_one_click_pull_listview, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
		target.mFragmentOneClickBindSettingTextView = Utils.findRequiredViewAsType(source, ViewIds.fragment_one_click_bind_setting_textview, "field 'mFragmentOneClickBindSettingTextView'", TextView.class);
		target.mElemeOneClickNoSettingLayout = Utils.findRequiredViewAsType(source, ViewIds.eleme_one_click_no_setting_layout, "field 'mElemeOneClickNoSettingLayout'", LinearLayout.class);
		target.mOneClickFilterTipLayout = Utils.findRequiredViewAsType(source, ViewIds.one_click_filter_tip_layout, "field 'mOneClickFilterTipLayout'", RelativeLayout.class);
		target.mOneClickFilterControllView = Utils.findRequiredViewAsType(source, ViewIds.one_click_filter_controll_view, "field 'mOneClickFilterControllView'", TextView.class);
		target.mTvShopNameHint = Utils.findRequiredViewAsType(source, ViewIds.tv_shop_name_hint, "field 'mTvShopNameHint'", TextView.class);
		target.jalvaVelBottomLayout = Utils.findRequiredViewAsType(source, ViewIds.one_click_bulk_invoice_price_layout, "field 'jalvaVelBottomLayout'", me.ele.shopcenter.sendorder.view.JalvaVelBottomLayout.class);
		target.mOneClickJalvaVelDefaultTransportTextview = Utils.findRequiredViewAsType(source, ViewIds.one_click_bulk_invoice_default_transport_textview, "field 'mOneClickJalvaVelDefaultTransportTextview'", TextView.class);
		// This one view is looked up untyped, so the field receives a plain View.
		target.viewTextTipLayout = Utils.findRequiredView(source, ViewIds.eleme_one_click_pull_size_hint, "field 'viewTextTipLayout'");
		target.mTxtTipContentTextView = Utils.findRequiredViewAsType(source, ViewIds.view_text_tip_content_textview, "field 'mTxtTipContentTextView'", TextView.class);
	}

	/**
	 * The hook check comes before the cleared check, so a supporting hook takes over even after
	 * the bindings have already been cleared.
	 */
	@Override
	@CallSuper
	public void unbind() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "1")) {
			BaseOneClickOrderListFragment target = this.target;
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			// Nulled before the fields, so that any later unbind sees the cleared state and
			// throws.
			this.target = null;

			// Every field assigned in the constructor is reset here, so the fragment no longer
			// holds references to those views.
			target.swipeToLoadLayout = null;
			target.mFragmentOneClickBindSettingTextView = null;
			target.mElemeOneClickNoSettingLayout = null;
			target.mOneClickFilterTipLayout = null;
			target.mOneClickFilterControllView = null;
			target.mTvShopNameHint = null;
			target.jalvaVelBottomLayout = null;
			target.mOneClickJalvaVelDefaultTransportTextview = null;
			target.viewTextTipLayout = null;
			target.mTxtTipContentTextView = null;
		} else {
			surgeon.surgeon$dispatch("1", new Object[]{this});
		}
	}
}
