/*
 * Binds the fragment's refresh-recycler field to the view with the rvp_one_click id when
 * ButterKnife binds the fragment, and nulls it again on unbind.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.oneclick.OneClickPullRefreshRecycler;

public class OneClickFragment$$ViewBinder<T extends OneClickFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvp_one_click, "field 'mRefreshRecycler'");
    target.mRefreshRecycler = (OneClickPullRefreshRecycler) finder.castView(view, R.id.rvp_one_click, "field 'mRefreshRecycler'");
  }

  /**
   * Dropping the reference on unbind keeps the fragment from holding on to a view hierarchy it no
   * longer shows.
   */
  @Override public void unbind(T target) {
    target.mRefreshRecycler = null;
  }
}
