/*
 * Pre-renders a page's cards off the main thread so that their render results and, optionally,
 * their views exist before the page shows them. The apply step first swaps each card's template
 * for the loaded one held by the page state, then hands the page to preRenderPage. preRenderPage
 * collects unrendered cards in tree order and either waits up to two seconds for the first few of
 * them or renders all of them in the background and returns at once. Each card is rendered by a
 * SingleCardPreRender, which stores the first render result on the card and emits that card. When
 * a child page is pre-rendered before its page is usable, the pass is run again on the first
 * "on-first-usable" event.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorrezo.android.mist.flex.MistItem;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.card.CardComponent;
import app.card.ListCardComponent;
import app.card.TemplateLoader;
import app.card.ViewCardComponent;
import app.container.ContainerCard;
import app.event.Message2;
import app.event.MessageSubscriber;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageInfoModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.TemplateModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

/**
 * Acts as an RxJava mapping step that turns a page state into a Single of the cards chosen for
 * pre-rendering, whether or not each one finished.
 */
public class PreRenderTask implements Function<PageStateModel, Single<List<CardModel>>> {
    /**
     * When true and ControllerUtils also allows it, only the first five visible cards of each list
     * card are collected.
     */
    private boolean cardLimitEnabled = false;

    /**
     * Supplies the current child page, page params, event bus and body container used while
     * collecting and rendering.
     */
    private final PageHost engine;

    public PreRenderTask(@Nullable PageHost engine) {
        // preRenderPage and subscribePageUsable cast engine to ObleVelController and call it
        // directly, so both need an instance of that class.
        this.engine = engine;
    }

