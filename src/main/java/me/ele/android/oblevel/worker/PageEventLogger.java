/*
 * Implements every RenderCallback hook as a recorder: each lifecycle or render callback writes a
 * fixed label into a single lastLog field, usually followed by the string form of the container or
 * model argument, so only the most recent event is kept. Hooks that must return something give
 * back null or false and do nothing else. Besides lastLog, the only state is the public rendered
 * flag, which onPageStateChanged sets. Callers can read rendered to learn whether a page state
 * change has been reported at least once.
 */
package me.ele.android.oblevel.worker;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

import app.mist.lifecycle.RenderCallback;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.mist.handlers.IMistLoadMoreHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * Holds no reference to the page it observes; everything it knows arrives through the callback
 * arguments.
 */
public class PageEventLogger implements RenderCallback {
    /**
     * Each call to log or logError overwrites this with no history kept, so a burst of callbacks
     * leaves only the final label; string concatenation turns null arguments into the text null
     * rather than throwing.
     */
    private String lastLog;
    /**
     * Starts false and only onPageStateChanged sets it to true; nothing in this class clears it,
     * so it stays true for the logger's lifetime after the first state change.
     */
    public boolean rendered;

    // Remembers the most recent lifecycle callback.
    private void log(String s) {
        lastLog = s;
    }

    private void logError(String s,Throwable throwable) {
        lastLog = s;
    }


    @Override
    public void onLoadStart() {
        log("onLayoutComplete ");
    }

    @Override
    public void onPageStart() {
        log("onFirstLayoutComplete ");
    }

    @Override
    public void onLoadFinished() {
        log("onContainerHidden");
    }

    @Override
    public void onEmpty() {
        log("onContainerDestroy");
    }

    @Override
    public void onRefresh() {
        log("onContainerShow");
    }

    @Override
    public PageModel parsePage(PageStateModel stateModel, JSONObject pageData) {
        // Records both arguments, then returns null, so no PageModel is produced here.
        log("parsePageModel " + stateModel + " , " + pageData);
        return null;
    }

    @Override
    public void onPageHide(PageHost container) {
        log("onPartialLayoutComplete " + container);
    }

    @Override
    public void onPageAppear(PageHost container) {
        log("onPartialFirstLayoutComplete " + container);
    }

    @Override
    public void onPageCreate(PageHost oblevelView) {
        log("onCreatePageContext " + oblevelView);
    }

    @Override
    public void onPageAttached(PageHost oblevelView) {
        log("onDestroyPageContext " + oblevelView);
    }

    @Override
    public void onPageShow(PageHost oblevelView) {
        log("onCreateChildContext " + oblevelView);
    }

    @Override
    public void onPageDestroy(PageHost oblevelView) {
        log("onDestroyChildContext " + oblevelView);
    }

    @Override
    public void onRefreshTriggered(PageHost oblevelView) {
        log("onAllDelayLoadCardsLoadComplete " + oblevelView);
    }

    @Override
    public void onCardAdded(PageHost oblevelView, CardModel card) {
        log("onCardRenderSuccess " + oblevelView);
    }

    @Override
    public void onCardRemoved(PageHost oblevelView, CardModel card) {
        log("onCardRenderFail " + oblevelView);
    }

    @Override
    public void onTimeElapsed(PageHost oblevelView, long elapsed) {
        log("onApmVisible " + oblevelView);
    }

    @Override
    public void onNodeDisplayed(PageHost container, DisplayNode root, boolean isRefreshed) {
        log("onAfterRenderPageDisplayNode " + container);
    }

    @Override
    public void onMistRendered(PageHost container, MistConfig mistConfig) {
        log("onPageSetStateCalled " + container);
    }

    @Override
    public void onPageParsed(PageHost container, PageModel pageModel) {
        log("onAfterCompareCard " + container);
    }

    @Override
    public void onResourceLoaded(PageHost container, ResModel resModel) {
        log("onPageMistTemplateLoaded " + container);
    }

    @Override
    public void onRenderStart(PageHost container) {
        log("onPageMistTemplateStartLoad " + container);
    }

    @Override
    public void onPageLoadComplete(PageHost container, PageModel pageModel, boolean preRender) {
        log("onAfterTransformerPageModel " + container);
    }

    @Override
    public void onPageCached(PageHost container, PageModel pageModel) {
        log("onAfterSyncPreRender " + container);
    }

    @Override
    public void onPageRendered(PageHost container, PageModel model) {
        log("onAfterReuseCard " + container);
    }

    @Override
    public void onCardEvent(String event, CardModel card, Map<String, Object> data) {
        // Example: event click with a null card and null data stores onTrack click , null , null.
        log("onTrack " + event + " , " + card + " , " + data);
    }

    @Override
    public void onPageUpdated(PageHost container, PageModel pageModel, boolean preRender, MistConfig mistConfig) {
        log("onAfterRender " + container);
    }

    @Override
    public void onPageStateChanged(PageStateModel stateModel) {
        log("onPageRenderSuccess " + stateModel);
        // Set after the log call, so lastLog already holds this state's label when rendered
        // becomes true; any PageStateModel, including null, flips the flag.
        rendered = true;
    }

