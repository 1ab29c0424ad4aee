package com.baidu.waimai.logisticslib.toast;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Shows the custom toasts one after another, like the system's toast queue: each is shown for
 * its duration (LENGTH_SHORT 2 s, LENGTH_LONG 3.5 s), then hidden, then the next one is shown.
 */
public class WMToastNotificationManagerService {

    private static final WMToastNotificationManagerService INSTANCE = new WMToastNotificationManagerService();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<ToastInterface> queue = new LinkedList<>();
    private final LinkedList<Long> durations = new LinkedList<>();
    private final Runnable hideCurrent = new Runnable() {
        @Override
        public void run() {
            synchronized (WMToastNotificationManagerService.this) {
                ToastInterface shown = queue.poll();
                durations.poll();
                if (shown != null) {
                    shown.cancel();
                }
                showNext();
            }
        }
    };

    public static WMToastNotificationManagerService getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueueToast(String pkg, ToastInterface toast, int duration) {
        toast.setDuration(duration);
        queue.add(toast);
        durations.add(duration == 0 ? 2000L : duration == 1 ? 3500L : (long) duration);
        if (queue.size() == 1) {
            showNext();
        }
    }

    public synchronized void cancelToast(String pkg, ToastInterface toast) {
        if (queue.peek() == toast) {
            handler.removeCallbacks(hideCurrent);
            hideCurrent.run();
        } else if (queue.contains(toast)) {
            durations.remove(queue.indexOf(toast));
            queue.remove(toast);
        }
    }

    private void showNext() {
        ToastInterface next = queue.peek();
        if (next != null) {
            next.show();
            handler.postDelayed(hideCurrent, durations.peek());
        }
    }
}
