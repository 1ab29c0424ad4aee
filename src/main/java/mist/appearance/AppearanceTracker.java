/*
 * Tracks whether a node's host view is on screen and dispatches "onFirstAppear", "onAppear" and
 * "onDisappear" when that changes. activate picks one trigger from a delegate config flag:
 * listeners on enclosing AppearanceSource containers, or global-layout and scroll listeners on the
 * view's ViewTreeObserver. Every trigger goes through scheduleCheck, which checks at once or
 * throttles to about one check per 300 ms with a delayed checkTask on the main handler.
 * checkAppearance measures visibility, and handleAppearance dispatches only on a transition,
 * storing the result in the AppearanceState shared by node key. deactivate undoes whichever
 * trigger activate registered.
 */
package mist.appearance;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrezo.android.mist.api.NodeHandle;
import com.lorrezo.android.mist.flex.node.NodeEventHandler;
import com.lorrezo.android.mist.util.RectUtil;

import java.util.ArrayList;
import java.util.List;

public final class AppearanceTracker extends NodeEventHandler<AppearanceTrackable> {

    /**
     * Types findSources still wants; each found type is removed, so at most one source per type is
     * collected.
     */
    private static final int[] SOURCE_TYPES = {2, 3};
    /**
     * Passed to hasAnyEvent by activate and deactivate; handleAppearance dispatches these same
     * names.
     */
    private static final String[] EVENT_NAMES = {"onAppear", "onDisappear", "onFirstAppear"};

    /**
     * Set once per activation and read again by deactivate's cleanup, so it decides which trigger
     * gets unregistered.
     */
    private boolean usingSource = false;
    /**
     * Blocks double activation; checkAppearance returns early while it is false, so a checkTask
     * running after deactivate does nothing.
     */
    private boolean active = false;
    /**
     * Each firstX flag makes the first callback from its trigger check immediately; later
     * callbacks go through the 300 ms throttle.
     */
    private boolean firstLayout = true;
    private boolean firstScroll = true;
    private boolean firstNoisy = true;
    /**
     * Taken from the node's AppearanceManager by node key, so firstAppearance survives deactivate
     * and reactivate for the same key.
     */
    private AppearanceState state;
    /**
     * Created once and reused, so the same instance that was added can be removed from every
     * source.
     */
    private AppearanceListener listener;
    /**
     * Kept so deactivateSources unregisters from exactly the containers it registered with.
     */
    private List<AppearanceSource> sources;

    public AppearanceTracker(@NonNull AppearanceTrackable node) {
        super(node);
    }

    /**
     * Treats the view as visible when its clipped on-screen rect covers more than half of its full
     * width times height. Example: a 100x200 view (20000) with 100x101 visible gives 10100*2 =
     * 20200 > 20000, so visible; with 100x100 visible, 20000 is not greater, so not visible.
     */
    private boolean determineAppearance(@NonNull View view) {

        logDebug("---determine-----------------------------------------------------------------------");

        Rect rect = new Rect();
        // Fills rect with the visible part in root coordinates and returns false when none of the
        // view is visible.
        boolean global = view.getGlobalVisibleRect(rect);

        if (!global) {
            // it has been invisible
            logDebug("---determine---view-is-invisible---");
            return false;
        }

        if (RectUtil.isEmptyRect(rect)) {
            // the hit rect width or height is 0
            logDebug("---determine---rect-is-empty---");
            return false;
        }

        int width = view.getWidth();
        int height = view.getHeight();

        logDebug("---determine---rect---------------------" + rect);
        logDebug("---determine---rect.width---------------" + rect.width());
        logDebug("---determine---rect.height--------------" + rect.height());
        logDebug("---determine---width--------------------" + width);
        logDebug("---determine---height-------------------" + height);
        logDebug("---determine---this.state.appearance----" + this.state.appearance);

        // calculate hit rect area
        int area = RectUtil.area(rect);
        int padding = width * height;
        // The comparison is strict, and doubling the area avoids integer division.
        boolean result = area * 2 > padding;

        return result;
    }

