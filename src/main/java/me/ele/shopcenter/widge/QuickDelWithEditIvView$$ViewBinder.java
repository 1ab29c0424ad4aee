/*
 * Finds the edit field and edit icon of QuickDelWithEditIvView by id and assigns them to the
 * view's fields. It clears those fields again on unbind.
 */
package me.ele.shopcenter.widge;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class QuickDelWithEditIvView$$ViewBinder<T extends me.ele.shopcenter.widge.QuickDelWithEditIvView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mQuickDelEditView'");
    target.mQuickDelEditView = finder.castView(view, R.id.et_content, "field 'mQuickDelEditView'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit'");
    target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the references to the bound views.
    target.mQuickDelEditView = null;
    target.mIvEdit = null;
  }
}
