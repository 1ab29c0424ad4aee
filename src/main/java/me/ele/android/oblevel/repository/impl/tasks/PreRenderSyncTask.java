/*
 * Collects the cards of a page model that need pre-rendering and runs their pre-render on the work
 * scheduler, emitting the same page model once all of them finish. apply flattens the card tree
 * into one list. When container cards are not kept, it limits what each child of a container
 * contributes. executeSyncPreRender builds the reactive chain around the pre-render function
 * inherited from CardPreRenderTask and hands it a completed list and a dispose flag. On error or
 * disposal, the components bound to the completed cards are destroyed.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.card.CardComponent;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

/**
 * <p>
 * Sync PreRender: 同步执行预渲染动作
 * <p>
 * 执行时会返回PageModel在界面渲染前就完成所有预渲染动作
 */
public class PreRenderSyncTask extends CardPreRenderTask {
    /**
     * Instrumentation hook; when it supports a method's id, the call is forwarded to it and the
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Taken at construction, so the logged cost runs from building the task to the pre-render
     * finishing, not just the chain's own run time.
     */
    private final long startTime;
    /**
     * When true, container subtrees are collected in full; when false, each child subtree of a
     * container contributes at most three cards.
     */
    private final boolean keepContainerCards;

    public PreRenderSyncTask(PageHost controller, boolean keepContainerCards) {
        super(controller);
        this.startTime = SystemClock.uptimeMillis();
        this.keepContainerCards = keepContainerCards;
    }

    private void clearRenderResults(PageModel pageModel, PageHost controller, List<CardModel> completedList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, pageModel, controller, completedList});
            return;
        }
        TraceUtil.beginTrace("PreRender#ClearRenderResults");
        // Iterates a snapshot rather than the list shared with the pre-render function.
        List<CardModel> tempList = new ArrayList<>(completedList);
        for (CardModel card : tempList) {
            CardComponent CardComponent = card.getBindCard();
            // Cards without a bound component are skipped.
            if (CardComponent != null) {
                CardComponent.destroy();
            }
        }
        TraceUtil.endTrace();
    }

    private SingleSource<PageModel> executeSyncPreRender(final int id, final PageModel model, List<CardModel> needPreRenderList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SingleSource) surgeon.surgeon$dispatch("2", new Object[]{this, id, model, needPreRenderList});
        }
        // 没有需要预渲染的卡片
        if (needPreRenderList.size() == 0) {
            // An empty list returns the model at once, with no scheduling and no handlers
            // attached.
            ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(true) + "filter id:" + id);
            return Single.just(model);
        }

        // 存在需要预渲染的卡片
        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(true) + "start id:" + id + ", size = " + needPreRenderList.size());
        // Shared with the pre-render function and read by the error and dispose handlers, which
        // destroy the components of the cards listed in it.
        final List<CardModel> completedList = new ArrayList<>();
        // Set on disposal and handed to the pre-render function together with the completed list.
        final AtomicBoolean disposeFlag = new AtomicBoolean();

        Consumer<List> successConsumer = completed -> {
            final long costTime = SystemClock.uptimeMillis() - startTime;
            ObleVelLogger.debugLog("MistPageSyncPreRenderTask", "recordTime sync preRender cost " + costTime);
            ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(true) + "success, completed size = " + completedList.size() + ", id:" + id);
        };

        Consumer<Throwable> errorConsumer = error -> {
            TraceUtil.beginTrace("PreRender#errorConsumer");
            ObleVelLogger.logMistPageError(controller.getBizId(), getLogPrefix(true) + "error, completed size = " + completedList.size() + ", id:" + id, error);
            // On error, cleanup runs directly on the thread that delivered the error.
            clearRenderResults(model, controller, completedList);
            TraceUtil.endTrace();
        };

        Consumer<Disposable> subscriber = subscription -> {
            ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(true) + "subscribe, thread is " + Thread.currentThread().getName());
        };

        Action disposeAction = () -> {
            TraceUtil.beginTrace("PreRender#disposeAction");
            disposeFlag.set(true);
            ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(true) + "disposed, id:" + id);
            // 在disposeAction被回调之后，才回收视图
            PageSchedulers.getWorkScheduler().scheduleDirect(() -> clearRenderResults(model, controller, completedList));
            TraceUtil.endTrace();
        };

        // subscribeOn places the subscription and the card emission on the work scheduler, and
        // flatMap may let pre-renders finish in any order. toList waits for every card so the
        // Single succeeds once. doOnDispose and doOnError sit after toList, so they react to the
        // whole list stage, and map replaces the collected list with the original model.
        return Observable.fromIterable(needPreRenderList)
                .doOnSubscribe(subscriber)
                .subscribeOn(PageSchedulers.getWorkScheduler())
                // 卡片预渲染
                .flatMap(createPreRenderFunction(id, disposeFlag, completedList, true))
                .toList()
                // success consumer
                .doOnSuccess(successConsumer)
                // disposalAction
                .doOnDispose(disposeAction)
                // error consumer
                .doOnError(errorConsumer)
                // map the result back to the page model
                .map(array -> model);
    }

    /**
     * 同步PreRender只收集容器卡片的前三个子卡片
     */
    private void collectPreRenderCards(CardModel cardModel, List<CardModel> results) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, cardModel, results});
            return;
        }
        /**
         * 添加需要预渲染的卡片
         */
        if (shouldPreRender(cardModel)) {
            // Pre-order: a card is added before any of its descendants.
            results.add(cardModel);
        }

        List<CardModel> childCards = cardModel.getChildCardList();
        // Leaf cards end the recursion here.
        if (childCards == null || childCards.size() == 0) {
            return;
        }

        for (CardModel childCard : childCards) {
            // The test is on the parent card, so it is the same for every child; the type must
            // equal "container" exactly.
            boolean isContainer = TextUtils.equals(cardModel.getType(), "container");
            if (keepContainerCards || !isContainer) {
                collectPreRenderCards(childCard, results);
            } else {
                // Each child subtree is collected in full, then only its first three entries are
                // kept; a child whose subtree holds five pre-renderable cards contributes three,
                // so a container with two such children adds up to six.
                List<CardModel> containerChildren = new ArrayList<>();
                collectPreRenderCards(childCard, containerChildren);
                Iterator<CardModel> iterator = containerChildren.iterator();
                for (int i = 0; iterator.hasNext() && i < 3; i++) {
                    results.add(iterator.next());
                }
            }
        }
    }

    @Override
    public SingleSource<PageModel> apply(PageModel model) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SingleSource) surgeon.surgeon$dispatch("1", new Object[]{this, model});
        }
        // Starts from the page's card list; each card's subtree is flattened into one list.
        List<CardModel> cards = model.getAllCardModelList();
        ArrayList<CardModel> needPreNeedList = new ArrayList<>();
        TraceUtil.beginTrace("PreRender#Sync#flatNeedPreRenderList");
        for (CardModel card : cards) {
            collectPreRenderCards(card, needPreNeedList);
        }
        TraceUtil.endTrace();
        // The model's hash code is used as the id in log lines and is passed on to the pre-render
        // function.
        return executeSyncPreRender(model.hashCode(), model, needPreNeedList);
    }
}
