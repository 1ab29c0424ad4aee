/*
 * Assigns GoldViewHolder's three view fields from their layout ids and clears them on unbind.
 * findRequiredView fails, naming the quoted field, if an id is absent from the layout.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class GoldViewHolder$$ViewBinder<T extends GoldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gold, "field 'llGold'");
    target.llGold = finder.castView(view, R.id.ll_gold, "field 'llGold'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.cb_discount, "field 'cbDiscount'");
    target.cbDiscount = finder.castView(view, R.id.cb_discount, "field 'cbDiscount'");
  }

  /**
   * Nulling the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.llGold = null;
    target.tvDiscount = null;
    target.cbDiscount = null;
  }
}
