/*
 * Holds the parameters of one page load for a named scene: the scene name, an optional custom
 * parameter map and a prefetch flag are fixed at construction, while flags, ids, a config name and
 * a refresh item are set later through setters. Some of those setters return the same instance so
 * calls can be chained. Once a page model is available, callBackGetPageModel hands it to the
 * consumer registered with setOnGetPageModelSuccessCallback. Every method except the constructors
 * first asks InstrumentAPI whether $surgeonFlag supports that method's own string id. If it does,
 * the method passes this and its arguments to surgeon$dispatch, returns that result and skips its
 * own body.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class PageRequest {
    // hot-patch hook: when it supports a method id, the call is dispatched to it instead
    private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

    /**
     * Invoked by callBackGetPageModel and null until set, in which case delivering a model does
     * nothing.
     */
    private Consumer<PageStateModel> onGetPageModelSuccessCallback;
    private final String sceneName;
    /**
     * May be null, since the single-argument and (sceneName, isNeedPrefetch) constructors store
     * null here; getCustomParams returns this same reference, so callers must handle null.
     */
    private final Map<String, Object> customParams;
    /**
     * A non-null value is what makes isCustomRequest return true.
     */
    private String customRequestKey;
    private boolean isPartial = false;// 是否局部刷新
    /**
     * Starts false and changes only through setStartLoad.
     */
    private boolean isStartLoad = false;
    /**
     * Fixed at construction; the two constructors without a boolean argument set it to false.
     */
    private final boolean isNeedPrefetch;

    private String oblevelConfigName;

    private String pageId;

    private RefreshItem refreshItem;

    private boolean isLoadTemplateFromPackage;

    private boolean isPrefetchNotRepeat;


    /**
     * None of the constructors consult $surgeonFlag, so the three final fields are always set by
     * these bodies.
     */
    public PageRequest(String sceneName) {
        this.sceneName = sceneName;
        this.customParams = null;
        this.isNeedPrefetch = false;
    }

    public void callBackGetPageModel(PageStateModel pageStateModel) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, pageStateModel});
            return;
        }
        // Reading the field into a local once means the null check and the call below use the same
        // consumer, even if the field is reassigned in between.
        Consumer<PageStateModel> onGetPageModelSuccessCallback = this.onGetPageModelSuccessCallback;
        if (onGetPageModelSuccessCallback != null) {
            // Any Throwable from the consumer, errors included, is caught and printed, so a
            // failing listener never propagates to the code that delivered the model.
            try {
                onGetPageModelSuccessCallback.accept(pageStateModel);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Storing a key also forces isPartial back to false, so order matters:
     * setPartial(true).setCustomRequest("k") leaves isPartial false, while
     * setCustomRequest("k").setPartial(true) leaves it true.
     */
    public PageRequest setCustomRequest(String customRequestKey) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            // When dispatched, neither field is written here, and the returned object is whatever
            // the hook produced cast to PageRequest.
            return (PageRequest) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, customRequestKey});
        }
        this.customRequestKey = customRequestKey;
        this.isPartial = false;
        return this;
    }

    public PageRequest(String sceneName, boolean isNeedPrefetch) {
        this.sceneName = sceneName;
        this.customParams = null;
        this.isNeedPrefetch = isNeedPrefetch;
    }

    public PageRequest(String sceneName, Map<String, Object> customParams) {
        this.sceneName = sceneName;
        this.customParams = customParams;
        this.isNeedPrefetch = false;
    }
    public PageRequest(String sceneName, Map<String, Object> customParams, boolean isNeedPrefetch) {
        this.sceneName = sceneName;
        this.customParams = customParams;
        this.isNeedPrefetch = isNeedPrefetch;
    }

    public Map<String, Object> getCustomParams() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Map<String, Object>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return customParams;
    }

    public String getCustomRequestKey() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return customRequestKey;
    }

    public String getOblevelConfigName() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return (String) $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
        }
        return oblevelConfigName;
    }

    public String getPageId() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return pageId;
    }

    public RefreshItem getRefreshItem() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return refreshItem;
    }

    public String getSceneName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return sceneName;
    }

    public boolean isCustomRequest() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        // Tests only for null: an empty key still counts as custom, and setCustomRequest(null)
        // makes this false again.
        return customRequestKey != null;
    }

    public boolean isLoadTemplateFromPackage() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return isLoadTemplateFromPackage;
    }

    public boolean isNeedPrefetch() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return isNeedPrefetch;
    }

    public boolean isPartial() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return isPartial;
    }

    public boolean isPrefetchNotRepeat() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
        return isPrefetchNotRepeat;
    }

    public boolean isStartLoad() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return isStartLoad;
    }

    /**
     * Plain store with no validation; getOblevelConfigName returns null until this is called.
     */
    public void setOblevelConfigName(String oblevelConfigName) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, oblevelConfigName});
            return;
        }
        this.oblevelConfigName = oblevelConfigName;
    }

    public void setLoadTemplateFromPackage(boolean loadTemplateFromPackage) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, loadTemplateFromPackage});
            return;
        }
        isLoadTemplateFromPackage = loadTemplateFromPackage;
    }

    /**
     * Replaces any earlier consumer; passing null turns callBackGetPageModel into a no-op.
     */
    public void setOnGetPageModelSuccessCallback(Consumer<PageStateModel> onGetPageModelSuccessCallback) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, onGetPageModelSuccessCallback});
            return;
        }
        this.onGetPageModelSuccessCallback = onGetPageModelSuccessCallback;
    }

    public void setPageId(String pageId) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, pageId});
            return;
        }
        this.pageId = pageId;
    }

    /**
     * Returns this for chaining, as setCustomRequest, setRefreshItem and setStartLoad do; the
     * other setters return void and end a chain.
     */
    public PageRequest setPartial(boolean partial) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (PageRequest) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, partial});
        }
        isPartial = partial;
        return this;
    }

    /**
     * Only stores the flag; this class never reads it itself, it is only exposed through
     * isPrefetchNotRepeat.
     */
    public void setPrefetchNotRepeat(boolean prefetchNotRepeat) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, prefetchNotRepeat});
            return;
        }
        isPrefetchNotRepeat = prefetchNotRepeat;
    }

    /**
     * Stores the reference as given, null included, and getRefreshItem hands back that same
     * object.
     */
    public PageRequest setRefreshItem(RefreshItem refreshItem) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (PageRequest) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, refreshItem});
        }
        this.refreshItem = refreshItem;
        return this;
    }

    /**
     * The only writer of isStartLoad, and it is chainable, for example new
     * PageRequest("s").setStartLoad(true).setPartial(true).
     */
    public PageRequest setStartLoad(boolean startLoad) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (PageRequest) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, startLoad});
        }
        isStartLoad = startLoad;
        return this;
    }
}
