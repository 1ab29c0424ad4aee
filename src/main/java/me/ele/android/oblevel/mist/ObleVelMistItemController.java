/*
 * Bridges Mist template items to the host page: the constructor registers every action from the
 * shared ApiCenter, and the public getters act as expression and action entry points that read
 * globals, page data, page params, storage, remote config, location, login and view geometry.
 * Page-level templates route updateState through a main-thread render queue that holds one running
 * RenderTask and one pending RenderTask. A newer request replaces the pending one, and each
 * finished render drains the next. Card templates skip this queue and use the superclass update
 * path.
 */
package me.ele.android.oblevel.mist;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.core.expression.vistible.MistRectF;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.page.state.PageController;
import app.page.state.PageState;
import app.callback2.ConfigStore;
import app.callback2.PageEventListener;
import app.card.CardContainer;
import app.card.ViewCardComponent;
import bridge.ApiCenter;
import bridge.BridgePlugin;
import app.card2.ViewCard;
import app.container.ContainerCard;
import oblevel.lifecycle.PageListenerProxy;
import app.action.context.NodeEvent;
import app.holder.ObleVelCardView;
import location.LocationService;
import app.login.IsLoginCondition;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;
import app.storage3.GetStorageSync;
import app.log6.BundleUtil;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.log6.NetworkUtil;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

/**
 * Extends ActionInvoker to dispatch template actions and implements VisitorProvider, so
 * expressions resolve functions through the shared static VISITOR. Most getters resolve the host
 * context through the item's environment, which must be an ObleVelMistEnv, or the cast fails.
 */
public class ObleVelMistItemController extends ActionInvoker implements Serializable, VisitorProvider {

    private static final String TAG = "ObleVelMistItemController";
    private static final long serialVersionUID = 7011288791338159390L;

    /**
     * Flag keys that callers put into a setState map. runMistPageSetState reads them to build the
     * render config and removes them before the map is applied as template state.
     */
    private static final String STATE_FORCE_REFRESH = "_forceRefresh_";  //强制刷新
    private static final String STATE_FORCE_REFRESH_TAB_INDEXS = "_forceRefreshTabIndexs_";  //强制刷新指定数组的tab
    private static final String STATE_FORCE_REFRESH_TAB_INDEX = "_forceRefreshTabIndex_";  //强制刷新指定index的tab

    /**
     * Plain refresh keys. _refreshTab_ only narrows the refresh when an index or index list
     * accompanies it and is of an accepted type.
     */
    private static final String STATE_REFRESH_PAGE = "_refreshPage_"; //刷新当前页面
    private static final String STATE_REFRESH_TAB = "_refreshTab_"; //刷新当前tabbar页面内容
    private static final String STATE_REFRESH_TAB_INDEXS = "_refreshTabIndexs_"; //刷新指定数组的tab
    private static final String STATE_REFRESH_TAB_INDEX = "_refreshTabIndex_"; //刷新指定index的tab

    /**
     * Once any update carries this key as true, isInitCompleted latches on and every later render
     * config gets enabled = true.
     */
    private static final String STATE_INIT_COMPLETED = "_initCompleted_"; //初始化完成

    /**
     * Mist页面执行时一个渲染任务
     */
    public static class RenderTask implements Runnable {
        /**
         * The host context whose Mist controller performs the diff render, the config built for
         * this update, and the completion callback that frees the queue slot.
         */
        final PageHost context;
        final MistConfig state;
        final Runnable callback;

        private RenderTask(PageHost context, MistConfig state, Runnable callback) {
            this.context = context;
            this.state = state;
            this.callback = callback;
        }

        /**
         * Runs synchronously on the caller's thread, which is the main thread via
         * runPendingRunnable. The callback is handed to diffRenderSafely, so the queue only
         * advances when that render reports completion.
         */
        @Override
        public void run() {
            ObleVelLogger.infoLog("MistPage", "MistPageSetState 执行渲染任务");
            context.getMistController().diffRenderSafely(state, callback);
        }
    }

    private static Map<String, Integer> templateFrequencyMap = new HashMap<>();

    /**
     * 是否完成初始化
     */
    private boolean isInitCompleted;

    // 当前正在执行的渲染任务
    private RenderTask mistPageRunningRender;

    // 准备执行的渲染任务
    private RenderTask mistPagePenndingRender;

    /**
     * Wraps each action known to the global ApiCenter in a MistActionProxy, so templates can call
     * any registered bridge action by name on this item.
     */
    public ObleVelMistItemController(final MistItem mistItem) {
        super(mistItem);
        // register actions.
        ApiCenter apiCenter = ObleVelInitializer.getApiCenter();
        // Iterates the action names present when this item is built, so actions registered later
        // are not seen by this instance.
        for (Iterator<String> iterator = apiCenter.getActionNames(); iterator.hasNext(); ) {
            String api = iterator.next();
            BridgePlugin action = apiCenter.getAction(api);
            registerAction(new MistActionProxy(action));
        }

    }

    /**
     * One function executor shared by all controller instances, since getVisitor hands out the
     * same static object.
     */
    private static final ObleVelMistDataFunction VISITOR = new ObleVelMistDataFunction();

    @Override
    public FunctionExecutor getVisitor() {
        return VISITOR;
    }

    /**
     * The item environment's env field holds the page or card context. Every accessor below
     * depends on this cast and on the item being attached.
     */
    private ObleVelMistEnv getObleVelMistEnv() {
        return (ObleVelMistEnv) getMistItem().getEnvironment().env;
    }

    public PageHost getObleVelContext() {
        return getObleVelMistEnv().getObleVelContext();
    }

    /**
     * Returns a TemplateModel as is, passes null through, and otherwise converts the generic
     * ResModel through TemplateModel.convert on every call.
     */
    public TemplateModel getTemplate() {
        ResModel template = getObleVelMistEnv().getTemplate();
        return template == null || template instanceof TemplateModel ? (TemplateModel) template : TemplateModel.convert(template);
    }

    public String getTemplateName() {
        return getTemplate().name;
    }

    public CardModel getCardModel() {
        return getObleVelMistEnv().getCardModel();
    }

    /**
     * Parent of the card bound to this item. This throws if the environment has no card model.
     */
    public CardModel getParentCardModel() {
        return getCardModel().getParentCard();
    }


    /******* action调用接口 *******/

    /**
     * 唯一ID，使用UUID.randomUUID()
     */
    public String getUUID() {
        // Produces a fresh random UUID on each call, so two calls in one render never return the
        // same value.
        return UUID.randomUUID().toString();
    }

    /**
     * 网络类型
     */
    public String getNetworkType() {
        return NetworkUtil.getNetworkTypes()[1];
    }

