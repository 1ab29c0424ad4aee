/*
 * Helpers for the sound player that order playback items, print queued items in debug builds and
 * report whether the app may record audio. Each method first asks the surgeon hook whether it
 * handles that method's key; if so, the arguments are passed to it and the rest of the method is
 * skipped. After sorting, sortPlayItems prints the list through logItems. Both logging paths lock
 * the collection they iterate.
 */
package app.audio;

import android.content.pm.PackageManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

import app.config4.AppContext2;
import app.config4.AppInfo2;

import compat.ContextColors;

import me.ele.soundmanager.player.playitem.PlaybackItem;
import me.ele.soundmanager.util.HBSoundConfigUtils;

public class AudioPlayUtil {
    private static transient ISurgeon $surgeonFlag;

    public static void logQueueItems(PriorityQueue<PlaybackItem> priorityQueue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{priorityQueue});
            return;
        }
        // A null queue or a non-debug build prints nothing.
        if (priorityQueue != null && AppInfo2.isDebug()) {
            // Iterating a PriorityQueue does not visit items in priority order, so the log shows
            // storage order; the lock only excludes other code that locks the same queue.
            synchronized (priorityQueue) {
                for (PlaybackItem playbackItem : priorityQueue) {
                    KLog.e("SoundPlayer", "Item-->priority: " + playbackItem.getPriority().getPriority() + ", time: " + playbackItem.getDuration() + ", tag: " + playbackItem.getTag());
                }
            }
        }
    }

    public static void sortPlayItems(List<PlaybackItem> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{list});
            return;
        }
        // With the sort flag off, the list is left as given and nothing is logged.
        if (HBSoundConfigUtils.newSortEnabled) {
            KLog.e("SoundPlayer", "AudioPlayUtil-->sort");
            // A null or empty list is neither sorted nor logged.
            if (list != null && !list.isEmpty()) {
                Collections.sort(list, (first, second) -> {
                    // higher priority first, then by ascending time
                    int compare = Integer.compare(second.getPriority().getPriority(), first.getPriority().getPriority());
                    // For example, priorities 3 and 1 give 3 first; two items of priority 2 with
                    // durations 500 and 200 give 200 first.
                    if (compare == 0) {
                        return Long.compare(first.getDuration(), second.getDuration());
                    }
                    return compare;
                });
                logItems(list);
            }
        }
    }

    public static void trackRecordPermission() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[0]);
            return;
        }
        try {
            // Starts as granted and is cleared only on a non-granted result.
            boolean hasPermission = true;
            // Any result other than PERMISSION_GRANTED counts as no permission.
            if (ContextColors.checkSelfPermission(AppContext2.getApplication(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            // The event is always sent under the same page name, with only the event id telling
            // granted from denied.
            PermissionTracker.trackPermission("page_current_page", hasPermission ? "has_record_permission" : "no_record_permission");
        } catch (Exception e) {
            KLog.e("AudioPlayUtil-->trackPermission", e);
        }
    }

    private static void logItems(List<PlaybackItem> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{list});
            return;
        }
        try {
            // Printing happens only for a non-null list in a debug build; exceptions during
            // printing are caught and logged.
            if (list == null || !AppInfo2.isDebug()) {
                return;
            }
            synchronized (list) {
                for (PlaybackItem playbackItem : list) {
                    KLog.e("SoundPlayer", "Item-->priority: " + playbackItem.getPriority().getPriority() + ", time: " + playbackItem.getDuration() + ", tag: " + playbackItem.getTag());
                }
            }
        } catch (Exception e) {
            KLog.e("SoundPlayer", "AudioPlayUtil-->print", e);
        }
    }
}
