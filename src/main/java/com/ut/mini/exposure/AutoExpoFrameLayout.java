/*
 * Detects and reports automatic exposures of tagged views that sit under a root FrameLayout.
 * Several events funnel into trace: touch moves, layout, GONE visibility, focus changes, a delayed
 * task and page appear/disappear callbacks. Unless forced, trace runs at most once per
 * TIME_INTERVAL ms; it walks the view tree and the page's dialog views through preCheckViewState,
 * which records qualifying views in currentViews, and then checkViewsStates moves each record
 * through checkViewState. A record that meets its time requirement goes through addToCommit, which
 * builds an ExposureEntity and hands it to ExpoManager. The static mCommonInfo is refilled by
 * addCommonArgsInfo and attached to every entity.
 */
package com.ut.mini.exposure;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.UIThreadException;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.ViewTrackInfo;
import com.ralrolia.android.ltracker.ext.TrackPageMng;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.internal.ExposureViewHandle;
import com.ut.mini.internal.ExposureViewTag;
import com.ut.mini.internal.IExposureViewHandleExt;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;

import app.util2.Logger2;
import util2.RomInfo;
import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page events reach an instance only when it is the first child of the activity's
 * android.R.id.content view, because PageChangerMonitor looks nowhere else.
 */
public class AutoExpoFrameLayout extends FrameLayout {
    /**
     * Minimum gap in ms between unforced scans, shared by all instances because it is static. With
     * 100, a scan at t=1000 means a trigger at t=1050 is skipped and one at t=1100 runs, since the
     * test is >=.
     */
    public static long TIME_INTERVAL = 100L;
    /**
     * Distance from the ACTION_DOWN point on either axis beyond which a move counts as scrolling.
     * A down at (100,100) followed by a move to (115,125) gives offsetY 25 > 20, so a scan is
     * attempted.
     */
    private static final float CLICK_LIMIT = 20.0f;

    /**
     * Removed from the merged args in addToCommit and passed as the entity's separate scm field.
     */
    private static final String UT_SCM_TAG = "scm";
    private static final String UT_SPM_TAG = "spm";

    /**
     * VIEW_CHANGED leaves a visible record running in checkViewState, while WINDOW_CHANGED and
     * VIEW_STATUS_CHANGED close its visible span.
     */
    public static final int TRIGGER_VIEW_CHANGED = 0;
    public static final int TRIGGER_WINDOW_CHANGED = 1;
    public static final int TRIGGER_VIEW_STATUS_CHANGED = 3;

    static {
        // Runs once when the class loads, so a single listener serves every instance.
        UTPageHitHelper.addPageChangerListener(new PageChangerMonitor());
    }

    /**
     * Turns the page object into an activity and forwards the event to the layout found at index 0
     * of its content view. If no activity can be resolved, nothing happens.
     */
    static class PageChangerMonitor implements UTPageHitHelper.PageChangeListener {

        @Override
        public void onPageAppear(Object o) {
            // The wrapper is unwrapped first, so the type tests below see its tracking context.
            if (o instanceof TrackPageMng.NULLActivity) {
                o = ((TrackPageMng.NULLActivity) o).getTrackContext();
            }
            Activity activity = null;
            if (ViewUtils.isActivityInstance(o)) {
                activity = (Activity) o;
            } else if (o instanceof Fragment) {
                // A detached fragment can give a null activity, and then the event is dropped.
                activity = ((Fragment) o).getActivity();
            } else if (o instanceof View) {
                activity = ViewUtils.getActivity((View) o);
            }
            if (activity != null) {
                View contentView = null;
                // Any exception leaves contentView null, which falls through to the warning branch
                // below.
                try {
                    contentView = activity.findViewById(android.R.id.content);
                } catch (Exception ignore) {
                }
                if (contentView instanceof ViewGroup) {
                    View child = ((ViewGroup) contentView).getChildAt(0);
                    if (child instanceof AutoExpoFrameLayout) {
                        ((AutoExpoFrameLayout) child).onPageAppear(activity);
                    } else {
                        ExpLogger.w("AutoExpoFrameLayout" + activity.getClass().getSimpleName(), "cannot found the trace view", child);
                    }
                } else {
                    ExpLogger.w("AutoExpoFrameLayout" + activity.getClass().getSimpleName(), "contentView", contentView);
                }
            }
        }

