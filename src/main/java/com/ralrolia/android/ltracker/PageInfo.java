/*
 * Holds the tracking state for one page: its identity strings, lifecycle flags, a link to the page
 * it came from, the views tagged for tracking, and property maps keyed by spm. addView files each
 * ViewTrackInfo by its objectKey in allViews, and also in autoExposeViews when it is auto-exposed.
 * The view getters return new HashSet snapshots, or null when nothing is stored, and clearViews
 * drops both maps. Property maps are kept per spm and are combined with LTrackerUtils.mergeMap, so
 * later values join the earlier ones instead of replacing the whole map.
 */
package com.ralrolia.android.ltracker;

import android.os.Build;

import com.ralrolia.android.ltracker.utils.LTrackerUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PageInfo {
    public String pageTag;
    public String pageSourceName;
    public String spmUrl;
    public long createTime;
    public String pageSource;
    public String pageId;
    public String pageCreateId;
    public long resumeTime;
    public String spm;
    public boolean spmOverride = false;
    public String miniPageId;
    public String pageType;
    /**
     * Link to the page this one was opened from; TrackerHelper.checkIsPageBack compares its pageId
     * to detect a return to that page.
     */
    public PageInfo parentPage;//上一个页面
    public PageInfo prevPage;
    public String pageUrl;
    public String parentKey;

    public boolean loaded;
    public boolean isTransparent;
    public boolean isVisible;
    public boolean isStarted;
    public boolean created;
    public boolean resumed;
    public boolean ready;
    public boolean frontPage;

    /**
     * Both view maps are created lazily by addView and set back to null by clearViews, so every
     * reader must handle null.
     */
    private Map<String, ViewTrackInfo> allViews;
    private Map<String, ViewTrackInfo> autoExposeViews;//自动追踪曝光的控件

    /**
     * The key is the spm, so ConcurrentHashMap rejects a null spm in put or get.
     */
    private Map<String, Map<String, String>> pageProperties = new ConcurrentHashMap(); // key是spm，页面属性
    public Map<String, String> extraParams = new ConcurrentHashMap();

    public String pageArgs;
    public String pageCategory;
    public String pageName;

    /**
     * Copies identity, spm, URL and some lifecycle fields, and shares the parentPage reference. It
     * does not carry over the view maps, pageProperties, extraParams, prevPage, pageTag, created,
     * resumed, ready or frontPage, so the copy starts with empty property maps and false flags.
     * Returns null for a null input.
     */
    public static PageInfo copyOf(PageInfo pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        PageInfo pageInfo2 = new PageInfo();
        pageInfo2.createTime = pageInfo.createTime;
        pageInfo2.pageSource = pageInfo.pageSource;
        pageInfo2.pageId = pageInfo.pageId;
        pageInfo2.resumeTime = pageInfo.resumeTime;
        pageInfo2.spm = pageInfo.spm;
        pageInfo2.parentKey = pageInfo.parentKey;
        pageInfo2.spmUrl = pageInfo.spmUrl;
        pageInfo2.pageUrl = pageInfo.pageUrl;
        pageInfo2.spmOverride = pageInfo.spmOverride;
        pageInfo2.miniPageId = pageInfo.miniPageId;
        pageInfo2.pageType = pageInfo.pageType;
        pageInfo2.parentPage = pageInfo.parentPage;
        pageInfo2.loaded = pageInfo.loaded;
        pageInfo2.isVisible = pageInfo.isVisible;
        pageInfo2.isTransparent = pageInfo.isTransparent;
        pageInfo2.isStarted = pageInfo.isStarted;
        pageInfo2.pageArgs = pageInfo.pageArgs;
        pageInfo2.pageCategory = pageInfo.pageCategory;
        pageInfo2.pageName = pageInfo.pageName;
        pageInfo2.pageCreateId = pageInfo.pageCreateId;
        pageInfo2.pageSourceName = pageInfo.pageSourceName;
        return pageInfo2;
    }

    public PageInfo() {
    }

    public void clearViews() {
        if (this.allViews != null) {
            this.allViews.clear();
            this.allViews = null;
        }
        if (this.autoExposeViews != null) {
            this.autoExposeViews.clear();
            this.autoExposeViews = null;
        }
    }

    /**
     * Null means no auto-exposed view has been added since the last clearViews; otherwise the set
     * is a fresh HashSet built from the map's values.
     */
    public Set<ViewTrackInfo> getAutoExposeViews() {
        if (this.autoExposeViews == null || this.autoExposeViews.isEmpty()) {
            return null;
        }
        return new HashSet<>(this.autoExposeViews.values());
    }

    public Set<ViewTrackInfo> getViews() {
        if (allViews == null || allViews.isEmpty()) {
            return null;
        }
        return new HashSet<>(allViews.values());
    }

    /**
     * A later view with the same objectKey replaces the earlier entry in both maps. Below Android
     * O the maps are ConcurrentHashMap, and on O and above they are plain HashMap.
     */
    public void addView(ViewTrackInfo viewTrackInfo) {
        if (viewTrackInfo == null) {
            return;
        }
        if (allViews == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                allViews = new ConcurrentHashMap<>();
            } else {
                allViews = new HashMap();
            }
        }
        allViews.put(viewTrackInfo.objectKey, viewTrackInfo);
        if (viewTrackInfo.isAutoExpose()) {
            if (autoExposeViews == null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    autoExposeViews = new ConcurrentHashMap<>();
                } else {
                    autoExposeViews = new HashMap();
                }
            }
            autoExposeViews.put(viewTrackInfo.objectKey, viewTrackInfo);
        }
    }

    /**
     * When this spm has no map yet, the merge starts from a new empty ConcurrentHashMap, and the
     * merged result is stored back under the same spm.
     */
    public void mergeProperties(String spm, Map<String, String> map) {
        Map<String, String> properties = pageProperties.get(spm);
        if (properties == null) {
            properties = new ConcurrentHashMap<>();
        }
        pageProperties.put(spm, LTrackerUtils.mergeMap(properties, map));
    }

    /**
     * Returns the page's spm, which may itself be null, or the literal "first" when there is no
     * page.
     */
    public static String getSpmOrFirst(PageInfo pageInfo) {
        return pageInfo != null ? pageInfo.spm : "first";
    }

    public Map<String, String> getPropertiesBySpm(String spm) {
        return pageProperties.get(spm);
    }
}
