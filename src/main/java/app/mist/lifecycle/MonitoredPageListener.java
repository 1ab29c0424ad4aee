/*
 * Turns page lifecycle callbacks into timing metrics and monitoring reports, and forwards each
 * callback to the wrapped page callback. Each stage callback closes the timer its predecessor
 * opened and opens the next one. Together they form one chain that runs from package load, through
 * the first setState render, to layoutCompletedTime. Two shared flags stop the chain: finished is
 * set once, by the first error or the first-screen report, and layoutCompleted stops the setState
 * timers after the first screen. onPageAppear has to run before the rest because it supplies the
 * page and monitor they use, and every setState render is also watched by a RenderWatchdog posted
 * with a five second delay.
 */
package app.mist.lifecycle;

import android.os.SystemClock;

import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import app.log6.ObleVelLogger;
import app.log6.MistPageMonitorUtil;
import me.ele.android.oblevel.ObleVelBuilder;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.exception.ObleVelAsyncDownloadException;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelFreshResLoadError;
import me.ele.android.oblevel.exception.ObleVelSyncDownloadException;
import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * Most overrides forward to getPageCallback() when it is non-null and only then do their own
 * bookkeeping, so the wrapped callback keeps receiving events after monitoring has finished; the
 * container-level overrides call super instead.
 */
public class MonitoredPageListener extends LifeCycleWrapper<RenderCallback> implements RenderCallback {
    /**
     * Set only when an enabled setState render completes while not finished; reportFirstScreen
     * acts only while it is true and clears it afterwards, and reportError clears it so no
     * first-screen report follows a failure.
     */
    private boolean layoutPending = false;

    /**
     * Set once, by reportError or reportFirstScreen, and never cleared here; afterwards the timers
     * guarded by it stop, but forwarding, logging and package commits continue.
     */
    private boolean finished = false;

    /**
     * Counts onMistRendered calls made before finished; it is stored on the monitor as
     * setStateCount and passed to every commitPageLoad.
     */
    private int setStateCount;
    /**
     * Taken from the page model at the enabled setState render; when true the first-screen report
     * waits for onPageHide instead of onLoadStart.
     */
    private boolean hasTabChildren = false;

    /**
     * The monitor is logged with log(true) only once both are set, so whichever of
     * reportFirstScreen and onScrollProgress arrives second triggers it.
     */
    private boolean layoutCompleted, apmUsable;

    /**
     * Both are assigned in onPageAppear; logInfo, logError and every monitor call rely on them
     * being set.
     */
    private Monitor monitor;
    private PageHost page;

    /**
     * Versions from the last template model seen in onTemplateLoaded or onLoadError; they stay 0
     * until one arrives and are sent with each page-load commit.
     */
    private int remotePackageVersion;
    private int loadPackageVersion;

    /**
     * Handle for the delayed watchdog post; it is disposed when a setState render ends, so the
     * delayed run cannot report a timeout after the watchdog has already reported.
     */
    private Disposable timeoutSubscription;
    /**
     * Replaced on every onMistRendered; onPageParsed and onPageCached write into it, so they
     * expect a setState render to have started.
     */
    private RenderWatchdog renderWatchdog;

    public MonitoredPageListener(final PageCallback baseCallback, final RenderCallback renderCallback) {
        super(baseCallback, renderCallback);
    }

    private void tryReportMonitor() {
        if (layoutCompleted && apmUsable) {
            monitor.log(true);
        }
    }

    /**
     * Records a failure once: the first call marks the page finished, ends the timer under the
     * escaped overall key, sets the error on the monitor and commits the page load.
     */
    private void reportError(PageHost page, Throwable error, boolean commitImmediately) {
        if (finished) {
            return;
        }

        finished = true;
        layoutPending = false;

        monitor.end("ObleVelView\u521d\u59cb\u5316\u5305\u542b\u9996\u6b21\u6e32\u67d3\u603b\u8017\u65f6");
        // ObleVel exceptions carry their own error code; any other throwable is recorded under the
        // fixed code UNKNOW.
        if (error instanceof ObleVelException) {
            monitor.setError(((ObleVelException) error).getErrorCode(), ObleVelLogger.formatException("", error));
        } else {
            monitor.setError("UNKNOW", ObleVelLogger.formatException("", error));
        }
        monitor.log();

        MistPageMonitorUtil.commitPageLoad(page, monitor, setStateCount, false, loadPackageVersion, remotePackageVersion);
    }

