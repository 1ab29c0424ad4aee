/*
 * Keeps two boolean flags in the private preferences file or_pref_info behind static accessors,
 * and both read as false until set. The single instance is built lazily on first access, so
 * ApplicationHolder must already hold the application at that point. Every write goes through
 * putBoolean and every read through getBoolean.
 */
package app.orderutil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

public class OrderPrefs {
    private SharedPreferences prefs;

    private OrderPrefs() {
        Application app = ApplicationHolder.getApplication();
        prefs = app.getSharedPreferences("or_pref_info", Context.MODE_PRIVATE);
    }

    /**
     * The holder class is initialised only when getInstance first touches it, and class
     * initialisation runs once, giving exactly one OrderPrefs.
     */
    private static class InstanceHolder {
        private static final OrderPrefs instance = new OrderPrefs();
    }

    private static OrderPrefs getInstance() {
        return InstanceHolder.instance;
    }


    private static final String KEY_MAIN_SCREEN_FIRST = "key_main_screen_first";


    /**
     * 主屏 是否是第一屏(进入APP的第一屏幕)
     * <p/>
     * 默认Flase
     */
    public static boolean isMainScreenFirst() {
        return getInstance().getBoolean(KEY_MAIN_SCREEN_FIRST, false);
    }

    /**
     * 主屏 设置是否是第一屏(进入APP的第一屏幕)
     */
    public static void setMainScreenFirst(boolean isFirst) {
        getInstance().putBoolean(KEY_MAIN_SCREEN_FIRST, isFirst);
    }

    private static final String KEY_MAIN_SCREEN_BULK_INVOICE_HAS_ENTER = "key_main_screen_bulk_invoice_has_enter";

    public static boolean isJalvaVelEntered() {
        return getInstance().getBoolean(KEY_MAIN_SCREEN_BULK_INVOICE_HAS_ENTER, false);
    }


    public static void setJalvaVelEntered(boolean isEntered) {
        getInstance().putBoolean(KEY_MAIN_SCREEN_BULK_INVOICE_HAS_ENTER, isEntered);
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        // commit writes synchronously on the calling thread; its boolean success result is
        // ignored.
        e.commit();
    }

    private boolean getBoolean(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

}
