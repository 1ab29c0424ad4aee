/*
 * Drives one page of cards. It loads page data through an ObleVelViewModel, renders it with a
 * PageManager and records load and layout timings on a Monitor. Controllers form a tree: a child
 * joins its parent in the constructor and reads page data, extras, scene config, renderer, card
 * binders and the screen-info engine from the root. A root's load starts in initPageData and a
 * child's through schedulePartialRefresh. Each resulting PageStateModel reaches handlePageState
 * through the LiveData observer, and dispatchOnLayoutCompleted closes the timings once cards are
 * laid out.
 */
package me.ele.android.oblevel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.disposables.Disposable;

import app.pageload.SceneConfigRepository;

import app.oblevel.viewmodel.SceneContainer;
import me.ele.android.oblevel.container.ObleVelActivity;
import app.oblevel.viewmodel.ObleVelViewModel;

import app.callback2.CardCallback;

import app.event.Message2;
import app.event.MessageCenter;
import app.event.MessageSubscriber;

import app.mist.lifecycle.PageCallback;

import app.container.ContainerCard;

import binder.CardLifecycleListener;

import card.CardManager;

import app.card.CardComponent;
import app.card.PageManager;
import app.card.TemplateLoader;

import oblevel.scheduler.PageSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelPartialRefreshException;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.exception.ObleVelRenderException;
import me.ele.android.oblevel.mist.MistPageController;
import me.ele.android.oblevel.model.BackHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageRequest;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;
import me.ele.android.oblevel.repository.impl.tasks.DefaultTemplateTask;
import me.ele.android.oblevel.repository.impl.tasks.ParseDataTask;
import me.ele.android.oblevel.repository.impl.tasks.PreCreateCardTask;
import me.ele.android.oblevel.repository.impl.tasks.PreRenderTask;

import app.log6.BundleUtil;
import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

/**
 * Controls loading, rendering and monitoring of an ObleVel page and its child pages.
 */
