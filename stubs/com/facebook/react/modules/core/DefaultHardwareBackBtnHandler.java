// Stand-in for React Native (com.facebook.react:react-native): back handling when JS does not take the key.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
