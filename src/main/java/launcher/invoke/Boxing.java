/*
 * Wraps a primitive boolean in a new Boolean object for callers that need an Object.
 */
package launcher.invoke;

public final class Boxing {
    public static Object box(boolean b) {
        return new Boolean(b);
    }
}