    /**
     * Makes the first-screen report when a layout is pending and nothing has finished yet, then
     * sets layoutCompleted so the setState timers stop.
     */
    private void reportFirstScreen() {
        if (finished) {
            return;
        }

        if (layoutPending) {
            finished = true;
            monitor.end("layoutCompletedTime");
            // The value is given directly rather than through a start call: it is the uptime
            // elapsed since the start time stored under the overall key, so a start at 2000 ms and
            // a call at 3500 ms give 1500 ms.
            monitor.end("\u5bb9\u5668\u9996\u5c4f\u5305\u542b\u7f51\u7edc\u52a0\u8f7d\u5b8c\u6210\u8017\u65f6", SystemClock.uptimeMillis() - monitor.getMonitorItem("ObleVelView\u521d\u59cb\u5316\u5305\u542b\u9996\u6b21\u6e32\u67d3\u603b\u8017\u65f6").startTime);

            monitor.addActionTime("setStateCount", setStateCount);

            layoutCompleted = true;
            tryReportMonitor();

            // Commits with the same setStateCount and versions that the error path uses, after the
            // count has also been stored on the monitor.
            MistPageMonitorUtil.commitPageLoad(page, monitor, setStateCount, false, loadPackageVersion, remotePackageVersion);
            layoutPending = false;
        }
    }

    private void logInfo(String msg) {
        ObleVelLogger.infoLog("MistPageLifecycle", "sceneName " + page.getBizId() + ", " + msg);
    }

    private void logError(String msg, Throwable t) {
        ObleVelLogger.logError("MistPageLifecycle", "sceneName " + page.getBizId() + ", " + msg, t);
    }

    /**
     * call when load page package
     *
     * @param page the page
     */
    @Override
    public void onPageVisible(PageHost page) {
        logInfo("onPagePackageStartLoad");

        if (getPageCallback() != null) {
            getPageCallback().onPageVisible(page);
        }

        // Logging and forwarding above happen even after finished; only the timer below is
        // skipped.
        if (finished) {
            return;
        }

        // Opens loadPackageTime, which onTemplateLoaded closes.
        monitor.start("loadPackageTime");
    }


    @Override
    public void onEmpty() {
        super.onEmpty();

        logInfo("onContainerDestroy");
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        logInfo("onContainerHidden");
    }


    @Override
    public void onTemplateLoaded(PageHost page, TemplateModel templateModel, boolean sync, boolean isUpdate) {
        if (getPageCallback() != null) {
            getPageCallback().onTemplateLoaded(page, templateModel, sync, isUpdate);
        }

        remotePackageVersion = templateModel.version;
        loadPackageVersion = templateModel.fileVersion;

        // The configured listener is keyed by template name for mistp templates and by scene name
        // for mist templates; templates of any other type are not passed to it.
        ObleVelBuilder.KeyValueCallback callback = ObleVelInitializer.getConfig().getListener();
        if (callback != null) {
            if ("mistp".equals(templateModel.type)) {
                callback.accept(templateModel.name, templateModel);
            } else if ("mist".equals(templateModel.type)) {
                callback.accept(templateModel.getSceneName(), templateModel);
            }
        }

        logInfo("onPagePackageLoaded remotePackageVersion = " + remotePackageVersion + ", loadPackageVersion = " + loadPackageVersion);

        // The package update is committed only for a non-update load, while the package load
        // commit below happens every time; both come before the finished check, so they still run
        // after monitoring ends.
        if (!isUpdate) {
            //mark as package update
            MistPageMonitorUtil.commitPackageUpdate(page, templateModel, null, sync);
        }

        //mark as package load
        MistPageMonitorUtil.commitPackageLoad(page, templateModel, null, sync);

        if (finished) {
            return;
        }

        monitor.end("loadPackageTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onPagePackageLoaded cost = " + monitor.costTime("loadPackageTime"));
    }

