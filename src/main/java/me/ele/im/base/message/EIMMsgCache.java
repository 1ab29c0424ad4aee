/*
 * Batches message-store events and hands them to listeners, either at once or in timed bursts.
 * When caching is on at construction, each set call appends its messages to a pending list for
 * that event, under that list's own lock, and records the listener it was given. A scheduled task
 * then flushes every non-empty list to the most recently recorded listener. When caching is off,
 * each set call forwards its messages straight to the given listener on the calling thread. Added
 * messages sent by the current user force an immediate flush instead of waiting for the next tick.
 */
package me.ele.im.base.message;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.base.DPSUserId;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.EIMClient;
import me.ele.im.base.message.storemsg.StoreMessage;

public class EIMMsgCache {
    /**
     * Floor for the flush interval in milliseconds; a smaller cacheTime is raised to this value.
     */
    private static int MIN_TIME = 300;
    public static String TAG = "EIMMsgCache";

    /**
     * Pending added messages, filled by setAddedMessages and emptied by releaseCache; the list
     * object itself is the lock both sides synchronize on, and each pending list below follows the
     * same pattern.
     */
    private ArrayList<StoreMessage> onAddedList = new ArrayList<>();

    /**
     * Overwritten by every cached setAddedMessages or setRemovedMessages call, so a flush reports
     * to whichever listener was passed last.
     */
    private onCacheMsgListener mlistener;

    private ArrayList<StoreMessage> onRemoveList = new ArrayList<>();

    private ArrayList<StoreMessage> onStoreList = new ArrayList<>();

    private ArrayList<StoreMessage> onUnreadCountChangedList = new ArrayList<>();

    private ArrayList<StoreMessage> onExtensionChangedList = new ArrayList<>();

    private ArrayList<StoreMessage> onLocalExtensionChangedList = new ArrayList<>();

    private ArrayList<StoreMessage> onUserExtensionChangedList = new ArrayList<>();

    private ArrayList<StoreMessage> onRecalledList = new ArrayList<>();

    private ArrayList<StoreMessage> onStatusChangedList = new ArrayList<>();

    /**
     * Overwritten by every cached change or recall setter, so all change batches go to the
     * listener passed last.
     */
    private onCacheMsgChangeListener mChangelistener;

    private ScheduledExecutorService vuExecutor;

    /**
     * Fixed at construction; decides whether setters buffer or forward directly, and whether the
     * flush task exists at all.
     */
    private boolean beOpenCache;


    public interface onCacheMsgListener {

        void onCacheStoredMessages(ArrayList<StoreMessage> message);

        void onCacheAddedMessages(ArrayList<StoreMessage> message);

        void onCacheRemovedMessages(ArrayList<StoreMessage> message);

    }

    public interface onCacheMsgChangeListener {

        void onCacheMsgUnreadCountChanged(ArrayList<StoreMessage> message);

        void onCacheMsgExtensionChanged(ArrayList<StoreMessage> message);

        void onCacheMsgLocalExtensionChanged(ArrayList<StoreMessage> message);

        void onCacheMsgUserExtensionChanged(ArrayList<StoreMessage> message);

        void onCacheMsgRecalled(ArrayList<StoreMessage> message);

        void onCacheMsgStatusChanged(ArrayList<StoreMessage> message);

    }

    /**
     * cacheTime is in milliseconds and is read only when beOpenCache is true; otherwise no timer
     * or threads are created.
     */
    public EIMMsgCache(boolean beOpenCache, long cacheTime) {
        this.beOpenCache = beOpenCache;
        log("beOpenCache:" + beOpenCache);
        log("cacheTime:" + cacheTime);
        if (this.beOpenCache) {
            startScheduled(cacheTime);
        }
    }

