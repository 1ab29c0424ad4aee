/*
 * Drives one page from loading its resources to a rendered state and keeps it in step with the
 * host's Android lifecycle. startLoad resets the appear state, shows loading and calls
 * loadPageResource. That method takes either the FreshResManager path (page package, then its
 * "index" child, with one retry after purging the cache) or the ObleVelMistManager path, and both
 * paths end in onMistItemLoaded, which draws the first frame, fires the page events and marks the
 * page rendered. Later updates go through diffRender, an RxJava chain that rebuilds the display
 * node off the main thread, diffs and reuses cards against the current page's id map, destroys
 * leftovers and hands the new PageModel to the host bridge. The flags pageAppeared, resumed,
 * rendered, refreshed and destroyed are shared by the lifecycle callbacks, the async callbacks and
 * the public entry points, and the stages report progress to the RenderCallback taken from the
 * host.
 */
package me.ele.android.oblevel.mist;

import app.action.context.NodeEvent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import app.card.CardComponent;
import app.card.ViewCardComponent;
import component.CardHost;
import component.ComponentInstance;
import app.oblevel.download.FreshResManager;
import app.oblevel.download.MemoryCache;
import app.oblevel.download.PipelineState;
import app.oblevel.download.PreloadRecorder;
import app.oblevel.download.ResCallback;
import app.file.FileUtil;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.mist.lifecycle.RenderCallback;
import oblevel.scheduler.PageSchedulers;
import io.reactivex.functions.Consumer;
import app.tabview.ObleVelTabView;
import app.tabview.TabCard;
import app.transform.AbstractNodeTransformer;
import app.transform.DisplayNodeTransformer;
import app.log6.BundleUtil;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;
import app.card2.ViewCard;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelFreshResLoadError;
import me.ele.android.oblevel.exception.ObleVelRenderException;
import me.ele.android.oblevel.mist.handlers.IMistRefreshHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.repository.impl.tasks.PreRenderSyncTask;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * 负责管理 Mist 的渲染流程管理
 */
public class MistPageController implements LifecycleObserver {

    /**
     * Subscription of the latest diffRender chain, kept so cancelRenderSubscription can dispose it
     * on destroy; each diffRender call overwrites it.
     */
    private io.reactivex.disposables.Disposable renderDisposable;
    /**
     * Page-level item built from the loaded resource; it is null until onMistItemLoaded runs, and
     * page event dispatch is skipped while it is null.
     */
    protected MistItem mistItem;
    /**
     * Host page that supplies the biz id, view, extras, bridge, lifecycle and loading/error UI for
     * this controller.
     */
    protected PageHost obleVelContext;
    /**
     * True between an "on-page-appear" and the next "on-page-disappear", so neither event fires
     * twice in a row.
     */
    protected boolean pageAppeared = false;
    /**
     * Follows ON_RESUME and ON_PAUSE; "on-page-appear" is only sent while this is true.
     */
    protected boolean resumed = false;
    /**
     * Set only after the first frame and the load events finished without throwing; while it is
     * false, refresh and pull-to-refresh fall back to startLoad.
     */
    protected boolean rendered = false;
    /**
     * Uptime at construction; the "recordTime" debug logs measure elapsed milliseconds from this
     * point.
     */
    protected final long startTime = SystemClock.uptimeMillis();
    /**
     * Component created from the page resource's file path; a later successful creation destroys
     * it and takes its place.
     */
    protected ComponentInstance pageBridge;
    /**
     * Becomes true after a diffRender whose MistConfig is enabled, is passed to PreRenderSyncTask,
     * and is never set back to false here.
     */
    protected boolean refreshed = false;
    /**
     * Set by destroy; the async callbacks and consumers check it so that no UI work or events
     * follow teardown.
     */
    protected boolean destroyed = false;
    /**
     * Render listener taken from the host's page renderer; it is told about each stage of loading,
     * rendering and errors.
     */
    protected RenderCallback renderer;

    /**
     * Leaves obleVelContext and renderer null. Most methods dereference them.
     */
    public MistPageController() {
    }

    /**
     * Creates a component for the item's resource through the CardHost service. A null item, a
     * missing service, a missing ResModel or a null component each return early and leave the
     * current pageBridge untouched; only a successful creation destroys the old bridge and
     * replaces it.
     */
    private void createPageBridge(MistItem pageMistItem) {
        if (pageMistItem == null) {
            return;
        }
        CardHost cardHost = ObleVelInitializer.getService(CardHost.class);
        if (cardHost == null) {
            return;
        }
        ResModel resModel = pageMistItem.getResModel();
        if (resModel == null) {
            return;
        }
        ComponentInstance componentInstance = cardHost.createComponent(resModel.filePath, obleVelContext.getBizId());
        if (componentInstance == null) {
            return;
        }
        if (pageBridge != null) {
            pageBridge.destroy();
        }
        pageBridge = componentInstance;
    }

