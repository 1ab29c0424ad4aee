/*
 * Handles the insertItemsToList bridge action. For each requested item it clones the parent list's
 * prototype child card matching the item's bizCode, fills the clone with the item data, the page
 * extras and the parent's props, and keeps it only if ensureTemplate reports a usable local
 * template. The kept cards are spliced into the parent list's children at the requested index as
 * one block. The parent is then rebound and updated, and the callback gets success if at least one
 * item was kept.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask;

import app.card.CardComponent;
import bridge.BridgePlugin;
import bridge.BridgePlugin.ActionCallback;
import app.res.ResManager;
import app.log6.ObleVelLogger;

public class InsertItemsApi implements BridgePlugin<Object> {
    /**
     * Static hook read at the top of every method. When InstrumentAPI.support accepts the method's
     * key ("1" to "4"), the call goes to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 确保模板文件是下载好的
     */
    private boolean ensureTemplate(PageHost pageHost, TemplateModel template, Runnable next) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, pageHost, template, next});
        }
        // A template whose fileData is already set counts as local without asking ResManager.
        // Otherwise ResManager is asked for a local copy that it checks against the md5.
        boolean isLocal = template.fileData != null;

        if (!isLocal) {
            isLocal = ResManager.getInstance().getLocalResWithMd5(template, false);
        }

        // 本地存在且 md5 一致时直接使用
        if (isLocal && TextUtils.equals(template.md5, template.fileMd5)) {
            next.run();
        } else {
            // No local copy at all: next is never run, a download is started for later use, and
            // false tells execute to drop this item.
            if (!isLocal) {
                downloadTemplate(pageHost, template);
                ObleVelLogger.logErrorMessage("insertItemsToList", "本地不存在兜底的 " + template.name + " 模版, 执行模版下载");
                return false;
            }

            // 本地存在兜底模版：先使用，同时发起模版下载
            next.run();
            downloadTemplate(pageHost, template);
            ObleVelLogger.logErrorMessage("insertItemsToList", "本地存在兜底的 " + template.name + " 模版, 执行模版下载");
        }
        // True whenever a local copy exists, even when its md5 differs from fileMd5, because next
        // has already run with that fallback.
        return true;
    }

    private void downloadTemplate(PageHost pageHost, TemplateModel templateModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, pageHost, templateModel});
            return;
        }
        try {
            // The result of a successful download is ignored. Failures are only logged or printed,
            // so a download problem never reaches execute's callback.
            templateModel.downloadStrategy = "async";
            new AsyncDownloadTask(pageHost)
                    .apply(Collections.singletonList(templateModel))
                    .subscribe(result -> {

                    }, t -> {
                        ObleVelLogger.logError("insertItemsToList", "", t);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object execute(PageHost pageHost, Object params, Map<String, Object> domData, final ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, domData, callback});
        }
        // Only a fastjson JSONObject is accepted here; any other params object ends with
        // ERROR_PARAMS.
        if (!(params instanceof JSONObject)) {
            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return null;
        }
        CardModel cardModel = (CardModel) domData.get("cardModel");

        JSONObject paramsObject = (JSONObject) params;

        if (!paramsObject.containsKey("index")) {
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_INDEX", null);
            }
            return null;
        }

        String cardParentId = paramsObject.getString("id");
        int insertIndex = paramsObject.getIntValue("index");
        JSONArray items = paramsObject.getJSONArray("items");
        // Animation is on unless the caller sends animated explicitly.
        boolean isAnimate = true;
        if (paramsObject.containsKey("animated")) {
            isAnimate = paramsObject.getBooleanValue("animated");
        }

        CardModel parentCardModel = pageHost.getPageModel().getCardModelById(cardParentId);

        // 确保插入的目标父组件是一个列表
        if (parentCardModel == null || !TextUtils.equals(parentCardModel.getType(), "list")) {
            if (callback != null) {
                callback.onError(pageHost, "PARENT_NOT_LIST", null);
            }
            return null;
        }

        CardComponent cardComponent = parentCardModel.getBindCard();
        List<CardModel> children = parentCardModel.getChildCardList();

        // An index equal to the size appends. For example, with 3 children, index 3 is accepted
        // and index 4 is rejected.
        if (children.size() < insertIndex) {
            ObleVelLogger.logErrorMessage("insertItemsToList", "插入的 index 大于列表的 size");
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_INDEX", null);
            }
            return null;
        }

        if (items == null || items.size() == 0) {
            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return null;
        }

        List<CardModel> newChildren = new ArrayList<>();
        boolean isAnySuccess = false;

        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String bizCode = item.getString("bizCode");
            JSONObject extendData = item.getJSONObject("data");
            // The child card map holds prototype cards keyed by bizCode. An unknown bizCode is
            // only logged and the item is skipped, not treated as a call failure.
            CardModel childModel = (CardModel) parentCardModel.getChildCardMap().get(bizCode);

            if (childModel == null) {
                ObleVelLogger.logErrorMessage("insertItemsToList", "未找到 bizCode 为 " + bizCode + " 的卡片数据");
                continue;
            }

            try {
                // The clone lets the same bizCode be inserted several times without mutating the
                // prototype stored in the map.
                childModel = childModel.clone();
                childModel.setNeedLoadTemplate(true);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            JSONObject renderData;

            // Render data starts as a copy of the item data, so the page extras and _props_ added
            // below go only into the render fields, not into setFields.
            if (extendData != null) {
                childModel.setFields(extendData);
                renderData = (JSONObject) extendData.clone();
            } else {
                renderData = new JSONObject();
            }

            // The page extras are merged after the item data, so on a key clash the extra value
            // overwrites the item's value.
            if (pageHost.getCurrentChild().getPageModel() != null
                    && pageHost.getCurrentChild().getPageModel().getPageInfo().getExtra() != null) {
                renderData.putAll(pageHost.getCurrentChild().getPageModel().getPageInfo().getExtra());
            }
            renderData.put("_props_", parentCardModel.getProps());
            childModel.setTemplateRenderFields(renderData);

            // A card component is created and bound before the template check, so this also
            // happens for items that are dropped afterwards.
            ObleVelInitializer.createCard(pageHost, childModel.getType())
                    .bindCard(childModel);

            // The Runnable is empty; only the returned flag decides whether the clone is kept.
            boolean enable = ensureTemplate(pageHost, childModel.getTemplate(), () -> {
            });
            isAnySuccess = isAnySuccess || enable;

            if (enable) {
                newChildren.add(childModel);
            }
        }

        if (isAnySuccess) {
            // 在相应位置插入对应的组件数据
            children.addAll(insertIndex, newChildren);
            parentCardModel.resetChildCardList();
            // 重新绑定父卡片并刷新
            cardComponent.bindCard(parentCardModel);
            pageHost.getBridge().updateCard(parentCardModel, isAnimate);
            if (callback != null) {
                callback.onSuccess(pageHost, null, null);
            }
        } else if (callback != null) {
            // Reached when every item was skipped for an unknown bizCode or a missing template.
            // The list is left unchanged.
            callback.onError(pageHost, "NOT_FOUND_DOWNGRADE_TEMPLATE", null);
        }

        return null;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Action name this plugin reports; the same string is used as the log tag above.
        return "insertItemsToList";
    }
}
