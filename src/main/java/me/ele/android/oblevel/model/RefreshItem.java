/*
 * Describes one refresh request for a card-based page: the target card (cardName, serialized as
 * componentId), the event, the logic page, a params object and flags that tune how the refresh is
 * handled. Static factories build requests from a card name or a CardModel, taking the card's id,
 * its page's logic page id and its parent block, whose bizId then feeds getKey. The eventName
 * drives the partial-refresh checks: listPartialRefresh forces isNeedRefreshCard and gates
 * isNeedMerge. When a refresh ends, the owner calls onRefreshSuccess, onRefreshFailed or
 * onRefreshCancel, which pass the outcome to the attached Callback and return its answer. Each
 * method with a body, other than the constructors, first asks InstrumentAPI.support whether
 * $surgeonFlag takes its string id; if so, it returns whatever surgeon$dispatch gives for the
 * packed arguments instead of running its own body.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.exception.ObleVelException;

public class RefreshItem implements Serializable, Cloneable {
    /**
     * Values for eventName; createRefreshCard and refreshCurrentCard both build REFRESH_CARD
     * requests.
     */
    public static final String REFRESH_CARD = "refreshCard";
    public static final String REFRESH_TAB = "refreshTab";
    public static final String REFRESH_POPUP = "refreshPopup";
    public static final String LOADMORE = "loadMore";

    /**
     * isListPartialRefresh, isNeedMerge and isNeedRefreshCard all compare eventName against this
     * value.
     */
    public static final String LIST_PARTIAL_REFRESH = "listPartialRefresh";//列表局部刷新

    private static final long serialVersionUID = -8088585536910241620L;
    /**
     * Card name that callback consumers see; the three-argument constructor sets it equal to
     * cardName, but setCardName leaves it alone, so the two can differ afterwards.
     */
    private String callbackCardName;
    /**
     * fastjson reads and writes this field under the key componentId, not cardName.
     */
    @JSONField(name = "componentId")
    private String cardName;
    @JSONField(name = "eventName")
    private String eventName;
    @JSONField(name = "logicPageId")
    private String logicPageId;
    @JSONField(name = "params")
    private JSONObject params;

    private boolean isPreRefresh;
    private String key;

    private boolean isPreLoad;

    /**
     * 父级 卡片所属的block
     */
    private JSONObject parentBlockItem;

    private boolean forbidDefaultProcess;
    private boolean collectExtendBlock;

    private int tabIndex;
    private boolean forbidAutoScroll;
    private Map<String, Object> extendBlock;

    private boolean supportBusinessError;

    /**
     * 是否需要刷新卡片|列表局部刷新时总是需要
     */
    private boolean needRefreshCard;

    /**
     * 刷新时忽略的卡片id
     */
    private List<String> ignoreRefreshCardIds;

    /**
     * Read only through isNeedMerge, which also requires the listPartialRefresh event, so this
     * default has no effect on other events.
     */
    private boolean isMerge = true; //默认merge接口返回的数据到数据源|非列表局部刷新时不用关心此字段

    private RectOffset loadingAreaMargin;

    /**
     * This field and callback are both left out of fastjson serialization, so a JSON round trip
     * drops the page state and the callback.
     */
    @JSONField(serialize = false)
    private PageStateModel pageStateModel;
    @JSONField(serialize = false)
    private Callback callback;

    /**
     * Static, so one value is shared by every instance; each method consults it before running its
     * own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public RefreshItem() {
    }

    public RefreshItem(String cardName, String eventName, String logicPageId) {
        this.cardName = cardName;
        this.callbackCardName = cardName;
        this.eventName = eventName;
        this.logicPageId = logicPageId;
    }

    /**
     * Private helper for the factories; when not dispatched it behaves exactly like the
     * three-argument constructor.
     */
    private static RefreshItem create(String cardName, String eventName, String logicPageId) {
        return InstrumentAPI.support($surgeonFlag, "1") ? (RefreshItem) $surgeonFlag.surgeon$dispatch("1", new Object[]{cardName, eventName, logicPageId}) : new RefreshItem(cardName, eventName, logicPageId);
    }

    /**
     * Builds a refreshCard request with no logic page id and no parent block, so getBizId returns
     * null and, for example, card name "shopCard" gives the key "shopCardnull".
     */
    public static RefreshItem createRefreshCard(String cardName) {
        return InstrumentAPI.support($surgeonFlag, "2") ? (RefreshItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{cardName}) : new RefreshItem(cardName, REFRESH_CARD, null);
    }

    public static RefreshItem refreshCurrentCard(CardModel card) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("3", new Object[]{card});
        }
        // A null card yields null instead of an exception, so refreshParentCard also yields null
        // when getParentCard gives null.
        if (card == null) {
            return null;
        }

        // The card id becomes both cardName and callbackCardName; the page chain is dereferenced
        // without checks, so the card must have a parent page with page info.
        RefreshItem item = create(card.getId(), REFRESH_CARD, card.getParentPage().getPageInfo().getLogicPageId());
        // Attaching the parent block gives the request a bizId, so two requests for the same card
        // id under blocks with different bizId values get different keys.
        item.setParentBlockItem(card.getParentBlockItem());
        return item;
    }

    public static RefreshItem refreshParentCard(CardModel card) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("4", new Object[]{card});
        }
        if (card == null) {
            return null;
        }

        // Refreshes the parent instead of the card itself; the check above guards only the
        // argument, while a null parent card is handled by refreshCurrentCard.
        return refreshCurrentCard(card.getParentCard());
    }

    /**
     * Reads bizId from parentBlockItem via fastjson getString; returns null when no parent block
     * has been set.
     */
    public String getBizId() {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return (String) $surgeonFlag.surgeon$dispatch("30", new Object[]{this});
        }
        if (parentBlockItem == null) {
            return null;
        }

        return parentBlockItem.getString("bizId");
    }

    public Callback getCallback() {
        return InstrumentAPI.support($surgeonFlag, "20") ? (Callback) $surgeonFlag.surgeon$dispatch("20", new Object[]{this}) : this.callback;
    }

    public String getCallbackCardName() {
        return InstrumentAPI.support($surgeonFlag, "22") ? (String) $surgeonFlag.surgeon$dispatch("22", new Object[]{this}) : this.callbackCardName;
    }

    public String getCardName() {
        return InstrumentAPI.support($surgeonFlag, "10") ? (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this}) : this.cardName;
    }

    public String getEventName() {
        return InstrumentAPI.support($surgeonFlag, "12") ? (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this}) : this.eventName;
    }

    public Map<String, Object> getExtendBlock() {
        return InstrumentAPI.support($surgeonFlag, "41") ? (Map) $surgeonFlag.surgeon$dispatch("41", new Object[]{this}) : this.extendBlock;
    }

    public List<String> getIgnoreRefreshCardIds() {
        return InstrumentAPI.support($surgeonFlag, "52") ? (List) $surgeonFlag.surgeon$dispatch("52", new Object[]{this}) : this.ignoreRefreshCardIds;
    }

    /**
     * Concatenates cardName with getBizId(); Java string concatenation turns null into the text
     * null, so cardName "c1" with bizId "42" gives "c142" and with no parent block gives "c1null".
     */
    public String getKey() {
        return InstrumentAPI.support($surgeonFlag, "25") ? (String) $surgeonFlag.surgeon$dispatch("25", new Object[]{this}) : this.cardName + getBizId();
    }

    public RectOffset getLoadingAreaMargin() {
        return InstrumentAPI.support($surgeonFlag, "54") ? (RectOffset) $surgeonFlag.surgeon$dispatch("54", new Object[]{this}) : this.loadingAreaMargin;
    }

    public String getLogicPageId() {
        return InstrumentAPI.support($surgeonFlag, "14") ? (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this}) : this.logicPageId;
    }

    public PageStateModel getPageStateModel() {
        return InstrumentAPI.support($surgeonFlag, "50") ? (PageStateModel) $surgeonFlag.surgeon$dispatch("50", new Object[]{this}) : this.pageStateModel;
    }

    /**
     * Returns the live params object, or null until put, putAll or setParams creates one; changes
     * made through the returned map affect this request.
     */
    public Map<String, Object> getParams() {
        return InstrumentAPI.support($surgeonFlag, "16") ? (Map) $surgeonFlag.surgeon$dispatch("16", new Object[]{this}) : this.params;
    }

    /**
     * Unlike getParams, this never returns null: unset params yield a fresh empty JSONObject,
     * otherwise a new JSONObject built over params.
     */
    public JSONObject getParamsJSON() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        if (params == null) {
            return new JSONObject();
        }

        return new JSONObject(params);
    }

    public JSONObject getParentBlockItem() {
        return InstrumentAPI.support($surgeonFlag, "29") ? (JSONObject) $surgeonFlag.surgeon$dispatch("29", new Object[]{this}) : this.parentBlockItem;
    }

    public int getTabIndex() {
        return InstrumentAPI.support($surgeonFlag, "39") ? ((Integer) $surgeonFlag.surgeon$dispatch("39", new Object[]{this})).intValue() : this.tabIndex;
    }

    public boolean isCollectExtendBlock() {
        return InstrumentAPI.support($surgeonFlag, "33") ? ((Boolean) $surgeonFlag.surgeon$dispatch("33", new Object[]{this})).booleanValue() : this.collectExtendBlock;
    }

    /**
     * The flag lives inside params under the key isDelayPartialRefresh; only a real Boolean
     * counts, so the string "true", a missing key or null params all give false.
     */
    public boolean isDelayPartialRefresh() {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("35", new Object[]{this})).booleanValue();
        }
        if (getParams() == null) {
            return false;
        }
        Object value = getParams().get("isDelayPartialRefresh");
        if (!(value instanceof Boolean)) {
            return false;
        }
        return ((Boolean) value).booleanValue();
    }

    public boolean isForbidAutoScroll() {
        return InstrumentAPI.support($surgeonFlag, "37") ? ((Boolean) $surgeonFlag.surgeon$dispatch("37", new Object[]{this})).booleanValue() : this.forbidAutoScroll;
    }

    public boolean isForbidDefaultProcess() {
        return InstrumentAPI.support($surgeonFlag, "34") ? ((Boolean) $surgeonFlag.surgeon$dispatch("34", new Object[]{this})).booleanValue() : this.forbidDefaultProcess;
    }

    /**
     * TextUtils.equals treats two nulls as equal and one null as unequal, so an item with no
     * eventName is never a list partial refresh.
     */
    public boolean isListPartialRefresh() {
        return InstrumentAPI.support($surgeonFlag, "48") ? ((Boolean) $surgeonFlag.surgeon$dispatch("48", new Object[]{this})).booleanValue() : TextUtils.equals(this.eventName, LIST_PARTIAL_REFRESH);
    }

    /**
     * True only when both hold: the event is listPartialRefresh and isMerge is set; for example, a
     * refreshCard event returns false even with the default isMerge of true.
     */
    public boolean isNeedMerge() {
        return InstrumentAPI.support($surgeonFlag, "47") ? ((Boolean) $surgeonFlag.surgeon$dispatch("47", new Object[]{this})).booleanValue() : TextUtils.equals(this.eventName, LIST_PARTIAL_REFRESH) && this.isMerge;
    }

    /**
     * A listPartialRefresh event returns true here even after setNeedRefreshCard(false).
     */
    public boolean isNeedRefreshCard() {
        return InstrumentAPI.support($surgeonFlag, "45") ? ((Boolean) $surgeonFlag.surgeon$dispatch("45", new Object[]{this})).booleanValue() : this.needRefreshCard || TextUtils.equals(this.eventName, LIST_PARTIAL_REFRESH);
    }

    public boolean isPreLoad() {
        return InstrumentAPI.support($surgeonFlag, "27") ? ((Boolean) $surgeonFlag.surgeon$dispatch("27", new Object[]{this})).booleanValue() : this.isPreLoad;
    }

    public boolean isPreRefresh() {
        return InstrumentAPI.support($surgeonFlag, "24") ? ((Boolean) $surgeonFlag.surgeon$dispatch("24", new Object[]{this})).booleanValue() : this.isPreRefresh;
    }

    public boolean isSupportBusinessError() {
        return InstrumentAPI.support($surgeonFlag, "43") ? ((Boolean) $surgeonFlag.surgeon$dispatch("43", new Object[]{this})).booleanValue() : this.supportBusinessError;
    }

    public boolean onRefreshCancel(PageStateModel pageStateModel) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, pageStateModel})).booleanValue();
        }
        // A CancelableCallback receives the cancel directly. A plain Callback sees the cancel as a
        // failure carrying an ObleVelException. With no callback the result is false.
        if (this.callback != null && (this.callback instanceof CancelableCallback)) {
            return ((CancelableCallback) this.callback).onRefreshCancel(pageStateModel, this);
        }
        if (this.callback != null) {
            return this.callback.onRefreshFailed(new ObleVelException("partial refresh is cancel"), this);
        }
        return false;
    }

    /**
     * Forwards the throwable unchanged to the callback and returns its answer; false when no
     * callback is attached.
     */
    public boolean onRefreshFailed(Throwable t) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, t})).booleanValue();
        }
        if (this.callback != null) {
            return this.callback.onRefreshFailed(t, this);
        }
        return false;
    }

    /**
     * Passes the page state given as the argument, not the pageStateModel field, to the callback;
     * false when no callback is attached.
     */
    public boolean onRefreshSuccess(PageStateModel pageStateModel) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, pageStateModel})).booleanValue();
        }
        if (this.callback != null) {
            return this.callback.onRefreshSuccess(pageStateModel, this);
        }
        return false;
    }

    /**
     * Creates params on first use and returns this so calls chain; for example,
     * createRefreshCard("c").put("a", 1).put("b", 2) leaves both keys in params, and putting an
     * existing key replaces its value.
     */
    public RefreshItem put(String key, Object value) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, key, value});
        }
        if (this.params == null) {
            this.params = new JSONObject();
        }
        this.params.put(key, value);
        return this;
    }

    /**
     * params is created even when map is null, so after putAll(null) getParams returns an empty
     * object instead of null; entries from map replace any existing keys of the same name.
     */
    public RefreshItem putAll(Map<String, Object> map) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, map});
        }
        if (this.params == null) {
            this.params = new JSONObject();
        }
        if (map != null) {
            this.params.putAll(map);
        }
        return this;
    }

    /**
     * The callback is the only receiver of the onRefresh outcomes; replacing it before the refresh
     * ends sends them to the new one, and null makes them all return false.
     */
    public RefreshItem setCallback(Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, callback});
        }
        this.callback = callback;
        return this;
    }

    public RefreshItem setCallbackCardName(String callbackCardName) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, callbackCardName});
        }
        this.callbackCardName = callbackCardName;
        return this;
    }

    /**
     * Does not touch callbackCardName, so after this call the card name and the callback card name
     * can differ.
     */
    public RefreshItem setCardName(String cardName) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, cardName});
        }
        this.cardName = cardName;
        return this;
    }

    public RefreshItem setCollectExtendBlock(boolean collectExtendBlock) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("32", new Object[]{this, Boolean.valueOf(collectExtendBlock)});
        }
        this.collectExtendBlock = collectExtendBlock;
        return this;
    }

    public RefreshItem setEventName(String eventName) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, eventName});
        }
        this.eventName = eventName;
        return this;
    }

    public RefreshItem setExtendBlock(Map<String, Object> extendBlock) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("40", new Object[]{this, extendBlock});
        }
        this.extendBlock = extendBlock;
        return this;
    }

    public RefreshItem setForbidAutoScroll(boolean forbidAutoScroll) {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("36", new Object[]{this, Boolean.valueOf(forbidAutoScroll)});
        }
        this.forbidAutoScroll = forbidAutoScroll;
        return this;
    }

    public RefreshItem setForbidDefaultProcess(boolean forbidDefaultProcess) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, Boolean.valueOf(forbidDefaultProcess)});
        }
        this.forbidDefaultProcess = forbidDefaultProcess;
        return this;
    }

    /**
     * Like setLoadingAreaMargin, setLogicPageId and setPageStateModel, this returns void and
     * cannot be chained, unlike the other setters.
     */
    public void setIgnoreRefreshCardIds(List<String> ignoreRefreshCardIds) {
        if (InstrumentAPI.support($surgeonFlag, "51")) {
            $surgeonFlag.surgeon$dispatch("51", new Object[]{this, ignoreRefreshCardIds});
        } else {
            this.ignoreRefreshCardIds = ignoreRefreshCardIds;
        }
    }

    public void setLoadingAreaMargin(RectOffset loadingAreaMargin) {
        if (InstrumentAPI.support($surgeonFlag, "53")) {
            $surgeonFlag.surgeon$dispatch("53", new Object[]{this, loadingAreaMargin});
        } else {
            this.loadingAreaMargin = loadingAreaMargin;
        }
    }

    public void setLogicPageId(String logicPageId) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, logicPageId});
        } else {
            this.logicPageId = logicPageId;
        }
    }

    /**
     * Affects only isNeedMerge, and only while eventName is listPartialRefresh.
     */
    public RefreshItem setMerge(boolean merge) {
        if (InstrumentAPI.support($surgeonFlag, "46")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("46", new Object[]{this, Boolean.valueOf(merge)});
        }
        this.isMerge = merge;
        return this;
    }

    /**
     * Setting false does not stop isNeedRefreshCard from returning true for a listPartialRefresh
     * event.
     */
    public RefreshItem setNeedRefreshCard(boolean needRefreshCard) {
        if (InstrumentAPI.support($surgeonFlag, "44")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("44", new Object[]{this, Boolean.valueOf(needRefreshCard)});
        }
        this.needRefreshCard = needRefreshCard;
        return this;
    }

    public void setPageStateModel(PageStateModel pageStateModel) {
        if (InstrumentAPI.support($surgeonFlag, "49")) {
            $surgeonFlag.surgeon$dispatch("49", new Object[]{this, pageStateModel});
        } else {
            this.pageStateModel = pageStateModel;
        }
    }

    /**
     * Replaces the whole params object, including any isDelayPartialRefresh flag added earlier by
     * put; null puts getParams back to null and makes getParamsJSON return an empty object again.
     */
    public RefreshItem setParams(JSONObject params) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, params});
        }
        this.params = params;
        return this;
    }

    /**
     * Changes what getBizId returns and therefore what getKey returns.
     */
    public RefreshItem setParentBlockItem(JSONObject parentBlockItem) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("28", new Object[]{this, parentBlockItem});
        }
        this.parentBlockItem = parentBlockItem;
        return this;
    }

    public RefreshItem setPreLoad(boolean preLoad) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("26", new Object[]{this, Boolean.valueOf(preLoad)});
        }
        this.isPreLoad = preLoad;
        return this;
    }

    public RefreshItem setPreRefresh(boolean isPreRefresh) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("23", new Object[]{this, Boolean.valueOf(isPreRefresh)});
        }
        this.isPreRefresh = isPreRefresh;
        return this;
    }

    public RefreshItem setSupportBusinessError(boolean supportBusinessError) {
        if (InstrumentAPI.support($surgeonFlag, "42")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("42", new Object[]{this, Boolean.valueOf(supportBusinessError)});
        }
        this.supportBusinessError = supportBusinessError;
        return this;
    }

    public RefreshItem setTabIndex(int index) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("38", new Object[]{this, Integer.valueOf(index)});
        }
        this.tabIndex = index;
        return this;
    }

    /**
     * super.clone copies fields shallowly, so the clone shares params, parentBlockItem,
     * extendBlock, ignoreRefreshCardIds and the callback with this item, and once params exists, a
     * put on either one shows in both.
     */
    public RefreshItem clone() {
        if (InstrumentAPI.support($surgeonFlag, "55")) {
            return (RefreshItem) $surgeonFlag.surgeon$dispatch("55", new Object[]{this});
        }
        try {
            // The class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException here and the null branch below is not reached by this
            // call.
            return (RefreshItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Prints only card name, event, logic page id, params, isPreRefresh and callbackCardName; the
     * flags, the parent block and the callback are left out.
     */
    public String toString() {
        return InstrumentAPI.support($surgeonFlag, "56") ? (String) $surgeonFlag.surgeon$dispatch("56", new Object[]{this}) : "RefreshItem{cardName='" + this.cardName + '\'' + ", eventName='" + this.eventName + '\'' + ", logicPageId='" + this.logicPageId + '\'' + ", params=" + this.params + ", isPreRefresh=" + this.isPreRefresh + ", callbackCardName='" + this.callbackCardName + '\'' + '}';
    }

    /**
     * The boolean each method returns is passed back unchanged by the matching onRefresh method of
     * RefreshItem.
     */
    public interface Callback {
        boolean onRefreshFailed(Throwable th, RefreshItem refreshItem);

        boolean onRefreshSuccess(PageStateModel pageStateModel, RefreshItem refreshItem);
    }

    /**
     * Its onRefreshCancel receives the same PageStateModel that was passed to
     * RefreshItem.onRefreshCancel, along with the request itself.
     */
    public interface CancelableCallback extends Callback {
        boolean onRefreshCancel(PageStateModel pageStateModel, RefreshItem refreshItem);
    }
}
