/*
 * Holds two mutable static switches: enabled starts true and forced starts false.
 */
package app.config4;

public class FeatureFlags {

    public static boolean enabled = true;

    public static boolean forced = false;
}
