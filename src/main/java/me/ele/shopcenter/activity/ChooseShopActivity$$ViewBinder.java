/*
 * Connects ChooseShopActivity's list and floating text fields to the views in its layout. bind
 * looks each one up by id as a required view and casts it into the field, and unbind clears both
 * fields so the activity no longer holds them.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.ShopListView;

public class ChooseShopActivity$$ViewBinder<T extends ChooseShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comlistview_shoplist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.comlistview_shoplist, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_shoplist_float, "field 'mTvShoplistFloat'");
    target.mTvShoplistFloat = finder.castView(view, R.id.tv_shoplist_float, "field 'mTvShoplistFloat'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTvShoplistFloat = null;
  }
}
