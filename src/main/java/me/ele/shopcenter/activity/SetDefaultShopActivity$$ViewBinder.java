/*
 * Wires three views of the shop address screen into SetDefaultShopActivity's fields by resource id
 * when bind runs, and clears the same fields in unbind.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class SetDefaultShopActivity$$ViewBinder<T extends SetDefaultShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from
    // source, so each of the three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.comlistview_shoplist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.comlistview_shoplist, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_shoplist_float, "field 'mTvShoplistFloat'");
    target.mTvShoplistFloat = finder.castView(view, R.id.tv_shoplist_float, "field 'mTvShoplistFloat'");
    view = finder.findRequiredView(source, R.id.elistview_shoplist, "field 'mElShopListView'");
    target.mElShopListView = finder.castView(view, R.id.elistview_shoplist, "field 'mElShopListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTvShoplistFloat = null;
    target.mElShopListView = null;
  }
}
