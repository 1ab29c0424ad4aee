/*
 * Holds one node of a card tree: identity (id, name, type), the JSON blocks that describe it,
 * layout options, child cards, links to its parent card and page, and render-time state. Cards are
 * linked by setChildCardList, appendChildCardList, addSubCard and addSubCardList, which number
 * each child and copy this card's parent links into it. setParentPage also pushes a page down
 * through the whole subtree. Rendering coordinates through three pieces of shared state: the
 * startRender/unLockRender flag, the render result that setRenderResult swaps under this card's
 * monitor, and an md5 built from getMd5String that callers compare to spot changed content. Every
 * CardModel method, but not the constructors or the CardState enum, first asks InstrumentAPI
 * whether its key is supported and, if so, returns whatever surgeon$dispatch returns instead of
 * running its own body.
 */
package me.ele.android.oblevel.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JavaBeanSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.mist.ObleVelMistManager;

import app.log6.ObleVelLogger;
import app.log6.Md5Util;
import app.log6.TraceUtil;

import app.card.CardComponent;

/**
 * Serializable and Cloneable. clone is shallow, so child lists, JSON blocks and the atomic flags
 * are shared with the copy. equals compares content rather than identity, as traced at equals
 * below.
 */
public class CardModel implements Serializable, Cloneable {

    /**
     * Static and shared by every card. Each method passes it, with that method's own string key,
     * to InstrumentAPI.support. When support reports true, the body after the check does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * These strings are the same ones that checkIsInTab, findCurrentContainerCard and getViewType
     * compare mType against, but those methods use literal strings. Editing a constant here
     * therefore does not change those checks.
     */
    public static final String TYPE_CONTAINER = "container";

    public static final String TYPE_LIST = "list";

    public static final String TYPE_MIST = "mist";

    public static final String TYPE_TAB = "tab";

    public static final String TYPE_WEBVIEW = "webview";

    public static int idIndex;
    /**
     * Fields marked serialize = false are left out of fastjson output. They hold runtime objects
     * such as disposables, drawables, views, layout numbers and the links back to the parent page
     * and parent card.
     */
    @JSONField(serialize = false)
    public Disposable asyncDisposable;
    @JSONField(serialize = false)
    public Disposable asyncRefreshDisposable;
    @JSONField(serialize = false)
    public Drawable backgroundColorDrawable;
    @JSONField(serialize = false)
    public Drawable backgroundDrawable;
    @JSONField(serialize = false)
    public int backgroundHeight;
    @JSONField(serialize = false)
    public int backgroundWidth;
    private String bizCode;
    @JSONField(serialize = false)
    private CardComponent card;
    @JSONField(serialize = false)
    private PageModel convertedPageModel;
    private int currentChildIndex;
    /**
     * customized, error, extendBlock, mFields and mProps all feed getMd5String and the deep
     * comparison in equals. A change to any of them changes both the md5 and equality.
     */
    private JSONObject customized;
    @JSONField(serialize = false)
    public int decorateBottom;
    @JSONField(serialize = false)
    public int decorateLeft;
    @JSONField(serialize = false)
    public int decorateRight;
    @JSONField(serialize = false)
    public int decorateTop;
    @JSONField(serialize = false)
    private DisplayNode displayNode;
    private String downloadStrategy;
    @JSONField(serialize = false)
    private SceneConfigModel.LoadMore dynamicLoadMoreConfig;
    @JSONField(serialize = false)
    private SceneConfigModel.PullToRefresh dynamicPullToRefreshConfig;
    private JSONObject error;
    private JSONObject extendBlock;
    /**
     * Null until the first putExtraObject call with a non-empty key, so getExtraMap can return
     * null.
     */
    private Map<String, Object> extraMap;
    @JSONField(serialize = false)
    public int height;
    private boolean isExposured;
    @JSONField(serialize = false)
    private boolean isHidden;
    private boolean isLoadChildren;
    public boolean isNeedPreCreateView;
    @JSONField(serialize = false)
    private boolean isNotFoundCard;
    @JSONField(serialize = false)
    private boolean isRenderedBefore;
    public boolean isShowedHasMore;
    @JSONField(serialize = false)
    private int itemHeight;
    /**
     * Three separate child containers: the list that the add and set methods renumber, plus two
     * maps keyed by string. Only mChildCardList and mChildCardMap are walked by setParentPage.
     */
    private Map<String, CardModel> mChildCardIdMap;
    private List<CardModel> mChildCardList;
    private Map<String, CardModel> mChildCardMap;
    @JSONField(serialize = false)
    private Map<String, Object> mInitValues;
    /**
     * Holds display properties; isTsfmDelay reads its "tsfmDelay" key.
     */
    private JSONObject mProps;
    private String mReportName;
    private TemplateModel mTemplate;
    /**
     * md5 caches the content hash. When newMd5 is non-empty it takes precedence in computeMd5, and
     * isRenderResultSameContent compares it with renderResultMd5.
     */
    private String md5;
    private boolean needLoadTemplate;
    private String newMd5;
    /**
     * Neighbour links, each set independently. The setters do not update the other card's link
     * back, so a caller linking two cards must set both sides.
     */
    private CardModel nextListCard;
    private JSONObject parentBlockItem;
    private String popupId;
    private String popupName;
    private String popupUniqueId;
    @JSONField(serialize = false)
    public View preCreatedView;
    private CardModel preListCard;
    private long preProcessTime;
    @JSONField(serialize = false)
    private WeakReference<Runnable> preRenderFinishCallback;
    private long preRenderTime;
    private String renderErrorCode;
    private String renderErrorMessage;
    /**
     * Written under this card's monitor by setRenderResult. setRenderResultNotDestroy replaces it
     * without releasing a MistItem held here.
     */
    @JSONField(serialize = false)
    private Object renderResult;
    private String renderResultMd5;
    private long renderTime;
    private List<CardModel> renderedCardList;
    private boolean requireNewTemplate;
    @JSONField(serialize = false)
    public int spanIndex;
    public long startTime;
    public String uniqueIdKey;
    private JSONObject userTrack;
    /**
     * Defaults to 1 and appears in the md5 string, so changing it marks the card as changed
     * content.
     */
    private int columnSize = 1;
    private boolean horizontalFullScreen = false;
    private PositionType positionType = PositionType.BODY;
    /**
     * Both option objects start non-null, so getters return a usable object unless a setter stores
     * null.
     */
    private StickyOptions mStickyOptions = new StickyOptions();
    private FoldOptions mFoldOptions = new FoldOptions();
    /**
     * -1 until a parent assigns a position through setIndex, setChildCardList or one of the add
     * methods.
     */
    private int index = -1;
    private int renderSize = 1;
    private int renderIndex = -1;
    /**
     * Cards start as SUCCESS. Only setState changes this in the shown code.
     */
    private CardState state = CardState.SUCCESS;
    private boolean dirtyRender = false;
    private boolean isPreCreate = false;
    @JSONField(serialize = false)
    private final AtomicBoolean isStartingRender = new AtomicBoolean(false);
    /**
     * NaN is the starting value. NaN compares unequal even to itself, so callers must test it with
     * Float.isNaN rather than ==.
     */
    private float constraintWidth = Float.NaN;
    private float constraintHeight = Float.NaN;
    private boolean isReused = false;
    private boolean isChanged = false;
    public AtomicBoolean isDestroy = new AtomicBoolean(false);
    /**
     * A monitor object separate from the card itself, handed out by getPreCreateViewLock. Holding
     * it does not block the synchronized methods on this card.
     */
    @JSONField(serialize = false)
    private final Object preCreateViewLock = new Object();
    /**
     * One-way flag: setRunMainThread only ever sets it to true, and nothing in this class resets
     * it.
     */
    @JSONField(serialize = false)
    private AtomicBoolean hasRunMainThread = new AtomicBoolean(false);
    private String mId;
    private String mName;
    private String mType;
    private JSONObject mFields;
    /**
     * Created only by the three-argument constructor, or supplied through setTemplateRenderFields.
     * setIndex writes "_dataIndex_" into it and setTemplateRenderFields writes "_deviceLevel_".
     */
    @JSONField(serialize = false)
    private Map<String, Object> mTemplateRenderFields;
    @JSONField(serialize = false)
    private PageModel parentPage;
    @JSONField(serialize = false)
    private CardModel parentCard;

