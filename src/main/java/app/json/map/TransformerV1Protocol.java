/*
 * Converts a page protocol delivered as a fastjson JSONObject into a PageModel holding a tree of
 * CardModels. parseToPageModel parses the protocol using deserializers registered on the global
 * fastjson config and builds the page info. It then turns each root structure item into a card
 * through createRootCard, which handles tab, container or nested children on top of createCard,
 * applyMeta and setColumnSize. Each root card is placed on the page by its resolved position and
 * then walked by applyDownloadStrategy, which settles sync or async template download for the card
 * and its descendants and registers their templates with the page. Parent and child cards share
 * props, customized and extend-block objects by reference, and the page's extra map is merged into
 * card render fields.
 */
package app.json.map;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.TemplateCallback;
import app.transform.AbstractNodeTransformer;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;
import app.oblevel.deserializer.BizDataDeserializer;
import app.oblevel.deserializer.MetaDeserializer;
import app.oblevel.deserializer.MistTemplateDeserializer;
import app.oblevel.deserializer.PaddingDeserializer;
import app.oblevel.deserializer.PageInfoDeserializer;
import app.oblevel.deserializer.PageLayoutDeserializer;
import app.oblevel.deserializer.PageProtocolDeserializer;
import app.oblevel.deserializer.ScrollModeDeserializer;
import app.oblevel.deserializer.StructureGroupItemDeserializer;
import card.callback.CardCallback;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.Padding;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.StickyOptions;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.protocol.impl.transformerV1.BizDataPO;
import me.ele.android.oblevel.protocol.impl.transformerV1.Meta;
import me.ele.android.oblevel.protocol.impl.transformerV1.MistTemplatePO;
import me.ele.android.oblevel.protocol.impl.transformerV1.PageInfoModel;
import me.ele.android.oblevel.protocol.impl.transformerV1.PageProtocolPO;
import me.ele.android.oblevel.protocol.impl.transformerV1.ScrollMode;
import me.ele.android.oblevel.protocol.impl.transformerV1.StructureGroupItem;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * The input node type is a JSONObject, and getPageHost, used for template callbacks and downgrade
 * decisions, comes from the base class.
 */
public class TransformerV1Protocol extends AbstractNodeTransformer<JSONObject> {
    static {
        // Runs once when the class loads and replaces the deserializers on fastjson's process-wide
        // ParserConfig. From then on every toJavaObject or JSON.parseObject call for these types
        // uses them, including the PageLayoutModel parses in buildChildPage and attachCard, not
        // only parsePageProtocol.
        ParserConfig instance = ParserConfig.getGlobalInstance();
        instance.putDeserializer(PageProtocolPO.class,new PageProtocolDeserializer(ParserConfig.getGlobalInstance(), PageProtocolPO.class, PageProtocolPO.class));
        instance.putDeserializer(MistTemplatePO.class,new MistTemplateDeserializer(ParserConfig.getGlobalInstance(), MistTemplatePO.class, MistTemplatePO.class));
        instance.putDeserializer(StructureGroupItem.class,new StructureGroupItemDeserializer(ParserConfig.getGlobalInstance(), StructureGroupItem.class, StructureGroupItem.class));
        instance.putDeserializer(BizDataPO.class,new BizDataDeserializer(ParserConfig.getGlobalInstance(), BizDataPO.class,BizDataPO.class));
        instance.putDeserializer(Meta.class,new MetaDeserializer(ParserConfig.getGlobalInstance(), Meta.class,Meta.class));
        instance.putDeserializer(PageInfoModel.class,new PageInfoDeserializer(ParserConfig.getGlobalInstance(), PageInfoModel.class,PageInfoModel.class));
        instance.putDeserializer(ScrollMode.class,new ScrollModeDeserializer(ParserConfig.getGlobalInstance(), ScrollMode.class,ScrollMode.class));
        instance.putDeserializer(PageLayoutModel.class,new PageLayoutDeserializer(ParserConfig.getGlobalInstance(), PageLayoutModel.class,PageLayoutModel.class));
        instance.putDeserializer(Padding.class,new PaddingDeserializer(ParserConfig.getGlobalInstance(), Padding.class,Padding.class));
    }

