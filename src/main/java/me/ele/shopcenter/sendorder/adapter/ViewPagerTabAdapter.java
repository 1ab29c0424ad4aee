/*
 * Supplies a two-page FragmentPagerAdapter. The constructor creates one fragment of each type and
 * stores each in a fragment array sized from the title array, at the slot given by its static
 * index. The page count, the pages and the tab titles are then all read from these parallel arrays
 * by position.
 */
package me.ele.shopcenter.sendorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import me.ele.shopcenter.sendorder.fragment.EBaiBusinessClickFragment;
import me.ele.shopcenter.sendorder.fragment.ElemeOneClickFragment;

/**
 * viewpager适配器
 */

public class ViewPagerTabAdapter extends FragmentPagerAdapter {

    // 饿了么 饿百 tab下标
    private static int elemeIndex;
    /**
     * elemeIndex has no initializer, so it is 0. With ebaiIndex at 1, both indexes must stay below
     * titles.length or the constructor throws.
     */
    private static int ebaiIndex = 1;
    private ElemeOneClickFragment elemeFragment = new ElemeOneClickFragment();
    private EBaiBusinessClickFragment ebaiFragment = new EBaiBusinessClickFragment();

    private String[] titles = {"饿了么", "饿百"};
    private String[] pageTitles = titles;
    /**
     * The array is sized from the titles. Adding a title raises getCount, but that slot stays null
     * unless the constructor fills it.
     */
    private Fragment[] fragments = new Fragment[pageTitles.length];


    public ViewPagerTabAdapter(FragmentManager fm) {
        super(fm);
        fragments[elemeIndex] = elemeFragment;
        fragments[ebaiIndex] = ebaiFragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
