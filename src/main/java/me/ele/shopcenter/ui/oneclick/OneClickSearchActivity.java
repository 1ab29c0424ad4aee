/*
 * Shows a searchable set of order pages, one per enabled source, in a swipeable pager with radio
 * tabs, plus a React Native view mounted but kept invisible. onCreate reads the enable flags from
 * AppSession, starts the React app, builds one OneClickSearchFragment per enabled flag, and links
 * the radio tabs and the pager so each follows the other. The chosen tab is stored in AppSession
 * after translation through TabIndexHelper with tabMode, and it is restored after setup. Text from
 * the toolbar search provider goes to every fragment along with the current page index. Resume,
 * pause, destroy, new intents and permission results are forwarded to React Native.
 */
package me.ele.shopcenter.ui.oneclick;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.BasePageActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.service.react.NativeShopManager;
import me.ele.shopcenter.ui.adapter.FragmentListAdapter;
import me.ele.shopcenter.ui.order.SearchActionProvider;
import me.ele.shopcenter.ui.widget.CustomViewPager;

import rx.Observable;

/**
 * The two React Native interfaces let the React instance hand back presses and runtime permission
 * requests to this activity.
 */
@ActivityLayout(layout = R.layout.activity_one_click_search)
public class OneClickSearchActivity extends BaseActivity
    implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Assigned in initReactView and reset to null in onDestroy after the React app is unmounted.
     */
    @Nullable
    private ReactRootView reactRootView;

    @Nullable
    private ReactInstanceManager reactInstanceManager;

    @Bind(R.id.vp_content)
    CustomViewPager customViewPager;

    private FragmentListAdapter pagerAdapter;

    /**
     * Built once in setupViewPager. A fragment's position in this list is its pager page and its
     * radio index. Every element is cast to OneClickSearchFragment when it is notified.
     */
    ArrayList<Fragment> fragments;

    /**
     * These flags are read from AppSession in loadFlags. They decide which fragments exist and the
     * order they appear in.
     */
    private boolean elemeEnabled;
    private boolean meituanEnabled;
    private boolean baiduEnabled;

    @Bind(R.id.ll_line_container)
    LinearLayout llLineContainer;

    @Bind(R.id.ll_rn_container)
    LinearLayout llRnContainer;

    /**
     * Derived from the three flags in loadFlags. TabIndexHelper uses it to convert between a pager
     * position and the stored tab index, and to choose tab labels.
     */
    private int tabMode;

    @Bind(R.id.rb_one)
    RadioButton rbOne;

    @Bind(R.id.rb_three)
    RadioButton rbThree;

    @Bind(R.id.rb_two)
    RadioButton rbTwo;

    @Bind(R.id.rg_tabs)
    RadioGroup rgTabs;

    @Bind(R.id.v_line)
    View vLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. loadFlags fills the flags and tabMode that setupViewPager reads, and
        // setupListeners iterates the fragments list that setupViewPager creates.
        super.onCreate(savedInstanceState);
        loadFlags();
        // 初始化RN页面
        initReactView();
        setupToolbar();
        setupViewPager();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check means resuming only notifies a React instance that already exists and does not
        // create one.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the reference is dropped, so the React app attached to
        // it is torn down with the activity.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
    }

    private void initReactView() {
        // NativeShopManager is given the page name before the React app starts. The root view is
        // added to the container but set INVISIBLE, so it still takes its layout space without
        // being drawn.
        NativeShopManager.setCurrentPage(getPageName());
        reactRootView = createReactRootView();
        reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), getAppKey(), null);
        llRnContainer.addView(reactRootView);
        reactRootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Factory hook that subclasses can override to supply a different root view.
     */
    protected ReactRootView createReactRootView() {
        return new ReactRootView(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When a React instance exists, the intent goes only to it and super.onNewIntent is
        // skipped.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
        }
        else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the listener from the latest requestPermissions call. A newer request replaces it.
     */
    @Nullable
    private PermissionListener permissionListener;


    @TargetApi(23)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the platform request, which is only available from API 23,
        // so a result that arrives reaches this listener.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults) {
        // The listener is cleared only when it returns true. If it returns false, it stays in
        // place for later results.
        if (permissionListener != null &&
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    protected ReactNativeHost getReactNativeHost() {
        return BasePageActivity.reactNativeHostOf(getApplication());
    }

    protected boolean isReactEnabled() {
        return true;
    }

    /**
     * Set as the current page on NativeShopManager in initReactView.
     */
    protected String getPageName() {
        return "OneKeySearchOrder";
    }

    /**
     * Component name passed to startReactApplication.
     */
    protected String getAppKey() {
        return "ShopCenterReact";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the fade animations when the activity finishes through back or the cancel menu
        // item.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void loadFlags() {
        elemeEnabled = AppSession.isElemeEnabled();
        meituanEnabled = AppSession.isMeituanEnabled();
        baiduEnabled = AppSession.isBaiduEnabled();
        tabMode = TabIndexHelper.getTabMode(elemeEnabled, meituanEnabled, baiduEnabled);
    }

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so the search menu can be inflated into it. The title
        // is hidden.
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupViewPager() {
        fragments = createFragments(getSupportFragmentManager());
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);

        customViewPager.setAdapter(pagerAdapter);
        // Enables swiping between pages in addition to tapping the tabs.
        customViewPager.setCanScroll(true);
        // Passes the real fragment count, so the tab layout matches the number of enabled flags.
        setupTabs(fragments.size(), tabMode);
    }

    private void setupListeners() {
        customViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case checks the matching radio button and stores the tab index
                // TabIndexHelper derives from the position. It then tells every fragment the
                // current page. Checking a radio can fire the group listener below, which asks the
                // pager for the page it is already showing.
                switch (position) {
                    case 0:
                        rbOne.setChecked(true);
                        AppSession.setSelectedTab(TabIndexHelper.getTabIndex(0, tabMode));
                        for (Fragment fragment : fragments) {
                            ((OneClickSearchFragment) fragment).onTabSelected(customViewPager.getCurrentItem());
                        }
                        break;
                    case 1:
                        rbTwo.setChecked(true);
                        AppSession.setSelectedTab(TabIndexHelper.getTabIndex(1, tabMode));
                        for (Fragment fragment : fragments) {
                            ((OneClickSearchFragment) fragment).onTabSelected(customViewPager.getCurrentItem());
                        }
                        break;
                    case 2:
                        rbThree.setChecked(true);
                        AppSession.setSelectedTab(TabIndexHelper.getTabIndex(2, tabMode));
                        for (Fragment fragment : fragments) {
                            ((OneClickSearchFragment) fragment).onTabSelected(customViewPager.getCurrentItem());
                        }
                        break;
                    default:
                        break;

                }

            }

        });

        // Maps radio ids to pages 0, 1 and 2. Together with the page listener, this keeps the tabs
        // and the pager in step whichever one the user touches.
        rgTabs.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_one:
                    customViewPager.setCurrentItem(0);
                    break;
                case R.id.rb_two:
                    customViewPager.setCurrentItem(1);
                    break;
                case R.id.rb_three:
                    customViewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        });

    }


    /**
     * Fragments are added in a fixed order, and each receives its list position (list.size()
     * before the add). For example, if only the second and third flags are set, those fragments
     * get positions 0 and 1.
     */
    private ArrayList<Fragment> createFragments(FragmentManager fragmentManager) {
        ArrayList<Fragment> list = new ArrayList<>();
        if (elemeEnabled) {
            list.add(OneClickSearchFragment.findOrCreate(fragmentManager, "eleme", list.size()));
        }
        if (meituanEnabled) {
            list.add(OneClickSearchFragment.findOrCreate(fragmentManager, "meituan", list.size()));
        }
        if (baiduEnabled) {
            list.add(OneClickSearchFragment.findOrCreate(fragmentManager, "baidu", list.size()));
        }
        return list;
    }


    private void setupTabs(int count, int tabMode) {
        // Hands the indicator line to the pager before its visibility is decided.
        customViewPager.setIndicatorLine(vLine);
        // With a single page, the tabs and indicator are hidden and the stored tab is set to the
        // first tab for this tabMode, because no page change will ever store it.
        if (count == 1) {
            rgTabs.setVisibility(View.GONE);
            llLineContainer.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            AppSession.setSelectedTab(TabIndexHelper.getFirstTabIndex(tabMode));
        }
        else {
            rgTabs.setVisibility(View.VISIBLE);
            updateTabLabels(count, tabMode);
            llLineContainer.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            // Restoring the selection is posted to run later on the UI thread, after onCreate has
            // finished.
            rgTabs.post(() -> syncTabSelection());
        }
    }

    private void updateTabLabels(int count, int tabMode) {
        // With two pages the third radio is hidden. Labels are still set on all three buttons.
        if (count == 2) {
            rbThree.setVisibility(View.GONE);
        }
        if (count == 3) {
            rbThree.setVisibility(View.VISIBLE);
        }
        String tab1 = TabIndexHelper.getTabLabel(0, tabMode);
        String tab2 = TabIndexHelper.getTabLabel(1, tabMode);
        String tab3 = TabIndexHelper.getTabLabel(2, tabMode);
        rbOne.setText(tab1);
        rbTwo.setText(tab2);
        rbThree.setText(tab3);
    }

    // restores the page and radio button of the last selected tab
    final void syncTabSelection() {
        // A computed position outside 0 to 2 still goes to setCurrentItem but leaves the radio
        // buttons unchanged.
        int tabSelected = TabIndexHelper.getTabIndex(AppSession.getSelectedTab(), tabMode);
        customViewPager.setCurrentItem(tabSelected);
        if (tabSelected == 0) {
            rbOne.setChecked(true);
            rbTwo.setChecked(false);
            rbThree.setChecked(false);
        }
        else if (1 == tabSelected) {
            rbOne.setChecked(false);
            rbTwo.setChecked(true);
            rbThree.setChecked(false);
        }
        else if (2 == tabSelected) {
            rbOne.setChecked(false);
            rbTwo.setChecked(false);
            rbThree.setChecked(true);
        }
    }

    /**
     * 搜索按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        SearchActionProvider searchProvider = new SearchActionProvider(this, R.string.one_click_search_hint);
        MenuItemCompat.setActionProvider(item, searchProvider);
        // Each text change goes to onSearchQueryChanged, and a submitted search goes to
        // searchWithText.
        searchProvider.setOnQueryTextChangeListener(this::onSearchQueryChanged);
        searchProvider.setOnSearchListener(this::searchWithText);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel behaves exactly like back, including the fade transition.
        if (item.getItemId() == R.id.menu_cancel) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void searchWithText(TextView view) {
        // Every fragment receives the trimmed text and the current page index, not only the
        // visible fragment.
        for (Fragment fragment : fragments) {
            ((OneClickSearchFragment) fragment)
                .loadOrdersFor(view.getText().toString().trim(), customViewPager.getCurrentItem());
        }
    }

    private void onSearchQueryChanged(CharSequence newQuery) {
        // An emptied query reloads every fragment at once with an empty filter.
        if (TextUtils.isEmpty(newQuery)) {
            for (Fragment fragment : fragments) {
                ((OneClickSearchFragment) fragment).loadOrdersFor("", customViewPager.getCurrentItem());
            }
        }
        else {
            // Each non-empty change builds its own one-item stream, so each change loads after its
            // own 200 ms delay. Debounce without a scheduler runs on RxJava's computation
            // scheduler, so this callback runs off the main thread.
            Observable.just("")
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    for (Fragment fragment : fragments) {
                        ((OneClickSearchFragment) fragment)
                            .loadOrdersFor(newQuery.toString().trim(), customViewPager.getCurrentItem());
                    }
                });
        }
    }

    public static void start(BaseActivity activity) {
        // Launches with request code 0, so any result comes back to the calling activity's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, OneClickSearchActivity.class), 0);
    }

}
