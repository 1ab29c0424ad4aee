/*
 * Supplies a view pager with three balance tabs. The titles array gives both the tab labels and
 * the page count, while getItem reads from a fragment list that initFragments builds in the same
 * order: pay, income, other. initFragments must run before the pager asks for pages, because the
 * list starts as null.
 */
package me.ele.shopcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import me.ele.shopcenter.fragment.balance.BalanceIncomTabFragment;
import me.ele.shopcenter.fragment.balance.BalanceOtherTabFragment;
import me.ele.shopcenter.fragment.balance.BalancePayTabFragment;

public class BalanceViewPagerTabAdapter extends FragmentPagerAdapter {
    String[] titles = {"余额支出", "充值记录", "余额退款"};
    ArrayList<Fragment> fragments = null;
    BalancePayTabFragment payFragment = null;
    BalanceIncomTabFragment incomeFragment = null;
    BalanceOtherTabFragment otherFragment = null;


    public BalanceViewPagerTabAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to the order of adds in initFragments; before initFragments runs,
        // this throws NullPointerException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, not from the list, so both must stay the same length.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void initFragments() {
        // Empties any earlier list before a fresh one replaces the field.
        clearFragments();
        fragments = new ArrayList<>();
        payFragment = new BalancePayTabFragment();
        incomeFragment = new BalanceIncomTabFragment();
        otherFragment = new BalanceOtherTabFragment();
        fragments.add(payFragment);
        fragments.add(incomeFragment);
        fragments.add(otherFragment);
    }

    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
    }
}
