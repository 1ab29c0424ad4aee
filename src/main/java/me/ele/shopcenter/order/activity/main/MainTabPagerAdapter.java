/*
 * Serves a list of tab fragments to a state-saving pager by position. setFragments replaces the
 * list, and getItem and getCount read from it, so tab order follows the order of the list given.
 */
package me.ele.shopcenter.order.activity.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainTabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseMainTabFragment> fragments = new ArrayList<>();

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list do
     * not affect the pager.
     */
    public void setFragments(List items) {
        fragments.clear();
        fragments.addAll(items);
    }

    @Override
    public BaseMainTabFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