        @Override
        public void onPageDisAppear(Object o) {
            // Same resolution as onPageAppear, except that a lookup failure here is logged.
            if (o instanceof TrackPageMng.NULLActivity) {
                o = ((TrackPageMng.NULLActivity) o).getTrackContext();
            }
            Activity activity = null;
            if (ViewUtils.isActivityInstance(o)) {
                activity = (Activity) o;
            } else if (o instanceof Fragment) {
                activity = ((Fragment) o).getActivity();
            } else if (o instanceof View) {
                activity = ViewUtils.getActivity((View) o);
            }
            if (activity != null) {
                View contentView = null;
                try {
                    contentView = activity.findViewById(android.R.id.content);
                } catch (Exception e) {
                    ExpLogger.e("AutoExpoFrameLayout" + activity.getClass().getSimpleName(), e);
                }
                if (contentView instanceof ViewGroup) {
                    View child = ((ViewGroup) contentView).getChildAt(0);
                    if (child instanceof AutoExpoFrameLayout) {
                        ((AutoExpoFrameLayout) child).onPageDisAppear(activity);
                    } else {
                        ExpLogger.w("AutoExpoFrameLayout" + activity.getClass().getSimpleName(), "cannot found the trace view ", child);
                    }
                } else {
                    ExpLogger.w("AutoExpoFrameLayout" + activity.getClass().getSimpleName(), "contentView", contentView);
                }
            }
        }
    }

    private String TAG = "AutoExpoFrameLayout";

    /**
     * Open exposure records, keyed by the String form of each view's hashCode. ConcurrentHashMap
     * lets checkViewState remove entries while checkViewsStates is iterating, without a
     * ConcurrentModificationException.
     */
    private Map<String,ExposureView> currentViews = new ConcurrentHashMap<>();

    /**
     * Static, so all instances share one map and the latest addCommonArgsInfo call decides its
     * contents.
     */
    private static HashMap<String, Object> mCommonInfo = new HashMap<>();

    /**
     * Start time of the last scan, read by trace's throttle.
     */
    private long traverseTime;

    private long lastDispatchDrawSystemTimeMillis = 0;

    /**
     * Coordinates of the last ACTION_DOWN; moves are measured from here, not from the previous
     * move.
     */
    private float mOriX = 0;
    private float mOriY = 0;

