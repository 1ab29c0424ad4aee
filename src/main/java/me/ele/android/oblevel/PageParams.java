/*
 * Holds the settings a page is built with: ids, context, extras, JSON parameters, the page model,
 * callbacks and a set of boolean flags. One constructor takes nothing, the other takes the
 * context, page id, extras and scene container, and setters fill in the rest, some returning this
 * for chaining. Every setter and getter down to getCached first offers the call to a hot-patch
 * hook with its own index string, and returns the hook's result if the hook claims that index. The
 * accessors after that read the same fields under other names, without the hook.
 */
package me.ele.android.oblevel;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import io.reactivex.functions.Consumer;
import app.oblevel.viewmodel.SceneContainer;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.TemplateModel;

public class PageParams {

    // Hot-patch hook: when a patch supports a method index, the call is handed to it.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stored by setPageModel, which also marks a non-null model as inited; read by getPageModel
     * and getInitPageModel.
     */
    private PageModel pageModel;

    private String pageId;

    /**
     * Set only by the four-argument constructor; getExtras and getArguments both return it.
     */
    private Bundle extras;

    /**
     * Set by setParams and returned alike by getParams, getInitData, getValue and getPrefetchData.
     */
    private JSONObject params;

    private Context context;

    private boolean refreshable;

    /**
     * Starts true, unlike the other flags, and backs getEnabled, isEnabled and isPrefetchEnabled.
     */
    private boolean enabled = true;

    /**
     * Set only by the constructor; returned by getSceneContainer, getContainer and getLoader.
     */
    private SceneContainer pageLifeCycle;

    private boolean hasHeader;

    private boolean hasFooter;

    private boolean preRender;

    private boolean loading = false;

    private boolean ready = false;

    private int tabIndex;

    private String tabId;

    private String sceneId;

    private String pageKey;

    private boolean hidden;

    private String cardId;

    private boolean interactive;

    private boolean visible;

    private boolean preloaded;

    private Consumer<Throwable> errorCallback;

    private Consumer<TemplateModel> templateCallback;

    private long timestamp = -1;

    private boolean loaded;

    private boolean cached;

    private boolean started = false;

    private boolean paused;

    /**
     * With this constructor, context, page id, extras and scene container stay null, because no
     * setter assigns them.
     */
    public PageParams() {
    }

