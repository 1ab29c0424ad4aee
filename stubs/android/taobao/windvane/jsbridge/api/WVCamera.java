// Stand-in for WindVane's camera plugin (Taobao WindVane SDK, not served): only the upload service hook.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {

    private static Class<?> uploadService;

    /** The class that uploads the photos pages take. */
    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }

    public static Class<?> getUploadService() {
        return uploadService;
    }
}
