/*
 * Tracks one page load for a scene: a state code, the request, the scene config, the response, the
 * parsed page models, the error, optional partial-refresh items and a timing monitor that is built
 * on first use. The static factories loading(...) and error(...) create instances. Callers then
 * chain setters and finish with success(), error(e) or cancel(), each of which picks the full-page
 * or the partial code from whether refreshItems is null. The load type starts as "realTime", is
 * overwritten by setPrefetch, setCache and setRefreshItems, and is copied to the monitor once one
 * exists. Every method first checks the static hook and, when the hook supports that method's key,
 * returns the hook's result instead of running its own body.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.res.model.ResModel;

public class PageStateModel {
    /**
     * Shared by all instances. Each method passes its key, its arguments and, for instance
     * methods, this to the hook, and returns the hook's value whenever InstrumentAPI.support
     * reports that key as handled.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 就绪
     */
    public static final int STATE_READY = 1;

    /**
     * 入口正在加载
     */
    public static final int STATE_LOADING = 2;

    /**
     * 页面接口加载成功
     * 普通页面见 {@link #STATE_SUCCESS}
     * 局部刷新见 {@link #STATE_PARTIAL_SUCCESS}
     */
    public static final int STATE_SUCCESS = 3;

    /**
     * 页面接口加载失败
     * 普通页面见 {@link #STATE_ERROR}
     * 局部刷新见 {@link #STATE_PARTIAL_ERROR}
     */
    public static final int STATE_ERROR = 4;

    /**
     * 页面接口已取消
     * 普通页面见 {@link #STATE_CANCEL}
     * 局部刷新见 {@link #STATE_PARTIAL_CANCEL}
     */
    public static final int STATE_CANCEL = 5;

    /**
     * 局部刷新接口加载成功
     */
    public static final int STATE_PARTIAL_SUCCESS = 6;

    /**
     * 局部刷新接口加载失败
     */
    public static final int STATE_PARTIAL_ERROR = 7;

    /**
     * 局部刷新接口已取消
     */
    public static final int STATE_PARTIAL_CANCEL = 8;

    /**
     * Holds one of the STATE_ constants. It is set by the constructor and changed afterwards only
     * by success(), error(ObleVelException) and cancel().
     */
    private int mState;

    /**
     * Copied from the request in the constructor and also passed to the monitor when it is
     * created.
     */
    private String sceneName;

    private PageRequest pageRequest;

    private SceneConfigModel sceneConfigModel;

    private Response response;

    private PageModel pageModel;
    /**
     * Stored and returned only by its own setter and getter; no code here relates it to pageModel.
     */
    private PageModel currentPageModel;

    private ObleVelException error;

    /**
     * Null marks a full-page load. Any non-null list, even an empty one, switches the terminal
     * states to the partial codes: an empty list makes success() set STATE_PARTIAL_SUCCESS (6).
     */
    private List<RefreshItem> refreshItems;

    /**
     * Null until checkMonitor runs. Its name is fixed at that moment from isCache, isPrefetch and
     * the request.
     */
    private Monitor monitor;

    /**
     * Checked before isCache in setRefreshItems, but after it in checkMonitor's label choice.
     */
    private boolean isPrefetch;

    private boolean isCache;

    /**
     * Keyed by TemplateModel.uniqueId. A second put with the same id replaces the first entry.
     */
    private Map<String, TemplateModel> loadedTemplateModelMap = new HashMap<>();

    /**
     * Starts true and is read and written only through setNeedRender and isNeedRender.
     */
    private AtomicBoolean isNeedRender = new AtomicBoolean(true);

    /**
     * Starts false and is read and written only through setCacheSuccess and getIsCacheSuccess.
     */
    private AtomicBoolean isCacheSuccess = new AtomicBoolean(false);

    private boolean forbidScrollToTop;

    private ResModel packageTemplateModel;

    /**
     * Set in this class to "realTime", "prefetch", "cache", "prefetch-partialRefresh",
     * "partialRefresh-cache" or "partialRefresh", or to any string passed to setLoadType.
     */
    private String loadType;

    /**
     * Reads the scene name from pageRequest, so a null request throws NullPointerException. The
     * monitor is still null here, so setLoadType("realTime") only stores the value.
     */
    private PageStateModel(int state, PageRequest pageRequest, SceneConfigModel sceneConfigModel, Response
            response, PageModel pageModel,
                          ObleVelException error) {
        this.mState = state;
        this.sceneName = pageRequest.getSceneName();
        this.pageRequest = pageRequest;
        this.sceneConfigModel = sceneConfigModel;
        this.response = response;
        this.pageModel = pageModel;
        this.error = error;
        setLoadType("realTime");
    }

    /**
     * Builds a request from the scene name and custom params, marks it as started, and delegates
     * to loading(PageRequest).
     */
    public static PageStateModel loading(String sceneName, Map<String, Object>
            customParams) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("1", new Object[]{sceneName, customParams});
        }
        PageRequest request = new PageRequest(sceneName, customParams);
        request.setStartLoad(true);
        return loading(request);
    }

    /**
     * Produces STATE_LOADING with no config, response, model or error.
     */
    public static PageStateModel loading(PageRequest pageRequest) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("2", new Object[]{pageRequest});
        }
        return new PageStateModel(STATE_LOADING, pageRequest, null, null, null, null);
    }

    /**
     * Sets STATE_ERROR directly, whatever the request. Unlike the instance error(e), it does not
     * go through setError, so no monitor is created and no error is recorded on one.
     */
    public static PageStateModel error(PageRequest pageRequest, ObleVelException error) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("3", new Object[]{pageRequest, error});
        }
        return new PageStateModel(STATE_ERROR, pageRequest, null, null, null, error);
    }

    /**
     * Creates the monitor once; later calls return early. The label checks cache first, then
     * prefetch, then pageRequest.isPartial(). For example, isCache false, isPrefetch true and a
     * partial request give "耗时统计_预请求局部刷新数据".
     */
    private void checkMonitor() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "27")) {
            $surgeon.surgeon$dispatch("27", new Object[]{this});
            return;
        }
        if (monitor != null) {
            return;
        }
        // The name is computed only here. A setCache or setPrefetch call made after the monitor
        // exists changes its data type through setLoadType, but not this label.
        monitor = new Monitor("耗时统计_" + (isCache ? "缓存数据" : (isPrefetch ? (pageRequest.isPartial() ? "预请求局部刷新数据" : "预请求主数据") : (pageRequest
                .isPartial() ? "局部刷新数据" :
                "实时数据"))));
        // Copies the load type stored before creation, so a setLoadType call made while the
        // monitor was null still reaches it.
        monitor.setDataType(loadType);
        monitor.setSceneName(sceneName);
    }

    /**
     * In the local path this never returns null, because checkMonitor runs first.
     */
    public Monitor getMonitor() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "26")) {
            return (Monitor) $surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        checkMonitor();
        return monitor;
    }

    /**
     * Creates the monitor if needed, then starts a timing entry named monitorName.
     */
    public void startMonitor(String monitorName) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "28")) {
            $surgeon.surgeon$dispatch("28", new Object[]{this, monitorName});
            return;
        }
        checkMonitor();
        monitor.start(monitorName);
    }

    public void endMonitor(String monitorName) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "29")) {
            $surgeon.surgeon$dispatch("29", new Object[]{this, monitorName});
            return;
        }
        // Delegates with a null extra.
        endMonitor(monitorName, null);
    }

    /**
     * Creates the monitor if needed, then ends the timing entry named monitorName with the given
     * extra.
     */
    public void endMonitor(String monitorName, String extra) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "30")) {
            $surgeon.surgeon$dispatch("30", new Object[]{this, monitorName, extra});
            return;
        }
        checkMonitor();
        monitor.end(monitorName, extra);
    }


    /**
     * Stores the model, null included. Only a model whose page info has a non-empty page id
     * creates the monitor (if needed) and passes it that id; otherwise the monitor is left as it
     * is.
     */
    public PageStateModel setPageModel(PageModel pageModel) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "21")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("21", new Object[]{this, pageModel});
        }
        this.pageModel = pageModel;
        if (pageModel != null) {
            if (pageModel.getPageInfo() != null) {
                if (!TextUtils.isEmpty(pageModel.getPageInfo().getPageId())) {
                    checkMonitor();
                    monitor.setPageId(pageModel.getPageInfo().getPageId());
                }
            }
        }
        return this;
    }

    /**
     * The load type becomes "prefetch" whatever the argument, even false.
     */
    public PageStateModel setPrefetch(boolean isPrefetch) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "12")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("12", new Object[]{this, isPrefetch});
        }
        this.isPrefetch = isPrefetch;
        setLoadType("prefetch");
        return this;
    }

    /**
     * The load type becomes "cache" whatever the argument, even false.
     */
    public PageStateModel setCache(boolean cache) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "9")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("9", new Object[]{this, cache});
        }
        isCache = cache;
        setLoadType("cache");
        return this;
    }

    public PageStateModel setSceneConfigModel(SceneConfigModel sceneConfigModel) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "23")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("23", new Object[]{this, sceneConfigModel});
        }
        this.sceneConfigModel = sceneConfigModel;
        return this;
    }

    public PageStateModel setResponse(Response response) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "22")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("22", new Object[]{this, response});
        }
        this.response = response;
        return this;
    }

    /**
     * A non-null error is recorded on the monitor, which is created if needed, with its code, or
     * "UNKNOW" when the code is empty, plus its message. Null clears the field and leaves the
     * monitor alone.
     */
    public PageStateModel setError(ObleVelException error) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "20")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("20", new Object[]{this, error});
        }
        this.error = error;
        if (error != null) {
            String errorType = TextUtils.isEmpty(error.getErrorCode()) ? "UNKNOW" : error.getErrorCode();
            checkMonitor();
            monitor.setError(errorType, error.getMessage());
        }
        return this;
    }

    /**
     * The load type is chosen from flags that are already set, prefetch before cache. Call
     * setPrefetch or setCache first, or this picks plain "partialRefresh". Null still changes the
     * load type but keeps the load full-page. Each item gets a back-reference to this state.
     */
    public PageStateModel setRefreshItems(List<RefreshItem> refreshItems) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "18")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("18", new Object[]{this, refreshItems});
        }
        this.refreshItems = refreshItems;
        if (isPrefetch) {
            setLoadType("prefetch-partialRefresh");
        } else if (isCache) {
            setLoadType("partialRefresh-cache");
        } else {
            setLoadType("partialRefresh");
        }
        if (refreshItems == null)
            return this;
        for (RefreshItem refreshItem :
                refreshItems) {
            refreshItem.setPageStateModel(this);
        }
        return this;
    }

    /**
     * Example: with refreshItems null the state becomes 3 (STATE_SUCCESS); with a list it becomes
     * 6.
     */
    public PageStateModel success() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        mState = refreshItems == null ? STATE_SUCCESS : STATE_PARTIAL_SUCCESS;
        return this;
    }

    /**
     * Sets the state before setError, so a null error still moves the state to 4 or 7 but records
     * nothing on the monitor.
     */
    public PageStateModel error(ObleVelException error) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("4", new Object[]{this, error});
        }
        mState = refreshItems == null ? STATE_ERROR : STATE_PARTIAL_ERROR;
        setError(error);
        return this;
    }

    /**
     * Sets state 5 for a full-page load, or 8 when refreshItems is non-null.
     */
    public PageStateModel cancel() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        mState = refreshItems == null ? STATE_CANCEL : STATE_PARTIAL_CANCEL;
        return this;
    }

    public int getState() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            return (Integer) $surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return mState;
    }

    public String getSceneName() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "8")) {
            return (String) $surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return sceneName;
    }

    public boolean isCache() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "10")) {
            return (Boolean) $surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return isCache;
    }

    public boolean isPrefetch() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "11")) {
            return (Boolean) $surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return isPrefetch;
    }

    public PageRequest getPageRequest() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "13")) {
            return (PageRequest) $surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return pageRequest;
    }

    public Response getResponse() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "14")) {
            return (Response) $surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return response;
    }

    public PageModel getPageModel() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "15")) {
            return (PageModel) $surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return pageModel;
    }

    public SceneConfigModel getSceneConfigModel() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "16")) {
            return (SceneConfigModel) $surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return sceneConfigModel;
    }

    public ObleVelException getError() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "17")) {
            return (ObleVelException) $surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return error;
    }

    public List<RefreshItem> getRefreshItems() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "19")) {
            return (List<RefreshItem>) $surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return refreshItems;
    }

    /**
     * t must be non-null, since its uniqueId is read as the key.
     */
    public void putLoadedTemplateModel(TemplateModel t) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "31")) {
            $surgeon.surgeon$dispatch("31", new Object[]{this, t});
            return;
        }
        loadedTemplateModelMap.put(t.uniqueId, t);
    }

    /**
     * Returns null for a null k. Otherwise it returns the stored model with k's uniqueId, or k
     * itself when none is stored, so a non-null argument always gives a non-null result.
     */
    public TemplateModel getLoadedTemplateModel(TemplateModel k) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "32")) {
            return (TemplateModel) $surgeon.surgeon$dispatch("32", new Object[]{this, k});
        }
        if (k == null) {
            return null;
        }

        TemplateModel v = loadedTemplateModelMap.get(k.uniqueId);
        if (v != null) {
            return v;
        }

        return k;
    }

    public PageStateModel setNeedRender(boolean needRender) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "33")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("33", new Object[]{this, needRender});
        }
        isNeedRender.set(needRender);
        return this;
    }

    public boolean isNeedRender() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "34")) {
            return (Boolean) $surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return isNeedRender.get();
    }

    public void setCacheSuccess(boolean cacheSuccess) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "36")) {
            $surgeon.surgeon$dispatch("36", new Object[]{this, cacheSuccess});
            return;
        }
        isCacheSuccess.set(cacheSuccess);
    }

    public boolean getIsCacheSuccess() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "35")) {
            return (Boolean) $surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return isCacheSuccess.get();
    }

    public boolean isForbidScrollToTop() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "38")) {
            return (Boolean) $surgeon.surgeon$dispatch("38", new Object[]{this});
        }
        return forbidScrollToTop;
    }

    public PageStateModel setForbidScrollToTop(boolean forbidScrollToTop) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "37")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("37", new Object[]{this, forbidScrollToTop});
        }
        this.forbidScrollToTop = forbidScrollToTop;
        return this;
    }

    public ResModel getPackageTemplateModel() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "40")) {
            return (ResModel) $surgeon.surgeon$dispatch("40", new Object[]{this});
        }
        return packageTemplateModel;
    }

    public PageStateModel setPackageTemplateModel(ResModel packageTemplateModel) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "39")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("39", new Object[]{this, packageTemplateModel});
        }
        this.packageTemplateModel = packageTemplateModel;
        return this;
    }

    public PageModel getCurrentPageModel() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "42")) {
            return (PageModel) $surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        return currentPageModel;
    }

    public PageStateModel setCurrentPageModel(PageModel currentPageModel) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "41")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("41", new Object[]{this, currentPageModel});
        }
        this.currentPageModel = currentPageModel;
        return this;
    }

    public String getLoadType() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "24")) {
            return (String) $surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return loadType;
    }

    /**
     * Updates an existing monitor at once. When there is none, checkMonitor copies this value when
     * it creates one.
     */
    public PageStateModel setLoadType(String loadType) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "25")) {
            return (PageStateModel) $surgeon.surgeon$dispatch("25", new Object[]{this, loadType});
        }
        this.loadType = loadType;
        if (monitor != null) {
            monitor.setDataType(loadType);
        }
        return this;
    }
}
