// Stand-in for React Native (com.facebook.react:react-native): an Application that owns a host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
