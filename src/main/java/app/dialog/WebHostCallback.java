package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.util.List;

import me.ele.hb.hybird.model.FileChooserParams;
import me.ele.hb.hybird.model.FileChooserParamsModel;
import me.ele.hb.hybird.model.NavigatorRightMenu;
import me.ele.hb.hybird.plugin.HBCommonJsBridge;

/**
 * The screen that hosts a page (H5 or Weex): the page's events reach it, and the JS bridges drive
 * its title bar, menus, back handling and closing through it. Each method has a default, and the
 * names the bridges call lead to the names the screens implement.
 */
public interface WebHostCallback extends HybirdHost {

    // Page events.

    default void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    default void onPageReady() {
    }

    default void onReload() {
    }

    default boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    default boolean ignoreLoadResource() {
        return false;
    }

    /** Text the page reports that is not a url: its title. */
    default void onLoadResource(String title) {
        setPageTitle(title);
    }

    default void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    default void onHideCustomView() {
    }

    default boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    default boolean openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        return false;
    }

    default boolean interceptShowFileChooser(ValueCallback<Uri[]> callback, FileChooserParamsModel params) {
        return params instanceof FileChooserParams && onShowFileChooser(callback, (FileChooserParams) params);
    }

    default boolean interceptOpenFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        return openFileChooser(callback, acceptType, capture);
    }

    // Urls.

    default boolean shouldOverrideUrl(String url) {
        return shouldOverrideUrlLoading(url);
    }

    default boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    default boolean interceptUrlScheme(String url) {
        return shouldOverrideUrl(url);
    }

    default void setUrlWhitelist(List<String> rules) {
    }

    default void setForbiddenUrls(List<String> urls) {
        setUrlWhitelist(urls);
    }

    default void onListReceived(List<String> list) {
        setUrlWhitelist(list);
    }

    @Nullable
    default String getUserAgent(String userAgent) {
        return null;
    }

    @Nullable
    default String getCurrentUrl() {
        return null;
    }

    @Nullable
    default String getExtraValue(String key) {
        return getValue(key);
    }

    @Nullable
    default String getValue(String key) {
        return null;
    }

    // Title bar.

    default void setPageTitle(String title) {
    }

    default void setTitleText(String title) {
        setPageTitle(title);
    }

    default void setTitle(String title) {
        setPageTitle(title);
    }

    @Nullable
    default TextView getTitleView() {
        return null;
    }

    @Nullable
    default View getToolbarView() {
        return null;
    }

    @Nullable
    default View getTitleBarView() {
        return getToolbarView();
    }

    default void showToolbar() {
        showTitleBar();
    }

    default void hideToolbar() {
        hideTitleBar();
    }

    default void showTitleBar() {
    }

    default void hideTitleBar() {
    }

    default void showNaviBar() {
        showToolbar();
    }

    default void hideNaviBar() {
        hideToolbar();
    }

    default void setViewMode(int viewMode) {
    }

    default boolean isImmersiveMode() {
        return false;
    }

    default void setToolbarStyle(String style) {
    }

    default void setForegroundStyle(String style) {
        setToolbarStyle(style);
    }

    default void setToolbarBackground(Drawable drawable) {
    }

    default void setBackground(Drawable drawable) {
        setToolbarBackground(drawable);
    }

    default void setNavigatorGradual(HBCommonJsBridge.NavigatorGradual gradual) {
    }

    default void setToolbarGradual(HBCommonJsBridge.NavigatorGradual gradual) {
        setNavigatorGradual(gradual);
    }

    @Nullable
    default View.OnScrollChangeListener bindWebViewOnScrollListener() {
        return null;
    }

    @Nullable
    @Override
    default View.OnScrollChangeListener getOnScrollChangeListener() {
        return bindWebViewOnScrollListener();
    }

    // Right menus.

    default void setRightMenus(NavigatorRightMenu.NavigatorRightMenuItem[] items) {
    }

    default void setRightMenusWithListener(NavigatorRightMenu.NavigatorRightMenuItem[] items,
            NavigatorRightMenu.OnMenuItemClickListener listener) {
        setCustomRightMenus(items, listener);
    }

    default void setCustomRightMenus(NavigatorRightMenu.NavigatorRightMenuItem[] items,
            NavigatorRightMenu.OnMenuItemClickListener listener) {
    }

    default void setRightMenuItems(NavigatorRightMenu.NavigatorRightMenuItem[] items,
            NavigatorRightMenu.OnMenuItemClickListener listener) {
        setRightMenusWithListener(items, listener);
    }

    /** Clears the right menu (null) or sets one item. */
    default void setRightMenu(@Nullable NavigatorRightMenu.NavigatorRightMenuItem item) {
        setRightMenus(item == null ? null : new NavigatorRightMenu.NavigatorRightMenuItem[]{item});
    }

    // Back and closing.

    default void enableBackControl() {
    }

    default void enableHookNativeBack() {
        enableBackControl();
    }

    default void registerBackListener() {
        enableBackControl();
    }

    default boolean handledByHost() {
        return false;
    }

    /** Goes back in the page; true when the page took the back press. */
    default boolean goBack() {
        return false;
    }

    default void closePage() {
    }

    default void close() {
        closePage();
    }

    default void finishPage() {
        closePage();
    }

    // Hosting.

    @Nullable
    default FragmentManager getHostFragmentManager() {
        return null;
    }

    @Nullable
    default Fragment getHostFragment() {
        return null;
    }
}
