/*
 * Holds one page's cards in six section lists (header, body, footer, popup, float and background),
 * plus single navigation-bar, loading, error and source cards. It also keeps the templates the
 * page needs and flags for cache, partial and refresh state. Cards enter through the add methods,
 * which set the card's parent page and its index within its own section; lookups then walk each
 * section's cards depth-first through getChildCardList. Templates are kept once per uniqueId and
 * sorted into sync-download, loadable and require-new lists. Pages link into parent/child chains,
 * and cache, partial and refresh-item state is read from the topmost parent. Every method asks
 * InstrumentAPI whether its string id is supported by $surgeonFlag; if so, it hands its receiver
 * and arguments to surgeon$dispatch and returns that result instead of running its own body.
 */
package me.ele.android.oblevel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JavaBeanSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.res.model.ResModel;

import app.card.CardComponent;
import app.container.ContainerCard;

/**
 * A page.
 * Contains header, body, footer and other cards in separate lists.
 */
public class PageModel implements Serializable {
    public TemplateModel packageTemplate;
    /**
     * Section lists keep insertion order, and a card's index is its position in the one list it
     * was added to. The getters hand out these same list objects, so callers that change them
     * change the page.
     */
    private List<CardModel> mHeaderCardList = new ArrayList<CardModel>();
    private List<CardModel> mBodyCardList = new ArrayList<CardModel>();
    private List<CardModel> mFooterCardList = new ArrayList<CardModel>();
    private List<CardModel> mPopupCardList = new ArrayList<CardModel>();
    private List<CardModel> mFloatCardList = new ArrayList<CardModel>();
    private List<CardModel> mBackgroundCardList = new ArrayList<CardModel>();
    /**
     * The navigation bar is one card rather than a list. It comes first in the all-card lists but
     * is never given an index.
     */
    private CardModel mNavigationBarCard;
    private CardModel mLoading;
    private CardModel mError;
    /**
     * getCardModelById searches this card's subtree before any section list.
     */
    private CardModel sourceCardModel;

    /**
     * Keyed by TemplateModel.uniqueId. Together with mAllTemplateList it holds each distinct
     * template once: the first instance added for a key.
     */
    private Map<String, TemplateModel> mAllTemplateMap = new HashMap<String, TemplateModel>();
    private List<TemplateModel> mAllTemplateList =
            new ArrayList<TemplateModel>();
    /**
     * As addTemplateModel maintains them, a template is in at most one of the sync list and the
     * loadable list. It moves from loadable to sync when later requested as sync, and never moves
     * back.
     */
    private List<TemplateModel> needSyncDonwloadTemplateList =
            new ArrayList<TemplateModel>();
    private List<TemplateModel> loadableTemplateList =
            new ArrayList<TemplateModel>();
    /**
     * Only the root page's value is reported, because getRefreshItems defers to the parent while
     * one is set.
     */
    private List<RefreshItem> refreshItems;
    private List<TemplateModel> requireNewTemplateList =
            new ArrayList<TemplateModel>();

    /**
     * Becomes null only through setExtras(null). addExtras recreates it, while getExtras returns
     * whatever is stored.
     */
    private Map<String, Object> extras = new HashMap<>();
    /**
     * ConcurrentHashMap rejects null keys and null values, so neither a null id nor a null card
     * can be stored here.
     */
    private Map<String, CardModel> idCardModelMap = new ConcurrentHashMap<>();

    /**
     * 本page下面需要改变位置的card计数
     */
    public AtomicInteger needChangedCount = new AtomicInteger();

    /**
     * 本page下面需要局部刷新的card计数
     */
    public AtomicInteger needRefreshCount = new AtomicInteger();

    /**
     * Source of the params that getRequest returns.
     */
    private Response response;


    private PageInfoModel mPageInfo;

    private PageModel childPage;

    private PageModel parentPage;//父page 针对上面的childPage而言 反向记录

    private boolean isInited;

    private List<ResModel> needAsyncDownloadTemplateList =
            new ArrayList<ResModel>();

    /**
     * These are this page's own flags. isCache() and isPartial() return the root page's values
     * while a parent is set, and isOwnCache() returns this one. isPartial is written only by
     * setRefreshItems.
     */
    private boolean isCache;
    private boolean isPartial;

    /**
     * Static, so one dispatch target serves every PageModel. Each method copies it to a local
     * first, so the support check and the dispatch call use the same reference.
     */
    private transient static ISurgeon $surgeonFlag;