    @Override
    public Single<List<CardModel>> apply(@NonNull PageStateModel pageStateModel) throws Exception {
        pageStateModel.getSceneConfigModel();
        pageStateModel.getPageRequest();

        PageModel pageModel = pageStateModel.getPageModel();
        bindTemplates(pageStateModel, pageModel.getAllCardModelList());

        return preRenderPage(pageModel, pageStateModel.getMonitor(), pageStateModel.getRefreshItems() != null)
                .doOnSuccess(new Consumer<List<CardModel>>() {
                    @Override
                    public void accept(List<CardModel> cardModels) throws Exception {

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Walks the card tree depth first; a list card contributes its visible cards and any other
     * card its child list, so hidden list entries keep their old template.
     */
    private void bindTemplates(PageStateModel pageStateModel, List<CardModel> cardModelList) {
        for (CardModel cardModel : cardModelList) {
            CardComponent cardComponent = cardModel.getBindCard();
            TemplateModel templateModel = cardModel.getTemplate();
            if (templateModel != null) {
                // Only cards that already carry a template are swapped; cards without one are left
                // null.
                cardModel.setTemplate(pageStateModel.getLoadedTemplateModel(templateModel));
            }
            List<CardModel> childCardList;
            if (cardComponent instanceof ListCardComponent) {
                childCardList = ((ListCardComponent) cardComponent).getVisibleCards();
            } else {
                childCardList = cardModel.getChildCardList();
            }

            // Recursion stops at null or empty child lists.
            if (childCardList != null && childCardList.size() > 0) {
                bindTemplates(pageStateModel, childCardList);
            }
        }
    }

    /**
     * Collects the page's cards that still need rendering and pre-renders them.
     *
     * @param pageModel page whose cards are pre-rendered
     * @param monitor   receives the timing data
     * @param isChild   true when the page model carries refresh items
     * @throws Exception
     */
    public Single<List<CardModel>> preRenderPage(@NonNull final PageModel pageModel, final Monitor monitor, final boolean isChild)
            throws Exception {

        // The page-usable flag is read once here, and both the card filter and the
        // wait-or-background choice rely on this snapshot.
        boolean isPageUsable = ((ObleVelController) engine).isPageUsable();
        boolean highPriority = TextUtils.equals(ObleVelInitializer.renderPriority, "HIGH");
        TextUtils.equals(ObleVelInitializer.renderPriority, "LOW");
        // With the matching TraceUtil toggle off, every card is returned untouched and nothing is
        // rendered.
        if ((isChild && !TraceUtil.enablePreRenderChildMistItem) || (!isChild && !TraceUtil.enablePreRenderMistItem)) {
            return Single.just(pageModel.getAllCardModelList());
        }

        PageInfoModel pageInfoModel = pageModel.getPageInfo();

        // Stays 0 without page info, and then the waiting path renders no cards and returns the
        // collected list through its fallbacks.
        int atLeastPreRenderCount = 0;
        if (pageInfoModel != null) {
            atLeastPreRenderCount = pageInfoModel.getAtLeastPreRenderCount();
        }

        final List<CardModel> preRenderCards = new ArrayList<>();
        collectPreRenderCards(isPageUsable, highPriority, pageModel.getAllCardModelList(), preRenderCards, isChild);

        final int preRenderCardCount;

        // An empty list is returned when nothing needs rendering; a destroyed child page returns
        // the collected cards unrendered.
        if (((ObleVelController) engine.getCurrentChild()).isDestroyed() || preRenderCards.size() == 0) {
            return Single.just(preRenderCards);
        }

        // render the first cards and wait for them, at most 2 seconds
        if (isPageUsable && (engine.getCurrentChild().isPageVisible() || pageModel.getRefreshItems() != null) || engine.getPageParams().getPrefetchData() != null && engine.getPageParams().isPrefetchEnabled()) {
            // The smaller of collected count and minimum count: with 7 collected cards and a
            // minimum of 3, only the first 3 are rendered and awaited.
            preRenderCardCount = preRenderCards.size() < atLeastPreRenderCount ? preRenderCards.size() : atLeastPreRenderCount;
            monitor.start("预渲染耗时");
            monitor.setPreRenderCount(preRenderCardCount);
            monitor.addActionTime("预渲染总个数" + (isChild ? "(子)" : "(父)"), preRenderCardCount);
            return Observable.create(new ObservableOnSubscribe<CardModel>() {
                @Override
                public void subscribe(final ObservableEmitter<CardModel> emitter) {
                    ObleVelLogger.debugLog("PreRenderThread", Thread.currentThread().getName());
                    // A child page that is not yet usable renders on the min pre-render scheduler;
                    // every other case uses the main pre-render scheduler.
                    final Scheduler scheduler = isChild && !isPageUsable ? PageSchedulers.getMinPreRenderScheduler() : PageSchedulers.getPreRenderScheduler();

                    Observable.fromIterable(preRenderCards)
                            .take(preRenderCardCount)
                            .observeOn(scheduler)
                            .flatMap(new Function<CardModel, ObservableSource<CardModel>>() {
                                @Override
                                public ObservableSource<CardModel> apply(@NonNull CardModel cardModel) throws Exception {
                                    // onErrorReturnItem makes every card emit once even when its
                                    // render fails or times out, so the buffer below can fill up.
                                    return Observable
                                            .create(new SingleCardPreRender(engine, pageModel, monitor, cardModel, scheduler))
                                            .doOnNext(new Consumer<CardModel>() {
                                                @Override
                                                public void accept(CardModel cardModel) throws Exception {
                                                    monitor.addActionTime("预渲染成功总个数" + (isChild ? "(子)" : "(父)"), 1);
                                                }
                                            }).onErrorReturnItem(cardModel);
                                }
                            }).subscribe(emitter::onNext, throwable -> emitter.onError(throwable), () -> emitter.onComplete());
                }
            })
                    .buffer(Math.max(1, preRenderCardCount))
                    .timeout(2000, TimeUnit.MILLISECONDS)
                    .doOnNext(cardModels -> Log.i("ObleVel.LOG.PreRender", "preRenderSuccess successCount " + cardModels.size()))
                    .doOnError(throwable -> ObleVelLogger.logError("ObleVel.LOG.PreRender", "preRenderError", throwable))
                    .onErrorReturnItem(preRenderCards)
                    .first(preRenderCards).doFinally(() -> {
                monitor.end("预渲染耗时");
                if (isChild) {
                    pageModel.setPreRendered(true);
                    // Rendering here ran with the page-usable flag false, so another pass is
                    // queued for when the page becomes usable and all positions qualify.
                    if (!isPageUsable) {
                        //page not usable yet;
                        subscribePageUsable(pageModel, monitor, isChild);
                    }
                }
            });
        }

        // render in the background and return the collected cards right away
        if (isChild) {
            // In this path a child page is marked pre-rendered before any card has finished.
            pageModel.setPreRendered(true);
        }
        Scheduler scheduler = isChild ? PageSchedulers.getMinPreRenderScheduler() : PageSchedulers.getPreRenderScheduler();
        // Every collected card is rendered with no limit and no overall timeout, and the returned
        // list does not wait for any of them.
        Observable.fromIterable(preRenderCards)
                .observeOn(PageSchedulers.getResourceScheduler())
                .flatMap(new Function<CardModel, ObservableSource<CardModel>>() {
                    @Override
                    public ObservableSource<CardModel> apply(@NonNull CardModel cardModel) throws Exception {
                        return Observable
                                .create(new SingleCardPreRender(engine, pageModel, monitor, cardModel, scheduler))
                                .doOnNext(new Consumer<CardModel>() {
                                    @Override
                                    public void accept(CardModel cardModel) throws Exception {
                                        monitor.addActionTime("预渲染成功总个数" + (isChild ? "(子)" : "(父)"), 1);
                                    }
                                }).onErrorReturnItem(cardModel);
                    }
                }).subscribe(new Consumer<CardModel>() {
            @Override
            public void accept(CardModel cardModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, () -> {
        });

        // Hands back the collected list immediately, before any background render has finished.
        return Single.just(preRenderCards).doOnSuccess(new Consumer<List<CardModel>>() {
            @Override
            public void accept(List<CardModel> cardModels) throws Exception {
                monitor.end("预渲染耗时");
            }
        });
    }

    /**
     * Runs preRenderPage again for the same page and monitor, at once if the page is usable,
     * otherwise on the first "on-first-usable" event.
     */
    public void subscribePageUsable(@NonNull final PageModel pageModel, final Monitor monitor, final boolean isChild) {
        final Runnable task = () -> {
            try {
                // The new pass subscribes on the work scheduler, and its result is only logged.
                preRenderPage(pageModel, monitor, isChild)
                        .subscribeOn(PageSchedulers.getWorkScheduler())
                        .observeOn(PageSchedulers.getPreRenderExecutor())
                        .subscribe(cardModels -> ObleVelLogger.infoLog("PreRender", "PreRender Children onUsable success")
                                , throwable -> ObleVelLogger.logError("PreRender", "PreRender Children onUsable error", throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        if (((ObleVelController) engine).isPageUsable()) {
            task.run();
        } else {
            // The listener runs the pass on the first event, and its own removal is posted to the
            // main handler instead of being done inside the callback.
            engine.getEventBus().subscribe("on-first-usable", new MessageSubscriber() {
                @Override
                public void onMessage(PageHost host, Message2 message) {
                    // unsubscribe this listener once, on the main thread
                    ViewUtil.mainHandler.post(() -> PreRenderTask.this.engine.getEventBus().unsubscribe("on-first-usable", this));
                    task.run();
                }
            });
        }
    }

    /**
     * Appends qualifying cards to preRenderCards in depth-first tree order; that order decides
     * which cards fall within the awaited count in preRenderPage.
     */
    private void collectPreRenderCards(boolean isPageUsable, boolean highPriority, List<CardModel> cardModels
            , @NonNull List<CardModel> preRenderCards, boolean isChild) {
        for (CardModel cardModel : cardModels) {
            // Popup cards are skipped along with their whole subtree, since continue comes before
            // the child walk.
            if (cardModel.getPositionType() == PositionType.POPUP) {
                continue;
            }

            CardComponent cardComponent = cardModel.getBindCard();

            // Cards that already have a render result are never added; in a child page, container
            // cards are also left out, although their children are still walked.
            if ((!isChild || !(cardComponent instanceof ContainerCard)) && cardModel.getRenderResult() == null) {
                // Before the page is usable and at normal priority, only header, body and footer
                // cards qualify.
                if (isPageUsable ||
                        highPriority ||
                        (cardModel.getPositionType() == PositionType.HEADER) ||
                        (cardModel.getPositionType() == PositionType.BODY) ||
                        (cardModel.getPositionType() == PositionType.FOOTER)) {
                    preRenderCards.add(cardModel);
                }
            }

            List<CardModel> childCardModel;
            if (cardComponent instanceof ListCardComponent) {
                childCardModel = ((ListCardComponent) cardComponent).getVisibleCards();
                if (cardLimitEnabled && ControllerUtils.isCardLimitEnabled(engine)) {
                    List<CardModel> resultList = new ArrayList<>();

                    // The cap keeps the first five in list order: 8 visible cards yield indices 0
                    // to 4, while 3 yield all 3.
                    if (childCardModel.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            resultList.add(childCardModel.get(i));
                        }
                    } else {
                        resultList.addAll(childCardModel);
                    }
                    childCardModel = resultList;
                }
            } else {
                childCardModel = cardModel.getChildCardList();
            }

            if (childCardModel != null && childCardModel.size() > 0) {
                // On a page with no parent page, a container card attaches its content view and
                // its children are not collected here.
                if (engine.getParentPage() == null && cardComponent instanceof ContainerCard) {
                    ContainerCard container = (ContainerCard) cardComponent;
                    container.attachView((ObleVelView) container.getContentView());
                } else {
                    collectPreRenderCards(isPageUsable, highPriority, childCardModel, preRenderCards, isChild);
                }
            }
        }
    }

    /**
     * Returns this so that the setting can be chained while building the task.
     */
    public PreRenderTask setCardLimitEnabled(boolean enable) {
        this.cardLimitEnabled = enable;
        return this;
    }

    /**
     * Emits the given card at most once and then completes; failure and timeout come out as
     * errors, which the callers in preRenderPage replace with the card.
     */
    public static final class SingleCardPreRender implements ObservableOnSubscribe<CardModel> {

        private final PageHost engine;

        private final Monitor monitor;

        private final Scheduler scheduler;

        private PageModel pageModel;

        private final CardModel card;

        /**
         * Upper bound on one card's render; the shorter constructor sets 2000 ms.
         */
        private final long timeoutMillis;

        public SingleCardPreRender(PageHost engine, PageModel pageModel, Monitor monitor, CardModel card, Scheduler scheduler) {
            this(engine, pageModel, monitor, card, scheduler, 2000);
        }

        public SingleCardPreRender(PageHost engine, PageModel pageModel, Monitor monitor, CardModel card, Scheduler scheduler, long timeoutMillis) {
            this.engine = engine;
            this.pageModel = pageModel;
            this.monitor = monitor;
            this.card = card;
            this.scheduler = scheduler;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void subscribe(final ObservableEmitter<CardModel> emitter) throws Exception {
            if (emitter.isDisposed()) {
                return;
            }
            
            // A card rendered earlier is emitted directly, with no render and no timing.
            if (card.getRenderResult() != null) {
                emitter.onNext(card);
                return;
            }

            // Reuse is tried only when the scheduler is the very instance returned by
            // getPreRenderScheduler; the min scheduler always renders.
            if ((scheduler == PageSchedulers.getPreRenderScheduler()) && ControllerUtils.canReuseRender(card)) {
                emitter.onNext(card);
                return;
            }

            // While the page is refreshing, weex cards are emitted without rendering.
            if (pageModel.getRefreshItems() != null) {
                // weex cards are not pre-rendered while refreshing
                if (TextUtils.equals(card.getType(), "weex")) {
                    emitter.onNext(card);
                    return;
                }
            }
            // The render runs in doOnNext on the given scheduler, so the emitter is fed from that
            // thread.
            Observable
                    .just(card)
                    .subscribeOn(scheduler)
                    .doOnNext(new Consumer<CardModel>() {
                        @Override
                        public void accept(CardModel cardModel) throws Exception {
                            try {
                                ObleVelLogger.verboseLog("Debug", "开始预渲染线程:" + cardModel.getName() + " index " + cardModel.getIndex());
                                ObleVelLogger.infoLog("PreRender", "start preRender thread is " + Thread.currentThread().getName() + ", name = " + cardModel.getName());
                                TraceUtil.beginTrace("预渲染卡片耗时#" + cardModel.getName() + "#" + cardModel.getIndex());
                                // Checked again on the worker thread, because another pass may
                                // have stored a result since the check in subscribe.
                                if (cardModel.getRenderResult() != null) {
                                    TraceUtil.endTrace();
                                    ObleVelLogger.verboseLog("Debug", "结束预渲染线程:" + cardModel.getName());
                                    ObleVelLogger.infoLog("PreRender", "end preRender thread is " + Thread.currentThread().getName() + ", name = " + cardModel.getName());
                                    return;
                                }

                                TemplateModel templateModel = cardModel.getTemplate();

                                String msg = "预渲染卡片耗时, " + cardModel.getName() + ", index "
                                        + cardModel.getIndex()
                                        + (templateModel == null ? "" : ", version is " + templateModel.version)
                                        + (templateModel == null ? "" : ", validateMd5 is " + templateModel.md5 + " fileMd5 is " + templateModel.fileMd5);

                                monitor.start(msg);
                                // A template without parsed data is loaded synchronously on this
                                // thread and set on the card before the component is created.
                                if (templateModel != null && templateModel.parseData == null) {
                                    cardModel.setTemplate(TemplateLoader.loadTemplateNow(engine, templateModel));
                                }

                                CardComponent cardComponent = ObleVelInitializer.createCardComponent(engine, cardModel);

                                Object cardData = cardComponent.getData();
                                // The first result stored wins. A later duplicate that is a MistItem is
                                // destroyed, so only one render result stays alive per card.
                                if (cardModel.getRenderResult() == null) {
                                    cardModel.setRenderResult(cardData);
                                } else {
                                    // another thread already rendered this card; drop our result
                                    if (cardData instanceof MistItem) {
                                        ObleVelMistManager.destroyMistItem((MistItem) cardData);
                                    }
                                }
                                monitor.end(msg);
                                // The cost of the label started above becomes the card's
                                // pre-render time.
                                cardModel.setPreRenderTime(monitor.costTime(msg));

                                // A view is pre-created only for view cards marked as needing one,
                                // when the controller allows it and the card has not yet run on
                                // the main thread.
                                if (ControllerUtils.isPreCreateViewEnabled(engine)
                                        && cardModel.isNeedPreCreateView
                                        && cardComponent instanceof ViewCardComponent
                                        && !cardModel.hasRunMainThread()) {

                                    // hasRunMainThread is checked again under the card's lock, so
                                    // a view is not attached after main-thread work on the card
                                    // has begun.
                                    synchronized (cardModel.getPreCreateViewLock()) {
                                        if (!cardModel.hasRunMainThread()) {
                                            ViewCardComponent viewCard = (ViewCardComponent) cardComponent;
                                            View view = viewCard.createView((android.view.ViewGroup) engine.getBridge().getBodyContainer().getContainerView());
                                            if (view != null) {
                                                // The view is kept only if the card can scroll down
                                                // and main-thread work still has not started;
                                                // otherwise it is dropped.
                                                if (viewCard.canScrollDown(view) && !cardModel.hasRunMainThread()) {
                                                    cardModel.setPreCreatedView(view);
                                                }
                                            }
                                        }
                                    }
                                }

                                ObleVelLogger.verboseLog("Debug", "结束预渲染线程:" + cardModel.getName());
                                ObleVelLogger.infoLog("PreRender", "end preRender thread is " + Thread.currentThread().getName() + ", name = " + cardModel.getName());
                            } catch (Throwable e) {
                                Log.e("PreRender", "", e);
                                ObleVelLogger.logError("PreRender", "", e);
                            } finally {
                                TraceUtil.endTrace();
                            }
                        }
                    })
                    .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .doOnError(throwable -> {
                        if (throwable instanceof TimeoutException) {
                            ObleVelLogger.logErrorMessage("PreRender", "Single Timeout " + card.getName());
                        } else {
                            ObleVelLogger.verboseLog("PreRender", "templateStream templateName = " + card.getTemplate().name + ", hashcode = " + card.getTemplate().hashCode() + ", uniqueId = " + card.getTemplate().uniqueId);
                            ObleVelLogger.logError("PreRender", "Single PreRenderError " + card.getName(), throwable);
                        }
                    })
                    .subscribe(cardModel1 -> {
                        // Results that arrive after the outer subscriber has disposed are dropped.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        // The outer card is emitted, not the value from the inner stream, though
                        // both refer to the same card here.
                        emitter.onNext(card);
                    }, throwable -> {
                        if (emitter.isDisposed()) return;

                        emitter.onError(throwable);
                    }, () -> {
                        // Completion is passed on so that the flatMap in preRenderPage can count
                        // this card as finished.
                        emitter.onComplete();
                    });
        }
    }

}