    @Override
    public void onLoadError(PageHost page, Throwable error, boolean sync) {
        if (getPageCallback() != null) {
            getPageCallback().onLoadError(page, error, sync);
        }

        // Only these three exception types carry a template model; for any other error it stays
        // null, the commits receive null and the versions stored earlier are kept.
        TemplateModel templateModel = null;
        if (error instanceof ObleVelSyncDownloadException) {
            templateModel = ((ObleVelSyncDownloadException) error).getTemplateModel();
        } else if (error instanceof ObleVelTemplateLoadException) {
            templateModel = ((ObleVelTemplateLoadException) error).getTemplateModel();
        } else if (error instanceof ObleVelFreshResLoadError) {
            templateModel = ((ObleVelFreshResLoadError) error).getTemplateModel();
        }
        if (templateModel != null) {
            this.remotePackageVersion = templateModel.version;
            this.loadPackageVersion = templateModel.fileVersion;
        }
        logInfo("onPagePackageLoadError remotePackageVersion = " + this.remotePackageVersion + ", loadPackageVersion = " + this.loadPackageVersion);

        // mark as package update
        MistPageMonitorUtil.commitPackageUpdate(page, templateModel, error, sync);

        // mark as package Load
        MistPageMonitorUtil.commitPackageLoad(page, templateModel, error, sync);

        // This path commits package results but never calls reportError, so it does not mark the
        // page finished.
        ObleVelLogger.debugLog("MistPageLifecycle", "onPagePackageLoadError");
    }

    @Override
    public void onTemplateError(PageHost page, Throwable error) {
        if (getPageCallback() != null) {
            getPageCallback().onTemplateError(page, error);
        }

        // Only an async download failure is committed as a package update; the logged version
        // stays -1 when the error is of another type or carries no template model.
        boolean isAsyncDownload = error instanceof ObleVelAsyncDownloadException;
        int downloadPackageVersion = -1;
        if (isAsyncDownload) {
            TemplateModel templateModel = ((ObleVelAsyncDownloadException) error).getTemplateModel();
            if (templateModel != null) {
                downloadPackageVersion = templateModel.version;
            }

            MistPageMonitorUtil.commitPackageUpdate(page, templateModel, error, false);
        }
        logError("onPagePackageDownloadError downloadVersion = " + downloadPackageVersion + ", isSyncDownload = false", error);
    }

    @Override
    public void onTemplateReady(PageHost page, TemplateModel templateModel) {
        logInfo("onPagePackageDownloadSuccess downloadVersion = " + templateModel.version + ", isSyncDownload = " + false);

        if (getPageCallback() != null) {
            getPageCallback().onTemplateReady(page, templateModel);
        }

        MistPageMonitorUtil.commitPackageUpdate(page, templateModel, null, false);
    }

    @Override
    public void onRenderStart(PageHost page) {
        logInfo("onPageMistTemplateStartLoad");

        if (getPageCallback() != null) {
            getPageCallback().onRenderStart(page);
        }

        if (finished) {
            return;
        }

        // Opens loadIndexTplTime, which onResourceLoaded closes.
        monitor.start("loadIndexTplTime");
    }

    @Override
    public void onResourceLoaded(PageHost page, ResModel resModel) {
        logInfo("onPageMistTemplateLoaded");

        if (getPageCallback() != null) {
            getPageCallback().onResourceLoaded(page, resModel);
        }

        if (finished) {
            return;
        }

        monitor.end("loadIndexTplTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onPageMistTemplateLoaded version = " + resModel.fileVersion
                + ", cost = " + monitor.costTime("loadIndexTplTime"));
    }

