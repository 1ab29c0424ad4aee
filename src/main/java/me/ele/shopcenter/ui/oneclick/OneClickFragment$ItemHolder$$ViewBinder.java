/*
 * Fills the five text fields of one order row holder from its row view when ItemHolder's
 * constructor calls ButterKnife.bind, and nulls them again on unbind. Each lookup uses
 * findRequiredView, so an item layout that lacks any of these ids fails at bind time. Without that
 * check, the field would stay null and bindItem would fail later when it writes to it.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class OneClickFragment$ItemHolder$$ViewBinder<T extends OneClickFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_one_click_id, "field 'tvId'");
    target.tvId = (TextView) finder.castView(view, R.id.tv_one_click_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_one_click_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_one_click_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_one_click_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_one_click_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_one_click_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_one_click_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_one_click_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_one_click_phone, "field 'tvPhone'");
  }

  /**
   * Resets every field bound above, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvId = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
