/*
 * Lazily created singleton that holds one compiled pattern for ${...} placeholders.
 */
package app.template2;

import java.util.regex.Pattern;

public class PlaceholderMatcher {

    private static PlaceholderMatcher sPlaceholderMatcher;

    private static final Object lock = new Object();

    public final Pattern placeholderPattern;

    private PlaceholderMatcher() {
        // The reluctant .*? stops each match at the first '}', so ${a}-${b} gives two matches, not
        // one.
        placeholderPattern = Pattern.compile("\\$\\{.*?\\}");
    }

    public static PlaceholderMatcher getInstance() {
        synchronized (lock) {
            if (sPlaceholderMatcher == null) {
                sPlaceholderMatcher = new PlaceholderMatcher();
            }
            return sPlaceholderMatcher;
        }
    }

}