    // Returns true if any message in the list was sent by the current user.
    private boolean isHaveCurMsg(ArrayList<StoreMessage> list) {
        // Null or empty input never forces an immediate flush.
        if (list == null || list.size() == 0) {
            return false;
        } else {
            for (StoreMessage message : list) {
                if (message != null && message.getAimNewMessage() != null && message.getAimNewMessage().getMsg() != null) {
                    DPSUserId sender = message.getAimNewMessage().getMsg().getSender();
                    // A message with a missing sender or an empty uid is skipped rather than
                    // counted as a match.
                    if (sender != null && !TextUtils.isEmpty(sender.getUid())) {
                        if (sender.getUid().equals(EIMClient.getCurrentUserId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Flushes the pending lists in a fixed order: added, removed, recalled, status, extension,
     * unread count, user extension, local extension. Each block holds only its own list's lock
     * while calling the listener, passes the live list, and clears it after the callback returns,
     * so a listener that keeps a batch must copy it. A list whose listener is still null is left
     * untouched and keeps accumulating until one is recorded.
     */
    private void releaseCache() {
        try {
            synchronized (onAddedList) {
                if (mlistener != null) {
                    if (onAddedList.size() > 0) {
                        log("onCacheAddedMessages:" + onAddedList.size());
                        mlistener.onCacheAddedMessages(onAddedList);
                        onAddedList.clear();
                    }
                }
            }

            synchronized (onRemoveList) {
                if (mlistener != null && onRemoveList.size() > 0) {
                    log("onCacheRemovedMessages:" + onRemoveList.size());
                    mlistener.onCacheRemovedMessages(onRemoveList);
                    onRemoveList.clear();
                }
            }

            synchronized (onRecalledList) {
                if (mChangelistener != null && onRecalledList.size() > 0) {
                    log("onCacheMsgRecalled:" + onRecalledList.size());
                    mChangelistener.onCacheMsgRecalled(onRecalledList);
                    onRecalledList.clear();
                }
            }

            synchronized (onStatusChangedList) {
                if (mChangelistener != null && onStatusChangedList.size() > 0) {
                    log("onCacheMsgStatusChanged:" + onStatusChangedList.size());
                    mChangelistener.onCacheMsgStatusChanged(onStatusChangedList);
                    onStatusChangedList.clear();
                }
            }

            synchronized (onExtensionChangedList) {
                if (mChangelistener != null && onExtensionChangedList.size() > 0) {
                    log("onCacheMsgExtensionChanged:" + onExtensionChangedList.size());
                    mChangelistener.onCacheMsgExtensionChanged(onExtensionChangedList);
                    onExtensionChangedList.clear();
                }
            }

            synchronized (onUnreadCountChangedList) {
                if (mChangelistener != null && onUnreadCountChangedList.size() > 0) {
                    log("onCacheMsgUnreadCountChanged:" + onUnreadCountChangedList.size());
                    mChangelistener.onCacheMsgUnreadCountChanged(onUnreadCountChangedList);
                    onUnreadCountChangedList.clear();
                }
            }

            synchronized (onUserExtensionChangedList) {
                if (mChangelistener != null && onUserExtensionChangedList.size() > 0) {
                    log("onCacheMsgUserExtensionChanged:" + onUserExtensionChangedList.size());
                    mChangelistener.onCacheMsgUserExtensionChanged(onUserExtensionChangedList);
                    onUserExtensionChangedList.clear();
                }
            }

            synchronized (onLocalExtensionChangedList) {
                if (mChangelistener != null && onLocalExtensionChangedList.size() > 0) {
                    log("onCacheMsgLocalExtensionChanged:" + onLocalExtensionChangedList.size());
                    mChangelistener.onCacheMsgLocalExtensionChanged(onLocalExtensionChangedList);
                    onLocalExtensionChangedList.clear();
                }
            }
        } catch (Exception e) {
            // An exception from any callback ends this pass: the list whose callback threw is not
            // cleared, and it and every later list keep their contents until the next run.
            e.printStackTrace();
        }
    }

    private void startScheduled(long cacheTime) {
        // For example, cacheTime 100 gives a 300 ms interval, while cacheTime 1000 keeps 1000 ms.
        long millSecond = Math.max(MIN_TIME, cacheTime);
        // Three non-daemon threads that all share one name; only one periodic task is scheduled on
        // them here.
        vuExecutor = Executors.newScheduledThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, "im-msg-cache-thread");
                thread.setDaemon(false);
                return thread;
            }
        });

        // With a fixed delay, the next timed flush starts millSecond after the previous one
        // finishes, so timed runs never overlap each other. setAddedMessages can still run
        // releaseCache at the same time on the caller's thread.
        vuExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                releaseCache();
            }
        }, millSecond, millSecond, TimeUnit.MILLISECONDS);
    }


    /**
     * With caching off, the batch goes straight to the listener on the calling thread. With
     * caching on, the messages are queued and then the listener is recorded. If any message was
     * sent by the current user, every pending list, not only the added one, is flushed at once on
     * this thread.
     */
    public void setAddedMessages(ArrayList<StoreMessage> message, onCacheMsgListener listener) {
        if (!beOpenCache) {
            listener.onCacheAddedMessages(message);
        } else {
            synchronized (onAddedList) {
                onAddedList.addAll(message);
            }
            mlistener = listener;
            if (isHaveCurMsg(message)) {
                releaseCache();
            }
        }
    }

    /**
     * Queued removals never trigger an early flush; they wait for the next timed run.
     */
    public void setRemovedMessages(ArrayList<StoreMessage> message, onCacheMsgListener listener) {
        if (!beOpenCache) {
            listener.onCacheRemovedMessages(message);
        } else {
            synchronized (onRemoveList) {
                onRemoveList.addAll(message);
            }
            mlistener = listener;
        }
    }

    public void setStoredMessages(ArrayList<StoreMessage> message, onCacheMsgListener listener) {

    }

    /**
     * All change setters follow one pattern. With caching off they forward to the listener at
     * once; otherwise they queue under the list's lock and record the listener for the next timed
     * flush.
     */
    public void setMsgUnreadCountChanged(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgUnreadCountChanged(message);
        } else {
            synchronized (onUnreadCountChangedList) {
                onUnreadCountChangedList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    public void setMsgExtensionChanged(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgExtensionChanged(message);
        } else {
            synchronized (onExtensionChangedList) {
                onExtensionChangedList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    public void setMsgLocalExtensionChanged(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgLocalExtensionChanged(message);
        } else {
            synchronized (onLocalExtensionChangedList) {
                onLocalExtensionChangedList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    public void setMsgUserExtensionChanged(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgUserExtensionChanged(message);
        } else {
            synchronized (onUserExtensionChangedList) {
                onUserExtensionChangedList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    public void setMsgRecalled(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgRecalled(message);
        } else {
            synchronized (onRecalledList) {
                onRecalledList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    public void setMsgStatusChanged(ArrayList<StoreMessage> message, onCacheMsgChangeListener listener) {
        if (!beOpenCache) {
            listener.onCacheMsgStatusChanged(message);
        } else {
            synchronized (onStatusChangedList) {
                onStatusChangedList.addAll(message);
            }
            mChangelistener = listener;
        }
    }

    private void log(String msg) {
        Log.i(TAG, msg);
    }
}