    @Override
    public void onRenderError(PageHost page, Throwable error) {
        logError("onPageMistItemLoadError", error);

        if (getPageCallback() != null) {
            getPageCallback().onRenderError(page, error);
        }

        // Marks the page finished through reportError unless an earlier error or first-screen
        // report already did.
        reportError(page, error, false);
    }

    @Override
    public void onPageDisplayed(PageHost page) {
        logInfo("onPageMistItemStartLoad");

        if (getPageCallback() != null) {
            getPageCallback().onPageDisplayed(page);
        }

        if (finished) {
            return;
        }

        // Opens createIndexMistItemTime; onFlexBound closes it and opens
        // firstBuildDisplayNodeTime, which onNodeDisplayed closes on its first non-setState pass.
        monitor.start("createIndexMistItemTime");
    }

    @Override
    public void onFlexBound(PageHost page, MistItem mistItem) {
        logInfo("onPageMistItemLoaded");

        if (getPageCallback() != null) {
            getPageCallback().onFlexBound(page, mistItem);
        }

        if (finished) {
            return;
        }

        monitor.end("createIndexMistItemTime");
        monitor.start("firstBuildDisplayNodeTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onPageMistItemLoaded, cost = " + monitor.costTime("createIndexMistItemTime"));
    }

    @Override
    public void onPageCached(PageHost page, PageModel pageModel) {
        logInfo("onAfterSyncPreRender needChangedCount = " + pageModel.needChangedCount.get());
        // The pre-render cost is the uptime since onPageParsed stored compareTime, so a comparison
        // at 12000 ms and a cache at 12300 ms give 300 ms; it is written before the
        // layoutCompleted check, so later setState renders report it too.
        renderWatchdog.preRenderCost = SystemClock.uptimeMillis() - renderWatchdog.compareTime;

        if (getPageCallback() != null) {
            getPageCallback().onPageCached(page, pageModel);
        }

        if (layoutCompleted) {
            return;
        }

        monitor.end("preRenderTime");
        monitor.start("modelMergeTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onAfterSyncPreRender, cost = " + monitor.costTime("preRenderTime"));
    }

    @Override
    public void onPageParsed(PageHost page, PageModel pageModel) {
        logInfo("onAfterCompareCard needChangedCount = " + pageModel.needChangedCount.get());

        if (getPageCallback() != null) {
            getPageCallback().onPageParsed(page, pageModel);
        }

        // Stored on the watchdog before the layoutCompleted check, so every setState render
        // reports its changed count and comparison time.
        renderWatchdog.changedCount = pageModel.needChangedCount.get();
        renderWatchdog.compareTime = SystemClock.uptimeMillis();

        if (layoutCompleted) {
            return;
        }

        // Closes modelCompareTime and opens preRenderTime; onPageCached closes that and opens
        // modelMergeTime, which onPageRendered closes.
        monitor.end("modelCompareTime");
        monitor.start("preRenderTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onAfterCompareCard, cost = " + monitor.costTime("modelCompareTime"));
    }

    @Override
    public void onPageRendered(PageHost page, PageModel pageModel) {
        logInfo("onAfterReuseCard needRefreshCount = " + pageModel.needRefreshCount.get());

        if (getPageCallback() != null) {
            getPageCallback().onPageRendered(page, pageModel);
        }

        if (!layoutCompleted) {
            monitor.end("modelMergeTime");
            monitor.start("renderTime");
        }

        // Logged on every call, even when the timers above were left untouched.
        ObleVelLogger.debugLog("MistPageLifecycle", "onAfterReuseCard, cost = " + monitor.costTime("modelMergeTime"));
    }

