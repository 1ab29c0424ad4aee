/*
 * Connects AuthDisplayFragment to its inflated layout. bind looks up thirteen views by resource id
 * in source, casts each to its field's type and stores it on the target, and hooks two click
 * handlers to fragment methods. unbind clears those same thirteen fields, so the fragment may use
 * them only between the two calls.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class AuthDisplayFragment$$ViewBinder<T extends AuthDisplayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that failure, so every view listed here has to exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_status_tip, "field 'ivStatusTip'");
    target.ivStatusTip = finder.castView(view, R.id.iv_status_tip, "field 'ivStatusTip'");
    view = finder.findRequiredView(source, R.id.tv_status_tip, "field 'tvStatusTip'");
    target.tvStatusTip = finder.castView(view, R.id.tv_status_tip, "field 'tvStatusTip'");
    view = finder.findRequiredView(source, R.id.tv_status_tip_reason, "field 'tvStatusTipReason'");
    target.tvStatusTipReason = finder.castView(view, R.id.tv_status_tip_reason, "field 'tvStatusTipReason'");
    view = finder.findRequiredView(source, R.id.tv_improve, "field 'tvImprove' and method 'tvImproveClick'");
    target.tvImprove = finder.castView(view, R.id.tv_improve, "field 'tvImprove'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs tvImproveClick once instead of switching fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvImproveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retailer_info_modify, "field 'tvRetailerInfoModify' and method 'tvAuthenticationBasicModifyClick'");
    target.tvRetailerInfoModify = finder.castView(view, R.id.tv_retailer_info_modify, "field 'tvRetailerInfoModify'");
    // Same debouncing for the modify entry; target is final so the listener calls back into the
    // fragment instance it was bound to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvAuthenticationBasicModifyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_retailer_name, "field 'etRetailerName'");
    target.etRetailerName = finder.castView(view, R.id.et_retailer_name, "field 'etRetailerName'");
    view = finder.findRequiredView(source, R.id.tv_retailer_category_select, "field 'tvCategorySelect'");
    target.tvCategorySelect = finder.castView(view, R.id.tv_retailer_category_select, "field 'tvCategorySelect'");
    view = finder.findRequiredView(source, R.id.et_retailer_phone, "field 'etRetailerPhone'");
    target.etRetailerPhone = finder.castView(view, R.id.et_retailer_phone, "field 'etRetailerPhone'");
    view = finder.findRequiredView(source, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress'");
    target.tvRetailerPoiAddress = finder.castView(view, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress'");
    view = finder.findRequiredView(source, R.id.et_retailer_extra_address, "field 'etRetailerExtraAddress'");
    target.etRetailerExtraAddress = finder.castView(view, R.id.et_retailer_extra_address, "field 'etRetailerExtraAddress'");
    // The tl_identity_root view is stored in rlIdentityRoot; castView turns it into that field's
    // RelativeLayout type, so a view of another type under this id fails here.
    view = finder.findRequiredView(source, R.id.tl_identity_root, "field 'rlIdentityRoot'");
    target.rlIdentityRoot = finder.castView(view, R.id.tl_identity_root, "field 'rlIdentityRoot'");
    view = finder.findRequiredView(source, R.id.et_owner_name, "field 'etOwnerName'");
    target.etOwnerName = finder.castView(view, R.id.et_owner_name, "field 'etOwnerName'");
    view = finder.findRequiredView(source, R.id.et_owner_id, "field 'etOwnerId'");
    target.etOwnerId = finder.castView(view, R.id.et_owner_id, "field 'etOwnerId'");
  }

  /**
   * Nulls each field set by bind so the fragment stops holding the views; the click listeners set
   * in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.ivStatusTip = null;
    target.tvStatusTip = null;
    target.tvStatusTipReason = null;
    target.tvImprove = null;
    target.tvRetailerInfoModify = null;
    target.etRetailerName = null;
    target.tvCategorySelect = null;
    target.etRetailerPhone = null;
    target.tvRetailerPoiAddress = null;
    target.etRetailerExtraAddress = null;
    target.rlIdentityRoot = null;
    target.etOwnerName = null;
    target.etOwnerId = null;
  }
}
