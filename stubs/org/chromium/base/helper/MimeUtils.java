// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.helper;

public class MimeUtils {
    public static String guessExtensionFromMimeType(String p0) { return null; }
    public static String guessMimeTypeFromExtension(String p0) { return null; }
    public static boolean hasExtension(String p0) { return false; }
    public static boolean hasMimeType(String p0) { return false; }
}