    /**
     * With FreshResManager enabled, loads the page package by biz id, then loads its "index" child
     * model, builds a MistItem from it and hands that to onMistItemLoaded; a failure at either
     * stage goes to the renderer and to handleRenderError. isRetry is true only for the single
     * recursive call, which skips both onPageVisible and the retry branch, so at most two package
     * loads happen per startLoad. Otherwise the item is loaded through ObleVelMistManager.
     */
    private void loadPageResource(final boolean isRetry) {
        if (FreshResManager.isEnabled()) {
            if (!isRetry) {
                // Reported once per startLoad, not again on the retry.
                renderer.onPageVisible(obleVelContext);
            }

            FreshResManager.getInstance().loadByName(obleVelContext.getBizId(), new ResCallback() {
                @Override
                public void onSuccess(PipelineState result) {
                    ResModel pageResModel = result.resModel;
                    ObleVelLogger.infoLog("MistPageController", "onPagePackageLoaded success, sceneName = " + obleVelContext.getBizId() + "resModel = " + (pageResModel != null ? pageResModel.toString() : "null"));
                    // The page package is expected to contain a child named "index"; that child is
                    // the resource that gets rendered.
                    ResModel resModel = pageResModel.getChildRes("index");
                    // On the first attempt a missing "index" child removes the cached entry and
                    // deletes the unpacked directory, so the retry loads the package again instead
                    // of reading the same cache; on the retry this check is skipped.
                    if (!isRetry && resModel == null) {
                        ObleVelLogger.logErrorMessage("MistPageController", "pageResModel is null, retry");
                        MemoryCache.getInstance().removeResource(obleVelContext.getBizId(), result.model.uniqueId, false);
                        ObleVelLogger.infoLog("MistPageController", "removeCache success, sceneName = " + obleVelContext.getBizId() + "uniqueId = " + result.model.uniqueId);
                        if (!TextUtils.isEmpty(pageResModel.unZipedDirPath)) {
                            FileUtil.deleteDir(new File(pageResModel.unZipedDirPath));
                            ObleVelLogger.infoLog("MistPageController", "deleteDir success, unZipedDirPath = " + pageResModel.unZipedDirPath);
                        }
                        loadPageResource(true);
                        return;
                    }

                    // The template is reported before rendering starts, with result.completed
                    // passed for both flags.
                    renderer.onTemplateLoaded(obleVelContext, TemplateModel.convert(result.resModel), result.completed, result.completed);
                    renderer.onRenderStart(obleVelContext);

                    // Second stage: loads the index resource itself, and only its success callback
                    // creates the item.
                    FreshResManager.getInstance().loadModel(resModel, new ResCallback() {
                        @Override
                        public void onSuccess(PipelineState result) {

                            ObleVelLogger.infoLog("MistPageController", "onIndexResLoaded success, result = " + (result.resModel != null ? result.resModel.toString() : "null"));
                            renderer.onResourceLoaded(obleVelContext, result.resModel);

                            MistItem pageMistItem;
                            try {
                                // A throw while creating the item is reported as a fresh-resource
                                // load error with code -1, carrying this stage's model and
                                // message, and the item is not used.
                                pageMistItem = ObleVelMistManager.createMistItemForRes(obleVelContext, result.resModel);
                                renderer.onFlexBound(obleVelContext, pageMistItem);
                            } catch (Throwable e) {
                                ObleVelLogger.logError("MistPageController", "createPageMistItem error: " + e.getMessage(), e);
                                ObleVelFreshResLoadError obleVelException = new ObleVelFreshResLoadError(result.model, -1, result.errorMessage);
                                renderer.onRenderError(obleVelContext, obleVelException);
                                handleRenderError(obleVelException);
                                return;
                            }
                            onMistItemLoaded(pageMistItem);
                        }

                        @Override
                        public void onFailure(PipelineState result) {
                            ObleVelLogger.logErrorMessage("MistPageController", "onIndexResLoaded fail" + result.errorMessage);
                            ObleVelFreshResLoadError obleVelException = new ObleVelFreshResLoadError(result.model, result.errorCode, result.errorMessage);
                            renderer.onRenderError(obleVelContext, obleVelException);
                            handleRenderError(obleVelException);
                        }
                    });
                }

                @Override
                public void onFailure(PipelineState result) {
                    ObleVelLogger.logErrorMessage("MistPageController", "onPagePackageLoaded fail" + result.errorMessage);
                    ObleVelFreshResLoadError obleVelException = new ObleVelFreshResLoadError(result.model, result.errorCode, result.errorMessage);
                    // A package failure goes to onLoadError with the completed flag, while
                    // index-stage failures go to onRenderError.
                    renderer.onLoadError(obleVelContext, obleVelException, result.completed);
                    handleRenderError(obleVelException);
                }
            });
        } else {
            try {
                // The two consumers hold this controller weakly: TemplateConsumer, when called,
                // creates and renders an item on its own, and LoadErrorConsumer shows the error
                // state.
                onMistItemLoaded(ObleVelMistManager.loadAndCreateMistItem(
                        obleVelContext, new TemplateConsumer(this), new LoadErrorConsumer(this)));
            } catch (Throwable throwable) {
                // On this path a throw is only logged; no error state is shown for it here.
                ObleVelLogger.logError("MistPageController", throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Shared end of both load paths, and the order matters: the bridge and scroll events are set
     * up before the first frame, the frame reaches the host bridge before "on-page-load" and
     * "on-worker-mounted" are sent with the host extras as JSON, and appearance comes last so it
     * fires only if the page is resumed. A throw shows the error state and reports onPageError;
     * rendered then stays false, so a later refresh reloads.
     */
    private void onMistItemLoaded(MistItem pageMistItem) {
        // A load that finishes after destroy is dropped and mistItem stays as it was.
        if (destroyed) {
            return;
        }

        this.mistItem = pageMistItem;
        try {
            createPageBridge(pageMistItem);

            ObleVelLogger.debugLog("MistPageController", "recordTime onLoadedPageMistItem cost " + (SystemClock.uptimeMillis() - startTime));

            this.mistItem.registerScrollEvents();

            renderFirstFrame();
            ObleVelLogger.debugLog("MistPageController", "recordTime firstRender cost " + (SystemClock.uptimeMillis() - startTime));

            final JSONObject pageParams = BundleUtil.bundleToJsonObject(obleVelContext.getExtras());
            dispatchPageEvent("on-page-load", pageParams);
            dispatchPageEvent("on-worker-mounted", pageParams);
            ObleVelLogger.debugLog("MistPageController", "recordTime pageCreated cost " + (SystemClock.uptimeMillis() - startTime));

            notifyPageAppear();
            ObleVelLogger.debugLog("MistPageController", "recordTime firstPostResume cost " + (SystemClock.uptimeMillis() - startTime));

            rendered = true;
        } catch (Throwable ex) {
            ObleVelLogger.logError("MistPageController", "after onLoadedPageMistItem error ", ex);
            handleRenderError(ex);
            renderer.onPageError(obleVelContext, ex, false);
        } finally {
            // Runs on success and on failure: when the host has no page model or its page model
            // has no loading card, refreshing is switched on in the host instead.
            if (obleVelContext.getPageModel() == null || obleVelContext.getPageModel().getLoading() == null) {
                obleVelContext.setRefreshing(true);
            }
        }
    }

    /**
     * Builds the node tree without layout, converts it to a PageModel and gives it to the host
     * bridge through refresh; renderPage reuses it to redraw after new data. Exceptions propagate
     * to the caller, which shows the error state.
     */
    private void renderFirstFrame() throws Throwable {
        final DisplayNode node = buildDisplayNode(false);
        ObleVelLogger.debugLog("MistPageController", "recordTime first buildDisplayNode index cost " + (SystemClock.uptimeMillis() - startTime));
        final PageModel pageModel = convertPageModel(node, false);
        ObleVelLogger.debugLog("MistPageController", "recordTime first convertPageModel cost " + (SystemClock.uptimeMillis() - startTime));
        obleVelContext.getBridge().refresh(pageModel);
        renderer.onPageUpdated(obleVelContext, pageModel, false, null);
    }

    /**
     * preRender is false for the first frame and true from diffRender, and it is only forwarded to
     * onNodeDisplayed. The async trace span is closed in finally even when building throws.
     */
    private DisplayNode buildDisplayNode(final boolean preRender) throws Throwable {
        final DisplayNode node;

        TraceUtil.beginAsync("MistPageController#convertPageModel");
        try {
            // A false return becomes an ObleVelRenderException, so callers treat it like any other
            // render error.
            boolean buildSuccess = mistItem.buildNodeWithoutLayout();
            if (!buildSuccess) {
                throw new ObleVelRenderException("创建 DisplayNode 失败");
            }
            node = mistItem.getDisplayNode();
            renderer.onNodeDisplayed(obleVelContext, node, preRender);
        } finally {
            TraceUtil.endAsync();
        }
        return node;
    }

    /**
     * Clears pageAppeared so the next successful load can send "on-page-appear" again, and
     * unregisters the current item's instance; startLoad and destroy both call it.
     */
    private void resetAppearState() {
        pageAppeared = false;
        if (mistItem != null) {
            mistItem.unregisterInstance();
        }
    }

    /**
     * Sends a page-level event through the item together with the host view, and does nothing
     * before an item exists; appear, disappear and destroy pass null params.
     */
    private void dispatchPageEvent(String type, Map<String, Object> pageParams) {
        if (mistItem == null) {
            return;
        }

        mistItem.dispatchEvent(type, pageParams, obleVelContext.getView());

    }

    /**
     * The error is logged even after destroy, but the host UI is touched only while the page is
     * alive: loading is hidden and the error state shown.
     */
    private void handleRenderError(Throwable ex) {
        ObleVelLogger.logError("MistPageController", ex.getMessage(), ex);
        if (destroyed) {
            return;
        }
        // Anything that is not already an ObleVelException is wrapped before being reported.
        ObleVelException obleVelException = ex instanceof ObleVelException ? (ObleVelException) ex : new ObleVelException(ex);

        obleVelContext.hideLoading();
        obleVelContext.showErrorState(obleVelException);
    }

    /**
     * Used for diffRender failures, where the current content stays on screen; besides logging,
     * the only visible effect is a long toast with the message, shown just when dev tools are
     * enabled.
     */
    private void showErrorToast(Throwable ex) {
        ObleVelLogger.logError("MistPageController", ex.getMessage(), ex);
        if (destroyed) {
            return;
        }

        if (ObleVelInitializer.isDevToolsEnabled()) {
            Toast.makeText(obleVelContext.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike dispatchPageEvent, this sends the event as a template event on the item's root
     * DisplayNode with the host view; refresh and page-wide pull-to-refresh use it.
     */
    private void dispatchEventToPage(String type, Map<String, Object> params) {
        if (mistItem == null) {
            return;
        }

        final DisplayNode node = mistItem.getDisplayNode();
        dispatchNodeEvent(obleVelContext.getView(), node, type, params);
    }

    /**
     * Disposing runs the chain's doOnDispose; when called from destroy, destroyed is already true,
     * so that hook skips completedCallback.
     */
    private void cancelRenderSubscription() {
        if (renderDisposable != null && !renderDisposable.isDisposed()) {
            ObleVelLogger.infoLog("MistPage", "MistPageSetState cancel");
            renderDisposable.dispose();
        }
    }

    /**
     * Fires only if "on-page-appear" went out before, so pause without a prior appear sends
     * nothing.
     */
    private void notifyPageDisappear() {
        if (pageAppeared) {
            //触发离开事件

            final String type = "on-page-disappear";
            dispatchPageEvent(type, null);
            pageAppeared = false;
        }
    }

    /**
     * Needs three conditions: not yet appeared, an item exists and the page is resumed.
     * onMistItemLoaded and onResume both call it, so whichever comes second sends the event; for
     * example, a resume before loading ends finds mistItem null and skips, and the later load then
     * sends it.
     */
    private void notifyPageAppear() {
        if (!pageAppeared && mistItem != null && resumed) {
            //触发出现事件

            final String type = "on-page-appear";
            dispatchPageEvent(type, null);
            pageAppeared = true;
        }
    }

    /**
     * Transforms the node tree into a PageModel, seeding the transformer with a loading-state
     * PageStateModel for the biz id whose package template comes from the current item's parent
     * resource. isRefresh is false for the first frame and true in diffRender and only reaches
     * onPageLoadComplete; the cost is logged in finally even on failure.
     */
    private PageModel convertPageModel(final DisplayNode node, boolean isRefresh) throws Throwable {
        final PageModel pageModel;

        TraceUtil.beginAsync("MistPageController#convertPageModel");
        long convertTime = SystemClock.uptimeMillis();
        try {

            AbstractNodeTransformer<DisplayNode> nodeTransformer = new DisplayNodeTransformer();
            final PageStateModel pageStateModel = PageStateModel.loading(obleVelContext.getBizId(), null);
            pageStateModel.setPackageTemplateModel(ObleVelMistManager.getTemplateParentRes(mistItem));
            pageModel = nodeTransformer.transform(obleVelContext, pageStateModel, node);

            renderer.onPageLoadComplete(obleVelContext, pageModel, isRefresh);
        } finally {
            ObleVelLogger.debugLog("MistPageController", "convertPageMode cost " + (SystemClock.uptimeMillis() - convertTime));
            TraceUtil.endAsync();
        }

        return pageModel;
    }

    /**
     * Reconciles one new card with the previous page's card of the same id. A new id or a card
     * that compareCard flagged as changed is kept as given, inherits isShowedHasMore from any old
     * card, goes into the root page's id map and adds one to needRefreshCount. Otherwise the old
     * card object survives with the new node, init values, parent, index and child list, and it
     * replaces the new card both in cardList at index and in the root map. Returns the card to
     * keep, or null for null input.
     */
    private CardModel reuseCard(int index, PageModel pageAtrr, CardModel parentModel, CardModel sourceCardModel, final Map<String, CardModel> idCardModelMap, List<CardModel> cardList) {
        if (sourceCardModel == null) {
            return null;
        }

        final String id = sourceCardModel.getId();
        CardModel oldCardModel = idCardModelMap.get(id);

        // In this branch the cardList slot is left alone, because the new card already sits there.
        if (oldCardModel == null || sourceCardModel.isChanged()) {
            ObleVelLogger.infoLog("MistPage", "unReuseCard id = " + sourceCardModel.getId());
            if (oldCardModel != null) {
                sourceCardModel.isShowedHasMore = oldCardModel.isShowedHasMore;
            }

            pageAtrr.getRootPageModel().getIdCardModelMap().put(id, sourceCardModel);
            pageAtrr.getRootPageModel().needRefreshCount.addAndGet(1);

            ObleVelLogger.logCardEvent(sourceCardModel, "onReuseCard unReuse");
            return sourceCardModel;
        }

        ObleVelLogger.infoLog("MistPage", "reuseCard id = " + sourceCardModel.getId());

        PageModel rootPageModel = pageAtrr.getRootPageModel();
        final boolean isRefreshPage = rootPageModel.isForceRefreshPage();
        final boolean isRefreshTab = rootPageModel.isForceRefreshTab();
        final List<Integer> refreshTabIndexs = rootPageModel.getForceRefreshTabIndexs();

        oldCardModel.setRenderedBefore(false);
        oldCardModel.setDisplayNode(sourceCardModel.getDisplayNode());
        //更新初始数值
        oldCardModel.setInitValues(sourceCardModel.getInitValues());

        ObleVelLogger.logCardEvent(oldCardModel, "onReuseCard reuse");

        oldCardModel.setParentPageOnly(pageAtrr);
        oldCardModel.setParentCard(parentModel);
        oldCardModel.setIndex(sourceCardModel.getIndex());
        // Only tab cards take over the new fields and template render fields; other reused cards
        // keep their old fields, which compareCard did not flag as changed.
        if (TextUtils.equals(oldCardModel.getType(), "tab")) {
            oldCardModel.setFields(sourceCardModel.getFields());
            oldCardModel.setTemplateRenderFields(sourceCardModel.getTemplateRenderFields());
        }

        // The mark keeps destroyUnusedCards from destroying this card, and resetReusedCards clears
        // it once the page is shown.
        oldCardModel.setReused(true);

        // A container carries its own converted PageModel; that page is pointed back at the
        // surviving card and reconciled recursively against the same old id map.
        if (TextUtils.equals(oldCardModel.getType(), "container")) {
            final PageModel pageModel = sourceCardModel.getConvertedPageModel();
            oldCardModel.setConvertedPageModel(pageModel);
            oldCardModel.setChildCardList(sourceCardModel.getChildCardList());

            pageModel.setSourceCardModel(oldCardModel);
            reuseCardsInPage(pageModel, idCardModelMap);
        } else {
            // Read as isRefreshPage || (isRefreshTab && in a tab && tab index listed). For
            // example, a forced tab refresh of indexes [1] marks a reused card in tab 1 dirty and
            // counts it, while a card in tab 0 is left clean.
            if (isRefreshPage || isRefreshTab && oldCardModel.checkIsInTab() && refreshTabIndexs.contains(oldCardModel.getTabIndex())) {
                oldCardModel.setDirtyRender(true);
                pageAtrr.getRootPageModel().needRefreshCount.addAndGet(1);
            }

            final List<CardModel> newChildCardList = sourceCardModel.getChildCardList();
            oldCardModel.setChildCardList(newChildCardList);
            reuseCardList(pageAtrr, oldCardModel, newChildCardList, idCardModelMap);
        }

        // cardList is null for the navigation bar, loading and error cards, whose result is stored
        // by the caller's setter instead.
        if (cardList != null) {
            cardList.set(index, oldCardModel);
        }

        pageAtrr.getRootPageModel().getIdCardModelMap().put(id, oldCardModel);

        return oldCardModel;
    }

    /**
     * Runs reuseCard over the header, body, footer, float, popup and background lists with the
     * page's source card as parent, then over the navigation bar, loading and error cards, writing
     * the returned models back through setters. It runs for the root page and again for each
     * container page, all against the old page's id map.
     */
    private void reuseCardsInPage(PageModel pageAtrr, final Map<String, CardModel> idCardModelMap) {
        TraceUtil.beginTrace("MistPageController#reuseCard");
        long reuseCardTime = SystemClock.uptimeMillis();

        final CardModel sourceCardModel = pageAtrr.getSourceCardModel();

        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getHeaderCardList(), idCardModelMap);
        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getBodyCardList(), idCardModelMap);
        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getFooterCardList(), idCardModelMap);
        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getFloatCardList(), idCardModelMap);
        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getPopupCardList(), idCardModelMap);
        reuseCardList(pageAtrr, sourceCardModel, pageAtrr.getBackgroundCardList(), idCardModelMap);

        pageAtrr.setNavigationBarCard(reuseCard(-1,
                pageAtrr,
                null,
                pageAtrr.getNavigationBarCard(),
                idCardModelMap, null));
        pageAtrr.setLoading(reuseCard(-1,
                pageAtrr,
                null,
                pageAtrr.getLoading(),
                idCardModelMap, null));
        pageAtrr.setError(reuseCard(-1,
                pageAtrr,
                null,
                pageAtrr.getError(),
                idCardModelMap, null));

        ObleVelLogger.debugLog("MistPageController", "recordTime reuseCard cost "
                + (SystemClock.uptimeMillis() - reuseCardTime));
        TraceUtil.endTrace();
    }

    /**
     * The running index lets reuseCard put the surviving card into the same slot; set leaves the
     * list's size unchanged while it is iterated.
     */
    private void reuseCardList(PageModel pageAtrr, CardModel parentModel, List<CardModel> cardList, final Map<String, CardModel> idCardModelMap) {
        if (cardList == null) {
            return;
        }
        int index = 0;
        for (CardModel sourceCardModel : cardList) {
            reuseCard(index, pageAtrr, parentModel, sourceCardModel, idCardModelMap, cardList);
            index++;
        }
    }

    /**
     * First diff pass, run on the pre-render executor before reuse: flags cards of the new page as
     * changed against the old page's id map and counts them in needChangedCount. It covers the
     * same six lists and three single cards as reuseCardsInPage.
     */
    private void compareCards(PageModel pageAtrr, Map<String, CardModel> idCardModelMap) {
        TraceUtil.beginTrace("MistPageController#compare");
        long diffTime = SystemClock.uptimeMillis();

        //对子卡片进行数据单独比较
        compareCardList(pageAtrr, pageAtrr.getHeaderCardList(), idCardModelMap);
        compareCardList(pageAtrr, pageAtrr.getBodyCardList(), idCardModelMap);
        compareCardList(pageAtrr, pageAtrr.getFooterCardList(), idCardModelMap);
        compareCardList(pageAtrr, pageAtrr.getFloatCardList(), idCardModelMap);
        compareCardList(pageAtrr, pageAtrr.getPopupCardList(), idCardModelMap);
        compareCardList(pageAtrr, pageAtrr.getBackgroundCardList(), idCardModelMap);

        compareCard(pageAtrr, pageAtrr.getNavigationBarCard(), idCardModelMap);
        compareCard(pageAtrr, pageAtrr.getLoading(), idCardModelMap);

        compareCard(pageAtrr, pageAtrr.getError(), idCardModelMap);

        ObleVelLogger.debugLog("MistPageController", "recordTime compare cost "
                + (SystemClock.uptimeMillis() - diffTime));
        TraceUtil.endTrace();
    }

    private void compareCardList(PageModel pageAtrr, List<CardModel> list, Map<String, CardModel> idCardModelMap) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (CardModel cardModel : list) {
            compareCard(pageAtrr, cardModel, idCardModelMap);
        }
    }

    /**
     * A card is flagged changed when its old bound component does not report the same content and
     * either a page refresh, a tab refresh covering its tab, or unequal models applies. Tab and
     * container cards are never flagged themselves; only their children are compared.
     */
    private void compareCard(PageModel pageAtrr, CardModel sourceModel, Map<String, CardModel> idCardModelMap) {
        if (sourceModel == null) {
            return;
        }

        final boolean isRefreshPage = pageAtrr.isRefreshPage();
        final boolean isRefreshTab = pageAtrr.isRefreshTab();
        final List<Integer> refreshTabIndexs = pageAtrr.getRefreshTabIndexs();
        final boolean isForceRefreshTab = pageAtrr.isForceRefreshTab();
        final List<Integer> forceRefreshTabIndexs = pageAtrr.getForceRefreshTabIndexs();

        // For example, with a forced tab refresh of indexes [2], a card in tab 0 skips its own
        // check and only its children are examined.
        if (isForceRefreshTab && !(sourceModel.checkIsInTab() && forceRefreshTabIndexs.contains(sourceModel.getTabIndex()))) {
            //强刷的时候只处理forceRefreshTabIndexs 指定的的子tab
            //其它子tab只处理其子卡片
            compareCardList(pageAtrr, sourceModel.getChildCardList(), idCardModelMap);
            return;
        }

        if (!TextUtils.equals(sourceModel.getType(), "tab") && !TextUtils.equals(sourceModel.getType(), "container")) {
            final String id = sourceModel.getId();
            CardModel oldCardModel = idCardModelMap.get(id);

            CardComponent oldCardComponent = oldCardModel != null ? oldCardModel.getBindCard() : null;
            // A new id has no old card and so no bound component, which makes the first condition
            // true.
            if ((oldCardComponent == null || !oldCardComponent.isSameContent(sourceModel, oldCardModel))
                    &&
                    (isRefreshPage || isRefreshTab && sourceModel.checkIsInTab() && refreshTabIndexs.contains(sourceModel.getTabIndex()) || !sourceModel.equals(oldCardModel))) {

                // These diagnostics print the old and new fields only when dev tools are enabled.
                if (ObleVelInitializer.isDevToolsEnabled()) {
                    final boolean notSameData = !sourceModel.equals(oldCardModel);
                    ObleVelLogger.debugLog("MistPage", "comare changed isRefreshPage = " + isRefreshPage
                            + ", isRefreshTab = " + isRefreshTab + ", isInTab = " + sourceModel.checkIsInTab() + ", isIndexSame = " + refreshTabIndexs.contains(sourceModel.getTabIndex()) + ", isSameData = " + !notSameData);
                    if (notSameData) {
                        ObleVelLogger.debugLog("MistPage", "comare notSameData id = " + id + ", old = " + (oldCardModel != null && oldCardModel.getFields() != null ? oldCardModel.getFields().toJSONString() : "null"));
                        ObleVelLogger.debugLog("MistPage", "comare notSameData id = " + id + ", new = " + (sourceModel.getFields() != null ? sourceModel.getFields().toJSONString() : "null"));
                    }
                }

                sourceModel.setChanged(true);
                pageAtrr.getRootPageModel().needChangedCount.addAndGet(1);
            }
        }

        //对子卡片进行数据单独比较
        compareCardList(pageAtrr, sourceModel.getChildCardList(), idCardModelMap);
    }

    /**
     * Runs after reuse on the old page's id map: each card that was not marked reused and is
     * neither a container nor a tab is flagged destroyed and its bound component destroyed. The
     * kept cards already sit in the new root page's map, filled by reuseCard, and that map is the
     * baseline for the next diff once the bridge holds the new page.
     */
    private void destroyUnusedCards(PageModel oldPageModel) {
        long destroyCardTime = SystemClock.uptimeMillis();
        final Map<String, CardModel> idCardModelMap = oldPageModel.getIdCardModelMap();
        //销毁不再使用的卡片
        for (String key : idCardModelMap.keySet()) {
            CardModel cardModel = idCardModelMap.get(key);
            if (cardModel == null) {
                continue;
            }

            if (cardModel.isReused()) {
                continue;
            }

            final boolean isMultiContainer = TextUtils.equals(cardModel.getType(), "container");
            if (isMultiContainer) {
                continue;
            }

            final boolean isTabContainer = TextUtils.equals(cardModel.getType(), "tab");
            if (isTabContainer) {
                continue;
            }

            cardModel.isDestroy.set(true);
            CardComponent oldCardComponent = cardModel.getBindCard();

            if (oldCardComponent != null) {
                oldCardComponent.destroy();
            }
        }
        // Clearing drops the old page's references, including those to cards that were just
        // destroyed.
        idCardModelMap.clear();
        ObleVelLogger.debugLog("MistPageController", "recordTime destroyCard cost "
                + (SystemClock.uptimeMillis() - destroyCardTime));
    }

    private void destroyPageBridge() {
        if (pageBridge != null) {
            pageBridge.destroy();
        }
    }

    /**
     * Redraws the page after a state change. completedCallback runs after the final consumer,
     * after the error consumer, or on dispose while not destroyed. Exceptions thrown before the
     * chain is subscribed escape to diffRenderSafely.
     */
    private void diffRender(MistConfig mistConfig, final Runnable completedCallback) throws Throwable {
        renderer.onMistRendered(obleVelContext, mistConfig);
        // Threads: the node is built and converted on the work scheduler; the pre-render executor
        // then compares cards against the page currently in the host and reports onPageParsed;
        // PreRenderSyncTask runs on the work scheduler with the refreshed value at the moment the
        // chain is built; reuse, destruction and the bridge update run back on the pre-render
        // executor.
        renderDisposable = Single.create(new SingleOnSubscribe<DisplayNode>() {
            @Override
            public void subscribe(SingleEmitter<DisplayNode> emitter) throws Exception {
                // After a dispose or destroy, the emitter is left without any signal.
                if (emitter.isDisposed()) {
                    return;
                }

                if (destroyed) {
                    return;
                }

                try {
                    final DisplayNode node = buildDisplayNode(true);
                    // Checked again after the build, since destroy can be called while it runs.
                    if (destroyed) {
                        return;
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(node);
                    }
                } catch (Throwable throwable) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }
            }
        }).map(node -> {
            try {
                // The PageModel is tagged with the MistConfig, and conversion failures are wrapped
                // in ObleVelException so they reach the error consumer.
                final PageModel pageModel = convertPageModel(node, true);
                pageModel.setMistPageState(mistConfig);
                return pageModel;
            } catch (Throwable throwable) {
                throw new ObleVelException(throwable);
            }
        }).subscribeOn(PageSchedulers.getWorkScheduler())
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnSuccess(pageModel -> compareCards(pageModel, obleVelContext.getPageModel().getIdCardModelMap()))
                .doOnSuccess(pageModel -> renderer.onPageParsed(obleVelContext, pageModel))
                .observeOn(PageSchedulers.getWorkScheduler())
                .flatMap(new PreRenderSyncTask(obleVelContext, refreshed))
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnDispose(() -> {
                    // A dispose caused by destroy does not run completedCallback.
                    if (destroyed) {
                        return;
                    }
                    completedCallback.run();
                })
                .subscribe(pageModel -> {
                    try {
                        renderer.onPageCached(obleVelContext, pageModel);
                        // Reuse has to come before destroyUnusedCards, which relies on the reused
                        // marks, and before the bridge receives the new page.
                        reuseCardsInPage(pageModel, obleVelContext.getPageModel().getIdCardModelMap());
                        destroyUnusedCards(obleVelContext.getPageModel());

                        renderer.onPageRendered(obleVelContext, pageModel);
                        final boolean isForceRefreshTab = pageModel.isForceRefreshTab();
                        final List<Integer> forceRefreshTabIndexs = pageModel.getForceRefreshTabIndexs();

                        // A forced tab refresh refreshes the whole page, then pushes the new child
                        // card at each listed index into the first body tab's view; for indexes
                        // [0, 2], updateChildCard runs for tab 0 and tab 2. Otherwise the bridge
                        // just receives the model.
                        if (isForceRefreshTab) {
                            obleVelContext.getBridge().refreshPage(pageModel, true);
                            final CardModel bodyFirstTabCard = pageModel.getBodyFirstCardModelByType("tab");
                            if (bodyFirstTabCard != null) {
                                ViewCard tabCard = (TabCard) bodyFirstTabCard.getBindCard();
                                if (tabCard != null) {
                                    final ObleVelTabView tabView = (ObleVelTabView) tabCard.getContentView();
                                    for (int index : forceRefreshTabIndexs) {
                                        tabView.updateChildCard(index, bodyFirstTabCard.getChildCardList().get(index));
                                    }
                                }
                            }
                        } else {
                            obleVelContext.getBridge().setPageModel(pageModel);
                        }

                        // Clears the reused marks so the next diff starts without them.
                        resetReusedCards(pageModel);
                        // refreshed only ever moves from false to true.
                        if (!refreshed) {
                            refreshed = mistConfig.enabled;
                        }
                        renderer.onPageUpdated(obleVelContext, pageModel, true, mistConfig);
                    } catch (Throwable throwable) {
                        // An error after the page was parsed shows the toast and is reported; if
                        // reporting throws, completedCallback still runs before the rethrow.
                        try {
                            showErrorToast(throwable);
                            renderer.onPageError(obleVelContext, throwable, true);
                        } catch (Throwable e) {
                            completedCallback.run();
                            throw e;
                        }
                    }
                    completedCallback.run();
                }, throwable -> {
                    // Errors from building, converting or the sync task end here: toast,
                    // onPageError, then completedCallback.
                    showErrorToast(throwable);
                    renderer.onPageError(obleVelContext, throwable, true);
                    completedCallback.run();
                });
    }

