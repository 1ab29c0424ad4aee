/*
 * Binds the twelve annotated view fields of an order detail activity to the views in its layout,
 * and clears them again. bind looks up each view by resource id in source through the Finder,
 * casts it to the field's type and assigns it. unbind sets the same twelve fields back to null.
 * The activity's ButterKnife.bind call in onCreate runs bind, so that call must follow
 * setContentView.
 */
package me.ele.shopcenter.activity.order;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class PTOrderDetailActivity$$ViewBinder<T extends PTOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from source,
     * so every one of these ids must exist in the inflated layout. castView returns the type of
     * the target field, and a view of the wrong class fails there with the same description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.errorView = finder.castView((View) finder.findRequiredView(source, R.id.error_page, "field 'errorView'"), R.id.error_page, "field 'errorView'");
        target.toolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.menuContainer = finder.castView((View) finder.findRequiredView(source, R.id.menu_container, "field 'menuContainer'"), R.id.menu_container, "field 'menuContainer'");
        target.blueOverlayView = finder.castView((View) finder.findRequiredView(source, R.id.blue_overlay, "field 'blueOverlayView'"), R.id.blue_overlay, "field 'blueOverlayView'");
        target.mapTopCover = finder.castView((View) finder.findRequiredView(source, R.id.map_top_cover, "field 'mapTopCover'"), R.id.map_top_cover, "field 'mapTopCover'");
        target.detailList = finder.castView((View) finder.findRequiredView(source, R.id.detail_view, "field 'detailList'"), R.id.detail_view, "field 'detailList'");
        target.statusContainer = finder.castView((View) finder.findRequiredView(source, R.id.status_container, "field 'statusContainer'"), R.id.status_container, "field 'statusContainer'");
        target.detailContentView = finder.castView((View) finder.findRequiredView(source, R.id.detail_content_view, "field 'detailContentView'"), R.id.detail_content_view, "field 'detailContentView'");
        target.floatLayout = finder.castView((View) finder.findRequiredView(source, R.id.float_layout, "field 'floatLayout'"), R.id.float_layout, "field 'floatLayout'");
        target.refreshButton = finder.castView((View) finder.findRequiredView(source, R.id.refresh_button, "field 'refreshButton'"), R.id.refresh_button, "field 'refreshButton'");
        target.pickupPhotoFull = finder.castView((View) finder.findRequiredView(source, R.id.pickup_photo_full, "field 'pickupPhotoFull'"), R.id.pickup_photo_full, "field 'pickupPhotoFull'");
    }

    /**
     * Clearing the fields drops the activity's references to its views. Any code that touches
     * these fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
        target.errorView = null;
        target.toolbarLayout = null;
        target.toolbar = null;
        target.menuContainer = null;
        target.blueOverlayView = null;
        target.mapTopCover = null;
        target.detailList = null;
        target.statusContainer = null;
        target.detailContentView = null;
        target.floatLayout = null;
        target.refreshButton = null;
        target.pickupPhotoFull = null;
    }
}
