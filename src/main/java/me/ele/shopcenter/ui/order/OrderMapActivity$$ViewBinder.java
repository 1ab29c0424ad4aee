/*
 * Binds the activity's map view and makes a click on the close button call onBack. unbind clears
 * only mapView, because the button is never stored in a field.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;

import me.ele.shopcenter.R;

// 代码生成工具ButterKnife生成的findViewById的代码
public class OrderMapActivity$$ViewBinder<T extends OrderMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
    // The close button is fetched only to attach its listener.
    View view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onBack'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // close reaches onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
  }
}