    /**
     * Clears the reused mark on the new page's map entries; a null value ends the loop early and
     * later entries keep their marks.
     */
    private void resetReusedCards(PageModel pageModel) {
        final Map<String, CardModel> idCardModelMap = pageModel.getIdCardModelMap();

        for (String key : idCardModelMap.keySet()) {
            CardModel cardModel = idCardModelMap.get(key);
            if (cardModel == null) {
                return;
            }
            cardModel.setReused(false);
        }
    }

    /**
     * Before the first render a pull just loads the page. Afterwards "on-pull-to-refresh" carries
     * a "_handler_" whose stopPullToRefresh ends the spinner on the main thread: a top-level page
     * sends it to its root node, and a nested page sends it to its source card's bound card with
     * "_tabIndex_" set to that card's index. The parameter shadows the field of the same name; the
     * handler and the parent check use the parameter, while dispatchEventToPage and startLoad use
     * the field.
     */
    public void triggerPullToRefresh(PageHost obleVelContext) {
        if (rendered) {
            final Map<String, Object> pageParams = new HashMap<String, Object>();
            pageParams.put("_handler_", new IMistRefreshHandler() {
                @Override
                public void stopPullToRefresh() {
                    ObleVelLogger.infoLog("MistPageController", "stopPullToRefresh");
                    ViewUtil.runOnMainThread(() -> obleVelContext.stopPullToRefresh());
                }
            });
            if (obleVelContext.getParentPage() == null) {
                //触发全局下拉
                ObleVelLogger.infoLog("MistPageController", "triggerOnPullToRefresh parent");
                dispatchEventToPage("on-pull-to-refresh", pageParams);
            } else {
                //触发单卡下拉的回调
                final CardModel cardModel = obleVelContext.getPageModel().getSourceCardModel();
                pageParams.put("_tabIndex_", cardModel.getIndex());

                ObleVelLogger.infoLog("MistPageController", "triggerOnPullToRefresh tabIndex = " + cardModel.getIndex());
                dispatchCardEvent(cardModel.getBindCard(), "on-pull-to-refresh", pageParams);
            }
        } else {
            startLoad();
        }
    }

