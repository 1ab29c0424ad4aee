/*
 * Routes events to the server along two paths. Immediate events are uploaded on a cached thread
 * pool. Others are serialized on the caller's thread and written to the local store by a task on a
 * dedicated handler thread. Syncing runs on that same thread: startSync posts a SyncTask that
 * reads the stored logs, uploads them in one request and deletes them on success. Its callback
 * then updates the DynamicTimer and schedules the next MSG_SYNC, so after the first startSync the
 * cycle keeps repeating. Saves and syncs share one looper, so they never overlap.
 */
package me.ele.gandalf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.gandalf.extend.universal.CommonBaseEvent;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.OkHttpClient;

class EventQueue implements Handler.Callback {

    private static final String EVENT_DISPATCHER = "event_dispatcher";
    private static final String TAG = "Gandalf.EventQueue";
    private static final int MSG_SYNC = 100;
    private Executor immediateExecutor;
    private HandlerThread handlerThread;
    private Handler trackerHandler;
    private RequestBodyFactory<List<String>> factory;
    private GandalfDAO gandalfDAO;
    private OkHttpClient httpClientWithCa;
    private DynamicTimer timer;

    EventQueue(Context context, RequestBodyFactory<List<String>> factory) {
        immediateExecutor = Executors.newCachedThreadPool();
        this.factory = factory;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread = new HandlerThread(EVENT_DISPATCHER, Thread.MAX_PRIORITY);
        handlerThread.start();
        trackerHandler = new Handler(handlerThread.getLooper(), this);
        gandalfDAO = new GandalfDAO(context);
        httpClientWithCa = OkHttpFactory.newClient(true, true);
        timer = new DynamicTimer();
    }

    /**
     * The result only feeds a counter. A failed immediate upload is neither retried nor stored.
     */
    private void sendEventImmediately(final IEvent event) {
        immediateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (UploadLogTask.create(EventQueue.this).upload(event)) {
                    GandalfCounter.increaseTrackerCount("trackUploadCount", 1);
                }
            }
        });
    }

    /**
     * Removing pending messages first keeps at most one scheduled sync, so repeated calls restart
     * the delay instead of stacking timers.
     */
    private void startPeriodicSync() {
        trackerHandler.removeMessages(MSG_SYNC);
        trackerHandler.sendEmptyMessageDelayed(MSG_SYNC, timer.getPeriodMillis());
    }

    /**
     * Other IEvent types are rejected before anything is counted. serialize runs on the caller's
     * thread, so later changes to the event do not change what is stored.
     */
    public void addEvent(IEvent event) {
        if (!(event instanceof Event) && !(event instanceof DevUbtEvent)
                && !(event instanceof CommonBaseEvent)) {
            throw new IllegalArgumentException("only Event、DevUbtEvent and subclass of CommonBaseEvent is supported");
        }
        GandalfCounter.increaseTrackerCount("trackCount");

        if (event.immediate()) {
            sendEventImmediately(event);
        } else {
            trackerHandler.post(new SaveEventTask(this, event.serialize(), EnvManager.isTesting()));
        }
    }

    RequestBodyFactory<List<String>> getFactory() {
        return factory;
    }

    GandalfDAO getGandalfDAO() {
        return gandalfDAO;
    }

    protected Looper getLooper() {
        return handlerThread.getLooper();
    }

    /**
     * serverUrl is not used; one client serves every destination.
     */
    OkHttpClient getOkHttpClient(String serverUrl) {
        return httpClientWithCa;
    }

    /**
     * Runs on the handler thread when the delayed sync fires. Other message codes are left
     * unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SYNC) {
            Debuger.debug(TAG, "execute MSG_SYNC");
            startSync();
            return true;
        }
        return false;
    }

    public void post(Runnable runnable) {
        trackerHandler.post(runnable);
    }

    /**
     * Always posted rather than run directly, so a sync is ordered after any saves already queued
     * on the handler thread.
     */
    public void startSync() {
        Debuger.debug(TAG, "startSync: " + System.currentTimeMillis());
        trackerHandler.post(new SyncTask(this, new UploadCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                timer.onFinish(isSuccess);
                startPeriodicSync();
            }
        }));
    }

    /**
     * Stores one serialized event. If the store throws, it uploads that JSON directly and then
     * uploads a dev_error event carrying the exception message, so the log is not simply dropped.
     */
    private static class SaveEventTask implements Runnable {

        private final EventQueue eventQueue;
        private final GandalfDAO gandalfDAO;
        private String parameters;
        private boolean isTesting;

        public SaveEventTask(EventQueue eventQueue, String parameters, boolean isTesting) {
            this.eventQueue = eventQueue;
            gandalfDAO = eventQueue.getGandalfDAO();
            this.parameters = parameters;
            this.isTesting = isTesting;
        }

        private void onAddLogError(Exception e) {
            UploadLogTask.create(eventQueue).upload(parameters);
            Event log = Event.getExceptionParameters(FrameworkApp.TRACKER, e.getMessage());
            UploadLogTask.create(eventQueue).upload(log.serialize());
        }

        @Override
        public void run() {
            try {
                gandalfDAO.addLog(parameters, isTesting);
                GandalfCounter.increaseTrackerCount("writeCount");
            } catch (Exception e) {
                e.printStackTrace();
                onAddLogError(e);
            }
        }
    }

    /**
     * Uploads every stored log for the current testing flag in one request and reports the outcome
     * to the callback, which drives the timer. The flag starts true, so an empty store, or an
     * exception that happens before an upload result is assigned, counts as success. Remote
     * disablement counts as failure, so the timer backs off.
     */
    private static class SyncTask implements Runnable {
        private EventQueue eventQueue;
        private RequestBodyFactory<List<String>> factory;
        private GandalfDAO gandalfDAO;
        private boolean isSyncSuccess;
        private UploadCallBack callback;

        public SyncTask(EventQueue eventQueue, UploadCallBack callback) {
            this.eventQueue = eventQueue;
            this.callback = callback;
            this.factory = eventQueue.getFactory();
            this.gandalfDAO = eventQueue.getGandalfDAO();
            isSyncSuccess = true;
        }

        /**
         * Stored rows are deleted only after a successful upload, so a failed batch stays for the
         * next sync.
         */
        private void uploadLogs(List<String> jsons, List<String> ids) {
            GandalfCounter.increaseTrackerCount("sendFileRequestCount");
            isSyncSuccess = UploadLogTask.create(eventQueue).upload(factory.createBody(jsons));
            if (isSyncSuccess) {
                gandalfDAO.deleteById(ids);
                GandalfCounter.increaseTrackerCount("trackUploadCount", jsons.size());
                GandalfCounter.increaseTrackerCount("successCount");
            }
        }

        @Override
        public void run() {
            if (!RemoteControl.enable()) {
                isSyncSuccess = false;
            } else {
                try {
                    ArrayList<String> ids = new ArrayList<>();
                    // query fills ids alongside the JSON strings, in the same order, for later
                    // deletion.
                    List<String> jsons = gandalfDAO.query(EnvManager.isTesting(), ids);
                    if (jsons.size() > 0) {
                        uploadLogs(jsons, ids);
                    }
                } catch (Exception e) {
                    Debuger.debug(TAG, "", e);
                }
            }
            Debuger.debug(TAG, "success: " + isSyncSuccess);
            if (callback != null) {
                // Called on the handler thread after every run, and this is what schedules the
                // next sync.
                callback.onFinish(isSyncSuccess);
            }
        }
    }
}
