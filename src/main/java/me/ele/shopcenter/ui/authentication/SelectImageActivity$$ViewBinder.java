/*
 * Binds the layoutRoot field to layout_select_photo_root and routes clicks on the camera, gallery
 * and cancel views to the target's single onClick, which tells them apart by view id. Each view is
 * required, so a layout missing one fails at bind time. unbind clears the field it set.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class SelectImageActivity$$ViewBinder<T extends SelectImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    ((T) target).layoutRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_select_photo_root, "field 'layoutRoot'"), R.id.layout_select_photo_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    // Each click goes through DebouncingOnClickListener, which ignores a second click that arrives
    // before the next main-loop pass, even on another of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gallery, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only layoutRoot is a field; the click listeners are not detached here.
    target.layoutRoot = null;
  }
}