    /**
     * Kept out of fastjson output, so a serialized page never includes its display node.
     */
    @JSONField(serialize = false)
    private DisplayNode displayNode;

    static {
        // Runs once at class load. It registers a bean serializer built for PageModel in
        // fastjson's global SerializeConfig, so every PageModel serialized through that config
        // uses it.
        SerializeConfig serializeConfig = SerializeConfig.getGlobalInstance();
        JavaBeanSerializer javaBeanSerializer = new JavaBeanSerializer(PageModel.class, PageModel.class.getModifiers(), null, true, true, true, true, null);
        serializeConfig.put(PageModel.class, javaBeanSerializer);
    }

    /**
     * Same rule as idCardModelMap: null keys and null values are rejected.
     */
    private Map<String, CardModel> jsIdCardModelMap =
            new ConcurrentHashMap<>();
    /**
     * Must be set through setMistPageState before any of the refresh-state getters run. They read
     * its fields without a null check and throw NullPointerException while it is null.
     */
    private MistConfig mistPageState;
    private boolean isPreRendered;
    private boolean isPreProcessCarded;

    /**
     * Only the page info is set here. All lists start empty, all flags start false, and
     * mistPageState starts null.
     */
    public PageModel(PageInfoModel pageInfoModel) {
        this.mPageInfo = pageInfoModel;
    }

    /**
     * Builds a PageInfoModel from the id alone, passing null for its first two arguments.
     */
    public PageModel(String id) {
        mPageInfo = new PageInfoModel(null, null, id);
    }

    /**
     * Searches depth-first, pre-order: the context card is tested before its children, and the
     * children in list order, so when ids repeat the first match in that order wins.
     * TextUtils.equals treats two nulls as equal, so a null id matches the first card whose id is
     * null. context must not be null.
     */
    private CardModel findCardModelById(CardModel context, String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (CardModel) surgeon.surgeon$dispatch("19", new Object[]{this, context, id});
        }
        if (TextUtils.equals(context.getId(), id)) {
            return context;
        }
        if (context.getChildCardList() == null) {
            return null;
        } else {
            for (CardModel childCardModel : context.getChildCardList()) {
                CardModel result = findCardModelById(childCardModel, id);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    private List<CardModel> getCardModelListWithChild(List<CardModel> cardModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("48", new Object[]{this, cardModelList});
        }
        // Pre-order: each card comes before its descendants. A null list, or a card with no
        // child list, adds no descendants.
        List<CardModel> resultList = new ArrayList<>();
        if (cardModelList == null) {
            return resultList;
        }
        for (CardModel cardModel : cardModelList) {
            resultList.add(cardModel);
            resultList.addAll(getCardModelListWithChild(cardModel.getChildCardList()));
        }
        return resultList;
    }

    /**
     * Sets the parent page and the index the same way as the other add methods. The index counts
     * within the background list only, so cards in different sections can share an index.
     */
    public void addBackgroundCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mBackgroundCardList.add(cardModel);
        // The index is taken after the add, so the first card gets 0, the next 1, and so on.
        // clear() empties the list, so numbering restarts at 0.
        cardModel.setIndex(mBackgroundCardList.size() - 1);
    }

    /**
     * Besides the parent and index, this links consecutive body cards of type list into a two-way
     * chain, so each list card can reach its neighbouring list card.
     */
    public void addBodyCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mBodyCardList.add(cardModel);
        int index = mBodyCardList.size() - 1;
        cardModel.setIndex(index);

        //list的引用关系处理
        if (!TextUtils.equals(cardModel.getType(), "list")) {
            // Only a list card can be linked; any other type stops here with no link set.
            return;
        }

