/*
 * Looks up the three views of a MapViewHolder in the source by resource id and stores them in its
 * fields, failing if any required view is absent. unbind clears the same three fields so the
 * holder stops referencing the views.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;

public class MapViewHolder$$ViewBinder<T extends MapViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    // The overlay field is declared as a plain View, so the found view is assigned directly
    // without a cast step.
    view = finder.findRequiredView(source, R.id.v_transparent, "field 'vTransparent'");
    target.vTransparent = view;
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.layoutMap = null;
    target.vTransparent = null;
  }
}