public class ObleVelController implements PageHost, LifecycleObserver, MessageSubscriber, RefreshItem.CancelableCallback {
    /**
     * Static, so one map is shared by every controller in the process, roots and children alike.
     * putGlobal and putGlobals write it and getGlobal reads it with an unchecked cast, so asking
     * for the wrong type only fails where the value is used. A ConcurrentHashMap rejects null keys
     * and null values.
     */
    public static final Map<String, Object> globalData = new ConcurrentHashMap<>();
    /**
     * Created on the first call to getPageStateViewModel, which also attaches the single state
     * observer; read it only through that getter.
     */
    private ObleVelViewModel pageStateViewModel;
    /**
     * True once content has been shown, whether from a success state, initial data or a successful
     * tab refresh. It is cleared whenever a reload asks for a loading view. While it is false,
     * loading and error views are put over the page instead of leaving earlier cards in view.
     */
    private boolean hasLoaded;
    /**
     * Set once by destroy and never cleared; most public calls and the state observer return early
     * while it is true.
     */
    protected boolean isDestroyed;
    /**
     * Guards registerLoginListener so the two data-store subscriptions are made only once, until
     * unregisterLoginListener resets it.
     */
    private boolean isLoginListening;
    /**
     * The request a child page loads its own content with. It is set through setRefreshItem, which
     * also makes this controller its callback. loadData, refresh, refreshTab and initPageData
     * schedule it, and refreshTab clones it instead of changing it. While it is null, getTabIndex
     * returns -1.
     */
    private RefreshItem refreshItem;
    /**
     * Clone of the last item that failed before anything loaded. refresh(true) uses its margin and
     * params for the loading view, and a child reschedules it in place of refreshItem.
     * onRefreshSuccess clears it.
     */
    private RefreshItem pendingRefreshItem;
    private boolean sticky;
    /**
     * Last value given to setApmRenderPercent; copied into the monitor whenever visible, layout or
     * first-report timings are recorded.
     */
    private float apmRenderPercent;
    /**
     * The live pre-render of child cards. preRenderChild disposes any earlier one before starting,
     * refreshPageWithPreRender does nothing while it runs, and destroy disposes it.
     */
    private Disposable preRenderDisposable;
    /**
     * The first data load. While it is live, refreshPageWithPreRender and startLoadChild do
     * nothing, so a second start cannot overlap it; destroy disposes it.
     */
    private Disposable startLoadDisposable;
    private boolean preCreated;
    private MistPageController mistController;
    private boolean isPageVisible;
    private CardManager pageEventHandler;
    private PageEventBridge eventDispatcher;
    private PageStateModel pageState;
    /**
     * Children add themselves here from their constructor and remove themselves in destroy; a
     * parent's destroy walks a copy of this list.
     */
    private final List<PageHost> childControllers = new ArrayList<>();
    /**
     * Only the root's map is used: getPageData, getAttr and setPageData on a child all forward to
     * the root, so every page in one tree sees the same data.
     */
    protected final Map<String, Object> pageData = new ConcurrentHashMap<>();
    protected final Map<String, Object> extraData = new ConcurrentHashMap<>();
    /**
     * Read by getCardBinder, and only on the root controller.
     */
    private final Map<String, CardLifecycleListener> bindCardMap = new HashMap<>();
    /**
     * Set when a state arrives after the first layout, and for every partial state of a child
     * page. reportOtherLayoutMonitor commits only while it is set and then clears it, so each such
     * state yields at most one follow-up report.
     */
    private boolean needOtherLayoutLog = false;
    /**
     * For a root page with initial data, the first reportOtherLayoutMonitor call only sets this
     * flag and returns. The next call sends the report, as does a child's layout that finds the
     * flag set on its parent.
     */
    private boolean logPending = false;
    /**
     * True until the first dispatchOnLayoutCompleted. It decides whether a success state opens the
     * first-render trace, and whether layout timing goes down the first-report path or the
     * follow-up path.
     */
    private boolean firstLayout = true;
    private boolean isApmReported = false;
    /**
     * Volatile because it is set from dispatchOnUsable or the timeout task and read by other
     * controllers in the tree; children read their parent's value in checkApmReport.
     */
    protected volatile boolean isFirstUsable = false;
    /**
     * Set by reportFirstLayoutMonitor just before it commits, so the first-layout report is sent
     * at most once per controller.
     */
    private AtomicBoolean reportedFirstUsable = new AtomicBoolean(false);
    private volatile boolean visibleFlag = false;
    /**
     * Set by dispatchOnTouch and never reset here, so it records whether the page was touched at
     * any time before usable is reported.
     */
    private boolean touched = false;
    /**
     * Running total added to by addChildIndex as content renders, and reset to 0 when a success or
     * partial state arrives. getAbsoluteChildIndex sums it up the parent chain, and that total
     * divided by screen height becomes the layout percent.
     */
    private int childIndex = 0;
    /**
     * Starts as an EmptyMonitor so dispatchOnLayoutCompleted skips all timing until a real monitor
     * arrives with a page state or from initPageData.
     */
    private Monitor monitor = new EmptyMonitor();
    /**
     * Set after a tab refresh replaces the page. The next dispatchOnLayoutCompleted posts it as
     * on-tab-refreshed and clears it, so each refresh is announced once, after its layout.
     */
    private Map<String, Object> tabRefreshData = null;
    /**
     * Follows ON_START and ON_STOP of the root page only; the handlers return at once on a child.
     */
    private boolean isStarted = false;
    /**
     * Reused buffers for getLocationOnScreen, so a layout pass allocates nothing. parentLocation
     * receives this page's position and childLocation the parent's.
     */
    private final int[] parentLocation = new int[2];
    private final int[] childLocation = new int[2];
    /**
     * Starts at -1, which a computed height does not equal in practice, so the first measured pass
     * posts a height.
     */
    private int visibleHeight = -1;
    /**
     * Measures the part of the parent's view that lies below this page's top edge. With this
     * view's top at y=400 and the parent's view at y=100 with height 1000, the height is 100 +
     * 1000 - 400 = 700 px, posted in dp. addLayoutListener attaches it, and initPageData and
     * destroy remove it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A root has no parent view to measure against.
            if (getParentPage() == null) {
                return;
            }
            getView().getLocationOnScreen(parentLocation);
            parentController.getView().getLocationOnScreen(childLocation);

            int parentTop = parentLocation[1];
            int newHeight = childLocation[1] + parentController.getView().getHeight() - parentTop;
            // Posting only on change keeps repeated layout passes from flooding the event bus with
            // the same height.
            if (newHeight != visibleHeight) {
                visibleHeight = newHeight;
                notifyVisibleHeightChanged();
            }
        }
    };
    /**
     * Holds the callbacks made by postDelayedCardRequests, keeping them referenced; the next
     * success state clears it.
     */
    private List<RefreshItem.Callback> refreshCallbacks = new ArrayList<>();
    /**
     * Posted for 5000 ms by dispatchOnVisible and removed by dispatchOnUsable. If the page does
     * not report usable in time, it marks the page usable and posts on-first-usable anyway,
     * without writing usable timings to the monitor.
     */
    Runnable usableTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ObleVelLogger.logStream(getPageName(), "realTime", "timeoutUsableHandle ");
            isFirstUsable = true;
            eventBus.post(Message2.ofPageData("on-first-usable", null));
        }
    };
    /**
     * Registered only on a root page whose config has debug enabled (see registerReceiver).
     * Broadcasts that arrive after destroy are ignored.
     */
    BroadcastReceiver pageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isDestroyed) {
                return;
            }
            String targetId = intent.getStringExtra("page_name");
            // An empty page_name refreshes every listening page, while a non-empty one refreshes
            // only the page with that name: "home" refreshes the page named "home" and leaves
            // "cart" alone.
            if (TextUtils.isEmpty(targetId) || TextUtils.equals(targetId, getPageName())) {
                refreshPreview();
            }
        }
    };
    protected PageParams config;
    /**
     * Copied from the config; when false, isFirstUsableReady always returns true.
     */
    private boolean checkUsable;
    /**
     * A page model to show before any request, either the one given in the config or one parsed
     * from init data. initPageData renders it once and then sets this to null.
     */
    private PageModel cachedPageModel;
    protected Context context;
    protected String pageName;
    protected String pageKey;
    protected Bundle arguments;
    protected PageHost parentController;
    protected MessageCenter eventBus;
    protected SceneContainer viewController;
    protected PageManager pageManager;
    protected LifecycleOwner lifecycleOwner;
    protected Lifecycle lifecycle;
    private boolean isMistPage;
    protected SceneConfigModel sceneConfig;
    protected PageCallback pageRenderer;
    /**
     * Created only by a root. Children reach it through getMistContext, and updateMistConfig and
     * updateMistContext do nothing on a child because the field stays null there.
     */
    protected com.lorrezo.android.mist.api.ScreenInfo mistEngine;
    /**
     * Created only by a root; preloadTemplate uses it, so it is set just before that call.
     */
    protected DefaultTemplateTask loadTask;

    protected ObleVelController() {
    }

    protected ObleVelController(PageParams config) {
        this.config = config;
        checkUsable = config.isCheckUsable();
        cachedPageModel = config.getInitPageModel();
        context = config.getContext();
        pageName = config.getPageName();
        pageKey = config.getPageKey();
        arguments = config.getArguments();
        this.parentController = config.getParent();
        eventBus = new MessageCenter(this);
        // viewController is assigned inside this expression. getView reads it, so it must be set
        // before addLayoutListener runs at the end of the constructor.
        this.pageManager = PageManager.create(this, viewController = config.getContainer());
        // The container's lifecycle owner supplies the lifecycle that this controller observes.
        lifecycle = (lifecycleOwner = config.getContainer().getLifecyleOwner()).getLifecycle();
        boolean mistPage = isMistPage = config.isMistPage();
        // A child shares the scene config and renderer of its parent and adds itself to the
        // parent's child list. Only a root builds the engine, renderer, receiver and load task.
        // The parent must be an ObleVelController, or the cast throws ClassCastException.
        PageHost parent = this.parentController;
        if (parent != null) {
            sceneConfig = parent.getSceneConfig();
            ((ObleVelController) this.parentController).addChildController(this);
            pageRenderer = this.parentController.getPageRenderer();
        } else {
            if (!mistPage) {
                try {
                    // The scene config is loaded synchronously from the scene name and arguments.
                    // Any failure leaves an empty model flagged isLoadError, so construction still
                    // completes.
                    sceneConfig = SceneConfigRepository.getSceneConfig(config.isActive(), getSceneName(), BundleUtil.bundleToMap(arguments),
                            config.getTemplateCallback(), config.getErrorCallback());
                } catch (Throwable e) {
                    ObleVelLogger.logError("ContainerInit", "SceneConfig Load Error", e);
                    sceneConfig = new SceneConfigModel();
                    sceneConfig.isLoadError = true;
                }
            } else {
                // A mist page starts with an empty scene config instead of loading one.
                sceneConfig = new SceneConfigModel();
            }
            (mistEngine = new com.lorrezo.android.mist.api.ScreenInfo()).initWithOptions(getContext(), ObleVelInitializer.getConfig().getParams());
            mistEngine.setScreenHeight(ViewUtil.getScreenHeight(getContext()));
            com.lorrezo.android.mist.api.ScreenInfo engine = mistEngine;
            engine.setContentHeight(engine.getScreenHeight());
            // Order matters. initEventDispatcher subscribes the CardManager that initRenderHelpers
            // creates, onPageAppear needs the renderer from initPageRenderer, and preloadTemplate
            // uses loadTask.
            ObleVelInitializer.registerContext(this);
            initPageRenderer();
            initRenderHelpers();
            initEventDispatcher();
            pageRenderer.onPageAppear(this);
            registerReceiver();
            loadTask = new DefaultTemplateTask(this);
            preloadTemplate();
        }
        // Roots and children both observe the lifecycle, but each handler returns at once on a
        // child.
        lifecycle.addObserver(this);
        // Only a root tracks appear and disappear events; isPageVisible on a child asks its
        // parent.
        if (this.parentController == null) {
            eventBus.subscribe(this, "on-page-appear", this);
            eventBus.subscribe(this, "on-page-disappear", this);
        }
        // Attached on every page; the listener itself returns at once on a root.
        addLayoutListener();
    }

    /**
     * For a child, the config's parent must already be constructed, since the constructor reads
     * its scene config and renderer and adds itself to its child list.
     */
    public static ObleVelController create(PageParams config) {
        return new ObleVelController(config);
    }

    /**
     * Looks the card up through findCardModel, which falls back to parent pages, so a child can
     * reach cards bound in its ancestors.
     */
    private CardComponent findCardBinder(String cardId) {
        CardModel cardModel = findCardModel(cardId);
        if (cardModel != null) {
            return cardModel.getBindCard();
        }
        return null;
    }

    /**
     * Climbs parent links recursively and returns the node whose parent is null, so on a root it
     * returns the root itself.
     */
    private PageHost findRootController(PageHost pageHost) {
        if (pageHost.getParentPage() == null) {
            return pageHost;
        }
        return findRootController(pageHost.getParentPage());
    }

    /**
     * A null config is stored as is and skips the UI update. Roots also start listening for login
     * and logout, which registerLoginListener keeps to one subscription.
     */
    private void applySceneConfig(SceneConfigModel sceneConfig) {
        this.sceneConfig = sceneConfig;
        if (sceneConfig != null) {
            viewController.applySceneUi(sceneConfig.getUI());
        }
        if (getParentPage() == null) {
            registerLoginListener();
        }
    }

    /**
     * For each card flagged isTsfmDelay, marks it loading, pushes cardState "loading" into its
     * rendered item and asks its bound card to fetch refreshCard with isDelayPartialRefresh set.
     * Each result goes to the card component ObleVelInitializer resolves for that model. The
     * shared counter rises once per request, and the callback that brings it back to 0 calls the
     * renderer's onRefreshTriggered: with three delayed cards, the third finished request fires
     * it, whether the requests succeeded or failed.
     */
    private void postDelayedCardRequests(PageModel pageModel) {
        Log.d("tsfmDelay", "postPartialRequestForDelayCards   testing");
        final AtomicInteger atomicInteger = new AtomicInteger();
        // A page model without a card list issues no requests.
        if (pageModel.getAllCardModelList() == null) {
            return;
        }

        for (CardModel cardModel : pageModel.getAllCardModelList()) {
            if (cardModel.isTsfmDelay()) {
                Log.d("tsfmDelay", "find tsfmDelay card : " + cardModel.getName());
                cardModel.setState(CardModel.CardState.LOADING);
                // The render result must be a MistItem, or the cast throws.
                if (cardModel.getRenderResult() != null) {
                    ((com.lorrezo.android.mist.flex.MistItem) cardModel.getRenderResult()).getController().updateState(new HashMap<String, Object>() {
                        {
                            put("cardState", "loading");
                        }
                    });
                }
                // Copied to a final local so each anonymous callback captures the card of its own
                // iteration.
                final CardModel model = cardModel;
                RefreshItem.Callback callback = new RefreshItem.Callback() {
                    @Override
                    public boolean onRefreshFailed(Throwable e, RefreshItem refreshItem) {
                        ObleVelInitializer.resolveCard(ObleVelController.this, model).onRefreshFailed(e, refreshItem);
                        if (atomicInteger.decrementAndGet() == 0) {
                            pageRenderer.onRefreshTriggered(ObleVelController.this);
                        }
                        return true;
                    }

                    @Override
                    public boolean onRefreshSuccess(PageStateModel pageState, RefreshItem refreshItem) {
                        ObleVelInitializer.resolveCard(ObleVelController.this, model).onRefreshSuccess(pageState, refreshItem);
                        if (atomicInteger.decrementAndGet() == 0) {
                            pageRenderer.onRefreshTriggered(ObleVelController.this);
                        }
                        return true;
                    }
                };

                refreshCallbacks.add(callback);

                Log.d("tsfmDelay", "REFRESH_CARD card : " + cardModel.getName());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isDelayPartialRefresh", Boolean.TRUE);
                // The counter rises before fetchData, so it already counts this request when the
                // request's callback decrements it.
                atomicInteger.addAndGet(1);
                model.getBindCard().fetchData("refreshCard", jsonObject, callback);
            }
        }
    }

    /**
     * The data store delivers on-login and on-logout to onMessage, which reloads a root page that
     * is not hidden.
     */
    private void registerLoginListener() {
        if (isLoginListening) {
            return;
        }
        isLoginListening = true;
        ObleVelInitializer.getDataStore().subscribe("on-login", this);
        ObleVelInitializer.getDataStore().subscribe("on-logout", this);
    }

    /**
     * Builds the item that reloads a tab's content. It targets the page model's source card, which
     * must not be null, names the event refreshTab and copies the card's extend block, parent
     * block and index. parent becomes the callback, so results reach its onRefreshSuccess or
     * onRefreshFailed.
     */
    public static RefreshItem createTabRefreshItem(ObleVelController parent, PageModel pageModel) {
        CardModel cardModel = pageModel.getSourceCardModel();
        RefreshItem item = RefreshItem.refreshCurrentCard(cardModel);
        item.setEventName("refreshTab");
        item.setCardName(cardModel.getId());
        item.setCallback(parent);
        if (cardModel.getExtendBlock() != null) {
            item.setExtendBlock(cardModel.getExtendBlock());
        }
        item.setParentBlockItem(cardModel.getParentBlockItem());
        item.setTabIndex(cardModel.getIndex());
        return item;
    }

    /**
     * Mist pages skip this. A child logs its own monitor, then lets its parent commit the
     * first-layout report if the parent is already usable and has not reported yet. A root applies
     * the same check to itself. The trace is ended in finally, also on the early return.
     */
    private void checkApmReport() {
        TraceUtil.beginTrace("ObleVelController#checkAPMReport");
        try {
            if (isMistPage()) {
                return;
            }
            if (getParentPage() != null) {
                monitor.log();
                // The parent must be an ObleVelController, or the cast throws.
                ObleVelController parentObleVelController = (ObleVelController) getParentPage();
                ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnLayoutCompleted logFirstLayoutMonitor parentController isFirstUsable = " + parentObleVelController.isFirstUsable + ", isReportedFirstUsable = " + parentObleVelController.reportedFirstUsable.get());
                if (parentObleVelController.isFirstUsable && !parentObleVelController.reportedFirstUsable.get()) {
                    parentObleVelController.reportFirstLayoutMonitor();
                }
            } else {
                ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnLayoutCompleted logFirstLayoutMonitor isFirstUsable = " + isFirstUsable + ", isReportedFirstUsable = " + reportedFirstUsable.get());
                if (isFirstUsable && !reportedFirstUsable.get()) {
                    reportFirstLayoutMonitor();
                }
            }
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Resets the guard so that a later applySceneConfig on the root subscribes again.
     */
    private void unregisterLoginListener() {
        isLoginListening = false;
        ObleVelInitializer.getDataStore().unsubscribe("on-login", this);
        ObleVelInitializer.getDataStore().unsubscribe("on-logout", this);
    }

    /**
     * -1 when there is no refresh item; otherwise the tab index that createTabRefreshItem copied
     * from the card.
     */
    @Override
    public int getTabIndex() {
        if (getCurrentRefreshItem() == null) {
            return -1;
        }
        return getCurrentRefreshItem().getTabIndex();
    }

    /**
     * Extras live on the root only; a child forwards the lookup, so all pages in one tree share
     * them. The value is cast to whatever type the caller expects.
     */
    public <T> T getExtra(String key) {
        if (getParentPage() == null) {
            try {
                return (T) extraData.get(key);
            } catch (ClassCastException e) {
                e.printStackTrace();
                return null;
            }
        }
        return ((ObleVelController) getRootController()).getExtra(key);
    }

    @Override
    public Map<String, Object> getPageData() {
        if (getParentPage() != null) {
            return getRootController().getPageData();
        }
        return pageData;
    }

    /**
     * A root with children returns its first child's absolute index, which is the root's total
     * plus that child's total: a root at 300 with a first child at 500 gives 800. A root without
     * children returns its own total, and a child asks its parent.
     */
    public int getTotalChildIndex() {
        if (getParentPage() != null) {
            return ((ObleVelController) getParentPage()).getTotalChildIndex();
        }
        if (childControllers != null && childControllers.size() > 0) {
            return ((ObleVelController) childControllers.get(0)).getAbsoluteChildIndex();
        }
        return childIndex;
    }

    /**
     * Card binders are kept on the root only; a child forwards the lookup to it.
     */
    public CardLifecycleListener getCardBinder(String cardId) {
        ObleVelController rootController = (ObleVelController) getRootController();
        if (rootController == this) {
            return bindCardMap.get(cardId);
        }
        return rootController.getCardBinder(cardId);
    }

    @Override
    public MistPageController getMistController() {
        if (getParentPage() != null) {
            return getRootController().getMistController();
        }
        return mistController;
    }

    /**
     * Sums the totals along the parent chain: a child at 200 under a root at 300 returns 500.
     */
    public int getAbsoluteChildIndex() {
        if (getParentPage() != null) {
            return ((ObleVelController) getParentPage()).getAbsoluteChildIndex() + childIndex;
        }
        return childIndex;
    }

    /**
     * The lifecycle owner must be a Fragment or a FragmentActivity, or the cast throws. Keying the
     * model by hashCode gives each controller in one owner its own instance. Because the null
     * check guards the whole block, the observer is attached only once. It observes with the
     * lifecycle owner, so states are delivered only while that owner is active.
     */
    public ObleVelViewModel getPageStateViewModel() {
        if (pageStateViewModel == null) {
            LifecycleOwner owner = this.lifecycleOwner;
            (pageStateViewModel = (owner instanceof Fragment ? ViewModelProviders.of((Fragment) owner)
                    : ViewModelProviders.of((FragmentActivity) owner))
                    .get(String.valueOf(hashCode()), ObleVelViewModel.class)).setController(this);
            Observer<PageStateModel> pageStateLiveDataObserver = new Observer<PageStateModel>() {
                @Override
                public void onChanged(@Nullable PageStateModel pageState) {
                    ObleVelLogger.logStream(getPageName(), pageState.getLoadType(),
                            "onChanged callback " + pageState.getState());
                    if (isDestroyed) {
                        ObleVelLogger.logStream(getPageName(), pageState.getLoadType(),
                                "onChanged callback is destroyed");
                        return;
                    }
                    // A non-null refresh item list must hold at least one item, since the first
                    // item's event name is read for the log.
                    String partialEventName = pageState.getRefreshItems() != null
                            ? pageState.getRefreshItems().get(0).getEventName() : "null";
                    ObleVelLogger.logStream(getPageName(), pageState.getLoadType(), "onChanged handlePageStateChanged " + pageState.getState() + ", partialEventName = " + partialEventName);
                    // Errors from handling a state are logged here instead of being thrown back
                    // into LiveData's dispatch.
                    try {
                        handlePageState(pageState);
                    } catch (Exception e) {
                        ObleVelLogger.logError("handlePageStateChanged", "onChanged error ", e);
                    }
                }
            };
            pageStateViewModel.getPageLiveData().observe(this.lifecycleOwner, pageStateLiveDataObserver);
        }
        return pageStateViewModel;
    }

    @Override
    public PageModel getPageModel() {
        PageManager manager = this.pageManager;
        if (manager != null) {
            return manager.getPageModel();
        }
        return null;
    }

    /**
     * State codes: 2 loading, 3 success, 4 failed, 6 partial success, 7 partial failure, 8 partial cancel.
     */
    protected void handlePageState(PageStateModel pageState) {
        switch (pageState.getState()) {
            case 2:
                ObleVelLogger.infoLog("handlePageStateChanged", "loading");
                // A page that already shows content keeps its cards visible during a reload; only
                // a page with nothing loaded shows the loading view.
                if (!hasLoaded) {
                    showLoading();
                }
                break;
            case 3: {
                this.pageState = pageState;
                // Drops the callbacks of the previous page's delayed cards before
                // postDelayedCardRequests adds those of the new page.
                refreshCallbacks.clear();
                // Closes one trace section, and a second one when the context is an
                // ObleVelActivity.
                TraceUtil.endTrace();
                if (getContext() instanceof ObleVelActivity) {
                    TraceUtil.endTrace();
                }
                // Usable was reached under the old monitor but not yet reported. Its APM status,
                // touch flag, visible and usable timings and both percentages are therefore copied
                // onto the incoming monitor before it replaces the old one, or the first report
                // would lose them.
                if (isFirstUsable && !reportedFirstUsable.get() && monitor != null) {
                    pageState.getMonitor().setApmStatus(monitor.getApmStatus());
                    pageState.getMonitor().setTouched(monitor.isTouched());
                    pageState.getMonitor().end("APM 可视状态耗时", monitor.costTime("APM 可视状态耗时"));
                    pageState.getMonitor().setApmRenderPercent(monitor.getApmRenderPercent());
                    pageState.getMonitor().setLayoutPercent(monitor.getLayoutPercent());
                    pageState.getMonitor().end("APM 可交互状态耗时", monitor.costTime("APM 可交互状态耗时"));
                }
                ObleVelLogger.debugLog("APMReport_" + getPageName(), "handlePageStateChanged oldMonitor " + monitor.getMonitorName() + ", newMonitor = " + pageState.getMonitor().getMonitorName());

                monitor = pageState.getMonitor();
                // The container monitor, if there is one, supplies the start time used later for
                // the container-start-to-layout timing.
                Monitor containerMonitor = ObleVelInitializer.getMonitorOf(getLifecycleOwner());
                if (containerMonitor != null) {
                    Monitor.MonitorItem monitorItem = containerMonitor.getMonitorItem("ObleVelView初始化包含首次渲染总耗时");
                    if (monitorItem != null) {
                        monitor.setContainerStartTime(monitorItem.startTime);
                    }
                }

                // The first state opens a trace that the first-layout branch of
                // dispatchOnLayoutCompleted ends. Later states instead flag that a follow-up
                // layout report is due.
                if (!firstLayout) {
                    needOtherLayoutLog = true;
                } else {
                    TraceUtil.beginTrace("容器首次主线程渲染");
                }
                pageState.startMonitor("布局完成耗时");
                try {
                    ObleVelLogger.infoLog("handlePageStateChanged", "success");
                    applySceneConfig(pageState.getSceneConfigModel());
                    getPageRenderer().onStateEnter(pageState);
                    PageModel pageModel = pageState.getPageModel();
                    // Reset before refreshPage, so the total reflects only the content rendered
                    // for this state.
                    childIndex = 0;
                    ObleVelLogger.logStream(getPageName(), pageState.getLoadType(), "handlePageStateChanged success refreshPage");
                    pageState.startMonitor("PageManager.refreshPage 耗时");
                    getBridge().refreshPage(pageModel, pageState.isForbidScrollToTop());
                    pageState.endMonitor("PageManager.refreshPage 耗时");
                    // Delayed cards are requested after the page is rendered, because the loading
                    // state is pushed into their rendered items.
                    postDelayedCardRequests(pageModel);
                    hideError();
                    getPageRenderer().onPageStateChanged(pageState);
                    monitor.setSuccess(true);
                    hasLoaded = true;
                    // With no body cards, layout completion is dispatched here, so timings close
                    // and first-layout callbacks run for an empty page as well.
                    if (pageModel.getBodyCardList().size() == 0) {
                        dispatchOnLayoutCompleted();
                    }
                } catch (Exception e) {
                    ObleVelLogger.logError("handlePageStateChanged", "refresh ui on success, error on handlePageStateChanged", e);
                    monitor.setError("REFRESH_UI_ON_SUCCESS", "error on handlePageStateChanged: " + e.getMessage());
                    // Any rendering error replaces the page with a full error view (a null margin
                    // clears all cards); loading is hidden in finally on both paths.
                    showErrorState(new ObleVelRenderException(e));
                } finally {
                    hideLoading();
                }
            }
            break;
            // A failure of cached data keeps the current monitor and skips the renderer's onError,
            // the error view, hiding loading and layout dispatch. Only a non-cache failure does
            // those.
            case 4: {
                this.pageState = pageState;
                if (!pageState.isCache()) {
                    if (isFirstUsable && !reportedFirstUsable.get() && monitor != null) {
                        pageState.getMonitor().setApmStatus(monitor.getApmStatus());
                        pageState.getMonitor().setTouched(monitor.isTouched());
                        pageState.getMonitor().end("APM 可视状态耗时", monitor.costTime("APM 可视状态耗时"));
                        pageState.getMonitor().setApmRenderPercent(monitor.getApmRenderPercent());
                        pageState.getMonitor().setLayoutPercent(monitor.getLayoutPercent());
                        pageState.getMonitor().end("APM 可交互状态耗时", monitor.costTime("APM 可交互状态耗时"));
                    }
                    monitor = pageState.getMonitor();
                    pageState.startMonitor("布局完成耗时");
                }
                if (!firstLayout) {
                    needOtherLayoutLog = true;
                }
                try {
                    // Logs the underlying cause when there is one; pageState.getError() must not
                    // be null here.
                    ObleVelLogger.logError("handlePageStateChanged", "on error", pageState.getError().getCause() != null ? pageState.getError().getCause() : pageState.getError());
                    if (pageState.getResponse() != null) {
                        ObleVelLogger.debugLog("handlePageStateChanged", "response = " + pageState.getResponse().toString());
                    }

                    applySceneConfig(pageState.getSceneConfigModel());

                    if (!pageState.isCache()) {
                        getPageRenderer().onError(pageState.getError());
                        if (pageState.getError() != null) {
                            ObleVelException pageException = pageState.getError();
                            if (monitor != null) {
                                monitor.setReport(pageException.isReport());
                            }
                        }
                    }

                    if (ObleVelInitializer.getConfig().isDebugEnabled()) {
                        Toast.makeText(getContext(), "数据出错了 " + pageState.getError().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The error view is shown for a live failure if nothing has loaded yet, or if
                    // the current page model was filled from initial data. A page already showing
                    // fetched content keeps it.
                    if (!pageState.isCache() && (!hasLoaded || getPageModel() != null && getPageModel().isInited())) {
                        showErrorState(pageState.getError());
                    }

                    // Every partial item carried by this state is told about the failure.
                    List<RefreshItem> partialStateList = pageState.getRefreshItems();
                    if (partialStateList != null && partialStateList.size() > 0) {
                        for (RefreshItem item : partialStateList) {
                            item.onRefreshFailed(pageState.getError());
                        }
                    }
                } catch (Exception e) {
                    ObleVelLogger.logError("handlePageStateChanged", "refresh ui on error, error on handlePageStateChanged", e);
                    ObleVelException renderError = new ObleVelRenderException(e);
                    getPageRenderer().onError(renderError);
                    // If handling the error itself throws, the renderer gets a render error, which
                    // is shown only when nothing has loaded.
                    if (!hasLoaded) {
                        showErrorState(renderError);
                    }
                } finally {
                    if (!pageState.isCache()) {
                        hideLoading();
                    }
                    // Runs in finally, so timings close and first-layout callbacks run even when
                    // error handling throws.
                    if (!pageState.isCache()) {
                        dispatchOnLayoutCompleted();
                    }
                }
            }
            break;
            // Each item's own onRefreshSuccess runs first. If it returns true or the item forbids
            // default processing, nothing else happens for that item. Otherwise the bound card
            // named by the callback card name handles it, and a missing card is recorded on the
            // monitor as PARTIAL_NOT_FOUND_CARD.
            case 6:
                try {
                    if (pageState.getRefreshItems() != null) {
                        childIndex = 0;
                        monitor = pageState.getMonitor();
                        pageState.startMonitor("子容器布局完成耗时");
                        // A child always queues a follow-up layout report for a partial result; a
                        // root does so only after its first layout.
                        if (!firstLayout || getParentPage() != null) {
                            needOtherLayoutLog = true;
                        }
                        // The child trace opens only while the child's view is attached to a
                        // parent view.
                        if (firstLayout && getParentPage() != null && getView().getParent() != null) {
                            TraceUtil.beginTrace("子容器首次主线程渲染_" + hashCode());
                        }
                        getPageRenderer().onErrorState(pageState);
                        for (RefreshItem item : pageState.getRefreshItems()) {
                            pageState.getMonitor().setPartialType(item.getEventName());
                            pageState.getMonitor().setPartialCardId(item.getCallbackCardName());
                            if (TextUtils.equals(item.getEventName(), "loadMore")) {
                                ObleVelLogger.logErrorMessage("loadmoreCard", getPageName() + " loadmore partial refresh success");
                            }
                            if (item.onRefreshSuccess(pageState) || item.isForbidDefaultProcess()) {
                                continue;
                            }
                            CardComponent targetCard = findCardBinder(item.getCallbackCardName());
                            if (targetCard != null) {
                                monitor.setSuccess(true);
                                targetCard.onRefreshSuccess(pageState, item);
                                continue;
                            }
                            ObleVelLogger.logErrorMessage("ObleVelController", "partial refresh not found card, eventName = " + item.getEventName() + ", callbackCardName = " + item.getCallbackCardName());
                            monitor.setError("PARTIAL_NOT_FOUND_CARD", "partial refresh not found card");
                        }
                    }
                } catch (Exception e) {
                    ObleVelLogger.logError("handlePageStateChanged", "partial refresh success other error", e);
                    if (ObleVelInitializer.getConfig().isDebugEnabled()) {
                        Toast.makeText(getContext(), "出错了 " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Same dispatch order as partial success, but through onRefreshFailed; every item is
            // first reported to the renderer, and a missing card records no monitor error.
            case 7:
                try {
                    if (pageState.getRefreshItems() != null) {
                        childIndex = 0;
                        monitor = pageState.getMonitor();
                        pageState.startMonitor("子容器布局完成耗时");
                        if (!firstLayout || getParentPage() != null) {
                            needOtherLayoutLog = true;
                        }
                        for (RefreshItem item : pageState.getRefreshItems()) {
                            getPageRenderer().onRefreshItemState(this, item, pageState);
                            ObleVelLogger.logError("handlePageStateChanged", "partial refresh error refreshEvent = " + item.getEventName() + ", refreshCard = " + item.getCardName(), pageState.getError());
                            if (TextUtils.equals(item.getEventName(), "loadMore")) {
                                ObleVelLogger.logErrorMessage("loadmoreCard", getPageName() + " loadmore partial refresh error");
                            }
                            pageState.getMonitor().setPartialType(item.getEventName());
                            pageState.getMonitor().setPartialCardId(item.getCallbackCardName());
                            if (item.onRefreshFailed(pageState.getError()) || item.isForbidDefaultProcess()) {
                                continue;
                            }
                            CardComponent targetCard = findCardBinder(item.getCallbackCardName());
                            if (targetCard != null) {
                                targetCard.onRefreshFailed(pageState.getError(), item);
                            }
                        }
                    }
                } catch (Exception e) {
                    ObleVelLogger.logError("handlePageStateChanged", "partial refresh error other error", e);
                    if (ObleVelInitializer.getConfig().isDebugEnabled()) {
                        Toast.makeText(getContext(), "出错了 " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Cancelled items follow the same order: item callback, then bound card, then a
            // PARTIAL_NOT_FOUND_CARD monitor error. The monitor is not replaced for a
            // cancellation.
            case 8:
                if (pageState.getRefreshItems() != null) {
                    for (RefreshItem item : pageState.getRefreshItems()) {
                        ObleVelLogger.infoLog("ObleVelController", "partial refresh isCancel, eventName = " + item.getEventName() + ", callbackCardName = " + item.getCallbackCardName());
                        if (TextUtils.equals(item.getEventName(), "loadMore")) {
                            ObleVelLogger.logErrorMessage("loadmoreCard", getPageName() + " loadmore partial refresh isCancel ");
                            ObleVelLogger.logStream(getPageName(), "partialRefresh", "handlePageStateChanged isCancel eventName = " + item.getEventName());
                        }
                        if (item.onRefreshCancel(pageState) || item.isForbidDefaultProcess()) {
                            continue;
                        }
                        CardComponent cardBinder = findCardBinder(item.getCallbackCardName());
                        if (cardBinder != null) {
                            monitor.setSuccess(true);
                            cardBinder.onRefreshCancel(pageState, item);
                            continue;
                        }
                        ObleVelLogger.logErrorMessage("ObleVelController", "partial refresh cancel not found card, eventName = " + item.getEventName() + ", callbackCardName = " + item.getCallbackCardName());
                        monitor.setError("PARTIAL_NOT_FOUND_CARD", "partial refresh cancel not found card");
                    }
                }
                break;
            // State codes not listed above are ignored.
            default:
                break;
        }
    }

    /**
     * The CardManager is built only on the root, so children forward to it.
     */
    @Override
    public CardManager getPageLifecycle() {
        if (getParentPage() == null) {
            return pageEventHandler;
        }
        return getRootController().getPageLifecycle();
    }

    /**
     * Without a view no listener is added; initPageData and destroy remove it again.
     */
    protected void addLayoutListener() {
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Only mist pages get a MistPageController; on other pages mistController stays null.
     */
    protected void initRenderHelpers() {
        pageEventHandler = new CardManager(this);
        if (isMistPage) {
            mistController = new MistPageController(this);
        }
    }

    /**
     * A renderer registered for the scene id takes precedence; otherwise one is created from the
     * page name.
     */
    protected void initPageRenderer() {
        if ((pageRenderer = ObleVelInitializer.createPageCallbackByName(this, config.getSceneId())) == null) {
            pageRenderer = ObleVelInitializer.createPageCallback(this, config.getPageName());
        }
    }

    /**
     * Roots follow on-page-appear and on-page-disappear and report false after destroy; children
     * ask their parent.
     */
    @Override
    public boolean isPageVisible() {
        if (getParentPage() == null) {
            if (isDestroyed) {
                return false;
            }
            return isPageVisible;
        }
        return getParentPage().isPageVisible();
    }

    /**
     * For a non-mist page that is not active, template loading and pre-rendering start during
     * construction. They use a loading state whose request is marked as a start load and whose
     * load type is realTime. Any failure is logged, and the page still constructs.
     */
    protected void preloadTemplate() {
        if (!isMistPage && !isActive()) {
            try {
                PageRequest pageRequest = new PageRequest(this.pageName);
                pageRequest.setStartLoad(true);
                PageStateModel pageState = PageStateModel.loading(pageRequest);
                pageState.setSceneConfigModel(sceneConfig);
                pageState.setLoadType("realTime");
                loadTask.preLoadTemplateAndRenderMist(pageState, sceneConfig);
            } catch (Throwable e) {
                ObleVelLogger.logError("MainThreadIdelTask", "preLoadTemplateAndRenderMist error", e);
            }
        }
    }

    /**
     * The config's scene name when it is set, otherwise the page name; children use the root's.
     */
    @Override
    public String getSceneName() {
        if (getParentPage() == null) {
            String sceneName = config.getSceneName();
            if (!TextUtils.isEmpty(sceneName)) {
                return sceneName;
            }
            return getPageName();
        }
        return getRootController().getSceneName();
    }

    /**
     * The CardManager from initRenderHelpers is the only subscriber, so this must run after that
     * method.
     */
    protected void initEventDispatcher() {
        List<MessageSubscriber> subscribers = new ArrayList<>();
        CardManager handler = this.pageEventHandler;
        if (handler != null) {
            subscribers.add(handler);
        }
        eventDispatcher = new PageEventBridge(this, subscribers);
    }

    /**
     * Searches this page first, then each ancestor in turn. A page whose model is not built yet
     * returns null without asking its parent.
     */
    @Override
    public CardModel findCardModel(String id) {
        ObleVelLogger.logContextApi("findCardModelById");
        PageModel pageModel = getPageModel();
        if (pageModel == null) {
            return null;
        }
        CardModel cardModel = pageModel.getCardModelById(id);
        if (cardModel != null) {
            return cardModel;
        }
        if (getParentPage() != null) {
            return getParentPage().findCardModel(id);
        }
        return null;
    }

    /**
     * A null item schedules nothing and returns null.
     */
    @Override
    public Disposable schedulePartialRefresh(RefreshItem item) {
        if (item == null) {
            return null;
        }
        ObleVelLogger.logContextApi("schedulePartialRefresh");
        return partialRefresh(Collections.singletonList(item));
    }

    /**
     * True whenever dev tools are disconnected or usable checks are off; otherwise the root's
     * isFirstUsable decides. While it is false, refresh results copy the container biz code to the
     * root's monitor.
     */
    public boolean isFirstUsableReady() {
        if (!ObleVelInitializer.isDevToolsConnected()) {
            return true;
        }
        if (!checkUsable) {
            return true;
        }
        if (getParentPage() == null) {
            return isFirstUsable;
        }
        return ((ObleVelController) getRootController()).isFirstUsableReady();
    }

    /**
     * true tells the container the page has loaded; false tells the CardCallback service, if
     * registered, that a card detached. hideLoading does both.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            viewController.onPageLoaded();
        } else {
            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            if (cardCallback != null) {
                cardCallback.onCardDetach(this);
            }
        }
    }

    /**
     * Returns early without a monitor or once a report has gone out. With no network time, no
     * error code, a scene config not using cache and no initial data, it only logs, leaving the
     * flag unset so a later call can still report. Otherwise the flag is set before committing,
     * and the container-start-to-layout timing is filled in if it is missing.
     */
    public void reportFirstLayoutMonitor() {
        if (monitor == null) {
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "logFirstLayoutMonitor return monitor is null");
            return;
        }
        if (reportedFirstUsable.get()) {
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "logFirstLayoutMonitor return isReportedFirstUsable is true");
            return;
        }
        Monitor initMonitor = ObleVelInitializer.getInitMonitor();
        if (initMonitor != null) {
            monitor.end("App启动到渲染完成耗时", initMonitor.getMonitorItem("初始化总耗时"));
        }
        monitor.log();
        long requestTime = monitor.costTime("网络请求耗时");
        if (requestTime <= 0L && TextUtils.isEmpty(monitor.getErrorCode())
                && getSceneConfig() != null && !getSceneConfig().isUseCache()
                && getPageParams().getInitData() == null) {
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "logFirstLayoutMonitor return requestTime is " + requestTime + ", sceneConfig = " + getSceneConfig() + ", monitor = " + monitor.getMonitorName());
        } else {
            reportedFirstUsable.set(true);
            if (monitor.costTime("容器启动到布局完成") <= 0L) {
                Monitor containerMonitor = ObleVelInitializer.getMonitorOf(getLifecycleOwner());
                monitor.setApmRenderPercent(apmRenderPercent);
                // The layout percent is the total child index over screen height: a total of 960
                // against a height of 1920 gives 0.5.
                monitor.setLayoutPercent(getTotalChildIndex() * 1.0F / getMistContext().getScreenHeight());
                if (containerMonitor != null) {
                    monitor.end("容器启动到布局完成", containerMonitor.getMonitorItem("ObleVelView初始化包含首次渲染总耗时"),
                            "apmRenderPercent " + monitor.getApmRenderPercent() + ", renderPercent "
                                    + monitor.getLayoutPercent());
                }
            }
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "logFirstLayoutMonitor commitPageLoad apmUsableTime = " + monitor.costTime("APM 可交互状态耗时") + ", apmVisibleTime = " + monitor.costTime("APM 可视状态耗时") + ", apmRenderPercent " + monitor.getApmRenderPercent() + ", renderPercent " + monitor.getLayoutPercent());
            MonitorUtil.commitPageLoad(this, monitor, true);
        }
    }

    /**
     * Commits the follow-up layout report queued by needOtherLayoutLog. A root with initial data
     * defers its first attempt through logPending, so its report goes out on the following call. A
     * child closes its partial layout timing and adds its pre-render timing to the parent's
     * monitor.
     */
    public void reportOtherLayoutMonitor() {
        TraceUtil.beginTrace("ObleVelController#logOtherLayoutMonitor");
        try {
            if (!needOtherLayoutLog) {
                return;
            }
            if (getPageParams().getInitData() != null && getParentPage() == null && !logPending) {
                logPending = true;
                return;
            }
            logPending = false;
            needOtherLayoutLog = false;
            if (getParentPage() == null) {
                monitor.end("布局完成耗时");
            } else {
                monitor.end("子容器布局完成耗时");
                getParentPage().getMonitor().addEndMonitorItem(monitor.getMonitorItem("子容器预渲染耗时"), false);
            }
            monitor.log();
            MonitorUtil.commitPageLoad(this, monitor, false);
            // Marks a root with initial data as reported once a report under the realtime-data
            // monitor name has gone out.
            if (!isApmReported && getParentPage() == null
                    && TextUtils.equals(monitor.getMonitorName(), "耗时统计_实时数据")
                    && getPageParams().getInitData() != null) {
                isApmReported = true;
            }
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Root scroll plus the scroll inside the current tab page: 300 px on the root and 120 px in
     * the tab give 420. Both body containers must be RecyclerViewLayoutAdapter. A null current
     * child, or the page itself, adds nothing, and children return their parent's value.
     */
    @Override
    public int getScrollOffset() {
        if (getParentPage() != null) {
            return getParentPage().getScrollOffset();
        }
        int scrollY = ((RecyclerViewLayoutAdapter) getBridge().getBodyContainer()).getTotalScrollY();
        PageHost tabPage = getCurrentChild();
        if (tabPage == null || tabPage == this) {
            return scrollY;
        }
        return scrollY + ((RecyclerViewLayoutAdapter) tabPage.getBridge().getBodyContainer()).getTotalScrollY();
    }

    /**
     * needReload first clears errors, shows loading and resets hasLoaded. A child then reschedules
     * its own refresh item, and a root with initial data reloads from it. Otherwise a plain page
     * refresh runs, or a custom one when eventName is set.
     */
    @Override
    public Disposable loadData(boolean needReload, boolean fresh, String eventName) {
        if (needReload) {
            hideError();
            showLoading();
            hasLoaded = false;
        }
        if (getParentPage() != null) {
            return schedulePartialRefresh(refreshItem);
        }
        if (getPageParams().getInitData() != null) {
            return getPageStateViewModel().startLoadWithInitData(getPageName());
        }
        if (TextUtils.isEmpty(eventName)) {
            return getPageStateViewModel().refreshPage(getPageName(), getPageKey(), fresh);
        }
        return getPageStateViewModel().customRefresh(getPageName(), getPageKey(), fresh, eventName);
    }

    /**
     * An open popup is closed first and consumes the back press. Otherwise on-click-back is posted
     * with a BackHandler that subscribers can mark as intercepted, and its flag becomes the
     * result. A popup error is printed and counts as not intercepted.
     */
    public boolean handleBackPressed() {
        boolean intercepted = false;
        try {
            intercepted = pageManager.closeTopPopup();
        } catch (ObleVelPopupException e) {
            e.printStackTrace();
        }
        if (!intercepted) {
            Map<String, Object> parameters = new HashMap<>();
            BackHandler handler = new BackHandler();
            parameters.put("backHandler", handler);
            getEventBus().post(Message2.ofPageData("on-click-back", parameters));
            intercepted = handler.isIntecepted();
        }
        return intercepted;
    }

    /**
     * Clears the template cache and all cards and signals that the page disappeared, then reloads.
     * A non-mist page goes through refreshWithLoading(true), and a mist page through its
     * controller unless it is destroyed.
     */
    protected void refreshPreview() {
        Toast.makeText(getContext(), "预览模版页面刷新中...", Toast.LENGTH_SHORT).show();
        TemplateLoader.clearCache();
        getBridge().clearAllCards();
        eventDispatcher.onPageDisappear();
        if (!isMistPage) {
            refreshWithLoading(true);
        } else {
            if (isDestroyed) {
                return;
            }
            mistController.reloadPage();
        }
    }

    /**
     * Each item is matched to its bound card. A missing card on an item that allows default
     * processing fails that item, and the whole call returns null with nothing scheduled. Items
     * receive the page's logic id, a parent block, and the card's extend block when they collect
     * one. The parent block comes from the card or, for a child without a card, from its own
     * refresh item.
     */
    public Disposable partialRefresh(List<RefreshItem> itemList) {
        ObleVelLogger.logContextApi("partialRefresh");
        List<RefreshItem> filterList = new ArrayList<>();
        PageHost pageHost = null;
        for (RefreshItem item : itemList) {
            CardComponent targetCard = findCardBinder(item.getCardName());
            item.getCallback();
            if (targetCard == null && !item.isForbidDefaultProcess()) {
                getPageRenderer().onRefreshItemState(this, item, null);
                item.onRefreshFailed(new ObleVelPartialRefreshException(String.format("Not found cardId %s", item.getCardName())));
                return null;
            }
            if (getPageModel() != null && getPageModel().getPageInfo() != null) {
                item.setLogicPageId(getPageModel().getPageInfo().getLogicPageId());
            }

            JSONObject parentBlockItem = item.getParentBlockItem();
            if (parentBlockItem == null) {
                if (targetCard != null) {
                    if (targetCard instanceof ContainerCard) {
                        pageHost = ((ContainerCard) targetCard).getObleVelContext();
                    } else {
                        pageHost = targetCard.getHost();
                    }
                    parentBlockItem = targetCard.getCardModel().getParentBlockItem();
                } else {
                    if (getParentPage() != null) {
                        parentBlockItem = getCurrentRefreshItem().getParentBlockItem();
                    }
                    pageHost = this;
                }
                item.setParentBlockItem(parentBlockItem);
            }
            filterList.add(item);
            if (item.isCollectExtendBlock()) {
                CardModel model = targetCard.getCardModel();
                if (model != null) {
                    item.setExtendBlock(model.getExtendBlock());
                }
            }
        }
        if (filterList.size() == 0) {
            return null;
        }
        // The full list goes to the view model of the host picked for the last item that lacked a
        // parent block, or to this controller's. The host must be an ObleVelController, or the
        // cast throws.
        return ((ObleVelController) (pageHost == null ? this : pageHost)).getPageStateViewModel().partialRefresh(getPageName(), itemList);
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("scrollToPosition");
        viewController.scrollToPosition(position, offset);
    }

    @Override
    public void scrollToCard(String cardId, int offset) {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("scrollToCard");
        viewController.scrollToCard(cardId, offset);
    }

    @Override
    public void smoothScrollToPosition(int position, int duration, int offset) {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("smoothScrollToPosition");
        viewController.smoothScrollToPosition(position, duration, offset);
    }

    /**
     * Any running pre-render is cancelled first. A model that is already pre-rendered, unless
     * ignoreCache is set, just runs the callback and returns null. Otherwise PreRenderTask runs on
     * the work scheduler and delivers on the pre-render executor. Success and error alike end the
     * trace, close the timing, add it to the parent's monitor, run the callback and clear the
     * disposable. A parent page is required, and the method returns null if setup throws.
     */
    public Disposable preRenderChild(PageModel model, boolean withLimit, boolean ignoreCache, Runnable callback) {
        ObleVelLogger.infoLog("PreCreateObleVelView", "preRender child");
        if (preRenderDisposable != null) {
            preRenderDisposable.dispose();
            preRenderDisposable = null;
        }
        if (!ignoreCache && model.isPreRendered()) {
            callback.run();
            return null;
        }
        // The trace is opened and closed through ObleVelLogger.postLog on the same path, so begin
        // and end stay paired.
        ObleVelLogger.postLog(() -> TraceUtil.beginTrace("容器卡片子组件预渲染"));
        final Monitor monitor = new Monitor("容器卡片子组件预渲染");

        try {
            ObleVelLogger.logStream(getPageName(), "realTime", "start preRender child " + hashCode());
            monitor.start("子容器预渲染耗时");
            return preRenderDisposable = new PreRenderTask(this)
                    .setCardLimitEnabled(withLimit)
                    .preRenderPage(model, monitor, true)
                    .doOnSubscribe(disposable -> ObleVelLogger.infoLog("PreRender", "Start PreRender Children"))
                    .subscribeOn(PageSchedulers.getWorkScheduler())
                    .observeOn(PageSchedulers.getPreRenderExecutor())
                    .subscribe(pageModels -> {
                                ObleVelLogger.postLog(Trace::endSection);
                                ObleVelLogger.infoLog("PreRender", "PreRender Children success " + hashCode());
                                ObleVelLogger.logStream(getPageName(), "realTime", "success preRender child");
                                monitor.end("子容器预渲染耗时");
                                monitor.log();
                                getParentPage().getMonitor().addEndMonitorItem(monitor.getMonitorItem("子容器预渲染耗时"), false);
                                callback.run();
                                preRenderDisposable = null;
                            },
                            error -> {
                                ObleVelLogger.postLog(Trace::endSection);
                                ObleVelLogger.logError("PreRender", "PreRender Children error", error);
                                ObleVelLogger.logStream(getPageName(), "realTime", "error preRender child " + hashCode());
                                monitor.end("子容器预渲染耗时");
                                monitor.log();
                                getParentPage().getMonitor().addEndMonitorItem(monitor.getMonitorItem("子容器预渲染耗时"), false);
                                callback.run();
                                preRenderDisposable = null;
                            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Disposable refreshLoad() {
        if (isDestroyed) {
            return null;
        }
        ObleVelLogger.logContextApi("refreshLoad");
        return refreshWithLoading(false);
    }

    /**
     * Hides the loading view in the container and tells the CardCallback service, if present, that
     * the card detached.
     */
    @Override
    public void hideLoading() {
        viewController.onPageLoaded();
        CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
        if (cardCallback != null) {
            cardCallback.onCardDetach(this);
        }
    }

    public Disposable refreshWithLoading(boolean showLoading) {
        if (isDestroyed) {
            return null;
        }
        ObleVelLogger.logContextApi("refreshLoad#needLoading");
        return refresh(showLoading, false);
    }

    /**
     * Ignored after destroy. Even on a child it acts on the root's container, passing animated to
     * setRefreshEnable.
     */
    @Override
    public void closePage(boolean animated) {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("closePage");
        ((ObleVelController) getRootController()).viewController.setRefreshEnable(animated);
    }

    public void refreshPage(PageModel pageModel) {
        ObleVelLogger.infoLog("PreCreateObleVelView", "refreshPage");
        getBridge().refresh(pageModel);
    }

    /**
     * Returns the context when it is an Activity, or its base context when one wrapper level holds
     * an Activity. Otherwise it logs and returns the raw context, so deeper wrapping is not
     * unwrapped.
     */
    @Override
    public Context getContext() {
        Context current = context;
        if (current instanceof Activity) {
            return current;
        }
        if (current instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) current).getBaseContext();
            if (baseContext instanceof Activity) {
                return baseContext;
            }
        }
        ObleVelLogger.logErrorMessage("ObleVelController", "context not Activity or ContextWrapper");
        return context;
    }

    @Override
    public Bundle getExtras() {
        if (parentController == null) {
            return arguments;
        }
        return getRootController().getExtras();
    }

    /**
     * Does nothing while a start load or a pre-render is live. It shows loading if nothing is on
     * screen and starts a limited pre-render for an unrendered non-empty model, whose callback
     * only logs. It then posts refreshPage to the main thread without waiting for the pre-render.
     * There, a non-empty model hides loading and notifies the renderer, while an empty one on
     * first load starts this page's own load through initPageData.
     */
    public void refreshPageWithPreRender(final PageModel pageModel, final boolean firstLoad) {
        if (startLoadDisposable != null && !startLoadDisposable.isDisposed()) {
            ObleVelLogger.infoLog("PreCreateObleVelView", "refreshPageWithPreRender startLoadDisposable is not null ");
            return;
        }
        if (preRenderDisposable != null && !preRenderDisposable.isDisposed()) {
            ObleVelLogger.infoLog("PreCreateObleVelView", "refreshPageWithPreRender preRenderDisposable is not null ");
            ObleVelLogger.logStream(getPageName(), "realTime", "child prerendering return " + hashCode());
            return;
        }
        ObleVelLogger.logStream(getPageName(), "realTime", "child refreshPageWithPreRender " + hashCode());
        if (getPageModel() == null || getPageModel().getBodyCardList().size() == 0) {
            showLoading();
        }
        if (!pageModel.isPreRendered() && pageModel.getBodyCardList().size() > 0) {
            ObleVelLogger.logStream(getPageName(), "realTime", "child needPreRender " + hashCode());
            // The pre-render is skipped when the root has initial data and ControllerUtils is
            // enabled.
            if (getRootController().getPageParams().getInitData() == null || !ControllerUtils.isEnabled()) {
                preRenderChild(pageModel, true, false, () -> {
                    ObleVelLogger.logStream(getPageName(), "realTime", "child prerender end refreshPage " + hashCode());
                });
            }
        }
        ObleVelLogger.infoLog("PreCreateObleVelView", "refreshPageWithPreRender refreshPage");
        ObleVelLogger.logStream(getPageName(), "realTime", "child not prerender refreshPage " + hashCode());
        ViewUtil.runOnMainThread(() -> {
            refreshPage(pageModel);
            if (pageModel != null && pageModel.getBodyCardList().size() > 0) {
                hideLoading();
                getPageRenderer().onPageRefreshed(this, pageModel);
            } else if (firstLoad) {
                initPageData();
            }
        });
    }

    /**
     * Recomputes screen info and optionally shows loading with the margin and params; mist pages
     * then refresh directly. Others send a clone of refreshItem, leaving the stored item
     * untouched. The clone's params are merged so paramsData wins on a shared key: {a:1} with
     * {a:2,b:3} gives {a:2,b:3}. The clone also carries the loading margin and the ignored card
     * ids, which onRefreshSuccess keeps from the old page.
     */
    public Disposable refreshTab(boolean showLoading, JSONObject paramsData, List<String> ignoreCardIds, RectOffset margin) {
        updateMistConfig();
        ObleVelLogger.debugLog("FoldScreen", getPageName() + " refreshTab, screenWidth = " + getMistContext().getScreenWidth());
        if (showLoading) {
            hideError();
            showLoadingView(true, margin, paramsData);
            hasLoaded = false;
        }
        if (isMistPage) {
            mistController.refresh();
            return null;
        }
        JSONObject params;
        if (refreshItem.getParams() != null) {
            params = new JSONObject(refreshItem.getParams());
        } else {
            params = new JSONObject();
        }
        if (paramsData != null) {
            params.putAll(paramsData);
        }
        RefreshItem item = refreshItem.clone();
        item.setParams(params);
        item.setIgnoreRefreshCardIds(ignoreCardIds);
        item.setLoadingAreaMargin(margin);
        return schedulePartialRefresh(item);
    }

    /**
     * Ignored after destroy. A child writes into the root's map, and putAll replaces the values of
     * existing keys.
     */
    @Override
    public void setPageData(Map<String, Object> pageData) {
        if (isDestroyed) {
            return;
        }
        if (getParentPage() == null) {
            this.pageData.putAll(pageData);
        } else {
            getRootController().setPageData(pageData);
        }
    }

    /**
     * Unregistering first keeps a second call from registering the receiver twice; only a root
     * with debug enabled in its config registers.
     */
    protected void registerReceiver() {
        unregisterReceiver();
        if (ObleVelInitializer.getConfig().isDebugEnabled() && getParentPage() == null) {
            IntentFilter filter = new IntentFilter("com.alipay.lorrezo.mist.update");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pageUpdateReceiver, filter);
        }
    }

    /**
     * Returns the page bound to the currently selected child of the first "tab" card, if any; a
     * page without tabs (a child page, or one not loaded yet) is its own current child.
     */
    @Override
    public PageHost getCurrentChild() {
        if (getParentPage() != null) {
            return this;
        }
        PageModel pageModel = getPageModel();
        if (pageModel == null) {
            return this;
        }
        // A null child or a non-container child yields null; an index outside the child list, this page.
        CardModel tabCardModel = pageModel.getBodyFirstCardModelByType("tab");
        if (tabCardModel != null && tabCardModel.getChildCardList() != null) {
            int currentChildIndex = tabCardModel.getCurrentChildIndex();
            if (currentChildIndex >= 0 && currentChildIndex < tabCardModel.getChildCardList().size()) {
                CardModel childCardModel = (CardModel) tabCardModel.getChildCardList().get(currentChildIndex);
                if (childCardModel == null) {
                    return null;
                }
                CardComponent bindCard = childCardModel.getBindCard();
                if (!(bindCard instanceof ContainerCard)) {
                    return null;
                }
                return ((ContainerCard) bindCard).getObleVelContext();
            }
        }
        return this;
    }

    /**
     * Making this controller the callback routes the item's results to onRefreshSuccess,
     * onRefreshFailed and onRefreshCancel here.
     */
    public ObleVelController setRefreshItem(RefreshItem item) {
        refreshItem = item;
        item.setCallback(this);
        return this;
    }

    /**
     * The body container must be a RecyclerViewLayoutAdapter; its sticky manager, when present,
     * re-reads the sticky state of the cards.
     */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        RecyclerViewLayoutAdapter adapter = (RecyclerViewLayoutAdapter) getBridge().getBodyContainer();
        if (adapter.getStickyManager() != null) {
            adapter.getStickyManager().updateCardStickyState();
        }
    }

    /**
     * Without a margin the error fills the page and all cards are cleared; with a margin it covers
     * only that area and the cards stay.
     */
    public void showError(ObleVelException e, RectOffset margin) {
        viewController.showError(e, margin);
        if (margin == null) {
            pageManager.clearAllCards();
        }
    }

    /**
     * Root only: the renderer's onEmpty is called when the lifecycle owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onEmpty();
    }

    /**
     * Root only: the renderer's onLoadFinished runs, then on-page-disappear is posted, which
     * onMessage turns into isPageVisible = false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onLoadFinished();
        getEventBus().post(Message2.ofPage("on-page-disappear"));
    }

    @Override
    public boolean onRefreshFailed(Throwable e, RefreshItem refreshItem) {
        ObleVelLogger.logError("PreCreateObleVelView", "onRefreshFailed", e);
        // While usable is not ready, this monitor's container biz code is copied to the root's
        // monitor.
        if (monitor != null && !isFirstUsableReady()) {
            getRootController().getMonitor().setContainerBizCode(monitor.getContainerBizCode());
        }
        pageState = null;
        hideLoading();
        if (!hasLoaded) {
            // The failed item is kept so the next refresh(true) retries it with its own loading
            // margin and params. Only a page with nothing loaded shows the error, and e must be an
            // ObleVelException or the cast throws.
            pendingRefreshItem = refreshItem.clone();
            showError((ObleVelException) e, refreshItem.getLoadingAreaMargin());
        }
        return true;
    }

    /**
     * The result is accepted only when its page model has body or popup cards and the first card
     * is a container; for refreshPopup that is the first popup card. Otherwise the item state goes
     * to the renderer and loading is hidden. If nothing has loaded, an error is shown with the
     * item's margin and a clone is kept for retry. Exceptions take the same route with a render
     * error, and the method always returns true.
     */
    @Override
    public boolean onRefreshSuccess(PageStateModel pageState, RefreshItem refreshItem) {
        ObleVelLogger.infoLog("PreCreateObleVelView", "onRefreshSuccess");
        this.pageState = pageState;
        this.pendingRefreshItem = null;

        try {
            if (pageState != null &&
                    pageState.getPageModel() != null &&
                    ((pageState.getPageModel().getBodyCardList() != null && pageState.getPageModel().getBodyCardList().size() > 0) ||
                            (pageState.getPageModel().getPopupCardList() != null && pageState.getPageModel().getPopupCardList().size() > 0))) {
                if (monitor != null && !isFirstUsableReady()) {
                    getRootController().getMonitor().setContainerBizCode(monitor.getContainerBizCode());
                }
                CardModel sourceCardModel = null;
                if (getPageModel() != null) {
                    sourceCardModel = getPageModel().getSourceCardModel();
                }
                CardModel cardModel;
                if (TextUtils.equals(refreshItem.getEventName(), "refreshPopup")) {
                    cardModel = (CardModel) pageState.getPageModel().getPopupCardList().get(0);
                } else {
                    cardModel = (CardModel) pageState.getPageModel().getBodyCardList().get(0);
                }
                if (cardModel != null && TextUtils.equals(cardModel.getType(), "container")) {
                    // Without a source card this page simply shows the container's converted page
                    // model.
                    if (sourceCardModel == null) {
                        PageModel newPageModel = cardModel.getConvertedPageModel();
                        ObleVelLogger.logStream(getPageName(), pageState.getLoadType(), "onRefreshSuccess success refreshPage");
                        refreshPage(newPageModel);
                        tabRefreshData = Collections.singletonMap("pageModel", newPageModel);
                        monitor.setSuccess(true);
                        hideLoading();
                        getPageRenderer().onPageRefreshed(this, newPageModel);
                    } else {
                        List<String> ignoreCardIds = refreshItem.getIgnoreRefreshCardIds();
                        if (ignoreCardIds != null) {
                            // keep ignored cards from the old page in the new page
                            for (String ignoreCardId : ignoreCardIds) {
                                // For each ignored id present in both the old layout and the new
                                // page, the old card model takes over the new one's slot in the
                                // new layout list and in the container's child list. It also takes
                                // the new card's parent card and the new page, and is marked
                                // reused, while the new card's render result is cleared. Ids
                                // missing on either side are skipped.
                                PageModel oldPageModel = sourceCardModel.getConvertedPageModel();
                                CardModel oldCardModel = oldPageModel.getCardModelById(ignoreCardId);
                                if (oldCardModel == null) {
                                    continue;
                                }
                                List<CardModel> oldCardModels = oldPageModel.getLayoutListByCardModel(oldCardModel);
                                if (oldCardModels == null || oldCardModels.indexOf(oldCardModel) == -1) {
                                    continue;
                                }
                                PageModel newPageModel = cardModel.getConvertedPageModel();
                                CardModel newCardModel = newPageModel.getCardModelById(oldCardModel.getId());
                                if (newCardModel == null) {
                                    continue;
                                }
                                List<CardModel> newCardModels = newPageModel.getLayoutListByPositionType(newCardModel.getPositionType());
                                int newIndex = newCardModels.indexOf(newCardModel);
                                if (newIndex == -1) {
                                    continue;
                                }
                                newCardModel.setRenderResult(null);
                                oldCardModel.setParentCard(newCardModel.getParentCard());
                                oldCardModel.setParentPage(newPageModel);
                                oldCardModel.setReused(true);
                                newCardModels.set(newIndex, oldCardModel);
                                int childCardIndex = cardModel.getChildCardList().indexOf(newCardModel);
                                if (childCardIndex == -1) {
                                    continue;
                                }
                                cardModel.getChildCardList().set(childCardIndex, oldCardModel);
                            }
                        }
                        // The source card takes the new children and converted model, so the next
                        // refresh keeps cards from this result.
                        sourceCardModel.setChildCardList(cardModel.getChildCardList());
                        PageModel newPageModel = cardModel.getConvertedPageModel();
                        sourceCardModel.setConvertedPageModel(newPageModel);
                        ObleVelLogger.logStream(getPageName(), pageState.getLoadType(), "onRefreshSuccess success refreshPage");
                        refreshPage(newPageModel);
                        tabRefreshData = Collections.singletonMap("pageModel", newPageModel);
                        monitor.setSuccess(true);
                        hideLoading();
                        getPageRenderer().onPageRefreshed(this, newPageModel);
                    }
                    hasLoaded = true;
                    return true;
                } else if (monitor != null) {
                    monitor.setError("REFRESH_TAB_NOT_FOUND_CONTAINER", "not found container cardModel");
                }
            }
            getPageRenderer().onRefreshItemState(this, refreshItem, pageState);
            hideLoading();
            if (!hasLoaded) {
                pendingRefreshItem = refreshItem.clone();
                showError(new ObleVelException("refreshTab data is empty"), refreshItem.getLoadingAreaMargin());
            }
            return true;
        } catch (Exception e) {
            if (monitor != null && !isFirstUsableReady()) {
                getRootController().getMonitor().setContainerBizCode(monitor.getContainerBizCode());
            }
            getPageRenderer().onRefreshItemState(this, refreshItem, pageState);
            hideLoading();
            if (!hasLoaded) {
                pendingRefreshItem = refreshItem.clone();
                showError(new ObleVelRenderException("refreshTab data error", e), refreshItem.getLoadingAreaMargin());
            }
            return true;
        } finally {
            // Closes one trace section on every path, including the early return and the exception
            // path.
            TraceUtil.endTrace();
        }
    }

    /**
     * Root only: the renderer's onRefresh runs, then on-page-appear is posted, which sets
     * isPageVisible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (getParentPage() != null) {
            return;
        }
        getPageRenderer().onRefresh();
        getEventBus().post(Message2.ofPage("on-page-appear"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        if (getParentPage() != null) {
            return;
        }
        isStarted = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        if (getParentPage() != null) {
            return;
        }
        isStarted = false;
    }

    /**
     * Reads the root's page data, cast to whatever type the caller expects; children forward to
     * the root.
     */
    @Override
    public <T> T getAttr(String key) {
        if (getParentPage() == null) {
            try {
                return (T) pageData.get(key);
            } catch (ClassCastException e) {
                e.printStackTrace();
                return null;
            }
        }
        return getRootController().getAttr(key);
    }

    /**
     * Ignored after destroy; a child stores the value on the root.
     */
    public void putExtra(String key, Object value) {
        if (isDestroyed) {
            return;
        }
        if (getParentPage() == null) {
            this.extraData.put(key, value);
        } else {
            ((ObleVelController) getRootController()).putExtra(key, value);
        }
    }

    /**
     * Showing renders the given data in the container within the margin. Hiding sends the
     * CardCallback service, if present, a card update with null data; setLoading(false) takes this
     * path.
     */
    public void showLoadingView(boolean show, RectOffset margin, Map<String, Object> pageData) {
        if (show) {
            viewController.renderData(pageData, margin);
        } else {
            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            if (cardCallback != null) {
                cardCallback.onCardUpdate(this, null);
            }
        }
    }

    /**
     * No-op after destroy; renderCard may throw ObleVelCardNotFoundException, which is passed on
     * to the caller.
     */
    public void scrollToCardItem(String cardId, int index, int offset) throws ObleVelCardNotFoundException {
        if (isDestroyed) {
            return;
        }
        viewController.renderCard(cardId, index, offset);
    }

    /**
     * Children take the root's engine, since only the root creates one.
     */
    @Override
    public com.lorrezo.android.mist.api.ScreenInfo getMistContext() {
        if (parentController == null) {
            return mistEngine;
        }
        return getRootController().getMistContext();
    }

    /**
     * Starts a page's data once its view exists, and it also stops visible-height tracking. Mist
     * pages load through their controller and stop there. Others first render any initial model at
     * once, from the config or parsed from init data when enabled, then begin loading. A root with
     * loading enabled calls startLoad, one with only init data calls startLoadWithInitData, and a
     * child calls startLoadChild with its refresh item.
     */
    public void initPageData() {
        if (isDestroyed) {
            return;
        }
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        if (isMistPage) {
            mistController.startLoad();
            return;
        }
        PageModel initPageModel = this.cachedPageModel;
        if (initPageModel != null) {
            initPageModel.setInited(true);
            (monitor = new Monitor("初始化 PageModel 数据")).setSceneName(getPageName());
            monitor.setDataType("initPageModel");
        } else if (getPageParams().isEnabled() && getPageParams().getInitData() != null) {
            PageStateModel pageState = PageStateModel.loading(getPageName(), pageData);
            pageState.setSceneConfigModel(getSceneConfig());
            pageState.setLoadType("initPageData");
            pageState.setResponse(Response.success("InitData", getPageParams().getInitData()));
            monitor = pageState.getMonitor();
            ParseDataTask parseDataTask = new ParseDataTask(this);
            try {
                parseDataTask.apply(pageState);
                // A parse failure is logged and leaves cachedPageModel null, so nothing is
                // rendered from init data.
                cachedPageModel = pageState.getPageModel();
            } catch (Throwable e) {
                ObleVelLogger.logError("StartLoad", "init page data error", e);
            }
        }
        if (cachedPageModel != null) {
            hideLoading();
            PageModel model = cachedPageModel;
            // Cards are bound before refreshPage renders the model.
            PreCreateCardTask.bindCards(this, true, null, model, model.getAllCardModelList());
            refreshPage(cachedPageModel);
            // Cleared so the initial model is rendered only once.
            cachedPageModel = null;
            hasLoaded = true;
        }
        if (getParentPage() == null) {
            if (getPageParams().isEnabled()) {
                startLoadDisposable = getPageStateViewModel().startLoad(getPageName(), getPageKey());
            } else if (getPageParams().getInitData() != null) {
                startLoadDisposable = getPageStateViewModel().startLoadWithInitData(getPageName());
            }
        } else {
            startLoadChild(refreshItem);
        }
    }

    @Override
    public void setScrollVerticallyEnable(boolean scrollVerticallyEnable) {
        if (isDestroyed) {
            return;
        }
        viewController.setScrollVerticallyEnable(scrollVerticallyEnable);
    }

    @Override
    public void stopPullToRefresh() {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("stopPullToRefresh");
        viewController.stopPullToRefresh();
    }

    /**
     * Starts only when the page is not destroyed and no start load is live. This controller
     * becomes the item's callback, so the results come back here.
     */
    public void startLoadChild(RefreshItem item) {
        if (!isDestroyed) {
            if (startLoadDisposable == null || startLoadDisposable.isDisposed()) {
                TraceUtil.beginTrace("初始化子容器数据");
                ObleVelLogger.infoLog("PreCreateObleVelView", "startLoad");
                showLoading();
                item.setCallback(this);
                startLoadDisposable = schedulePartialRefresh(item);
                return;
            }
        }
        ObleVelLogger.infoLog("PreCreateObleVelView", "startLoadDisposable not null");
    }

    /**
     * Children use their parent's config, which resolves up to the root's.
     */
    @Override
    public SceneConfigModel getSceneConfig() {
        if (getParentPage() == null) {
            return sceneConfig;
        }
        return getParentPage().getSceneConfig();
    }

    /**
     * Runs only once. It removes the layout listener, then sets the flag so late callbacks return
     * early, and disposes running loads. It detaches from the parent and destroys the children and
     * the page manager. Root-only cleanup follows, then the event bus, login listener, receiver
     * and context registration are released.
     */
    public void destroy() {
        if (isDestroyed) {
            return;
        }
        ObleVelLogger.logContextApi("destroy");
        ObleVelLogger.debugLog("watchDestroy", "ObleVelController destroy ");
        if (getView() != null && getView().getViewTreeObserver().isAlive()) {
            ObleVelLogger.infoLog("watchDestroy", "ObleVelController remove onGlobalLayoutListener ");
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        isDestroyed = true;

        if (preRenderDisposable != null && !preRenderDisposable.isDisposed()) {
            preRenderDisposable.dispose();
            preRenderDisposable = null;
        }
        if (startLoadDisposable != null && !startLoadDisposable.isDisposed()) {
            startLoadDisposable.dispose();
        }
        // A child leaves its parent's list and calls the renderer's onPageCreate with itself; a
        // root calls onPageDestroy instead.
        PageHost parent = this.parentController;
        if (parent != null) {
            ((ObleVelController) parent).removeChildController(this);
            getPageRenderer().onPageCreate(this);
        } else {
            getPageRenderer().onPageDestroy(this);
        }
        // Iterates over a copy, because each child's destroy removes that child from this list.
        for (Iterator<PageHost> iterator = new ArrayList<>(childControllers).iterator(); iterator.hasNext(); ) {
            PageHost childController = iterator.next();
            ((ObleVelController) childController).destroy();
        }
        childControllers.clear();

        pageManager.destroy();

        if (getParentPage() == null) {
            // Posted before eventBus.clear, so subscribers still receive it.
            eventBus.post(Message2.ofPage("onDestroyCalled"));
            if (eventDispatcher != null) {
                eventDispatcher.destroy();
            }
            if (pageEventHandler != null) {
                pageEventHandler.resetService();
            }
        }
        eventBus.clear();
        unregisterLoginListener();
        unregisterReceiver();

        ObleVelInitializer.unregisterContext(this);

        // getExtra does not check isDestroyed, so the load-more card stored under this key is
        // still found and destroyed.
        CardModel loadMoreCard = (CardModel) getExtra("key_loadmore_card" + hashCode());
        if (loadMoreCard != null && loadMoreCard.getBindCard() != null) {
            loadMoreCard.getBindCard().destroy();
        }
    }

    /**
     * Visibility events come from this page's own bus, while login and logout come from the data
     * store.
     */
    @Override
    public void onMessage(PageHost host, Message2 message) {
        String eventName = message.getType();
        switch (eventName) {
            case "on-page-disappear":
                isPageVisible = false;
                break;
            case "on-logout":
            case "on-login":
                // A login change reloads a root page that is not hidden, showing a full loading
                // view.
                if (getParentPage() == null && !getPageParams().isHidden()) {
                    refreshWithLoading(true);
                    showLoading();
                }
                break;
            case "on-page-appear":
                isPageVisible = true;
                break;
            default:
                break;
        }
    }

    /**
     * Called once cards are laid out, and directly for empty or failed pages. A child first posts
     * its visible height, then any pending tab-refresh event goes out and the renderer is
     * notified. It then closes timings and tries first-usable reporting, and on the first layout
     * it runs the first-layout callbacks. Every trace opened here is closed in finally.
     */
    public void dispatchOnLayoutCompleted() {
        TraceUtil.beginTrace("ObleVelController#dispatchOnLayoutCompleted");
        try {
            if (getParentPage() != null) {
                notifyVisibleHeightChanged();
                ObleVelLogger.debugLog("UIThreadTaskWatcher", "dispatchOnLayoutCompleted tabIndex = " + getTabIndex() + ", hashCode = " + hashCode() + ", isFirstLayout = " + firstLayout);
            }
            if (tabRefreshData != null) {
                getEventBus().post(Message2.ofPageData("on-tab-refreshed", tabRefreshData));
                tabRefreshData = null;
            }

            ObleVelLogger.logStream(getPageName(), "realTime", (getParentPage() == null ? "parent" : "child") + " onLayoutCompleted " + hashCode());
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnLayoutCompleted");
            TraceUtil.beginTrace("ObleVelController#callbackLayoutCompleted");
            // A root gets onLoadStart from the renderer; a child gets onPageHide.
            if (getParentPage() == null) {
                getPageRenderer().onLoadStart();
            } else {
                getPageRenderer().onPageHide(this);
            }
            TraceUtil.endTrace();

            // An EmptyMonitor means no state has arrived yet, so no timing is closed.
            if (monitor != null && !(monitor instanceof EmptyMonitor)) {
                // Later layouts only check APM and send the queued follow-up report; the return
                // still passes through finally.
                if (!firstLayout) {
                    ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnLayoutCompleted not firstLayout");
                    checkApmReport();
                    reportOtherLayoutMonitor();
                    return;
                }
                needOtherLayoutLog = false;
                if (getParentPage() == null) {
                    monitor.end("布局完成耗时");
                    // Ends the first-render trace that handlePageState opened.
                    TraceUtil.endTrace();
                } else {
                    monitor.end("子容器布局完成耗时");
                    getParentPage().getMonitor().addEndMonitorItem(monitor.getMonitorItem("子容器预渲染耗时"), false);
                    TraceUtil.endTrace();
                }
                Monitor containerMonitor = ObleVelInitializer.getMonitorOf(getLifecycleOwner());
                monitor.setApmRenderPercent(apmRenderPercent);
                monitor.setLayoutPercent(getTotalChildIndex() * 1.0F / getMistContext().getScreenHeight());
                if (containerMonitor != null) {
                    monitor.end("容器启动到布局完成", containerMonitor.getMonitorItem("ObleVelView初始化包含首次渲染总耗时"),
                            "apmRenderPercent " + monitor.getApmRenderPercent() + ", renderPercent "
                                    + monitor.getLayoutPercent());
                }
                checkApmReport();
                MonitorUtil.commitPageLoad(this, monitor, false);
            }
            // With dev tools disconnected and no initial data, the first layout is reported at
            // once, without waiting for usable.
            if (!ObleVelInitializer.isDevToolsConnected() && getPageParams().getInitData() == null) {
                reportFirstLayoutMonitor();
            }
            // With initial data on the root, a child's layout triggers its parent's first report,
            // and any follow-up report the parent deferred through logPending.
            if (getRootController().getPageParams().getInitData() != null) {
                ObleVelInitializer.getMonitorOf(getLifecycleOwner());
                if (getParentPage() != null) {
                    ((ObleVelController) getParentPage()).reportFirstLayoutMonitor();
                    if (((ObleVelController) getParentPage()).logPending) {
                        ((ObleVelController) getParentPage()).reportOtherLayoutMonitor();
                    }
                }
            }
            // First-layout callbacks run once. A root calls the renderer's onPageStart, signals
            // page appear to the event dispatcher and tells the loader, if one is set and the page
            // has a name. A child calls the renderer's onPageDestroy.
            if (firstLayout) {
                firstLayout = false;
                TraceUtil.beginTrace("ObleVelController#callbackFirstLayoutCompleted");
                if (getParentPage() == null) {
                    getPageRenderer().onPageStart();
                    if (eventDispatcher != null) {
                        eventDispatcher.onPageAppear();
                    }
                    if (ObleVelInitializer.loader != null && !TextUtils.isEmpty(this.pageName)) {
                        ObleVelInitializer.loader.onFirstLayout(lifecycleOwner, null);
                    }
                } else {
                    getPageRenderer().onPageDestroy(this);
                }
                TraceUtil.endTrace();
            }
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * Mirrors the condition in registerReceiver, so removal is attempted only where registration
     * happened.
     */
    protected void unregisterReceiver() {
        if (ObleVelInitializer.getConfig().isDebugEnabled() && getParentPage() == null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pageUpdateReceiver);
        }
    }

    /**
     * Marks the page usable, cancels the 5000 ms timeout and posts on-first-usable. Mist pages
     * forward time and status to their controller. Others record APM status, the touch flag and
     * usable time on the monitor, then try the first-layout report.
     */
    public void dispatchOnUsable(long time, int status) {
        ObleVelLogger.logStream(getPageName(), "realTime", "dispatchOnUsable " + time + ", status = " + status);
        ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnUsable time = " + time);
        isFirstUsable = true;
        ViewUtil.mainHandler.removeCallbacks(usableTimeoutTask);
        eventBus.post(Message2.ofPageData("on-first-usable", null));
        if (isMistPage()) {
            mistController.updateOffset(time, status);
            return;
        }
        if (monitor != null) {
            ObleVelLogger.debugLog("APMReport_" + getPageName(), "dispatchOnUsable monitor not null, monitor = " + monitor.getMonitorName());
            monitor.setApmStatus(status);
            monitor.setTouched(touched);
            monitor.end("APM 可交互状态耗时", time);
        }
        reportFirstLayoutMonitor();
    }

    /**
     * Only a root has an engine. Options and screen height are re-read from the current context
     * before each refresh, so a changed screen size is used, and content height is reset to screen
     * height.
     */
    public void updateMistConfig() {
        com.lorrezo.android.mist.api.ScreenInfo engine = mistEngine;
        if (engine != null) {
            engine.initWithOptions(getContext(), ObleVelInitializer.getConfig().getParams());
            mistEngine.setScreenHeight(ViewUtil.getScreenHeight(getContext()));
            com.lorrezo.android.mist.api.ScreenInfo current = mistEngine;
            current.setContentHeight(current.getScreenHeight());
        }
    }

    /**
     * With showLoading it clears the error and resets hasLoaded. Loading is shown over the pending
     * item's margin and params if a refresh failed before, else as a plain loading view. Mist
     * pages then refresh directly, and a child reschedules the failed item if any, else its own. A
     * root with initial data reloads from it unless alwaysRequest is set; otherwise a full page
     * refresh runs with fresh.
     */
    @Override
    public Disposable refresh(boolean showLoading, boolean fresh) {
        updateMistConfig();
        ObleVelLogger.debugLog("FoldScreen", getPageName() + " refreshLoad, screenWidth = " + getMistContext().getScreenWidth());
        if (showLoading) {
            hideError();
            RefreshItem item = pendingRefreshItem;
            if (item == null) {
                showLoading();
            } else {
                showLoadingView(true, item.getLoadingAreaMargin(), pendingRefreshItem.getParams());
            }
            hasLoaded = false;
        }
        if (isMistPage) {
            mistController.refresh();
            return null;
        }
        if (getParentPage() != null) {
            RefreshItem item = pendingRefreshItem;
            if (item != null) {
                return schedulePartialRefresh(item);
            }
            return schedulePartialRefresh(refreshItem);
        }
        if (getPageParams().getInitData() != null && !getPageParams().isAlwaysRequest()) {
            return getPageStateViewModel().startLoadWithInitData(getPageName());
        }
        return getPageStateViewModel().refreshPage(getPageName(), getPageKey(), fresh);
    }

    /**
     * Arms the usable timeout: if dispatchOnUsable does not arrive within 5000 ms,
     * usableTimeoutTask marks the page usable. Non-mist pages record the visible time together
     * with the render and layout percents.
     */
    public void dispatchOnVisible(long time) {
        ObleVelLogger.logStream(getPageName(), "realTime", "dispatchOnVisible " + time);
        visibleFlag = true;
        ViewUtil.mainHandler.postDelayed(usableTimeoutTask, 5000L);
        if (isMistPage()) {
            mistController.updateTime(time);
            return;
        }
        Monitor current = monitor;
        if (current != null) {
            current.setApmRenderPercent(apmRenderPercent);
            monitor.setLayoutPercent(getTotalChildIndex() * 1.0F / getMistContext().getScreenHeight());
            monitor.end("APM 可视状态耗时", time,
                    "apmRenderPercent " + monitor.getApmRenderPercent() + ", renderPercent " + monitor.getLayoutPercent());
        }
        visibleFlag = true;
    }

    /**
     * Repeats the height step of updateMistConfig, but measures the screen with the given context
     * and keeps the current options.
     */
    public void updateMistContext(Context context) {
        com.lorrezo.android.mist.api.ScreenInfo engine = mistEngine;
        if (engine != null) {
            engine.setScreenHeight(ViewUtil.getScreenHeight(context));
            com.lorrezo.android.mist.api.ScreenInfo current = mistEngine;
            current.setContentHeight(current.getScreenHeight());
        }
    }

    /**
     * Moves this observer from the old lifecycle to the new owner's. A mist controller is
     * unregistered before the swap and registered again after it.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        MistPageController controller = this.mistController;
        if (controller != null) {
            controller.unregisterLifecycle();
        }
        lifecycle.removeObserver(this);
        this.lifecycleOwner = owner;
        (lifecycle = owner.getLifecycle()).addObserver(this);
        MistPageController current = this.mistController;
        if (current != null) {
            current.registerLifecycle();
        }
    }

    /**
     * For mist pages the percent is also passed to the mist controller.
     */
    public void setApmRenderPercent(float percent) {
        apmRenderPercent = percent;
        if (isMistPage()) {
            mistController.updateScale(percent);
        }
    }

    /**
     * Converts the stored pixel height to dp and posts it on the bus under the key visibleHeight.
     */
    private void notifyVisibleHeightChanged() {
        getEventBus().post(Message2.ofPageData("on-childPage-visibleHeight-change",
                Collections.singletonMap("visibleHeight", ViewUtil.pxToDp(visibleHeight))));
    }

    @Override
    public MessageCenter getEventBus() {
        return eventBus;
    }

    @Override
    public PageManager getBridge() {
        return pageManager;
    }

    @Override
    public PageHost getParentPage() {
        return parentController;
    }

    @Override
    public boolean isActive() {
        return getPageParams().isActive();
    }

    public DefaultTemplateTask getLoadTask() {
        return loadTask;
    }

    public String getPageKey() {
        return pageKey;
    }

    @Override
    public PageCallback getPageRenderer() {
        return pageRenderer;
    }

    public RefreshItem getCurrentRefreshItem() {
        return refreshItem;
    }

    @Override
    public void showErrorState(ObleVelException e) {
        showError(e, null);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    /** The key the page's log lines are filed under: its scene. */
    @Override
    public String getBizId() {
        return getSceneName();
    }

    public boolean isApmReported() {
        return isApmReported;
    }

    public boolean isPreCreated() {
        return preCreated;
    }

    @Override
    public boolean isPreviewMode() {
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        showLoadingView(loading, null, null);
    }

    @Override
    public Monitor getMonitor() {
        return monitor;
    }

    @Override
    public void hideError() {
        viewController.startRefresh();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public View getView() {
        return viewController.getContainerView();
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    @Override
    public <T> T getGlobal(String key) {
        return (T) globalData.get(key);
    }

    @Override
    public void smoothScrollTo(int position) {
        smoothScrollWithOffset(position, -1);
    }

    void removeChildController(PageHost child) {
        childControllers.remove(child);
    }

    @Override
    public PageHost getRootController() {
        return findRootController(this);
    }

    @Override
    public void putGlobals(Map<String, Object> values) {
        globalData.putAll(values);
    }

    void addChildController(PageHost child) {
        childControllers.add(child);
    }

    @Override
    public boolean onRefreshCancel(PageStateModel pageStateModel, RefreshItem refreshItem) {
        ObleVelLogger.logErrorMessage("PreCreateObleVelView", "onRefreshCancel");
        return true;
    }

    @Override
    public List<PageHost> getChildControllers() {
        return childControllers;
    }

    public void putGlobal(String key, Object value) {
        globalData.put(key, value);
    }

    @Override
    public PageParams getPageParams() {
        return config;
    }

    /**
     * Called as content renders; the total is reset to 0 when a new success or partial state
     * arrives.
     */
    public void addChildIndex(int count) {
        childIndex += count;
    }

    public void smoothScrollWithOffset(int position, int offset) {
        smoothScrollToPosition(position, offset, 0);
    }

    @Override
    public Map<String, Object> getGlobalData() {
        return globalData;
    }

    @Override
    public PageStateModel getPageState() {
        return pageState;
    }

    @Override
    public void scrollTo(int position) {
        scrollToPosition(position, 0);
    }

    /** True once the page has become usable (first usable reported or timed out). */
    public boolean isPageUsable() {
        return isFirstUsable;
    }

    /** Pages opened with page_need_apm report when they become usable. */
    public boolean isPageMonitored() {
        return checkUsable;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /** True while a page that reads its scene config from its own package has none yet. */
    public boolean isSceneConfigPending() {
        return sceneConfig == null && isActive();
    }

    /**
     * Only the fact that a touch happened is kept; the event itself is not read.
     */
    public void dispatchOnTouch(MotionEvent event) {
        touched = true;
    }

    @Override
    public boolean isMistPage() {
        return isMistPage;
    }

    /**
     * A null value leaves pull-to-refresh settings as they are.
     */
    public void setPullToRefresh(SceneConfigModel.PullToRefresh refresh) {
        if (refresh == null) {
            return;
        }
        viewController.applyScenePullToRefresh(refresh);
    }
}
