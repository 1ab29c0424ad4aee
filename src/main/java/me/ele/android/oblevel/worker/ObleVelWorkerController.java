/*
 * Runs a page controller that loads content through a MistPageLoader, reports page events to a
 * PageEventLogger, builds a PageManager on demand, and links parent and child controllers into a
 * tree. Every method except the constructor starts by asking InstrumentAPI.support whether the
 * static $surgeonFlag handles that method's own string key. If it does, the call goes to
 * surgeon$dispatch with this and the arguments, and the normal body is skipped. Without a parent,
 * a page passes pause, resume and destroy events to its renderer and reacts to login or logout.
 * Child pages return early from those handlers and get their scene config from the parent.
 * initRenderHelpers must run before initPageData or refreshPreview, and destroy takes down the
 * whole child tree and the event bus once.
 */
package me.ele.android.oblevel.worker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.PageParams;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.mist.MistPageLoader;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.repository.impl.tasks.DefaultTemplateTask;

import app.mist.lifecycle.PageCallback;
import app.event.Message2;
import app.event.MessageCenter;

import app.log6.ObleVelLogger;

import app.card.PageManager;
import app.card.TemplateLoader;

public class ObleVelWorkerController extends ObleVelController {
    /**
     * Static hook read at the top of every method; when InstrumentAPI.support reports a method's
     * key as unsupported, that method's own body runs instead.
     */
    private static transient ISurgeon $surgeonFlag;


    /**
     * Children owned by this page. Each child's destroy removes itself from this list through
     * removeChildController on its parent.
     */
    protected final List<PageHost> childPages = new ArrayList<>();

    /**
     * Starts as an EmptyMonitor and nothing here replaces it, so getMonitor returns a non-null
     * monitor outside dispatched calls.
     */
    private Monitor monitor2 = new EmptyMonitor();

    /**
     * Built on the first getBridge call and reused afterwards.
     */
    private PageManager pageScheduler;

    /**
     * Assigned only in initRenderHelpers and null until then.
     */
    private MistPageLoader mistRenderer;

    private boolean dirty = false;

    public ObleVelWorkerController(PageParams config) {
        super(config);

        // Logs the page id and footer flag at warn level; passing a new Throwable makes the log
        // include the stack trace of the code that created this controller.
        Log.w("TEST", "ObleVelWorkerController: 888 " + config.getPageId() + " , " + config.getHasFooter(), new Throwable());
    }

