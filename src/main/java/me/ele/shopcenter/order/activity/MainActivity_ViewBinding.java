/*
 * Connects a MainActivity to its layout. Each required child view is looked up by id from a source
 * view and stored in the activity's fields, and debounced click listeners forward taps to activity
 * handler methods. Every view that receives a listener is also kept in a private field of the
 * binding, because unbind needs those views to remove the listeners after it has cleared the
 * activity's fields. Call the constructor once the activity's content is in place, and call unbind
 * at most once, since a second call throws.
 */
package me.ele.shopcenter.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;

import me.ele.shopcenter.order.view.LevelActivityBubbleView;
import me.ele.shopcenter.order.view.MessageHintView;
import me.ele.shopcenter.order.view.banner.MZBannerView;
import me.ele.shopcenter.order.view.filter.OrderFilterView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is the marker for bindings that have already been cleared.
     */
    private MainActivity target;
    /**
     * Holds the view that got a click listener, so unbind can detach the listener even though the
     * activity's field is already null. The other view fields here serve the same purpose.
     */
    private View sendShopFullNameView;
    private View allOrderView;
    private View titleBannerIconView;
    private View titleSearchView;
    private View bannerTimerView;
    private View newOrderView;
    private View titleUserView;
    private View titleMessageLayoutView;
    private View userTreatyView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The required-view helpers throw when the id is missing from the source tree or the view
        // has the wrong class. The quoted description names the field so the error points at it.
        target.titleMessage = Utils.findRequiredViewAsType(source, ViewIds.or_main_title_message, "field 'titleMessage'", TextView.class);
        View view;
        // This single lookup serves both the field and the click binding, so the view is found
        // once, then cast and stored, and then given its listener.
        view = Utils.findRequiredView(source, ViewIds.or_main_send_shop_full_name, "field 'mSendShopFullName' and method 'userClick'");
        target.mSendShopFullName = Utils.castView(view, ViewIds.or_main_send_shop_full_name, "field 'mSendShopFullName'", TextView.class);
        sendShopFullNameView = view;
        // The debouncing listener drops a repeat click that arrives while an earlier one is still
        // being handled, so a double tap calls userClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                // userClick is also reached from the title user icon below, so both views open the
                // same handler.
                target.userClick();
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, ViewIds.or_main_banner, "field 'mBanner'", MZBannerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.or_main_viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, ViewIds.or_main_tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, ViewIds.or_main_all_order, "field 'mAllOrder' and method 'allOrderClick'");
        // Stored as a plain View without a cast, so any view type at this id is accepted.
        target.mAllOrder = view;
        allOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.allOrderClick();
            }
        });
        target.titleBanner = Utils.findRequiredViewAsType(source, ViewIds.or_main_title_banner, "field 'titleBanner'", ImageView.class);
        view = Utils.findRequiredView(source, ViewIds.or_main_titile_banner_icon, "field 'titleBannerIcon' and method 'bannerIconClick'");
        target.titleBannerIcon = Utils.castView(view, ViewIds.or_main_titile_banner_icon, "field 'titleBannerIcon'", LinearLayout.class);
        titleBannerIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.bannerIconClick();
            }
        });
        // Bound only as a View and given no listener, so the banner layout itself is not clickable
        // through this binding.
        target.titleBannerLayout = Utils.findRequiredView(source, ViewIds.or_main_title_banner_layout, "field 'titleBannerLayout'");
        view = Utils.findRequiredView(source, ViewIds.or_main_title_search, "field 'titleSearch' and method 'searchClick'");
        target.titleSearch = Utils.castView(view, ViewIds.or_main_title_search, "field 'titleSearch'", ImageView.class);
        titleSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.searchClick();
            }
        });
        target.messageHintView = Utils.findRequiredViewAsType(source, ViewIds.or_main_message_hint, "field 'messageHintView'", MessageHintView.class);
        view = Utils.findRequiredView(source, ViewIds.or_main_banner_timer, "field 'bannerTimer' and method 'bannerTimerClick'");
        target.bannerTimer = Utils.castView(view, ViewIds.or_main_banner_timer, "field 'bannerTimer'", TextView.class);
        bannerTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.bannerTimerClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.or_main_new_order, "field 'newOrder' and method 'newOrderClick'");
        target.newOrder = Utils.castView(view, ViewIds.or_main_new_order, "field 'newOrder'", TextView.class);
        newOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.newOrderClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.or_main_title_user, "field 'titleUser' and method 'userClick'");
        target.titleUser = Utils.castView(view, ViewIds.or_main_title_user, "field 'titleUser'", ImageView.class);
        titleUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.userClick();
            }
        });
        target.orderLayout = Utils.findRequiredViewAsType(source, ViewIds.or_main_new_order_layout, "field 'orderLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, ViewIds.or_main_title_message_layout, "field 'titleMessageLayout' and method 'messageClick'");
        target.titleMessageLayout = Utils.castView(view, ViewIds.or_main_title_message_layout, "field 'titleMessageLayout'", RelativeLayout.class);
        titleMessageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.messageClick();
            }
        });
        target.levelActivityBubbleView = Utils.findRequiredViewAsType(source, ViewIds.rl_level_activity_bubble_view, "field 'levelActivityBubbleView'", LevelActivityBubbleView.class);
        target.mPopWindowContainer = Utils.findRequiredViewAsType(source, ViewIds.or_main_pop_window_container, "field 'mPopWindowContainer'", ConstraintLayout.class);
        target.mPopWindow = Utils.findRequiredViewAsType(source, ViewIds.or_main_order_filter, "field 'mPopWindow'", OrderFilterView.class);
        // This view is bound for its click handler only; the activity has no field for it, so
        // userTreatyView is the only reference the binding keeps.
        view = Utils.findRequiredView(source, ViewIds.or_banner_user_treaty, "method 'userTreatyClick'");
        userTreatyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view)
            {
                target.userTreatyClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind()
    {
        // The field is copied and then cleared before any other work, so a second unbind sees null
        // and throws instead of running twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field on the activity, so activity code that runs after unbind sees
        // null rather than detached views.
        target.titleMessage = null;
        target.mSendShopFullName = null;
        target.mBanner = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.mAllOrder = null;
        target.titleBanner = null;
        target.titleBannerIcon = null;
        target.titleBannerLayout = null;
        target.titleSearch = null;
        target.messageHintView = null;
        target.bannerTimer = null;
        target.newOrder = null;
        target.titleUser = null;
        target.orderLayout = null;
        target.titleMessageLayout = null;
        target.levelActivityBubbleView = null;
        target.mPopWindowContainer = null;
        target.mPopWindow = null;

        // Each anonymous listener captures the activity, so removing the listeners stops the views
        // from keeping the activity reachable. Each stored view is then dropped from this binding
        // as well.
        sendShopFullNameView.setOnClickListener(null);
        sendShopFullNameView = null;
        allOrderView.setOnClickListener(null);
        allOrderView = null;
        titleBannerIconView.setOnClickListener(null);
        titleBannerIconView = null;
        titleSearchView.setOnClickListener(null);
        titleSearchView = null;
        bannerTimerView.setOnClickListener(null);
        bannerTimerView = null;
        newOrderView.setOnClickListener(null);
        newOrderView = null;
        titleUserView.setOnClickListener(null);
        titleUserView = null;
        titleMessageLayoutView.setOnClickListener(null);
        titleMessageLayoutView = null;
        userTreatyView.setOnClickListener(null);
        userTreatyView = null;
    }
}