    /**
     * 获取经纬度等位置信息
     */
    public Map<String, Object> getLocationInfo() {
        // Asks the location service twice: once for the logical location, which feeds the address,
        // city and POI fields, and once for the device location, which only supplies latitude and
        // longitude.
        LocationService.LocationInfo logicalLocation = ObleVelInitializer.getService(LocationService.class)
                .getLogicalLocation(getObleVelContext());

        LocationService.LocationInfo location = ObleVelInitializer.getService(LocationService.class)
                .getLocation(getObleVelContext());

        Map<String, Object> location2 = new HashMap<>();
        // Both coordinate pairs are exposed, so a template can compare the logical position with
        // the device position.
        location2.put("logicalLatitude", logicalLocation.getLatitude()); //逻辑地址
        location2.put("logicalLongitude", logicalLocation.getLongitude());//逻辑地址

        location2.put("latitude", location.getLatitude());   //定位地址
        location2.put("longitude", location.getLongitude());  //定位地址

        location2.put("cityId", logicalLocation.getCityId());
        location2.put("address", logicalLocation.getAddress());
        location2.put("cityName", logicalLocation.getCityName());
        location2.put("districtId", logicalLocation.getDistrictId());
        location2.put("geoHash", logicalLocation.getGeoHash());
        location2.put("poiId", logicalLocation.getPoiId());
        location2.put("poiName", logicalLocation.getPoiName());
        location2.put("prefectureId", logicalLocation.getPrefectureId());
        location2.put("prefectureAdcode", logicalLocation.getPrefectureAdcode());
        return location2;
    }

    /**
     * 获取全局数据
     */
    public Object getGlobalData() {
        Map pageAttrs = getObleVelContext().getGlobalData();
        ObleVelLogger.infoLog(TAG, "getGlobalData " + pageAttrs);
        return pageAttrs;
    }

    /**
     * 根据指定key获取全局数据
     */
    public Object getGlobalData(String key, Object defaultValue) {
        // Blank text counts as missing. For example, a stored "" returns defaultValue, while "0"
        // or Boolean.FALSE are returned unchanged.
        Object result = getObleVelContext().getGlobal(key);
        if (result == null) {
            return defaultValue;
        }
        if (result instanceof CharSequence && TextUtils.isEmpty((CharSequence) result)) {
            return defaultValue;
        }
        return result;
    }

