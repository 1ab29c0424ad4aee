/*
 * Connects a debounced click on the iv_locating view to the target's locating method.
 * findRequiredView throws if the layout lacks that view, and unbind has no fields to clear.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_locating, "method 'locating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locating();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
