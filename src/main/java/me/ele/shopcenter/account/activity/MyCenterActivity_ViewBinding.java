/*
 * Connects views in the MyCenterActivity layout to that activity's fields and click handlers
 * through ButterKnife's lookup helpers. The two-argument constructor finds each required view
 * under a root view. Three views are both stored as ThreeVLineLayout fields and given click
 * handlers, four are stored as fields only, and eight are bound only to click handlers. Every view
 * that gets a listener is also held in one of this binding's own fields so unbind can detach it.
 * unbind clears all seven activity fields and all eleven listeners, and it may run only once.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.ThreeVLineLayout;

public class MyCenterActivity_ViewBinding implements Unbinder {
    /**
     * Consulted at the top of unbind with id "1". When InstrumentAPI.support accepts that id,
     * surgeon$dispatch receives this binding and unbind's own clearing is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The activity whose fields this binding fills. unbind sets it to null and relies on that null
     * to reject a second unbind.
     */
    private MyCenterActivity target;
    /**
     * Each of the eleven View fields from here down holds one view that was given a click
     * listener. This lets unbind call setOnClickListener(null) on exactly those views.
     */
    private View yueClickView;

    private View reduceClickView;

    private View couponClickView;

    private View todayClickView;

    private View ordersClickView;

    private View shopManageClickView;

    private View settingsClickView;

    private View helpCenterClickView;

    private View feedbackClickView;

    private View protocalClickView;

    private View writeReceiptClickView;

    @UiThread
    public MyCenterActivity_ViewBinding(MyCenterActivity myCenterActivity) {
        // Searches from the decor view, which covers everything in the activity's window, not just
        // its content layout.
        this(myCenterActivity, myCenterActivity.getWindow().getDecorView());
    }

    @UiThread
    public MyCenterActivity_ViewBinding(final MyCenterActivity myCenterActivity, View view) {
        this.target = myCenterActivity;
        // The id goes into a local because it is used twice, for the lookup and again in castView,
        // so both possible errors report the same id.
        int i = ViewIds.my_center_yue;
        // The description names both the field and the method bound to this id. findRequiredView
        // throws IllegalStateException with that text if no view with the id exists under the
        // root.
        View requiredView = Utils.findRequiredView(view, i, "field 'yueView' and method 'yueClick'");
        // castView throws if the view found is not a ThreeVLineLayout, so a layout change to
        // another widget type fails here at bind time rather than at first use.
        myCenterActivity.yueView = (ThreeVLineLayout) Utils.castView(requiredView, i, "field 'yueView'", ThreeVLineLayout.class);
        // The same view object serves the activity field and the listener. Keeping it here as well
        // lets unbind still reach it after the activity field has been nulled.
        this.yueClickView = requiredView;
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass1 */
            private static transient ISurgeon $surgeonFlag;

            // Reached through DebouncingOnClickListener.onClick, which drops clicks arriving while
            // an earlier debounced click is still being processed.
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                // Each anonymous listener has its own static $surgeonFlag, so this check and
                // dispatch are independent of the binding's flag and of the other listeners'
                // flags.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.yueClick();
            }
        });
        // Same pattern as the yue view: one lookup, a cast to ThreeVLineLayout, a stored copy for
        // unbind, and a listener that forwards to reduceClick.
        int i2 = ViewIds.my_center_reduce;
        View requiredView2 = Utils.findRequiredView(view, i2, "field 'reduceView' and method 'reduceClick'");
        myCenterActivity.reduceView = (ThreeVLineLayout) Utils.castView(requiredView2, i2, "field 'reduceView'", ThreeVLineLayout.class);
        this.reduceClickView = requiredView2;
        requiredView2.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass2 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.reduceClick();
            }
        });
        // Bound to couponView and couponClick. As with the views above, a missing or mistyped view
        // throws and aborts the constructor. Views bound before that point stay assigned, and
        // later ones are never bound.
        int i3 = ViewIds.my_center_couponnumb;
        View requiredView3 = Utils.findRequiredView(view, i3, "field 'couponView' and method 'couponClick'");
        myCenterActivity.couponView = (ThreeVLineLayout) Utils.castView(requiredView3, i3, "field 'couponView'", ThreeVLineLayout.class);
        this.couponClickView = requiredView3;
        requiredView3.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass3 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.couponClick();
            }
        });
        // Four field-only bindings follow. findRequiredViewAsType does the lookup and the type
        // check in one call, and because no listener is set these views are not kept in this
        // binding.
        myCenterActivity.validOrderView = (ThreeVLineLayout) Utils.findRequiredViewAsType(view, ViewIds.my_center_validorder, "field 'validOrderView'", ThreeVLineLayout.class);
        myCenterActivity.consumeView = (ThreeVLineLayout) Utils.findRequiredViewAsType(view, ViewIds.my_center_consume, "field 'consumeView'", ThreeVLineLayout.class);
        myCenterActivity.banlanceLayout = (LinearLayout) Utils.findRequiredViewAsType(view, ViewIds.my_center_banlance, "field 'banlanceLayout'", LinearLayout.class);
        // Typed as the general ViewGroup, so any container widget with the id cl_invoice_container
        // passes the type check.
        myCenterActivity.clInvoiceContainer = (ViewGroup) Utils.findRequiredViewAsType(view, ViewIds.cl_invoice_container, "field 'clInvoiceContainer'", ViewGroup.class);
        int i4 = ViewIds.my_center_today;
        // Click-only binding: the description names just the method and the activity receives no
        // field. The binding holds the view only through todayClickView.
        View findRequiredView = Utils.findRequiredView(view, i4, "method 'todayClick'");
        this.todayClickView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass4 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.todayClick();
            }
        });
        int i5 = ViewIds.my_center_orders;
        View findRequiredView2 = Utils.findRequiredView(view, i5, "method 'ordersClick'");
        this.ordersClickView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass5 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.ordersClick();
            }
        });
        int i6 = ViewIds.my_center_shop_manage;
        // The description strings appear only in the exceptions ButterKnife throws. They do not
        // decide which activity method the listener calls.
        View findRequiredView3 = Utils.findRequiredView(view, i6, "method 'shopmanagerClick'");
        this.shopManageClickView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass6 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.shopmanagerClick();
            }
        });
        int i7 = ViewIds.my_center_settings;
        View findRequiredView4 = Utils.findRequiredView(view, i7, "method 'settingsClick'");
        this.settingsClickView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass7 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.settingsClick();
            }
        });
        int i8 = ViewIds.my_center_helpcenter;
        View findRequiredView5 = Utils.findRequiredView(view, i8, "method 'helpCenterClick'");
        this.helpCenterClickView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass8 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.helpCenterClick();
            }
        });
        int i9 = ViewIds.my_center_feedback;
        View findRequiredView6 = Utils.findRequiredView(view, i9, "method 'feedbackClick'");
        this.feedbackClickView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass9 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.feedbackClick();
            }
        });
        int i10 = ViewIds.my_center_protocal;
        View findRequiredView7 = Utils.findRequiredView(view, i10, "method 'protocalClick'");
        this.protocalClickView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass10 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                myCenterActivity.protocalClick();
            }
        });
        // Looked up under the same root as the my_center_ ids, so this view may sit anywhere in
        // the window's hierarchy.
        int i11 = ViewIds.ll_write_receipt;
        View findRequiredView8 = Utils.findRequiredView(view, i11, "method 'writeReceiptClick'");
        this.writeReceiptClickView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            /* class me.ele.shopcenter.account.activity.MyCenterActivity_ViewBinding.AnonymousClass11 */
            private static transient ISurgeon $surgeonFlag;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Last listener installed. If every lookup succeeded, all eleven listener views
                // are now non-null, and unbind relies on that by calling them without null checks.
                myCenterActivity.writeReceiptClick();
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
        // The local copy lets the target field be cleared up front while the activity's own fields
        // are still reachable through the local.
        MyCenterActivity myCenterActivity = this.target;
        if (myCenterActivity != null) {
            this.target = null;
            // Nulls the seven activity fields, so the activity keeps no references to these views
            // after unbind.
            myCenterActivity.yueView = null;
            myCenterActivity.reduceView = null;
            myCenterActivity.couponView = null;
            myCenterActivity.validOrderView = null;
            myCenterActivity.consumeView = null;
            myCenterActivity.banlanceLayout = null;
            myCenterActivity.clInvoiceContainer = null;
            // Listeners are detached before the binding drops its view references. Each listener
            // captured myCenterActivity, so removing them breaks the path from the views back to
            // the activity.
            this.yueClickView.setOnClickListener(null);
            this.yueClickView = null;
            this.reduceClickView.setOnClickListener(null);
            this.reduceClickView = null;
            this.couponClickView.setOnClickListener(null);
            this.couponClickView = null;
            this.todayClickView.setOnClickListener(null);
            this.todayClickView = null;
            this.ordersClickView.setOnClickListener(null);
            this.ordersClickView = null;
            this.shopManageClickView.setOnClickListener(null);
            this.shopManageClickView = null;
            this.settingsClickView.setOnClickListener(null);
            this.settingsClickView = null;
            this.helpCenterClickView.setOnClickListener(null);
            this.helpCenterClickView = null;
            this.feedbackClickView.setOnClickListener(null);
            this.feedbackClickView = null;
            this.protocalClickView.setOnClickListener(null);
            this.protocalClickView = null;
            this.writeReceiptClickView.setOnClickListener(null);
            this.writeReceiptClickView = null;
            return;
        }
        // Reached when target is already null, which means unbind was called before on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
