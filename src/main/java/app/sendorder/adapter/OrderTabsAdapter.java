/*
 * Feeds a pager two fixed tabs, and the same position index pairs each fragment with its title.
 * The fragments are built once, when the adapter is created, so getItem hands back the same
 * instances on every call.
 */
package app.sendorder.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.ele.shopcenter.sendorder.fragment.ElemeOneClickOrderListFragment;
import me.ele.shopcenter.sendorder.fragment.BaiduOneClickOrderListFragment;

public class OrderTabsAdapter extends FragmentPagerAdapter {

    private static int FIRST_INDEX = 0;
    private static int SECOND_INDEX = 1;

    private Fragment[] fragments;
    private String[] pageTitles;

    private ElemeOneClickOrderListFragment firstFragment = new ElemeOneClickOrderListFragment();
    private BaiduOneClickOrderListFragment secondFragment = new BaiduOneClickOrderListFragment();

    private String[] tabTitles = new String[]{"平台甲", "平台乙"};

    public OrderTabsAdapter(FragmentManager fm) {
        super(fm);
        pageTitles = tabTitles;
        // The fragment array is sized from the title array, so the two must stay the same length;
        // a title with no fragment leaves a null slot.
        fragments = new Fragment[pageTitles.length];
        fragments[FIRST_INDEX] = firstFragment;
        fragments[SECOND_INDEX] = secondFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