    @Override
    public void onPageLoadComplete(PageHost page, PageModel pageModel, boolean setState) {
        logInfo("onAfterTransformerPageModel isSetState = " + setState);

        if (getPageCallback() != null) {
            getPageCallback().onPageLoadComplete(page, pageModel, setState);
        }

        // The first-render branch runs whatever the state of finished or layoutCompleted; only the
        // setState branch below stops after the first screen.
        if (!setState) {
            monitor.end("firstNodeTransformTime");
            monitor.start("firstRenderTime");
        }

        if (layoutCompleted) {
            return;
        }

        if (setState) {
            monitor.end("nodeTransformTime");
            monitor.start("modelCompareTime");
            ObleVelLogger.debugLog("MistPageLifecycle", "onAfterTransformerPageModel, cost = " + monitor.costTime("nodeTransformTime"));
        }
    }

    @Override
    public void onNodeDisplayed(PageHost page, DisplayNode displayNode, boolean setState) {
        logInfo("onAfterRenderPageDisplayNode isSetState = " + setState);

        if (getPageCallback() != null) {
            getPageCallback().onNodeDisplayed(page, displayNode, setState);
        }

        // As in onPageLoadComplete, the first pass runs unguarded, while the setState timers stop
        // once layoutCompleted is set.
        if (!setState) {
            monitor.end("firstBuildDisplayNodeTime");
            monitor.start("firstNodeTransformTime");
        }

        if (layoutCompleted) {
            return;
        }

        if (setState) {
            monitor.end("buildDisplayNodeTime");
            monitor.start("nodeTransformTime");
            ObleVelLogger.debugLog("MistPageLifecycle", "onAfterRenderPageDisplayNode, cost = " + monitor.costTime("buildDisplayNodeTime"));
        }
    }

    @Override
    public void onMistRendered(PageHost page, MistConfig mistConfig) {
        logInfo("onPageSetStateCalled");

        if (getPageCallback() != null) {
            getPageCallback().onMistRendered(page, mistConfig);
        }

        // A new watchdog and a 5000 ms delayed post are created on every setState call, before the
        // finished check, so setState renders stay watched after the first screen; if neither
        // onPageUpdated nor onPageError arrives with setState in time, the delayed run reports a
        // timeout.
        renderWatchdog = new RenderWatchdog(page.getBizId());
        timeoutSubscription = ObleVelLogger.postLogDelayed(renderWatchdog, 5 * 1000);

        if (finished) {
            return;
        }

        setStateCount++;

        if (layoutCompleted) {
            return;
        }

        // businessTime was opened by the first non-setState onPageUpdated; closing it here opens
        // buildDisplayNodeTime for the setState pass.
        monitor.end("businessTime");
        monitor.start("buildDisplayNodeTime");
        ObleVelLogger.debugLog("MistPageLifecycle", "onPageSetStateCalled, cost = " + monitor.costTime("businessTime"));
    }

    @Override
    public void onPageUpdated(PageHost page, PageModel pageModel, boolean setState, MistConfig mistConfig) {
        logInfo("onAfterRenderCard isSetState = " + setState);

        if (getPageCallback() != null) {
            getPageCallback().onPageUpdated(page, pageModel, setState, mistConfig);
        }

        // The setState render completed, so the delayed post is cancelled and the watchdog reports
        // success at once; clearing the reference leaves the next onMistRendered to create a new
        // watchdog.
        if (setState) {
            timeoutSubscription.dispose();
            renderWatchdog.rendered = true;
            renderWatchdog.run();
            renderWatchdog = null;
        }

        if (!finished) {
            // The first render opens businessTime; an enabled setState render closes renderTime,
            // opens layoutCompletedTime and marks a layout as pending for reportFirstScreen, while
            // a disabled one leaves the timers as they are.
            if (!setState) {
                monitor.end("firstRenderTime");
                monitor.start("businessTime");
            } else if (mistConfig.enabled) {
                monitor.end("renderTime");
                monitor.start("layoutCompletedTime");

                hasTabChildren = pageModel.hasTabChildren();

                layoutPending = true;
            }
        }

        ObleVelLogger.debugLog("MistPageLifecycle",
                "onAfterRender isSetState = " + setState + ", cost = " + monitor.costTime("renderTime") + ", Thread = " + Thread.currentThread());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        logInfo("onContainerShow");
    }