    static {
        // Runs once when the class loads, before any CardModel is serialized.
        SerializeConfig globalInstance = SerializeConfig.getGlobalInstance();
        // Registers this JavaBeanSerializer in fastjson's global SerializeConfig, so every later
        // fastjson serialization of a CardModel uses this serializer instance.
        JavaBeanSerializer javaBeanSerializer = new JavaBeanSerializer(CardModel.class, CardModel.class.getModifiers(), null, true, true, true, true, null);
        globalInstance.put(CardModel.class, javaBeanSerializer);
        idIndex = 0;
    }

    /**
     * Sets only this card's link; nothing in the subtree changes. The list and add methods call it
     * for each child they attach.
     */
    public void setParentCard(CardModel parentCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, parentCard});
            return;
        }
        this.parentCard = parentCard;
    }

    public CardModel getParentCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (CardModel) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return parentCard;
    }

    /**
     * mName starts equal to the id. mTemplateRenderFields stays null here, so setIndex will not
     * record "_dataIndex_" on a card built this way.
     */
    public CardModel(String mId, String mType) {
        this.mId = mId;
        mName = mId;
        this.mType = mType;
    }

    /**
     * The only constructor that creates mTemplateRenderFields.
     */
    public CardModel(String mId, String mType, JSONObject mFields) {
        this.mId = mId;
        mName = mId;
        this.mType = mType;
        this.mFields = mFields;
        // A separate map from mFields. putAll copies the top-level entries, so keys added to one
        // map later do not appear in the other, while nested objects stay shared.
        Map renderFields = new JSONObject();
        this.mTemplateRenderFields = renderFields;
        if (mFields != null) {
            // A null mFields leaves the render map empty rather than null, so setIndex can still
            // record its index.
            renderFields.putAll(mFields);
        }
    }

    /**
     * Links parent page and card directly, without the propagation that setParentPage does for
     * children.
     */
    public CardModel(@NonNull PageModel parentPage, @Nullable CardModel parentCard, String mId, String mType) {
        this.parentPage = parentPage;
        this.parentCard = parentCard;
        this.mId = mId;
        mName = mId;
        this.mType = mType;
    }

    public CardModel(@NonNull PageModel parentPage, @Nullable CardModel parentCard, String tag, String mId, String mType) {
        this.parentPage = parentPage;
        this.parentCard = parentCard;
        this.mId = mId;
        mName = mId;
        this.mType = mType;
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return mId;
    }

    /**
     * Changes only mId; mName keeps whatever it held. For example, a card built with id "a" and
     * then given setId("b") still has the name "a", which resetChildCardList uses when it renames
     * children.
     */
    public CardModel setId(String mId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (CardModel) surgeon.surgeon$dispatch("5", new Object[]{this, mId});
        }
        this.mId = mId;
        return this;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return mName;
    }

    /**
     * getMd5String and equals include mName, so renaming a card changes its md5 and its equality.
     */
    public CardModel setName(String mName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (CardModel) surgeon.surgeon$dispatch("7", new Object[]{this, mName});
        }
        this.mName = mName;
        return this;
    }

    public CardModel getNextListCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "99")) {
            return (CardModel) surgeon.surgeon$dispatch("99", new Object[]{this});
        }
        return nextListCard;
    }

    public CardModel setNextListCard(CardModel nextListCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "98")) {
            return (CardModel) surgeon.surgeon$dispatch("98", new Object[]{this, nextListCard});
        }
        this.nextListCard = nextListCard;
        return this;
    }

    public CardModel getPreListCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "97")) {
            return (CardModel) surgeon.surgeon$dispatch("97", new Object[]{this});
        }
        return preListCard;
    }

    public CardModel setPreListCard(CardModel preListCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "96")) {
            return (CardModel) surgeon.surgeon$dispatch("96", new Object[]{this, preListCard});
        }
        this.preListCard = preListCard;
        return this;
    }

    public boolean isNeedLoadTemplate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "103")) {
            return (Boolean) surgeon.surgeon$dispatch("103", new Object[]{this});
        }
        return needLoadTemplate;
    }

    public CardModel setNeedLoadTemplate(boolean needLoadTemplate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "102")) {
            return (CardModel) surgeon.surgeon$dispatch("102", new Object[]{this, needLoadTemplate});
        }
        this.needLoadTemplate = needLoadTemplate;
        return this;
    }

    public String getBizCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "106")) {
            return (String) surgeon.surgeon$dispatch("106", new Object[]{this});
        }
        return bizCode;
    }

    public CardModel setBizCode(String bizCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "105")) {
            return (CardModel) surgeon.surgeon$dispatch("105", new Object[]{this, bizCode});
        }
        this.bizCode = bizCode;
        return this;
    }

    public boolean isLoadChildren() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "143")) {
            return (Boolean) surgeon.surgeon$dispatch("143", new Object[]{this});
        }
        return isLoadChildren;
    }

    public CardModel setLoadChildren(boolean isLoadChildren) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "142")) {
            return (CardModel) surgeon.surgeon$dispatch("142", new Object[]{this, isLoadChildren});
        }
        this.isLoadChildren = isLoadChildren;
        return this;
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return mType;
    }

    /**
     * The type decides which branch hasMore takes, whether checkIsInTab and
     * findCurrentContainerCard match this card, and what getViewType returns.
     */
    public CardModel setType(String mType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (CardModel) surgeon.surgeon$dispatch("3", new Object[]{this, mType});
        }
        this.mType = mType;
        return this;
    }

    public int getColumnSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Integer) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return columnSize;
    }

    public void setColumnSize(int columnSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, columnSize});
            return;
        }
        this.columnSize = columnSize;
    }

    public boolean isHorizontalFullScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121")) {
            return (Boolean) surgeon.surgeon$dispatch("121", new Object[]{this});
        }
        return horizontalFullScreen;
    }

    public CardModel setHorizontalFullScreen(boolean horizontalFullScreen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "120")) {
            return (CardModel) surgeon.surgeon$dispatch("120", new Object[]{this, horizontalFullScreen});
        }
        this.horizontalFullScreen = horizontalFullScreen;
        return this;
    }

    public PositionType getPositionType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (PositionType) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return positionType;
    }

    public void setPositionType(PositionType positionType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, positionType});
            return;
        }
        this.positionType = positionType;
    }

    public StickyOptions getStickyOptions() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (StickyOptions) surgeon.surgeon$dispatch("40", new Object[]{this});
        }
        return mStickyOptions;
    }

    public CardModel setStickyOptions(StickyOptions mStickyOptions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (CardModel) surgeon.surgeon$dispatch("41", new Object[]{this, mStickyOptions});
        }
        this.mStickyOptions = mStickyOptions;
        return this;
    }

    public FoldOptions getFoldOptions() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (FoldOptions) surgeon.surgeon$dispatch("43", new Object[]{this});
        }
        return mFoldOptions;
    }

    public CardModel setFoldOptions(FoldOptions mFoldOptions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (CardModel) surgeon.surgeon$dispatch("44", new Object[]{this, mFoldOptions});
        }
        this.mFoldOptions = mFoldOptions;
        return this;
    }

    public int getIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Integer) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        return index;
    }

    /**
     * Besides the field, writes the index under "_dataIndex_" in the template render fields when
     * that map exists. For example, setIndex(3) on a card built with fields leaves _dataIndex_ = 3
     * for the template.
     */
    public void setIndex(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, index});
            return;
        }
        this.index = index;
        Map<String, Object> map = this.mTemplateRenderFields;
        // A null render map is skipped, so cards built without fields keep the index only in the
        // field.
        if (map != null) {
            map.put("_dataIndex_", index);
        }
    }

    public int getCurrentChildIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "108")) {
            return (Integer) surgeon.surgeon$dispatch("108", new Object[]{this});
        }
        return this.currentChildIndex;
    }

    public CardModel setCurrentChildIndex(int currentChildIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "107")) {
            return (CardModel) surgeon.surgeon$dispatch("107", new Object[]{this, currentChildIndex});
        }
        this.currentChildIndex = currentChildIndex;
        return this;
    }

    public int getRenderSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87")) {
            return (Integer) surgeon.surgeon$dispatch("87", new Object[]{this});
        }
        return renderSize;
    }

    public CardModel setRenderSize(int renderSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86")) {
            return (CardModel) surgeon.surgeon$dispatch("86", new Object[]{this, renderSize});
        }
        this.renderSize = renderSize;
        return this;
    }

    public int getRenderIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "94")) {
            return (Integer) surgeon.surgeon$dispatch("94", new Object[]{this});
        }
        return renderIndex;
    }

    public CardModel setRenderIndex(int renderIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "95")) {
            return (CardModel) surgeon.surgeon$dispatch("95", new Object[]{this, renderIndex});
        }
        this.renderIndex = renderIndex;
        return this;
    }

    public String getDownloadStrategy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82")) {
            return (String) surgeon.surgeon$dispatch("82", new Object[]{this});
        }
        return this.downloadStrategy;
    }

    public void setDownloadStrategy(String downloadStrategy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83")) {
            surgeon.surgeon$dispatch("83", new Object[]{this, downloadStrategy});
            return;
        }
        this.downloadStrategy = downloadStrategy;
    }

    public boolean isRequireNewTemplate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "84")) {
            return (Boolean) surgeon.surgeon$dispatch("84", new Object[]{this});
        }
        return this.requireNewTemplate;
    }

    public void setRequireNewTemplate(boolean requireNewTemplate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "85")) {
            surgeon.surgeon$dispatch("85", new Object[]{this, requireNewTemplate});
            return;
        }
        this.requireNewTemplate = requireNewTemplate;
    }

    public boolean isNotFoundCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            return (Boolean) surgeon.surgeon$dispatch("63", new Object[]{this});
        }
        return this.isNotFoundCard;
    }

    public CardModel setNotFoundCard(boolean isNotFoundCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            return (CardModel) surgeon.surgeon$dispatch("64", new Object[]{this, isNotFoundCard});
        }
        this.isNotFoundCard = isNotFoundCard;
        return this;
    }

    public Map<String, CardModel> getChildCardIdMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            return (Map) surgeon.surgeon$dispatch("56", new Object[]{this});
        }
        return this.mChildCardIdMap;
    }

    public void setChildCardIdMap(Map<String, CardModel> mChildCardIdMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            surgeon.surgeon$dispatch("57", new Object[]{this, mChildCardIdMap});
            return;
        }
        this.mChildCardIdMap = mChildCardIdMap;
    }

    public int getItemHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (Integer) surgeon.surgeon$dispatch("48", new Object[]{this});
        }
        return itemHeight;
    }

    public CardModel setItemHeight(int itemHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (CardModel) surgeon.surgeon$dispatch("47", new Object[]{this, itemHeight});
        }
        this.itemHeight = itemHeight;
        return this;
    }

    public boolean isHidden() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return (Boolean) surgeon.surgeon$dispatch("50", new Object[]{this});
        }
        return this.isHidden;
    }

    public void setHidden(boolean isHidden) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[]{this, isHidden});
            return;
        }
        this.isHidden = isHidden;
    }

    public long getPreProcessTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            return (Long) surgeon.surgeon$dispatch("66", new Object[]{this});
        }
        return this.preProcessTime;
    }

    public CardModel setPreProcessTime(long preProcessTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            return (CardModel) surgeon.surgeon$dispatch("65", new Object[]{this, preProcessTime});
        }
        this.preProcessTime = preProcessTime;
        return this;
    }

    public long getPreRenderTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "68")) {
            return (Long) surgeon.surgeon$dispatch("68", new Object[]{this});
        }
        return this.preRenderTime;
    }

    public CardModel setPreRenderTime(long preRenderTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            return (CardModel) surgeon.surgeon$dispatch("67", new Object[]{this, preRenderTime});
        }
        this.preRenderTime = preRenderTime;
        return this;
    }

    public long getRenderTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            return (Long) surgeon.surgeon$dispatch("70", new Object[]{this});
        }
        return renderTime;
    }

    public CardModel setRenderTime(long renderTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "69")) {
            return (CardModel) surgeon.surgeon$dispatch("69", new Object[]{this, renderTime});
        }
        this.renderTime = renderTime;
        return this;
    }

    public boolean isRenderedBefore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "72")) {
            return (Boolean) surgeon.surgeon$dispatch("72", new Object[]{this});
        }
        return this.isRenderedBefore;
    }

    public CardModel setRenderedBefore(boolean isRenderedBefore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71")) {
            return (CardModel) surgeon.surgeon$dispatch("71", new Object[]{this, isRenderedBefore});
        }
        this.isRenderedBefore = isRenderedBefore;
        return this;
    }

    public List<CardModel> getRenderedCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "92")) {
            return (List) surgeon.surgeon$dispatch("92", new Object[]{this});
        }
        return renderedCardList;
    }

    public void setRenderedCardList(List<CardModel> renderedCardList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93")) {
            surgeon.surgeon$dispatch("93", new Object[]{this, renderedCardList});
            return;
        }
        this.renderedCardList = renderedCardList;
    }

    public String getRenderErrorCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "89")) {
            return (String) surgeon.surgeon$dispatch("89", new Object[]{this});
        }
        return renderErrorCode;
    }

    public String getRenderErrorMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "90")) {
            return (String) surgeon.surgeon$dispatch("90", new Object[]{this});
        }
        return renderErrorMessage;
    }

    public CardModel setRenderError(String renderErrorCode, String renderErrorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88")) {
            return (CardModel) surgeon.surgeon$dispatch("88", new Object[]{this, renderErrorCode, renderErrorMessage});
        }
        this.renderErrorCode = renderErrorCode;
        this.renderErrorMessage = renderErrorMessage;
        return this;
    }

    public CardState getState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "109")) {
            return (CardState) surgeon.surgeon$dispatch("109", new Object[]{this});
        }
        return state;
    }

    public void setState(CardState state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "110")) {
            surgeon.surgeon$dispatch("110", new Object[]{this, state});
            return;
        }
        this.state = state;
    }

    public boolean isDirtyRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return dirtyRender;
    }

    public void setDirtyRender(boolean dirtyRender) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dirtyRender});
            return;
        }
        this.dirtyRender = dirtyRender;
    }

    /**
     * False when props is null or lacks the key; otherwise the result is the key's value read
     * through fastjson getBoolean.
     */
    public boolean isTsfmDelay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "111")) {
            return (Boolean) surgeon.surgeon$dispatch("111", new Object[]{this});
        }
        JSONObject props = this.mProps;
        return props != null && props.containsKey("tsfmDelay") && this.mProps.getBoolean("tsfmDelay").booleanValue();
    }

    public boolean isPreCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "113")) {
            return (Boolean) surgeon.surgeon$dispatch("113", new Object[]{this});
        }
        return isPreCreate;
    }

    public CardModel setPreCreate(boolean isPreCreate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "112")) {
            return (CardModel) surgeon.surgeon$dispatch("112", new Object[]{this, isPreCreate});
        }
        this.isPreCreate = isPreCreate;
        return this;
    }

    /**
     * Returns true only to the caller that moves the flag from false to true. For example, if two
     * threads call it before any unLockRender, one gets true and the other false. The debug log is
     * written on every attempt, whether it wins or not.
     */
    public boolean startRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "114")) {
            return (Boolean) surgeon.surgeon$dispatch("114", new Object[]{this});
        }
        ObleVelLogger.debugLog("RenderCard", "lockRender " + this.mId + "_" + this.index + ", thread = " + Thread.currentThread().getName() + ", lockHash = " + hashCode());
        // Compare-and-set makes claiming atomic across threads, so a render is not started twice
        // concurrently for the same card instance.
        return this.isStartingRender.compareAndSet(false, true);
    }

    /**
     * Releases the flag unconditionally; it does not check which thread claimed it. A caller that
     * got false from startRender must not call this, or it would free another thread's claim.
     */
    public void unLockRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "115")) {
            surgeon.surgeon$dispatch("115", new Object[]{this});
            return;
        }
        ObleVelLogger.debugLog("RenderCard", "unLockRender " + this.mId + "_" + this.index + ", thread = " + Thread.currentThread().getName() + ", lockHash = " + hashCode());
        this.isStartingRender.set(false);
    }

    public Runnable getPreRenderFinishCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "117")) {
            return (Runnable) surgeon.surgeon$dispatch("117", new Object[]{this});
        }
        WeakReference<Runnable> callbackReference = this.preRenderFinishCallback;
        if (callbackReference != null) {
            return callbackReference.get();
        }
        return null;
    }

    /**
     * The runnable is stored only through a weak reference, so the caller must keep a strong
     * reference until it should run. Passing null makes the getter return null.
     */
    public CardModel setPreRenderFinishCallback(Runnable runnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "116")) {
            return (CardModel) surgeon.surgeon$dispatch("116", new Object[]{this, runnable});
        }
        preRenderFinishCallback = new WeakReference<>(runnable);
        return this;
    }

    public DisplayNode getDisplayNode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "131")) {
            return (DisplayNode) surgeon.surgeon$dispatch("131", new Object[]{this});
        }
        return this.displayNode;
    }

    public CardModel setDisplayNode(DisplayNode displayNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "130")) {
            return (CardModel) surgeon.surgeon$dispatch("130", new Object[]{this, displayNode});
        }
        this.displayNode = displayNode;
        return this;
    }

    public boolean isReused() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "133")) {
            return (Boolean) surgeon.surgeon$dispatch("133", new Object[]{this});
        }
        return this.isReused;
    }

    public CardModel setReused(boolean isReused) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "132")) {
            return (CardModel) surgeon.surgeon$dispatch("132", new Object[]{this, isReused});
        }
        this.isReused = isReused;
        return this;
    }

    public boolean isChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "138")) {
            return (Boolean) surgeon.surgeon$dispatch("138", new Object[]{this});
        }
        return this.isChanged;
    }

    public CardModel setChanged(boolean isChanged) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "137")) {
            return (CardModel) surgeon.surgeon$dispatch("137", new Object[]{this, isChanged});
        }
        this.isChanged = isChanged;
        return this;
    }

    public boolean isExposured() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "122")) {
            return (Boolean) surgeon.surgeon$dispatch("122", new Object[]{this});
        }
        return this.isExposured;
    }

    public CardModel setExposured(boolean isExposured) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "123")) {
            return (CardModel) surgeon.surgeon$dispatch("123", new Object[]{this, isExposured});
        }
        this.isExposured = isExposured;
        return this;
    }

    public Map<String, CardModel> getChildCardMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            return (Map) surgeon.surgeon$dispatch("58", new Object[]{this});
        }
        return this.mChildCardMap;
    }

    public void setChildCardMap(Map<String, CardModel> mChildCardMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            surgeon.surgeon$dispatch("55", new Object[]{this, mChildCardMap});
            return;
        }
        this.mChildCardMap = mChildCardMap;
    }

    public void setNeedPreCreateView(boolean isNeedPreCreateView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "144")) {
            surgeon.surgeon$dispatch("144", new Object[]{this, isNeedPreCreateView});
            return;
        }
        this.isNeedPreCreateView = isNeedPreCreateView;
    }

    public PageModel getParentPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (PageModel) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.parentPage;
    }

    /**
     * Sets this card's page and recurses into every child in mChildCardList and mChildCardMap, so
     * the entire subtree ends up on the same page. mChildCardIdMap is not visited. A child present
     * both in the list and in the map is updated twice, which is harmless because the assignment
     * is the same.
     */
    public void setParentPage(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, pageModel});
            return;
        }
        this.parentPage = pageModel;
        List<CardModel> list = this.mChildCardList;
        if (list != null) {
            for (CardModel cardModel : list) {
                cardModel.setParentPage(pageModel);
            }
        }
        Map<String, CardModel> map = this.mChildCardMap;
        if (map != null) {
            // Looks each value up again by key rather than iterating entries. Null values are
            // skipped instead of recursed into.
            for (String key : map.keySet()) {
                CardModel childCard = this.mChildCardMap.get(key);
                if (childCard != null) {
                    childCard.setParentPage(pageModel);
                }
            }
        }
    }

    /**
     * Changes only this card; children keep their previous page. setParentPage is the variant that
     * covers the subtree.
     */
    public void setParentPageOnly(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, pageModel});
            return;
        }
        this.parentPage = pageModel;
    }

    /**
     * Never returns null. When no list is set, the result is the shared immutable empty list, so
     * adding to it throws UnsupportedOperationException; use addSubCard to add children.
     */
    public List<CardModel> getChildCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (List) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        List<CardModel> list = this.mChildCardList;
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list change this
     * card's children. Each child gets its position as index plus this card's parent card, page
     * and block item. Passing null clears the list and leaves the former children's links as they
     * were.
     */
    public void setChildCardList(List<CardModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, list});
            return;
        }
        this.mChildCardList = list;
        if (list != null) {
            int i = 0;
            for (CardModel cardModel : list) {
                cardModel.setIndex(i);
                cardModel.setParentCard(this);
                cardModel.setParentPage(this.parentPage);
                cardModel.setParentBlockItem(this.parentBlockItem);
                i++;
            }
        }
    }

    /**
     * Renumbers every child and renames it after this card. For example, a parent named "feed"
     * with three children gives ids and names "feed#0", "feed#1" and "feed#2". Unlike
     * setChildCardList, it does not copy parentBlockItem.
     */
    public void resetChildCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        int i = 0;
        // Requires a non-null child list; iterating a null mChildCardList throws
        // NullPointerException.
        for (CardModel cardModel : this.mChildCardList) {
            cardModel.setIndex(i);
            // Any earlier id or name on the child is overwritten, so the "#" ids depend on this
            // card's current name.
            cardModel.setId(getName() + "#" + i);
            cardModel.setName(getName() + "#" + i);
            cardModel.setParentCard(this);
            cardModel.setParentPage(this.parentPage);
            i++;
        }
    }

    /**
     * Ignores a null list. Otherwise it appends, then runs resetChildCardList, which renames
     * existing children too. For example, appending one card to two children under "feed" leaves
     * ids "feed#0" to "feed#2".
     */
    public void appendChildCardList(List<CardModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, list});
        } else if (list != null) {
            List<CardModel> currentList = this.mChildCardList;
            if (currentList != null) {
                // addAll goes into the existing list object. If that object was supplied earlier
                // through setChildCardList, the caller's list grows as well.
                currentList.addAll(list);
            } else {
                this.mChildCardList = list;
            }
            resetChildCardList();
        }
    }

    /**
     * Inserts the cards at position i, then renumbers and relinks every child, not only the
     * inserted ones. Children keep their ids and names. A position outside 0..size makes addAll
     * throw IndexOutOfBoundsException.
     */
    public void addSubCardList(int i, List<CardModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78")) {
            surgeon.surgeon$dispatch("78", new Object[]{this, i, list});
        } else if (list == null) {
        } else {
            if (this.mChildCardList == null) {
                this.mChildCardList = new ArrayList();
            }
            // Example: children A and B, inserting [X] at 1 gives A, X, B with indexes 0, 1, 2.
            this.mChildCardList.addAll(i, list);
            int childIndex = 0;
            for (CardModel cardModel : this.mChildCardList) {
                cardModel.setParentBlockItem(this.parentBlockItem);
                cardModel.setIndex(childIndex);
                cardModel.setParentCard(this);
                cardModel.setParentPage(this.parentPage);
                childIndex++;
            }
        }
    }

    /**
     * Appends at the end, creating the list on first use, and links only the new card. The index
     * is its list position, so the first child gets 0.
     */
    public void addSubCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "79")) {
            surgeon.surgeon$dispatch("79", new Object[]{this, cardModel});
            return;
        }
        if (this.mChildCardList == null) {
            this.mChildCardList = new ArrayList();
        }
        this.mChildCardList.add(cardModel);
        cardModel.setParentBlockItem(this.parentBlockItem);
        cardModel.setIndex(this.mChildCardList.size() - 1);
        cardModel.setParentCard(this);
        cardModel.setParentPage(this.parentPage);
    }

    /**
     * Appends at the end through addSubCard, then overwrites the index with i + size − 1. For
     * example, with three existing children and i = 2, the card sits at list position 3 but gets
     * index 2 + 4 − 1 = 5.
     */
    public void addSubCard(int i, CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80")) {
            surgeon.surgeon$dispatch("80", new Object[]{this, i, cardModel});
            return;
        }
        addSubCard(cardModel);
        cardModel.setIndex((i + this.mChildCardList.size()) - 1);
    }

    /**
     * Decides whether more items can load, in a fixed order of sources.
     */
    public boolean hasMore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "104")) {
            return (Boolean) surgeon.surgeon$dispatch("104", new Object[]{this});
        }
        JSONObject errorObject = this.error;
        // An error code, when present, settles the answer by itself. For example, "NET_FAIL" gives
        // true even if the fields say hasMore is false, while "ERROR_LOADMORE_NO_MORE" gives
        // false.
        if (errorObject != null) {
            String string = errorObject.getString("errorCode");
            if (!TextUtils.isEmpty(string)) {
                return !TextUtils.equals(string, "ERROR_LOADMORE_NO_MORE");
            }
        }
        // Only a card of type "loadMore" reads hasMore from its fields. A missing map or key gives
        // false.
        if (TextUtils.equals(getType(), "loadMore")) {
            JSONObject fields = this.mFields;
            return fields != null ? fields.getBooleanValue("hasMore") : false;
        }
        // Every other type reads hasMore from extendBlock, again false when the block or key is
        // missing.
        JSONObject extend = this.extendBlock;
        return extend != null ? extend.getBooleanValue("hasMore") : false;
    }

    public JSONObject getParentBlockItem() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "101")) {
            return (JSONObject) surgeon.surgeon$dispatch("101", new Object[]{this});
        }
        return this.parentBlockItem;
    }

    /**
     * Affects this card only. Children receive the value only when a list or add method attaches
     * them, so a later change here does not reach children that are already attached.
     */
    public CardModel setParentBlockItem(JSONObject parentBlockItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "100")) {
            return (CardModel) surgeon.surgeon$dispatch("100", new Object[]{this, parentBlockItem});
        }
        this.parentBlockItem = parentBlockItem;
        return this;
    }

    public JSONObject getFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (JSONObject) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.mFields;
    }

    /**
     * Does not refresh mTemplateRenderFields, which the three-argument constructor filled from the
     * old fields. It also leaves a cached md5 in place until computeMd5 runs.
     */
    public void setFields(JSONObject mFields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, mFields});
            return;
        }
        this.mFields = mFields;
    }

    public Map<String, Object> getExtraMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "118")) {
            return (Map) surgeon.surgeon$dispatch("118", new Object[]{this});
        }
        return this.extraMap;
    }

    /**
     * A null or empty key is ignored silently. The map is created on the first accepted put, and a
     * null value is stored like any other.
     */
    public void putExtraObject(String key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "119")) {
            surgeon.surgeon$dispatch("119", new Object[]{this, key, value});
        } else if (TextUtils.isEmpty(key)) {
        } else {
            if (this.extraMap == null) {
                this.extraMap = new HashMap();
            }
            this.extraMap.put(key, value);
        }
    }

    public Map<String, Object> getTemplateRenderFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Map) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.mTemplateRenderFields;
    }

    /**
     * Keeps the caller's map itself and writes "_deviceLevel_" into it, so the caller sees that
     * extra key. "_dataIndex_" is added only at the next setIndex.
     */
    public CardModel setTemplateRenderFields(Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (CardModel) surgeon.surgeon$dispatch("13", new Object[]{this, map});
        }
        this.mTemplateRenderFields = map;
        if (map != null) {
            map.put("_deviceLevel_", ObleVelInitializer.deviceLevel);
        }
        return this;
    }

    public Map<String, Object> getInitValues() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Map) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.mInitValues;
    }

    public CardModel setInitValues(Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (CardModel) surgeon.surgeon$dispatch("15", new Object[]{this, map});
        }
        this.mInitValues = map;
        return this;
    }

    public JSONObject getProps() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (JSONObject) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.mProps;
    }

    public void setProps(JSONObject mProps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, mProps});
            return;
        }
        this.mProps = mProps;
    }

    public TemplateModel getTemplate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (TemplateModel) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.mTemplate;
    }

    public void setTemplate(TemplateModel templateModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, templateModel});
            return;
        }
        this.mTemplate = templateModel;
    }

    public JSONObject getExtendBlock() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (JSONObject) surgeon.surgeon$dispatch("51", new Object[]{this});
        }
        return this.extendBlock;
    }

    public void setExtendBlock(JSONObject extendBlock) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, extendBlock});
            return;
        }
        this.extendBlock = extendBlock;
    }

    public JSONObject getCustomized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (JSONObject) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return this.customized;
    }

    public void setCustomized(JSONObject customized) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, customized});
            return;
        }
        this.customized = customized;
    }

    public PageModel getConvertedPageModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            return (PageModel) surgeon.surgeon$dispatch("62", new Object[]{this});
        }
        return this.convertedPageModel;
    }

    /**
     * Makes the link two-way: the page is told that this card is its source. Passing null clears
     * only this side.
     */
    public CardModel setConvertedPageModel(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            return (CardModel) surgeon.surgeon$dispatch("61", new Object[]{this, pageModel});
        }
        this.convertedPageModel = pageModel;
        if (pageModel != null) {
            pageModel.setSourceCardModel(this);
        }
        return this;
    }

    public String getPopupName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            return (String) surgeon.surgeon$dispatch("59", new Object[]{this});
        }
        return this.popupName;
    }

    public CardModel setPopupName(String popupName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            return (CardModel) surgeon.surgeon$dispatch("60", new Object[]{this, popupName});
        }
        this.popupName = popupName;
        return this;
    }

    public String getPopupId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "127")) {
            return (String) surgeon.surgeon$dispatch("127", new Object[]{this});
        }
        return popupId;
    }

    public CardModel setPopupId(String popupId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "126")) {
            return (CardModel) surgeon.surgeon$dispatch("126", new Object[]{this, popupId});
        }
        this.popupId = popupId;
        return this;
    }

    public String getPopupUniqueId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "129")) {
            return (String) surgeon.surgeon$dispatch("129", new Object[]{this});
        }
        return popupUniqueId;
    }

    public void setPopupUniqueId(String popupUniqueId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "128")) {
            surgeon.surgeon$dispatch("128", new Object[]{this, popupUniqueId});
            return;
        }
        this.popupUniqueId = popupUniqueId;
    }

    /**
     * Returns a new empty object when no error is set, so writes to that result are lost.
     * getMd5String and equals still read the raw field, where null and empty differ.
     */
    public JSONObject getError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (JSONObject) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        JSONObject errorObject = this.error;
        return errorObject == null ? new JSONObject() : errorObject;
    }

    public CardModel setError(JSONObject error) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (CardModel) surgeon.surgeon$dispatch("19", new Object[]{this, error});
        }
        this.error = error;
        return this;
    }

    /**
     * Walks up the parent-card chain and returns true if any ancestor, not only the direct parent,
     * has type "tab". It ends with false at a card without a parent.
     */
    public boolean checkIsInTab() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "139")) {
            return (Boolean) surgeon.surgeon$dispatch("139", new Object[]{this});
        }
        CardModel parentCard = getParentCard();
        if (parentCard == null) {
            return false;
        }
        if (TextUtils.equals(parentCard.getType(), "tab")) {
            return true;
        }
        return parentCard.checkIsInTab();
    }

    /**
     * Returns the nearest ancestor of type "container", or null if none exists up to the root.
     */
    private CardModel findCurrentContainerCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "141")) {
            return (CardModel) surgeon.surgeon$dispatch("141", new Object[]{this});
        }
        CardModel parentCard = getParentCard();
        if (parentCard == null) {
            return null;
        }
        if (TextUtils.equals(parentCard.getType(), "container")) {
            return parentCard;
        }
        return parentCard.findCurrentContainerCard();
    }

    /**
     * Example: a card whose parent is a container at index 2 that sits under a tab returns 2.
     * Without a tab ancestor, or with a tab but no container ancestor, it returns -1. The
     * container found is the nearest one, even if it lies above the tab.
     */
    public int getTabIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "140")) {
            return (Integer) surgeon.surgeon$dispatch("140", new Object[]{this});
        }
        if (checkIsInTab()) {
            CardModel containerCard = findCurrentContainerCard();
            if (containerCard != null) {
                return containerCard.getIndex();
            }
        }
        return -1;
    }

    /**
     * Recomputes on every call: a non-empty newMd5 is copied as is, otherwise the hash comes from
     * Md5Util.md5Text over getMd5String.
     */
    public CardModel computeMd5() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "73")) {
            return (CardModel) surgeon.surgeon$dispatch("73", new Object[]{this});
        }
        if (!TextUtils.isEmpty(this.newMd5)) {
            this.md5 = this.newMd5;
            return this;
        }
        this.md5 = Md5Util.md5Text(getMd5String());
        return this;
    }

    /**
     * Computes lazily on first use and then returns the cached value. Editing fields afterwards
     * does not change the result until computeMd5 is called again.
     */
    public String getMd5() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74")) {
            return (String) surgeon.surgeon$dispatch("74", new Object[]{this});
        }
        if (TextUtils.isEmpty(this.md5)) {
            computeMd5();
        }
        return this.md5;
    }

    /**
     * Compares the two stored hashes, not the current content. TextUtils.equals also treats two
     * nulls as equal, so a card with neither set reports true.
     */
    public boolean isRenderResultSameContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "75")) {
            return (Boolean) surgeon.surgeon$dispatch("75", new Object[]{this});
        }
        return TextUtils.equals(this.renderResultMd5, this.newMd5);
    }

    /**
     * The string lists the content fields, one per line, in a fixed order. Index, children,
     * visibility and render state are left out, so they do not affect the md5. columnSize appears
     * twice, and a missing template contributes the text "null".
     */
    public String getMd5String() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "76")) {
            return (String) surgeon.surgeon$dispatch("76", new Object[]{this});
        }
        TraceUtil.beginSection("getMd5String");
        try {
            // The string relies on the toString of the JSON blocks, the sticky options and the
            // position type, so anything that changes their text changes the hash.
            return this.mName + "\n" + (this.mTemplate != null ? this.mTemplate.uniqueId : null) + "\n" + this.mType + "\n" + this.columnSize + "\n" + this.positionType + "\n" + this.mStickyOptions + "\n" + this.mFields + "\n" + this.mProps + "\n" + this.extendBlock + "\n" + this.customized + "\n" + this.popupName + "\n" + this.error + "\n" + this.columnSize + "\n";
        } finally {
            // Ending the section in finally keeps trace sections balanced even if building the
            // string throws.
            TraceUtil.endSection();
        }
    }

    public String getViewType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "77")) {
            return (String) surgeon.surgeon$dispatch("77", new Object[]{this});
        }
        // Example: with a template, a "list" card returns the template's uniqueId, while a "tab"
        // card, or any card without a template, returns its type.
        if (mTemplate != null && !TextUtils.equals(mType, "tab")) {
            return mTemplate.uniqueId;
        }
        return mType;
    }

    /**
     * Synchronized on this card. Before the new result is stored, a MistItem held as the previous
     * result is handed to ObleVelMistManager.destroyMistItem, so a caller must not keep using the
     * old item afterwards. A null result is logged with hash -1.
     */
    public synchronized CardModel setRenderResult(Object renderResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (CardModel) surgeon.surgeon$dispatch("45", new Object[]{this, renderResult});
        }
        Object previousResult = this.renderResult;
        // The old item is destroyed even when the same MistItem is passed in again. That object is
        // then stored after its destroy call.
        if (previousResult instanceof MistItem) {
            ObleVelMistManager.destroyMistItem((MistItem) previousResult);
        }
        this.renderResult = renderResult;
        // Identity hash codes keep distinct result objects apart in the log even if their classes
        // override hashCode.
        int resultHash = renderResult == null ? -1 : System.identityHashCode(renderResult);
        ObleVelLogger.infoLog("RenderCard", "setRenderResult " + this.mId + "_" + this.index + ", renderResultHash = " + resultHash + ", thread = " + Thread.currentThread().getName());
        return this;
    }

    public synchronized Object getRenderResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return surgeon.surgeon$dispatch("46", new Object[]{this});
        }
        return this.renderResult;
    }

    /**
     * Replaces the result without destroying a previous MistItem and without logging, so releasing
     * the old item is left to the caller.
     */
    public CardModel setRenderResultNotDestroy(Object renderResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (CardModel) surgeon.surgeon$dispatch("42", new Object[]{this, renderResult});
        }
        this.renderResult = renderResult;
        return this;
    }

    public String getUniqueIdKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "151")) {
            return (String) surgeon.surgeon$dispatch("151", new Object[]{this});
        }
        return this.uniqueIdKey;
    }

    public void setUniqueIdKey(String uniqueIdKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "150")) {
            surgeon.surgeon$dispatch("150", new Object[]{this, uniqueIdKey});
            return;
        }
        this.uniqueIdKey = uniqueIdKey;
    }

    public float getConstraintWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "152")) {
            return (Float) surgeon.surgeon$dispatch("152", new Object[]{this});
        }
        return this.constraintWidth;
    }

    public void setConstraintWidth(float constraintWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "153")) {
            surgeon.surgeon$dispatch("153", new Object[]{this, constraintWidth});
            return;
        }
        this.constraintWidth = constraintWidth;
    }

    public float getConstraintHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "154")) {
            return (Float) surgeon.surgeon$dispatch("154", new Object[]{this});
        }
        return this.constraintHeight;
    }

    public void setConstraintHeight(float constraintHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "155")) {
            surgeon.surgeon$dispatch("155", new Object[]{this, constraintHeight});
            return;
        }
        this.constraintHeight = constraintHeight;
    }

    /**
     * Appends the identity hash to the id. For example, id "a" and hash 12345 give "a12345". A
     * clone gets a different value because it is a different object.
     */
    public String getJSComponentId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "156")) {
            return (String) surgeon.surgeon$dispatch("156", new Object[]{this});
        }
        return getId() + System.identityHashCode(this);
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "81")) {
            return (String) surgeon.surgeon$dispatch("81", new Object[]{this});
        }
        // Prints the md5 field as stored, without computing it, so a card not yet hashed shows
        // md5='null'.
        return "CardModel{md5='" + this.md5 + "',newMd5='" + this.newMd5 + "', mId='" + this.mId + "', mName='" + this.mName + "', mTemplate=" + this.mTemplate + ", mType='" + this.mType + "', columnSize=" + this.columnSize + ", horizontalFullScreen=" + this.horizontalFullScreen + ", positionType=" + this.positionType + ", mStickyOptions=" + this.mStickyOptions + ", mFields=" + this.mFields + ", mTemplateRenderFields=" + this.mTemplateRenderFields + ", mProps=" + this.mProps + ", extendBlock=" + this.extendBlock + ", customized=" + this.customized + ", error=" + this.error + ", parentBlockItem=" + this.parentBlockItem + ", popupName='" + this.popupName + "', index=" + this.index + ", renderSize=" + this.renderSize + ", renderIndex=" + this.renderIndex + ", downloadStrategy='" + this.downloadStrategy + "', requireNewTemplate=" + this.requireNewTemplate + ", isNotFoundCard=" + this.isNotFoundCard + ", itemHeight=" + this.itemHeight + ", isHidden=" + this.isHidden + ", isRenderedBefore=" + this.isRenderedBefore + ", preProcessTime=" + this.preProcessTime + ", preRenderTime=" + this.preRenderTime + ", renderTime=" + this.renderTime + ", renderErrorCode='" + this.renderErrorCode + "', renderErrorMessage='" + this.renderErrorMessage + "', needLoadTemplate=" + this.needLoadTemplate + ", bizCode='" + this.bizCode + "', currentChildIndex=" + this.currentChildIndex + ", state=" + this.state + ", dirtyRender=" + this.dirtyRender + ", isPreCreate=" + this.isPreCreate + ", isStartingRender=" + this.isStartingRender + ", extraMap=" + this.extraMap + ", isExposured=" + this.isExposured + "}";
    }

    @Override
    public CardModel clone() throws CloneNotSupportedException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "91")) {
            return (CardModel) surgeon.surgeon$dispatch("91", new Object[]{this});
        }
        // Shallow copy: lists, maps, JSON blocks, the parent links and the atomic flags are shared
        // with the original. A claim made through startRender on one is therefore seen by the
        // other.
        return (CardModel) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "134")) {
            return (Boolean) surgeon.surgeon$dispatch("134", new Object[]{this, obj});
        } else if (this == obj) {
            return true;
        } else {
            if (obj != null && getClass() == obj.getClass()) {
                CardModel cardModel = (CardModel) obj;
                // Compares the same content that getMd5String covers, except that the template is
                // compared as an object and horizontalFullScreen, index and children are ignored.
                // The five JSON blocks go through the deep map comparison below.
                if (Objects.equals(cardModel.mId, this.mId) && Objects.equals(cardModel.mName, this.mName) && Objects.equals(cardModel.mTemplate, this.mTemplate) && Objects.equals(cardModel.mType, this.mType) && Objects.equals(Integer.valueOf(cardModel.columnSize), Integer.valueOf(this.columnSize)) && Objects.equals(cardModel.positionType, this.positionType) && Objects.equals(cardModel.mStickyOptions, this.mStickyOptions) && equals(cardModel.mFields, this.mFields) && equals(cardModel.mProps, this.mProps) && equals(cardModel.extendBlock, this.extendBlock) && equals(cardModel.customized, this.customized) && Objects.equals(cardModel.popupName, this.popupName) && equals(cardModel.error, this.error)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Compares element by element in order. Nested maps and lists are compared deeply, and any
     * other elements with equals. Different sizes, or one list null, give false.
     */
    public boolean equals(List list, List list2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "135")) {
            return (Boolean) surgeon.surgeon$dispatch("135", new Object[]{this, list, list2});
        } else if (list == list2) {
            return true;
        } else {
            if (list == null || list2 == null) {
                return false;
            }
            if (list.size() != list2.size()) {
                return false;
            }
            try {
                ListIterator listIterator = list2.listIterator();
                ListIterator listIterator2 = list.listIterator();
                while (listIterator.hasNext() && listIterator2.hasNext()) {
                    Object next = listIterator.next();
                    Object next2 = listIterator2.next();
                    // The type test uses the element from the second list. If that element is a
                    // Map while the matching element of the first list is a String, the cast
                    // throws and the catch below returns false.
                    if (next instanceof Map) {
                        if (!equals((Map) next, (Map) next2)) {
                            return false;
                        }
                    } else if (next instanceof List) {
                        if (!equals((List) next, (List) next2)) {
                            return false;
                        }
                    } else if (next == null ? next2 != null : !next.equals(next2)) {
                        return false;
                    }
                }
                if (listIterator.hasNext() || listIterator2.hasNext()) {
                    return false;
                }
                return true;
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    /**
     * Sizes must match, then every entry of the second map must match the first. Nested maps and
     * lists recurse, and a null value needs the same key to map to null in the first map.
     */
    public boolean equals(Map<String, Object> map, Map<String, Object> map2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "136")) {
            return (Boolean) surgeon.surgeon$dispatch("136", new Object[]{this, map, map2});
        } else if (map == map2) {
            return true;
        } else {
            if (map == null || map2 == null) {
                return false;
            }
            if (map.size() != map2.size()) {
                return false;
            }
            try {
                for (Map.Entry<String, Object> entry : map2.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Both checks are needed because get returns null for an absent key too. For
                    // example, {"a": null} and {"b": null} have equal sizes, but the key "b" is
                    // absent from the first map, so the result is false.
                    if (value == null) {
                        if (map.get(key) != null) {
                            return false;
                        }
                        if (!map.containsKey(key)) {
                            return false;
                        }
                    } else if (value instanceof Map) {
                        if (!equals((Map) value, (Map) map.get(key))) {
                            return false;
                        }
                    } else if (value instanceof List) {
                        if (!equals((List) value, (List) map.get(key))) {
                            return false;
                        }
                    } else if (!value.equals(map.get(key))) {
                        return false;
                    }
                }
                return true;
            } catch (ClassCastException | NullPointerException e) {
                // A cast or null failure inside the comparison, such as a nested Map facing a
                // String, counts as unequal instead of propagating.
                return false;
            }
        }
    }

    public JSONObject getUserTrack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "125")) {
            return (JSONObject) surgeon.surgeon$dispatch("125", new Object[]{this});
        }
        return this.userTrack;
    }

    public CardModel setUserTrack(JSONObject userTrack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "124")) {
            return (CardModel) surgeon.surgeon$dispatch("124", new Object[]{this, userTrack});
        }
        this.userTrack = userTrack;
        return this;
    }

    /**
     * Synchronized on the card, the same monitor as setRenderResult and getRenderResult, so these
     * calls wait while a result is being swapped.
     */
    public synchronized View getPreCreatedView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "146")) {
            return (View) surgeon.surgeon$dispatch("146", new Object[]{this});
        }
        return this.preCreatedView;
    }

    public synchronized void setPreCreatedView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "145")) {
            surgeon.surgeon$dispatch("145", new Object[]{this, view});
            return;
        }
        this.preCreatedView = view;
    }

    /**
     * Returns the dedicated lock object rather than the card. Code that holds it does not exclude
     * the synchronized getters and setters of this card.
     */
    public Object getPreCreateViewLock() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "149")) {
            return surgeon.surgeon$dispatch("149", new Object[]{this});
        }
        return this.preCreateViewLock;
    }

    public boolean hasRunMainThread() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "148")) {
            return (Boolean) surgeon.surgeon$dispatch("148", new Object[]{this});
        }
        return this.hasRunMainThread.get();
    }

    /**
     * Sets the one-way flag; hasRunMainThread reports true from then on.
     */
    public void setRunMainThread() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "147")) {
            surgeon.surgeon$dispatch("147", new Object[]{this});
            return;
        }
        this.hasRunMainThread.set(true);
    }

    public String getReportName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.mReportName;
    }

    public void setReportName(String mReportName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, mReportName});
            return;
        }
        this.mReportName = mReportName;
    }

    public SceneConfigModel.PullToRefresh getDynamicPullToRefreshConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "160")) {
            return (SceneConfigModel.PullToRefresh) surgeon.surgeon$dispatch("160", new Object[]{this});
        }
        return this.dynamicPullToRefreshConfig;
    }

    public void setDynamicPullToRefreshConfig(SceneConfigModel.PullToRefresh pullToRefresh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "159")) {
            surgeon.surgeon$dispatch("159", new Object[]{this, pullToRefresh});
            return;
        }
        this.dynamicPullToRefreshConfig = pullToRefresh;
    }

    public SceneConfigModel.LoadMore getDynamicLoadMoreConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "158")) {
            return (SceneConfigModel.LoadMore) surgeon.surgeon$dispatch("158", new Object[]{this});
        }
        return this.dynamicLoadMoreConfig;
    }

    public void setDynamicLoadMoreConfig(SceneConfigModel.LoadMore loadMore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "157")) {
            surgeon.surgeon$dispatch("157", new Object[]{this, loadMore});
            return;
        }
        this.dynamicLoadMoreConfig = loadMore;
    }

    /**
     * Keeps a plain reference to the component. It is excluded from serialization, and nothing in
     * this class clears it.
     */
    public void bindCard(CardComponent card) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, card});
            return;
        }
        this.card = card;
    }

    public CardComponent getBindCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (CardComponent) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return card;
    }

    /**
     * Load status of a card, each constant carrying a string value returned by getValue.
     */
    public enum CardState {
        LOADING("loading"),
        ERROR("error"),
        SUCCESS("success");

        private String value;

        CardState(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Enum constants are single shared instances, so changing the value here changes it for
         * every card that uses this state.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
