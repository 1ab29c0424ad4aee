/*
 * Connects a DeliveryView to the seven child views of its layout. bind looks up each id in source,
 * casts the view to the type of the matching field and stores it on the target. unbind clears the
 * same seven fields, so the target no longer holds those views.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class DeliveryView$$ViewBinder<T extends DeliveryView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup is required, so binding fails, with the quoted field name in the message, if
		// the inflated layout lacks that id. castView then checks the found view against the
		// field's declared type, so a layout view of the wrong widget type also fails here rather
		// than later.
		View view;
		view = finder.findRequiredView(source, R.id.tv_delivery_title, "field 'mTvDeliveryTitle'");
		target.mTvDeliveryTitle = finder.castView(view, R.id.tv_delivery_title, "field 'mTvDeliveryTitle'");
		view = finder.findRequiredView(source, R.id.tv_delivery_status, "field 'mTvDeliveryStatus'");
		target.mTvDeliveryStatus = finder.castView(view, R.id.tv_delivery_status, "field 'mTvDeliveryStatus'");
		view = finder.findRequiredView(source, R.id.ll_delivery, "field 'mVgDelivery'");
		target.mVgDelivery = finder.castView(view, R.id.ll_delivery, "field 'mVgDelivery'");
		view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
		target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
		view = finder.findRequiredView(source, R.id.tv_delivery_status_bottom_right, "field 'mTvDeliveryStatusBottomRight'");
		target.mTvDeliveryStatusBottomRight = finder.castView(view, R.id.tv_delivery_status_bottom_right, "field 'mTvDeliveryStatusBottomRight'");
		view = finder.findRequiredView(source, R.id.tv_delivery_message, "field 'mDeliveryMessage'");
		target.mDeliveryMessage = finder.castView(view, R.id.tv_delivery_message, "field 'mDeliveryMessage'");
		view = finder.findRequiredView(source, R.id.tv_delivery_message_tip_imageview, "field 'mDeliveryMessageTipImageView'");
		target.mDeliveryMessageTipImageView = finder.castView(view, R.id.tv_delivery_message_tip_imageview, "field 'mDeliveryMessageTipImageView'");
	}

	@Override public void unbind(T target) {
		// Clears exactly the fields bind filled. After this, DeliveryView methods that use these
		// views must not run on the same target.
		target.mTvDeliveryTitle = null;
		target.mTvDeliveryStatus = null;
		target.mVgDelivery = null;
		target.mIvRight = null;
		target.mTvDeliveryStatusBottomRight = null;
		target.mDeliveryMessage = null;
		target.mDeliveryMessageTipImageView = null;
	}
}