    /**
     * After the first render this only sends "on-refresh" to the root node; before it, a full load
     * runs.
     */
    public void refresh() {
        if (rendered) {
            dispatchEventToPage("on-refresh", null);
        } else {
            startLoad();
        }
    }

    /**
     * Unlike refresh, this always reloads, first clearing all cards and cancelling async
     * pre-render on the bridge.
     */
    public void reloadPage() {
        obleVelContext.getBridge().clearAllCards();
        obleVelContext.getBridge().cancelAsyncPreRender();
        startLoad();
    }

    /** New page data from the page's logic: the page item takes it and the page is built again. */
    public void renderPage(Object data) {
        if (mistItem == null || destroyed) {
            return;
        }
        mistItem.updateData(data, false);
        try {
            renderFirstFrame();
        } catch (Throwable throwable) {
            handleRenderError(throwable);
        }
    }

    /**
     * Entry point for the first load and for reloads. With fresh resources enabled, preload
     * recording for the biz id starts here and ends in updateOffset; the error view is hidden and
     * loading shown before resources are requested.
     */
    public void startLoad() {
        ObleVelLogger.debugLog("MistPageController", "recordTime startLoad cost "
                + (SystemClock.uptimeMillis() - startTime));

        resetAppearState();

        if (FreshResManager.isEnabled()) {
            PreloadRecorder.getInstance().beginRecord(obleVelContext.getBizId());
        }

        obleVelContext.hideError();
        obleVelContext.setLoading(true);
        loadPageResource(false);
    }

