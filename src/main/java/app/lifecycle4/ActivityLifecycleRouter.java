/*
 * Routes activity events by name. Every event first goes to the static created listener. Secondary
 * page names stop there. Primary names report a page enter, and ignored names, or an ignored
 * superclass name, report a page exit. reportedPages records each handled name, so each router
 * instance reports a given name at most once, whether as enter or exit.
 */
package app.lifecycle4;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleRouter implements ActivityEventListener {

  /**
   * Static, so one listener is shared by all router instances.
   */
  private static ActivityCreatedListener createdListener;
  private PageTracker tracker;
  /**
   * Filled by both the enter and the exit branch: a name already reported as an enter never
   * triggers an exit.
   */
  private List<String> reportedPages = new ArrayList<>();

  @Override
  public void onActivityEvent(@NonNull Activity activity, @NonNull String eventName, @NonNull Bundle bundle) {
    if (createdListener != null) {
      createdListener.onActivityCreated(activity, bundle);
    }
    //过滤二级页面
    if (PageNameLists.getSecondaryPages().contains(eventName)) {
      return;
    }
    //一级页面进入
    if (PageNameLists.getPrimaryPages().contains(eventName) && !reportedPages.contains(eventName)) {
      if (tracker != null) {
        tracker.onPageEnter(activity);
      }
      reportedPages.add(eventName);
    }
    //页面退出
    if ((PageNameLists.getIgnoredPages().contains(eventName) ||
        (PageNameLists.getIgnoredPages().contains(activity.getClass().getSuperclass().getName()))) && !reportedPages.contains(eventName)) {
      if (tracker != null) {
        tracker.onPageExit(activity);
      }
      reportedPages.add(eventName);
    }
  }

  public static void setCreatedListener(@NonNull ActivityCreatedListener listener) {
    createdListener = listener;
  }

  public void setPageTracker(@NonNull PageTracker tracker) {
    this.tracker = tracker;

  }

  public interface ActivityCreatedListener {

    void onActivityCreated(@NonNull Activity activity, @NonNull Bundle bundle);
  }

  public interface PageTracker {

    void onPageEnter(@NonNull Activity activity);

    void onPageExit(@NonNull Activity activity);
  }
}
