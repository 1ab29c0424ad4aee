/*
 * Holds the configuration for one spm scene as a tree of public fields that fastjson fills from
 * JSON under the names in each @JSONField annotation. Nested static classes group the loading,
 * error, paging, refresh, scroll, login, location, prefetch and tracking settings, and the whole
 * tree is Serializable. Several sections pair a default value with a string-keyed map of variants
 * (subCache, subLoading, subLoadMore, subPullToRefresh), but only subCache has a lookup helper
 * here. The derived checks near the end read the UI and cache sections and return false whenever a
 * section is null, so callers need no null checks of their own.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.protocol.impl.transformerV1.MistTemplatePO;

/**
 * 单spm的配置
 */
public class SceneConfigModel implements Serializable {

    /**
     * Describes the loading view: a type string plus an optional mist template object; either may
     * be null when the JSON omits it.
     */
    public static class Loading implements Serializable {
        private static final long serialVersionUID = -1629093596196069521L;
        @JSONField(name = "type")
        public String type;

        @JSONField(name = "mist")
        public MistTemplatePO mist;
    }

    /**
     * Plain holder for error page texts; UI.errorPage below is a raw map rather than this type, so
     * nothing in this class converts between them.
     */
    public static class ErrorPage implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "actionTitle")
        public String actionTitle;
        @JSONField(name = "subTitle")
        public String subTitle;

    }

    /**
     * Two independent flags, both false by default; the setters return this so calls can be
     * chained.
     */
    public static class LocationStrategy implements Serializable {
        private static final long serialVersionUID = -7830115015113031513L;
        @JSONField(name = "needLocation")
        public boolean needLocation;

        public boolean isNeedLocation() {
            return needLocation;
        }

        public boolean isNeedRefreshOnChanged() {
            return needRefreshOnChanged;
        }

        public LocationStrategy setNeedLocation(boolean needLocation) {
            this.needLocation = needLocation;
            return this;
        }

        public LocationStrategy setNeedRefreshOnChanged(boolean needRefreshOnChanged) {
            this.needRefreshOnChanged = needRefreshOnChanged;
            return this;
        }

        @JSONField(name = "needRefreshOnChanged")
        public boolean needRefreshOnChanged;
    }

    /**
     * Settings for the load-more footer, copied with clone so a caller can adjust one copy without
     * changing the parsed config's own fields.
     */
    public static class LoadMore implements Serializable, Cloneable {
        private static final long serialVersionUID = 8452602288071475234L;
        @JSONField(name = "titleColor")
        public String titleColor;
        @JSONField(name = "backgroundColor")
        public String backgroundColor;
        @JSONField(name = "type")
        public String type;
        /**
         * 左侧间距
         */
        @JSONField(name = "leftMargin")
        public int leftMargin;
        /**
         * 右侧间距
         */
        @JSONField(name = "rightMargin")
        public int rightMargin;
        /**
         * 加载失败文案
         */
        @JSONField(name = "failTitle")
        public String failTitle = "加载失败";
        /**
         * These field initializers supply the default texts, which stay in place unless the parsed
         * data or a caller overwrites them.
         */
        @JSONField(name = "nomoreTitle")
        public String nomoreTitle = "没有更多了";
        /**
         * 加载中的文案
         */
        @JSONField(name = "loadingTitle")
        public String loadingTitle = "加载中...";
        @JSONField(name = "nomorePullTrigerThreshold")
        public int nomorePullTrigerThreshold;
        /**
         * Primitive boolean with no JSON name, so it starts as false; compare PullToRefresh.show,
         * which can also be null.
         */
        public boolean show;
        /**
         * Variants keyed by string; each value is a full LoadMore of its own, not a partial
         * override.
         */
        @JSONField(name = "subLoadMore")
        public Map<String, LoadMore> subLoadMore;

        /**
         * Object.clone gives a shallow copy: scalar fields are duplicated, but subLoadMore still
         * points at the same map in both copies, so changing that map affects the original too.
         */
        @Override
        public LoadMore clone() {
            // The catch branch cannot be reached because the class implements Cloneable, so in
            // practice the result is never null.
            try {
                return (LoadMore)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Pull-to-refresh header settings; clone works as in LoadMore, and the subPullToRefresh map is
     * shared by the copy and the original.
     */
    public static class PullToRefresh implements Serializable, Cloneable{
        private static final long serialVersionUID = 591168661555664353L;
        @JSONField(name = "titleColor")
        public String titleColor;
        @JSONField(name = "backgroundColor")
        public String backgroundColor;
        @JSONField(name = "leftMargin")
        public int leftMargin;
        @JSONField(name = "rightMargin")
        public int rightMargin;
        @JSONField(name = "handleByEventAction")
        public boolean handleByEventAction;
        @JSONField(name = "trigerThreshold")
        public int trigerThreshold;
        @JSONField(name = "title")
        public String title;

        /**
         * Boxed Boolean with null as its start value, so callers can tell "not set" from an
         * explicit false.
         */
        public Boolean show = null;

        @JSONField(name = "normalTitle")
        public String normalTitle;
        @JSONField(name = "loosenRefreshTitle")
        public String loosenRefreshTitle;
        @JSONField(name = "refreshingTitle")
        public String refreshingTitle;

        @JSONField(name = "subPullToRefresh")
        public Map<String, PullToRefresh> subPullToRefresh;

        @Override
        public PullToRefresh clone() {
            try {
                return (PullToRefresh)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Page-level UI section; the forbid flags are primitives and read as false when absent.
     */
    public static class UI implements Serializable {
        private static final long serialVersionUID = 6312645618734528829L;
        //loading
        @JSONField(name = "loading")
        public Loading loading;
        /**
         * Loading variants keyed by string, held apart from the default loading above.
         */
        @JSONField(name = "subLoading")
        public Map<String, Loading> subLoading;

        //tab是否禁止滑动
        @JSONField(name = "forbidTabScroll")
        public boolean forbidTabScroll;

        @JSONField(name = "forbidRefreshBody")
        public boolean forbidRefreshBody;
        @JSONField(name = "forbidShowLoading")
        public boolean forbidShowLoading;
        @JSONField(name = "forbidShowError")
        public boolean forbidShowError;

        //加载更多
        @JSONField(name = "loadMore")
        public LoadMore loadMore;

        /**
         * Primitive flag, false when the JSON omits the key.
         */
        @JSONField(name = "bodyPagingEnable")
        public boolean bodyPagingEnable;
        //对应 pullRefresh
        @JSONField(name = "pullToRefresh")
        public PullToRefresh pullToRefresh;
        @JSONField(name = "updateWithNoAnimation")
        public boolean updateWithNoAnimation;

        //error page
        @JSONField(name = "errorPage")
        public Map<String, Object> errorPage;

        //spm页面内的弹框只在当前页面显示
        @JSONField(name = "openPopupOnlyInCurPage")
        public boolean openPopupOnlyInCurPage;
    }

    /**
     * Two scroll thresholds, both 0 when absent; the setters return this for chaining.
     */
    public static class Scroll implements Serializable {
        private static final long serialVersionUID = 981980280297420164L;
        @JSONField(name = "lowerThreshold")
        public int lowerThreshold;
        @JSONField(name = "upperThreshold")
        public int upperThreshold;

        public int getLowerThreshold() {
            return lowerThreshold;
        }

        public int getUpperThreshold() {
            return upperThreshold;
        }

        public Scroll setLowerThreshold(int lowerThreshold) {
            this.lowerThreshold = lowerThreshold;
            return this;
        }

        public Scroll setUpperThreshold(int upperThreshold) {
            this.upperThreshold = upperThreshold;
            return this;
        }
    }

    /**
     * needLogin defaults to false; the two strategy strings stay null unless the JSON or a setter
     * supplies them.
     */
    public static class LoginStrategy implements Serializable {
        private static final long serialVersionUID = -8807502348375174522L;
        @JSONField(name = "needLogin")
        public boolean needLogin;
        @JSONField(name = "noLoginStrategy")
        public String noLoginStrategy;
        @JSONField(name = "onLoginFailStrategy")
        public String onLoginFailStrategy;

        public String getNoLoginStrategy() {
            return noLoginStrategy;
        }

        public String getOnLoginFailStrategy() {return onLoginFailStrategy;}

        public boolean isNeedLogin() {
            return needLogin;
        }

        public LoginStrategy setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public LoginStrategy setNoLoginStrategy(String noLoginStrategy) {
            this.noLoginStrategy = noLoginStrategy;
            return this;
        }

        public LoginStrategy setOnLoginFailStrategy(String onLoginFailStrategy) {
            this.onLoginFailStrategy = onLoginFailStrategy;
            return this;
        }
    }

    /**
     * Prefetch settings: a key plus an expiry held as a float.
     */
    public static class PrefetchConfig implements Serializable {
        private static final long serialVersionUID = -4965973184547292L;
        @JSONField(name = "key")
        public String key;
        /**
         * Float.MAX_VALUE is the default when no expireTime is given.
         */
        @JSONField(name = "expireTime")
        public float expireTime = Float.MAX_VALUE;

        public float getExpireTime() {
            return expireTime;
        }

        public String getKey() {
            return key;
        }

        /**
         * Takes a long but stores a float, so large values are rounded: 16777217 is stored as
         * 16777216, the nearest float.
         */
        public PrefetchConfig setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public PrefetchConfig setKey(String key) {
            this.key = key;
            return this;
        }
    }


    /**
     * Tracking values with no JSON annotations or accessors; the two maps hold string parameters
     * as given.
     */
    public static class Track implements Serializable {
        public String spmB;
        public String pageName;
        public Map<String, String> spmParams;
        public Map<String, String> spmGlobalParams;
    }


    private static final long serialVersionUID = -5482908523255272047L;
    @JSONField(name = "sceneName")
    public String sceneName;
    @JSONField(name = "cache")
    public CacheConfigModel cache;
    @JSONField(name = "subCache")
    public Map<String, CacheConfigModel> subCache;
    @JSONField(name = "request")
    public RequestModel request;
    @JSONField(name = "templateList")
    public List<String> templateList;
    @JSONField(name = "loginStrategy")
    public LoginStrategy loginStrategy;
    @JSONField(name = "locationStrategy")
    public LocationStrategy locationStrategy;
    @JSONField(name = "UI")
    public UI ui;
    @JSONField(name = "track")
    public Track track;
    @JSONField(name = "prefetch")
    public PrefetchConfig prefetch;

    @JSONField(name = "scroll")
    public Scroll scroll;

    /**
     * Plain flag without a JSON name; it starts as false.
     */
    public boolean isLoadError;

    @JSONField(name = "preCreateChildContainerViewList")
    public List<String> preCreateChildContainerViewList;
    @JSONField(name = "preCreateViewList")
    public List<String> preCreateViewList;

    public List<String> getPreCreateChildContainerViewList() {
        return preCreateChildContainerViewList;
    }

    public List<String> getPreCreateViewList() {
        return preCreateViewList;
    }

    /**
     * Returns null in two cases, when no subCache map was set and when the map holds no entry for
     * bizCode; otherwise it returns the mapped CacheConfigModel.
     */
    public CacheConfigModel getSubCacheByBizCode(String bizCode) {
        if (subCache == null) {
            return null;
        }
        return subCache.get(bizCode);
    }

    public PrefetchConfig getPrefetch() {
        return prefetch;
    }

    public RequestModel getRequest() {
        return request;
    }

    public String getSceneName() {
        return sceneName;
    }

    public Scroll getScroll() {
        return scroll;
    }

    public Map<String, CacheConfigModel> getSubCache() {
        return subCache;
    }

    public List<String> getTemplateList() {
        return templateList;
    }

    public UI getUI() {
        return ui;
    }

    public SceneConfigModel setPreCreateChildContainerViewList(List<String> preCreateChildContainerViewList) {
        this.preCreateChildContainerViewList = preCreateChildContainerViewList;
        return this;
    }

    public SceneConfigModel setPreCreateViewList(List<String> preCreateViewList) {
        this.preCreateViewList = preCreateViewList;
        return this;
    }

    public SceneConfigModel setPrefetch(PrefetchConfig prefetch) {
        this.prefetch = prefetch;
        return this;
    }

    public SceneConfigModel setRequest(RequestModel request) {
        this.request = request;
        return this;
    }

    public SceneConfigModel setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public SceneConfigModel setScroll(Scroll scroll) {
        this.scroll = scroll;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setSubCache(Map<String, CacheConfigModel> subCache) {
        this.subCache = subCache;
    }

    public SceneConfigModel setTemplateList(List<String> templateList) {
        this.templateList = templateList;
        return this;
    }

    public SceneConfigModel setUI(UI ui) {
        this.ui = ui;
        return this;
    }

    /**
     * False when the UI section is missing; otherwise it reports the forbidRefreshBody flag.
     */
    public boolean isForbidRefreshBody() {
        return null != getUI() && getUI().forbidRefreshBody;
    }

    /**
     * True only when cache is present and both its isUseCache and isOnlyCache report true; the &&
     * chain stops at the null check, so a missing cache gives false without a call.
     */
    public boolean isOnlyUseCache() {
        return null != getCache() && getCache().isUseCache() && getCache().isOnlyCache();
    }

    /**
     * Same guard as isOnlyUseCache, but its second test is isUseDefault instead of isOnlyCache, so
     * the two checks differ only in that last condition.
     */
    public boolean isUseCache() {
        return null != getCache() && getCache().isUseCache() && getCache().isUseDefault();
    }

    public CacheConfigModel getCache() {
        return cache;
    }

    /**
     * Replaces only the default cache; subCache is left as it is.
     */
    public SceneConfigModel setCache(CacheConfigModel cache) {
        this.cache = cache;
        return this;
    }

    public LocationStrategy getLocationStrategy() {
        return this.locationStrategy;
    }

    public SceneConfigModel setLocationStrategy(LocationStrategy locationStrategy) {
        this.locationStrategy = locationStrategy;
        return this;
    }

    public LoginStrategy getLoginStrategy() {
        return this.loginStrategy;
    }

    public SceneConfigModel setLoginStrategy(LoginStrategy loginStrategy) {
        this.loginStrategy = loginStrategy;
        return this;
    }

}
