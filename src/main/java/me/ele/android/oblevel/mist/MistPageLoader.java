/*
 * Drives a Mist-rendered page for a PageHost through loading, first render, appear and disappear
 * events, and teardown. Loading takes one of two routes. With FreshResManager enabled, it loads
 * the bundle by biz id, then its "index" child, and builds a MistItem from that. Otherwise
 * ObleVelMistManager loads and creates the item, with template and error consumers as callbacks.
 * Successful loads end in onMistItemLoaded, which sends the worker-mounted event and marks the
 * page rendered. The flags destroyed, rendered, resumed and pageAppeared gate every later event,
 * and the host Lifecycle drives pause, resume and destroy.
 */
package me.ele.android.oblevel.mist;

import app.mist.lifecycle.RenderCallback;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import app.action.context.NodeEvent;
import app.oblevel.download.FreshResManager;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.page.state.PageStateListener;
import app.card.CardComponent;
import app.card.ViewCardComponent;
import component.ComponentInstance;
import io.reactivex.functions.Consumer;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelFreshResLoadError;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.log6.BundleUtil;
import app.log6.ObleVelLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MistPageLoader extends MistPageController {

    private static final String TAG = "me.ele.android.oblevel.mist.g0";

    /**
     * Created on first registration and then reused, so that unregisterResourceListener removes
     * the same instance that was added.
     */
    private PageStateListener resourceListener = null;


    /**
     * Registers as a lifecycle observer at once, so the host's resume, pause and destroy events
     * reach this loader from construction on.
     */
    public MistPageLoader(PageHost obleVelContext) {
        super(obleVelContext);
        this.obleVelContext = obleVelContext;
        renderer = (RenderCallback) obleVelContext.getPageRenderer();
        registerLifecycle();
    }

    /**
     * Returns early once destroyed, so a load that completes after teardown changes nothing.
     * mistItem is stored first because notifyPageAppear and dispatchPageEvent do nothing while it
     * is null.
     */
    private void onMistItemLoaded(final MistItem mistItem) {
        if (destroyed) {
            return;
        }
        this.mistItem = mistItem;
        mistItem.getOblevelPage().getPageLifecycle().notifyRendered();
        try {
            // Elapsed time is measured against startTime on the uptime clock, which does not
            // advance during deep sleep.
            ObleVelLogger.debugLog(TAG, "recordTime firstRender cost " + (SystemClock.uptimeMillis() - startTime));
            JSONObject params = BundleUtil.bundleToJsonObject(obleVelContext.getExtras());
            // 1. 触发onWorkerMounted事件
            this.mistItem.dispatchEvent("on-worker-mounted", params);
            ObleVelLogger.debugLog(TAG, "recordTime pageCreated cost " + (SystemClock.uptimeMillis() - startTime));
            // Once rendered is true, refresh() sends on-refresh to the page instead of starting a
            // new load.
            rendered = true;
            // Sends on-page-appear now only if the host is already resumed; otherwise the next
            // onResume sends it.
            notifyPageAppear();
            renderer.onPageStateChanged(mistItem.getOblevelPage().getPageState());
            // 3. 监听数据事件
            registerResourceListener();
        } catch (Throwable throwable) {
            ObleVelLogger.logError(TAG, "after onLoadedPageMistItem error ", throwable);
            // handleRenderError only logs, plus a toast when dev tools are on. The renderer is
            // told separately through onPageError with a false flag.
            handleRenderError(throwable);
            renderer.onPageError(obleVelContext, throwable, false);
        } finally {
            // Runs whether or not the block above threw. Refreshing is turned on when the host has
            // no page model or the model has no loading value.
            if (obleVelContext.getPageModel() == null || obleVelContext.getPageModel().getLoading() == null) {
                obleVelContext.setRefreshing(true);
            }
        }
    }

    /**
     * Clearing pageAppeared lets the next load's completion send on-page-appear again. The current
     * item's instance is unregistered, but mistItem itself is kept.
     */
    private void resetAppearState() {
        pageAppeared = false;
        if (mistItem != null) {
            mistItem.unregisterInstance();
        }
    }

    /**
     * Does nothing until an item has loaded; the host view is passed as the anchor for the event.
     */
    private void dispatchPageEvent(String event, Map<String, Object> args) {
        if (mistItem == null) {
            return;
        }
        mistItem.dispatchEvent(event, args, obleVelContext.getView());
    }

    /**
     * The error is always logged, even after destroy. The toast is skipped once destroyed and
     * shown only when dev tools are enabled.
     */
    private void showErrorToast(Throwable throwable) {
        ObleVelLogger.logError(TAG, throwable.getMessage(), throwable);
        if (destroyed) {
            return;
        }
        if (ObleVelInitializer.isDevToolsEnabled()) {
            Toast.makeText(obleVelContext.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the event to the item's root display node; dispatchNodeEvent drops it when that node
     * is null.
     */
    private void dispatchEventToPage(String eventName, Map<String, Object> args) {
        if (mistItem == null) {
            return;
        }
        DisplayNode displayNode = mistItem.getDisplayNode();
        dispatchNodeEvent(obleVelContext.getView(), displayNode, eventName, args);
    }

    private void registerResourceListener() {
        if (resourceListener == null) {
            resourceListener = new PageStateListener() {
            };
        }
        // Any exception from the data store is swallowed, so it never reaches the catch in
        // onMistItemLoaded.
        try {
            ObleVelInitializer.getDataStore().addCallback(resourceListener);
        } catch (Throwable ignore) {

        }
    }

    /**
     * The fresh-resource route reports each step to the renderer in turn: onPageVisible, then
     * onTemplateLoaded and onRenderStart, then onResourceLoaded and onFlexBound. A failure at the
     * first stage goes to onLoadError; failures at the second stage go to onRenderError.
     */
    private void loadTemplate() {
        if (FreshResManager.isEnabled()) {
            renderer.onPageVisible(obleVelContext);
            FreshResManager.getInstance().loadByName(obleVelContext.getBizId(), new ResCallback() {
                @Override
                public void onFailure(PipelineState pipelineState) {
                    ObleVelFreshResLoadError error = new ObleVelFreshResLoadError(pipelineState.model, pipelineState.errorCode, pipelineState.errorMessage);
                    renderer.onLoadError(obleVelContext, error, pipelineState.completed);
                    ObleVelLogger.logErrorMessage(TAG, pipelineState.errorMessage);
                }

                @Override
                public void onSuccess(PipelineState pipelineState) {
                    // pipelineState.completed is passed for both trailing flags.
                    renderer.onTemplateLoaded(obleVelContext, TemplateModel.convert(pipelineState.resModel), pipelineState.completed, pipelineState.completed);
                    renderer.onRenderStart(obleVelContext);
                    // Only the bundle's "index" child resource is loaded and rendered.
                    ResModel resModel = pipelineState.resModel.getChildRes("index");
                    FreshResManager.getInstance().loadModel(resModel, new ResCallback() {
                        @Override
                        public void onFailure(PipelineState pipelineState) {
                            ObleVelFreshResLoadError error = new ObleVelFreshResLoadError(pipelineState.model, pipelineState.errorCode, pipelineState.errorMessage);
                            renderer.onRenderError(obleVelContext, error);
                            ObleVelLogger.logErrorMessage(TAG, pipelineState.errorMessage);
                        }

                        @Override
                        public void onSuccess(PipelineState pipelineState) {
                            renderer.onResourceLoaded(obleVelContext, pipelineState.resModel);
                            MistItem mistItem;
                            try {
                                mistItem = ObleVelMistManager.createMistItemForRes(obleVelContext, pipelineState.resModel);
                                renderer.onFlexBound(obleVelContext, mistItem);
                            } catch (Throwable throwable) {
                                ObleVelLogger.logError(TAG, throwable.getMessage(), throwable);
                                // Creation failures are reported with code -1 and return before
                                // onMistItemLoaded, so the page is not marked rendered.
                                ObleVelFreshResLoadError error = new ObleVelFreshResLoadError(pipelineState.model, -1, pipelineState.errorMessage);
                                renderer.onRenderError(obleVelContext, error);
                                return;
                            }
                            onMistItemLoaded(mistItem);
                        }
                    });
                }
            });
        } else {
            try {
                // The returned item goes straight to onMistItemLoaded. The consumers hold this
                // loader only weakly. An exception thrown here is logged and reaches no renderer
                // callback.
                onMistItemLoaded(ObleVelMistManager.loadAndCreateMistItem(obleVelContext, new PageTemplateConsumer(this), new PageErrorConsumer(MistPageLoader.this)));
            } catch (Throwable throwable) {
                ObleVelLogger.logError(TAG, throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Does nothing if no listener was ever registered; exceptions from the data store are
     * swallowed.
     */
    private void unregisterResourceListener() {
        if (resourceListener != null) {
            try {
                ObleVelInitializer.getDataStore().removeCallback(resourceListener);
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Fires only after an appear was sent, so each disappear pairs with an earlier appear.
     */
    private void notifyPageDisappear() {
        if (pageAppeared) {
            dispatchPageEvent("on-page-disappear", null);
            pageAppeared = false;
        }
    }

    /**
     * Appear needs a loaded item and a resumed host. A resume that comes before loading finishes
     * sends nothing; the load completion then sends it.
     */
    private void notifyPageAppear() {
        if (!pageAppeared && mistItem != null && resumed) {
            dispatchPageEvent("on-page-appear", null);
            pageAppeared = true;
        }
    }

    private void destroyPageBridge() {
        if (pageBridge != null) {
            pageBridge.destroy();
        }
    }

    /**
     * The weak reference lets the loader be collected while a load is pending. After collection or
     * destroy, accept does nothing.
     */
    public static class PageTemplateConsumer implements Consumer<TemplateModel> {

        private final WeakReference<MistPageLoader> loaderRef;

        private PageTemplateConsumer(MistPageLoader loader) {
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void accept(TemplateModel templateModel) throws Exception {
            final MistPageLoader loader = loaderRef.get();
            if (loader == null) {
                return;
            }
            if (loader.destroyed) {
                return;
            }
            try {
                // Loads again with no consumers this time and hands the new item to
                // onMistItemLoaded.
                loader.onMistItemLoaded(ObleVelMistManager.loadAndCreateMistItem(loader.obleVelContext, null, null));
            } catch (Throwable throwable) {
                // Creation failures go to the dev toast and to the renderer's onRenderError.
                loader.handleRenderError(throwable);
                loader.renderer.onRenderError(loader.obleVelContext, throwable);
            }
        }
    }

    /**
     * Uses the same weak-reference and destroyed guards as PageTemplateConsumer, then reports the
     * load error to the renderer.
     */
    public static class PageErrorConsumer implements Consumer<Throwable> {

        private final WeakReference<MistPageLoader> loaderRef;

        private PageErrorConsumer(MistPageLoader loader) {
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            final MistPageLoader loader = loaderRef.get();
            if (loader == null) {
                return;
            }
            if (loader.destroyed) {
                return;
            }
            loader.handleRenderError(throwable);
            loader.renderer.onRenderError(loader.obleVelContext, throwable);
        }
    }


    /**
     * Scale is forwarded to the renderer as a scroll offset, and only when a renderer is set.
     */
    @Override
    public void updateScale(float scale) {
        if (renderer != null) {
            renderer.onScrollOffset(obleVelContext, scale);
        }
    }

    @Override
    public void refresh() {
        // 已经渲染出来，所以可以认为只是刷新
        if (rendered) {
            dispatchEventToPage("on-refresh", null);
            // 还未渲染出来，重友模版开始渲染
        } else {
            startLoad();
        }
    }

    /**
     * Clears appear state before loading, so the new item's completion can send its own
     * on-page-appear.
     */
    @Override
    public void startLoad() {
        ObleVelLogger.debugLog(TAG, "recordTime startLoad cost " + (SystemClock.uptimeMillis() - startTime));
        resetAppearState();
        loadTemplate();
    }

    /**
     * An anchor view exists only for a ViewCardComponent; other cards dispatch with a null view.
     * The event is dropped when the card has no model or the model has no display node.
     */
    @Override
    public void dispatchCardEvent(@NonNull CardComponent card, @NonNull String name, Map<String, Object> args) {
        View cardView = null;
        if (card instanceof ViewCardComponent) {
            cardView = ((ViewCardComponent) card).getContentView();
        }
        CardModel cardModel = card.getCardModel();
        if (cardModel == null) {
            return;
        }
        dispatchNodeEvent(cardView, cardModel.getDisplayNode(), name, args);
    }

    /**
     * resumed is cleared first so no appear can fire until the next resume. The disappear event is
     * sent only if an appear was sent.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed = false;
        notifyPageDisappear();
    }

    /**
     * resumed must be set before notifyPageAppear, which checks it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume()  {
        resumed = true;
        notifyPageAppear();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroy();
    }

    @Override
    public void updateOffset(long offset, int direct) {
        renderer.onScrollProgress(obleVelContext, offset, direct);
    }

    @Override
    public void updateTime(long time) {
        renderer.onTimeElapsed(obleVelContext, time);
    }

    /**
     * destroyed is set first, so pending load callbacks and consumers return early.
     * on-worker-unmounted is sent while mistItem is still set, before resetAppearState unregisters
     * its instance.
     */
    @Override
    public void destroy() {
        destroyed = true;
        destroyPageBridge();
        cancelRenderSubscription();
        obleVelContext.getLifecycle().removeObserver(this);
        dispatchPageEvent("on-worker-unmounted", null);
        resetAppearState();
        unregisterResourceListener();
    }

    private void handleRenderError(Throwable throwable) {
        showErrorToast(throwable);
    }

    /**
     * The callback's handlers are empty, so any action or event the template reports back is
     * discarded.
     */
    private void dispatchNodeEvent(View anchorView, DisplayNode displayNode, String eventName, Map<String, Object> args) {
        if (displayNode == null) {
            return;
        }
        displayNode.dispatchTemplateEvent(anchorView, eventName, args, new NodeEvent.NodeEventCallback() {
            @Override
            public void onAction(Object o, String s, Map map) {

            }

            @Override
            public void onEvent(Object o, String s) {

            }
        });
    }


    private void cancelRenderSubscription() {

    }


    @Override
    public ComponentInstance getPageBridge() {
        return pageBridge;
    }

    @Override
    public MistItem getMistItem() {
        return mistItem;
    }

    @Override
    public boolean isRefreshed() {
        return refreshed;
    }

    /**
     * Unlike refresh(), this always starts a full load, whatever the rendered state.
     */
    @Override
    public void reloadPage() {
        startLoad();
    }

    /**
     * destroy() also removes this observer.
     */
    @Override
    public void unregisterLifecycle() {
        obleVelContext.getLifecycle().removeObserver(this);
    }

    @Override
    public void registerLifecycle() {
        obleVelContext.getLifecycle().addObserver(this);
    }
}