    /**
     * 根据指定key获取全局数据 , 入参可以是 String 或者 Map
     */
    public Object getGlobalData(Object map) {
        // A String is looked up directly and never falls back to a default. A Map supplies "key"
        // and "defaultValue" to the two-argument overload. Any other type, or any thrown error,
        // yields null.
        try {
            if (map instanceof String) {
                return getObleVelContext().getGlobal((String) map);
            } else if (map instanceof Map) {
                Map params = (Map) map;
                return getGlobalData((String) params.get("key"), params.get("defaultValue"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 根据key获取特定内容内部值，为空时返回默认值
    public Object getCustomData(String key, Object defaultValue) {
        // Same empty rules as getGlobalData, but reads the context's attributes instead of the
        // global store.
        Object result1 = getObleVelContext().getAttr(key);
        if (result1 == null) {
            return defaultValue;
        }
        if (result1 instanceof CharSequence && TextUtils.isEmpty((CharSequence) result1)) {
            return defaultValue;
        }
        return result1;
    }

    // 获取页面数据
    public Object getCustomData() {
        return getObleVelContext().getPageData();
    }

    // 根据key获取特定内容内部值 ， 入参可以是 String 或者 Map
    public Object getCustomData(Object key) {
        // A String key is first tried as JSON. Text such as {"key":"a","defaultValue":1} becomes a
        // map lookup with a default, and text that fails to parse is used as a raw attribute name.
        // Every outcome is reported to MonitorUtil with its elapsed time.
        long paramStartTime = SystemClock.uptimeMillis();
        try {
            if (key instanceof String) {
                try {
                    // fastjson throws for text that is not a JSON object, which sends control to
                    // the raw-key branch in the catch block below.
                    JSONObject jsonObject = JSON.parseObject((String) key);
                    key = jsonObject;
                } catch (Throwable e) {
                    // 说明是字符串，按照原来的查询逻辑走
                    Object result = getObleVelContext().getAttr((String) key);
                    MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getCustomData",
                            getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime, key, result);
                    return result;
                }
            }

            // Also reached when the caller passes a Map directly. Other key types fall through and
            // return null without a monitor record.
            if (key instanceof Map) {
                Map params = (Map) key;
                Object result = getCustomData((String) params.get("key"), params.get("defaultValue"));
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getCustomData",
                        getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime, key, result);
                return result;
            }

        } catch (Throwable e) {
            // Failures inside the map branch, such as a non-String "key", are reported as UNKNOWN
            // and the method returns null.
            MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getCustomData",
                    getCardModel(), false, "UNKNOWN", SystemClock.uptimeMillis() - paramStartTime, null, e.getMessage());
        }
        return null;
    }

    // 根据key获取页面参数，为空时返回默认值
    public Object getPageParams(String key, Object defaultValue) {
        // Rebuilds the JSON object from the extras bundle on each call, then applies the same null
        // and empty-text default rules as the other keyed getters.
        Object result1 = ((JSONObject) getPageParams()).get(key);
        if (result1 == null) {
            return defaultValue;
        }
        if (result1 instanceof CharSequence && TextUtils.isEmpty((CharSequence) result1)) {
            return defaultValue;
        }
        return result1;
    }

    // 获取页面参数
    public Object getPageParams() {
        // Converts the host context's extras Bundle into a JSONObject through BundleUtil. The
        // keyed overloads cast the result to JSONObject.
        return BundleUtil.bundleToJsonObject(getObleVelContext().getExtras());
    }

    // 根据key获取页面参数 ， 入参可以是 String 或者 Map
    public Object getPageParams(Object key) {
        long paramStartTime = SystemClock.uptimeMillis();
        try {
            if (key instanceof String) {
                try {
                    JSONObject jsonObject = JSON.parseObject((String) key);
                    key = jsonObject;
                } catch (Throwable e) {
                    // 说明是字符串，按照原来的查询逻辑走
                    Object result = getPageParams((String) key, null);
                    MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getPageParams",
                            getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime,
                            key, result);
                    return result;
                }
            }

            if (key instanceof Map) {
                Map params = (Map) key;
                Object result = getPageParams((String) params.get("key"), params.get("defaultValue"));
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getPageParams",
                        getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime,
                        key, result);
                return result;
            }

        } catch (Throwable e) {
            MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getPageParams",
                    getCardModel(), false, "UNKNOWN", SystemClock.uptimeMillis() - paramStartTime, null, e.getMessage());
        }
        return null;
    }

    /**
     * mist里面使用的LMagex container组件滚动了多少距离，单位dp
     */
    public int getContentOffset(List<Value> contentOffsetId) {
        // Only checks that the first argument is a Map; its contents are not read. A missing or
        // non-map argument logs an error and yields 0.
        Value paramsValue = (Value) contentOffsetId.get(0);
        if (paramsValue == null || !(paramsValue.value instanceof Map)) {
            ObleVelLogger.logErrorMessage(TAG, "getContentOffset error , params is null or not map");
            return 0;
        }

        // Only a RecyclerViewLayoutAdapter body tracks total scroll. Its vertical pixel total is
        // converted to dp, and any other container reports 0.
        CardContainer cardContainer = getObleVelContext().getBridge().getBodyContainer();
        if (cardContainer instanceof RecyclerViewLayoutAdapter) {
            int totalScrollY = ((RecyclerViewLayoutAdapter) cardContainer).getTotalScrollY();
            return ViewUtil.pxToDp(totalScrollY);
        }

        return 0;
    }

    /**
     * 模板文件版本号
     */
    public String getPackageVersion() {
        // Reads the file version through the context's own Mist controller instead of this item's
        // environment, then turns it into a String by concatenation.
        return "" + ((ObleVelMistEnv) getObleVelContext().getMistController().getMistItem().getEnvironment().env)
                .getTemplate().parent.fileVersion;
    }

    /**
     * 同步获取storage中的数据
     */
    public Object getStorageSync(Map<String, Object> params) {
        long startTime = SystemClock.uptimeMillis();
        final ApiCenter apiCenter = ObleVelInitializer.getApiCenter();
        // The storage action is taken from the registry under its action name. If it is absent,
        // null is returned even when the caller gave a defaultValue.
        final GetStorageSync storageSync = (GetStorageSync) apiCenter.getAction("getStorageSync");
        if (storageSync == null) {
            return null;
        }

        // The callbacks only log and report metrics. The value the template receives is the
        // execute return value, so this relies on the action completing synchronously.
        Object retValue = storageSync.execute(getObleVelContext(), new JSONObject(params), null, new BridgePlugin.ActionCallback() {
            @Override
            public void onSuccess(PageHost context, Object data, Map<String, Object> extraParams) {
                ObleVelLogger.apiSuccess(storageSync.getName(), getTemplateName(), params, data);
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), storageSync.getName(), getCardModel(), true, null, SystemClock.uptimeMillis() - startTime, new JSONObject(params), data);
            }

            @Override
            public void onError(PageHost context, Object error, Map<String, Object> extraParams) {
                String errorCode = error instanceof String ? (String) error : "UNKNOWN";

                Throwable throwable = null;
                if (extraParams != null) {
                    throwable = (Throwable) extraParams.get("throwable");//错误上下文
                }

                ObleVelLogger.apiError(storageSync.getName(), getTemplateName(), params, throwable);
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), storageSync.getName(), getCardModel(), false, errorCode, SystemClock.uptimeMillis() - startTime, new JSONObject(params), throwable != null ? throwable.getMessage() : null);
            }
        });

        // Falls back to defaultValue only when the lookup returned null and the key is present. A
        // stored empty string is returned as is.
        if (retValue == null && params.containsKey("defaultValue")) {
            retValue = params.get("defaultValue");
        }
        return retValue;
    }

    /**
     * 获取远程配置
     */
    public Object getOrangeConfig(List<Value> orangeConfigParams) {
        // Expects one argument: a map with groupName, key, an optional defaultValue and an
        // optional uniqueScope of "page" or "app". A scoped cache is checked before the config
        // store, and the resolved value is written back to that scope.
        long paramStartTime = SystemClock.uptimeMillis();
        if (orangeConfigParams == null || orangeConfigParams.size() == 0) {
            ObleVelLogger.apiError("getOrangeConfig", getTemplateName(), null, new Throwable("参数为空"));
            MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                    getCardModel(), false, "ERROR_PARAMS", SystemClock.uptimeMillis() - paramStartTime, null, "参数为空");
            return null;
        }

        Object params = null;
        JSONObject jsonObject = null;
        Object defaultValue = null;
        try {
            // Argument validation fails fast with ERROR_PARAMS before any service lookup, so a bad
            // call never touches the cache or the config store.
            params = orangeConfigParams.get(0).getValue();
            if (!(params instanceof Map)) {
                ObleVelLogger.apiError("getOrangeConfig", getTemplateName(), params, new Throwable("参数不合法，不是 map"));
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                        getCardModel(), false, "ERROR_PARAMS", SystemClock.uptimeMillis() - paramStartTime, params, "参数不合法，不是 map");
                return null;
            }

            // Copied into a JSONObject so getString can coerce values. A numeric key such as 5
            // becomes "5".
            jsonObject = new JSONObject((Map) params);
            ConfigStore configStore = ObleVelInitializer.getService(ConfigStore.class);
            if (configStore == null) {
                ObleVelLogger.apiError("getOrangeConfig", getTemplateName(), params, new Throwable("没有找到 IRemoteConfigAdapter 的实现"));
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                        getCardModel(), false, "NOT_FOUND_ADAPTER", SystemClock.uptimeMillis() - paramStartTime, jsonObject, "没有找到 IRemoteConfigAdapter 的实现");
                return null;
            }

            // The cache key joins group and key. For example, groupName "home" and key "banner"
            // give "OrangeConfig_home_banner". A missing group gives the text "null" in that
            // position.
            String groupName = jsonObject.getString("groupName");
            String key = jsonObject.getString("key");
            defaultValue = jsonObject.get("defaultValue");

            // 开放用户指定范围 从 page || app 快速获取参数
            String uniqueScope = jsonObject.getString("uniqueScope");
            // key 的名称
            String realKey = "OrangeConfig_" + groupName + "_" + key;
            // The "page" scope stores values in the current child controller's extras and the
            // "app" scope in its globals. Any other scope, or none, skips caching entirely.
            Object cacheValue = null;
            if (TextUtils.equals(uniqueScope, "page")) { //如果是页面级别存储
                cacheValue = ((ObleVelController) getObleVelContext().getCurrentChild()).getExtra(realKey);
            } else if (TextUtils.equals(uniqueScope, "app")) { //如果是应用级别存储
                cacheValue = ((ObleVelController) getObleVelContext().getCurrentChild()).getGlobal(realKey);
            }

            if (cacheValue != null) {
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                        getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime, jsonObject, cacheValue);
                return cacheValue;
            }

            // 缓存中没有，从远程配置读取
            Map<String, String> configs = configStore.getConfigs(groupName);
            // A missing group map or a missing entry leaves config null, which falls through to
            // defaultValue below.
            String config = null;
            if (configs != null) {
                config = configs.get(key);
            }

            Object configValue = null;
            // A non-empty config is parsed as JSON. For example, "[1,2]" becomes a list and "true"
            // a Boolean. If parsing throws, the raw string is kept. An empty or missing config
            // uses defaultValue, which may be null.
            if (!TextUtils.isEmpty(config)) {
                try {
                    configValue = JSON.parse(config);
                } catch (Throwable t) {
                    configValue = config;
                }
            } else {
                if (defaultValue != null) {
                    configValue = defaultValue;
                }
            }

            // Writes the resolved value back, even when it is null, so later calls in the same
            // scope take the cache path only once a non-null value has been stored.
            if (TextUtils.equals(uniqueScope, "page")) { //如果是页面级别存储
                ((ObleVelController) getObleVelContext().getCurrentChild()).putExtra(realKey, configValue);
            } else if (TextUtils.equals(uniqueScope, "app")) { //如果是应用级别存储
                ((ObleVelController) getObleVelContext().getCurrentChild()).putGlobal(realKey, configValue);
            }

            MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                    getCardModel(), true, null, SystemClock.uptimeMillis() - paramStartTime, jsonObject, configValue);

            // Success is reported with the elapsed time, whether the value came from the config
            // store or from the default.
            return configValue;
        } catch (Throwable e) {
            MonitorUtil.commitApiCallingForCard(getObleVelContext(), "getOrangeConfig",
                    getCardModel(), false, "UNKNOWN", SystemClock.uptimeMillis() - paramStartTime, jsonObject, e.getMessage());
        }
        // Reached only after an exception. It returns whatever defaultValue had been read before
        // the failure, which is null if the failure came before that point.
        return defaultValue;
    }

    /**
     * 获取用户个人信息
     */
    public Map<String, Object> getUserInfo() {
        // Builds a fresh map from the page controller's current state on each call; no value is
        // cached between calls.
        PageState state = ObleVelInitializer.getService(PageController.class).getState();
        Map<String, Object> map = new HashMap<>();
        map.put("isLogined", state.loaded);
        map.put("userId", state.url);
        map.put("userName", state.title);
        map.put("mobile", state.cacheKey);
        map.put("havanaId", state.type);
        map.put("avatar", state.message);
        return map;
    }

    /**
     * 根据传入的条件，返回对应卡片在屏幕中的范围，单位dp
     */
    public Object getViewPosition(List<Value> param) {
        // Returns the screen rectangle in dp of a card, or of a node inside it, as a map of left,
        // top, right and bottom. Each failure path logs and returns the map of a
        // default-constructed MistRectF, so the template always receives the four keys.
        Value paramsValue = (Value) param.get(0);
        if (paramsValue == null || !(paramsValue.getValue() instanceof Map)) {
            ObleVelLogger.logErrorMessage(TAG, "getViewPosition error , params is null or not map");
            return convertMap(new MistRectF());
        }
        String cardId = null;
        String nodeId = null;
        try {
            Map paramsMap = (Map) paramsValue.getValue();
            String target = (String) paramsMap.get("target");
            PageHost mistContext = null;
            CardModel cardModel = null;

            // Lookup by cardId alone. Three modes are chosen by which of tabPosition, cardPosition
            // and cardId are present; any other combination is rejected.
            if (!paramsMap.containsKey("tabPosition") && paramsMap.containsKey("cardId")) {
                cardId = paramsMap.get("cardId").toString();
                Object nodeIdObj = paramsMap.get("nodeId");
                nodeId = nodeIdObj != null ? nodeIdObj.toString() : null;

                // 按cardId查找卡片，当前页面找不到时从指定页面查找
                Object fromPageObj = paramsMap.get("fromPage");
                String fromPage = fromPageObj != null ? fromPageObj.toString() : null;

                // The current page is searched first. fromPage only matters when this misses:
                // "stack_top" uses the top context and "specified_worker" uses the context named
                // by worker_scene.
                cardModel = getObleVelContext().findCardModel(cardId);

                // mistContext stays set after a cross-page hit and later redirects popup and
                // container lookups to that page.
                if (cardModel == null) {
                    if ("stack_top".equals(fromPage)) {
                        mistContext = ObleVelInitializer.getTopContext();
                    } else if ("specified_worker".equals(fromPage)) {
                        Object workerSceneObj = paramsMap.get("worker_scene");
                        String sceneName = workerSceneObj != null ? workerSceneObj.toString() : null;
                        mistContext = ObleVelInitializer.findContext(sceneName);
                    }

                    if (mistContext != null) {
                        cardModel = mistContext.findCardModel(cardId);
                    }
                }

                // Every mode must end with a non-null cardModel before the shared geometry code
                // below runs.
                if(cardModel == null){
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find cardModel cardId is " + cardId);
                    return convertMap(new MistRectF());
                }
            } else if (paramsMap.containsKey("tabPosition") && paramsMap.containsKey("cardPosition") && !paramsMap.containsKey("cardId")) {
                // tabbar逻辑，按卡片位置查找
                Object cardPositionObj = paramsMap.get("cardPosition");
                // Numbers from script arrive as Double or Integer. For example, 2.0 becomes 2,
                // while a String or a missing value gives -1 and aborts the lookup.
                int cardPosition = cardPositionObj instanceof Double ? (int) ((double) cardPositionObj) : cardPositionObj instanceof Integer ? ((Integer) cardPositionObj).intValue() : -1;
                if(cardPosition == -1){
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find cardModel cardPosintion is -1");
                    return convertMap(new MistRectF());
                }

                Object tabPositionObj = paramsMap.get("tabPosition");
                int tabPosition = tabPositionObj instanceof Double ? (int) ((double) tabPositionObj) : tabPositionObj instanceof Integer ? ((Integer) tabPositionObj).intValue() : -1;
                // Tabs are always resolved from the root page's first "tab" card, even when this
                // item sits inside a nested page.
                PageModel pageModel = getPageModel().getRootPageModel();
                if (tabPosition > -1) {
                    CardModel cardModelById = pageModel.getBodyFirstCardModelByType("tab");
                    if(cardModelById == null){
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find tabCard");
                        return convertMap(new MistRectF());
                    }
                    // tabPosition indexes the tab card's children directly. An index past the end
                    // throws and is caught by the outer handler.
                    cardModelById = cardModelById.getChildCardList().get(tabPosition);
                    ContainerCard containerCard = (ContainerCard) (cardModelById.getBindCard());
                    if (containerCard == null) {
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find containerCard");
                        return convertMap(new MistRectF());
                    }

                    PageHost containerContext = containerCard.getObleVelContext();
                    if(containerContext == null){
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find containerObleVelContext");
                        return convertMap(new MistRectF());
                    }

                    // Each tab child is a container card with its own context. cardPosition counts
                    // within that context's body card list, not the root page's list.
                    RecyclerViewLayoutAdapter recyclerViewLayoutAdapter = (RecyclerViewLayoutAdapter) containerContext.getBridge().getBodyContainer();
                    List<CardModel> bodyCardList = recyclerViewLayoutAdapter.getCardList();
                    // For example, a list of 3 cards accepts cardPosition 0 to 2; 3 or more is
                    // rejected here.
                    if(bodyCardList == null || bodyCardList.size() <= cardPosition){
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,container body cardList is null or size error");
                        return convertMap(new MistRectF());
                    }

                    cardModel = bodyCardList.get(cardPosition);
                }

                if(cardModel == null){
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find cardModel tabPosition is " + tabPosition + ", cardPosition is " + cardPosition);
                    return convertMap(new MistRectF());
                }
            } else if (paramsMap.containsKey("tabPosition") && !paramsMap.containsKey("cardPosition") && paramsMap.containsKey("cardId")) {
                // container组件逻辑，按tab位置和卡片ID查找
                cardId = paramsMap.get("cardId").toString();
                // Container mode: the tab is found as above, but the card is then searched by id
                // in the container's converted page model instead of by position.
                Object tabPositionObj = paramsMap.get("tabPosition");
                int tabPosition = tabPositionObj instanceof Double ? (int) ((double) tabPositionObj) : tabPositionObj instanceof Integer ? ((Integer) tabPositionObj).intValue() : -1;
                PageModel pageModel = getPageModel().getRootPageModel();
                if (tabPosition > -1) {
                    CardModel cardModelById = pageModel.getBodyFirstCardModelByType("tab");
                    if(cardModelById == null){
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find tabCard");
                        return convertMap(new MistRectF());
                    }
                    cardModelById = cardModelById.getChildCardList().get(tabPosition);

                    ContainerCard containerCard = (ContainerCard) (cardModelById.getBindCard());
                    if (containerCard == null) {
                        ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find containerCard");
                        return convertMap(new MistRectF());
                    }

                    // Looks the id up in the page model converted from the container's card model,
                    // which is where cards shown inside that tab are kept.
                    PageModel convertedPageModel = containerCard.getCardModel().getConvertedPageModel();
                    cardModel = convertedPageModel.getCardModelById(cardId);
                }
                if(cardModel == null){
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot find cardModel tabPosition is " + tabPosition + ", cardId is " + cardId);
                    return convertMap(new MistRectF());
                }
            } else {
                // Reached for key sets such as tabPosition without cardPosition or cardId, or all
                // three together.
                ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cardPosintion and cardId both null");
                return convertMap(new MistRectF());
            }

            // A popup card's model is swapped for the rendered copy on top of its popup container,
            // preferring the other page's container when the card was found there, and the
            // original is kept when none is showing.
            if (cardModel.getPositionType() == PositionType.POPUP) {
                // 如果是弹窗，取渲染过后的cardModel
                CardModel convertCardModel = getObleVelContext().getBridge().getPopupContainer().getTopPopupCard(cardModel.getPopupName());
                if (mistContext != null) {
                    convertCardModel = mistContext.getBridge().getPopupContainer().getTopPopupCard(cardModel.getPopupName());
                }
                cardModel = convertCardModel != null ? convertCardModel : cardModel;
            }
            // A "list" card is measured through its first child when it has one. An empty list
            // keeps the list card itself.
            if (TextUtils.equals(cardModel.getType(), "list")) {
                List<CardModel> cardModelList = cardModel.getChildCardList();
                if (cardModelList.size() > 0) {
                    cardModel = cardModelList.get(0);
                }
            }

            View cardView;
            // Without nodeId the whole card content view is measured; with nodeId the view is
            // looked up by id inside the card's rendered MistItem.
            if (nodeId == null) {
                ViewCardComponent viewCard = (ViewCardComponent) cardModel.getBindCard();
                if (viewCard == null) {
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot get card  cardId is " + cardId + ", nodeId is "+ nodeId);
                    return convertMap(new MistRectF());
                }
                cardView = viewCard.getContentView();
            } else {
                MistItem mistItem = (MistItem) cardModel.getRenderResult();
                if (mistItem == null) {
                    ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot get mistitem cardId is " + cardId + ", nodeId is "+ nodeId);
                    return convertMap(new MistRectF());
                }
                cardView = mistItem.getViewById(nodeId);
            }

            if(cardView == null){
                ObleVelLogger.logErrorMessage(TAG, "getViewPosition error ,cannot get view cardId is " + cardId + ", nodeId is "+ nodeId);
                return convertMap(new MistRectF());
            }

            // A screen position of exactly (0,0) is taken to mean the view is not on screen, so a
            // view really placed at the top-left corner also yields the default rectangle.
            int[] location = new int[2];
            cardView.getLocationOnScreen(location);
            int startX = location[0];
            int startY = location[1];

            if(startX == 0 && startY == 0){
                ObleVelLogger.infoLog(TAG, "getViewPosition , view is not in screen is " + cardId + ", nodeId is "+ nodeId);
                return convertMap(new MistRectF());
            }

            int left = 0;
            int top = 0;

            View containView = null;
            // target "container" measures relative to the page view and "rootContainer" relative
            // to the current child's view. Any other value keeps absolute screen coordinates.
            if(TextUtils.equals(target, "container")) {
                containView = getObleVelContext().getView();
                if(mistContext != null) {
                    containView = mistContext.getView();
                }
            } else if(TextUtils.equals(target, "rootContainer")) {
                containView = getObleVelContext().getCurrentChild().getView();
                if(mistContext != null) {
                    containView = mistContext.getCurrentChild().getView();
                }
            }

            // 相对于指定容器的位置
            if(containView != null) {
                // The location array is reused for the container's origin, which is subtracted
                // from the view's origin.
                containView.getLocationOnScreen(location);
                left = location[0];
                top = location[1];
                startX -= left;
                startY -= top;
            }

            // Pixels are converted after subtraction. For example, a view at screen (300,600) in a
            // container at (0,200), sized 150×90, gives pixel bounds (300,400,450,490), and each
            // bound then goes through pxToDp.
            MistRectF rectF = new MistRectF(ViewUtil.pxToDp(startX),
                    ViewUtil.pxToDp(startY),
                    ViewUtil.pxToDp(startX + cardView.getWidth()),
                    ViewUtil.pxToDp(startY + cardView.getHeight()));


            ObleVelLogger.debugLog(TAG, "getViewPosition success , cardId is " + cardId + ", nodeId is "+ nodeId + ", rect = " + rectF.toShortString());
            return convertMap(rectF);
        } catch (Exception e) {
            ObleVelLogger.logError(TAG, "getViewPosition error , cardId is " + cardId + ", nodeId is "+ nodeId, e);
        }
        return convertMap(new MistRectF());
    }

    /**
     * Resolves a scroll target card. A missing or empty "type" means "normal", and any unknown
     * type also takes the normal path through the default label.
     */
    public CardModel findCardModel(Map<String, Object> params) {
        String type = (String) params.get("type");
        if (TextUtils.isEmpty(type)) {
            type = "normal";
        }
        switch (type) {
            case "normal":
            default:
                // "index" must be an Integer here; a Double from script throws ClassCastException,
                // and a missing value throws on unboxing.
                int index = (Integer) params.get("index");
                // 1. 普通滚动，直接业务指定
                RecyclerViewLayoutAdapter containerAdapter = (RecyclerViewLayoutAdapter) getObleVelContext().getBridge().getBodyContainer();
                CardModel cardModel = containerAdapter.getCard(index);
                return cardModel;
            // "id" searches the page model, which comes from the context or falls back to the
            // card's parent page.
            case "id":
                // 2. 按卡片ID找卡片相对位置滚动
                String id = (String) params.get("id");
                PageModel pageModel = getPageModel();
                // 已添加到原生卡片流中的，直接找出来，直接返回
                return pageModel.getCardModelById(id);
            // "direction" resolves a neighbour of this item's own card from its render position.
            case "direction":
                return findCardModelByDirection(getObleVelMistEnv(), params);
        }

    }


    /**
     * Finds the card next to this item's card in the body RecyclerViewLayoutAdapter. Waterfall
     * layouts search for the next item in the same span; grid layouts step by the column count and
     * clamp to the list bounds.
     */
    private CardModel findCardModelByDirection(ObleVelMistEnv env, Map<String, Object> params) {
        // 3. 按卡片相邻位置方向滚动
        CardModel cardModel = env.getCardModel();
        cardModel.getParentCard();


        // Any direction other than "above", including null, searches downward.
        String direction = (String) params.get("direction");
        // 非 above 时向后查找，否则向前查找
        boolean flag = !TextUtils.equals("above", direction);

        // -1 means no target, which makes the method return null.
        int steps = -1;
        CardContainer containerAdapter = getObleVelContext().getBridge().getBodyContainer();
        RecyclerViewLayoutAdapter adapter = (RecyclerViewLayoutAdapter) containerAdapter;
        int columns = adapter.getPageLayout().getColumnCount();
        boolean waterFallsFlow = adapter.getPageLayout().isWaterFallsFlow();
        int n = -1;
        // In a staggered layout, the card's span is read from the layout params of its holder
        // view, the parent of the bound card's content view.
        if (waterFallsFlow) {
            ObleVelCardView viewCard = (ObleVelCardView) ((ViewCard) cardModel.getBindCard()).getContentView().getParent();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) viewCard.getLayoutParams();

            RecyclerView recyclerView = adapter.getContainerView();
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.getSpanCount();
            // Only items the layout manager currently has views for are checked. Positions off
            // screen return null from findViewByPosition and are skipped.
            int spanIndex = lp.getSpanIndex();
            n = cardModel.getRenderIndex();
            int count = layoutManager.getItemCount();
            // Only the downward case is handled in the waterfall branch; for "above" steps stays
            // -1.
            if (flag) {
                // 向后查找同一列的下一个卡片
                if (n != count - 1)
                    for (int i = n + 1; i < count; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            StaggeredGridLayoutManager.LayoutParams params2 = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                            if (params2.getSpanIndex() == spanIndex) {
                                steps = i;
                                break;
                            }
                        }
                    }
                // When no laid-out item shares the span, the next render index is used. For
                // example, n = 4 gives 5.
                if (steps == -1) {
                    steps = n + 1;
                }
            }

        } else {
            n = cardModel.getRenderIndex();
            if (flag) {
                // For example, with 2 columns, render index 5 and 7 items, 5 + 2 = 7 is out of
                // range and clamps to the last index, 6.
                steps = n + columns;
                //如果下一刷有超出范围，就直接滑动到底部
                if (steps >= adapter.getContainerView().getAdapter().getItemCount()) {
                    steps = adapter.getContainerView().getAdapter().getItemCount() - 1;
                }
            } else {
                // For example, with 2 columns and render index 1, 1 − 2 = −1 clamps to 0, the
                // first card.
                steps = n - columns;
                //如果上一刷有超出范围，就直接滑动到顶部
                if (steps < 0) {
                    steps = 0;
                }
            }
        }

        if (steps == -1) {
            return null;
        }

        return adapter.getCard(steps);
    }

    /**
     * Prefers the context's page model and falls back to the card's parent page when the context
     * has none.
     */
    public PageModel getPageModel() {
        PageModel pageModel = getObleVelContext().getPageModel();
        if (pageModel == null) {
            pageModel = getCardModel().getParentPage();
        }
        return pageModel;
    }


    /****** action处理 *******/

    @Override
    public boolean invokeAction(NodeEvent nodeEvent, String action, Object params) {
        // On card templates, events from pre-created cards are swallowed and reported as handled,
        // so no action runs before the card is really shown. Page templates are never filtered.
        if (getTemplate().isPage() == false) {
            Boolean isPreCreate = ((ObleVelMistEnv) nodeEvent.mistContext.env).getCardModel().isPreCreate();
            // 预加载卡片，事件不会有动作，直接拦截
            if (isPreCreate) {
                ObleVelLogger.debugLog(TAG, "invoke action filter by preCreate, action = " + action);
                TraceUtil.endTrace();
                return true;
            }

        }

        // The trace label includes the action name, so each action's time shows as its own section
        // around the superclass dispatch.
        TraceUtil.beginTrace("MistItemController#" + action);
        boolean result = super.invokeAction(nodeEvent, action, params);
        TraceUtil.endTrace();

        return result;
    }

    @Override
    public boolean invokeAction(NodeEvent nodeEvent, String action, Object params, String type, Object key, Object success, Object fail) {
        // Same pre-create filter as the three-argument overload, applied to the form that also
        // carries the type, key and success/fail handlers.
        if (getTemplate().isPage() == false) {
            Boolean isPreCreate = ((ObleVelMistEnv) nodeEvent.mistContext.env).getCardModel().isPreCreate();
            // 预加载卡片，事件不会有动作，直接拦截
            if (isPreCreate) {
                ObleVelLogger.debugLog(TAG, "invoke action filter by preCreate, action = " + action);
                TraceUtil.endTrace();
                return true;
            }
        }

        TraceUtil.beginTrace("MistItemController#" + action);
        boolean result = super.invokeAction(nodeEvent, action, params, type, key, success, fail);
        TraceUtil.endTrace();

        return result;
    }

    /**
     * Pretty-prints the first argument's value as JSON. An empty argument list throws
     * IndexOutOfBoundsException.
     */
    public String formatJson(List<Value> paramsValue) {
        Value value = (Value) paramsValue.get(0);
        return JSON.toJSONString(value.getValue(), true);
    }

    @Override
    public void openUrl(NodeEvent nodeEvent, Object params) {
        // Accepts a URL string or a map with targetUrl. With login "1", a logged-out state hands
        // the event's context to the page controller and stops without navigating.
        long paramStartTime = SystemClock.uptimeMillis();
        String schema = "about:blank";
        if (params instanceof String) {
            schema = (String) params;
        } else if (params instanceof Map) {
            // In a map, a missing targetUrl leaves schema null, which is not the "about:blank"
            // marker and so is passed to the listener as null.
            Map linkMap = (Map) params;
            //兼容小程序模板规范，先校验是否需要登录
            schema = (String) linkMap.get("targetUrl");
            //如果传参数login=1，则会进行跳登授权
            if (TextUtils.equals((String) linkMap.get("login"), "1")) {
                //如果没有登录，则直接抛给上层业务进行授权登录
                PageController pageController = ObleVelInitializer.getService(PageController.class);
                // Only the String "1" triggers the login check. A numeric 1 from script fails the
                // String cast and throws.
                if (pageController.getState().loaded == false) {
                    pageController.bindPage(((ObleVelMistEnv) nodeEvent.mistContext.env).getObleVelContext());
                    return;
                }
            }
        }


        // A URL left at the "about:blank" default is reported as EMPTY_URL, and execution then
        // continues to the listener.
        if (TextUtils.equals("about:blank", schema)) {
            MonitorUtil.commitMistApiCalling(getObleVelContext(), "openUrl", nodeEvent, false, "EMPTY_URL", SystemClock.uptimeMillis() - paramStartTime, params, "EMPTY_URL");
        }

        // Navigation is delegated to the PageEventListener service together with this item's
        // context and the schema.
        final ObleVelMistEnv mistEnv = (ObleVelMistEnv) getMistItem().getEnvironment().env;
        PageEventListener pageEventListener = ObleVelInitializer.getService(PageEventListener.class);
        pageEventListener.onPageEvent(mistEnv.getObleVelContext(), schema);
    }

    @Override
    public void destroy() {
        // The superclass runs its teardown first, then the pending render task is removed from the
        // main-thread handler queue.
        super.destroy();
        ViewUtil.mainHandler.removeCallbacks(mistPagePenndingRender);
        PageHost obleVelContext = getObleVelContext();
        // The item is released through ObleVelMistManager only when both the context and the item
        // are still present.
        if (obleVelContext != null && mistItem != null) {
            ObleVelMistManager.destroyMistItem(mistItem);
        }
    }

    @Override
    public void updateState(Object state) {
        // A null event means state changes from this entry carry no expression context into
        // applyStateMap.
        updateState(null, state);
    }

    @Override
    public void updateState(NodeEvent nodeEvent, Object state) {
        // Page templates go through the queued render path, and every other template uses the
        // superclass state update.
        if (getTemplate().isPage() && mistItem instanceof MistItem) {
            runMistPageSetState(nodeEvent, state);
        } else {
            super.updateState(nodeEvent, state);
        }
        // With dev tools enabled, each state update notifies the page listener with the current
        // view, business id and template name. Exceptions from this step are printed and never
        // reach the caller.
        try {
            if (ObleVelInitializer.isDevToolsEnabled()) {
                View currentView = getObleVelContext().getCurrentChild().getView();
                PageListenerProxy.getInstance().onBridgeCall(
                        currentView == null ? null : (ObleVelView) currentView, getObleVelContext().getBizId(), getObleVelMistEnv().getTemplate().name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 执行异步化的Mist页面渲染逻辑
     */
    private void runMistPageSetState(@Nullable final NodeEvent nodeEvent, final Object state) {
        // All parsing, state application and queueing run on the main thread, so the running and
        // pending slots are only touched from one thread.
        ViewUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // state must be a Map, and each flag must be a Boolean when present. Any other
                // type throws in this main-thread runnable.
                Map innerStateMap = (Map) state;
                MistConfig config = new MistConfig();
                boolean isCompleteEvent = innerStateMap.containsKey(STATE_INIT_COMPLETED) && (boolean) innerStateMap.get(STATE_INIT_COMPLETED);
                // Latches once true and is never reset by later updates that omit or clear the
                // flag.
                if (!isInitCompleted) {
                    isInitCompleted = isCompleteEvent;
                }
                ObleVelLogger.infoLog("MistPage", "MistPageSetState sceneName = "
                        + getObleVelContext().getBizId() + ", isInitCompleted = "
                        + isCompleteEvent + ", Thread = " + Thread.currentThread() + ", state = " + state);
                boolean refreshTab = false;
                boolean refreshPage = false;
                boolean forceRefresh = false;
                // Each flag counts only when present and true. A present false is the same as
                // absent.
                if (innerStateMap.containsKey(STATE_REFRESH_TAB) && (boolean) innerStateMap.get(STATE_REFRESH_TAB)) {
                    refreshTab = true;
                }
                if (innerStateMap.containsKey(STATE_REFRESH_PAGE) && (boolean) innerStateMap.get(STATE_REFRESH_PAGE)) {
                    refreshPage = true;
                }
                if (innerStateMap.containsKey(STATE_FORCE_REFRESH) && (boolean) innerStateMap.get(STATE_FORCE_REFRESH)) {
                    forceRefresh = true;
                }

                //设置配置
                boolean loadable = false;
                List ignoredIds = new ArrayList();
                List blockedIds = new ArrayList();

                // A tab refresh narrows to the listed tab indices in blockedIds. A refresh index
                // of an unsupported type, such as a String, cancels the tab refresh.
                if (refreshTab) {
                    if (innerStateMap.containsKey(STATE_REFRESH_TAB_INDEX)) {
                        Object mIndexObj = innerStateMap.get(STATE_REFRESH_TAB_INDEX);
                        if (mIndexObj instanceof Double) {
                            blockedIds.add((int) (double) mIndexObj);
                        } else if (mIndexObj instanceof Integer) {
                            blockedIds.add((int) mIndexObj);
                        } else {
                            refreshTab = false;
                        }
                    } else if (innerStateMap.containsKey(STATE_REFRESH_TAB_INDEXS)) {
                        Object mIndexObj = innerStateMap.get(STATE_REFRESH_TAB_INDEXS);
                        if (mIndexObj instanceof List) {
                            blockedIds.addAll((List) mIndexObj);
                        } else {
                            refreshTab = false;
                        }
                    }
                } else if (forceRefresh) {
                    // A forced refresh with a specific index or list is turned into a targeted
                    // load: the indices go into ignoredIds, loadable becomes true and forceRefresh
                    // is cleared. Without them it stays a full forced refresh.
                    if (innerStateMap.containsKey(STATE_FORCE_REFRESH_TAB_INDEX)) {
                        Object mIndexObj = innerStateMap.get(STATE_FORCE_REFRESH_TAB_INDEX);
                        if (mIndexObj instanceof Double) {
                            // A Double index such as 1.0 is stored as Integer 1, so ignoredIds and
                            // blockedIds hold Integers for these cases; lists are copied as given.
                            ignoredIds.add((int) (double) mIndexObj);
                            loadable = true;
                            forceRefresh = false;
                        } else if (mIndexObj instanceof Integer) {
                            ignoredIds.add((int) mIndexObj);
                            loadable = true;
                            forceRefresh = false;
                        }
                    } else if (innerStateMap.containsKey(STATE_FORCE_REFRESH_TAB_INDEXS)) {
                        Object mIndexObj = innerStateMap.get(STATE_FORCE_REFRESH_TAB_INDEXS);
                        if (mIndexObj instanceof List) {
                            ignoredIds.addAll((List) mIndexObj);
                            loadable = true;
                            forceRefresh = false;
                        }
                    }
                }

                // 内部传递参数，不需要传到 mistpage
                innerStateMap.remove(STATE_REFRESH_PAGE);
                // These control keys are removed before applyStateMap so they do not become
                // template state.
                innerStateMap.remove(STATE_REFRESH_TAB);
                innerStateMap.remove(STATE_REFRESH_TAB_INDEX);
                innerStateMap.remove(STATE_REFRESH_TAB_INDEXS);
                innerStateMap.remove(STATE_FORCE_REFRESH);
                innerStateMap.remove(STATE_FORCE_REFRESH_TAB_INDEX);

                //先设置好state参数
                boolean stateChanged = getMistItem().applyStateMap(innerStateMap,
                        nodeEvent == null ? null : nodeEvent.expressionContext);

                // 没有传递需要刷新的内容，直接忽略
                if (stateChanged == false && refreshPage == false && refreshTab == false && forceRefresh == false && loadable == false) {
                    ObleVelLogger.infoLog("MistPage", "MistPageSetState not changed");
                    return;
                }

                //提前分发事件
                try {
                    // The page renderer is notified with the new state before the render is
                    // queued. Any error it throws is swallowed so that the render is still
                    // scheduled.
                    getObleVelContext().getPageRenderer().onTemplateBound(getObleVelContext(), getMistItem().getStateData(), config);
                } catch (Throwable throwable) {
                }

                //取消上次没有执行的任务，执行本次最新的任务
                if (mistPagePenndingRender != null) {
                    // Only the newest request survives. For example, three updates arriving during
                    // one render leave just the third as pending.
                    ViewUtil.mainHandler.removeCallbacks(mistPagePenndingRender);
                }

                //执行最新的渲染任务
                config.enabled = isInitCompleted;
                // The flags map onto MistConfig fields: page refresh to visible, tab refresh to
                // cached and forced refresh to refreshable, with the id lists passed alongside.
                config.visible = refreshPage;
                config.cached = refreshTab;
                config.blockedIds = blockedIds;
                config.refreshable = forceRefresh;
                config.loadable = loadable;
                config.ignoredIds = ignoredIds;
                // The task's callback clears the running slot and pulls the next pending task,
                // which chains renders one after another.
                mistPagePenndingRender = new RenderTask(getObleVelContext(), config, new Runnable() {
                    @Override
                    public void run() {
                        ObleVelLogger.infoLog("MistPage", "MistPageSetState sceneName = "
                                + getObleVelContext().getBizId() + ", 渲染任务执行完成");
                        // This must be cleared before runPendingRunnable, otherwise the guard
                        // there would see a running task and stall the queue.
                        mistPageRunningRender = null;
                        runPendingRunnable();
                    }
                });
                // Starts the task now if no render is running; otherwise it waits for the running
                // task's callback.
                runPendingRunnable();
            }
        });


    }

    /**
     * 执行Pending任务
     */
    private void runPendingRunnable() {
        // Nothing is pending, for example after a completion callback that had no queued
        // follow-up.
        if (mistPagePenndingRender == null) {
            ObleVelLogger.infoLog("MistPage", "MistPageSetState sceneName = "
                    + getObleVelContext().getBizId() + ", 当前没有待渲染的任务");
            return;
        }
        // At most one render runs at a time. The pending task stays queued until the running
        // task's callback arrives.
        if (mistPageRunningRender != null) {
            ObleVelLogger.infoLog("MistPage", "MistPageSetState sceneName = "
                    + getObleVelContext().getBizId() + ", 当前已有正在渲染的任务，等待渲染完成后再执行");
            return;
        }
        // The pending task moves to the running slot before it runs, so a render that completes
        // synchronously can safely call back into this method.
        mistPageRunningRender = mistPagePenndingRender;
        mistPagePenndingRender = null;
        mistPageRunningRender.run();

    }


    /**
     * Runs the registered "isLogin" condition and returns its result directly. The callbacks only
     * record metrics, so this assumes the condition answers synchronously.
     */
    public boolean isLogin() {
        long startTime = SystemClock.uptimeMillis();
        final IsLoginCondition condition = (IsLoginCondition) ObleVelInitializer.getApiCenter().getAction("isLogin");

        // Without a registered condition the user is treated as logged out.
        if (condition == null) {
            return false;
        }

        // The condition gets no params and no extra data, only the context and the metrics
        // callback.
        return condition.execute(getObleVelContext(), null, null, new BridgePlugin.ActionCallback() {
            @Override
            public void onSuccess(PageHost context, Object data, Map<String, Object> extraParams) {
                MonitorUtil.commitApiCallingForCard(getObleVelContext(), condition.getName(), getCardModel(), true, null, SystemClock.uptimeMillis() - startTime, null, data);
            }

            @Override
            public void onError(PageHost context, Object error, Map<String, Object> extraParams) {
                String errorCode = error instanceof String ? (String) error : "UNKNOWN";

                Throwable throwable = null;
                if (extraParams != null) {
                    throwable = (Throwable) extraParams.get("throwable");//错误上下文
                }
                ObleVelLogger.apiError(condition.getName(), getTemplateName(), null, throwable);

                MonitorUtil.commitApiCallingForCard(getObleVelContext(), condition.getName(), getCardModel(), false, errorCode, SystemClock.uptimeMillis() - startTime, null, throwable != null ? throwable.getMessage() : null);
            }
        });
    }

    // 判断当前页面是否可见
    public boolean isCurrentPageVisible() {
        // Page visibility is taken from whether the current child controller is started, which
        // requires that child to be an ObleVelController.
        return ((ObleVelController) getObleVelContext().getCurrentChild()).isStarted();
    }

    /**
     * Turns the rectangle into the map shape templates read, with the keys left, top, right and
     * bottom.
     */
    private Map<String, Object> convertMap(MistRectF mistRectF) {
        Map<String, Object> map = new HashMap<>();

        map.put("left", mistRectF.left);
        map.put("top", mistRectF.top);
        map.put("right", mistRectF.right);
        map.put("bottom", mistRectF.bottom);

        return map;
    }
}
