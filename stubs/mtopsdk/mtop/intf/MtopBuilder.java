// Stand-in for the MTOP SDK's call builder (Taobao mtop, not served by a registry): sends the call through its client and tells the finish listeners on the main thread.
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Mtop mtop;
    private final MtopRequest request;
    private final List<MtopListener> listeners = new ArrayList<>();

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
    }

    public MtopBuilder addListener(MtopListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Sends the call off the main thread; the finish listeners get its answer on the main thread. */
    public void asyncRequest() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final MtopResponse response = mtop.send(request, MethodEnum.POST, null);
            main.post(() -> {
                for (MtopListener listener : listeners) {
                    if (listener instanceof MtopCallback.MtopFinishListener) {
                        ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), null);
                    }
                }
            });
        });
    }
}