    /**
     * Returns null for null input; otherwise pageStateModel must supply a response and a monitor.
     * Trace sections are nested: the outer trace and the parseJSON trace open here, parseJSON
     * closes after parsing, each root card gets its own open and close, and the final two endTrace
     * calls close the hash section and the outer trace. Monitor start and end labels must match
     * exactly.
     */
    @Override
    protected PageModel parseToPageModel(PageHost pageHost,final PageStateModel pageStateModel, JSONObject jsonObject) {

        if(jsonObject == null){
            return null;
        }
        TraceUtil.beginTrace("ObleVel#parseToPageModel");
        TraceUtil.beginTrace("ObleVel#parseToPageModel#parseJSON");

        final Response response = pageStateModel.getResponse();
        Monitor monitor = pageStateModel.getMonitor();
        final Map<String, CardModel> cardModelMap = new HashMap<>();
        monitor.start("变形金刚数据解析");
        monitor.start("数据解析JSON解析");
        // Subclasses may override parsePageProtocol; the loop below needs a non-null result with a
        // root list.
        PageProtocolPO pageProtocolPO = parsePageProtocol(pageHost, pageStateModel, jsonObject);
        monitor.end("数据解析JSON解析");
        TraceUtil.endTrace();
        // buildPageInfo yields null when the protocol has no pageInfo, so every later use of
        // pageInfoModel is guarded.
        me.ele.android.oblevel.model.PageInfoModel pageInfoModel = buildPageInfo(pageProtocolPO);
        PageModel pageModel = new PageModel(pageInfoModel);

        pageModel.setResponse(response);
        //将变形金刚协议透传给调用方
        pageModel.addExtras("pageProtocolPO",  pageProtocolPO);
        // Page-level flag; when the page info is missing it is false, and applyDownloadStrategy
        // can still turn it on per card.
        boolean isRequireNewTemplate = pageInfoModel != null && pageInfoModel.isRequireNewTemplate();
        for (StructureGroupItem structureGroupItem : pageProtocolPO.getRoot()) {
            TraceUtil.beginTrace("ObleVel#parseCard#" + structureGroupItem.code);
            // createRootCard returns null only when the structure item is null.
            CardModel cardModel = createRootCard(pageStateModel, pageProtocolPO, pageModel, structureGroupItem);
            //如果根节点没有卡片模型的话，会被抛弃
            if (cardModel != null) {
                // Position comes from resolvePositionType via applyMeta; any value not matched
                // here falls back to the body list.
                switch (cardModel.getPositionType()){
                    case HEADER:
                        pageModel.addHeaderCard(cardModel);
                        break;
                    case FOOTER:
                        pageModel.addFooterCard(cardModel);
                        break;
                    case BACKGROUND:
                        pageModel.addBackgroundCard(cardModel);
                        break;
                    case FLOAT:
                        pageModel.addFloatCard(cardModel);
                        break;
                    case NAVIGATION_BAR:
                        pageModel.setNavigationBarCard(cardModel);
                        break;
                    case POPUP:
                        pageModel.addPopupCard(cardModel);
                        break;
                    case BODY:
                        pageModel.addBodyCard(cardModel);
                        break;
                    default:
                        pageModel.addBodyCard(cardModel);
                        break;
                }
                // Root cards are walked with no parent card, and the page-level strategy is passed
                // down unchanged to every descendant.
                applyDownloadStrategy(cardModel, null, pageModel, isRequireNewTemplate, pageInfoModel != null ? pageInfoModel.getDownloadStrategy() : null);
            }
            TraceUtil.endTrace();
        }
        TraceUtil.beginTrace("ObleVel#compluteHashId");
        monitor.start("卡片数据hashId计算");
        for (CardModel cardModel : cardModelMap.values()) {
            cardModel.computeMd5();

        }
        monitor.end("卡片数据hashId计算");
        monitor.end("变形金刚数据解析");
        TraceUtil.endTrace();
        TraceUtil.endTrace();
        return pageModel;
    }




    /**
     * Picks the download strategy for a card and recurses into its children. Precedence: a page
     * strategy that is non-null and not "async" wins; otherwise a parent strategy that is non-null
     * and not "async"; otherwise the card's own; an empty result becomes "async". Example: page
     * null, parent "sync", card "async" gives "sync"; page "async", no parent, card "" gives
     * "async". The card's value is stored before recursing, so children see it as their parent
     * strategy.
     */
    private void applyDownloadStrategy(CardModel cardModel, CardModel parentCardModel, PageModel pageModel, boolean requireNewTemplate, String strategy) {
        String downloadStrategy = "async";
        if (strategy != null && !TextUtils.equals(strategy, downloadStrategy)) {
            downloadStrategy = strategy;
        } else if (parentCardModel != null && parentCardModel.getDownloadStrategy() != null && !TextUtils.equals(parentCardModel.getDownloadStrategy(), downloadStrategy)) {
            downloadStrategy = parentCardModel.getDownloadStrategy();
        } else {
            downloadStrategy = cardModel.getDownloadStrategy();
        }
        downloadStrategy = TextUtils.isEmpty(downloadStrategy) ? "async" : downloadStrategy;
        cardModel.setDownloadStrategy(downloadStrategy);
        // A template needs a new version only when the page or the card asks for one and the
        // download is sync. With "async", requireNew is false even if both flags are set.
        final boolean syncDownloadTemplate = TextUtils.equals(cardModel.getDownloadStrategy(), "sync");
        final boolean requireNew = (requireNewTemplate || cardModel.isRequireNewTemplate()) && syncDownloadTemplate;
        TemplateModel templateModel = cardModel.getTemplate();

        // The computed strategy overwrites the template's own downloadStrategy, and scene and page
        // id are copied from the owning page before the template is registered.
        if (templateModel != null) {
            templateModel.downloadStrategy = downloadStrategy;
            final me.ele.android.oblevel.model.PageInfoModel pageInfoModel = pageModel.getPageInfo();
            if (pageInfoModel != null) {
                templateModel.setSceneName(pageInfoModel.getSceneCode());
                templateModel.setPageId(pageInfoModel.getPageId());
            }
            pageModel.addTemplateModel(templateModel, syncDownloadTemplate, requireNew);
        }
        // Cards with child lists recurse into each child plus an optional "loadMore" entry in the
        // child map.
        if (cardModel.getChildCardList() != null && cardModel.getChildCardList().size() > 0) {
            for (CardModel childCard : cardModel.getChildCardList()) {
                applyDownloadStrategy(childCard, cardModel, pageModel, requireNewTemplate, strategy);
            }
            if (cardModel.getChildCardMap() != null) {
                CardModel loadMoreCardModel = (CardModel) cardModel.getChildCardMap().get("loadMore");
                if (loadMoreCardModel != null) {
                    applyDownloadStrategy(loadMoreCardModel, cardModel, pageModel, requireNewTemplate, strategy);
                }
            }
        } else { //state card
            // Cards without a child list can still carry state cards under the keys "empty",
            // "loadMore" and "loading" in their child map.
            if (cardModel.getChildCardMap() != null) {
                CardModel emptyCardModel = (CardModel) cardModel.getChildCardMap().get("empty");
                if (emptyCardModel != null) {
                    applyDownloadStrategy(emptyCardModel, cardModel, pageModel, requireNewTemplate, strategy);
                }
                CardModel loadMoreCardModel = (CardModel) cardModel.getChildCardMap().get("loadMore");
                if (loadMoreCardModel != null) {
                    applyDownloadStrategy(loadMoreCardModel, cardModel, pageModel, requireNewTemplate, strategy);
                }
                CardModel loadingCardModel = (CardModel) cardModel.getChildCardMap().get("loading");
                if (loadingCardModel != null) {
                    try {
                        // The loading card is passed "sync" as the page strategy, so the first
                        // precedence rule always yields "sync" for it, whatever the page says.
                        applyDownloadStrategy(loadingCardModel, cardModel, pageModel, requireNewTemplate, "sync");
                    } finally {

                    }

                }
            }
        }
    }

