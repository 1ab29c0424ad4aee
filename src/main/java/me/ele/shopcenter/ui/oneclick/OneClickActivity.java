package me.ele.shopcenter.ui.oneclick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.ui.adapter.FragmentListAdapter;

/**
 * One-click sending: a tab of new orders for each platform switched on (Eleme, Meituan, Baidu),
 * each with its count; an order opens order creation filled from it. The menu opens the search
 * and the platform accounts.
 */
@ActivityLayout(R.layout.activity_one_click)
public class OneClickActivity extends BaseActivity implements OneClickHost {
    private static final int MENU_SEARCH = 1;
    private static final int MENU_ACCOUNTS = 2;

    @Bind(R.id.vp_one_click)
    ViewPager viewPager;

    private final ArrayList<String> sources = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private FragmentListAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sources.equals(enabledSources())) {
            setupPages();
        }
    }

    private static ArrayList<String> enabledSources() {
        ArrayList<String> list = new ArrayList<>();
        if (AppSession.isElemeEnabled()) {
            list.add(OneClickOrder.ORDER_SOURCE_ELEME);
        }
        if (AppSession.isMeituanEnabled()) {
            list.add(OneClickOrder.ORDER_SOURCE_MEITUAN);
        }
        if (AppSession.isBaiduEnabled()) {
            list.add(OneClickOrder.ORDER_SOURCE_BAIDU);
        }
        return list;
    }

    private void setupPages() {
        sources.clear();
        sources.addAll(enabledSources());
        final int tabMode = TabIndexHelper.getTabMode(AppSession.isElemeEnabled(), AppSession.isMeituanEnabled(),
                AppSession.isBaiduEnabled());
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String source : sources) {
            fragments.add(OneClickFragment.newInstance(getSupportFragmentManager(), source));
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                Integer count = counts.get(sources.get(position));
                String label = TabIndexHelper.getTabLabel(position, tabMode);
                return count == null || count == 0 ? label : label + "(" + count + ")";
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(TabIndexHelper.getTabIndex(AppSession.getSelectedTab(), tabMode));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppSession.setSelectedTab(position);
            }
        });
        if (sources.isEmpty()) {
            OneClickAccountManageActivity.start(this);
        }
    }

    @Override
    public void onOrderCount(String orderSource, int count) {
        counts.put(orderSource, count);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.one_click_search_hint)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_ACCOUNTS, Menu.NONE, R.string.text_one_click_bind)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            OneClickSearchActivity.start(this);
            return true;
        }
        if (item.getItemId() == MENU_ACCOUNTS) {
            OneClickAccountManageActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
