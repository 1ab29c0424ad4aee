/*
 * Works out which page object (activity, fragment, dialog or view) a UI object should be tracked
 * under, and caches that answer for each view. getPageContext chooses the page for a fragment,
 * dialog or view according to UTMonitorSwitcher switches, and convertPageObject hands the result
 * to TrackPageMng. savePageContext tags every ViewGroup under a page's root in viewContextMap.
 * traversePageContext reads those tags, walking up from an untagged view and copying the first tag
 * it finds onto each view on the path. The cache holds contexts and views as weak keys and page
 * objects as weak references, so it does not keep any of them alive.
 */
package com.ralrolia.android.ltracker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.ext.ITrackPage;
import com.ralrolia.android.ltracker.ext.ITrackSwitch;
import com.ralrolia.android.ltracker.ext.TrackPageMng;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewUtils {

    /**
     * With the fix_fragment_spmab switch off, pageObj comes back unchanged. With it on, the page
     * is resolved through getPageContext. An ITrackPage's trackContext is used as the tracked
     * object only when it is an ITrackSwitch with page tracking enabled; otherwise the resolved
     * context is used for both arguments to TrackPageMng.
     */
    public static Object convertPageObject(Object pageObj) {
        Object context = pageObj;
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
            context = getPageContext(pageObj);
            Object pageContext = null;
            if (pageObj instanceof ITrackPage) {
                pageContext = ((ITrackPage) pageObj).trackContext();
            }
            if (!(pageContext instanceof ITrackSwitch)
                    || !((ITrackSwitch) pageContext).isPageTrackEnable()) {
                pageContext = context;
            }
            return TrackPageMng.inst.getTrackPageObject(pageContext, context);
        }
        return context;
    }

    /**
     * Unwraps base contexts recursively until an Activity appears; a null base or a base that is
     * neither an Activity nor a wrapper ends the search with null.
     */
    private static Activity getContextActivity(ContextWrapper context) {
        Context base = context.getBaseContext();
        if (null == base) {
            return null;
        }

        if (base instanceof Activity) {
            return (Activity) base;
        }

        if (base instanceof ContextWrapper) {
            return getContextActivity((ContextWrapper) base);
        }

        return null;
    }

    /**
     * A null context matches neither instanceof check, so it yields null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return getContextActivity((ContextWrapper) context);
        }

        return null;
    }

    /**
     * NULLActivity counts as not an activity, so getPageContext sends it down the other branches
     * instead of returning it as a page.
     */
    public static boolean isActivityInstance(Object object) {
        return object instanceof Activity && !(object instanceof TrackPageMng.NULLActivity);
    }

    public static Activity getActivity(View view) {
        return null == view ? null : getActivity(view.getContext());
    }

    /**
     * For a View this returns the host Activity rather than view.getContext(), so a view whose
     * context chain holds no Activity gives null; an unattached Fragment also gives null.
     */
    public static Context getContext(Object obj) {
        if (obj instanceof Context) {
            return (Context) obj;
        } else if (obj instanceof Fragment) {
            return ((Fragment) obj).getContext();
        } else if (obj instanceof View) {
            return getActivity((View) obj);
        }
        return null;
    }

    public static Object getPageContext(Object obj) {
        if (isActivityInstance(obj)) {
            return obj;
        } else if (obj instanceof Fragment) {
            if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
                Activity fragActivity = ((Fragment) obj).getActivity();
                // Unless force_fragment is on, the host activity takes over when TrackerHelper has
                // page info for it and it is an ITrackSwitch reporting tracking enabled.
                if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_force_fragment")) {
                    Object pageInfo = TrackerHelper.instance.getPageInfoByView(fragActivity);
                    if (pageInfo != null) {
                        if (fragActivity instanceof ITrackSwitch) {
                            boolean inheritPage = ((ITrackSwitch) fragActivity).isPageTrackEnable();
                            if (inheritPage) {
                                return fragActivity;
                            }
                        }
                    }
                }
                // A fragment that opts out of page tracking is reported as its activity; otherwise
                // control falls through to the final return, and the fragment itself becomes the
                // page.
                if ((obj instanceof ITrackSwitch) && !((ITrackSwitch) obj).isPageTrackEnable()) {
                    return fragActivity;
                }
            } else {
                return ((Fragment) obj).getActivity();
            }
        } else if (obj instanceof Dialog) {
            if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_dialog_spmab")) {
                // Same rule as for fragments, using the owner activity, which is null when the
                // dialog was given no owner.
                Activity fragActivity = ((Dialog) obj).getOwnerActivity();
                if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_force_fragment")) {
                    Object pageInfo = TrackerHelper.instance.getPageInfoByView(fragActivity);
                    if (pageInfo != null) {
                        if (fragActivity instanceof ITrackSwitch) {
                            boolean inheritPage = ((ITrackSwitch) fragActivity).isPageTrackEnable();
                            if (inheritPage) {
                                return fragActivity;
                            }
                        }
                    }
                }
                if ((obj instanceof ITrackSwitch) && !((ITrackSwitch) obj).isPageTrackEnable()) {
                    return fragActivity;
                }
                // When no inherit or opt-out rule applies, the dialog itself is the page.
                return obj;
            } else {
                // With the dialog switch off, the owner activity, possibly null, stands in for the
                // dialog.
                return ((Dialog) obj).getOwnerActivity();
            }
        } else if (obj instanceof View) {
            if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
                View view = (View) obj;
                Activity fragActivity = getActivity(view);
                if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_force_fragment")) {
                    Object pageInfo = TrackerHelper.instance.getPageInfoByView(fragActivity);
                    if (pageInfo != null) {
                        if (fragActivity instanceof ITrackSwitch) {
                            boolean inheritPage = ((ITrackSwitch) fragActivity).isPageTrackEnable();
                            if (inheritPage) {
                                return fragActivity;
                            }
                        }
                    }
                }
                // A view that opts out resolves to its host activity; any other view is its own
                // page.
                return (obj instanceof ITrackSwitch) && !((ITrackSwitch) obj).isPageTrackEnable() ? getActivity(view) : obj;
            } else {
                // With the switch off, a view is always replaced by its host activity, which may
                // be null.
                obj = getActivity((View) obj);
            }
        }
        // Activities, NULLActivity and objects of other types come back as given.
        return obj;
    }

    /**
     * Outer map keyed by Context, inner map keyed by View, value a weak reference to the page
     * object. Every read and write of an inner map holds that map's own lock.
     */
    private final static WeakHashMap<Object, WeakHashMap<Object, WeakReference<Object>>> viewContextMap = new WeakHashMap<>();

    /**
     * Returns null when the view, its context, the inner map, the entry or the referent is
     * missing.
     */
    private static Object getPageObjectTag(View view) {
        if (null == view) {
            return null;
        }

        Context context = view.getContext();
        if (null == context) {
            return null;
        }

        WeakHashMap<Object, WeakReference<Object>> map = viewContextMap.get(context);

        if (null == map) {
            return null;
        }

        synchronized (map) {
            WeakReference<Object> ref = map.get(view);
            return null == ref ? null : ref.get();
        }
    }

    /**
     * For an ITrackPage, the view tags hold its trackContext rather than the page object. A
     * NULLActivity has no view tree of its own, so each non-null view in its track set is tagged
     * instead.
     */
    public static void savePageContext(Object pageObj) {
        Object trackContext = pageObj;
        if (pageObj instanceof ITrackPage) {
            trackContext = ((ITrackPage) pageObj).trackContext();
        }
        if (pageObj instanceof TrackPageMng.NULLActivity) {
            Set<Object> trackViewSet = ((TrackPageMng.NULLActivity) pageObj).getTrackViewSet();
            if (null != trackViewSet && !trackViewSet.isEmpty()) {
                for (Object view : trackViewSet) {
                    if (null != view) {
                        savePageContextTag(view, trackContext);
                    }
                }
            }
        } else {
            savePageContextTag(pageObj, trackContext);
        }
    }

    /**
     * Each switch gates its own kind of page. A fragment whose view is not yet created returns
     * null from getView, and the traversal then tags nothing.
     */
    private static void savePageContextTag(Object pageObj, Object trackContext) {
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")) {
            if (pageObj instanceof Fragment) {
                traverseViewTreeWithPageObj(((Fragment) pageObj).getView(), trackContext);
            } else if (pageObj instanceof View) {
                traverseViewTreeWithPageObj((View) pageObj, trackContext);
            }
        }
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_dialog_spmab")) {
            if (pageObj instanceof Dialog) {
                traverseViewTreeWithPageObj(((Dialog) pageObj).getWindow().getDecorView(), trackContext);
            }
        }
    }

    /**
     * Null views or page objects are ignored; the inner map for a context is created on first use.
     */
    private static void setPageObjectTag(View view, Object pageObject) {
        if (null == view || null == pageObject) {
            return;
        }

        Context context = view.getContext();
        if (null == context) {
            return;
        }

        WeakHashMap<Object, WeakReference<Object>> map = viewContextMap.get(context);
        if (null == map) {
            map = new WeakHashMap<>();
            viewContextMap.put(context, map);
        }

        synchronized (map) {
            map.put(view, new WeakReference<>(pageObject));
        }
    }

    /**
     * Lookup order: the view's own tag, then the nearest tagged ancestor, then LTracker's top page
     * when the activity has no page info, and finally the host activity.
     */
    public static Object traversePageContext(View v) {
        if (null == v) {
            return v;
        }
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_fragment_spmab")
                || UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_dialog_spmab")) {
            Object pageObject = getPageObjectTag(v);
            if (null != pageObject) {
                return pageObject;
            }

            // Walk up the parents until a tagged view is found, then tag every view on the path
            Set<View> viewSet = new HashSet<>();
            viewSet.add(v);
            View parent = v;
            // The walk ends at the root, where getParent no longer returns a View.
            while (null != parent && parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
                if (null == parent) {
                    continue;
                }
                pageObject = getPageObjectTag(parent);
                if (null != pageObject) {
                    break;
                }

                // Untagged views are collected so the tag found higher up can be copied onto them.
                viewSet.add(parent);
            }

            // Example: v sits inside a LinearLayout inside a tagged FrameLayout. viewSet becomes
            // {v, LinearLayout}, both get the FrameLayout's page object, and the next call for v
            // finds it on the first lookup.
            if (null != pageObject) {
                for (View view : viewSet) {
                    setPageObjectTag(view, pageObject);
                }
                return pageObject;
            } else {
                // If no view on the path is tagged, the top page is used only when the activity
                // has no page info and a top page exists.
                Activity activity = getActivity(v);
                Object pageInfo = TrackerHelper.instance.getPageInfoByView(activity);
                if (null == pageInfo && LTracker.getTopPage() != null) {
                    return LTracker.getTopPage();
                }
            }
        }

        // Reached when both switches are off, or when no tag or top-page fallback applied.
        return getActivity(v);
    }

    /**
     * Only ViewGroups are tagged and descended into; leaf views and null are skipped, and
     * traversePageContext tags leaves later through its parent walk. Recursion depth equals tree
     * depth.
     */
    private static void traverseViewTreeWithPageObj(View view, Object pageObject) {
        if (view instanceof ViewGroup) {
            setPageObjectTag(view, pageObject);
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                traverseViewTreeWithPageObj(viewGroup.getChildAt(i), pageObject);
            }
        }
    }

    /**
     * Static helpers only; no instances.
     */
    private ViewUtils() {
    }

}