    /**
     * Builds a standalone PageModel from a card so the card's children can be laid out as their
     * own page. pageModel must have page info, since its page id, logic page id and scene code are
     * copied. With null props all defaults stay: empty pull-to-refresh and layout, async, timeout
     * 0, no new template required.
     */
    private PageModel buildChildPage(PageModel pageModel, CardModel cardModel) {
        me.ele.android.oblevel.model.PageInfoModel pageInfoModel = new me.ele.android.oblevel.model.PageInfoModel(pageModel.getPageInfo().getPageId(), pageModel.getPageInfo().getLogicPageId(), pageModel.getPageInfo().getSceneCode());
        PullToRefresh pull = new PullToRefresh();
        JSONObject props = cardModel.getProps();
        boolean syncDownload = false;
        long converPageTimeout = 0;
        boolean isRequireNewTemplate = false;
        boolean layoutLRUsePadding = false;
        PageLayoutModel layoutModel = new PageLayoutModel();
        if (props != null) {
            JSONObject pullToRefresh = props.getJSONObject("pullToRefresh");
            if (pullToRefresh != null) {
                pull = pullToRefresh.toJavaObject(PullToRefresh.class);
            }
            String layoutStr = props.getString("pageLayout");
            if (!TextUtils.isEmpty(layoutStr)) {
                // A string layout is parsed with the globally registered PageLayoutModel
                // deserializer; an empty string keeps the default layout.
                layoutModel = JSON.parseObject(layoutStr, PageLayoutModel.class);
            }
            layoutLRUsePadding = props.getBooleanValue("layoutLRUsePadding");
            layoutModel.setLayoutLRUsePadding(layoutLRUsePadding);
            syncDownload = TextUtils.equals(props.getString("downloadStrategy"), "sync");
            // syncTimeout is given in seconds and stored in milliseconds, e.g. 3 becomes 3000; a
            // missing key reads as 0.
            converPageTimeout = props.getIntValue("syncTimeout") * 1000;
            isRequireNewTemplate = props.getBooleanValue("isRequireNewTemplate");
        }
        pageInfoModel.setPullToRefresh(pull);
        pageInfoModel.setSyncDownloadTimeout(converPageTimeout);
        pageInfoModel.setSyncDonwloadTemplate(syncDownload);
        // Integer.MAX_VALUE is passed as the minimum pre-render count, the same value
        // buildPageInfo uses for the top page.
        pageInfoModel.setAtLeastPreRenderCount(Integer.MAX_VALUE);
        pageInfoModel.setLayout(layoutModel);
        pageInfoModel.setPullToRefresh(pull);
        pageInfoModel.setRequireNewTemplate(isRequireNewTemplate);
        PageModel childPage = new PageModel(pageInfoModel);
        childPage.setResponse(pageModel.getResponse());

        // Each child card is re-pointed at the child page before it is placed by its position
        // type.
        if (cardModel.getChildCardList() != null) {
            for (CardModel childCardModel : cardModel.getChildCardList()) {
                childCardModel.setParentPage(childPage);
                switch (childCardModel.getPositionType()) {
                    case HEADER:
                        childPage.addHeaderCard(childCardModel);
                        break;
                    case FOOTER:
                        childPage.addFooterCard(childCardModel);
                        break;
                    case BACKGROUND:
                        childPage.addBackgroundCard(childCardModel);
                        break;
                    case FLOAT:
                        childPage.addFloatCard(childCardModel);
                        break;
                    case POPUP:
                        childPage.addPopupCard(childCardModel);
                        break;
                    case BODY:
                        childPage.addBodyCard(childCardModel);
                        break;
                }
            }
        }

        // The two pages are linked both ways, so the child page can reach its parent and the
        // parent its child.
        childPage.setParentPage(pageModel);
        pageModel.setChildPage(childPage);
        return childPage;
    }

