/*
 * Configures an Android Toolbar for a chat screen from the launch Intent's extras: the custom
 * title area, the navigation button, the overflow icon and the menu items built from Bundles. The
 * title area shows one of three things: a group-tag header, a plain title and subtitle, or member
 * icons loaded asynchronously. Menu, navigation and member-status handlers are created by class
 * name through an EIMClassLoader. A connection listener swaps the title area for a progress text.
 * Tip popups keyed by MenuItem are shown on layout and hidden on click, after a delay or on
 * detach.
 */
package me.ele.im.uikit.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import compat.ContextColors;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.limoo.KeyBoardMenuManager;
import me.ele.im.limoo.PhoneMenuManager;
import me.ele.im.limoo.activity.LIMMenuCallback;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.EIMLaunchIntent;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMMenuCallback;
import me.ele.im.uikit.EIMNavigationCallback;
import me.ele.im.uikit.EIMemberStatusListener;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.negativerating.NegativeRatingManager;
import me.ele.im.uikit.text.ProgressText;


import p.r.o.x.y.PrivacyApi;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.resources.ViewIds;



/**
 * Owns one toolbar for its whole life. Most other fields are filled in by setup and read later by
 * the listeners it installs, so setup must run first.
 */
public class MenuController {
    private static final String TAG = "MenuController";
    private final Toolbar toolbar;
    private ProgressText progressText;
    private FrameLayout frameLayout;
    private EIMMenuCallback menuCallback;
    private LIMMenuCallback lmenuCallback;
    private EIMNavigationCallback navigationCallback;
    /**
     * Created lazily for the first item that has a tip. Identity keys match the exact MenuItem
     * that setMenuView added and that ActionMenuItemView.getItemData hands back. Entries are only
     * added by setMenuView, so once an entry is removed by a click or auto-hide, that tip never
     * shows again.
     */
    private IdentityHashMap<MenuItem, MenuTipsView> menuTipsMap;
    /**
     * Built once by updateTitle when the member list is non-empty, then reused by later updates.
     */
    private NavBarMemberIconsViewController memberIconsViewController = null;
    /**
     * Held weakly so the controller does not keep the activity alive; updateTitle and the default
     * back action read it through get().
     */
    private WeakReference<Activity> activityRef;

