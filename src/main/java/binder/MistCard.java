/*
 * Drives one card view that renders a CardModel through a MistItem. loadData pre-renders the item,
 * and bindView prepares the render result. When preparation fails, or an asyncRefresh template's
 * md5 differs from its fileMd5, fetchTemplate registers a download callback that reloads the
 * template off the main path and re-renders the view current at that moment. onCardBind and
 * onCardUnbind notify the host controller's CardLifecycleListener for the card's name and dispose
 * pending work, while boundCard remembers the last bound model. onRefreshSuccess and
 * onRefreshFailed copy a refresh outcome into the current card on the work scheduler, may patch
 * the live MistItem in place, and then hand the card to the host bridge on the pre-render
 * executor.
 */
package binder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistItem;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.log6.ObleVelLogger;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.exception.ObleVelPreRenderException;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.res.model.ResModel;
import oblevel.scheduler.PageSchedulers;

import io.reactivex.Observable;

import download.TemplateDownloader;

import app.card.TemplateLoader;

import app.card2.ViewCard;

/**
 * 描述:
 * MistCard功能描述：
 * 1. 卡片绑定+销毁
 * 2. 卡片数据加载
 * 3. 卡片数据加载完成后，渲染
 * 4. 样式下载更新后，重新渲染
 * 5. 生命周期管理（与卡片控制器对接）
 * 6. 刷新功能处理（与卡片控制器对接）
 * 7. 记录渲染回调
 */
public class MistCard extends ViewCard<MistView>
{
    //样式下载完成并重新渲染后回调
    public interface RenderCallback
    {
        /**
         * Called on the pre-render executor after a downloaded template was loaded and the view
         * was re-rendered; the view is the one returned by getContentView at that moment, not
         * necessarily the one passed to fetchTemplate.
         */
        void onRenderResult(View view, CardModel cardModel, MistItem mistItem);
    }
    //监听器
    TemplateDownloader.Callback templateListener;

    /**
     * Model from the latest onCardBind, kept so the next bind can dispose that model's
     * asyncRefreshDisposable.
     */
    CardModel boundCard;

    /**
     * Holds at most one pending refresh pipeline; each new refresh outcome disposes the previous
     * one, and unbind disposes it too.
     */
    Disposable refreshDisposable;

    /**
     * Template unique id last watched by fetchTemplate; onCardUnbind only unregisters when it is
     * non-empty.
     */
    String templateUniqueId;

    //渲染回调
    RenderCallback renderCallback;
    /**
     * 根据当前的cardModel，监听模板下载，下载完成后重新渲染
     */
    private void fetchTemplate(final MistView view, final CardModel cardModel)
    {
        // Without a view or a card there is nothing to watch; apart from this check, the view
        // argument is not used, since rendering later goes through getContentView.
        if (view == null || cardModel == null) {
            return;
        }
        final ResModel template = cardModel.getTemplate();
        // A card without a template has nothing to download, so no listener is registered and
        // templateUniqueId keeps its old value.
        if (template == null) {
            return;
        }
        //更新uniqueId
        templateUniqueId = template.uniqueId;
        //取消之前的监听对象
        TemplateDownloader.unregister(templateUniqueId, templateListener);
        //新建监听对象
        templateListener = new TemplateDownloader.Callback()
        {
            //样式下载成功
            @Override
            public void onSuccess(ResModel result)
            {
                //注销掉模板的这个监听事件 （uniqueId）
                TemplateDownloader.unregister(cardModel.getTemplate().uniqueId, templateListener);
                //为异步任务设定完成回调
                cardModel.asyncDisposable = Observable.just(cardModel)
                        .map(loadedCard -> {
                            // Runs on the work scheduler; the loaded template is set on the card
                            // before the MistItem is created, so the item is built from the card
                            // carrying the new template.
                            loadedCard.setTemplate(TemplateLoader.loadTemplateNow(getHost(), loadedCard.getTemplate()));
                            MistItem mistItem = ObleVelMistManager.createMistItemForCard(getHost(), cardModel);
                            if (mistItem == null) {
                                // Throwing skips the success consumer, so a failed build only
                                // reaches the error log below and no view is touched.
                                throw new ObleVelPreRenderException("AsyncRefresh onSuccess create MistItem is null");
                            } else {
                                return mistItem;
                            }
                        })
                        .subscribeOn(PageSchedulers.getWorkScheduler())
                        .observeOn(PageSchedulers.getPreRenderExecutor())
                        .subscribe(mistItem -> {
                            // Runs on the pre-render executor; because the pipeline is stored in
                            // the card's asyncDisposable, onCardUnbind can dispose it before this
                            // step runs.
                            ObleVelLogger.debugLog("AsyncRefresh", "onSuccess AsyncRefreshManager cardModel: " + cardModel.getId() + ", updateView: " + cardModel.getTemplate().uniqueId);
                            //修正数据
                            cardModel.setRenderResult(mistItem);
                            //脏卡片
                            cardModel.setDirtyRender(true);
                            //取当前绑定的view
                            MistView currentView = getContentView();
                            // If no view is current when the download finishes, the new MistItem
                            // is only stored on the model and marked dirty.
                            if (currentView != null) {
                                //构建渲染卡片
                                currentView.renderCard(cardModel.setNeedLoadTemplate(true));
                                // The render callback fires only after an actual re-render, never
                                // when there is no current view.
                                if (renderCallback != null) {
                                    //展示回调
                                    renderCallback.onRenderResult(currentView, cardModel, mistItem);
                                }
                            }
                        }, throwable -> ObleVelLogger.logError("AsyncRefresh", "onSuccess AsyncRefreshManager cardModel: " + cardModel.getId() + ", updateView: " + cardModel.getTemplate().uniqueId, throwable));
            }
        };
        //注册监听，样式下载完成后通知
        TemplateDownloader.register(cardModel.getTemplate().uniqueId, templateListener);
    }