    /**
     * Links a tab or container card into the tree and gives it a converted child page. cardModel
     * must have non-null props, because "pageLayout" is read from them before anything else. The
     * layout's column count is passed down to addChildCards only when isLoadChildren is true; the
     * child page is always built, even with no children loaded.
     */
    private CardModel attachCard(PageStateModel pageStateModel, PageProtocolPO pageProtocolPO, PageModel pageModel, CardModel cardModel, CardModel parentCardModel, StructureGroupItem structureGroupItem, JSONObject jsonObject, boolean isLoadChildren) {
        PageLayoutModel pageLayoutModel = new PageLayoutModel();
        String layoutStr = cardModel.getProps().getString("pageLayout");
        if (!TextUtils.isEmpty(layoutStr)) {
            pageLayoutModel = JSON.parseObject(layoutStr, PageLayoutModel.class);
        }
        if (parentCardModel != null) {
            parentCardModel.addSubCard(cardModel);
        }
        // jsonObject is the block that produced this card: a tab item from addTabCards, or the
        // first refresh item's parent block (possibly null) from createRootCard.
        cardModel.setParentBlockItem(jsonObject);
        cardModel.setLoadChildren(isLoadChildren);
        if (isLoadChildren) {
            addChildCards(pageProtocolPO, pageModel, cardModel, structureGroupItem, pageLayoutModel.getColumnCount());
        }
        PageModel childPageModel = buildChildPage(pageModel, cardModel);
        cardModel.setConvertedPageModel(childPageModel);
        return cardModel;
    }

