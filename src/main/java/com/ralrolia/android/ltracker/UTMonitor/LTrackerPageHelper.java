/*
 * Static helper that forwards page-tracking calls to the default tracker of the UTAnalytics
 * singleton. Each call that takes a page first runs it through ViewUtils.convertPageObject and
 * passes the result to the tracker. The two next-page updaters take no page at all. The helper
 * keeps no state of its own, so any order between appear, update and disappear calls is left to
 * the tracker.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import android.app.Activity;
import android.net.Uri;

import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import java.util.Map;

public class LTrackerPageHelper {

    public static String getPageSpmUrl(Object page) {
        // The page is cast to Activity only after this check passes. Any other object gets an
        // empty string instead of null, so callers can use the result without a null check.
        if (ViewUtils.isActivityInstance(page)) {
            return UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl((Activity) page);
        }

        return "";
    }


    /**
     * Overload for callers with no source-page info: it delegates with aplusReferPage set to null.
     */
    public static void pageAppear(Object page) {
        pageAppear(page, null);
    }

    /**
     * Same as pageAppear(page), but it goes through the tracker's do-not-skip variant, also with a
     * null refer page.
     */
    public static void pageAppearDonotSkip(Object page) {
        pageAppearDonotSkip(page, null);
    }

    /**
     * 页面出现时调用。
     * @param page  Activity或者任何有效的Object
     * @param aplusReferPage 来源页面信息
     */
    public static void pageAppear(Object page,String aplusReferPage) {
        // Every method below that takes a page applies this same conversion. As a result, appear,
        // update and disappear calls for one page reach the tracker in the same converted form.
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(p, aplusReferPage);
    }

    /**
     * 页面出现时调用，该页面不会被跳过。
     * @param page  Activity或者任何有效的Object
     * @param aplusReferPage 来源页面信息
     */
    public static void pageAppearDonotSkip(Object page, String aplusReferPage) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(p, aplusReferPage);
    }



    /**
     * 获得当前页面的properties属性。
     * @param  page
     *             Activity或者任何有效的Object
     * @return 页面属性
     */
    public static Map<String, String> getPageProperties(Object page) {
        Object p = ViewUtils.convertPageObject(page);
        return UTAnalytics.getInstance().getDefaultTracker().getPageProperties(p);
    }

    /**
     * 页面消失
     * @param page
     *             Activity或者任何有效的Object
     */
    public static void pageDisAppear(Object page) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(p);
    }


    /**
     * 跳过该页面的埋点与参数处理
     *
     * @param page 页面或者页面object
     */
    public static void skipPage(Object page) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(p);
    }

    /**
     * 设置下一个即将进入的页面的参数
     * @param nextPageProperties 下一个页面的参数
     */
    public static void updateNextPageProperties(Map<String, String> nextPageProperties) {
        // Takes no page: the map is passed on as-is for the page that comes next, not for any page
        // already showing.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageProperties);
    }

    /**
     * 该接口用于修改下一个页面的Utparam字段
     * @param utParam Utparam字段
     */
    public static void updateNextPageUtparam(String utParam) {
        // Like updateNextPageProperties, this targets the next page and needs no page object.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(utParam);
    }

    /**
     * 更新界面名称
     * @param page
     *             Activity或者任何有效的Object
     * @param pageName 新的界面名称
     */
    public static void updatePageName(Object page, String pageName) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(p, pageName);
    }

    /**
     * 动态的给一个页面添加参数。
     * @param page
     *             Activity或者任何有效的Object
     * @param pageProperties 页面参数
     */

    public static void updatePageProperties(Object page, Map<String, String> pageProperties) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(p, pageProperties);
    }

    /**
     * 更新页面可展示状态。
     * @param page
     *             Activity或者任何有效的Object
     * @param status 当前页面的展示状态
     */
    public static void updatePageStatus(Object page, UTPageStatus status) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(p, status);
    }

    /**
     * 更新页面的pageUrl
     * @param page
     *             Activity或者任何有效的Object
     * @param pageUrl 新的pageUrl
     */
    public static void updatePageUrl(Object page, Uri pageUrl) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(p, pageUrl);
    }

    /**
     * 单独设置当前page的Utparam字段
     * @param page
     *             Activity或者任何有效的Object
     * @param utParam Utparam字段
     */
    public static void updatePageUtparam(Object page,String utParam) {
        Object p = ViewUtils.convertPageObject(page);
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(p, utParam);
    }
}
