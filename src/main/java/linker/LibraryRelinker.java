package linker;

import android.content.Context;

/**
 * Loads a native library of the app by its short name.
 */
public final class LibraryRelinker {

    private LibraryRelinker() {
    }

    public static void relink(Context context, String library) {
        System.loadLibrary(library);
    }
}
