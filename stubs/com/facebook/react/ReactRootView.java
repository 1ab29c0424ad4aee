// Stand-in for React Native (com.facebook.react:react-native): the view a JS app component renders into.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = manager;
        this.moduleName = moduleName;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
    }

    public String getJSModuleName() {
        return moduleName;
    }
}
