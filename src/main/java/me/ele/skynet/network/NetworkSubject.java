/*
 * Collects network-request telemetry. HTTP hooks call the static entry points, which turn a
 * request outcome into an ApmLog. isReportable filters out cancelled calls and offline host-lookup
 * failures, and the surviving log goes to the subject's executor. On that task, collect wraps the
 * log in an envelope, encodes it into a LogCache, and flushes the cache when SendPolicy agrees
 * given the cached count. init must run first: it publishes the shared static instance and creates
 * the cache, which it also gives to the upload handler it registers under a light, passive bus
 * rule.
 */
package me.ele.skynet.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import me.ele.mt.apm.model.ApmLogOuterClass.ApmLog;
import me.ele.mt.apm.model.envelope.ApmEnvelope;
import me.ele.skynet.core.EnvelopeBuilder;
import me.ele.skynet.core.Subject;
import me.ele.skynet.core.protocol.Encoder;
import me.ele.skynet.core.rule.BusType;
import me.ele.skynet.core.rule.TriggerType;
import me.ele.skynet.core.util.LogUtils;
import me.ele.skynet.network.hook.TabIndexHelper;
import me.ele.skynet.network.hook.common.HookKeys;
import me.ele.skynet.support.cache.LogCache;
import me.ele.skynet.support.extra.Extras;
import me.ele.skynet.support.rule.BusRule;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkSubject extends Subject {
    static final String SUBJECT_NAME = "network";

    /**
     * Set only by init. Every static collect method does nothing while it is null, so events
     * raised before init are dropped.
     */
    static NetworkSubject instance;
    private static LogUtils.Logger log = LogUtils.getLogger("Collect");

    private Context context;
    private SendPolicy sendPolicy;
    /**
     * Holds encoded envelopes waiting for upload; init gives this same cache to
     * NetworkUploadHandler.
     */
    private LogCache collector;

    private final TabIndexHelper hook = new TabIndexHelper();

    @Override
    public void init(Context context) {
        instance = this;
        this.context = context;

        sendPolicy = new SendPolicy();
        collector = new LogCache(context, SUBJECT_NAME);

        addRule(new BusRule(BusType.Light, TriggerType.Passive),
                new NetworkUploadHandler(collector));
    }

    /**
     * A null exception is always reportable. For a non-null one, an UnknownHostException with no
     * connected network defers to the base subject's offline state. Any other case clears the
     * offline state and rejects only exceptions whose message is exactly "Canceled".
     */
    public boolean isReportable(Exception exception) {
        boolean ret = true;
        if (exception != null) {
            Map<String, Object> extra = Extras.getAll();
            // Unknown hosts while offline are left to the base subject's offline handling
            if (!extra.containsKey(HookKeys.SKIP_OFFLINE_CHECK)
                    && exception instanceof UnknownHostException) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    // Returns early without resetting the offline state.
                    return Subject.checkOfflineState();
                }
            }
            extra.remove(HookKeys.SKIP_OFFLINE_CHECK);
            Subject.resetOfflineState();
            // Any case that reaches here is decided by the message: an IOException whose message
            // is "Canceled" returns false, while one with any other message returns true.
            return !"Canceled".equals(exception.getMessage());
        }
        return ret;
    }

    public void collect(ApmLog apmLog) {
        ApmEnvelope envelope = EnvelopeBuilder.build(apmLog);
        // Each log is encoded and cached before the send check, so count() already includes it
        // when shouldSend decides whether to flush.
        collector.add(Encoder.encode(envelope));
        if (sendPolicy.shouldSend(collector.count())) {
            collector.flush();
        }
    }

    public static void collectSpecialLog(ApmLog specialLog) {
        if (instance != null) {
            if (NetworkConfig.isEnabled()) {
                final ApmLog apmLog = specialLog;
                // Collection runs on the subject's executor, and the Runnable reads the static
                // instance again when it runs.
                instance.execute(new Runnable() {
                    public void run() {
                        NetworkSubject.log.debug("collect special complete net log: " + apmLog);
                        NetworkSubject.instance.collect(apmLog);
                    }
                });
            }
        }
    }

    public static void collectRequest(Request request, final IOException ioException,
                                      Response response, long requestAt, long responseAt) {
        log.debug("ready to collect " + request.url().toString());
        if (instance != null) {
            if (NetworkConfig.isEnabled() && instance.isReportable(ioException)) {
                final Request loggedRequest = request;
                // The ApmLog is built on the calling thread, so request and response are read
                // before the handoff and only the finished log crosses to the executor.
                final ApmLog apmLog = ApmLogFactory.create(request, response, ioException,
                        requestAt, responseAt);
                instance.execute(new Runnable() {
                    public void run() {
                        NetworkSubject.log.debug("collect " + loggedRequest.url().toString());
                        NetworkSubject.instance.collect(apmLog);
                    }
                });
            }
        }
    }

    public static void collectTransaction(String tag, String url, String httpMethod,
                                          int errorCode, long startTime, long firstByteTime,
                                          long endTime, long bytesSentAt, long bytesReceivedAt, int statusCode,
                                          Exception exception, long totalBytesSent, long totalBytesReceived) {
        log.debug("ready to collect " + url);
        // This path is gated only by the instance being set and by isReportable.
        if (instance != null && instance.isReportable(exception)) {
            final String loggedUrl = url;
            final ApmLog apmLog = ApmLogFactory.create(tag, url, httpMethod,
                    errorCode, startTime, firstByteTime, endTime, bytesSentAt,
                    bytesReceivedAt, statusCode, exception, totalBytesSent, totalBytesReceived);
            instance.execute(new Runnable() {
                public void run() {
                    NetworkSubject.log.debug("collect " + loggedUrl);
                    NetworkSubject.instance.collect(apmLog);
                }
            });
        }
    }
}