    /**
     * Teardown order: stop watching template downloads, cancel a pending refresh, dispose the
     * card's async work, release its render result, then notify the listener; a null model still
     * gets the first two steps.
     */
    @Override
    protected void onCardUnbind(CardModel cardModel)
    {
        if (!TextUtils.isEmpty(templateUniqueId)) {
            TemplateDownloader.unregister(templateUniqueId, templateListener);
        }

        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        if (cardModel != null) {
            if (cardModel.asyncDisposable != null) {
                cardModel.asyncDisposable.dispose();
                cardModel.asyncDisposable = null;
            }

            if (cardModel.asyncRefreshDisposable != null) {
                cardModel.asyncRefreshDisposable.dispose();
                cardModel.asyncRefreshDisposable = null;
            }

            // Released only after both async pipelines are disposed, so their consumers no longer
            // run for this card.
            ObleVelMistManager.releaseRenderResult(getHost(), cardModel);
            //获得卡片监听器
            CardLifecycleListener listener = ((ObleVelController) getHost()).getCardBinder(cardModel.getName());
            // The host is cast to ObleVelController and the listener is looked up by card name; a
            // missing listener is skipped.
            if (listener != null) {
                //通知监听器卡片已解绑
                listener.onCardUnbound(cardModel);
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected Object loadData() throws Exception
    {
        // Returns the result of pre-rendering the current card model for the host.
        CardModel cardModel = getCardModel();
        return ObleVelMistManager.preRenderMistItem(getHost(), cardModel);
    }

    /**
     * The listener is notified before the previous model's refresh is cancelled; rebinding the
     * same model also disposes that model's own asyncRefreshDisposable.
     */
    @Override
    protected void onCardBind(CardModel cardModel)
    {
        //对外接口与卡片控制器进行连接处理
        CardLifecycleListener listener = ((ObleVelController) getHost()).getCardBinder(cardModel.getName());
        if (listener != null) {
            listener.onCardBound(cardModel);
        }
        //如果有取消订阅
        if (boundCard != null) {
            // Only asyncRefreshDisposable is cancelled here; the previous model's asyncDisposable
            // stays until onCardUnbind.
            if (boundCard.asyncRefreshDisposable != null) {
                boundCard.asyncRefreshDisposable.dispose();
                boundCard.asyncRefreshDisposable = null;
            }
        }
        boundCard = cardModel;
    }

    @Override
    protected boolean bindView(MistView holder, final CardModel cardModel)
    {
        // succ tells whether the view could take a render result for this card, and it is returned
        // unchanged whatever happens below.
        boolean succ = holder.prepareRenderResult(cardModel);
        ResModel template = cardModel.getTemplate();
        // Templates whose source or fileMd5 equals the string dev never trigger a download watch.
        if (template != null && !TextUtils.equals(template.source, "dev") && !TextUtils.equals(template.fileMd5, "dev")) {
            // A download is watched when preparation failed, or when the strategy is asyncRefresh
            // and md5 differs from fileMd5; for example, succ true with equal hashes skips the
            // watch, while succ false watches regardless of strategy.
            if (!succ || (TextUtils.equals(cardModel.getDownloadStrategy(), "asyncRefresh") && !TextUtils.equals(template.md5, template.fileMd5))) {
                fetchTemplate(holder, cardModel);
            }
        }
        return succ;
    }


    /**
     * 创建view
     */
    @Override
    protected MistView onCreateView(ViewGroup parent)
    {
        // Each new view gets the host as its context before it is returned.
        MistView view = new MistView(parent.getContext());
        view.setObleVelContext(getHost());
        return view;
    }

    /**
     * 回收view
     */
    @Override
    protected void onViewReleased(MistView holder)
    {
        // The base release runs first, then the view drops its card.
        super.onViewReleased(holder);
        holder.clearCard();
    }

    @Override
    public void setScrollable(MistView holder, boolean visibility)
    {
        // The flag is forwarded to the view as a fold change notification.
        holder.notifyFoldChanged(visibility);
    }

    @Override
    public void bindText(MistView holder, String string)
    {
        // The text is forwarded to the view as the fold status.
        holder.notifyFoldStatusChanged(string);
    }

    @Override
    protected void applySticky(MistView holder, boolean enabled)
    {
        holder.notifyStickyChanged(enabled);
    }

    @Override
    protected void onIndexChanged(MistView holder, int position)
    {
        super.onIndexChanged(holder, position);
        // The view gets the new position for sticky scrolling after the base class handles the
        // index change.
        holder.notifyStickyScroll(position);
    }

    /**
     * No page-level setup is done for this card.
     */
    @Override
    protected void onPageBind(PageHost context)
    {

    }

    /**
     * 绑定卡片与holder的方法。
     */
    @Override
    protected boolean bindContent(MistView holder, final CardModel cardModel)
    {
        //实质上与holder绑定
        return holder.renderCard(cardModel);
    }


    /**
     * 刷新功能处理（对接卡片控制器，刷新成功回调）
     */
    @Override
    public void onRefreshSuccess(final PageStateModel result, final RefreshItem refreshItem) {
        // A refresh applies when its event name is refreshCard, or otherwise only when the item
        // asks for a card refresh; an event named other with isNeedRefreshCard false returns at
        // once.
        if (!TextUtils.equals(refreshItem.getEventName(), "refreshCard")) {
            //局部刷新，做进一步判断
            if (!refreshItem.isNeedRefreshCard()) {
                return;
            }
        }
        if (result == null) {
            return;
        }
        try
        {
            CardModel cardModel = null;
            if (result.getPageModel() != null) {
                // Only a refresh aimed at this card proceeds: the item's card name must equal the
                // current card's id, and the matching model is looked up by that id in the new
                // page model.
                if (TextUtils.equals(refreshItem.getCardName(), getCardModel().getId())) {
                    cardModel = result.getPageModel().getCardModelById(getCardModel().getId());
                }
            }
            if (cardModel == null) {
                return;
            }
            // Cancels a refresh still in flight so its result cannot overwrite this newer one.
            if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
                refreshDisposable = null;
            }
            final CardModel finalCardModel = cardModel;
            // The current model is updated in place, so state, fields and template render fields
            // land on the object already bound.
            refreshDisposable = Observable.just(getCardModel())
                    //工作线程
                    .subscribeOn(PageSchedulers.getWorkScheduler())
                    .map(currentCard -> {
                        currentCard.setState(CardModel.CardState.SUCCESS);
                        currentCard.setFields(finalCardModel.getFields());
                        currentCard.setTemplateRenderFields(finalCardModel.getTemplateRenderFields());
                        //非mist卡片直接返回
                        if (!TextUtils.equals(currentCard.getType(), "mist")) {
                            return currentCard;
                        }
                        // A delayed partial refresh patches the existing MistItem and returns the
                        // current card; otherwise the fetched model is returned and the bridge
                        // gets that model.
                        if (refreshItem.isDelayPartialRefresh()) {
                            //设置渲染结果
                            finalCardModel.setRenderResult(null);
                            //mist卡片渲染器
                            MistItem mistItem = (MistItem) currentCard.getRenderResult();
                            // State carries the card state value and a timestamp string in
                            // milliseconds.
                            Map<String, Object> state = new HashMap();
                            //刷新后需要指定卡片状态
                            state.put("cardState", currentCard.getState().getValue());
                            state.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                            //新字段
                            Map<String, Object> data = finalCardModel.getTemplateRenderFields();
                            // Page data is merged into the fetched card's own field map,
                            // overwriting entries with the same key; a null map goes to updateData
                            // as is.
                            if (data != null) {
                                //全局参数注入
                                data.putAll(getHost().getPageData());
                            }
                            //更新数据
                            mistItem.updateData(data, false);
                            //更新状态
                            mistItem.updateStateAsync(state);
                            // The refresh follows the data and state updates, and the dirty flag
                            // is set on the current card, which is the object returned.
                            mistItem.refresh();
                            currentCard.setDirtyRender(true);
                            return currentCard;
                        }
                        return finalCardModel;
                    })
                    .observeOn(PageSchedulers.getPreRenderExecutor()).subscribe(
                            //完整的卡片数据加载成功，刷新卡片
                            loadedCard -> {
                                //完成单一卡片拉取，调用bridge层，进一步渲染
                                getHost().getBridge().refreshCard(loadedCard);
                            },
                            throwable -> ObleVelLogger.logError("MistCard", "MistCard  onRefreshSuccess error", throwable));


        }catch (Exception e)
        {
            // Catches failures while building the pipeline, such as a null current card; errors
            // inside the pipeline go to the subscribe error handler instead.
            ObleVelLogger.logError("MistCard", "MistCard  onRefreshSuccess error", e);
        }
    }


    @Override
    public void onRefreshFailed(Throwable throwable, final RefreshItem refreshItem)
    {
        // Uses the same gate as a successful refresh: proceed on refreshCard, otherwise only when
        // a card refresh is requested.
        if (!TextUtils.equals(refreshItem.getEventName(), "refreshCard")) {
            if (!refreshItem.isNeedRefreshCard()) {
                return;
            }
        }
        // A failure applies to the current card; no page model is consulted.
        final CardModel target = getCardModel();
        if (target == null) {
            return;
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        // On the work scheduler the card is marked ERROR; mist cards with a delayed partial
        // refresh also get the error state, their own render fields plus page data, and a refresh
        // on the live MistItem.
        this.refreshDisposable = Observable.just(target)
                .subscribeOn(PageSchedulers.getWorkScheduler())
                .map(loadedCard -> {
                    //设定error
                    loadedCard.setState(CardModel.CardState.ERROR);
                    //可视界面
                    if (TextUtils.equals(loadedCard.getType(), "mist")) {
                        //局部加载
                        if (refreshItem.isDelayPartialRefresh()) {
                            //mist卡片渲染器
                            MistItem mistItem = (MistItem) loadedCard.getRenderResult();
                            Map<String, Object> state = new HashMap();
                            //刷新后需要指定卡片状态
                            state.put("cardState", loadedCard.getState().getValue());
                            state.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                            //新字段
                            Map<String, Object> data = target.getTemplateRenderFields();
                            // target and loadedCard are the same object here, so the merge changes
                            // the card's own field map.
                            if (data != null) {
                                //全局参数注入
                                data.putAll(getHost().getPageData());
                            }
                            //更新数据
                            mistItem.updateData(data, false);
                            //更新状态
                            mistItem.updateStateAsync(state);
                            mistItem.refresh();
                            target.setDirtyRender(true);
                        }
                    }
                    return loadedCard;
                })
                .observeOn(PageSchedulers.getPreRenderExecutor()).subscribe(
                loadedCard -> {
                    // Only delayed partial refreshes reach the bridge; otherwise the card just
                    // keeps its ERROR state.
                    if (refreshItem.isDelayPartialRefresh()) {
                        getHost().getBridge().refreshCard(loadedCard);
                    }
                },
                error -> ObleVelLogger.logError("MistCard", "MistCard  onRefreshSuccess error", error));
    }


    @Override
    public boolean isFloatingEnabled() {
        // This card never floats.
        return false;
    }
}
