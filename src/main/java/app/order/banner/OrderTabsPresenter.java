/*
 * Builds six order-list tabs, each with its own fragment, and keeps a TabLayout and a ViewPager in
 * step with each other. The constructor creates the fragments and maps each fragment's API path to
 * its tab index. setupTabs must run before any badge or selection update, because those methods
 * cast every tab's custom view to TipTextView. Count updates go into the badgeCounts map and are
 * routed to tabs through that index. Tab taps move the pager, and page changes move the tab strip
 * and its highlight; a 500 ms window after a tap decides whether the next select is handled.
 */
package app.order.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.order.model.OrderCountNewModel;
import me.ele.shopcenter.order.view.TipTextView;
import app.resources.ColorIds;
import order.tab.OrderTabKeys;
import tracking.UtTracker;

public class OrderTabsPresenter {

    private List<BaseOrderListFragment> tabFragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Maps an API path to a tab index; fragments with an empty path get no entry, so their badges
     * are never updated.
     */
    private Map<String, Integer> tabIndexMap;
    private View bottomShadow;

    /**
     * Cleared when an unselect arrives within 500 ms of the last handled select, which makes
     * onTabSelected skip the pager move and tracking.
     */
    private boolean userSwitching = true;
    private long lastTabClickTime;

    private Map<String, Integer> badgeCounts = new HashMap<>();
    /**
     * Kept apart from the map so that updateCounts, which clears the map, puts the last value from
     * setNewCount back in.
     */
    private int newOrderCount;

    public OrderTabsPresenter(View bottomShadow, TabLayout tabLayout, ViewPager viewPager) {
        this.bottomShadow = bottomShadow;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        initTabs();
    }

    /**
     * Only the first tab calls setMaxCount(50); every tab starts with a count of 0 and shows the
     * fragment's tab type as its text.
     */
    private View createTabView(Context context, BaseOrderListFragment page, boolean isNewOrder) {
        TipTextView tipTextView = new TipTextView(context);
        if (isNewOrder) {
            tipTextView.setMaxCount(50);
        }
        tipTextView.setPadding(3);
        tipTextView.setDirection(4);
        tipTextView.setShape(0);
        tipTextView.setColor(ColorIds.or_color_white_ffffff);
        tipTextView.setCount(0);
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.redraw(ColorIds.or_blue_0053a6);
        tipTextView.setSize(13.0F);
        tipTextView.setText(page.getTabType());
        tipTextView.setRadius(8);
        tipTextView.setOuterStroke(2);
        tipTextView.setPadding(0, 0, 0, 0);
        tipTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tipTextView;
    }

    private void initTabs() {
        tabFragments = new ArrayList<>();
        tabIndexMap = new HashMap<>();
        tabFragments.add(NewOrderTabFragment.newInstance());
        tabFragments.add(DispatchingOrderFragment.newInstance());
        tabFragments.add(WaitPickupOrderFragment.newInstance());
        tabFragments.add(DeliveringOrderFragment.newInstance());
        tabFragments.add(CancelledOrderFragment.newInstance());
        tabFragments.add(FinishedOrderFragment.newInstance());

        // For example, if the third fragment's API path is "wait", the map gets "wait" to 2.
        for (int i = 0; i < tabFragments.size(); i++) {
            BaseOrderListFragment frag = tabFragments.get(i);
            if (!TextUtils.isEmpty(frag.getApiPath())) {
                tabIndexMap.put(frag.getApiPath(), i);
            }
        }
    }

    /**
     * Sets the highlight on the chosen page and clears it only on tabs that currently have it.
     */
    private void updateTabSelection(int selectedPage) {
        for (int page = 0; page < tabLayout.getTabCount(); page++) {
            if (page == selectedPage) {
                ((TipTextView) tabLayout.getTabAt(page).getCustomView()).setViewSelect(true);
            } else if (((TipTextView) tabLayout.getTabAt(page).getCustomView()).isViewSelect()) {
                ((TipTextView) tabLayout.getTabAt(page).getCustomView()).setViewSelect(false);
            }
        }
    }

    /**
     * Keys with no matching tab index are ignored, so one unknown key does not stop the loop.
     */
    private void updateBadges(Map<String, Integer> badges) {
        if (null == badges) return;
        for (String api : badges.keySet()) {
            Integer page = tabIndexMap.get(api);
            if (page != null) {
                ((TipTextView) tabLayout.getTabAt(page).getCustomView()).setCount(badges.get(api));
            }
        }
    }

    public void clearBadges() {
        for (int page = 0; page < tabLayout.getTabCount(); page++) {
            ((TipTextView) tabLayout.getTabAt(page).getCustomView()).setCount(0);
        }
    }

    public void setupTabs(Context context) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When this is false, the select changes neither the pager, the highlight nor
                // tracking.
                if (userSwitching) {
                    lastTabClickTime = System.currentTimeMillis();
                    viewPager.setCurrentItem(tab.getPosition());
                    TipTextView view = (TipTextView) tab.getCustomView();
                    view.setViewSelect(true);
                    UtTracker.trackPageEvent("pg_orderlist", OrderTabKeys.tabCheckKey(tab.getPosition() + 1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselect within 500 ms of a select keeps the tab highlighted and skips the next select.
                if (System.currentTimeMillis() - lastTabClickTime <= 500) {
                    // For example, a select at 1000 ms followed by an unselect at 1300 ms gives a
                    // gap of 300, which is within the window.
                    userSwitching = false;
                } else {
                    userSwitching = true;
                    TipTextView view = (TipTextView) tab.getCustomView();
                    view.setViewSelect(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab still moves the pager to it, highlights it and logs
                // the same event as a select.
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                ((TipTextView) view).setViewSelect(true);
                // Tab keys are 1-based, so position 0 logs key 1.
                UtTracker.trackPageEvent("pg_orderlist", OrderTabKeys.tabCheckKey(tab.getPosition() + 1));
            }
        });

        for (int i = 0; i < tabFragments.size(); i++) {
            // Tabs are added in fragment order, so tab position and page index match.
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(context, tabFragments.get(i), (i == 0))));
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // This moves only the indicator, not the selected tab, so updateTabSelection sets
                // the highlight by hand.
                tabLayout.setScrollPosition(position, 0.0F, true);
                updateTabSelection(position);
                // The shadow is shown for any page after the first and is never hidden here.
                if (position > 0) {
                    bottomShadow.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Rebuilds every badge from the model; the model's fail count goes to the tab keyed "cancel".
     */
    public void updateCounts(OrderCountNewModel model) {
        badgeCounts.clear();
        badgeCounts.put("new", newOrderCount);
        badgeCounts.put("waitreceive", model.getWaitreceive());
        badgeCounts.put("wait", model.getWait());
        badgeCounts.put("delivery", model.getDelivery());
        badgeCounts.put("cancel", model.getFail());
        updateBadges(badgeCounts);
    }

    /**
     * Changes only the "new" badge and pushes the whole map again.
     */
    public void setNewCount(int count) {
        newOrderCount = count;
        badgeCounts.put("new", newOrderCount);
        updateBadges(badgeCounts);
    }

    public void setupAdapter(FragmentManager fragmentManager) {
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);
        adapter.setPages(tabFragments);
        // A limit of 6 covers all six pages, so no fragment is dropped when the user swipes.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
    }

    /**
     * Passes the tab string to the fragment on the current page.
     */
    public void refreshCurrentTab(String tab) {
        BaseOrderListFragment frag = tabFragments.get(viewPager.getCurrentItem());
        frag.showToast(tab);
    }
}
