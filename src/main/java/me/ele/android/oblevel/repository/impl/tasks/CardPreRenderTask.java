/*
 * Decides which cards of a page get pre-rendered, and builds the per-card stream that does the
 * work. shouldPreRender filters the cards. createPreRenderFunction maps one card to a stream that
 * runs on a pre-render scheduler: it loads the card's template, creates and binds a card
 * component, and takes the component's data as the render result. That result is stored on the
 * card, and the card is appended to a shared list. A shared AtomicBoolean lets the caller cancel
 * the batch, and work that is cancelled or destroyed midway is released. Each per-card stream
 * emits its card even after a failure or timeout, and getLogPrefix tags every log line by tab and
 * mode.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.os.SystemClock;
import android.text.TextUtils;

import app.card.CardComponent;
import app.card.TemplateLoader;
import app.oblevel.download.FreshResManager;
import app.oblevel.download.PipelineState;
import app.log6.ObleVelLogger;
import oblevel.scheduler.PageSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelDisposedException;
import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.mist.ObleVelMistEnv;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.mist.MistItem;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Abstract and without its own apply, so each subclass supplies the PageModel step and uses the
 * helpers below; controller supplies the biz id, tab index and component input used throughout.
 */
public abstract class CardPreRenderTask implements Function<PageModel, SingleSource<PageModel>> {

    protected final PageHost controller;

    public CardPreRenderTask(PageHost controller) {
        this.controller = controller;
    }

    //底层预渲染判定逻辑
    protected boolean shouldPreRender(CardModel cardModel) {
        if (cardModel.isDestroy.get()) {
            return false;
        }
        if (cardModel.getPositionType() == PositionType.POPUP) {
            return false;
        }
        //策略1 控制预渲染类型
        if (!TextUtils.equals(cardModel.getType(), "mist") && !TextUtils.equals(cardModel.getType(), "tab")) {
            return false;
        }
        //策略2 控制没有模板不需要预渲染
        if (cardModel.getTemplate() == null) {
            return false;
        }
        //策略3 控制只有新内容 即数据有所更新 才去预渲染
        if (!cardModel.isChanged()) {
            return false;
        }
        //策略4 控制已经预渲染的不再重复预渲染
        if (cardModel.getRenderResult() != null) {
            return false;
        }
        //策略5 tab 已有同一模板的渲染结果时不再预渲染
        if (TextUtils.equals(cardModel.getType(), "tab")) {
            ResModel resModel = cardModel.getTemplate();

            com.lorrezo.android.mist.flex.MistItem mistItem = (MistItem) cardModel.getRenderResult();

            if (mistItem != null && TextUtils.equals(((ObleVelMistEnv) mistItem.getEnvironment().env)
                    .getTemplate().name, resModel.name)) {
                return false;
            }
        }
        return true;
    }

