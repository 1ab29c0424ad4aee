/*
 * Wires SelectCityActivity's three bound views. bind looks up each id through the ButterKnife
 * finder, which fails with the quoted field name if a view is missing, and casts the view onto the
 * target field. unbind nulls the same fields so the activity no longer holds its views.
 */
package me.ele.shopcenter.ui.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.SideBar;

public class SelectCityActivity$$ViewBinder<T extends me.ele.shopcenter.ui.address.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = (RecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    target.sideBar = null;
    target.tvTip = null;
    target.rvContent = null;
  }
}
