/*
 * Contract that answers whether a named feature is enabled.
 */
package app.callback2;

public interface FeatureCheck extends BaseCallback {
    boolean isEnabled(String feature);
}
