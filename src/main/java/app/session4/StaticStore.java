/*
 * Holds two process-wide static strings. primaryValue can only be written through this class,
 * while secondaryValue has both a getter and a setter.
 */
package app.session4;

public class StaticStore {
    private static String primaryValue;
    private static String secondaryValue;

    public static String getSecondaryValue() {
        return secondaryValue;
    }

    public static void setSecondaryValue(String secondaryValue) {
        StaticStore.secondaryValue = secondaryValue;
    }

    public static void setPrimaryValue(String primaryValue) {
        StaticStore.primaryValue = primaryValue;
    }
}