    /**
     * The subscription from setup's member-info request, kept so destory can cancel it.
     */
    private Disposable memberDisposable;
    private String mConversationId;
    private EIMemberStatusListener memberStatusListener;
    //banner
    private Bundle bannerBundle;
    /**
     * Read by getUserId and onDisconnected of the connection listener below.
     */
    private String eimUserId;
    /**
     * Registered at the end of setup and removed in destory. Each state shows either the custom
     * title frame or the progress text, never both at once.
     */
    private EIMConnectStatusListener connectStatusListener = new EIMConnectStatusListener() {
        @Override
        public void onConnected(String userId) {
            progressText.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onConnecting(String userId) {
            // Connecting state: the text is shown in progress mode and the title frame is hidden.
            progressText.setText("连接中");
            progressText.setVisibility(View.VISIBLE);
            progressText.setIsProgress(true);
            frameLayout.setVisibility(View.GONE);
        }

        @Override
        public void onDisconnected(String userId) {
            // While EIMManager still reports this user as logged in, the disconnected state is
            // ignored and the views stay as they were.
            if (EIMManager.isLogin(eimUserId)) {
                return;
            }
            progressText.setText("未连接");
            progressText.setVisibility(View.VISIBLE);
            progressText.setIsProgress(false);
            frameLayout.setVisibility(View.GONE);
        }

        @Override
        public String getUserId() {
            return eimUserId;
        }
    };

    /**
     * Both views are looked up inside the toolbar. setup and the connection listener use them
     * without null checks, so the toolbar layout must contain both ids.
     */
    public MenuController(Toolbar toolbar) {
        this.toolbar = toolbar;
        frameLayout = (FrameLayout) toolbar.findViewById(ViewIds.toolbar_layout_custom);
        progressText = (ProgressText) toolbar.findViewById(ViewIds.toolbar_progress_text);
    }

    /**
     * Reports the back click with the conversation's default tracking map. The three-part
     * identifier is formatted from fixed constants.
     */
    private void UTClickBack(View v) {
        EIMUTManager.getInstance().trackClickEvent(v, "IM",
                "Click_IM_exit",
                String.format("%s.%s.%s", "bx24059", "cx90139", "dx89019"),
                EIMUTManager.getDefaultMap(mConversationId));
    }

    private void UTClickMenu(View v, int menuIndex, String menuTitle) {
        // Each call gets its own map from getDefaultMap, and the menu title is added to it under a
        // fixed key.
        Map<String, String> defaultMap = EIMUTManager.getDefaultMap(mConversationId);
        defaultMap.put("limoo_biztype_ext", menuTitle);
        EIMUTManager.getInstance().trackClickEvent(v, "IM",
                "Click_IM_moremenu",
                String.format("%s.%s.%s", "bx24059", "cx90155", "dx89035"),
                defaultMap);
    }

    private void UTExposureBack(View toolbar) {
        EIMUTManager.getInstance().trackExposureView(toolbar, "IM",
                "Expo_IM_exit",
                String.format("%s.%s.%s", "bx24059", "cx90139", "dx89019"),
                EIMUTManager.getDefaultMap(mConversationId));
    }

    /**
     * Returns the first bundle whose type extra is the CALL_KNIGHT constant, or null if the list
     * is empty or has no match. Reference comparison works here because enum constants are
     * singletons.
     */
    private Bundle getCallKnightMenuBundle(ArrayList<Bundle> menuBundleList) {
        int size = menuBundleList.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = menuBundleList.get(i);
            if (bundle.getSerializable("me.ele.im.action.TYPE") == EIMLaunchIntent.MenuType.CALL_KNIGHT) {
                return bundle;
            }
        }
        return null;
    }

    private String getGroupName() {
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        if (conversation != null) {
            return conversation.getName();
        }
        return null;
    }