    @Override
    public void onPageError(PageHost page, Throwable error, boolean setState) {
        logError("onPageRenderError", error);

        if (getPageCallback() != null) {
            getPageCallback().onPageError(page, error, setState);
        }

        // On a setState failure the watchdog reports the actual error instead of a timeout;
        // reportError then marks the page finished unless it already is.
        if (setState) {
            timeoutSubscription.dispose();
            renderWatchdog.error = error;
            renderWatchdog.rendered = false;
            renderWatchdog.run();
            renderWatchdog = null;
        }
        reportError(page, error, setState);
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();

        // Without tab children the first screen is reported here; with them, onPageHide reports it
        // instead.
        if (hasTabChildren) {
            return;
        }

        reportFirstScreen();
    }

    @Override
    public void onPageHide(PageHost page) {
        super.onPageHide(page);

        if (!hasTabChildren) {
            return;
        }

        reportFirstScreen();
    }

    @Override
    public void onPageAppear(PageHost page) {
        super.onPageAppear(page);

        this.page = page;

        // The monitor is looked up from the page's view, so page.getView() has to be an
        // ObleVelView; the page's biz id becomes the monitor's scene name.
        monitor = ObleVelInitializer.getViewMonitor((ObleVelView) page.getView());
        monitor.setSceneName(page.getBizId());
    }

    @Override
    public void onTimeElapsed(PageHost page, long time) {
        logInfo("onApmVisible time = " + time);
        // The visible time comes from the caller rather than being measured here.
        monitor.end("apmVisible", time);
    }

    @Override
    public void onScrollOffset(PageHost page, float offset) {
        logInfo("onApmVisiblePercent renderPercent = " + offset);
    }

    @Override
    public void onScrollProgress(PageHost page, long time, int status) {
        logInfo("onApmUsable time = " + time + ", status = " + status);

        // Records the usable time and status, then sets apmUsable so the monitor can be logged
        // together with the layout flag; this commit passes true where the other two page-load
        // commits pass false.
        monitor.end("apmUsable", time);
        monitor.setApmStatus(status);
        monitor.addActionTime("apmUsableStatus", status);

        apmUsable = true;
        tryReportMonitor();

        MistPageMonitorUtil.commitPageLoad(this.page, monitor, setStateCount, true, loadPackageVersion, remotePackageVersion);
    }

    /**
     * Reports the result of a setState render, or a timeout if it did not finish in time.
     */
    public static final class RenderWatchdog implements Runnable {
        /**
         * Captured when the watchdog is created in onMistRendered, so the reported duration covers
         * the whole setState render.
         */
        private final long startTime = SystemClock.uptimeMillis();

        private final String sceneName;

        /**
         * Set by onPageUpdated; if run() finds it false and no error set, the call came from the
         * delayed post and counts as a timeout.
         */
        private boolean rendered = false;

        private Throwable error;

        private long changedCount;
        /**
         * -1 marks a value that onPageParsed or onPageCached has not filled in yet.
         */
        private long compareTime = -1;
        private long preRenderCost = -1;

        public RenderWatchdog(String sceneName) {
            this.sceneName = sceneName;
        }

        @Override
        public void run() {
            // Example: created at 10000 ms, compared at 12000 ms, never cached, delayed run at
            // 15000 ms; the error becomes a TimeoutException, preRenderCost becomes 3000 and the
            // reported duration is 5000 ms.
            if (!rendered && error == null) {
                error = new TimeoutException();

                if (preRenderCost == -1 && compareTime > -1) {
                    preRenderCost = SystemClock.uptimeMillis() - compareTime;
                }
            }

            // Reports the time since creation, the pre-render cost (-1 when no comparison
            // happened), the changed count, the outcome and any error.
            MistPageMonitorUtil.commitSetState(sceneName, SystemClock.uptimeMillis() - startTime, preRenderCost, changedCount, rendered, error);
        }
    }
}
