/*
 * Pre-renders the cards of a page in the background and emits the same page once every selected
 * card has been handled. apply walks the card tree and collects the cards that shouldPreRender
 * accepts. preRenderAsync then releases them one at a time and passes each to the function from
 * createPreRenderFunction. That function shares a completion list and a disposed flag with the
 * logging callbacks here.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * 卡片预渲染异步任务.
 */
public class AsyncPreRenderTask extends CardPreRenderTask {

    public AsyncPreRenderTask(PageHost host) {
        super(host);
    }

    @Override
    public SingleSource<PageModel> apply(final PageModel page) throws Exception {
        // Only the top-level list is read here. Child cards are reached by the recursion in
        // collectNeedPreRender.
        List<CardModel> allCardModelList = page.getAllCardModelList();
        List<CardModel> preRenderCardList = new ArrayList<>();
        TraceUtil.beginTrace("PreRender#Async#flatNeedPreRenderList");
        for (CardModel cardModel : allCardModelList) {
            collectNeedPreRender(cardModel, preRenderCardList);
        }
        TraceUtil.endTrace();
        // The page's hashCode serves only as an id that ties together the log lines of one run.
        return preRenderAsync(page.hashCode(), page, preRenderCardList);

    }

    // 入参过滤后的卡片列表
    private SingleSource<PageModel> preRenderAsync(final int id, final PageModel page, final List<CardModel> list) {
        // With nothing to pre-render, the page is emitted at once and a "filter" log line records
        // the skip.
        if (list.size() == 0) {
            ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(false) + "filter id:" + id);
            return Single.just(page);
        }
        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(false) + "start id:" + id);
        final List<CardModel> completedList = new ArrayList<>();
        // The flag is set only when the subscription is disposed, and the pre-render function
        // receives it.
        final AtomicBoolean disposed = new AtomicBoolean();

        Consumer<List<CardModel>> consumer = new Consumer<List<CardModel>>() {
            @Override
            public void accept(List<CardModel> completed) throws Exception {
                // The size logged is that of completedList, which the pre-render function fills,
                // not the size of the emitted list.
                ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(false) + "success, completed size = " + completedList.size() + ", id:" + id);
            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ObleVelLogger.logMistPageError(controller.getBizId(), getLogPrefix(false) + "error, completed size = " + completedList.size() + ", id:" + id, e);
            }
        };
        Action disposeAction = new Action() {
            @Override
            public void run() throws Exception {
                disposed.set(true);
                ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(false) + "disposed, id:" + id);
            }
        };


        // Zipping with a 100 ms interval paces the cards. With five cards, the last one is
        // released about 500 ms after subscription.
        return Observable.zip(Observable.interval(100L, TimeUnit.MILLISECONDS), Observable.fromIterable(list),
                (tick, card) -> card)
                .filter(card -> card.getRenderResult() == null)
                .subscribeOn(PageSchedulers.getWorkScheduler()).flatMap(createPreRenderFunction(id, disposed, completedList, false)).toList()
                .doOnSuccess(consumer).doOnDispose(disposeAction).doOnError(errorConsumer).map(new Function<List<CardModel>, PageModel>() {
                    @Override
                    public PageModel apply(@NonNull List<CardModel> cardModels) throws Exception {
                        // The rendered cards are dropped and the original page is emitted, so
                        // callers continue with the same object.
                        return page;
                    }
                });
    }

    // 收集需要预渲染的卡片，使用递归遍历所有卡片及子卡片
    private void collectNeedPreRender(CardModel card, List<CardModel> list) {
        if (shouldPreRender(card)) {
            list.add(card);
        }
        List<CardModel> childCardList = card.getChildCardList();
        if (childCardList != null && childCardList.size() != 0) {
            for (CardModel cardModel : childCardList) {
                collectNeedPreRender(cardModel, list);
            }
        }
    }
}