    @Override
    public void onPageRefreshed(PageHost container, PageModel pageModel) {
        log("onPartialRenderSuccess " + container + " , " + pageModel);
    }

    @Override
    public void onRefreshItemState(PageHost container, RefreshItem task, PageStateModel stateModel) {
        log("onPartialLoadError " + container + " , " + task + " , " + stateModel);
    }

    @Override
    public void onStateEnter(PageStateModel stateModel) {
        log("onLoadPageData " + stateModel);
    }

    @Override
    public void onPageUpdate(PageModel pageModel) {
        // The pageModel's own toString is appended, so the stored text's format depends on
        // PageModel.
        log("onAssemblePageData " + pageModel);
    }

    @Override
    public void onError(Throwable throwable) {
        // Throwable's toString gives the class name and, when present, its message, so an
        // IllegalStateException with message boom stores onPageError
        // java.lang.IllegalStateException: boom.
        log("onPageError " + throwable);
    }

    @Override
    public void onStateExit(PageStateModel stateModel) {
        log("onPartialLoadError " + stateModel);
    }

    @Override
    public void onErrorState(PageStateModel errorModel) {
        log("onPartialLoadPageData " + errorModel);
    }

    @Override
    public void onRenderError(PageHost container, Throwable throwable) {
        log("onPageMistItemLoadError " + container);
    }

    @Override
    public void onPageModelReady(PageModel pageModel) {
        log("onPartialAssemblePageData " + pageModel);
    }

    @Override
    public void onPageError(PageHost container, Throwable throwable, boolean isPre) {
        // Routes through logError, which stores the same label-and-container text that log would.
        logError("onPageRenderError " + container,throwable);
    }

    @Override
    public void onResponse(Response response) {
        log("onRequestResponse " + response);
    }

    @Override
    public void onLoadError(PageHost container, Throwable throwable, boolean isPre) {
        // isPre is not included, so a pre-render failure and a normal one store the same text.
        log("onPagePackageLoadError " + container);
    }

    @Override
    public void onPageVisible(PageHost container) {
        log("onPagePackageStartLoad " + container);
    }

    @Override
    public void onTemplateError(PageHost container, Throwable e) {
        log("onPagePackageDownloadError " + container);
    }

    @Override
    public void onTemplateReady(PageHost container, TemplateModel templateModel) {
        log("onPagePackageDownloadSuccess " + container);
    }

    @Override
    public void onTemplateLoaded(PageHost container, TemplateModel templateModel, boolean cache, boolean preRender) {
        log("onPagePackageLoaded " + container);
    }

    @Override
    public void onFlexBound(PageHost container, MistItem flexItem) {
        log("onPageMistItemLoaded " + container);
    }

    @Override
    public void onPageDisplayed(PageHost container) {
        log("onPageMistItemStartLoad " + container);
    }

    @Override
    public void onTemplateBound(PageHost container, TemplateObject templateObject, MistConfig mistConfig) {
        log("onCreateExtraData " + container);
    }

    /**
     * No error view is built; the hook records the container and returns null.
     */
    @Override
    public View createErrorView(PageHost oblevelView, ViewGroup parent, Throwable error) {
        log("provideErrorView " + oblevelView);
        return null;
    }

    @Override
    public EMSwipeRefreshLayout.RefreshManager getRefreshHeader(PageHost oblevelView) {
        log("provideCustomRefreshManager " + oblevelView);
        // Returns null, so this logger supplies no custom refresh manager.
        return null;
    }

    /**
     * This and the next three boolean hooks each record a label and answer false.
     */
    @Override
    public boolean shouldInterceptRefresh(PageHost container) {
        log("onPullToRefresh " + container);
        return false;
    }

    @Override
    public boolean canRefresh(PageHost container) {
        log("hideLoading " + container);
        return false;
    }

    @Override
    public boolean onUrlIntercept(PageHost container, String url) {
        log("showLoading " + container);
        return false;
    }

    @Override
    public boolean onLoadMore(PageHost container, CardModel card, IMistLoadMoreHandler loadMoreHandler) {
        log("triggerLoadMore " + container);
        return false;
    }

    /**
     * Neither refresh-text hook touches lastLog, so it still holds whatever the previous callback
     * stored; both return null.
     */
    @Override
    public String getRefreshText(PageHost container, RefreshItem task) {
        return null;
    }

    @Override
    public String resolveRefreshText(PageHost container, RefreshItem task, PageStateModel errorModel) {
        return null;
    }

    /**
     * Only the container is written out; the percentage and visible item count are not part of the
     * stored text.
     */
    @Override
    public void onScrollProgress(PageHost container, long percentage, int visibleItemCount) {
        log("onApmUsable " + container);
    }

    @Override
    public void onScrollOffset(PageHost container, float offset) {
        log("onApmVisiblePercent " + container);
    }

    @Override
    public void onParamsChanged(Map<String, Object> params, boolean preRender) {
        // Example: params {a=1} with preRender true stores onPrepareRequest {a=1} , true; a null
        // map appears as null in the text.
        log("onPrepareRequest " + params+" , "+preRender);
    }
}
