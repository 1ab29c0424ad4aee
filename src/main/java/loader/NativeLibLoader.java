package loader;

/**
 * Loads the native library a class binds its native methods to. A library that is not there
 * fails with UnsatisfiedLinkError, as System.loadLibrary does.
 */
public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    public static void load(String library) {
        System.loadLibrary(library);
    }

    public static void loadLibrary(String library) {
        System.loadLibrary(library);
    }
}
