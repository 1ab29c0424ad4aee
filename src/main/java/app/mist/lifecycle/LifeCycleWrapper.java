/*
 * Fans each page lifecycle event out to two PageCallback instances: the page-specific callback of
 * type T and a shared base callback, either of which may be null. Every method first hands the
 * call to the static $surgeonFlag hook when the hook supports that method's id. Otherwise it
 * usually writes a debug line through logInfo, calls the page callback and then the base callback
 * inside one try block, and passes any Throwable to logError instead of letting it reach the
 * caller. Query methods combine the two answers in different ways: some ask only the base
 * callback, some take the page answer and fall back to the base one on null, and load-more and
 * refresh interception merge booleans.
 */
package app.mist.lifecycle;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.mist.handlers.IMistLoadMoreHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;

/**
 * Implements PageCallback itself, so a wrapper can be passed anywhere a single callback is
 * expected, including as the base callback of another wrapper.
 */
public class LifeCycleWrapper<T extends PageCallback> implements PageCallback {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared callback. It is notified second for events and is the only source, or the fallback
     * source, for query results. It may be null, and every use checks for that.
     */
    private final PageCallback baseCallback;
    /**
     * Page-specific callback, typed T so getPageCallback can return it without a cast. It runs
     * before baseCallback in every dispatch that involves both.
     */
    private final T pageCallback;

    /**
     * Neither argument is checked here. Passing null for either side just means that side is
     * skipped on every call.
     */
    public LifeCycleWrapper(PageCallback baseCallback, T pageCallback) {
        this.baseCallback = baseCallback;
        this.pageCallback = pageCallback;
    }