    /**
     * Only a ViewCardComponent gives a content view; other cards send with a null view, and a card
     * without a model sends nothing.
     */
    public void dispatchCardEvent(@NonNull final CardComponent bindCard, @NonNull String type, Map<String, Object> params) {
        View contentView = null;
        if (bindCard instanceof ViewCardComponent) {
            contentView = ((ViewCardComponent) bindCard).getContentView();
        }
        final CardModel cardModel = bindCard.getCardModel();
        if (cardModel == null) {
            return;
        }
        dispatchNodeEvent(contentView, cardModel.getDisplayNode(), type, params);
    }

    /**
     * Called through the LifecycleObserver registration made in the PageHost constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        //页面不可见
        resumed = false;
        notifyPageDisappear();
    }

    /**
     * Marking resumed before notifying lets a page that has already loaded send "on-page-appear"
     * now.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        //页面可见
        resumed = true;
        notifyPageAppear();
    }

    /**
     * The flag is set first so that the dispose hook and late async results stop early. The bridge
     * is destroyed, the subscription disposed and the observer removed, while "on-page-destroy" is
     * still sent through the item before resetAppearState unregisters its instance.
     */
    public void destroy() {
        destroyed = true;
        destroyPageBridge();
        cancelRenderSubscription();
        obleVelContext.getLifecycle().removeObserver(MistPageController.this);
        //触发销毁

        final String type = "on-page-destroy";
        dispatchPageEvent(type, null);

        resetAppearState();
    }