    @RequiresApi
    public AutoExpoFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    @RequiresApi
    public AutoExpoFrameLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi
    public AutoExpoFrameLayout(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi
    public AutoExpoFrameLayout(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // The four-argument FrameLayout constructor exists only from API 21; the shorter
        // constructors all chain into it.
        super(context, attrs, defStyleAttr, defStyleRes);
        addCommonArgsInfo();
        ExposureConfigMgr.updateExposureConfig();
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void addCommonArgsInfo() {
        Object pageContext = ViewUtils.traversePageContext(this);
        if (!ViewUtils.isActivityInstance(pageContext)) {
            return;
        }
        Window window = ((Activity)pageContext).getWindow();
        View view = window.getDecorView();
        // Clearing before the merge keeps keys from an earlier page from lingering.
        mCommonInfo.clear();
        HashMap<String, String> commonInfo = (HashMap<String, String>) TrackerManager.getInstance()
                .commonInfoMap;
        if (commonInfo != null) {
            mCommonInfo.putAll(commonInfo);
        }
        HashMap<String, Object> hashMap = (HashMap<String, Object>) view.getTag(-17003);
        if (hashMap != null && !hashMap.isEmpty()) {
            mCommonInfo.putAll(hashMap);
            ExpLogger.d(TAG, "addCommonArgsInfo mCommonInfo ", hashMap);
        }

        ExpLogger.d(TAG, "addCommonArgsInfo all mCommonInfo ", hashMap);
    }


    /**
     * ExpoManager's records for this page are cleared before the forced scan, so the scan's
     * isExposured checks run against the cleared state.
     */
    public void onPageAppear(Activity page) {
        Logger2.logMessage(TAG,"=====trace clearExposuredMaps=====");
        ExpoManager.instance().clearExposuredMaps(page);
        Logger2.logMessage(TAG,"=====trace onPageAppear=====");
        trace(TRIGGER_WINDOW_CHANGED, true);
    }

    /**
     * Cancels any pending delayed scan so it cannot run after the page has left. A forced
     * WINDOW_CHANGED scan then closes the open records, committing those that meet their time
     * requirement. Finally the remaining records are dropped.
     */
    public void onPageDisAppear(Activity activity) {
        Handler handler = TrackerManager.getInstance().getThreadHandle();
        if (handler != null) {
            handler.removeCallbacks(traceTask);
        }
        Logger2.logMessage(TAG,"=====trace onPageDisAppear=====");
        trace(TRIGGER_WINDOW_CHANGED, true);
        //pv 切换后需要清空
        currentViews.clear();
        ExposureViewHandle handle = TrackerManager.getInstance().getExposureViewHandle();
        if (handle instanceof IExposureViewHandleExt) {
            ((IExposureViewHandleExt) handle).onExposureDataCleared();
        }
    }


    /**
     * With force false, calls closer than TIME_INTERVAL are skipped. The tree walk and the dialog
     * walk add new records before checkViewsStates evaluates all records, including those just
     * added. Any Throwable is logged and swallowed, so a failing scan never escapes into touch,
     * layout or draw dispatch.
     */
    private void trace(final int notifyType, boolean force) {
        try {
            long youtboom = System.currentTimeMillis();
            if (force || youtboom - traverseTime >= TIME_INTERVAL) {
                ExpLogger.d(TAG,"扫描开始");
                // Forced scans also update this, so an unforced trigger within TIME_INTERVAL of a
                // forced scan is skipped.
                traverseTime = youtboom;
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "traverseViewTree start");
                }
                traverseViewTree(AutoExpoFrameLayout.this);
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "traverseViewTree end");
                }
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "traverseDialogViews start");
                }
                traverseDialogViews();
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "traverseDialogViews end");
                }
                checkViewsStates(notifyType);
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "扫描结束，耗时:" + (System.currentTimeMillis() - youtboom));
                }
                return;
            } else {
                if (ExpLogger.enableLog) {
                    ExpLogger.d(TAG, "triggerTime interval is too close to " + TIME_INTERVAL + "ms");
                }
            }
        } catch (Throwable throwable) {
            ExpLogger.e(TAG,throwable);
            return;
        }
    }

    /**
     * Dialog views lie outside this layout's tree, so they are fetched by page context from
     * TrackerHelper. Each dialog view is passed to preCheckViewState, but its children are not
     * walked here.
     */
    private void traverseDialogViews(){
        Set<ViewTrackInfo> viewlist = TrackerHelper.instance
                .getDialogViewListByPage(ViewUtils.traversePageContext(AutoExpoFrameLayout.this));
        if(viewlist==null || viewlist.isEmpty()){
            return;
        }

        for(ViewTrackInfo info : viewlist){
            if(info==null || info.getView()==null){
                continue;
            }
            boolean b = preCheckViewState(info.getView());
            if(!b){
                continue;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void traverseViewTree(View v) {
        boolean b = preCheckViewState(v);
        if (!b) {
            //return所有子组件.
            return;
        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;

            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                traverseViewTree(child);
            }
        }
    }

    /**
     * Returns false to prune the subtree when the view is null, not shown, ignored, carries a
     * viewId already tracked by another view, or is this view's own record still short of its
     * time. Returns true otherwise, including for untagged views, so their children are still
     * walked. Along the way it may re-evaluate an existing record or create a new one.
     */
    private boolean preCheckViewState(View v) {
        if (v == null) {
            return false;
        }

        if (!v.isShown()) {
            ExpLogger.d(TAG, "view invisalbe,return");
            return false;
        }

        if (ExposureUtils.isIngoneExposureView(v)) {
            ExpLogger.d(TAG, "view ingone by user,return. view:", v);
            return false;
        }

        String block = null;
        String viewId = null;
        Map<String, Object> viewData = null;
        if (ExposureUtils.isExposureViewForWeex(v)) {
            //do weex check
            Object context = ViewUtils.traversePageContext(v);
            ExposureViewTag viewTag = null;
            ExposureViewHandle handle = TrackerManager.getInstance().getExposureViewHandle();
            if (handle != null) {
                String currentPageUrl = null;
                // A page URL is resolved only for activity contexts; otherwise the handle is asked
                // with a null URL.
                if (ViewUtils.isActivityInstance(context)) {
                    currentPageUrl = UTPageHitHelper.getInstance().getPageUrl(context);
                    if (TextUtils.isEmpty(currentPageUrl)) {
                        ExpLogger.w(TAG, "Cannot get Current Page Url", context);
                    }
                }
                viewTag = handle.getExposureViewTag(currentPageUrl, v);
                if (viewTag != null) {
                    if (!TextUtils.isEmpty(viewTag.block)
                            && !TextUtils.isEmpty(viewTag.viewId)) {
                        block = viewTag.block;
                        viewId = viewTag.viewId;
                    } else {
                        // An incomplete tag marked notExposure has its Weex exposure marker
                        // cleared.
                        if (viewTag.notExposure) {
                            ExposureUtils.clearExposureForWeex(v);
                            ExpLogger.w(TAG, "clear exposure tag. view", v);
                        }
                        //检查数据
                        ExpLogger.w(TAG, "block or viewId is valid,plase check input params!");
                    }
                }

                ExpLogger.d(TAG, "weex block", block, "viewId", viewId);
            }
        }

        // When the native tag map is present, its block and viewId replace any found by the Weex
        // path, even when they are null.
        if (ExposureUtils.isExposureView(v)) {
            //do native check
            Object tagObj = v.getTag(-17001);

            if (tagObj != null && (tagObj instanceof Map<?, ?>)) {
                Map<?, ?> tagMap = (Map<?, ?>) tagObj;
                viewData = (Map<String, Object>) tagMap;
                block = (String) tagMap.get("UT_EXPROSURE_BLOCK");
                viewId = (String) tagMap.get("UT_EXPROSURE_VIEWID");
            }
            ExpLogger.d(TAG, "native block", block, "viewId", viewId);
        }

        //这两项是保证View具备曝光条件的前提
        if (TextUtils.isEmpty(block) || TextUtils.isEmpty(viewId)) {
            // Without both values the view is not a candidate, but true lets its children be
            // checked.
            return true;
        }

        ExposureView autoExpoView = currentViews.get(String.valueOf(v.hashCode()));

        // No record exists for this view. If any other record already has the same viewId
        // (ignoring case), this view and its subtree are skipped. For example, of two cells tagged
        // item_1, only the first one scanned gets a record.
        if (autoExpoView == null) {
            Collection<ExposureView> collection = currentViews.values();
            for (ExposureView item : collection) {
                if (viewId.equalsIgnoreCase(item.tag)) {
                    ExpLogger.d(TAG, "this viewId has existed current view:", v, "oldView:", item.view, "viewId", viewId);
                    return false;
                }
            }
        } else if (viewId.equalsIgnoreCase(autoExpoView.tag) && !autoExpoView.isSatisfyTimeRequired()) {
            //时间长度还没达到判断标准，只计算时长
            ExpLogger.d(TAG, "this view has existed block", block, "viewId", viewId);
            return false;
        } else {
            //该View的viewId 和原来一致可能状态时间有变化需要计算 或者前面元素状态都未处理
            ExpLogger.d(TAG, "this view status has change or time > timeThreshold, block", block, " new viewId", viewId, "old viewId", autoExpoView.tag);
            checkViewState(TRIGGER_VIEW_STATUS_CHANGED, autoExpoView);
        }

        //针对新生成的viewId，如果在曝光池中未找到, 此处需要判断曝光池的标记，存在则不需要计算
        Map<String, String> exposureArgs = null;
        if(viewData!=null)
            exposureArgs = (Map)viewData.get("UT_EXPROSURE_ARGS");
        if (exposureArgs == null) {
            exposureArgs = new HashMap<>();
        }
        // Args come only from the native tag map; the identifier is given its own HashMap built
        // from them.
        ExpoManager.ExpoIdentifier expoIdentifier = ExpoManager.instance().getExpoIdentifier(v, block, null, new HashMap<>(exposureArgs));
        // The listener is notified for every not-yet-exposed candidate, even when the area check
        // below then fails.
        if (!ExpoManager.instance().isExposured(expoIdentifier)) {
            String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            if (!TextUtils.isEmpty(pageName)) {
                UTTrackerListenerMgr.getInstance().viewBecomeVisible(pageName, block, viewId);
            }
            double size = viewSize(v);
            // viewSize returns a fraction from 0 to 1, so the threshold is a visible-area ratio. A
            // half-hidden view scores 0.5.
            if (size >= ExposureConfigMgr.dimThreshold) {
                // 首次触发初始化单个View的曝光状态信息
                long currentMills = System.currentTimeMillis();
                ExposureView autoExposureView = new ExposureView(v);
                autoExposureView.beginTime = currentMills;//曝光开始时间
                autoExposureView.tag = viewId;
                autoExposureView.block = block;
                autoExposureView.viewData = viewData;
                autoExposureView.lastCalTime = currentMills;
                autoExposureView.area = size;
                //将当前已经曝光的View放入到统计集合中
                currentViews.put(String.valueOf(v.hashCode()), autoExposureView);
                ExpLogger.d(TAG, "找到元素", viewId);
            }else{
                ExpLogger.d(TAG, "找到元素,但不满足曝光条件", viewId);
            }
        }
        return true;
    }


    private boolean isVisableToUser(View v) {
        double size = viewSize(v);
        return size >= ExposureConfigMgr.dimThreshold;
    }

    /**
     * 根据不同触发条件来判断View是否达到统计标准
     */
    private void checkViewState(int notifyType, ExposureView autoExpoView) {
        if (ExpLogger.enableLog) {
            ExpLogger.d(TAG, "checkViewState start autoExpoView", autoExpoView);
        }
        if (autoExpoView == null) {
            return;
        }
        //整个曝光状态流为 可见->不可见->满足可见但不够时长(需要再次进入可见状态)->满足时长
        boolean isVisable = isVisableToUser(autoExpoView.view);
        if (isVisable) {
            //当前为可见状态
            switch (autoExpoView.lastState) {
                //之前为不可见状态
                case 0:
                    //需要更新状态为可见->开始曝光
                    autoExpoView.lastState = 1;
                    autoExpoView.beginTime = System.currentTimeMillis();
                    break;
                //之前为可见状态，再次检测到可见需要判断触发类型
                case 1:
                    //窗口切换触发需要将状态重置为未曝光状态
                    if(TRIGGER_WINDOW_CHANGED == notifyType
                    ||TRIGGER_VIEW_STATUS_CHANGED==notifyType ){
                        autoExpoView.lastState = 2;
                        autoExpoView.endTime = System.currentTimeMillis();
                    }
                    //其他情况无需操作(该条件不包含满足曝光但时长不足的情况)
                    break;
                //不可见->需要更新为可见状态
                case 2:
                    autoExpoView.lastState = 1;
                    autoExpoView.beginTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        } else {
            //当前为不可见状态
            if (autoExpoView.lastState == 1) {
                autoExpoView.lastState = 2;
                autoExpoView.endTime = System.currentTimeMillis();
            }
        }

        if(ExpLogger.enableLog){
            ExpLogger.d(TAG, "checkViewState start autoExpoView", autoExpoView.tag);
        }

        // Removing the committed record keeps later scans from evaluating it again.
        if (autoExpoView.isSatisfyTimeRequired()) {
            addToCommit(autoExpoView);
            //曝光达到时间要求后需要删除它在map中的记录快照
            currentViews.remove(String.valueOf(autoExpoView.view.hashCode()));
        } else if (autoExpoView.lastState == 2) {
            currentViews.remove(String.valueOf(autoExpoView.view.hashCode()));
            ExpLogger.d(TAG, "时间不满足，元素", autoExpoView.tag);
        }
    }


    /**
     * Iterates over every open record; removals made by checkViewState during the loop are
     * tolerated by the concurrent map. The fresh lookup by hashCode gives null for an entry
     * already removed, and checkViewState ignores null.
     */
    private void checkViewsStates(int notifyType) {
        if (currentViews != null && currentViews.size() > 0) {
            Iterator<Map.Entry<String, ExposureView>> entries = currentViews.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, ExposureView> entry = entries.next();
                ExposureView autoExpoView = entry.getValue();
                View avo = autoExpoView.view;

                // Looks the view up again by its key rather than using the entry value directly.
                ExposureView autoExposureView = currentViews.get(String.valueOf(avo.hashCode()));
                checkViewState(notifyType,autoExposureView);
            }
        }

    }

    /**
     * Visible area divided by the full area. A 200x100 view whose global visible rect is 200x50
     * gives 10000/20000 = 0.5. Returns 0 when the view is off screen or has zero width or height.
     */
    private double viewSize(View v) {
        boolean visable = false;
        int v_width = v.getWidth();
        int v_height = v.getHeight();
        visable = v.getGlobalVisibleRect(mGlobalVisibleRect);
        int totalSize = v_width * v_height;
        if (visable && totalSize > 0) {
            int validSize = mGlobalVisibleRect.width()
                    * mGlobalVisibleRect.height();
            double size = (double) validSize / totalSize;
            return size;
        } else {
            return 0;
        }

    }

    /**
     * Reused by viewSize as the output of getGlobalVisibleRect.
     */
    private Rect mGlobalVisibleRect = new Rect();

    /**
     * Merges handle properties first and then the tag args, so the tag args win on shared keys.
     * spm and scm are taken out of the merged map. The spm may be replaced by one built from
     * x-spm-c and x-spm-d on the view plus x-spm-a and x-spm-b on an ancestor. If the page spm is
     * in either switcher set, SpmUtils adjusts the spm against it. Duration is now minus
     * beginTime.
     */
    private void addToCommit(ExposureView avo) {
        Map<String, Object> viewData = avo.viewData;
        Map<String, String> commitMapFinal = new HashMap<>();

        ExposureViewHandle handle = TrackerManager.getInstance().getExposureViewHandle();
        Map<String, String> exposureArgs = null;

        if (handle != null) {
            Object context = ViewUtils.traversePageContext(avo.view);
            String currentPageUrl = null;
            if (context != null) {
                currentPageUrl = UTPageHitHelper.getInstance().getPageUrl(context);
            }
            exposureArgs = handle.getExposureViewProperties(currentPageUrl, avo.view);
        }
        if (exposureArgs != null) {
            commitMapFinal.putAll(exposureArgs);
        }
        if (viewData != null && viewData.get("UT_EXPROSURE_ARGS") != null) {
            exposureArgs = (Map<String, String>) viewData.get("UT_EXPROSURE_ARGS");
            if (exposureArgs != null && exposureArgs.size() > 0) {
                commitMapFinal.putAll(exposureArgs);
            }
        }

        String spm = commitMapFinal.remove(UT_SPM_TAG);
        String scm = commitMapFinal.remove(UT_SCM_TAG);
        ExposureEntity commitEntity = null;
        View v = avo.view;
        if (v != null) {
            Object xSpmCD = v.getTag(-17006);
            if (xSpmCD instanceof Map) {
                Map<String, String> xSpmCDMap = (Map<String, String>) xSpmCD;
                String xSpmC = xSpmCDMap.get("x-spm-c");
                String xSpmD = xSpmCDMap.get("x-spm-d");

                if (!TextUtils.isEmpty(xSpmC) && !TextUtils.isEmpty(xSpmD)) {
                    Object xSpmAB = getRootViewTag(v, -17005);

                    if (xSpmAB instanceof Map) {
                        Map<String, String> xSpmABMap = (Map<String, String>) xSpmAB;
                        String xSpmA = xSpmABMap.get("x-spm-a");
                        String xSpmB = xSpmABMap.get("x-spm-b");
                        if (!TextUtils.isEmpty(xSpmA) && !TextUtils.isEmpty(xSpmB)) {
                            // With a=x, b=y, c=z and d=w this gives "x.y.z.w". All four values
                            // must be non-empty, or the spm from the args stays.
                            spm = xSpmA + "." + xSpmB + "." + xSpmC + "." + xSpmD;
                        }
                    }
                }
            }
            String pageSpm = LTracker.getPageSpm(ViewUtils.traversePageContext(v));
            if (StringUtils2.isNotEmpty(pageSpm)) {
                Set<String> ignoreSpmList = UTMonitorSwitcher.getFixSpmListExpoWithTag();
                Set<String> ignoreSpmList2 = UTMonitorSwitcher.getFixSpmListExpoWhenZero();
                if (ignoreSpmList.contains(pageSpm) || ignoreSpmList2.contains(pageSpm)) {
                    spm = SpmUtils.checkPageSpmWithPageSpm(pageSpm, spm);
                }

            }
        }

        // autoexp:1 表示自动曝光
        commitMapFinal.put("autoexp", "1");

        commitEntity = new ExposureEntity(spm, scm, commitMapFinal, System.currentTimeMillis() - avo.beginTime, avo.area, avo.tag, RomInfo.copyMap(mCommonInfo));

        boolean b = commitToUT(avo.view, commitEntity, avo.block);
        // The listener hears about the commit only when trackExpo reports success.
        if (b) {
            UTTrackerListenerMgr.getInstance().addExposureViewToCommit(avo.block, avo.tag, spm, scm, commitMapFinal);
        }

        ExpLogger.d(TAG,"=====trace 提交元素viewId ", avo.tag, "block", avo.block,
                "spm", spm, "scm", scm, "args",
                commitMapFinal, "success", b);
    }

    /**
     * Returns the tag from the nearest ancestor that has one, never from the view itself. For v
     * under P (no tag) under G (tagged), it returns G's tag. Returns null once a parent is not a
     * View.
     */
    private static Object getRootViewTag(View v, int keyid) {
        while (v != null) {
            if (v.getParent() instanceof View) {
                v = (View) v.getParent();
                if (v != null && v.getTag(keyid) != null) {
                    return v.getTag(keyid);
                }
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * The page name is read at commit time, not when the exposure began.
     */
    private static boolean commitToUT(View avo, ExposureEntity entity, String block) {
        ExpLogger.d();
        String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        boolean result = ExpoManager.instance().trackExpo(avo, pageName, block, entity);
        return result;
    }

    @Override
    public void onDescendantInvalidated(@NonNull View child, @NonNull View target) {
        checkUiThread();
        super.onDescendantInvalidated(child, target);
    }

    /**
     * Acts only when the switch is enabled. It throws only when the call is off the main looper's
     * thread and the context's class name equals one fixed activity name; otherwise it returns
     * silently.
     */
    private void checkUiThread() {
        if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_not_in_uithread")) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (getContext() != null
                    && TextUtils.equals("me.ele.application.ui.Launcher.LauncherActivity", getContext().getClass().getName())) {
                throw new UIThreadException("ui on non-UI thread");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ExpLogger.enableLog) {
            ExpLogger.d(TAG, "action:", ev.getAction());
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriX = ev.getX();
                mOriY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(ev.getX() - mOriX);
                float offsetY = Math.abs(ev.getY() - mOriY);
                if (offsetX > CLICK_LIMIT || offsetY > CLICK_LIMIT) {
                    long currentTime = System.currentTimeMillis();
                    ExpLogger.d(TAG,"=====trace begin");
                    trace(TRIGGER_VIEW_CHANGED, false);
                    if (ExpLogger.enableLog) {
                        ExpLogger.d(TAG,"end costTime=" + (System.currentTimeMillis() - currentTime) + "--\n");
                    }
                } else {
                    ExpLogger.d(TAG, "onInterceptTouchEvent ACTION_MOVE but not in click limit");
                }

                break;
            case MotionEvent.ACTION_UP:
                // 滑动或点击之后延时最多执行一次遍历
                Handler handler = TrackerManager.getInstance().getThreadHandle();
                if (handler != null) {
                    handler.removeCallbacks(traceTask);
                    handler.postDelayed(traceTask, 1000);
                }
                break;
            default:
                break;
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
           return false;
        }

    }

    /**
     * Forced, so it runs even inside the throttle window. It runs on the tracker handler's looper
     * thread.
     */
    private Runnable traceTask = new Runnable() {
        @Override
        public void run() {
            Logger2.logMessage(TAG,"=====trace Task=====");
            trace(TRIGGER_VIEW_CHANGED, true);
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ExpLogger.enableLog) {
            ExpLogger.d(TAG, "action:", event.getAction());
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs first so children have their new positions before visibility is measured.
        super.onLayout(changed, left, top, right, bottom);
        ExpLogger.d(TAG, "begin");
        long currentTimeMills = System.currentTimeMillis();
        ExpLogger.d(TAG, "=====trace onLayout");
        trace(TRIGGER_VIEW_CHANGED, false);
        if (ExpLogger.enableLog) {
            ExpLogger.d(TAG,"end costTime=" + (System.currentTimeMillis() - currentTimeMills) + "--");
        }
    }

    @Override
    protected void dispatchVisibilityChanged(View changedView, int visibility) {
        long currentTimeMills = System.currentTimeMillis();
        // Only a change to GONE triggers a scan, and that scan runs before the change is
        // dispatched to children.
        if (visibility == View.GONE) {
            ExpLogger.d(TAG, "=====trace dispatchVisibilityChanged begin");
            trace(TRIGGER_WINDOW_CHANGED, false);
            if (ExpLogger.enableLog) {
                ExpLogger.d(TAG,"end costTime=" + (System.currentTimeMillis() - currentTimeMills) + "--");
            }
        } else {
            ExpLogger.d(TAG,"visibility", visibility);
        }
        super.dispatchVisibilityChanged(changedView, visibility);
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        ExpLogger.d(TAG, "=====trace dispatchWindowFocusChanged begin");
        long currentTime = System.currentTimeMillis();
        // Runs on both gaining and losing focus, with WINDOW_CHANGED so open visible spans close.
        trace(TRIGGER_WINDOW_CHANGED, false);
        if (ExpLogger.enableLog) {
            ExpLogger.d(TAG,"end" + (System.currentTimeMillis() - currentTime) + "--");
        }
        super.dispatchWindowFocusChanged(hasFocus);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ExpLogger.d(TAG, "dispatchDraw");
        long curSystemTime = System.currentTimeMillis();
        // Refreshes the common info at most once per >1000 ms of draws.
        if (curSystemTime - lastDispatchDrawSystemTimeMillis > 1000) {
            lastDispatchDrawSystemTimeMillis = curSystemTime;
            addCommonArgsInfo();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Payload passed to trackExpo: duration is in ms, area is the visible fraction from viewSize,
     * and viewid is the record's tag.
     */
    static class ExposureEntity implements Serializable{
        public ExposureEntity(String spm2, String scm2, Map exargs2,
                long duration2,double area2,String viewid,Map<String,String>commonInfo
        ) {
            this.spm = spm2;
            this.scm = scm2;
            this.exargs = exargs2;
            this.duration = duration2;
            this.area = area2;
            this.viewid = viewid;
            this.commonInfo = commonInfo;
        }

        public String spm;
        public String scm;
        public long duration;
        public Map<String, String> exargs;
        public double area;
        public String viewid;
        public Map<String,String> commonInfo;
    }

}