    //预渲染调用
    protected Function<CardModel, ObservableSource<CardModel>> createPreRenderFunction(
            final int id,
            final AtomicBoolean isDisposed,
            final List<CardModel> dataList,
            final boolean isSync) {


        // Each apply builds a fresh single-card stream; id appears only in log lines, and dataList
        // is the caller's list that collects each card whose result is stored here.
        return new Function<CardModel, ObservableSource<CardModel>>() {
            @Override
            public ObservableSource<CardModel> apply(final CardModel model) {

                Observable<CardModel> cardModelObservable = Observable.just(model);

                // Sync runs use the main pre-render scheduler and async runs use the min one;
                // subscribeOn is placed before map, so the whole load-and-render step inside map
                // runs on that scheduler.
                Scheduler preRenderScheduler = isSync ? PageSchedulers.getPreRenderScheduler() : PageSchedulers.getMinPreRenderScheduler();

                return cardModelObservable.subscribeOn(preRenderScheduler)
                        .map(new Function<CardModel, CardModel>() {
                            @Override
                            public CardModel apply(CardModel cardModel) throws Exception {

                                // Every throwable inside is caught below and only logged, and the
                                // card is then returned unchanged, so this map step never signals
                                // an error itself.
                                try {

                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "start single preRender, id = " + cardModel.getId());

                                    // Checked before any work, so a cancelled batch costs no
                                    // template load; the throw lands in the catch below, not
                                    // downstream.
                                    if (isDisposed.get()) {
                                        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single preRender is desposed return, id = " + cardModel.getId());
                                        throw new ObleVelDisposedException("Prerender isDisposed");
                                    }

                                    // Recorded here so that the doOnNext cost and the totalCost
                                    // log both measure from the start of this card's work.
                                    cardModel.startTime = SystemClock.uptimeMillis();

                                    // A destroyed card is returned as-is, with no load or render.
                                    if (cardModel.isDestroy.get()) {
                                        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single preRender is Destroy return, id = " + cardModel.getId());
                                        return cardModel;
                                    }

                                    // 已有renderResult，无需预渲染
                                    if (cardModel.getRenderResult() != null) {
                                        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single preRender hasRenderResult return, id = " + cardModel.getId());
                                        return cardModel;
                                    }

                                    long startTime = SystemClock.uptimeMillis();

                                    TemplateModel template = cardModel.getTemplate();
                                    // 预加载模板
                                    if (FreshResManager.isEnabled()) {
                                        PipelineState result = FreshResManager.getInstance().loadModelSync(template);
                                        if (result != null && result.success) {
                                            TemplateModel templateModel = TemplateModel.convert(result.resModel);
                                            cardModel.setTemplate(templateModel);
                                        } else {
                                            throw new ObleVelTemplateLoadException(result != null ? result.errorMessage : "TemplateModel load exception");
                                        }
                                    } else {
                                        cardModel.setTemplate(TemplateLoader.loadTemplateNow(controller, template));
                                    }

                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "start single preRender end loadTemplate, id = " + cardModel.getId());

                                    // Each phase time is measured from the end of the previous
                                    // one, e.g. start 1000, load done at 1040 gives
                                    // loadTemplateTime 40 and startTime 1040; create done at 1065
                                    // gives createCardTime 25 and startTime 1065.
                                    long loadTemplateTime = SystemClock.uptimeMillis() - startTime;

                                    startTime += loadTemplateTime;

                                    // The component is built for this controller and card, bound
                                    // to the card, and its getData result becomes the render
                                    // output; that object is cast to a Mist flex item whenever it
                                    // is destroyed below.
                                    CardComponent component = ObleVelInitializer.createCardComponent(controller, cardModel);

                                    component.bindCard(cardModel);

                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "start single preRender end createCard, id = " + cardModel.getId());

                                    long createCardTime = SystemClock.uptimeMillis() - startTime;

                                    startTime += createCardTime;

                                    // start pre render
                                    Object result = component.getData();

                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "start single preRender end performPreRender, id = " + cardModel.getId());

                                    long realPreRenderTime = SystemClock.uptimeMillis() - startTime;

                                    // isDisposed,也有可能是model.isDestroy()
                                    if (isDisposed.get() || cardModel.isDestroy.get()) {
                                        ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single preRender is Destroy return and destroyMistItem, id = " + cardModel.getId());
                                        // Only sync runs destroy the bound card here; in both
                                        // modes the fresh result is freed and the matching
                                        // disposed exception goes to the catch, so nothing is
                                        // stored or added to dataList.
                                        if (cardModel.getBindCard() != null && isSync) {
                                            // 同步预渲染时 model isDestroy了，在这里释放掉绑定的卡片
                                            cardModel.getBindCard().destroy();
                                        }
                                        // 销毁预渲染资源，防止内存泄漏
                                        ObleVelMistManager.destroyMistItem((com.lorrezo.android.mist.flex.MistItem) result);
                                        if (isDisposed.get()) {
                                            throw new ObleVelDisposedException("Prerender isDisposed");
                                        } else {
                                            throw new ObleVelDisposedException("CardModel isDestroy");
                                        }
                                    }
                                    // 异步预渲染时已有renderResult，销毁本次的预渲染结果
                                    if (!isSync && cardModel.getRenderResult() != null) {
                                        // Keeps the result already on the card and frees the new
                                        // one; the card is returned without being added to
                                        // dataList.
                                        ObleVelMistManager.destroyMistItem((com.lorrezo.android.mist.flex.MistItem) result);
                                        return cardModel;
                                    }

                                    // Only this path stores the result and appends the card;
                                    // dataList is written from the pre-render scheduler thread.
                                    cardModel.setRenderResult(result);
                                    dataList.add(cardModel);

                                    // -1 marks a null result in the log; otherwise the identity
                                    // hash ties log lines to one render object.
                                    int mistItemHash = result == null ? -1 : System.identityHashCode(result);

                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single preRender, id = " + cardModel.getId()
                                            + ", mistItemHash = " + mistItemHash
                                            + ", totalCost = " + (SystemClock.uptimeMillis() - cardModel.startTime)
                                            + ", loadTemplateTime = " + loadTemplateTime
                                            + ", createCardTime = " + createCardTime
                                            + ", realPreRenderTime = " + realPreRenderTime);
                                } catch (Throwable e) {
                                    ObleVelLogger.logMistPageError(controller.getBizId(), getLogPrefix(isSync) + "single preRender, id = " + cardModel.getId(), e);
                                }

                                return cardModel;
                            }
                        }).timeout(2000, TimeUnit.MILLISECONDS)
                        .doOnNext(new Consumer<CardModel>() {
                            @Override
                            public void accept(CardModel cardModel) {
                                if (isDisposed.get()) {
                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single next disposed, id = " + cardModel.getId() + ", id:" + id);
                                } else {
                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single success, id = " + cardModel.getId() + ", id:" + id + ", cost = " + (SystemClock.uptimeMillis() - cardModel.startTime));
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (throwable instanceof ObleVelDisposedException) {
                                    ObleVelLogger.logMistPage(controller.getBizId(), getLogPrefix(isSync) + "single error disposed, id = " + model.getId() + ", id:" + id);
                                } else if (throwable instanceof TimeoutException) {
                                    ObleVelLogger.logMistPageError(controller.getBizId(), getLogPrefix(isSync) + "single error, id = " + model.getId() + ", id:" + id, throwable);
                                } else {
                                    ObleVelLogger.logMistPageError(controller.getBizId(), getLogPrefix(isSync) + "single error, id = " + model.getId() + ", id:" + id, throwable);
                                }
                            }
                        }).onErrorReturnItem(model);
            }
        };
    }


    //log前缀
    protected String getLogPrefix(boolean isSync) {
        // Example: with a parent page and tab index 2 in sync mode this gives "executePreRender
        // tabIndex = 2 sync "; with no parent page in async mode, "executePreRender async ".
        return "executePreRender " + (controller.getParentPage() == null ? ""
                : ("tabIndex = " + controller.getTabIndex() + " ")) + (isSync ? "sync " : "async ");
    }
}
