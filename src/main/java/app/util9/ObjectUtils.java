package app.util9;

public class ObjectUtils {
    /**
     * Returns whether the given object is null; the message argument is not used.
     */
    public static boolean isNull(Object reference, String errorMessage)  {
        // Never throws; callers must act on the returned flag.
        return reference == null;
    }
}
