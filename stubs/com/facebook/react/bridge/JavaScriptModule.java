// Stand-in for React Native (com.facebook.react:react-native): marker of a JS module interface.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
