// Stand-in for React Native (com.facebook.react:react-native): a screen that shows one JS app component.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactRootView reactRootView;

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = new ReactRootView(this);
        ReactInstanceManager manager = getApplication() instanceof ReactApplication
                ? ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager() : null;
        reactRootView.startReactApplication(manager, getMainComponentName(), null);
        setContentView(reactRootView);
    }

    @Override
    protected void onDestroy() {
        reactRootView.unmountReactApplication();
        super.onDestroy();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
