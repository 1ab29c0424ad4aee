/*
 * Builds a PageModel of CardModels from a tree of DisplayNodes whose root must be a "page" node.
 * parseToPageModel stores the package template in the packageTemplate field, fills in page info,
 * and passes the root's children to parseAllLayoutList. That method sends each slot node (body,
 * header, float and so on) through parseLayoutList, which turns its children into cards and files
 * them in the matching slot list. createCardModel builds each card and lets parseCardModel
 * dispatch on the tag, and parseChildren recurses into list, tab and page children. A nested
 * "page" becomes a child PageModel that is laid out the same way. Style values come from each
 * node's template "style" map, with defaults.
 */
package app.transform;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.FoldOptions;
import me.ele.android.oblevel.model.Padding;
import me.ele.android.oblevel.model.PageInfoModel;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.model.StickyOptions;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

/**
 * do DisplayNode2PageModel
 */
public class DisplayNodeTransformer extends AbstractNodeTransformer<DisplayNode> {

    /**
     * Tags that parseAllLayoutList treats as page slots. A card whose parent node has one of these
     * tags gets that tag plus "_" as its id prefix. "page-loading" and "error-page" also appear in
     * cardNodeTypes because, as slot nodes, they become cards themselves.
     */
    private static final List<String> positionNodeTypes = Arrays.asList("body", "header", "footer", "background",
            "float", "popup", "navigation-bar", "page-loading", "error-page");

    /**
     * createCardModel returns null for any node.tagName outside this list, and parseCardModel has a case
     * for every entry.
     */
    private static final List<String> cardNodeTypes = Arrays.asList("mist-card", "list", "tab", "native-card",
            "page", "page-loading", "error-page");

    /**
     * 套餐模板 template 缓存
     */
    private ResModel packageTemplate;

