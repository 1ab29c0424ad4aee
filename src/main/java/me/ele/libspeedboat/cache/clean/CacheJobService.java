/*
 * Cleans the offline package cache as a scheduled job without blocking the main thread. onCreate
 * starts a background HandlerThread and binds a ServiceHandler to its looper. onStartJob posts
 * message 10 carrying the JobParameters and returns true, so the job stays open until the handler
 * ends it. The handler runs PackageLoader.cleanCache, reports failures to SpeedboatMonitor and
 * then calls jobFinished without rescheduling. onStopJob and onDestroy quit the looper.
 */
package me.ele.libspeedboat.cache.clean;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

import me.ele.libspeedboat.ITracker;
import me.ele.libspeedboat.SpeedboatMonitor;
import me.ele.libspeedboat.model.PackageMonitorEvent;

import offline.PackageLoader;

@RequiresApi
public class CacheJobService extends JobService {
    /**
     * When the instrumentation hook supports a method's key, that method forwards itself and its
     * arguments to the hook and skips its own body; each method of this class follows that
     * pattern.
     */
    private static transient ISurgeon $surgeonFlag;

    private Handler messageHandler;

    @Override
    public void onCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onCreate();
        HandlerThread thread = new HandlerThread("web_offline_cache_job");
        // 后台线程
        thread.start();

        // The handler and its thread belong to this service instance; onStartJob depends on this
        // field being set here.
        messageHandler = new ServiceHandler(this, thread.getLooper());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, params});
        }
        Message msg = Message.obtain();
        // 10 is the only code handleMessage acts on; the params ride along so the handler can
        // finish this same job.
        msg.what = 10;
        msg.obj = params;

        messageHandler.sendMessage(msg);

        // JobFinished will be called when work is finished after the handler handle it
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, jobParameters});
        }
        // quitSafely still delivers messages that are already due, so a queued clean can run and
        // call jobFinished before the thread stops; returning false tells the scheduler not to
        // reschedule.
        messageHandler.getLooper().quitSafely();
        messageHandler = null;
        // true to reschedule
        return false;
    }

    @Override
    public void onDestroy() {
        if (messageHandler != null) {
            messageHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    public static class ServiceHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Held weakly so a pending message does not keep the service alive; if it has been
         * collected, the message is dropped without calling jobFinished.
         */
        private WeakReference<JobService> serviceRef;


        public ServiceHandler(CacheJobService service, Looper looper) {
            super(looper);
            if (service == null || looper == null) {
                throw new IllegalArgumentException("service 和 looper 不能为空");
            }
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            JobService service = serviceRef.get();
            if (service == null) {
                return;
            }

            // A message with any other code skips the clean but still reaches jobFinished, whose
            // false argument means no retry.
            switch (msg.what) {
                // 清除缓存
                case 10:
                    // Exceptions are caught and reported so that a failed clean still ends the
                    // job.
                    try {
                        PackageLoader.cleanCache(service.getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        SpeedboatMonitor.report(new PackageMonitorEvent(ITracker.TrackType.TYPE_CLEAR_CACHE_ERR, e));
                    }
                    break;
            }

            // job finished
            service.jobFinished((JobParameters) msg.obj, false);
        }
    }
}
