/*
 * Connects PTOrderDetailActivity's view fields and click methods to its layout, in the Butter
 * Knife binding style. The constructor finds each required view under source, casts it to the
 * field's type and assigns it on target. Six clickable views are kept in fields and given
 * debouncing listeners that call the activity's click methods. unbind undoes this: it clears the
 * target's fields, removes those listeners and drops the view references. Calling unbind a second
 * time throws.
 */
package me.ele.shopcenter.order.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.resources.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.order.view.detail.GradientBlueOverlayView;
import me.ele.shopcenter.order.view.detail.MapTopCoverView;
import me.ele.shopcenter.order.view.detail.OrderDetailContentView;
import me.ele.shopcenter.order.view.detail.OrderDetailErrorView;
import me.ele.shopcenter.order.view.detail.OrderDetailFloatLayout;
import me.ele.shopcenter.order.view.detail.OrderDetailMenuContainer;
import me.ele.shopcenter.order.view.detail.OrderDetailRefreshButton;
import me.ele.shopcenter.order.view.detail.OrderRiderTemperatureHintView;
import me.ele.shopcenter.order.view.detail.StatusContainerView;
import me.ele.shopcenter.order.view.detail.ToolbarLayout;

public class PTOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private PTOrderDetailActivity target;
    /**
     * Same dispatch check as elsewhere: unbind hands its call to this handler when
     * InstrumentAPI.support accepts it.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Clickable views are held so that unbind can remove their listeners later.
     */
    private View pickupPhotoView;

    private View backArrowErrorView;

    private View backArrowView;

    private View contactMenuErrorView;

    private View contactMenuView;

    private View refreshErrorPageView;

    @UiThread
    public PTOrderDetailActivity_ViewBinding(PTOrderDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTOrderDetailActivity_ViewBinding(final PTOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted field name appears in that error.
        target.errorView = Utils.findRequiredViewAsType(source, ViewIds.error_page, "field 'errorView'", OrderDetailErrorView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, ViewIds.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
        target.menuContainer = Utils.findRequiredViewAsType(source, ViewIds.menu_container, "field 'menuContainer'", OrderDetailMenuContainer.class);
        target.blueOverlayView = Utils.findRequiredViewAsType(source, ViewIds.blue_overlay, "field 'blueOverlayView'", GradientBlueOverlayView.class);
        target.mapTopCover = Utils.findRequiredViewAsType(source, ViewIds.map_top_cover, "field 'mapTopCover'", MapTopCoverView.class);
        target.detailList = Utils.findRequiredViewAsType(source, ViewIds.detail_view, "field 'detailList'", NestedScrollView.class);
        target.statusContainer = Utils.findRequiredViewAsType(source, ViewIds.status_container, "field 'statusContainer'", StatusContainerView.class);
        target.detailContentView = Utils.findRequiredViewAsType(source, ViewIds.detail_content_view, "field 'detailContentView'", OrderDetailContentView.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, ViewIds.float_layout, "field 'floatLayout'", OrderDetailFloatLayout.class);
        target.refreshButton = Utils.findRequiredViewAsType(source, ViewIds.refresh_button, "field 'refreshButton'", OrderDetailRefreshButton.class);
        View view;
        // The pickup photo is both a field and a click target. It is found once, cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, ViewIds.pickup_photo_full, "field 'pickupPhotoFull' and method 'pickupClick'");
        target.pickupPhotoFull = Utils.castView(view, ViewIds.pickup_photo_full, "field 'pickupPhotoFull'", ImageView.class);
        pickupPhotoView = view;
        // DebouncingOnClickListener filters out repeated rapid clicks before it calls doClick,
        // which then runs the dispatch check and pickupClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.pickupClick();
            }
        });
        target.riderTemperatureHintLayout = Utils.findRequiredViewAsType(source, ViewIds.rider_temperature_layout, "field 'riderTemperatureHintLayout'", OrderRiderTemperatureHintView.class);
        // The error page's back arrow is only a click target, with no field on the activity.
        view = Utils.findRequiredView(source, ViewIds.back_arrow_error, "method 'arrowErrorClick'");
        backArrowErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.arrowErrorClick();
            }
        });
        // The normal back arrow uses the same arrowErrorClick as the error page's arrow, so both
        // close through one method.
        view = Utils.findRequiredView(source, ViewIds.back_arrow, "method 'arrowErrorClick'");
        backArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.arrowErrorClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.contact_menu_error, "method 'menuErrorClick'");
        contactMenuErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.menuErrorClick();
            }
        });
        // The normal contact menu and the error page's contact menu both call menuErrorClick.
        view = Utils.findRequiredView(source, ViewIds.contact_menu, "method 'menuErrorClick'");
        contactMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.menuErrorClick();
            }
        });
        // The refresh control on the error page calls refreshClick.
        view = Utils.findRequiredView(source, ViewIds.refresh_error_page, "method 'refreshClick'");
        refreshErrorPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.refreshClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Copies target into a local and clears the field before the rest of the work, so any
        // later unbind hits the exception.
        PTOrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every view field set in the constructor so the activity no longer holds these
        // views.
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
        target.riderTemperatureHintLayout = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // to the activity.
        pickupPhotoView.setOnClickListener(null);
        pickupPhotoView = null;
        backArrowErrorView.setOnClickListener(null);
        backArrowErrorView = null;
        backArrowView.setOnClickListener(null);
        backArrowView = null;
        contactMenuErrorView.setOnClickListener(null);
        contactMenuErrorView = null;
        contactMenuView.setOnClickListener(null);
        contactMenuView = null;
        refreshErrorPageView.setOnClickListener(null);
        refreshErrorPageView = null;
    }
}
