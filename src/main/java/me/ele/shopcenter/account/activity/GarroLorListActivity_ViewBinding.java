/*
 * Connects views in a GarroLorListActivity layout to that activity's fields and click handlers,
 * using ButterKnife's lookup helpers. The two-argument constructor does all the work. It finds
 * each required view under a root view, casts it where a typed field needs it, and stores it on
 * the activity. For clickable views it also installs a debouncing listener that calls back into
 * the activity. Views that carry listeners are also kept in this binding's own fields so unbind
 * can detach the listeners later. unbind clears everything once, and a second call throws.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;

public class GarroLorListActivity_ViewBinding implements Unbinder {
    /**
     * Static and shared by all instances. Each method here first asks InstrumentAPI.support
     * whether this flag takes the given id. If it does, the method passes the receiver and
     * arguments to surgeon$dispatch and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by the constructor and cleared by unbind; a null here is how unbind detects a repeat
     * call.
     */
    private GarroLorListActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view. The other three View fields
     * serve the same purpose for their views.
     */
    private View serviceSelectBottomView;
    private View serviceAllView;
    private View citySelectView;
    private View addShopView;

    @UiThread
    public GarroLorListActivity_ViewBinding(GarroLorListActivity target) {
        // Uses the window's decor view as the search root, so a view with a matching id anywhere
        // in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GarroLorListActivity_ViewBinding(final GarroLorListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing under source or the view is not a
        // SwipeToLoadLayout. The quoted text names the field in that error.
        target.swipeToLoadService = (SwipeToLoadLayout) Utils.findRequiredViewAsType(source, ViewIds.swipe_to_load_service, "field 'swipeToLoadService'", SwipeToLoadLayout.class);
        View view = Utils.findRequiredView(source, ViewIds.ac_service_select_bottom, "field 'serviceSelectBottom' and method 'bgGrayClick'");
        // Stored on the activity as a plain View with no cast, because the field only needs View.
        // The same instance also receives the click handler.
        target.serviceSelectBottom = view;
        this.serviceSelectBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.GarroLorListActivity_ViewBinding.AnonymousClass1 */
            private static transient ISurgeon $surgeonFlag;

            // DebouncingOnClickListener routes onClick here and drops clicks that arrive while an
            // earlier debounced click is still pending. A dispatched call replaces the call to
            // bgGrayClick.
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.bgGrayClick();
            }
        });
        // Field-only binding: no listener is set, so no copy is kept for unbind.
        target.serviceSelectLayout = Utils.findRequiredView(source, ViewIds.ac_service_select_layout, "field 'serviceSelectLayout'");
        int requiredId = ViewIds.ac_shop_service_all;
        View view2 = Utils.findRequiredView(source, requiredId, "field 'serviceAll' and method 'serviceClick'");
        // castView checks that the view already found is a TextView. It reuses requiredId so a
        // type error reports the same id as the lookup.
        target.serviceAll = (TextView) Utils.castView(view2, requiredId, "field 'serviceAll'", TextView.class);
        this.serviceAllView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.GarroLorListActivity_ViewBinding.AnonymousClass2 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.serviceClick();
            }
        });
        int requiredId2 = ViewIds.ac_shop_list_top_left;
        View view3 = Utils.findRequiredView(source, requiredId2, "field 'citySelect' and method 'cityClick'");
        target.citySelect = (TextView) Utils.castView(view3, requiredId2, "field 'citySelect'", TextView.class);
        this.citySelectView = view3;
        this.citySelectView.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.GarroLorListActivity_ViewBinding.AnonymousClass3 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.cityClick();
            }
        });
        // Bound for its click method only, so the activity gets no field for it. Through this
        // binding, only addShopView refers to it.
        this.addShopView = Utils.findRequiredView(source, ViewIds.tv_add_shop, "method 'addShopClick'");
        this.addShopView.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.GarroLorListActivity_ViewBinding.AnonymousClass4 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.addShopClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Read into a local first so target can be nulled before the activity fields are cleared.
        // A second call finds null and reaches the throw.
        GarroLorListActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.swipeToLoadService = null;
            target2.serviceSelectBottom = null;
            target2.serviceSelectLayout = null;
            target2.serviceAll = null;
            target2.citySelect = null;
            // Removing the listener stops the view from keeping the anonymous listener, and
            // through it the activity, reachable after unbind.
            this.serviceSelectBottomView.setOnClickListener(null);
            this.serviceSelectBottomView = null;
            this.serviceAllView.setOnClickListener(null);
            this.serviceAllView = null;
            this.citySelectView.setOnClickListener(null);
            this.citySelectView = null;
            this.addShopView.setOnClickListener(null);
            this.addShopView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
