/*
 * Binds LoadingView's ivHorseman and ivPacket fields to views in its inflated layout and clears
 * them on unbind. A missing id fails with the quoted field description.
 */
package me.ele.shopcenter.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class LoadingView$$ViewBinder<T extends LoadingView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_horseman, "field 'ivHorseman'");
    target.ivHorseman = finder.castView(view, R.id.iv_horseman, "field 'ivHorseman'");
    view = finder.findRequiredView(source, R.id.iv_packet, "field 'ivPacket'");
    target.ivPacket = finder.castView(view, R.id.iv_packet, "field 'ivPacket'");
  }

  @Override public void unbind(T target) {
    target.ivHorseman = null;
    target.ivPacket = null;
  }
}
