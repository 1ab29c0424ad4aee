/*
 * Handles "insertItemToList". It copies a child card of the calling card's list parent, chosen by
 * bizCode, fills it with new fields, page extras and the parent's props, and inserts it into the
 * parent's child list relative to the calling card. The target comes from an explicit index or
 * from a direction: waterfall layouts scan the RecyclerView for the next item in the same span,
 * and grids move by the column count. Targets are render indexes, turned into list positions
 * relative to the calling card. After the list card is rebound, ensureTemplate runs the bridge
 * update or only starts a template download.
 */
package app.bridge2;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.CardComponent;
import app.card2.ViewCard;
import app.holder.ObleVelCardView;
import app.log6.ObleVelLogger;
import app.res.ResManager;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.render.impl.BaseCardRender;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;
import me.ele.android.oblevel.render.impl.card.listcard.ListCard;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class InsertItemToListAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "insertItemToList";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map<String, Object> params, BridgePlugin.ActionCallback actionCallback) {
        if (!(argument instanceof JSONObject)) {
            // 参数错误
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        // params must hold the calling card under "cardModel", and that card must have a parent
        // card.
        CardModel currentCard = (CardModel) params.get("cardModel");
        // 父卡片必须是列表卡片
        CardModel parentCard = currentCard.getParentCard();
        CardComponent cardComponent = parentCard.getBindCard();
        if (!(cardComponent instanceof ListCard)) {
            // 父卡片不是列表卡片
            ObleVelLogger.logErrorMessage("insertItemToList", "当前卡片的父卡片不是列表卡片");
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "PARENT_NOT_LIST", null);
            }
            return;
        }
        // The new card is later added straight into this list as returned by getChildCardList, and
        // render indexes are mapped onto its positions.
        List<CardModel> cardDatas = parentCard.getChildCardList();
        JSONObject jsonObject = (JSONObject) argument;
        int targetIndex = -1;
        String bizCode = jsonObject.getString("bizCode");
        // The card to insert is a template taken from the parent's child map by bizCode, not from
        // the argument.
        CardModel targetCardModel = (CardModel) parentCard.getChildCardMap().get(bizCode);
        if (targetCardModel == null) {
            ObleVelLogger.logErrorMessage("insertItemToList", "未找到 bizCode 为 " + bizCode + " 的卡片数据");
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_CARD", null);
            }
            return;
        }
        try {
            // The copy, not the map entry, is inserted; if cloning fails the original map entry is
            // used and needLoadTemplate stays unchanged.
            targetCardModel = targetCardModel.clone();
            targetCardModel.setNeedLoadTemplate(true);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        String type = jsonObject.getString("type");
        Map newFields = (Map) jsonObject.get("fields");
        JSONObject templateFields = new JSONObject();
        if (newFields != null) {
            // The JSON string round trip turns any Map into a fresh JSONObject detached from the
            // argument.
            targetCardModel.setFields(JSON.parseObject(JSON.toJSONString(newFields)));
            templateFields.putAll(new HashMap(targetCardModel.getFields()));
        }
        // 注入全局数据
        if (pageHost.getCurrentChild().getPageModel() != null
                && pageHost.getCurrentChild().getPageModel().getPageInfo().getExtra() != null) {
            // Extras are put after the card fields, so a key present in both takes the extra's
            // value.
            templateFields.putAll(pageHost.getCurrentChild().getPageModel().getPageInfo().getExtra());
        }

        // Put last, so "_props_" overrides a field or extra of the same name.
        templateFields.put("_props_", parentCard.getProps());
        targetCardModel.setTemplateRenderFields(templateFields);

        boolean animated = true;
        if (jsonObject.containsKey("animated")) {
            animated = jsonObject.getBooleanValue("animated");
        }
        if (TextUtils.equals(type, "direction")) {
            // 表示按照方向插入
            String direction = jsonObject.getString("direction");
            // up is true for every direction except "above", including a missing one, and then the
            // card is placed after the current one.
            boolean up = !TextUtils.equals(direction, "above");
            BaseCardRender baseCardRender = (RecyclerViewLayoutAdapter) pageHost.getBridge().getBodyContainer();
            PageLayoutModel pageLayoutModel = baseCardRender.getPageLayout();//获取页面 model
            if (pageLayoutModel == null) {
                ObleVelLogger.logErrorMessage("insertItemToList", "页面的 PageLayoutModel 为空");
                return;
            }
            int size = pageLayoutModel.getColumnCount();
            if (pageLayoutModel.isWaterFallsFlow()) {
                // 如果是瀑布流
                ViewCard currentViewCard = (ViewCard) currentCard.getBindCard();
                // 这个就是当前 card 的 view
                ObleVelCardView oblevelCardView = (ObleVelCardView) currentViewCard.getContentView().getParent();
                StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) oblevelCardView.getLayoutParams();
                RecyclerView recyclerView = (RecyclerView) baseCardRender.getContainerView();
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                staggeredGridLayoutManager.getSpanCount();
                int span = param.getSpanIndex();
                int itemCount = staggeredGridLayoutManager.getItemCount();
                // Only the up case sets a target here; "above" in a waterfall leaves targetIndex
                // at -1 and ends in NOT_FOUND_INDEX.
                if (up) {
                    // The current card is the last adapter item, so the new card is appended right
                    // after it.
                    if (currentCard.getRenderIndex() == itemCount - 1) {
                        // 如果是最后一个 item
                        targetIndex = currentCard.getRenderIndex() + 1;
                    } else {
                        int realIndex = -1;
                        // findViewByPosition only finds laid-out views, so only those positions
                        // are checked for a matching span. For example, render index 4 in span 0,
                        // position 5 in span 1 and position 6 in span 0 give target 6.
                        for (int i = currentCard.getRenderIndex() + 1; i < itemCount; i++) {
                            View view = staggeredGridLayoutManager.findViewByPosition(i);
                            if (view != null && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == span) {
                                realIndex = i;
                                break;
                            }
                        }
                        // No laid-out item in the same span follows, so the card goes directly
                        // after the current one.
                        if (realIndex == -1) {
                            targetIndex = currentCard.getRenderIndex() + 1;
                        } else {
                            targetIndex = realIndex;
                        }
                    }

                }
            } else {
                // In a grid, moving by the column count keeps the column. With render index 5 and
                // 2 columns, the target is 7 below or 3 above, clamped to the start and end of the
                // parent list.
                if (up) {
                    // The step is capped by the cards from the current one to the list end. With 2
                    // columns and the current card last in a list of 6 (position 5), the step is
                    // min(2, 1) = 1, which appends.
                    targetIndex = currentCard.getRenderIndex() + Math.min(size, cardDatas.size() - cardDatas.indexOf(currentCard));
                } else {
                    // The floor is the render index of the list's first child. With position 1 and
                    // 2 columns, max(r - 2, r - 1) = r - 1 maps to list position 0.
                    targetIndex = Math.max(currentCard.getRenderIndex() - size, currentCard.getRenderIndex() - cardDatas.indexOf(currentCard));
                }
            }
        } else {
            if (!jsonObject.containsKey("index")) {
                // 参数错误
                if (actionCallback != null) {
                    actionCallback.onError(pageHost, "NOT_FOUND_INDEX", null);
                }
                return;
            }
            // An explicit index is a render index and is converted to a list position further down
            // like the direction results.
            targetIndex = jsonObject.getIntValue("index");
        }
        // -1 is the "no target" marker, so an explicit index of -1 is rejected too.
        if (targetIndex == -1) {
            ObleVelLogger.logErrorMessage("insertItemToList", "未获取到需要插入的 index");
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_INDEX", null);
            }
            return;
        }
        int index = cardDatas.indexOf(currentCard);
        if (index == -1) {
            ObleVelLogger.logErrorMessage("insertItemToList", "未找到当前卡片在列表卡片中的 index");
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_INDEX", null);
            }
            return;
        }
        // The render offset is applied to the current card's list position. A card at position 2
        // with render index 10 and target 12 gives position 4.
        int realIndex = index + (targetIndex - currentCard.getRenderIndex());
        // A position equal to the list size is allowed and appends.
        if (realIndex < 0 || cardDatas.size() < realIndex) {
            ObleVelLogger.logErrorMessage("insertItemToList", "插入的 index 大于列表的 size");
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_INDEX", null);
            }
            return;
        }
        CardComponent newCardComponent = ObleVelInitializer.createCard(pageHost, targetCardModel.getType());
        cardDatas.add(realIndex, targetCardModel);
        // The new component is bound after the model is in the list, then the parent list is reset
        // and rebound so the list card reflects the added child.
        newCardComponent.bindCard(targetCardModel);
        parentCard.resetChildCardList();
        cardComponent.bindCard(parentCard);
        // animated is reassigned above, so the lambda needs this effectively final copy.
        boolean finalS = animated;
        // isSuccess is false only when no template is available locally. In that case the update
        // is skipped and just a download is started.
        boolean isSuccess = ensureTemplate(pageHost, targetCardModel.getTemplate(), () -> pageHost.getBridge().updateCard(parentCard, finalS));
        if (actionCallback != null) {
            if (isSuccess) {
                actionCallback.onSuccess(pageHost, null, null);
            } else {
                actionCallback.onError(pageHost, "NOT_FOUND_DOWNGRADE_TEMPLATE", null);
            }
        }
    }


    /**
     * Returns whether runnable was run. If a template is in memory or locally available and md5
     * equals fileMd5, it runs with no download. If a template is available but the hashes differ,
     * it runs on that local fallback and also downloads. If none is available, it only downloads
     * and returns false.
     */
    private boolean ensureTemplate(PageHost pageHost, TemplateModel templateModel, Runnable runnable) {
        boolean onLine = templateModel.fileData != null;
        if (!onLine) {
            // A true result from ResManager is treated as a usable local copy of the template.
            onLine = ResManager.getInstance().getLocalResWithMd5(templateModel, false);
        }
        if (onLine && TextUtils.equals(templateModel.md5, templateModel.fileMd5)) {
            runnable.run();
            return true;
        }
        if (!onLine) {//没有兜底模版
            downloadTemplate(pageHost, templateModel);
            ObleVelLogger.logErrorMessage("insertItemToList", "本地不存在兜底的 " + templateModel.name + " 模版, 执行模版下载");
            return false;
        }
        runnable.run();//有兜底
        downloadTemplate(pageHost, templateModel);
        ObleVelLogger.logErrorMessage("insertItemToList", "本地存在兜底的 " + templateModel.name + " 模版, 执行模版下载");
        return true;
    }

    private void downloadTemplate(PageHost pageHost, TemplateModel templateModel) {
        try {
            // Sets the strategy on the model itself before passing it to AsyncDownloadTask.
            templateModel.downloadStrategy = "async";
            // The success handler does nothing, and failures are only logged. Exceptions thrown
            // while starting the task are printed and not passed on.
            new AsyncDownloadTask(pageHost).apply(Collections.singletonList(templateModel))
                    .subscribe((result) -> {
                    }, (throwable) -> {
                        ObleVelLogger.logError("insertItemToList", "", throwable);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