    @Override
    public PageManager getBridge() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (PageManager) surgeon.surgeon$dispatch("14",new Object[]{this});
        }
        // The first call builds the PageManager from this controller and the config's loader;
        // later calls return that same instance.
        if (pageScheduler == null) {
            pageScheduler = PageManager.create(this, config.getLoader());
        }
        return pageScheduler;
    }

    @Override
    protected void initPageRenderer() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        // A new PageEventLogger replaces any earlier renderer and is told straight away that this
        // page appeared.
        pageRenderer = new PageEventLogger();
        pageRenderer.onPageAppear(this);
    }

    @Override
    public String getPageName() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21",new Object[]{this});
        }
        // For a root page, or one that is its own current child, a non-empty card id wins.
        // Otherwise the name from getBizId is used.
        if (getParentPage() == null || getCurrentChild() == this) {
            String cardId = config.getCardId();
            if (!TextUtils.isEmpty(cardId)) {
                return cardId;
            }
            return getBizId();
        }
        return getCurrentChild().getPageName();
    }

    @Override
    protected void refreshPreview() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43",new Object[]{this});
            return;
        }
        // The toast and the TemplateLoader cache clear happen before the destroyed check, so the
        // cache is emptied even when no reload follows.
        Toast.makeText(getContext(), "预览模版页面刷新中...", Toast.LENGTH_SHORT).show();
        TemplateLoader.clearCache();
        if (isDestroyed) {
            return;
        }
        mistRenderer.reloadPage();
    }

    @Override
    public Bundle getExtras() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Bundle) surgeon.surgeon$dispatch("10",new Object[]{this});
        }
        // Never returns null: when the superclass has no extras, a new empty Bundle is returned.
        // It is not stored, so anything put into it is lost on the next call.
        Bundle parent = super.getExtras();
        return parent != null ? parent : new Bundle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39",new Object[]{this});
            return;
        }
        // A child ignores this event. Only a root page tells its renderer onEmpty, and this
        // handler does not call destroy().
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onEmpty();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38",new Object[]{this});
            return;
        }
        // Only a root page reacts to pause: first the renderer's onLoadFinished runs, then
        // on-page-disappear is posted on the event bus.
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onLoadFinished();

        getEventBus().post(Message2.ofPage("on-page-disappear"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37",new Object[]{this});
            return;
        }
        // Mirrors onPause for a root page: the renderer's onRefresh runs first, then
        // on-page-appear is posted.
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onRefresh();

        getEventBus().post(Message2.ofPage("on-page-appear"));
    }

    void removeChildController(PageHost childController) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33",new Object[]{this,childController});
            return;
        }
        // List.remove matches by equals; a controller that is not in the list leaves it unchanged.
        childPages.remove(childController);
    }

    @Override
    public <T> T getAttr(String key) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (T) surgeon.surgeon$dispatch("18",new Object[]{this,key});
        }
        // A root page, or one that is its own current child, reads attributes from its own
        // pageData. A ClassCastException caught here is printed and yields null.
        if (getParentPage() == null || getCurrentChild() == this) {
            try {
                return (T) pageData.get(key);
            } catch (ClassCastException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return getCurrentChild().getAttr(key);
        }
    }

    @Override
    public void initPageData() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12",new Object[]{this});
            return;
        }
        // After destroy no load is started; otherwise mistRenderer starts loading.
        if (isDestroyed) {
            return;
        }
        mistRenderer.startLoad();
    }

    @Override
    public boolean isActive() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean)surgeon.surgeon$dispatch("11",new Object[]{this});
        }
        // Outside a dispatched call a worker page always reports itself inactive.
        return false;
    }

    @Override
    public SceneConfigModel getSceneConfig() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (SceneConfigModel) surgeon.surgeon$dispatch("22",new Object[]{this});
        }
        // Scene config is resolved up the parent chain, so every page in a tree gets the root's
        // sceneConfig; for example, grandchild asks child, child asks root, and the root returns
        // its own field.
        if (getParentPage() == null) {
            return sceneConfig;
        }
        return getParentPage().getSceneConfig();
    }

    @Override
    public void destroy() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32",new Object[]{this});
            return;
        }
        // The flag is checked and then set before any teardown, so a second destroy returns at
        // once.
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("destroy");
        ObleVelLogger.debugLog("watchDestroy", "ObleVelController destroy ");
        isDestroyed = true;
        // A child first detaches itself from its parent. The cast requires the parent to be an
        // ObleVelWorkerController, and the loop below makes the same assumption about every child.
        if (parentController != null) {
            ((ObleVelWorkerController) parentController).removeChildController(this);
            getPageRenderer().onPageCreate(this);
        } else {
            getPageRenderer().onPageAttached(this);
        }
        // Works on a copy because each child's destroy removes that child from childPages through
        // removeChildController; walking the ArrayList itself while it shrinks would throw
        // ConcurrentModificationException.
        List<PageHost> cloneList = new ArrayList<>(childPages);
        Iterator<PageHost> iterator = cloneList.iterator();
        while (iterator.hasNext()) {
            PageHost controller = iterator.next();
            ((ObleVelWorkerController) controller).destroy();
        }
        // Clearing afterwards leaves the list empty even if some child did not remove itself.
        childPages.clear();
        // Only the root posts onDestroyCalled, and it does so before eventBus.clear() runs below.
        if (getParentPage() == null) {
            eventBus.post(Message2.ofPage("onDestroyCalled"));
        }
        eventBus.clear();
        // Broadcast receivers are unregistered and, last of all, this controller is removed from
        // ObleVelInitializer.
        unregisterReceiver();
        ObleVelInitializer.unregisterContext(this);
    }

    @Override
    public void onMessage(PageHost sender, Message2 m) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40",new Object[]{this,sender,m});
            return;
        }
        // A null type would throw NullPointerException in this string switch. Only on-login and
        // on-logout set the flag; every other type is ignored.
        String type = m.getType();
        boolean isLoginOrLogout;
        switch (type) {
            case "on-login":
            case "on-logout":
                isLoginOrLogout = true;
                break;
            default:
                isLoginOrLogout = false;
                break;
        }
        // Needs all three: a login or logout message, no parent, and a non-interactive page.
        // Outside dispatch, refreshWithLoading and showLoading both return without doing any work.
        if (isLoginOrLogout && getParentPage() == null && !getPageParams().getInteractive()) {
            refreshWithLoading(true);
            showLoading();
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26",new Object[]{this,owner});
            return;
        }
        // The renderer's lifecycle hooks come off first. The controller then moves its observer
        // from the old lifecycle to the new owner's, and only then does the renderer register
        // again. Both lifecycle and owner must be non-null here.
        if (mistRenderer != null) {
            mistRenderer.unregisterLifecycle();
        }

        lifecycle.removeObserver(this);
        this.lifecycleOwner = owner;
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(this);

        if (mistRenderer != null) {
            mistRenderer.registerLifecycle();
        }
    }

    @Override
    public MessageCenter getEventBus() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (MessageCenter) surgeon.surgeon$dispatch("34",new Object[]{this});
        }
        return eventBus;
    }

    @Override
    public DefaultTemplateTask getLoadTask() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (DefaultTemplateTask) surgeon.surgeon$dispatch("7",new Object[]{this});
        }
        return loadTask;
    }

    @Override
    public PageHost getParentPage() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (PageHost) surgeon.surgeon$dispatch("28",new Object[]{this});
        }
        return parentController;
    }

    @Override
    public PageCallback getPageRenderer() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (PageCallback) surgeon.surgeon$dispatch("23",new Object[]{this});
        }
        return pageRenderer;
    }

    @Override
    public void showErrorState(ObleVelException e) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",new Object[]{this,e});
            return;
        }
        // Hands the error to viewController; the loading state is left as it is.
        viewController.onError(e);
    }

    @Override
    protected void addLayoutListener() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",new Object[]{this});
            return;
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (LifecycleOwner) surgeon.surgeon$dispatch("25",new Object[]{this});
        }
        return lifecycleOwner;
    }

    @Override
    protected void initRenderHelpers() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        // Must run before initPageData and refreshPreview, which call mistRenderer without a null
        // check.
        mistRenderer = new MistPageLoader(this);
    }

    @Override
    public void showLoading() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            surgeon.surgeon$dispatch("45",new Object[]{this});
            return;
        }
    }

    @Override
    protected void preloadTemplate() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5",new Object[]{this});
            return;
        }
    }

    @Override
    protected void initEventDispatcher() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3",new Object[]{this});
            return;
        }
    }

    @Override
    public Context getContext() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Context) surgeon.surgeon$dispatch("19",new Object[]{this});
        }
        return context;
    }

    @Override
    public String getBizId() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String)surgeon.surgeon$dispatch("20",new Object[]{this});
        }
        // The business id is the inherited pageName field; getPageName falls back to it when the
        // card id is empty.
        return pageName;
    }

    @Override
    public Monitor getMonitor() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Monitor)surgeon.surgeon$dispatch("41",new Object[]{this});
        }
        return monitor2;
    }

    @Override
    public io.reactivex.disposables.Disposable refreshLoad() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (io.reactivex.disposables.Disposable) surgeon.surgeon$dispatch("16",new Object[]{this});
        }
        // Outside dispatch no refresh starts and the caller receives null, not a Disposable.
        return null;
    }

    @Override
    public void hideLoading() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44",new Object[]{this});
            return;
        }
    }

    @Override
    public io.reactivex.disposables.Disposable refreshWithLoading(boolean showLoading) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (io.reactivex.disposables.Disposable) surgeon.surgeon$dispatch("17",new Object[]{this,showLoading});
        }
        return null;
    }

    @Override
    public Lifecycle getLifecycle() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Lifecycle) surgeon.surgeon$dispatch("24",new Object[]{this});
        }
        return lifecycle;
    }

    @Override
    public View getView() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return (View)surgeon.surgeon$dispatch("46",new Object[]{this});
        }
        // This controller holds no view, so callers get null outside dispatch.
        return null;
    }

    @Override
    public List<PageHost> getChildControllers() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (List) surgeon.surgeon$dispatch("29",new Object[]{this});
        }
        // Returns the live list, not a copy, so changes a caller makes also change this
        // controller's children.
        return childPages;
    }

    @Override
    public PageHost getCurrentChild() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (PageHost) surgeon.surgeon$dispatch("27",new Object[]{this});
        }
        // Outside dispatch a controller is its own current child, so getPageName and getAttr take
        // their own-data branch.
        return this;
    }

    @Override
    public void smoothScrollTo(int index) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30",new Object[]{this,index});
            return;
        }
        // Passes -1 as the element argument; scrollToPosition does nothing outside dispatch.
        scrollToPosition(index, -1);
    }

    @Override
    public PageParams getPageParams() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (PageParams)surgeon.surgeon$dispatch("8",new Object[]{this});
        }
        return config;
    }

    @Override
    public PageHost getRootController() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (PageHost) surgeon.surgeon$dispatch("42",new Object[]{this});
        }
        // No root is tracked here, so callers get null outside dispatch.
        return null;
    }

    @Override
    public void scrollToPosition(int position, int element) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31",new Object[]{this,position,element});
            return;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35",new Object[]{this});
            return;
        }
        // Child pages return early, and a root page does nothing further on start either.
        if (getParentPage() != null) {
            return;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36",new Object[]{this});
            return;
        }
        // As with onStart, stop has no effect for root or child pages outside dispatch.
        if (getParentPage() != null) {
            return;
        }
    }

    @Override
    public com.lorrezo.android.mist.api.ScreenInfo getMistContext() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (com.lorrezo.android.mist.api.ScreenInfo)surgeon.surgeon$dispatch("9",new Object[]{this});
        }
        // Returns the inherited mistEngine field as it is.
        return mistEngine;
    }


}
