package me.ele.shopcenter.service.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module through which the JS side learns which native page hosts it: the page name
 * a screen sets before starting its React application, and the tab the notice page opens on.
 */
public class NativeShopManager extends ReactContextBaseJavaModule {
    private static String currentPage;
    private static int noticePage;

    public NativeShopManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeShopManager";
    }

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setNoticePage(int pageIndex) {
        noticePage = pageIndex;
    }

    public static int getNoticePage() {
        return noticePage;
    }
}
