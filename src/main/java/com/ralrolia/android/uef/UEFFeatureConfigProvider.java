/*
 * Optionally supplies the name passed to reflective feature-module init.
 */
package com.ralrolia.android.uef;

public interface UEFFeatureConfigProvider {
    String getFeatureInitName();
}