    /**
     * Central error sink for every wrapped call. It records the failure through ObleVelLogger and,
     * only when dev tools are enabled, also shows it as a long Toast. Callers catch Throwable and
     * end here, so a failing callback never propagates into the page container.
     */
    private void logError(String kpointcut, Throwable throwable) {
        // Each method copies the static hook into a local once, so the support check and the
        // dispatch use the same instance even if the field is reassigned in between.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            surgeon.surgeon$dispatch("45", new Object[]{this, kpointcut, throwable});
            return;
        }
        ObleVelLogger.logError("LifeCycleWrapper", kpointcut, throwable);
        if (ObleVelInitializer.isDevToolsEnabled()) {
            // The Toast is posted through ViewUtil.runOnMainThread because errors can be caught on
            // any thread, and a Toast must be shown from a Looper thread. A throwable without a
            // message shows the text null, because of string concatenation.
            ViewUtil.runOnMainThread(() -> Toast.makeText(ObleVelInitializer.getContext(),
                                                          "LifeCycle " + kpointcut + " error " + throwable.getMessage(),
                                                          Toast.LENGTH_LONG).show());
        }
    }

    @Override
    public void onCardAdded(PageHost container, CardModel card) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports the id, it receives this wrapper followed by the original
        // arguments, and the method returns without touching either callback.
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, container, card});
            return;
        }
        logInfo("onCardRenderSuccess");
        // The page callback runs first. Both calls share one try, so an exception from the page
        // callback skips the base callback for this card, and the error is only logged.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onCardAdded(container, card);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onCardAdded(container, card);
            }
        } catch (Throwable throwable) {
            logError("onCardRenderSuccess", throwable);
        }
    }

    @Override
    public void onCardEvent(String kpointcut, CardModel cardModel, Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, kpointcut, cardModel, map});
            return;
        }
        logInfo("onTrack");
        // The same map reference is passed to both callbacks in order. Entries the page callback
        // adds or changes are therefore what the base callback sees.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onCardEvent(kpointcut, cardModel, map);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onCardEvent(kpointcut, cardModel, map);
            }
        } catch (Throwable throwable) {
            logError("onTrack", throwable);
        }
    }

    @Override
    public void onCardRemoved(PageHost page, CardModel card) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this, page, card});
            return;
        }
        logInfo("onCardRenderFail");
        // Same order as onCardAdded: the page callback sees the removal first and the base
        // callback second.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onCardRemoved(page, card);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onCardRemoved(page, card);
            }
        } catch (Throwable throwable) {
            logError("onCardRenderFail", throwable);
        }
    }

    @Override
    public boolean canRefresh(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (Boolean) surgeon.surgeon$dispatch("34", new Object[]{this, pageHost});
        }
        logInfo("hideLoading");
        // Only the base callback decides whether refresh is possible; the page callback's
        // canRefresh is not called here. A missing base callback or a throw both yield false, so
        // refresh is off by default.
        try {
            if (this.baseCallback != null) {
                return this.baseCallback.canRefresh(pageHost);
            }
        } catch (Throwable throwable) {
            logError("hideLoading", throwable);
        }
        return false;
    }

    @Override
    public View createErrorView(PageHost pageHost, ViewGroup viewGroup, Throwable t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (View) surgeon.surgeon$dispatch("31", new Object[]{this, pageHost, viewGroup, t});
        }
        logInfo("provideErrorView");
        // The error view comes only from the base callback. Null is returned when there is no base
        // callback or it throws, so the caller must handle a missing view.
        try {
            if (this.baseCallback != null) {
                return this.baseCallback.createErrorView(pageHost, viewGroup, t);
            }
        } catch (Throwable throwable) {
            logError("provideErrorView", throwable);
        }
        return null;
    }

    @Override
    public EMSwipeRefreshLayout.RefreshManager getRefreshHeader(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (EMSwipeRefreshLayout.RefreshManager) surgeon.surgeon$dispatch("29", new Object[]{this, pageHost});
        }
        logInfo("provideCustomRefreshManager");
        // Like createErrorView, only the base callback supplies the refresh manager, with null as
        // the fallback.
        try {
            if (this.baseCallback != null) {
                return this.baseCallback.getRefreshHeader(pageHost);
            }
        } catch (Throwable throwable) {
            logError("provideCustomRefreshManager", throwable);
        }
        return null;
    }

    @Override
    public String getRefreshText(final PageHost pageHost, RefreshItem refreshItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this, pageHost, refreshItem});
        }
        // The page callback wins whenever it returns non-null text, and the base callback is then
        // never called. Example: the page returns null and the base returns a string, so the base
        // string is returned. If both are absent, the result is null.
        try {
            String result = this.pageCallback != null ? this.pageCallback.getRefreshText(pageHost, refreshItem) : null;
            if (result == null && this.baseCallback != null) {
                result = this.baseCallback.getRefreshText(pageHost, refreshItem);
            }
            return result;
        } catch (Throwable throwable) {
            logError("onDecidePartialRefreshMemoryCacheReadKey", throwable);
        }
        return null;
    }

    @Override
    public String resolveRefreshText(PageHost pageHost, RefreshItem refreshItem, PageStateModel pageStateModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (String) surgeon.surgeon$dispatch("40", new Object[]{this, pageHost, refreshItem, pageStateModel});
        }
        // Same null-fallback chain as getRefreshText. The extra PageStateModel is forwarded
        // unchanged to both callbacks.
        try {
            String result = this.pageCallback != null ? this.pageCallback.resolveRefreshText(pageHost, refreshItem, pageStateModel) : null;
            if (result == null && this.baseCallback != null) {
                result = this.baseCallback.resolveRefreshText(pageHost, refreshItem, pageStateModel);
            }
            return result;
        } catch (Throwable throwable) {
            logError("onDecidePartialRefreshMemoryCacheWriteKey", throwable);
        }
        return null;
    }

    @Override
    public void onTemplateBound(PageHost pageHost, TemplateObject templateObject, MistConfig mistConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, pageHost, templateObject, mistConfig});
            return;
        }
        // No debug line is logged for this event. The page callback and then the base callback
        // receive the same template object and config.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onTemplateBound(pageHost, templateObject, mistConfig);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onTemplateBound(pageHost, templateObject, mistConfig);
            }
        } catch (Throwable throwable) {
            logError("onCreateExtraData", throwable);
        }
    }

    @Override
    public void onPageAttached(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, pageHost});
            return;
        }
        logInfo("onDestroyPageContext");
        // The page callback is attached first and the base second. The destroy-side methods in
        // this class keep the same page-then-base order rather than reversing it.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageAttached(pageHost);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageAttached(pageHost);
            }
        } catch (Throwable throwable) {
            logError("onDestroyPageContext", throwable);
        }
    }

    @Override
    public void onRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        logInfo("onContainerShow");
        // A throw from the page callback's onRefresh stops the base callback's onRefresh for this
        // round. The failure is logged, not rethrown.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onRefresh();
            }
            if (this.baseCallback != null) {
                this.baseCallback.onRefresh();
            }
        } catch (Throwable throwable) {
            logError("onContainerShow", throwable);
        }
    }

    @Override
    public void onEmpty() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        logInfo("onContainerDestroy");
        // Same two-step fan-out with no arguments. Because nothing is returned, a callback failure
        // is visible only in the log.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onEmpty();
            }
            if (this.baseCallback != null) {
                this.baseCallback.onEmpty();
            }
        } catch (Throwable throwable) {
            logError("onContainerDestroy", throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, throwable});
            return;
        }
        logInfo("onPageError");
        // The incoming throwable is forwarded to both callbacks. A throwable raised while handling
        // it is caught separately as t1 and logged, so the original error is not replaced.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onError(throwable);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onError(throwable);
            }
        } catch (Throwable t1) {
            logError("onPageError", t1);
        }
    }

    @Override
    public void onResponse(Response responseModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, responseModel});
            return;
        }
        logInfo("onRequestResponse");
        // The same Response instance reaches both callbacks, so any changes the page callback
        // makes to it are seen by the base callback.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onResponse(responseModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onResponse(responseModel);
            }
        } catch (Throwable e) {
            logError("onRequestResponse", e);
        }
    }

    @Override
    public boolean onUrlIntercept(PageHost pageHost, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Boolean) surgeon.surgeon$dispatch("33", new Object[]{this, pageHost, url});
        }
        logInfo("showLoading");
        // Only the base callback can intercept a URL. The method returns false when there is no
        // base callback or it throws.
        try {
            if (this.baseCallback != null) {
                return this.baseCallback.onUrlIntercept(pageHost, url);
            }
        } catch (Throwable throwable) {
            logError("showLoading", throwable);
        }
        return false;
    }

    @Override
    public PageModel parsePage(PageStateModel pageStateModel, JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (PageModel) surgeon.surgeon$dispatch("36", new Object[]{this, pageStateModel, jsonObject});
        }
        // The page callback gets the first chance to build the PageModel from the JSON. A null
        // result hands the same JSON to the base parser. If both give null, or either throws, the
        // result is null, and callers of parsePage must accept that.
        try {
            PageModel pageModel = this.pageCallback != null ? this.pageCallback.parsePage(pageStateModel, jsonObject) : null;
            if (pageModel == null && this.baseCallback != null) {
                pageModel = this.baseCallback.parsePage(pageStateModel, jsonObject);
            }
            return pageModel;
        } catch (Throwable throwable) {
            logError("onParsePageModel", throwable);
        }
        return null;
    }

    @Override
    public void onRefreshTriggered(final PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, pageHost});
            return;
        }
        // No debug line is logged here. The page callback and then the base callback are told that
        // a refresh was triggered for the host.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onRefreshTriggered(pageHost);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onRefreshTriggered(pageHost);
            }
        } catch (Throwable throwable) {
            logError("onAllDelayLoadCardsLoadComplete", throwable);
        }
    }

    @Override
    public boolean onLoadMore(PageHost pageHost, CardModel card, IMistLoadMoreHandler loadMoreHandler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (Boolean) surgeon.surgeon$dispatch("38", new Object[]{this, pageHost, card, loadMoreHandler});
        }
        // The page callback claims load-more by returning true, and the base callback is then
        // skipped. Example: page false and base true gives true; page true gives true without
        // calling the base; both absent gives false.
        try {
            if (this.pageCallback != null && this.pageCallback.onLoadMore(pageHost, card, loadMoreHandler)) {
                return true;
            }
            if (this.baseCallback != null) {
                return this.baseCallback.onLoadMore(pageHost, card, loadMoreHandler);
            }
        } catch (Throwable throwable) {
            logError("triggerLoadMore", throwable);
        }
        return false;
    }

    @Override
    public void onPageStateChanged(PageStateModel pageStateModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, pageStateModel});
            return;
        }
        logInfo("onPageRenderSuccess");
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageStateChanged(pageStateModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageStateChanged(pageStateModel);
            }
        } catch (Throwable throwable) {
            logError("onPageRenderSuccess", throwable);
        }
    }

    @Override
    public void onPageRefreshed(PageHost pageHost, PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, pageHost, pageModel});
            return;
        }
        logInfo("onPartialRenderSuccess");
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageRefreshed(pageHost, pageModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageRefreshed(pageHost, pageModel);
            }
        } catch (Throwable throwable) {
            logError("onPartialRenderSuccess", throwable);
        }
    }

    @Override
    public boolean shouldInterceptRefresh(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, pageHost});
        }
        logInfo("onPullToRefresh");
        try {
            boolean intercepted = false;
            if (this.pageCallback != null) {
                // Both callbacks are called. The result is true when either answers true, or
                // false otherwise.
                intercepted = this.pageCallback.shouldInterceptRefresh(pageHost);
            }
            if (this.baseCallback != null) {
                // Putting the base call on the left of || keeps it from being short-circuited when
                // the page callback already returned true.
                intercepted = this.baseCallback.shouldInterceptRefresh(pageHost) || intercepted;
            }
            return intercepted;
        } catch (Throwable throwable) {
            logError("onPullToRefresh", throwable);
        }
        return false;
    }

    @Override
    public void onParamsChanged(Map<String, Object> map, boolean isMoreRequest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, map, isMoreRequest});
            return;
        }
        logInfo("onPrepareRequest");
        // The map object and the isMoreRequest flag go to both callbacks in order, so parameters
        // the page callback changes are what the base callback receives.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onParamsChanged(map, isMoreRequest);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onParamsChanged(map, isMoreRequest);
            }
        } catch (Throwable throwable) {
            logError("onPrepareRequest", throwable);
        }
    }

    @Override
    public void onPageHide(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, pageHost});
            return;
        }
        logInfo("onPartialLayoutComplete");
        // Elapsed time covers both callbacks together. SystemClock.uptimeMillis is monotonic, so
        // changes to the wall clock cannot skew it. Example: a start of 5000 and an end of 5012
        // log a cost of 12.
        long start = SystemClock.uptimeMillis();
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageHide(pageHost);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageHide(pageHost);
            }
            // Reached only when neither callback throws, so a failed run logs no cost line.
            logInfo("onPartialLayoutComplete biz cost " + (SystemClock.uptimeMillis() - start));
        } catch (Throwable throwable) {
            logError("onPartialLayoutComplete", throwable);
        }
    }

    @Override
    public void onPageModelReady(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, pageModel});
            return;
        }
        // The trace starts after the hook check, so a dispatched call opens no trace section.
        // endTrace in finally closes the section even when a callback throws, which keeps begin
        // and end paired.
        TraceUtil.beginTrace("Lifecycle#onPartialAssemblePageData");
        logInfo("onPartialAssemblePageData");
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageModelReady(pageModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageModelReady(pageModel);
            }
        } catch (Throwable throwable) {
            logError("onPartialAssemblePageData", throwable);
        } finally {
            TraceUtil.endTrace();
        }
    }

    @Override
    public void onPageDestroy(PageHost pageHost) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, pageHost});
            return;
        }
        logInfo("onPartialFirstLayoutComplete");
        // The page callback is torn down before the base one, matching the order used in
        // onPageCreate and onPageAttached.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageDestroy(pageHost);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageDestroy(pageHost);
            }
        } catch (Throwable throwable) {
            logError("onPartialFirstLayoutComplete", throwable);
        }
    }

    @Override
    public void onLoadStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        logInfo("onLayoutComplete");
        // Timed the same way as onPageHide, measuring both callbacks together and logging the cost
        // only on success.
        long start = SystemClock.uptimeMillis();
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onLoadStart();
            }
            if (this.baseCallback != null) {
                this.baseCallback.onLoadStart();
            }
            logInfo("onLayoutComplete biz cost " + (SystemClock.uptimeMillis() - start));
        } catch (Throwable e) {
            logError("onLayoutComplete", e);
        }
    }

    @Override
    public void onStateExit(PageStateModel errorModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, errorModel});
            return;
        }
        logInfo("onPartialLoadError");
        // Also called from onRefreshItemState through this wrapper, so on that path it again runs
        // the hook check and the page-then-base fan-out.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onStateExit(errorModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onStateExit(errorModel);
            }
        } catch (Throwable throwable) {
            logError("onPartialLoadError", throwable);
        }
    }

    @Override
    public void onRefreshItemState(PageHost pageHost, RefreshItem refreshItem, PageStateModel errorModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, pageHost, refreshItem, errorModel});
            return;
        }
        logInfo("onPartialLoadError1");
        // One try covers all three steps. A throw from the page callback's onRefreshItemState
        // skips both the state exit and the base call.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onRefreshItemState(pageHost, refreshItem, errorModel);
            }
            // Running this wrapper's own onStateExit between the two onRefreshItemState calls
            // means both callbacks get onStateExit before the base callback sees
            // onRefreshItemState. onStateExit catches its own errors, so a failure there does not
            // stop the base call.
            onStateExit(errorModel);
            if (this.baseCallback != null) {
                this.baseCallback.onRefreshItemState(pageHost, refreshItem, errorModel);
            }
        } catch (Throwable throwable) {
            logError("onPartialLoadError1", throwable);
        }
    }

    @Override
    public void onErrorState(PageStateModel noDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, noDataModel});
            return;
        }
        logInfo("onPartialLoadPageData");
        // The page callback and then the base callback receive the same state model. Nothing is
        // returned, so a failure surfaces only through logError.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onErrorState(noDataModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onErrorState(noDataModel);
            }
        } catch (Throwable throwable) {
            logError("onPartialLoadPageData", throwable);
        }
    }

    @Override
    public void onPageStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        logInfo("onFirstLayoutComplete");
        // Page-start notification, page callback first. An exception there also prevents the base
        // callback's onPageStart.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageStart();
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageStart();
            }
        } catch (Throwable throwable) {
            logError("onFirstLayoutComplete", throwable);
        }
    }

    @Override
    public void onLoadFinished() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        logInfo("onContainerHidden");
        // Mirrors onLoadStart but is not timed. Both callbacks are told that loading finished, in
        // page-then-base order.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onLoadFinished();
            }
            if (this.baseCallback != null) {
                this.baseCallback.onLoadFinished();
            }
        } catch (Throwable throwable) {
            logError("onContainerHidden", throwable);
        }
    }

    @Override
    public void onPageAppear(PageHost page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, page});
            return;
        }
        logInfo("onCreatePageContext");
        // The same PageHost is passed to both callbacks. The page callback sees the appearance
        // before the base callback.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageAppear(page);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageAppear(page);
            }
        } catch (Throwable throwable) {
            logError("onCreatePageContext", throwable);
        }
    }

    @Override
    public void onPageShow(PageHost page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, page});
            return;
        }
        logInfo("onCreateChildContext");
        // Show notification, page callback first. Unlike onPageHide, no timing is recorded for
        // this event.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageShow(page);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageShow(page);
            }
        } catch (Throwable throwable) {
            logError("onCreateChildContext", throwable);
        }
    }

    @Override
    public void onPageCreate(PageHost page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, page});
            return;
        }
        logInfo("onDestroyChildContext");
        // Creation order is page callback then base, the same order that onPageDestroy later uses
        // for teardown.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageCreate(page);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageCreate(page);
            }
        } catch (Throwable throwable) {
            logError("onDestroyChildContext", throwable);
        }
    }

    @Override
    public void onStateEnter(PageStateModel loadingModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, loadingModel});
            return;
        }
        logInfo("onLoadPageData");
        // Entering a state notifies both callbacks in order. The matching exit goes through
        // onStateExit, which may also come from onRefreshItemState.
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onStateEnter(loadingModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onStateEnter(loadingModel);
            }
        } catch (Throwable throwable) {
            logError("onLoadPageData", throwable);
        }
    }

    @Override
    public void onPageUpdate(PageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, pageModel});
            return;
        }
        // Wrapped in a trace section like onPageModelReady. The finally block ends the section
        // even on failure, and a hook-dispatched call starts none.
        TraceUtil.beginTrace("Lifecycle#onAssemblePageData");
        logInfo("onAssemblePageData");
        try {
            if (this.pageCallback != null) {
                this.pageCallback.onPageUpdate(pageModel);
            }
            if (this.baseCallback != null) {
                this.baseCallback.onPageUpdate(pageModel);
            }
        } catch (Throwable throwable) {
            logError("onAssemblePageData", throwable);
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Writes a debug line under the LifeCycleWrapper tag. Most event methods call it before their
     * try block. It has its own hook id, so it can be redirected independently.
     */
    private void logInfo(String kpointcut) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, kpointcut});
            return;
        }
        ObleVelLogger.debugLog("LifeCycleWrapper", kpointcut);
    }

    /**
     * Returns the page callback as its concrete type T so owners can reach page-specific methods.
     * It is null if the wrapper was built without one. On the hook path the dispatched result is
     * cast to T unchecked.
     */
    public T getPageCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.pageCallback;
    }
}