    /**
     * Only exceptions raised before the chain is subscribed land here; they show the toast and
     * completedCallback is not run for them.
     */
    public void diffRenderSafely(MistConfig mistConfig, Runnable completedCallback) {
        try {
            diffRender(mistConfig, completedCallback);
        } catch (Throwable ex) {
            showErrorToast(ex);
        }
    }

    /**
     * Forwards scroll progress and, with fresh resources enabled, ends the preload recording that
     * startLoad began.
     */
    public void updateOffset(long currentPageOffset, int offset) {
        renderer.onScrollProgress(obleVelContext, currentPageOffset, offset);

        if (FreshResManager.isEnabled()) {
            PreloadRecorder.getInstance().endRecord(obleVelContext.getBizId());
        }
    }

    /**
     * The renderer comes from the host's page renderer by cast, and the lifecycle observer is
     * added at once, so resume, pause and destroy events update state from construction on.
     */
    public MistPageController(PageHost obleVelContext) {
        this.obleVelContext = obleVelContext;
        this.renderer = (RenderCallback) obleVelContext.getPageRenderer();
        registerLifecycle();
    }

    /**
     * Holds the controller weakly, so a pending load does not keep it alive; the error is dropped
     * if the controller is gone or destroyed, otherwise the error state is shown and onRenderError
     * reported.
     */
    public static class LoadErrorConsumer implements Consumer<Throwable> {