    /**
     * Walks the Android view parents of the root flex node's host view and returns the nearest
     * enabled AppearanceSource of type 1. Returns null when the root node, its host view or such a
     * parent is missing.
     */
    @Nullable
    private static AppearanceSource findAppearanceRoot(@NonNull AppearanceTrackable node) {

        NodeHandle view = node.getRootFlexNode();
        if (view == null) return null;

        View androidView = view.getHostView();
        if (androidView == null) return null;

        ViewParent parent = androidView.getParent();
        for (; parent != null; parent = parent.getParent()) {
            if (!(parent instanceof AppearanceSource)) continue;
            AppearanceSource source = (AppearanceSource) parent;
            boolean enabled = source.isAppearanceEnabled();
            if (!enabled) continue;
            int type = source.getSourceType();
            if (type == 1) return source;
        }

        return null;
    }

    /**
     * Only a Boolean true selects source mode; a missing value or any other type means
     * ViewTreeObserver mode.
     */
    private boolean isSolutionUsingSource() {

        logDebug("---getSolutionUsingSource----------------------------------------------------------");

        Object value = this.node.getDelegateConfig("_appearance_solution_using_source");
        boolean solution = value instanceof Boolean && (boolean) value;

        logDebug("---getSolutionUsingSource---value---" + solution);

        return solution;
    }

    /**
     * Walks flex-node parents rather than Android views and takes the nearest enabled source of
     * each wanted type. It stops once both types are found. Results are appended to the given
     * list, which may already hold the root. The method returns null only when that list was null
     * and nothing matched.
     */
    @Nullable
    private static List<AppearanceSource> findSources(@NonNull AppearanceTrackable node, @Nullable List<AppearanceSource> sources) {

        // 找出所有需要找的类型
        List<Integer> types = new ArrayList<>();
        for (int type : SOURCE_TYPES) types.add(type);

        NodeHandle parent = node.getParentFlexNode();
        for (; parent != null && !types.isEmpty(); parent = parent.getParentFlexNode()) {
            if (!isAppearanceSource(parent)) continue;
            if (!hasSourceType(parent, types)) continue;
            if (sources == null) sources = new ArrayList<>();
            AppearanceSource source = (AppearanceSource) parent;
            if (!sources.contains(source)) sources.add(source);
            // The Integer cast makes List.remove work by value; remove(int) would treat the type
            // as an index.
            if (!types.isEmpty()) types.remove((Integer) source.getSourceType());
        }

        return sources;
    }

    private void checkAppearance() {

        if (!this.active) {
            logWarning("---handle---available-is-false---");
            return;
        }

        View view = this.node.getHostView();
        if (view == null) {
            logWarning("---handle---view-is-null---");
            return;
        }

        // Stamped before measuring; scheduleCheck uses this as the time of the last check.
        this.state.timestamp = SystemClock.elapsedRealtime();

        boolean appearance = determineAppearance(view);

        handleAppearance(appearance);
    }

    /**
     * Dispatches only when the result differs from the stored one. Because appearance starts
     * false, a first result of invisible dispatches nothing. On the first appearance,
     * onFirstAppear is sent before onAppear.
     */
    private void handleAppearance(boolean appearance) {

        logDebug("---handle--------------------------------------------------------------------------");
        logDebug("---handle---this.state.appearance---" + this.state.appearance);
        logDebug("---handle---appearance--------------" + appearance);

        // state unchanged
        if (appearance == this.state.appearance) return;
        this.state.appearance = appearance;

        // appear
        if (appearance) {
            // first appear
            if (this.state.firstAppearance) {
                this.state.firstAppearance = false;
                dispatchEvent("onFirstAppear", null);
            }
            dispatchEvent("onAppear", null);
            return;
        }

        // disappear
        dispatchEvent("onDisappear", null);
    }