    /**
     * Returns this for chaining. A null model is stored as is and skips the inited mark.
     */
    public PageParams setPageModel(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // The hook receives this followed by the arguments. Its return value is cast to
            // PageParams and returned in place of this.
            return (PageParams) surgeon.surgeon$dispatch("8", new Object[]{this, pageModel});
        }
        this.pageModel = pageModel;
        if (pageModel != null) {
            pageModel.setInited(true);
        }
        return this;
    }

    /**
     * The only way to set context, page id, extras and scene container; the page id also answers
     * getPageName and getSceneName.
     */
    public PageParams(Context context, String pageId, Bundle extras, SceneContainer pageLifeCycle) {
        this.context = context;
        this.pageId = pageId;
        this.extras = extras;
        this.pageLifeCycle = pageLifeCycle;
    }

    public boolean getLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            // A patch claiming this index must return a Boolean; a null result would throw
            // NullPointerException when unboxed to the primitive return type.
            return (Boolean) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return loading;
    }

    /**
     * refreshable backs both getRefreshable and isCache.
     */
    public void setRefreshable(boolean refreshable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, refreshable});
            return;
        }
        this.refreshable = refreshable;
    }

    /**
     * paused is read back only through getPaused.
     */
    public void setPaused(boolean paused) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, paused});
            return;
        }
        this.paused = paused;
    }

    /**
     * interactive is also the value isHidden returns.
     */
    public void setInteractive(boolean interactive) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, interactive});
            return;
        }
        this.interactive = interactive;
    }

    /**
     * preloaded is read back only through getPreloaded.
     */
    public void setPreloaded(boolean preloaded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, preloaded});
            return;
        }
        this.preloaded = preloaded;
    }

    public void setPageKey(String pageKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, pageKey});
            return;
        }
        this.pageKey = pageKey;
    }

    public void setCardId(String cardId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, cardId});
            return;
        }
        this.cardId = cardId;
    }

    /**
     * hidden is also the value isActive returns.
     */
    public void setHidden(boolean hidden) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, hidden});
            return;
        }
        this.hidden = hidden;
    }

    /**
     * Chainable; hasHeader is also the value isMistPage returns.
     */
    public PageParams setHasHeader(boolean hasHeader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (PageParams) surgeon.surgeon$dispatch("22", new Object[]{this, hasHeader});
        }
        this.hasHeader = hasHeader;
        return this;
    }

    public void setHasFooter(boolean hasFooter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, hasFooter});
            return;
        }
        this.hasFooter = hasFooter;
    }

    /**
     * Chainable; preRender is also the value isCheckUsable returns.
     */
    public PageParams setPreRender(boolean preRender) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (PageParams) surgeon.surgeon$dispatch("20", new Object[]{this, preRender});
        }
        this.preRender = preRender;
        return this;
    }

    public PageParams setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (PageParams) surgeon.surgeon$dispatch("12", new Object[]{this, enabled});
        }
        this.enabled = enabled;
        return this;
    }

    /**
     * Chainable. The object is stored by reference, so later edits to it show through all four
     * params getters.
     */
    public PageParams setParams(JSONObject params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (PageParams) surgeon.surgeon$dispatch("11", new Object[]{this, params});
        }
        this.params = params;
        return this;
    }

    public void setTabId(String tabId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, tabId});
            return;
        }
        this.tabId = tabId;
    }

    public PageParams setSceneId(String sceneId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (PageParams) surgeon.surgeon$dispatch("18", new Object[]{this, sceneId});
        }
        this.sceneId = sceneId;
        return this;
    }

    /**
     * Declared here among the methods; set by setHost and read by both getHost and getParent.
     */
    private PageHost host;

    public PageParams setHost(PageHost host) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (PageParams) surgeon.surgeon$dispatch("6", new Object[]{this, host});
        }
        this.host = host;
        return this;
    }

    /**
     * No range check; any int, including a negative one, is stored.
     */
    public void setTabIndex(int tabIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, tabIndex});
            return;
        }
        this.tabIndex = tabIndex;
    }

    /**
     * loaded is also the value isAlwaysRequest returns.
     */
    public void setLoaded(boolean loaded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, loaded});
            return;
        }
        this.loaded = loaded;
    }

    /**
     * Only stored; this class never invokes the callback and only hands it out through
     * getErrorCallback.
     */
    public void setErrorCallback(Consumer<Throwable> errorCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, errorCallback});
            return;
        }
        this.errorCallback = errorCallback;
    }

    public void setTemplateCallback(Consumer<TemplateModel> templateCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, templateCallback});
            return;
        }
        this.templateCallback = templateCallback;
    }

    /**
     * cached is also the value isForceAsyncTemplateLoad returns.
     */
    public void setCached(boolean cached) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, cached});
            return;
        }
        this.cached = cached;
    }

    /**
     * Same field as getContainer and getLoader, but this accessor goes through the hook first.
     */
    public SceneContainer getSceneContainer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (SceneContainer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return pageLifeCycle;
    }

    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Context) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return context;
    }

    public String getCardId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        return cardId;
    }

    public JSONObject getParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (JSONObject) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return params;
    }

    public String getTabId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return tabId;
    }

    public String getSceneId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return sceneId;
    }

    public PageModel getPageModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (PageModel) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return pageModel;
    }

    public Bundle getExtras() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Bundle) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return extras;
    }

    public PageHost getHost() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (PageHost) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return host;
    }

    public int getTabIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            // Unboxed to int, so a patch claiming this index must return a non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return tabIndex;
    }

    public String getPageId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return pageId;
    }

    @SuppressWarnings("unchecked")
    public Consumer<Throwable> getErrorCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            // The cast to Consumer cannot check its type argument, hence the suppressed warning.
            return (Consumer<Throwable>) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return errorCallback;
    }

    @SuppressWarnings("unchecked")
    public Consumer<TemplateModel> getTemplateCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (Consumer<TemplateModel>) surgeon.surgeon$dispatch("30", new Object[]{this});
        }
        return templateCallback;
    }

    public boolean getRefreshable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return refreshable;
    }

    public boolean getReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (Boolean) surgeon.surgeon$dispatch("36", new Object[]{this});
        }
        return ready;
    }

    public boolean getPaused() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (Boolean) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return paused;
    }

    public boolean getInteractive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (Boolean) surgeon.surgeon$dispatch("43", new Object[]{this});
        }
        return interactive;
    }

    public boolean getPreloaded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (Boolean) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return preloaded;
    }

    public boolean getHidden() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Boolean) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return hidden;
    }

    public boolean getHasHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Boolean) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return hasHeader;
    }

    public boolean getHasFooter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Boolean) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return hasFooter;
    }

    public boolean getPreRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return preRender;
    }

    public boolean getEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return enabled;
    }

    public boolean getVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Boolean) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        return visible;
    }

    public boolean getLoaded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (Boolean) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        return loaded;
    }

    public boolean getCached() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (Boolean) surgeon.surgeon$dispatch("51", new Object[]{this});
        }
        return cached;
    }

    // The controller and the page loaders read these values under the names below; each one
    // answers from the field that ObleVelView.initController fills for it.

    private int exposureIgnoreBottomHeight;

    /**
     * Stored without a hook check or validation, so a negative value passes through. The field
     * stays 0 until this is called, and getMaxVisibleHeight reads it back.
     */
    public void setExposureIgnoreBottomHeight(int height) {
        this.exposureIgnoreBottomHeight = height;
    }

    /** The bottom strip (px) that does not count as visible for card exposure. */
    public int getMaxVisibleHeight() {
        return exposureIgnoreBottomHeight;
    }

    /**
     * Page name and scene name both return the page id, so they are always equal, and both are
     * null when the no-argument constructor was used.
     */
    public String getPageName() {
        return pageId;
    }

    public String getSceneName() {
        return pageId;
    }

    /**
     * The only reader of pageKey; setPageKey has a hook, but this getter does not.
     */
    public String getPageKey() {
        return pageKey;
    }

    /**
     * Same Bundle as getExtras.
     */
    public Bundle getArguments() {
        return extras;
    }

    /**
     * Same host as getHost, set through setHost.
     */
    public PageHost getParent() {
        return host;
    }

    public SceneContainer getContainer() {
        return pageLifeCycle;
    }

    public SceneContainer getLoader() {
        return pageLifeCycle;
    }

    /**
     * Same model as getPageModel; a non-null model set through setPageModel has already been
     * marked inited.
     */
    public PageModel getInitPageModel() {
        return pageModel;
    }

    /** Page data handed in up front (page_data). */
    public JSONObject getInitData() {
        // getInitData, getValue and getPrefetchData all return the one params object, so a change
        // made through one is seen by the others.
        return params;
    }

    public JSONObject getValue() {
        return params;
    }

    public JSONObject getPrefetchData() {
        return params;
    }

    /**
     * Backed by enabled, so it is true unless setEnabled(false) was called.
     */
    public boolean isPrefetchEnabled() {
        return enabled;
    }

    /** page_need_apm: the page reports when it becomes usable. */
    public boolean isCheckUsable() {
        // Reads preRender, set through setPreRender.
        return preRender;
    }

    /** mist_page / is_mist_page. */
    public boolean isMistPage() {
        // Reads hasHeader, set through setHasHeader.
        return hasHeader;
    }

    /** is_template_from_package: templates come from the scene's own package. */
    public boolean isActive() {
        // Reads hidden, set through setHidden.
        return hidden;
    }

    /** forbidAutoRefreshOnLogin. */
    public boolean isHidden() {
        // Reads interactive, set through setInteractive.
        return interactive;
    }

    public boolean isEnabled() {
        // Same value as isPrefetchEnabled and getEnabled.
        return enabled;
    }

    /** page_data_is_cache. */
    public boolean isCache() {
        // Reads refreshable, set through setRefreshable.
        return refreshable;
    }

    /** refreshPageByOnline: request the page even when page data was handed in. */
    public boolean isAlwaysRequest() {
        // Reads loaded, set through setLoaded.
        return loaded;
    }

    /** updatePageDataAsyncLoad. */
    public boolean isForceAsyncTemplateLoad() {
        // Reads cached, set through setCached.
        return cached;
    }
}
