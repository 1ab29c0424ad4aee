package me.ele.shopcenter.components;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import me.ele.shopcenter.service.react.NativeShopManager;

/**
 * A screen drawn by the React Native app: it tells the JS side its page name, then shows the app's
 * root view and keeps the React instance in step with its lifecycle and back key.
 */
public abstract class BasePageActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    private static final String APP_NAME = "ShopCenterReact";
    /** The instance the pages share when the process runs another Application than AppApplication. */
    private static ReactNativeHost sharedHost;
    private ReactRootView reactRootView;

    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeShopManager.setCurrentPage(getPageName());
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), APP_NAME, null);
        setContentView(reactRootView);
    }

    protected ReactNativeHost getReactNativeHost() {
        return reactNativeHostOf(getApplication());
    }

    /**
     * The React Native host of the application, or one shared host when the application that
     * runs the process is not the components version's.
     */
    public static ReactNativeHost reactNativeHostOf(android.app.Application application) {
        if (application instanceof ReactApplication) {
            return ((ReactApplication) application).getReactNativeHost();
        }
        if (sharedHost == null) {
            sharedHost = new ReactNativeHost(application) {
            };
        }
        return sharedHost;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