    /**
     * True only for a non-null node that is an AppearanceSource reporting itself enabled.
     */
    private static boolean isAppearanceSource(@Nullable NodeHandle node) {
        if (node == null) return false;
        if (!(node instanceof AppearanceSource)) return false;
        return ((AppearanceSource) node).isAppearanceEnabled();
    }

    /**
     * True when the node is an AppearanceSource whose type is in the list; an empty list always
     * gives false.
     */
    private static boolean hasSourceType(@Nullable NodeHandle node, @NonNull List<Integer> types) {
        if (node == null) return false;
        if (types.isEmpty()) return false;
        if (!(node instanceof AppearanceSource)) return false;
        AppearanceSource source = (AppearanceSource) node;
        for (int type : types) {
            if (source.getSourceType() == type) return true;
        }
        return false;
    }

    @NonNull
    private static String describeNode(NodeHandle node) {
        // Log tag of the form <type.id.tag>-<nodeKey>.
        return "<" + node.getType() + "." + node.getId() + "." + node.getTag() + ">" + "-" + "<" + node.getNodeKey() + ">";
    }

    /**
     * Collects the root from the Android hierarchy first, then flex ancestors. If nothing is
     * found, no listener is registered and only activate's delayed checkTask runs.
     */
    private void activateSources() {

        AppearanceSource root = findAppearanceRoot(this.node);
        List<AppearanceSource> origins = null;

        if (root == null) {
            logWarning("---activateAppearanceSource---root-is-null---");
        } else {
            logWarning("---activateAppearanceSource---root---" + root);
            origins = new ArrayList<>();
            origins.add(root);
        }

        this.sources = findSources(this.node, origins);

        if (this.sources == null) {
            logWarning("---activateAppearanceSource---sources-is-null---");
            return;
        }

        // Reusing an existing listener avoids creating a second instance that the sources could
        // not match on removal.
        if (this.listener == null) {

            this.listener = new AppearanceListener() {

                @Override
                public void onAppearance(boolean noisy) {

                    logWarning("---AppearanceListener---onAppearance---noisy---" + noisy);

                    if (firstNoisy) {
                        firstNoisy = false;
                        scheduleCheck(false);
                    } else {
                        scheduleCheck(true);
                    }
                }
            };
        }

        for (AppearanceSource source : this.sources) {
            source.addListener(this.listener);
        }
    }

    /**
     * A null listener field means that listener is not registered. This stops repeat calls from
     * adding duplicates, and deactivateViewTreeObserver nulls the fields again.
     */
    private void activateViewTreeObserver() {

        View view = this.node.getHostView();
        if (view == null) {
            logWarning("---activateViewTreeObserver---view-is-null---");
            return;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();

        // Adding listeners to an observer that is no longer alive throws, so the method gives up
        // instead.
        if (!observer.isAlive()) {
            logWarning("---activateViewTreeObserver---observer-is-not-alive---");
            return;
        }

        if (this.globalLayoutListener == null) {
            observer.addOnGlobalLayoutListener(this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    logDebug("---OnGlobalLayoutListener---onGlobalLayout-----------------------------");

                    if (firstLayout) {
                        firstLayout = false;
                        scheduleCheck(false);
                    } else {
                        scheduleCheck(true);
                    }
                }
            });
        }