    /**
     * Folds an empty tag to null so callers see one value for "no tag".
     */
    private String getGroupTag() {
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        if (conversation != null) {
            String tag = conversation.getGroupTag();
            if (!TextUtils.isEmpty(tag)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Reads a class name from the extra, loads it with customData through the loader and calls its
     * no-arg constructor. An empty name or a null loader yields null. Any load, cast or
     * construction failure is rethrown as a RuntimeException, so a bad class name aborts setup.
     */
    private EIMMenuCallback getMenuCallback(EIMClassLoader classLoader, Intent intent, Bundle customData) {
        try {
            String menuCallbackClassName = intent.getStringExtra("me.ele.im.extra.MENU_CALLBACK");
            if (!TextUtils.isEmpty(menuCallbackClassName) && classLoader != null) {
                Class c = classLoader.loadClass(customData, menuCallbackClassName);
                return (EIMMenuCallback) c.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Same loading pattern as getMenuCallback, read from the navigation callback extra.
     */
    private EIMNavigationCallback getNavigationCallback(EIMClassLoader classLoader, Intent intent, Bundle customData) {
        try {
            String navigationCallbackClassName = intent.getStringExtra("me.ele.im.extra.NAVIGATION_CALLBACK");
            if (!TextUtils.isEmpty(navigationCallbackClassName) && classLoader != null) {
                Class c = classLoader.loadClass(customData, navigationCallbackClassName);
                return (EIMNavigationCallback) c.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Same loading pattern again, for the callback that receives string action types.
     */
    private LIMMenuCallback getlMenuCallback(EIMClassLoader classLoader, Intent intent, Bundle customData) {
        try {
            String menuCallbackClassName = intent.getStringExtra("me.ele.im.extra.LMENU_CALLBACK");
            if (!TextUtils.isEmpty(menuCallbackClassName) && classLoader != null) {
                Class c = classLoader.loadClass(customData, menuCallbackClassName);
                return (LIMMenuCallback) c.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Picks the legacy or the default title layout by a boolean extra and appends it to the frame
     * without clearing it. It then fills the title and subtitle through setTitle, which finds
     * those views anywhere in the toolbar. Any exception is swallowed, leaving the frame as it
     * was.
     */
    private void inflateTitleBarAndUpdate(Activity activity, Intent intent) {
        try {
            int layoutId = intent.getBooleanExtra("me.ele.im.extra.LEGACY_TITLE_BAR", false)
                    ? LayoutIds.im_view_toolbar_custom_title_legacy
                    : LayoutIds.im_view_toolbar_custom_title;
            View v = LayoutInflater.from(activity).inflate(layoutId, null);
            frameLayout.addView(v);

            setTitle(intent.getStringExtra("me.ele.im.extra.TITLE"), intent.getStringExtra("me.ele.im.extra.SUB_TITLE"));

        } catch (Exception e) {

        }
    }

    /**
     * The list index doubles as the MenuItem id, and the findItem check makes repeated calls for
     * the same index do nothing. Example: a mute item plus two intent items get ids 0, 1 and 2.
     * The bundle's own ID is used only for the mute check and the menuCallback argument.
     */
    private void setMenuView(final Activity activity, Bundle menu, final Bundle customData, final int index, final ArrayList<Bundle> menuBundleList) {
        EIMLogUtil.i("MenuController", "setMenuView start index:" + index);
        if (menu == null) {
            return;
        }
        MenuItem menuItemTmp = toolbar.getMenu().findItem(index);
        if (menuItemTmp != null) {
            // 已经setMenuView过
            return;
        }

        final int id = menu.getInt("me.ele.im.action.ID");
        // action icon
        Bitmap actionIcon = menu.getParcelable("me.ele.im.action.ICON");
        // title
        final String title = menu.getString("me.ele.im.action.TITLE");
        final boolean isOverFlow = menu.getBoolean("me.ele.im.action.OVERFLOW");
        final String tips = menu.getString("me.ele.im.action.TIPS");
        final String actionType = menu.getString("me.ele.im.action.ACTION");
        final MenuItem menuItem = toolbar.getMenu().add(Menu.NONE, index, Menu.NONE, title);
        // Overflow items go into the popup (NEVER); all others are pinned to the bar (ALWAYS).
        menuItem.setShowAsAction(isOverFlow ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (actionIcon != null) {
            menuItem.setIcon(new BitmapDrawable(activity.getResources(), actionIcon));
        }
        // Items whose title PhoneMenuManager recognizes stay in the menu but are added invisible.
        if (PhoneMenuManager.getInstance().isMenu(title)) {
            menuItem.setVisible(false);
        }
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A click dismisses and forgets this item's tip, so later layout passes won't show
                // it again.
                if (menuTipsMap != null) {
                    MenuTipsView menuTipsView = menuTipsMap.remove(item);
                    if (menuTipsView != null && menuTipsView.isShowing()) {
                        menuTipsView.hide();
                    }
                }

                // The mute item is handled locally and consumed whether or not any callback is
                // set.
                if (id == MuteMenu.MUTE_ID) {
                    MuteMenu.onMenuClick(item, item.getTitle());
                    return true;
                } else {
                    UTClickMenu(item.getActionView(), index + 1, title);
                    Bundle finalBundle = null;
                    // The callback gets a new Bundle, so merging banner data never changes the
                    // shared customData.
                    if (customData == null) {
                        finalBundle = new Bundle();
                    } else {
                        finalBundle = new Bundle(customData);
                    }

                    if (menuCallback != null || lmenuCallback != null) {
                        if (bannerBundle != null) {
                            // putAll lets banner keys override custom-data keys of the same name.
                            finalBundle.putAll(bannerBundle);
                        }
                        // A non-empty action string with lmenuCallback present wins. Otherwise
                        // menuCallback gets the numeric id. Example: an empty action with both
                        // callbacks set calls menuCallback.onMenuClick(activity, id, bundle).
                        if (!TextUtils.isEmpty(actionType) && lmenuCallback != null) {
                            lmenuCallback.onMenuClick(activity, actionType, finalBundle);
                        } else if (menuCallback != null) {
                            menuCallback.onMenuClick(activity, id, finalBundle);
                        }
                        return true;
                    }
                }
                // With no callback the click is not consumed, so normal menu handling continues.
                return false;
            }
        });
        // The tip view is only created here; showTips displays it once the item has a view in the
        // bar.
        if (!TextUtils.isEmpty(tips)) {
            if (menuTipsMap == null) {
                menuTipsMap = new IdentityHashMap<>();
            }
            MenuTipsView menuTipsView = new MenuTipsView(activity, tips);
            menuTipsMap.put(menuItem, menuTipsView);
        }
        EIMLogUtil.i("MenuController", "setMenuView start");
    }

    /**
     * Tears down the member icons, cancels the member subscription if it is still active, and
     * unregisters the connection listener that setup added.
     */
    public void destory() {
        NavBarMemberIconsViewController iconsViewController = memberIconsViewController;
        if (iconsViewController != null) {
            iconsViewController.destory();
        }

        Disposable disposable = memberDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EIMManager.removeConnectStatusListener(connectStatusListener);
    }

    /**
     * A null title leaves the current text unchanged. The subtitle is hidden when null or empty.
     * Example: setTitle("A", "") shows "A" and hides the subtitle, keeping its old text.
     */
    public void setTitle(String title, String subTitle) {
        TextView titleTV = (TextView) toolbar.findViewById(ViewIds.title);
        if (titleTV != null && title != null) {
            titleTV.setText(title);
        }
        TextView subTitleTV = (TextView) toolbar.findViewById(ViewIds.sub_title);
        if (subTitleTV != null) {
            if (subTitle != null) {
                subTitleTV.setText(subTitle);
            }
            subTitleTV.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    public void setup(final Activity activity, final Intent intent, final MemberManager memberManager, boolean isSystem) {
        EIMLogUtil.i("MenuController", "setup start");
        activityRef = new WeakReference<>(activity);
        // The loader comes from a custom system-service name. If it is null, every callback lookup
        // yields null instead of loading a class.
        EIMClassLoader classLoader = (EIMClassLoader) activity.getSystemService("me.ele.im.service.CLASS_LOADER");
        memberStatusListener = setupMemberStatusListener(intent, classLoader);
        if (intent != null) {
            mConversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
            eimUserId = intent.getStringExtra("me.ele.im.extra.EIM_USER_ID");
        } else {
            // Without an intent, falls back to the current conversation and current user.
            mConversationId = EIMConvManager.getInstance().getCid();
            eimUserId = EIMUserManager.INT().getCurrentUserId();
        }

        // init frame layout width/height
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        // The frame fills the toolbar's width, and the inset after the navigation icon is zeroed
        // so the custom view starts right after the icon.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;

        frameLayout.setLayoutParams(layoutParams);
        toolbar.setContentInsetStartWithNavigation(0);


        // when title bar should be shown
        String groupTag = getGroupTag();
        // Title priority: a non-empty group tag, then the forced plain title, then member icons
        // fetched on an io thread and delivered on the main thread.
        if (!TextUtils.isEmpty(groupTag)) {
            showGroupTag(activity, groupTag, intent);
        } else if (isForceShowTitle(intent)) {
            //走旧逻辑
            inflateTitleBarAndUpdate(activity, intent);
        } else {
            memberManager.getMemberInfos()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MemberInfo>>() {
                @SuppressLint("CheckResult")
                @Override
                public void onNext(List<MemberInfo> memberInfos) {
                    // The emitted list is ignored; updateTitle reads the MemberManager singleton's
                    // list. Each emission runs updateTitle again.
                    updateTitle(memberManager, intent);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed member fetch falls back to the plain title bar.
                    inflateTitleBarAndUpdate(activity, intent);
                }

                @Override
                public void onSubscribe(Disposable memberInfosStrictDisposable) {
                    // Kept so destory can cancel the request.
                    memberDisposable = memberInfosStrictDisposable;
                }
            });

        }


        Resources resources = activity.getResources();
        // nav button
        Bitmap closeBtnBm = null;
        // Uses the icon from the close-button bundle if present, otherwise the default back
        // drawable.
        Bundle closeBtnBundle = intent.getBundleExtra("me.ele.im.extra.CLOSE_BUTTON");
        if (closeBtnBundle != null) {
            closeBtnBm = closeBtnBundle.getParcelable("me.ele.im.action.ICON");
        }
        if (closeBtnBm != null) {
            toolbar.setNavigationIcon(new BitmapDrawable(resources, closeBtnBm));
        } else {
            toolbar.setNavigationIcon(DrawableIds.im_ic_nav_back);
        }
        navigationCallback = getNavigationCallback(classLoader, intent, intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    UTClickBack(v);

                    //收起键盘
                    Utils.hideKeyboard(v);

                    // A loaded navigation callback replaces the default finish behavior entirely.
                    if (navigationCallback != null) {
                        // custom navigation callback
                        navigationCallback.onNavigationClick(v.getContext(), activity);
                    } else {
                        // default: finish the activity
                        if (activityRef.get() != null) {
                            // Finishes only if the activity is still reachable. Exceptions are
                            // printed so a failing handler can't crash the click.
                            activityRef.get().finishAfterTransition();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The back-button exposure is reported once per setup call.
        UTExposureBack(toolbar);
        // overflow icon
        Bitmap overFlowIconBm = intent.getParcelableExtra("me.ele.im.extra.OVERFLOW_ICON");
        if (overFlowIconBm != null) {
            toolbar.setOverflowIcon(new BitmapDrawable(resources, overFlowIconBm));
        } else {
            toolbar.setOverflowIcon(ContextColors.getDrawable(activity, DrawableIds.im_ic_action_overflow));
        }
        String titleStr = intent.getStringExtra("me.ele.im.extra.TITLE");
        String titleStr2 = titleStr;
        // Null or empty titles go to NegativeRatingManager unchanged; other titles have one fixed
        // substring replaced by another.
        if (!TextUtils.isEmpty(titleStr)) {
            titleStr2 = titleStr.replace("沟通", "顾客");
        }
        NegativeRatingManager.getInstance().setNickName(titleStr2);
        // menu bundles
        final ArrayList<Bundle> menuBundleList = new ArrayList<>();
        // Resets the keyboard menu's hide flag on every setup before the list is rebuilt.
        KeyBoardMenuManager.getInstance().setHideMenu(false);
        try {
            // The mute item is added first, so it always gets index 0. If there is no current
            // conversation the call throws, and the exception is printed and the mute item
            // skipped.
            if (isSystem) {
                // mute menu item
                Bundle muteMenu = MuteMenu.createMenuItem(resources, EIMConvManager.getInstance().getConversation().getMuteNotification());
                menuBundleList.add(muteMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // A missing extra makes addAll throw; that is printed, and the list keeps only what
            // was already added.
            ArrayList<Bundle> rightTopMenus = intent.getParcelableArrayListExtra("me.ele.im.extra.MENU_ITEMS");
            menuBundleList.addAll(rightTopMenus);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // KeyBoardMenuManager sees the full list, mute item included, before any MenuItem is
        // created.
        KeyBoardMenuManager.getInstance().initTitle(menuBundleList);

        Bundle customDataBundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        menuCallback = getMenuCallback(classLoader, intent, customDataBundle);
        lmenuCallback = getlMenuCallback(classLoader, intent, customDataBundle);
        int menuNum = menuBundleList.size();
        Menu menu = toolbar.getMenu();
        for (int index = 0; index < menuNum; index++) {
            setMenuView(activity, menuBundleList.get(index), customDataBundle, index, menuBundleList);
        }
        // Reflective call on MenuBuilder.setOptionalIconsVisible(true). Failures are printed and the menu stays
        // as built.
        makeOptionalIconsVisible(menu);
        // Writes appcompat's static popup item layout, so it affects every StandardMenuPopup in
        // the process, not just this toolbar.
        setMenuItemLayoutRes(LayoutIds.im_popup_menu_item);
        // Runs on every layout pass and is never removed; showTips throttles itself.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTips(toolbar);
            }
        });
        toolbar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Tips are hidden but kept in the map, so the next layout pass after reattaching
                // can show them again.
                if (menuTipsMap != null && !menuTipsMap.isEmpty()) {
                    Iterator<MenuTipsView> iterator = menuTipsMap.values().iterator();
                    while (iterator.hasNext()) {
                        MenuTipsView menuTipsView = iterator.next();
                        menuTipsView.hide();
                    }
                }
            }
        });
        EIMManager.addConnectStatusListener(connectStatusListener);
        EIMLogUtil.i("MenuController", "setup end");
    }

    /**
     * Does nothing until updateTitle has built the icon controller.
     */
    public void updateMemberIcons(List<MemberInfo> memberInfoList) {
        if (memberIconsViewController != null) {
            memberIconsViewController.updateMemberIcons(memberInfoList);
        }
    }

    @SuppressLint("CheckResult")
    public void updateTitle(MemberManager memberManager, Intent intent) {
        EIMLogUtil.i("MenuController", "updateTitle start");
        List<MemberInfo> memberInfoList = MemberManager.INT().getMemberList();
        if (memberInfoList == null || memberInfoList.isEmpty()) {
            inflateTitleBarAndUpdate(activityRef.get(), intent);
        } else {
            if (memberIconsViewController == null) {
                // First call only: replaces whatever the frame holds with the icon layout. Later
                // calls reuse the controller and call setup on it again.
                View view = LayoutInflater.from(activityRef.get()).inflate(LayoutIds.im_view_toolbar_custom_icon, null);
                frameLayout.removeAllViews();
                frameLayout.addView(view);
                memberIconsViewController = new NavBarMemberIconsViewController((LinearLayout) view);
            }
            memberIconsViewController.setup(activityRef.get(), intent, memberManager, memberStatusListener);
        }
        EIMLogUtil.i("MenuController", "updateTitle end");
    }

    private void autoHideTips(final MenuItem item) {
        // After 2000 ms on the UI handler, removes and hides the item's tip. If a click already
        // removed it, remove returns null and nothing happens.
        UI.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MenuTipsView menuTipsView = menuTipsMap.remove(item);
                if (menuTipsView != null && menuTipsView.isShowing()) {
                    menuTipsView.hide();
                }
            }
        }, 2000);
    }

    @SuppressLint("RestrictedApi")
    private void showTips(Toolbar toolbar) {
        // Throttles the frequent global-layout calls to at most one run per antiShakeCheck window
        // of 1000 ms.
        if (Utils.antiShakeCheck(1000)) {
            return;
        }
        if (menuTipsMap == null || menuTipsMap.isEmpty()) {
            return;
        }

        // Every tip is hidden first so the ones re-shown below are anchored to fresh item views.
        Iterator<MenuItem> iterator = menuTipsMap.keySet().iterator();
        while (iterator.hasNext()) {
            MenuItem item = iterator.next();
            MenuTipsView menuTipsView = menuTipsMap.get(item);
            menuTipsView.hide();
        }
        // Takes the first ActionMenuView child, which holds the bar's action items. Only items
        // drawn there as ActionMenuItemView can get a tip.
        ActionMenuView actionMenuView = null;
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof ActionMenuView) {
                actionMenuView = (ActionMenuView) view;
                break;
            }
        }
        if (actionMenuView == null) {
            return;
        }

        // show the tips anchored to each action item view that has one
        int size = actionMenuView.getChildCount();
        for (int i = 0; i < size; i++) {
            View itemView = actionMenuView.getChildAt(i);
            if (itemView instanceof ActionMenuItemView) {
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) itemView;
                MenuItem item = actionMenuItemView.getItemData();
                MenuTipsView menuTipsView = menuTipsMap.get(item);
                if (menuTipsView == null) {
                    continue;
                }
                menuTipsView.show(actionMenuItemView);
                // Each show schedules its own removal, so a tip is displayed for about two seconds
                // and then dropped for good.
                autoHideTips(item);
            }
        }
    }

    private void showGroupTag(Activity activity, String groupTag, Intent intent) {
        // Needs an activity, a non-empty tag and an intent; otherwise nothing is added.
        if (activity == null || TextUtils.isEmpty(groupTag) || intent == null) {
            return;
        }
        @SuppressLint("WrongConstant") View view = LayoutInflater.from(activity).inflate(LayoutIds.im_view_toolbar_custom_title2, frameLayout, false);
        frameLayout.addView(view);
        TextView groupTagTV = view.findViewById(ViewIds.group_tag);
        // Example: the tag "ABCDEF" is shown as "ABCD".
        groupTagTV.setText(groupTag.length() > 4 ? groupTag.substring(0, 4) : groupTag); // group tag length <= 4

        TextView titleTV = view.findViewById(ViewIds.title);
        String title = intent.getStringExtra("me.ele.im.extra.TITLE");
        if (TextUtils.isEmpty(title)) {
            // With no title extra, the conversation's name is used.
            title = getGroupName();
        }
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            // Titles of 9 or 10 characters only get smaller fonts (16sp title, 10sp tag). Longer
            // ones are also cut: a 12-character title shows its first 10 characters plus "...".
            if (title.length() > 8) {
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                groupTagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            titleTV.setText(title.length() > 10 ? title.substring(0, 10) + "..." : title);
        }
    }

    /**
     * An empty value clears the text and hides the view; any other value is set and the view is
     * shown.
     */
    private void setText(@NonNull TextView textView, @NonNull String textValue) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(textValue)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(textValue);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null intent or a missing flag means no forced title.
     */
    private boolean isForceShowTitle(Intent intent) {
        if (intent == null) return false;
        return intent.getBooleanExtra("me.ele.im.extra.be.force.show.TITLE", false);
    }

    /**
     * Loads the adapter named in the intent. Unlike the callback loaders, any failure, including a
     * null name or loader, is printed and yields null rather than being rethrown.
     */
    private EIMemberStatusListener setupMemberStatusListener(Intent intent, EIMClassLoader classLoader) {
        String adaptorClassName = intent.getStringExtra("me.ele.im.extra.MEMBER_STATUS_ADAPTER");
        Bundle customData = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        try {
            Class clazz = classLoader.loadClass(customData, adaptorClassName);
            return (EIMemberStatusListener) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Looks up the method on MenuBuilder and opens access before invoking it through
     * PrivacyApi.invoke with true.
     */
    private static void makeOptionalIconsVisible(Menu menu) {
        try {
            Method m = MenuBuilder.class.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            PrivacyApi.invoke(m, menu, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ITEM_LAYOUT is static, so the field is opened and set with a null target object.
     */
    private static void setMenuItemLayoutRes(@LayoutRes int menuItemLayoutRes) {
        try {
            Field menuItemLayout = Class.forName("androidx.appcompat.view.menu.StandardMenuPopup").getDeclaredField("ITEM_LAYOUT");
            menuItemLayout.setAccessible(true);
            menuItemLayout.set(null, menuItemLayoutRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bundle getBannerBundle() {
        return bannerBundle;
    }

    public void refreshKeyBoardMenu(String params) {
        // Hands the toolbar and the raw params to KeyBoardMenuManager, which does the refresh.
        KeyBoardMenuManager.getInstance().refreshMenu(toolbar, params);
    }

    public void setBannerBundle(Bundle bannerBundle) {
        // Only the reference is stored; the next menu click merges whatever this bundle holds at
        // that moment.
        this.bannerBundle = bannerBundle;
    }

    public void showPhoneMenu(Bundle bundle) {
        // Hands the bundle and the toolbar to PhoneMenuManager, which shows the menu.
        PhoneMenuManager.getInstance().showMenu(bundle, toolbar);
    }


}