        // size includes the card just added, so size - 2 is the card right before it, and size <=
        // 1 means nothing precedes it. Example: body [A(list), B(text)], then add C(list): size 3,
        // lastIndex 1 is B, which is not a list, so C gets no link. Adding D(list) next links C
        // and D both ways.
        int size = getBodyCardList().size();
        if (size <= 1) {
            return;
        }
        int lastIndex = size - 2;
        CardModel preCard = mBodyCardList.get(lastIndex);
        if (TextUtils.equals(preCard.getType(), "list")) {
            preCard.setNextListCard(cardModel);
            cardModel.setPreListCard(preCard);
        }
    }

    /**
     * Returns this for chaining. A later put with the same key replaces the earlier value.
     */
    public PageModel addExtras(String key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            return (PageModel) surgeon.surgeon$dispatch("62", new Object[]{this, key, value});
        }
        // Needed after setExtras(null), so adding still works instead of throwing.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    /**
     * Same parent and index rules as addBackgroundCard, counted within the float list.
     */
    public void addFloatCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mFloatCardList.add(cardModel);
        cardModel.setIndex(mFloatCardList.size() - 1);
    }

    /**
     * Same parent and index rules as addBackgroundCard, counted within the footer list.
     */
    public void addFooterCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mFooterCardList.add(cardModel);
        cardModel.setIndex(mFooterCardList.size() - 1);
    }

    /**
     * Same parent and index rules as addBackgroundCard, counted within the header list.
     */
    public void addHeaderCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mHeaderCardList.add(cardModel);
        cardModel.setIndex(mHeaderCardList.size() - 1);
    }

    /**
     * Same parent and index rules as addBackgroundCard, counted within the popup list.
     */
    public void addPopupCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, cardModel});
            return;
        }
        cardModel.setParentPage(this);
        mPopupCardList.add(cardModel);
        cardModel.setIndex(mPopupCardList.size() - 1);
    }

    /**
     * Registers a template once per uniqueId and places it in the download lists. Example: adding
     * T as async puts it in the loadable list. Adding another template with the same uniqueId and
     * isSync true moves the stored T to the sync list and sets its downloadStrategy. Adding it
     * again as async changes nothing.
     */
    public void addTemplateModel(final TemplateModel templateModel,
                                 boolean isSync, boolean isRequireNew) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, templateModel, isSync, isRequireNew});
            return;
        }
        String key = templateModel.uniqueId;
        TemplateModel exist = mAllTemplateMap.get(key);
        // The key is already known, so only promotions apply, and they act on the stored instance.
        // The argument object is dropped, so any changes made to it are not seen.
        if (exist != null) {
            if (isSync) {
                // The contains checks keep repeated sync or require-new requests from listing the
                // same template twice.
                if (!needSyncDonwloadTemplateList.contains(exist)) {
                    exist.downloadStrategy = "sync";
                    needSyncDonwloadTemplateList.add(exist);
                }
                if (loadableTemplateList.contains(exist)) {
                    loadableTemplateList.remove(exist);
                }
            }
            if (isRequireNew && !requireNewTemplateList.contains(exist)) {
                requireNewTemplateList.add(exist);
            }
            // Returning here keeps mAllTemplateList at one entry per key.
            return;
        }
        // First time this key is seen. The template goes into exactly one of the sync and loadable
        // lists, and into the require-new list too if asked.
        mAllTemplateList.add(templateModel);
        mAllTemplateMap.put(key, templateModel);
        if (isSync) {
            templateModel.downloadStrategy = "sync";
            needSyncDonwloadTemplateList.add(templateModel);
        } else {
            loadableTemplateList.add(templateModel);
        }
        if (isRequireNew) {
            requireNewTemplateList.add(templateModel);
        }

    }

    /**
     * Empties the six section lists and drops the navigation bar. Templates, the loading, error
     * and source cards, extras, id maps, page links and flags all stay. Cards removed this way
     * still hold this page as parent and keep their old index.
     */
    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78")) {
            surgeon.surgeon$dispatch("78", new Object[]{this});
            return;
        }
        mBodyCardList.clear();
        mFloatCardList.clear();
        mHeaderCardList.clear();
        mFooterCardList.clear();
        mPopupCardList.clear();
        mBackgroundCardList.clear();

        mNavigationBarCard = null;
    }

    /**
     * Returns top-level cards only, in a fixed order: the navigation bar when set, then header,
     * body, footer, float, background and popup. The list is new each call, but the cards in it
     * are shared. Because lookups follow this order, a card in an earlier section wins over one
     * with the same id later on.
     */
    public List<CardModel> getAllCardModelList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        List<CardModel> cardModelList = new ArrayList<CardModel>();
        if (getNavigationBarCard() != null) {
            cardModelList.add(getNavigationBarCard());
        }
        cardModelList.addAll(getHeaderCardList());
        cardModelList.addAll(getBodyCardList());
        cardModelList.addAll(getFooterCardList());
        cardModelList.addAll(getFloatCardList());
        cardModelList.addAll(getBackgroundCardList());
        cardModelList.addAll(getPopupCardList());
        return cardModelList;
    }

    /**
     * Uses the same section order as getAllCardModelList, with each section expanded pre-order to
     * include descendants. The navigation bar is added alone, without its children; that is where
     * this differs from getFlattenCardList.
     */
    public List<CardModel> getAllCardModelListWithChild() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        List<CardModel> cardModelList = new ArrayList<>();
        if (getNavigationBarCard() != null) {
            cardModelList.add(getNavigationBarCard());
        }
        cardModelList.addAll(getCardModelListWithChild(getHeaderCardList()));
        cardModelList.addAll(getCardModelListWithChild(getBodyCardList()));
        cardModelList.addAll(getCardModelListWithChild(getFooterCardList()));
        cardModelList.addAll(getCardModelListWithChild(getFloatCardList()));
        cardModelList.addAll(getCardModelListWithChild(getBackgroundCardList()));
        cardModelList.addAll(getCardModelListWithChild(getPopupCardList()));
        return cardModelList;
    }

    /**
     * Searches only body cards, one subtree at a time, and stops at the first card whose type
     * equals the argument, or returns null. hasTab, hasTabChildren and getChildObleVelContext call
     * it with "tab".
     */
    public CardModel getBodyFirstCardModelByType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (CardModel) surgeon.surgeon$dispatch("14", new Object[]{this, type});
        }
        CardModel cardModel = null;
        for (CardModel bodyCardModel : getBodyCardList()) {
            cardModel = getFirstCardModelByType(bodyCardModel, type);
            if (cardModel != null) {
                break;
            }
        }
        return cardModel;
    }

    /**
     * 获取原始Model内的cardModel
     */
    public CardModel getCardModelById(String id) {
        // Looks first in the source card's subtree, then in each top-level card's subtree in
        // getAllCardModelList order, and returns the first match or null.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (CardModel) surgeon.surgeon$dispatch("18", new Object[]{this, id});
        }
        CardModel result;
        //first find source
        if (sourceCardModel != null) {
            result = findCardModelById(sourceCardModel, id);
            if (result != null) {
                return result;
            }
        }

        //second all layout
        result = null;
        // result must hold null before this loop. When sourceCardModel is null it has not been
        // assigned yet, and a page with no cards has to return null.
        for (CardModel tmpCardModel : getAllCardModelList()) {
            result = findCardModelById(tmpCardModel, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Searches only the trees of the section list for the given position, and the first match
     * wins. getLayoutListByPositionType returns null for a position outside its six cases, and
     * iterating that null list throws NullPointerException.
     */
    public CardModel getCardModelByIdInLayoutList(String id,
                                                  PositionType position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (CardModel) surgeon.surgeon$dispatch("17", new Object[]{this, id, position});
        }
        CardModel result = null;
        for (CardModel tmpCardModel : getLayoutListByPositionType(position)) {
            result = findCardModelById(tmpCardModel, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Maps a section name to its live list. "navigation_bar" gives an immutable one-element list,
     * which holds null when no bar is set. An empty, null or unknown key gives an immutable empty
     * list. Only the six section keys return lists whose changes reach the page.
     */
    public List<CardModel> getCardsByPosition(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "79")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("79", new Object[]{this, key});
        }
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "header":
                    return getHeaderCardList();
                case "body":
                    return getBodyCardList();
                case "footer":
                    return getFooterCardList();
                case "float":
                    return getFloatCardList();
                case "background":
                    return getBackgroundCardList();
                case "popup":
                    return getPopupCardList();
                case "navigation_bar":
                    return Collections.singletonList(getNavigationBarCard());
            }
        }
        return Collections.emptyList();
    }

    /**
     * Follows the first tab card in the body to its selected child. If that child's bound card is
     * a ContainerCard, returns its context; in every other case returns null.
     */
    public PageHost getChildObleVelContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "77")) {
            return (PageHost) surgeon.surgeon$dispatch("77", new Object[]{this});
        }
        CardModel cardModel = getBodyFirstCardModelByType("tab");
        if (cardModel != null && cardModel.getChildCardList() != null && cardModel.getChildCardList().size() > 0) {
            // getCurrentChildIndex must lie within the child list, or the get below throws
            // IndexOutOfBoundsException.
            int index = cardModel.getCurrentChildIndex();
            CardModel childCardModel = cardModel.getChildCardList().get(index);
            if (childCardModel != null) {
                CardComponent bindCard = childCardModel.getBindCard();
                if (bindCard instanceof ContainerCard) {
                    return ((ContainerCard) bindCard).getObleVelContext();
                }
            }
        }
        return null;
    }

    /**
     * Uses the layout's column count when both the page info and its layout exist, and 1
     * otherwise.
     */
    public int getColumnCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (Integer) surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        if (mPageInfo != null && mPageInfo.getLayout() != null) {
            return mPageInfo.getLayout().getColumnCount();
        }
        return 1;
    }

    /**
     * Same pre-order search as findCardModelById, but matching on type. context must not be null,
     * and a null type matches the first card whose type is null.
     */
    public CardModel getFirstCardModelByType(CardModel context, String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (CardModel) surgeon.surgeon$dispatch("15", new Object[]{this, context, type});
        }
        if (TextUtils.equals(context.getType(), type)) {
            return context;
        }
        if (context.getChildCardList() == null) {
            return null;
        } else {
            for (CardModel childCardModel : context.getChildCardList()) {
                CardModel result = getFirstCardModelByType(childCardModel, type);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Flattens every top-level card from getAllCardModelList pre-order. Unlike
     * getAllCardModelListWithChild, this includes the navigation bar's children.
     */
    public List<CardModel> getFlattenCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("47", new Object[]{this});
        }
        List<CardModel> cardModelListResult = new ArrayList<>();
        insertFlattenCardList(getAllCardModelList(), cardModelListResult);
        return cardModelListResult;
    }

    /**
     * Returns the live list for one of the six section positions, and null for any other value. A
     * null type throws NullPointerException at the switch.
     */
    public List<CardModel> getLayoutListByPositionType(PositionType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("44", new Object[]{this, type});
        }
        switch (type) {
            case HEADER: {
                return getHeaderCardList();
            }
            case BODY: {
                return getBodyCardList();
            }
            case FOOTER: {
                return getFooterCardList();
            }
            case POPUP: {
                return getPopupCardList();
            }
            case FLOAT: {
                return getFloatCardList();
            }
            case BACKGROUND: {
                return getBackgroundCardList();
            }
        }
        return null;
    }

    /**
     * Recurses up to the topmost parent, so every page in a chain reports the root's refresh
     * items. A page's own list is ignored while it has a parent.
     */
    public List<RefreshItem> getRefreshItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (List<RefreshItem>) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        if (parentPage != null) {
            return parentPage.getRefreshItems();
        }
        return refreshItems;
    }

    /**
     * Builds a new map on each call. Example: when the response's request params are {data: X},
     * the result is {params: X}. Params without a data key give {params: null}, and a missing
     * response or params give an empty map.
     */
    public Map<String, Object> getRequest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82")) {
            return (Map<String, Object>) surgeon.surgeon$dispatch("82", new Object[]{this});
        }
        Map<String, Object> resultMap = new HashMap<>();
        if (response != null) {
            Map<String, Object> requestParams = response.getRequestParams();
            if (requestParams != null) {
                resultMap.put("params", requestParams.get("data"));
            }
        }
        return resultMap;
    }

    /**
     * Walks parent links recursively and returns this for a page with no parent. The parent chain
     * must not loop, or the recursion never ends.
     */
    public PageModel getRootPageModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            return (PageModel) surgeon.surgeon$dispatch("66", new Object[]{this});
        }
        PageModel parent = getParentPage();
        if (parent != null) {
            return parent.getRootPageModel();
        }
        return this;
    }

    /**
     * True only when the body has a tab card whose first child has a converted page with at least
     * one body card. The tab card's child list must be non-null, since its size is read directly.
     */
    public boolean hasTabChildren() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "76")) {
            return (Boolean) surgeon.surgeon$dispatch("76", new Object[]{this});
        }
        CardModel tabCardModel = getBodyFirstCardModelByType("tab");
        if (tabCardModel == null || tabCardModel.getChildCardList().size() == 0) {
            return false;
        }

        CardModel firstCard = tabCardModel.getChildCardList().get(0);
        return firstCard != null && firstCard.getConvertedPageModel() != null
                && firstCard.getConvertedPageModel().getBodyCardList().size() != 0;
    }

    /**
     * Appends into the caller's result list instead of returning one. Each card comes before its
     * descendants, and a null or empty list adds nothing.
     */
    public void insertFlattenCardList(List<CardModel> originCardModelList,
                                      List<CardModel> resultCardModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, originCardModelList, resultCardModelList});
            return;
        }
        if (originCardModelList == null || originCardModelList.size() == 0) {
            return;
        }
        for (CardModel cardModel : originCardModelList) {
            resultCardModelList.add(cardModel);
            insertFlattenCardList(cardModel.getChildCardList(), resultCardModelList);
        }

    }

    /**
     * Like getRefreshItems, answers for the root page. isOwnCache gives this page's own flag.
     */
    public boolean isCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Boolean) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        if (parentPage != null) {
            return parentPage.isCache();
        }
        return isCache;
    }

    /**
     * Returns the root page's value, which setRefreshItems sets on that page.
     */
    public boolean isPartial() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Boolean) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        if (parentPage != null) {
            return parentPage.isPartial();
        }
        return isPartial;
    }

    /**
     * A non-null bar gets this page as its parent; passing null removes the bar. No index is
     * assigned and no section list changes.
     */
    public PageModel setNavigationBarCard(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (PageModel) surgeon.surgeon$dispatch("7", new Object[]{this, cardModel});
        }
        mNavigationBarCard = cardModel;
        if (mNavigationBarCard != null) {
            mNavigationBarCard.setParentPage(this);
        }
        return this;
    }

    /**
     * isPartial follows the items: a non-empty list makes it true, and null or empty makes it
     * false. Because the getters read the root page, this only changes what is reported by a page
     * with no parent.
     */
    public PageModel setRefreshItems(List<RefreshItem> refreshItems) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (PageModel) surgeon.surgeon$dispatch("40", new Object[]{this, refreshItems});
        }
        this.refreshItems = refreshItems;
        isPartial = refreshItems != null && refreshItems.size() > 0;
        return this;
    }

    /**
     * Replaces the stored list with a copy of dependencyList, so later changes to the argument do
     * not reach the page. A null argument throws NullPointerException from the ArrayList
     * constructor.
     */
    public void addAlNeedAsyncDownloadTemplateList(List<ResModel> dependencyList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80")) {
            surgeon.surgeon$dispatch("80", new Object[]{this, dependencyList});
            return;
        }
        needAsyncDownloadTemplateList = new ArrayList<>(dependencyList);
    }

    public List<TemplateModel> getAllTemplateList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (List<TemplateModel>) surgeon.surgeon$dispatch("32", new Object[]{this});
        }
        return mAllTemplateList;
    }

    public Map<String, TemplateModel> getAllTemplateMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (Map<String, TemplateModel>) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return mAllTemplateMap;
    }

    public List<CardModel> getBackgroundCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return mBackgroundCardList;
    }

    public List<CardModel> getBodyCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return mBodyCardList;
    }

    /**
     * Looks the name up as an id, with the same source-first order as getCardModelById.
     */
    public CardModel getCardModelByName(String cardName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (CardModel) surgeon.surgeon$dispatch("16", new Object[]{this, cardName});
        }
        return getCardModelById(cardName);
    }

    public PageModel getChildPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (PageModel) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return childPage;
    }

    public DisplayNode getDisplayNode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            return (DisplayNode) surgeon.surgeon$dispatch("65", new Object[]{this});
        }
        return displayNode;
    }

    public CardModel getError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (CardModel) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return mError;
    }

    public Map<String, Object> getExtras() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            return (Map<String, Object>) surgeon.surgeon$dispatch("60", new Object[]{this});
        }
        return extras;
    }

    public List<CardModel> getFloatCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return mFloatCardList;
    }

    public List<CardModel> getFooterCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        return mFooterCardList;
    }

    public List<Integer> getForceRefreshTabIndexs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74")) {
            return (List<Integer>) surgeon.surgeon$dispatch("74", new Object[]{this});
        }
        // Returns mistPageState.ignoredIds as stored, not a copy.
        List<Integer> forceRefreshTabIndexs = mistPageState.ignoredIds;
        return forceRefreshTabIndexs;
    }

    public List<CardModel> getHeaderCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return mHeaderCardList;
    }

    /**
     * Returns the live map itself, so callers register and read entries on it directly.
     */
    public Map<String, CardModel> getIdCardModelMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            return (Map<String, CardModel>) surgeon.surgeon$dispatch("63", new Object[]{this});
        }
        return idCardModelMap;
    }

    public Map<String, CardModel> getJsIdCardModelMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83")) {
            return (Map<String, CardModel>) surgeon.surgeon$dispatch("83", new Object[]{this});
        }
        return jsIdCardModelMap;
    }

    /**
     * Returns null for a null card. Otherwise returns the section list for the card's position
     * type, which is null for positions outside the six sections.
     */
    public List<CardModel> getLayoutListByCardModel(CardModel cardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("43", new Object[]{this, cardModel});
        }
        if (cardModel == null) {
            return null;
        }
        PositionType positionType = cardModel.getPositionType();
        return getLayoutListByPositionType(positionType);
    }

    public List<TemplateModel> getLoadableTemplateList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (List<TemplateModel>) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return loadableTemplateList;
    }

    public CardModel getLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (CardModel) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return mLoading;
    }

    public MistConfig getMistPageState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "68")) {
            return (MistConfig) surgeon.surgeon$dispatch("68", new Object[]{this});
        }
        return mistPageState;
    }

    public CardModel getNavigationBarCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (CardModel) surgeon.surgeon$dispatch("30", new Object[]{this});
        }
        return mNavigationBarCard;
    }

    public List<ResModel> getNeedAsyncDownloadTemplateList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "81")) {
            return (List<ResModel>) surgeon.surgeon$dispatch("81", new Object[]{this});
        }
        return needAsyncDownloadTemplateList;
    }

    public List<TemplateModel> getNeedSyncDonwloadTemplateList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (List<TemplateModel>) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return needSyncDonwloadTemplateList;
    }

    public PageInfoModel getPageInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (PageInfoModel) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return mPageInfo;
    }

    public PageModel getParentPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (PageModel) surgeon.surgeon$dispatch("55", new Object[]{this});
        }
        return parentPage;
    }

    public List<CardModel> getPopupCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (List<CardModel>) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return mPopupCardList;
    }

    /**
     * Returns mistPageState.blockedIds as stored.
     */
    public List<Integer> getRefreshTabIndexs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71")) {
            return (List<Integer>) surgeon.surgeon$dispatch("71", new Object[]{this});
        }
        List<Integer> refreshTabIndexs = mistPageState.blockedIds;
        return refreshTabIndexs;
    }

    public List<TemplateModel> getRequireNewTemplateList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (List<TemplateModel>) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return requireNewTemplateList;
    }

    public Response getResponse() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            return (Response) surgeon.surgeon$dispatch("59", new Object[]{this});
        }
        return response;
    }

    public CardModel getSourceCardModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (CardModel) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return sourceCardModel;
    }

    /**
     * True when any body subtree holds a card of type "tab".
     */
    public boolean hasTab() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "75")) {
            return (Boolean) surgeon.surgeon$dispatch("75", new Object[]{this});
        }
        if (getBodyFirstCardModelByType("tab") != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads mistPageState.refreshable.
     */
    public boolean isForceRefreshPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "72")) {
            return (Boolean) surgeon.surgeon$dispatch("72", new Object[]{this});
        }
        boolean forceRefreshPage = mistPageState.refreshable;
        return forceRefreshPage;
    }

    /**
     * Reads mistPageState.loadable.
     */
    public boolean isForceRefreshTab() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "73")) {
            return (Boolean) surgeon.surgeon$dispatch("73", new Object[]{this});
        }
        boolean forceRefreshTab = mistPageState.loadable;
        return forceRefreshTab;
    }

    public boolean isInited() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (Boolean) surgeon.surgeon$dispatch("36", new Object[]{this});
        }
        return isInited;
    }

    /**
     * This page's own flag, ignoring any parent.
     */
    public boolean isOwnCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (Boolean) surgeon.surgeon$dispatch("38", new Object[]{this});
        }
        return isCache;
    }

    public boolean isPreProcessCarded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            return (Boolean) surgeon.surgeon$dispatch("57", new Object[]{this});
        }
        return isPreProcessCarded;
    }

    public boolean isPreRendered() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return (Boolean) surgeon.surgeon$dispatch("50", new Object[]{this});
        }
        return isPreRendered;
    }

    /**
     * Reads mistPageState.visible.
     */
    public boolean isRefreshPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "69")) {
            return (Boolean) surgeon.surgeon$dispatch("69", new Object[]{this});
        }
        boolean refreshPage = mistPageState.visible;
        return refreshPage;
    }

    /**
     * Reads mistPageState.cached.
     */
    public boolean isRefreshTab() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            return (Boolean) surgeon.surgeon$dispatch("70", new Object[]{this});
        }
        boolean refreshTab = mistPageState.cached;
        return refreshTab;
    }

    /**
     * Changes what isCache() reports only for a page without a parent, since child pages always
     * report the root's flag.
     */
    public PageModel setCache(boolean cache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (PageModel) surgeon.surgeon$dispatch("34", new Object[]{this, cache});
        }
        isCache = cache;
        return this;
    }

    /**
     * Does not set the child's parentPage. Call setParentPage on the child as well so its root
     * lookups reach this page.
     */
    public PageModel setChildPage(PageModel childPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            return (PageModel) surgeon.surgeon$dispatch("52", new Object[]{this, childPage});
        }
        this.childPage = childPage;
        return this;
    }

    public PageModel setDisplayNode(DisplayNode displayNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            return (PageModel) surgeon.surgeon$dispatch("64", new Object[]{this, displayNode});
        }
        this.displayNode = displayNode;
        return this;
    }

    public PageModel setError(CardModel errorCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (PageModel) surgeon.surgeon$dispatch("10", new Object[]{this, errorCard});
        }
        mError = errorCard;
        return this;
    }

    public void setExtras(Map<String, Object> extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            surgeon.surgeon$dispatch("61", new Object[]{this, extras});
            return;
        }
        this.extras = extras;
    }

    public PageModel setInited(boolean inited) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (PageModel) surgeon.surgeon$dispatch("35", new Object[]{this, inited});
        }
        isInited = inited;
        return this;
    }

    public PageModel setLoading(CardModel loadingCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (PageModel) surgeon.surgeon$dispatch("8", new Object[]{this, loadingCard});
        }
        mLoading = loadingCard;
        return this;
    }

    public PageModel setMistPageState(MistConfig mistPageState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            return (PageModel) surgeon.surgeon$dispatch("67", new Object[]{this, mistPageState});
        }
        this.mistPageState = mistPageState;
        return this;
    }

    /**
     * Once a parent is set, this page's isCache, isPartial, getRefreshItems and getRootPageModel
     * all follow the parent chain.
     */
    public PageModel setParentPage(PageModel parentPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            return (PageModel) surgeon.surgeon$dispatch("54", new Object[]{this, parentPage});
        }
        this.parentPage = parentPage;
        return this;
    }

    public PageModel setPreProcessCarded(boolean preProcessCarded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            return (PageModel) surgeon.surgeon$dispatch("56", new Object[]{this, preProcessCarded});
        }
        isPreProcessCarded = preProcessCarded;
        return this;
    }

    public PageModel setPreRendered(boolean preRendered) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (PageModel) surgeon.surgeon$dispatch("51", new Object[]{this, preRendered});
        }
        isPreRendered = preRendered;
        return this;
    }

    public PageModel setResponse(Response response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            return (PageModel) surgeon.surgeon$dispatch("58", new Object[]{this, response});
        }
        this.response = response;
        return this;
    }

    public PageModel setSourceCardModel(CardModel sourceCardModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (PageModel) surgeon.surgeon$dispatch("13", new Object[]{this, sourceCardModel});
        }
        this.sourceCardModel = sourceCardModel;
        return this;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "84")) {
            return (String) surgeon.surgeon$dispatch("84", new Object[]{this});
        }
        // Leaves out the parent and child pages, response and extras, so printing a page does not
        // walk the page chain.
        return "PageModel{" +
                "mHeaderCardList=" + mHeaderCardList +
                ", mBodyCardList=" + mBodyCardList +
                ", mFooterCardList=" + mFooterCardList +
                ", mPopupCardList=" + mPopupCardList +
                ", mFloatCardList=" + mFloatCardList +
                ", mBackgroundCardList=" + mBackgroundCardList +
                ", mNavigationBarCard=" + mNavigationBarCard +
                ", mAllTemplateMap=" + mAllTemplateMap +
                ", mAllTemplateList=" + mAllTemplateList +
                ", needSyncDonwloadTemplateList=" + needSyncDonwloadTemplateList +
                ", loadableTemplateList=" + loadableTemplateList +
                ", mPageInfo=" + mPageInfo +
                ", isCache=" + isCache +
                ", isPartial=" + isPartial +
                '}';
    }
}