        if (this.scrollListener == null) {
            observer.addOnScrollChangedListener(this.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    logDebug("---OnScrollChangedListener---onScrollChanged---------------------------");

                    if (firstScroll) {
                        firstScroll = false;
                        scheduleCheck(false);
                    } else {
                        scheduleCheck(true);
                    }
                }
            });
        }
    }

    /**
     * With pref false, the check runs now. Otherwise it runs now only if more than 300 ms have
     * passed since the last check, and checkTask is always posted again as a trailing check.
     * Example: with the last check 100 ms ago, diff is 100, nothing runs now, and checkTask is
     * posted 200 ms out.
     */
    private void scheduleCheck(boolean pref) {

        logDebug("---check---------------------------------------------------------------------------");
        logDebug("---pref---" + pref);

        if (!pref) {
            checkAppearance();
            return;
        }

        long diff = SystemClock.elapsedRealtime() - this.state.timestamp;
        boolean handle = diff > 300;
        if (handle) checkAppearance();

        Handler handler = mainHandler();
        // Cancelling before posting keeps at most one pending checkTask, so a burst of scroll or
        // layout callbacks ends with a single trailing check.
        handler.removeCallbacks(this.checkTask);
        // The delay is derived from diff measured before any immediate check in this call.
        long delay = 300 - diff;
        handler.postDelayed(this.checkTask, delay);
    }

    private void deactivateSources() {

        if (this.sources == null) {
            logWarning("---deactivateAppearanceSource---sources-is-null---");
            return;
        }

        // Without a listener, nothing was registered on the sources, so there is nothing to
        // remove.
        if (this.listener == null) return;

        for (AppearanceSource source : this.sources) {
            source.removeListener(this.listener);
        }
    }

    private void deactivateViewTreeObserver() {

        View view = this.node.getHostView();
        if (view == null) {
            logWarning("---deactivateViewTreeObserver---view-is-null---");
            return;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();

        // Removing from an observer that is no longer alive throws, so cleanup is skipped in that
        // case.
        if (!observer.isAlive()) {
            logWarning("---deactivateViewTreeObserver---observer-is-not-alive---");
            return;
        }

        if (this.globalLayoutListener != null) {
            observer.removeOnGlobalLayoutListener(this.globalLayoutListener);
            this.globalLayoutListener = null;
        }

        if (this.scrollListener != null) {
            observer.removeOnScrollChangedListener(this.scrollListener);
            this.scrollListener = null;
        }
    }

    /**
     * Returns early when hasAnyEvent(EVENT_NAMES) is false or the tracker is already active. Otherwise it
     * registers one detection mode and runs a first check after 233 ms.
     */
    public void activate() {

        logDebug("---activate--------------------------------------------------------------------");


        resetState();

        if (!hasAnyEvent(EVENT_NAMES)) {
            return;
        }

        if (this.active) return;
        this.active = true;
        this.usingSource = isSolutionUsingSource();
        // Must be set before any check runs, because checkAppearance and handleAppearance both
        // read this.state.
        this.state = this.node.getAppearanceManager().getState(this.node.getNodeKey());

        if (this.usingSource) {
            activateSources();
        } else {
            activateViewTreeObserver();
        }

        Handler handler = mainHandler();
        // This first check covers source mode with no sources found, where no listener would ever
        // call scheduleCheck.
        handler.postDelayed(this.checkTask, 233L);
    }

    /**
     * Clears active at once, so any check that runs before the cleanup returns early.
     * Unregistering listeners and cancelling checkTask are then posted to the main handler.
     */
    public void deactivate() {

        logDebug("---deactivate----------------------------------------------------------------------");

        if (!hasAnyEvent(EVENT_NAMES)) {
            return;
        }

        if (!this.active) return;
        this.active = false;

        final Handler handler = mainHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (usingSource) {
                    deactivateSources();
                } else {
                    deactivateViewTreeObserver();
                }
                handler.removeCallbacks(checkTask);
            }
        });
    }

    @Override
    protected boolean isEnabled() {
        // Reports the tracker as enabled only while it is active.
        return this.active;
    }

    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending check.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkAppearance();
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private void logDebug(@NonNull String msg) {
        writeDebug(describeNode(node), msg);
    }

    private static void writeDebug(@Nullable String tag, @NonNull String msg) {
    }

    private void resetState() {
    }

    private void logWarning(@NonNull String msg) {
        writeWarning(describeNode(node), msg);
    }

    private static void writeWarning(@Nullable String tag, @NonNull String msg) {
    }
}