    /**
     * Expands a tab card. Each entry of fields.items becomes a child card built from the structure
     * child whose code equals the entry's bizCode. Nothing happens unless the structure has
     * children and the root biz data has fields.
     */
    private void addTabCards(PageStateModel pageStateModel, PageProtocolPO pageProtocolPO, PageModel pageModel, CardModel cardModel, StructureGroupItem structureGroupItem, BizDataPO rootBizDataPO) {
        if (structureGroupItem.children != null && rootBizDataPO != null && rootBizDataPO.fields != null) {
            ResModel resModel = cardModel.getTemplate();
            // Only a mist template is kept on the tab card itself; any other template type is
            // dropped.
            if (resModel != null && !TextUtils.equals(resModel.type, "mist")) {
                cardModel.setTemplate(null);
            }
            Map<String, StructureGroupItem> bizDefine = new HashMap<>();
            for (StructureGroupItem childStructureGroupItem : structureGroupItem.children) {
                bizDefine.put(childStructureGroupItem.code, childStructureGroupItem);
            }
            JSONArray jsonArray = rootBizDataPO.fields.getJSONArray("items");
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.size(); i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each item is tagged in place with its position in the array, e.g. the third
                    // tab gets "_tabIndex_" 2.
                    jsonObject.put("_tabIndex_", i);
                    String bizCode = jsonObject.getString("bizCode");
                    if (bizCode != null) {
                        StructureGroupItem childStructureGroupItem = bizDefine.get(bizCode);
                        BizDataPO bizDataPO = pageProtocolPO.getBizData(childStructureGroupItem.code);
                        // A child with no biz data of its own gets a synthesized one whose
                        // componentType is "container", so createCard gives it that type.
                        if (bizDataPO == null) {
                            bizDataPO = new BizDataPO();
                            bizDataPO.props = new JSONObject();
                            bizDataPO.props.put("componentType", "container");
                        }

                        JSONObject fields = jsonObject.getJSONObject("fields");
                        boolean isLoadChildren = jsonObject.getBooleanValue("isLoadData");
                        // The item's fields replace the fields on the BizDataPO object returned
                        // from the protocol, not on a copy.
                        bizDataPO.fields = fields;
                        CardModel childCard = createCard(pageProtocolPO, pageModel, childStructureGroupItem, bizDataPO, cardModel);
                        childCard =  attachCard(pageStateModel, pageProtocolPO, pageModel, childCard, cardModel, childStructureGroupItem, jsonObject, isLoadChildren);
                        childCard.setBizCode(bizCode);
                    }
                }
            }
        }
    }

    /**
     * Decides where a card sits on the page. A props "position" of "popup" overrides meta and sets
     * the popup name to the card id. Otherwise meta.position maps to the matching PositionType. A
     * missing meta, a missing position or an unknown string all give BODY. A null card is ignored.
     */
    private void resolvePositionType(CardModel cardModel, Meta meta) {
        if(cardModel == null){
            return;
        }
        JSONObject props = cardModel.getProps();
        String position = props != null ? props.getString("position") : null;
        if(TextUtils.equals(position, "popup")){
            cardModel.setPositionType(PositionType.POPUP);
            cardModel.setPopupName(cardModel.getId());
            return;
        }

        if(meta == null){
            cardModel.setPositionType(PositionType.BODY);
            return;
        }
        String tmp = meta.position;
        if(tmp == null){
            cardModel.setPositionType(PositionType.BODY);
            return;
        }
        switch (tmp){
            case "header":
                cardModel.setPositionType(PositionType.HEADER);
                break;
            case "footer":
                cardModel.setPositionType(PositionType.FOOTER);
                break;
            case "background":
                cardModel.setPositionType(PositionType.BACKGROUND);
                break;
            case "float":
                cardModel.setPositionType(PositionType.FLOAT);
                break;
            case "navigation_bar":
                cardModel.setPositionType(PositionType.NAVIGATION_BAR);
                break;
            case "popup":
                cardModel.setPositionType(PositionType.POPUP);
                break;
            case "body":
                cardModel.setPositionType(PositionType.BODY);
                break;
            default:
                cardModel.setPositionType(PositionType.BODY);
                break;
        }
    }

    /**
     * Builds one CardModel from a structure item and its biz data, resolving data source,
     * component type, background drawable and template. Returns null only for a null structure
     * item.
     */
    private CardModel createCard(PageProtocolPO pageProtocolPO, PageModel pageModel, StructureGroupItem structureGroupItem, BizDataPO rootBizDataPO, CardModel parentCardModel) {
        if(structureGroupItem == null){
            return null;
        }
        String componentType = null;
        String targetDataSource = null;
        ShapeDrawable shapeDrawable = null;
        if(rootBizDataPO != null && rootBizDataPO.props != null){
            componentType = rootBizDataPO.props.getString("componentType");
            targetDataSource = rootBizDataPO.props.getString("targetDataSource");
            String backgroundColor = rootBizDataPO.props.getString("backgroundColor");
            // An invalid color string makes Color.parseColor throw IllegalArgumentException, which
            // is logged and leaves the card with no background drawable. listCornerRadius is in
            // dp; all eight radii, an x and y for each corner, get the same pixel value.
            if(!TextUtils.isEmpty(backgroundColor)) {
                try {
                    final int color = Color.parseColor(backgroundColor);
                    final int roundRadius = ViewUtil.dpToPxInt(rootBizDataPO.props.getIntValue("listCornerRadius"));
                    shapeDrawable = new ShapeDrawable();
                    shapeDrawable.setShape(new RoundRectShape(new float[] { roundRadius, roundRadius, roundRadius, roundRadius,
                            roundRadius, roundRadius, roundRadius, roundRadius },null,null));
                    ((ShapeDrawable) shapeDrawable).getPaint().setColor(color);
                } catch (IllegalArgumentException e) {
                    ObleVelLogger.logError("TransformerV1DataProtocol", "parse backgroundColor error", e);
                }
            }
        }
        BizDataPO bizDataPO = rootBizDataPO;
        // targetDataSource points the card at another biz entry's data. A missing entry throws
        // with both ids in the message. A clone of that entry gets the root's props, so styling
        // stays with the card while data comes from the target. If cloning fails, the root's own
        // data is used.
        if (!TextUtils.isEmpty(targetDataSource)) {
            bizDataPO = pageProtocolPO.getBizData(targetDataSource);
            if(bizDataPO == null){
                throw new NullPointerException("Card data is Null, targetDataSource = "+targetDataSource+", componentId = " + structureGroupItem.code);
            }
            try {
                BizDataPO clonePO = bizDataPO.clone();
                clonePO.props = rootBizDataPO.props;
                bizDataPO = clonePO;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                bizDataPO = rootBizDataPO;
            }
        }
        MistTemplatePO template = pageProtocolPO.getTemplate(structureGroupItem.templateId);
        TemplateModel templateModel =  buildTemplate(template,structureGroupItem.meta);

        // With no type, or type "mist", and no template model (no template, or a "native" one),
        // the template's name becomes the component type.
        if ((TextUtils.isEmpty(componentType) || componentType.equals("mist")) && templateModel == null) { // 从模板里拿类型
            if (template != null) {
                componentType = template.name;
            }
        }
        // Still empty means no template name was found: "weex" when the template model is weex,
        // otherwise "mist".
        if (TextUtils.isEmpty(componentType)) {
            componentType = templateModel != null && TextUtils.equals("weex", templateModel.type) ? "weex" : "mist";
        }

        CardModel cardModel = new CardModel(pageModel, parentCardModel, structureGroupItem.code, componentType);
        // Without biz data the card keeps only its id, type, background and template; fields,
        // props and callbacks are skipped.
        if (bizDataPO != null) {
            JSONObject props = bizDataPO.props != null ? bizDataPO.props : new JSONObject();
            JSONObject customized = bizDataPO.customized != null ? bizDataPO.customized : new JSONObject();
            if (bizDataPO.fields == null) {
                cardModel.setFields(new JSONObject());
                cardModel.setTemplateRenderFields(new JSONObject());
            } else {
                cardModel.setFields(bizDataPO.fields);
                // Render fields are a shallow copy of fields, so adding keys to them leaves fields
                // unchanged. "_props_" is put before the page extra map, so an extra key of the
                // same name overrides it.
                cardModel.setTemplateRenderFields(new JSONObject(new HashMap(bizDataPO.fields)));
            }
            cardModel.getTemplateRenderFields().put("_props_", props);
            if (pageModel.getPageInfo() != null) {
                if (pageModel.getPageInfo().getExtra() != null) {
                    cardModel.getTemplateRenderFields().putAll(pageModel.getPageInfo().getExtra());
                }
            }

            cardModel.setError(bizDataPO.error);
            cardModel.setExtendBlock(bizDataPO.extendBlockPO);
            cardModel.setCustomized(customized);
            cardModel.setProps(props);
            cardModel.setUserTrack(bizDataPO.userTracks);
            // Callbacks are looked up from the initializer on each card; when none is registered
            // the step is skipped. The template callback may return a replacement template model.
            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            if (cardCallback != null) {
                cardCallback.bindData(cardModel, bizDataPO.userTracks);
            }
            TemplateCallback templateCallback = ObleVelInitializer.getService(TemplateCallback.class);
            if (templateModel != null && templateCallback != null) {
                templateModel = templateCallback.transformTemplate(getPageHost(), cardModel, templateModel);
            }
        }
        cardModel.backgroundColorDrawable = shapeDrawable;

        cardModel.setTemplate(templateModel);
        return cardModel;
    }
    /**
     * Turns each entry of the root biz data's fields.items into a clone of a prototype card from
     * addChildCards. A bizCode selects the prototype from the parent's child map; without one,
     * templateId selects it from idMaps. Entries that are null, have no fields, have neither key
     * or match no prototype are skipped.
     */
    private void addItemCards(PageModel pageModel, CardModel cardModel, Map<String, CardModel> idMaps, BizDataPO rooBizDataPO) {
        if (rooBizDataPO != null && rooBizDataPO.fields != null) {
            JSONArray jsonArray = rooBizDataPO.fields.getJSONArray("items");
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); ++i) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                JSONObject fields = item.getJSONObject("fields");
                if (fields == null) {
                    continue;
                }
                JSONObject subRenderFields = new JSONObject(new HashMap(fields));
                JSONObject combineObject = subRenderFields;
                if (pageModel.getPageInfo() != null) {
                    if (pageModel.getPageInfo().getExtra() != null) {
                        combineObject.putAll(pageModel.getPageInfo().getExtra());
                    }
                }
                // Here "_props_" is written after the page extra map, so the parent's props win
                // over an extra key of the same name.
                combineObject.put("_props_", cardModel.getProps());

                String bizCodeKey = item.getString("bizCode");
                String templateId = item.getString("templateId");

                if (TextUtils.isEmpty(templateId) && TextUtils.isEmpty(bizCodeKey)) {
                    continue;
                }
                CardModel itemCard = null;
                CardModel refCard = null;
                if (TextUtils.isEmpty(bizCodeKey)) {

                    refCard = idMaps.get(templateId);
                } else {
                    refCard = (CardModel) cardModel.getChildCardMap().get(bizCodeKey);
                }


                if (refCard == null) {
                    continue;
                }
                try {
                    itemCard = refCard.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    continue;
                }
                // The clone takes the item's own fields and render fields but shares the parent's
                // props, customized and extend block.
                itemCard.setFields(fields);
                itemCard.setTemplateRenderFields(combineObject);
                itemCard.setProps(cardModel.getProps());
                itemCard.setCustomized(cardModel.getCustomized());
                itemCard.setExtendBlock(cardModel.getExtendBlock());



                JSONObject userTracks = item.getJSONObject("userTracks");
                CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
                if (cardCallback != null) {
                    cardCallback.bindData(itemCard, userTracks);
                    // bindData gets the item's own user tracks while refreshData gets the root biz
                    // data's tracks.
                    cardCallback.refreshData(itemCard, rooBizDataPO.userTracks);
                }
                itemCard.setUserTrack(userTracks);
                cardModel.addSubCard(itemCard);
                // Id and name are built from the parent's name and the index read after
                // addSubCard, e.g. parent "list" with index 2 gives "list#2".
                itemCard.setId(cardModel.getName() + "#" + itemCard.getIndex());
                itemCard.setName(cardModel.getName() + "#" + itemCard.getIndex());
                TemplateCallback templateCallback = ObleVelInitializer.getService(TemplateCallback.class);
                if (itemCard.getTemplate() != null && templateCallback != null) {
                    itemCard.setTemplate(templateCallback.transformTemplate(getPageHost(), itemCard, itemCard.getTemplate()));
                }
            }
        }
    }


    /**
     * Uses meta.columnSize only when it parses to a positive number and the card is not
     * horizontally full screen; otherwise the default applies. Examples: "2" gives 2; "abc" or "0"
     * gives the default; "3" with horizontalFullScreen gives the default.
     */
    private void setColumnSize(int defaultColumnSize, CardModel cardModel, Meta meta) {
        int columnSize = 0;
        boolean horizontalFullScreen = false;
        if (meta != null) {
            if (meta.columnSize != null) {
                try {
                    columnSize = Integer.parseInt(meta.columnSize);
                } catch (NumberFormatException e) {

                }
            }
            horizontalFullScreen = meta.horizontalFullScreen;
        }
        cardModel.setHorizontalFullScreen(horizontalFullScreen);
        if (columnSize > 0 && !horizontalFullScreen) {
            cardModel.setColumnSize(columnSize);
        } else {
            cardModel.setColumnSize(defaultColumnSize);
        }
    }


    /**
     * Recursively builds child cards in one of two shapes. With children, each child that has biz
     * data becomes a sub card and is expanded in turn. With only bizDefine, one prototype card is
     * made per biz key and the actual sub cards are item clones made by addItemCards. The same
     * columnSize is passed to every level.
     */
    private void addChildCards(PageProtocolPO pageProtocolPO, PageModel pageModel, CardModel parentCard, StructureGroupItem structureGroupItem, int columnSize) {
        StructureGroupItem structureGroupItemChild = null;
        if (structureGroupItem.children != null || structureGroupItem.bizDefine != null) {
            if (structureGroupItem.children == null) {
                Map<String, CardModel> childCards = new HashMap<>();
                parentCard.setChildCardMap(childCards);
                //structureGroup.children 没有值，说明有BIZ定义，block开始要初始化空的卡片
                Map<String, StructureGroupItem> bizDefine = structureGroupItem.bizDefine;
                Map<String, CardModel> idMaps = new HashMap<>();
                parentCard.setChildCardIdMap(idMaps);
                // Prototypes are stored only in the child map and the templateId index, not added
                // as sub cards. They share the parent's props, customized and extend block. Their
                // id and name are prefixed with the parent's name, e.g. "list#cell", while the
                // report name uses the biz key instead.
                for (String bizKey : bizDefine.keySet()) {
                    structureGroupItemChild = bizDefine.get(bizKey);
                    CardModel childCard = createCard(pageProtocolPO, pageModel, structureGroupItemChild, pageProtocolPO.getBizData(structureGroupItemChild.code), parentCard);
                    childCard.setProps(parentCard.getProps());
                    childCard.setCustomized(parentCard.getCustomized());
                    childCard.setExtendBlock(parentCard.getExtendBlock());
                    childCard.setBizCode(bizKey);
                    childCard.setId(parentCard.getName() + "#" + childCard.getName());
                    childCard.setName(parentCard.getName() + "#" + childCard.getName());
                    childCard.setReportName(parentCard.getName() + "#" + childCard.getBizCode());
                    applyMeta(pageModel,childCard, structureGroupItemChild.meta);
                    setColumnSize(columnSize, childCard, structureGroupItemChild.meta);
                    // Must come after createCard has set both templates; a sync parent template
                    // upgrades the child's, and nothing is ever downgraded.
                    propagateSyncStrategy(parentCard, childCard);
                    childCards.put(bizKey, childCard);
                    if (!TextUtils.isEmpty(structureGroupItemChild.templateId)) {
                        idMaps.put(structureGroupItemChild.templateId, childCard);
                    }
                }
                // Runs only after the child map and idMaps are filled, since addItemCards resolves
                // every item against them.
                addItemCards(pageModel, parentCard, idMaps, pageProtocolPO.getBizData(structureGroupItem.code));
            } else {
                //具有children节点
                for (StructureGroupItem child : structureGroupItem.children) {
                    BizDataPO bizDataPO = pageProtocolPO.getBizData(child.code);
                    if (bizDataPO == null) {
                        continue;
                    }
                    final CardModel childCard = createCard(pageProtocolPO, pageModel, child, bizDataPO, parentCard);
                    if (childCard != null) {
                        parentCard.addSubCard(childCard);
                        applyMeta(pageModel,childCard, child.meta);
                        setColumnSize(columnSize, childCard, child.meta);
                        addChildCards(pageProtocolPO, pageModel, childCard, child, columnSize);
                    }
                }
            }
        }
    }

    /**
     * Builds one root card and expands it by type: "tab" through addTabCards, "container" through
     * attachCard with children always loaded, and any other type through addChildCards when the
     * structure has children or bizDefine. Meta and column size are applied before expansion, so
     * the root position and columns are settled first.
     */
    private CardModel createRootCard(PageStateModel pageStateModel, PageProtocolPO pageProtocolPO, PageModel pageModel, StructureGroupItem structureGroupItem) {

        final BizDataPO rootBizDataPO = pageProtocolPO.getBizData(structureGroupItem.code);

        CardModel cardModel = createCard(pageProtocolPO, pageModel, structureGroupItem, rootBizDataPO, null);
        if (cardModel != null) {
            applyMeta(pageModel,cardModel, structureGroupItem.meta);
            setColumnSize(pageModel.getColumnCount(), cardModel, structureGroupItem.meta);
            if(cardModel.getType().equals("tab")){
                addTabCards(pageStateModel, pageProtocolPO, pageModel, cardModel, structureGroupItem, rootBizDataPO);
            }else if(cardModel.getType().equals("container")){
                List<RefreshItem> refreshItems = pageStateModel.getRefreshItems();
                JSONObject parentBlock = null;
                // On a refresh, the container's fields come from the parent block of the first
                // refresh item; only that first item is read.
                if(refreshItems != null && refreshItems.size() > 0){
                    RefreshItem refreshItem = refreshItems.get(0);
                    parentBlock = refreshItem.getParentBlockItem();
                    if(parentBlock != null){
                        cardModel.setFields(parentBlock.getJSONObject("fields"));
                    }
                }
                cardModel = attachCard(pageStateModel, pageProtocolPO, pageModel, cardModel, null, structureGroupItem, parentBlock,true );

            }else if(structureGroupItem.children != null || structureGroupItem.bizDefine != null) {
                addChildCards(pageProtocolPO, pageModel, cardModel, structureGroupItem, pageModel.getColumnCount());
            }

        }
        return cardModel;

    }

    /**
     * Position is always resolved, even with null meta, so every card gets a PositionType. The
     * remaining settings apply only when page, card and meta are all present. Setting
     * meta.popupName here replaces the id-based popup name set by resolvePositionType.
     */
    private void applyMeta(PageModel pageModel,CardModel cardModel, Meta meta) {
        resolvePositionType(cardModel, meta);
        if (pageModel != null && cardModel != null && meta != null) {
            // Height is a dp integer string converted to px; a non-numeric value leaves the height
            // untouched.
            if (!TextUtils.isEmpty(meta.height)) {
                try {
                    cardModel.height = ViewUtil.dpToPxInt(Integer.parseInt(meta.height));
                } catch (NumberFormatException e) {

                }
            }
            cardModel.setPopupName(meta.popupName);
            cardModel.setUniqueIdKey(meta.uniqueIdKey);
            applyStickyOptions(cardModel, meta);
            applyRefreshSettings(cardModel, meta);
        }
    }

    /**
     * The meta strategy becomes the card's own strategy, which applyDownloadStrategy uses only
     * when neither page nor parent gives a non-async value.
     */
    private void applyRefreshSettings(CardModel cardModel, Meta meta) {
        if(meta == null)return;
        cardModel.setRequireNewTemplate(meta.isRequireNewTemplate);
        cardModel.setDownloadStrategy(meta.downloadStrategy);
    }

    /**
     * Any non-null meta gets a StickyOptions, left at its defaults when there is no scroll mode.
     * Only stickyOption "top" makes the card sticky; an inner offset of -1 stays -1, other values
     * are converted from dp to px.
     */
    private void applyStickyOptions(CardModel cardModel, Meta meta) {
        if(meta != null){
            StickyOptions stickyOptions = new StickyOptions();
            ScrollMode scrollMode = meta.scrollMode;
            if(scrollMode != null){
                stickyOptions.setNeedSticky(TextUtils.equals(scrollMode.stickyOption,"top"));
                stickyOptions.setAlwaysFixed(meta.scrollMode.alwaysFixed);
                stickyOptions.setOffset(meta.scrollMode.androidInnerOffset != -1 ?  ViewUtil.dpToPxInt(meta.scrollMode.androidInnerOffset) : -1);
                stickyOptions.setPullback(meta.scrollMode.pullback);
            }

            cardModel.setStickyOptions(stickyOptions);
        }
    }

    /**
     * Relies on the deserializers registered in the static block.
     */
    protected PageProtocolPO parsePageProtocol(PageHost pageHost,PageStateModel pageStateModel,JSONObject data){
        return data.toJavaObject(PageProtocolPO.class);
    }

    private void propagateSyncStrategy(final CardModel parentCardModel, final CardModel cardModel) {
        if(parentCardModel.getTemplate() != null && cardModel.getTemplate() != null){
            if(TextUtils.equals(parentCardModel.getTemplate().downloadStrategy,"sync")){
                cardModel.getTemplate().downloadStrategy = "sync";
            }
        }
    }

    /**
     * Returns null when the protocol or its pageInfo is missing. The page id is turned into a
     * string, the sync timeout goes from seconds to milliseconds, and a missing layout or extra is
     * replaced by an empty one, so cards can merge extra without a null check.
     */
    private me.ele.android.oblevel.model.PageInfoModel buildPageInfo(PageProtocolPO pageProtocolPO) {
        if(pageProtocolPO != null && pageProtocolPO.pageInfo != null){
            me.ele.android.oblevel.model.PageInfoModel pageInfoModel = new me.ele.android.oblevel.model.PageInfoModel(String.valueOf(pageProtocolPO.pageInfo.pageId),pageProtocolPO.pageInfo.logicPageId,pageProtocolPO.pageInfo.sceneName);
            pageInfoModel.setSyncDonwloadTemplate(pageProtocolPO.pageInfo.sync);
            pageInfoModel.setDownloadStrategy(pageProtocolPO.pageInfo.downloadStrategy);
            pageInfoModel.setSyncDownloadTimeout(pageProtocolPO.pageInfo.syncTimeout * 1000);
            pageInfoModel.setAtLeastPreRenderCount(Integer.MAX_VALUE);
            pageInfoModel.setRequireNewTemplate(pageProtocolPO.pageInfo.isRequireNewTemplate);
            pageInfoModel.setPullToRefresh(pageProtocolPO.pageInfo.pullToRefresh);
            PageLayoutModel layoutModel = pageProtocolPO.pageInfo.layout != null ? pageProtocolPO.pageInfo.layout : new PageLayoutModel();
            pageInfoModel.setLayout(layoutModel);
            JSONObject extra = pageProtocolPO.pageInfo.extra != null ? pageProtocolPO.pageInfo.extra : new JSONObject();
            pageInfoModel.setExtra(extra);
            pageInfoModel.setChangePlatformBizId(pageProtocolPO.pageInfo.changePlatformBizId);
            return pageInfoModel;
        }
        return null;
    }

    /**
     * Maps a template entry to a TemplateModel. A "native" type yields no model, so createCard
     * falls back to the template name as component type. An unlisted type still yields a model,
     * with a null type.
     */
    private TemplateModel buildTemplate(MistTemplatePO po,Meta meta) {
        if(po == null){
            return null;
        }
        String type = null;
        switch (po.type){
            case "native":
                return null;
            case "mist":
                type = "mist";
                break;
            case "h5":
                type = "h5";
                break;
            case "weex":
                type = "weex";
                break;
            case "mistp":
                type = "mistp";
                break;
            default:
                break;
        }

        TemplateModel model = new TemplateModel(type, po.name, po.version);
        model.url = po.url;
        model.md5 = po.md5;
        if(TextUtils.isEmpty(po.downloadStrategy)){
            model.downloadStrategy = "async";
        }else{
            model.downloadStrategy = po.downloadStrategy;
        }
        // With no downgrade strategy on the template, meta is not consulted: "latest" is used when
        // the host's page model already exists and is initialized, otherwise "preset".
        if(TextUtils.isEmpty(po.downgradeStrategy)){
            PageModel pageModel = getPageHost().getPageModel();
            if(pageModel != null && pageModel.isInited()){
                model.downgradeStrategy = "latest";
            }else{
                model.downgradeStrategy = "preset";
            }
        }else{
            // When the template does declare one, a value from meta takes precedence. If meta is
            // null or has none, the template's value is used.
            model.downgradeStrategy = meta != null && !TextUtils.isEmpty(meta.downgradeStrategy) ? meta.downgradeStrategy : po.downgradeStrategy;
        }
        return model;
    }





}