        private final WeakReference<MistPageController> controllerRef;

        private LoadErrorConsumer(MistPageController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void accept(Throwable e) throws Exception {
            final MistPageController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            if (controller.destroyed) {
                return;
            }

            controller.handleRenderError(e);
            controller.renderer.onRenderError(controller.obleVelContext, e);
        }
    }

    /**
     * On template arrival, builds a fresh item without consumers and renders it through
     * onMistItemLoaded, with the same weak-reference and destroyed checks as LoadErrorConsumer.
     */
    public static class TemplateConsumer implements Consumer<TemplateModel> {

        private final WeakReference<MistPageController> controllerRef;

        private TemplateConsumer(MistPageController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void accept(TemplateModel templateModel) throws Exception {
            final MistPageController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            if (controller.destroyed) {
                return;
            }

            // Creation or render errors are handled like load errors: error state plus
            // onRenderError.
            try {
                MistItem pageMistItem = ObleVelMistManager.loadAndCreateMistItem(controller.obleVelContext, null, null);
                controller.onMistItemLoaded(pageMistItem);
            } catch (Throwable e) {
                controller.handleRenderError(e);
                controller.renderer.onRenderError(controller.obleVelContext, e);
            }
        }
    }

    /**
     * A null node is ignored; the callbacks are empty, so nothing the event produces is observed
     * here.
     */
    private void dispatchNodeEvent(View contentView, final DisplayNode node, final String type, Map<String, Object> params) {
        if (node == null) {
            return;
        }

        node.dispatchTemplateEvent(contentView, type, params, new NodeEvent.NodeEventCallback() {
                    @Override
                    public void onEvent(Object o, String s) {

                    }

                    @Override
                    public void onAction(Object o, String s, Map map) {

                    }
                }

        );
    }

    /**
     * Passes the current scale to the renderer's onScrollOffset; no state is kept here.
     */
    public void updateScale(float currentScale) {
        renderer.onScrollOffset(obleVelContext, currentScale);
    }

    public ComponentInstance getPageBridge() {
        return pageBridge;
    }

    public MistItem getMistItem() {
        return mistItem;
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    /**
     * destroy also removes the observer.
     */
    public void unregisterLifecycle() {
        obleVelContext.getLifecycle().removeObserver(this);
    }

    public void registerLifecycle() {
        obleVelContext.getLifecycle().addObserver(this);
    }

    /**
     * The host's ON_DESTROY leads to the full destroy sequence.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroy();
    }

    /**
     * Forwards elapsed time to the renderer without keeping any state.
     */
    public void updateTime(long currentTime) {
        renderer.onTimeElapsed(obleVelContext, currentTime);
    }
}