    /**
     * Returns null when the tag is empty or not in cardNodeTypes, or when parseCardModel rejects
     * the node; callers skip null results. Only a fully parsed card is registered in the root
     * page's id map, and the finally block ends the trace section on every early return.
     */
    @SuppressWarnings("unchecked")
    private CardModel createCardModel(PageModel page, CardModel source, DisplayNode node, int index) {
        TraceUtil.beginSection("createCardModel");
        try {
            if (TextUtils.isEmpty(node.tagName)) {
                return null;
            }
            if (!cardNodeTypes.contains(node.tagName)) {
                return null;
            }

            //get position type name from parentNode
            String positionPrefix = null;
            // Only the direct parent is checked, so a card inside a list under "body" takes no
            // prefix of its own and inherits "body_" through the list's id instead.
            DisplayNode parentNode = node.getParentNode();
            if (parentNode != null && positionNodeTypes.contains(parentNode.tagName)) {
                positionPrefix = parentNode.tagName + "_";
            }

            // Example: parent "body", no source, node.tagName "mist-card", index 2 gives
            // "body_mist-card_2". With source id "body_list_0" and a "list" parent (no prefix),
            // index 1 gives "body_list_0_mist-card_1".
            String realId = (source == null ? "" : source.getId() + "_") + node.tagName + "_" + index;
            if (positionPrefix != null) {
                realId = positionPrefix + realId;
            }

            // A non-empty node.id replaces the generated id completely, prefix included.
            if (!TextUtils.isEmpty(node.id)) {
                realId = node.id;
            }
            String type = node.tagName;

            // The stored type is renamed, but parseCardModel still dispatches on node.tagName, so both
            // names must stay in step.
            if (TextUtils.equals(type, "page")) {
                type = "container";
            }
            if (TextUtils.equals(type, "mist-card") || TextUtils.equals(type, "page-loading")) {
                type = "mist";
            }

            // The parent page and source card are linked before parsing because parseContainer
            // reads getParentPage(), and list and tab children later use card.getParentPage() as
            // their own page.
            CardModel card = new CardModel(realId, type);
            card.setParentPage(page);
            card.setParentCard(source);
            card.setDisplayNode(node);

            // A rejected card is dropped before the id map update below, so a node without a
            // usable template leaves no entry behind.
            if (!parseCardModel(card, node)) {
                return null;
            }

            boolean isEventThrough = getBooleanStyle(node, "event-through");
            // The props object may already exist after parsing, so it is reused rather than
            // replaced; the "event-through" style defaults to false.
            JSONObject fields = card.getProps();
            if (fields == null) {
                fields = new JSONObject();
                card.setProps(fields);
            }
            fields.put("isEventThrough", isEventThrough);

            //折叠相关
            int foldOffSet = getIntStyleOrZero(node, "fold-threshold-offset");
            int foldHeight = getIntStyleOrZero(node, "fold-height");
            int foldOneHeight = getIntStyleOrZero(node, "fold-one-height");
            int foldTwoHeight = getIntStyleOrZero(node, "fold-two-height");
            int foldAnimDuration = getIntStyle(node, "fold-animation-duration", 200);
            String initFoldStatus = getStyleOrNull(node, "init-fold");
            String foldLevel = getStyleOrNull(node, "fold-level");
            // Fold options are attached only when "fold-threshold-offset" is positive. With a
            // missing or zero offset the card gets no fold options, even if fold heights are set;
            // the animation duration defaults to 200.
            if (foldOffSet > 0) {
                FoldOptions foldOptions = new FoldOptions();
                foldOptions.setInitFoldStatus(initFoldStatus)
                        .setFoldThresholdOffset(foldOffSet)
                        .setFoldOneHeight(foldOneHeight)
                        .setFoldTwoHeight(foldTwoHeight)
                        .setFoldLevel(foldLevel)
                        .setFoldHeight(foldHeight)
                        .setFoldAnimationDuration(foldAnimDuration);
                card.setFoldOptions(foldOptions);
            }
            //全量card_id缓存
            PageModel rootPage = findRootPage(page);
            // The id is stored in the topmost page rather than the current one, so cards inside
            // nested container pages can be found from the root page.
            rootPage.getIdCardModelMap().put(realId, card);
            return card;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Climbs parent pages recursively and returns the first page that has no parent. A page with
     * no parent returns itself.
     */
    private PageModel findRootPage(PageModel pageModel) {
        PageModel parent = pageModel.getParentPage();
        if (parent != null) {
            return findRootPage(parent);
        }
        return pageModel;
    }

    /**
     * The style value must be numeric; intValue truncates, so 12.7 becomes 12. A missing value or
     * missing style map yields defaultValue.
     */
    private int getIntStyle(DisplayNode node, String name, int defaultValue) {
        Number numberValue = getStyleValue(node, name, defaultValue);
        return numberValue.intValue();
    }

    /**
     * Reads the "style" map from the node's template and returns defValue when the map or the key
     * is absent. The cast is unchecked, so a value of the wrong type only fails where the caller
     * uses it, as a ClassCastException. The node's template itself must be non-null.
     */
    private <T> T getStyleValue(DisplayNode node, String name, T defValue) {
        Map<String, Object> styleMap = (Map<String, Object>) node.getTemplate().get("style");
        if (styleMap == null) {
            return defValue;
        }
        Object value = styleMap.get(name);
        if (value == null) {
            return defValue;
        }
        return (T) value;
    }

    /**
     * Resets every slot of the model, parses each slot node, then settles the loading and error
     * state. Because the slots are cleared first, parsing a reused container page again replaces
     * its cards instead of appending to them.
     */
    private void parseAllLayoutList(PageModel model, List<DisplayNode> layoutNodes) {
        TraceUtil.beginSection("parseAllLayoutList");
        // A null list returns before the try block, so the section is ended here by hand and the
        // model keeps its previous contents.
        if (layoutNodes == null) {
            TraceUtil.endSection();
            return;
        }

        try {
            model.getBodyCardList().clear();
            model.getFloatCardList().clear();
            model.getHeaderCardList().clear();
            model.getFooterCardList().clear();
            model.getPopupCardList().clear();
            model.getBackgroundCardList().clear();
            model.setNavigationBarCard(null);
            model.setLoading(null);
            model.setError(null);

            // Each slot tag is handled once: if two "header" nodes appear, only the first one is
            // parsed and the later one is skipped.
            List<String> hasParsed = new ArrayList<>();
            for (DisplayNode node : layoutNodes) {
                if (TextUtils.isEmpty(node.tagName)) {
                    continue;
                }
                if (!positionNodeTypes.contains(node.tagName)) {
                    continue;
                }
                //exclusive
                if (hasParsed.contains(node.tagName)) {
                    continue;
                }

                // The body node also supplies the page layout (columns, spacing, padding) before
                // its cards are parsed below.
                if (TextUtils.equals("body", node.tagName)) {
                    parsePageLayout(model, node);
                }

                CardModel loadingCard = null;
                CardModel errorCard = null;

                if (TextUtils.equals("page-loading", node.tagName) || TextUtils.equals("error-page", node.tagName)) {
                    // The slot node itself becomes the card, with index -1. On the root page,
                    // whose tag "page" is not a slot tag, the generated id is "page-loading_-1".
                    // In a nested page with source id "body_page_0", it becomes
                    // "body_page_0_page-loading_-1".
                    CardModel card = createCardModel(model, model.getSourceCardModel(), node, -1);
                    if (card == null) {
                        continue;
                    }
                    if (TextUtils.equals("page-loading", node.tagName)) {
                        card.setPositionType(PositionType.LOADING);
                        loadingCard = card;
                        model.setLoading(loadingCard);
                    } else {
                        card.setPositionType(PositionType.ERROR);
                        errorCard = card;
                        model.setError(errorCard);
                    }
                } else {
                    parseLayoutList(model, node);
                }

                // Records the tag as parsed so that later nodes with the same tag are skipped.
                for (String key : positionNodeTypes) {
                    if (TextUtils.equals(key, node.tagName)) {
                        hasParsed.add(key);
                        break;
                    }
                }
            }

            // A loading card overrides everything else: model.clear() runs and the error card is
            // dropped. If the loading card has a template, it is moved into the float list and the
            // loading slot is emptied. Without a loading card, an error card still triggers
            // model.clear() and keeps its slot.
            if (model.getLoading() != null) {
                model.clear();
                if (model.getLoading().getTemplate() != null) {
                    model.addFloatCard(model.getLoading());
                    model.setLoading(null);
                }
                model.setError(null);
            } else if (model.getError() != null) {
                model.clear();
                model.setLoading(null);
            }
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Dispatches on the raw tag, not the renamed type. "page-loading" returns true even when
     * parseMist fails, for example when "template-name" is missing, so the loading card survives
     * without a template; parseAllLayoutList checks for that case.
     */
    private boolean parseCardModel(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseCardModel");
        try {
            switch (node.tagName) {
                case "mist-card":
                    return parseMist(card, node);
                case "list":
                    return parseList(card, node);
                case "tab":
                    return parseTab(card, node);
                case "page":
                    return parseContainer(card, node);
                case "native-card":
                    return parseNativeCard(card, node);
                case "error-page":
                    return parseErrorCard(card, node);
                case "page-loading":
                    parseMist(card, node);
                    return true;
                default:
                    return false;
            }
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * The child list is always cleared first, so a reparse does not duplicate children. Only list,
     * page and tab nodes recurse; every other tag ends with an empty child list.
     */
    private void parseChildren(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseChildren");
        try {
            card.getChildCardList().clear();
            List<DisplayNode> children = node.getChildren();
            if (children == null) {
                return;
            }
            switch (node.tagName) {
                case "list":
                    parseListChildren(card, children);
                    break;
                case "page":
                    parseContainerChildren(card, children);
                    break;
                case "tab":
                    parseTabChildren(card, children);
                    break;
            }
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Reuses a page that was already converted, or creates one named after the parent page's scene
     * and linked back to this card. Setting the parent page lets findRootPage climb out of the
     * nested page to the root.
     */
    private boolean parseContainer(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseContainer");
        try {
            PageModel pageModel = card.getConvertedPageModel();
            if (pageModel == null) {
                pageModel = new PageModel(card.getParentPage().getPageInfo().getSceneName());
                pageModel.setSourceCardModel(card);
            }
            parsePageInfo(pageModel, node);
            card.setConvertedPageModel(pageModel);
            pageModel.setParentPage(card.getParentPage());
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Depends on parseContainer having set the converted page, which holds because createCardModel
     * parses a card before parseChildren runs. The nested page is fully laid out, but only its
     * body cards become this card's children; its other slots stay on the nested page.
     */
    private boolean parseContainerChildren(CardModel card, List<DisplayNode> children) {
        TraceUtil.beginSection("parseContainerChildren");
        try {
            PageModel pageModel = card.getConvertedPageModel();
            parseAllLayoutList(pageModel, children);
            List<CardModel> list = pageModel.getBodyCardList();
            card.setChildCardList(list);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * A missing "error-code" yields the default "", and a non-string value is turned into text, so
     * 500 becomes "500". "error-message" must be a string when present.
     */
    private boolean parseErrorCard(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseNative");
        try {
            Object errorCodeRaw = getStyleValue(node, "error-code", "");
            String errorCode = "0";
            if (errorCodeRaw instanceof String) {
                errorCode = (String) errorCodeRaw;
            } else if (errorCodeRaw != null) {
                errorCode = errorCodeRaw + "";
            }
            String errorMessage = getStyleValue(node, "error-message", "");
            JSONObject fields = new JSONObject();
            fields.put("errorCode", errorCode);
            fields.put("errorMessage", errorMessage);
            card.setFields(fields);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Turns each child of a slot node into a card. The index counts only accepted cards: children
     * [mist-card, text, mist-card] under "body" give ids "body_mist-card_0" and
     * "body_mist-card_1".
     */
    private void parseLayoutList(PageModel model, DisplayNode parentNode) {
        TraceUtil.beginSection("parseLayoutList");
        try {
            List<DisplayNode> children = parentNode.getChildren();
            if (children == null) {
                return;
            }

            int i = 0;
            for (DisplayNode child : children) {
                CardModel card = createCardModel(model, model.getSourceCardModel(), child, i);
                if (card == null) {
                    continue;
                }

                // The default branch skips parseChildren and the index increment. Under
                // "navigation-bar" only the first card is stored, but later children are still
                // parsed and counted.
                switch (parentNode.tagName) {
                    case "header":
                        card.setPositionType(PositionType.HEADER);
                        model.addHeaderCard(card);
                        break;
                    case "body":
                        card.setPositionType(PositionType.BODY);
                        model.addBodyCard(card);
                        break;
                    case "footer":
                        card.setPositionType(PositionType.FOOTER);
                        model.addFooterCard(card);
                        break;
                    case "background":
                        card.setPositionType(PositionType.BACKGROUND);
                        model.addBackgroundCard(card);
                        break;
                    case "float":
                        card.setPositionType(PositionType.FLOAT);
                        model.addFloatCard(card);
                        break;
                    case "popup":
                        // The popup name comes from the child's own style and may be null.
                        final String popupName = getStyleOrNull(child, "popup-name");
                        card.setPopupName(popupName);
                        card.setPositionType(PositionType.POPUP);
                        model.addPopupCard(card);
                        break;
                    case "navigation-bar":
                        if (model.getNavigationBarCard() == null) {
                            card.setPositionType(PositionType.NAVIGATION_BAR);
                            parseCardModel(card, parentNode);
                            model.setNavigationBarCard(card);
                        }
                        break;
                    default:
                        continue;
                }
                // Child cards are parsed after the card is placed in its slot, so list, tab and
                // page children recurse from here.
                parseChildren(card, child);
                i++;
            }
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * "has-more" defaults to false and is stored in the extend block rather than in the fields.
     */
    private boolean parseList(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseList");
        try {
            boolean hasMore = getBooleanStyle(node, "has-more");
            JSONObject exField = new JSONObject();
            exField.put("hasMore", hasMore);
            card.setExtendBlock(exField);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * The list card is the source for each child, so child ids extend the list's id, for example
     * "body_list_0_mist-card_1". The index advances only for children that become cards.
     */
    private boolean parseListChildren(CardModel card, List<DisplayNode> nodeList) {
        TraceUtil.beginSection("parseListChildren");
        try {
            int i = 0;
            for (DisplayNode child : nodeList) {
                CardModel childCard = createCardModel(card.getParentPage(), card, child, i);
                if (childCard == null) {
                    continue;
                }
                card.addSubCard(childCard);
                parseChildren(childCard, child);
                i++;
            }
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Returns false when no package template is set or "template-name" is missing or empty. A
     * child resource that is already a TemplateModel is used as is. A missing one gets a
     * placeholder built from the package's page id, scene and preset flag only when dev tools are
     * enabled; otherwise the template stays null. Any other resource is converted.
     */
    private boolean parseMist(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseMist");
        try {
            if (packageTemplate == null) {
                return false;
            }
            String templateName = getStyleOrNull(node, "template-name");
            if (TextUtils.isEmpty(templateName)) {
                return false;
            }
            TemplateModel templateModel = null;
            ResModel childBinary = packageTemplate.getChildRes(templateName);
            if (childBinary instanceof TemplateModel) {
                card.setTemplate((TemplateModel) childBinary);
            } else {
                if (childBinary == null && ObleVelInitializer.isDevToolsEnabled()) {
                    templateModel = new TemplateModel(packageTemplate, "mist", templateName);
                    templateModel.setPageId(packageTemplate.pageId);
                    templateModel.sceneName = packageTemplate.sceneName;
                    templateModel.isPreset = packageTemplate.isPreset;
                } else if (childBinary != null) {
                    templateModel = TemplateModel.convert(childBinary);
                }
                card.setTemplate(templateModel);
            }

            // The "data" style is copied into a new JSONObject, and an absent one gives empty
            // fields, so the card never ends up with null fields.
            JSONObject fields = null;
            Map<String, Object> fieldsMap = getStyleOrNull(node, "data");
            if (fieldsMap != null) {
                fields = new JSONObject(fieldsMap);
                card.setFields(fields);
            } else {
                fields = new JSONObject();
                card.setFields(fields);
            }

            // The render fields are a clone, not the same object as the fields.
            JSONObject templateRenderFields = (JSONObject) fields.clone();
            card.setTemplateRenderFields(templateRenderFields);

            Map<String, Object> initValues = getStyleOrNull(node, "init-value");
            card.setInitValues(initValues);

            ObleVelLogger.logCardEvent(card, "onDisplayNodeTransformer");

            parseSticky(card, node);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Replaces the "native-card" type with the "card-type" style, which becomes an empty string
     * when missing. Fields come from "data", as in parseMist.
     */
    private boolean parseNativeCard(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseNative");
        try {
            String cardType = getStyleValue(node, "card-type", "");
            card.setType(cardType);
            Map<String, Object> fieldsMap = getStyleOrNull(node, "data");
            JSONObject fields;
            if (fieldsMap != null) {
                fields = new JSONObject(fieldsMap);
            } else {
                fields = new JSONObject();
            }
            card.setFields(fields);
            parseSticky(card, node);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * "show-pull-to-refresh" defaults to false and a null background color becomes 0. Each call
     * replaces the page's PullToRefresh object.
     */
    private void parsePageInfo(PageModel pageModel, DisplayNode node) {
        TraceUtil.beginSection("parsePageInfo");
        PageInfoModel pageInfo = pageModel.getPageInfo();
        PullToRefresh pullToRefresh = new PullToRefresh();

        boolean showPullRefresh
                = getStyleValue(node, "show-pull-to-refresh", Boolean.FALSE);
        Integer backgroundColor = node.backgroundColor; //0 is transparent
        backgroundColor = backgroundColor == null ? Integer.valueOf(0) : backgroundColor;

        pullToRefresh.setShow(showPullRefresh);

        pageInfo.setPullToRefresh(pullToRefresh);
        pageInfo.setBackgroundColor(backgroundColor);
        TraceUtil.endSection();
    }

    /**
     * Row margin falls back in order from flex line spacing to "line-spacing" to "_ls". For
     * example, with flex spacing 0, no "line-spacing" and "_ls" of 8, the result is 8. The column
     * count defaults to 1.
     */
    private void parsePageLayout(PageModel pageModel, DisplayNode node) {
        TraceUtil.beginSection("parsePageLayout");
        PageInfoModel pageInfo = pageModel.getPageInfo();
        String layoutType = getStyleOrNull(node, "layout-type");
        int columnCount = getIntStyle(node, "column-count", 1);
        int rowMargin = (int) FlexValue.getNumber(node.getFlexNode().lineSpacing);
        if (rowMargin == 0) {
            rowMargin = getIntStyle(node, "line-spacing", 0);
        }
        if (rowMargin == 0) {
            rowMargin = getIntStyle(node, "_ls", 0);
        }

        int columnMargin = getIntStyle(node, "column-spacing", 0);
        boolean scrollSeparated
                = getBooleanStyle(node, "scroll-separated");
        int childScrollMinHeight = getIntStyleOrZero(node, "child-scroll-min-height");
        int childScrollMaxHeight = getIntStyleOrZero(node, "child-scroll-max-height");

        float scale = node.getMistContext().getDisplayInfo().getDensity();
        // edge indexes: 0 left, 1 top, 2 right, 3 bottom
        int paddingLeft = Math.round(node.getFlexNode().padding(0, scale));
        // Padding is scaled by the display density and rounded to the nearest int, so 15.5 becomes
        // 16.
        int paddingRight = Math.round(node.getFlexNode().padding(2, scale));
        int paddingBottom = Math.round(node.getFlexNode().padding(3, scale));
        int paddingTop = Math.round(node.getFlexNode().padding(1, scale));

        PageLayoutModel pageLayoutModel = new PageLayoutModel();

        pageLayoutModel.setLayoutType(layoutType);
        pageLayoutModel.setColumnCount(columnCount);
        pageLayoutModel.setRowMargin(rowMargin);
        pageLayoutModel.setColumnMargin(columnMargin);

        Padding padding = new Padding();
        padding.setLeft(paddingLeft);
        padding.setTop(paddingTop);
        padding.setRight(paddingRight);
        padding.setBottom(paddingBottom);
        pageLayoutModel.setPadding(padding);
        pageLayoutModel.setScrollSeparated(scrollSeparated);
        pageLayoutModel.setChildScrollMinHeight(childScrollMinHeight);
        pageLayoutModel.setChildScrollMaxHeight(childScrollMaxHeight);

        pageInfo.setLayout(pageLayoutModel);
        TraceUtil.endSection();
    }

    /**
     * "sticky-offset" is given in dp and converted to px. A value of -1 is kept as -1 without
     * conversion, and a missing offset is 0, which is converted like any other value. The other
     * sticky flags default to false.
     */
    private void parseSticky(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseSticky");
        try {
            boolean needSticky = getBooleanStyle(node, "sticky");
            boolean alwaysFixed = getBooleanStyle(node, "sticky-fixed");
            int stickyOffsetDp = getStyleValue(node, "sticky-offset", 0);
            int stickyOffset = -1;
            if (stickyOffsetDp != -1) {
                stickyOffset = ViewUtil.dpToPxInt(stickyOffsetDp);
            }
            boolean pullback = getBooleanStyle(node, "sticky-pullback");
            StickyOptions stickyOptions = new StickyOptions();
            stickyOptions.setNeedSticky(needSticky);
            stickyOptions.setAlwaysFixed(alwaysFixed);
            stickyOptions.setOffset(stickyOffset);
            stickyOptions.setPullback(pullback);
            card.setStickyOptions(stickyOptions);
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * "default-index" defaults to 0. The result of parseMist is ignored, so a tab card is kept
     * even without a template.
     */
    private boolean parseTab(CardModel card, DisplayNode node) {
        TraceUtil.beginSection("parseTab");
        try {
            int currentIndex = getIntStyleOrZero(node, "default-index");
            card.setCurrentChildIndex(currentIndex);
            parseMist(card, node);
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Only "page" children become tab pages, each parsed as a container card with the tab as its
     * source. The index counts pages only: [page, mist-card, page] gives ids ending "_page_0" and
     * "_page_1".
     */
    private boolean parseTabChildren(CardModel card, List<DisplayNode> children) {
        TraceUtil.beginSection("parseTabChildren");
        try {
            int i = 0;
            for (DisplayNode child : children) {
                if (!TextUtils.equals(child.tagName, "page")) {
                    continue;
                }
                CardModel childCard = createCardModel(card.getParentPage(), card, child, i);
                card.addSubCard(childCard);
                parseChildren(childCard, child);
                i++;
            }
            return true;
        } finally {
            TraceUtil.endSection();
        }
    }

    /**
     * Throws a plain Exception for a null root or a root that is not "page". packageTemplate is
     * set before any parsing because parseMist reads it. The new page is named by the host's biz
     * id, and the parse time in ms is logged.
     */
    @Override
    protected PageModel parseToPageModel(PageHost host, PageStateModel state, DisplayNode root) throws Throwable {
        if (root == null) {
            String warnMsg = "Root DisplayNode is null";
            throw new Exception(warnMsg);
        }

        String rootType = root.tagName;
        String pageString = "page";

        if (!TextUtils.equals(rootType, pageString)) {
            String warnMsg = "Root Node is not page , type is " + rootType;
            throw new Exception(warnMsg);
        }

        TraceUtil.beginAsync("DisplayNodeTransformer#parseToPageModel");
        long start = SystemClock.uptimeMillis();
        packageTemplate = state.getPackageTemplateModel();
        PageModel pageModel = new PageModel(host.getBizId());
        parsePageInfo(pageModel, root);

        parseAllLayoutList(pageModel, root.getChildren());
        Log.d("DisplayNodeTransformer", "recordTime parseToPageModel cost = " + (SystemClock.uptimeMillis() - start));
        TraceUtil.endAsync();
        return pageModel;
    }

    /**
     * A missing flag reads as false; the value must be a Boolean.
     */
    private boolean getBooleanStyle(DisplayNode node, String name) {
        return getStyleValue(node, name, Boolean.FALSE);
    }

    private int getIntStyleOrZero(DisplayNode node, String name) {
        return getIntStyle(node, name, 0);
    }

    /**
     * The value type is fixed by the caller's target variable, and a missing key returns null.
     */
    private <T> T getStyleOrNull(DisplayNode node, String name) {
        return getStyleValue(node, name, null);
    }
}
