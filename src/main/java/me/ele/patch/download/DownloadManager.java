/*
 * Runs at most one download at a time and lets callers asking for the same verify code share it.
 * handleDownload claims the slot by storing the verify code in an AtomicReference, builds the
 * Observable in createObservable, and subscribes a Subscriber that forwards messages to a
 * composite set of listeners. A request with a different code cancels the running one and loops
 * until it can claim the slot. The Observable combines a check of the already downloaded file with
 * the download from DownloadFactory. Completion or error releases the slot through clearState.
 */
package me.ele.patch.download;

import android.content.Context;

import mainthread.MainSchedulers;
import app.rx.support.RxSchedulers;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;

public class DownloadManager {

    private static transient ISurgeon $surgeonFlag;

    private final Cache cache;
    /**
     * Verify code of the download in progress, or null when idle; a successful compareAndSet from
     * null is the only way a download starts.
     */
    private final AtomicReference<String> reference = new AtomicReference<>(null);
    /**
     * Callbacks of every caller joined to the current download; emptied when it ends so the next
     * download starts with none.
     */
    private final CompositeDownloadCallback listeners = new CompositeDownloadCallback();
    private final DownloadFactory downloadFactory;
    /**
     * Handle given to every caller of the running download; NONE when idle, and reset by
     * clearState and by the wrapper's cancel.
     */
    private Cancellable cancellable = Cancellable.NONE;


    public DownloadManager(Context context) {
        cache = new Cache(context);
        downloadFactory = new DownloadFactory(context, cache);
    }

    /**
     * Chains a supplier of the cached file, a predicate dropping null, and a function turning a
     * verified file into a success message. It also adds DownloadFactory's Observable for this
     * request, the IO scheduler from RxSchedulers, and a transformer that applies the main
     * scheduler when the request asks for it.
     */
    private Observable<DownloadMessage> createObservable(final DownloadRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Observable<DownloadMessage>) surgeon.surgeon$dispatch("2", new Object[]{this, request});
        }

       return Observable.d(new Func0<Observable<File>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Observable<File> call() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Observable<File>) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                // The file may be null when nothing was downloaded; the predicate below rejects
                // that case.
                return Observable.l(cache.getDownloadedFile());
            }
        })
        .h(new Func1<File, Boolean>() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public Boolean call(File file) {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if (InstrumentAPI.support(surgeon, "1")) {
                                                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, file});
                                                }
                                                return file != null;
                                            }
                                        }
                )
                .j(new Func1<File, Observable<DownloadMessage>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Observable<DownloadMessage> call(File f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (Observable<DownloadMessage>) surgeon.surgeon$dispatch("1", new Object[]{this, f});
                        }
                        // A previous file counts as done only if it still verifies against this
                        // request's code; otherwise an Observable carrying an Action0 that clears
                        // the cache is returned instead of a message.
                        if (request.handler().verify(f, request.verifyCode())) {
                            return Observable.l(DownloadMessage.success(f));
                        } else {
                            return Observable.<DownloadMessage>f().e(new Action0() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void call() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    cache.clear();
                                }
                            });
                        }
                    }
                })
                .E(downloadFactory.call(request))
                .C(RxSchedulers.getIoScheduler())
                .a(new Observable.Transformer<DownloadMessage, DownloadMessage>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Observable<DownloadMessage> call(Observable<DownloadMessage> observable) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (Observable<DownloadMessage>) surgeon.surgeon$dispatch("1", new Object[]{this, observable});
                        }
                        // Requests marked isMain get the main scheduler applied; others are
                        // returned unchanged.
                        return request.isMain()
                                ? observable.q(MainSchedulers.getMainScheduler(), 128)
                                : observable;
                    }
                });
    }

    /**
     * Adds callback to the composite listeners and returns the Subscriber that drives them.
     * Progress and success are forwarded, errors go to onFailure, and both terminal events release
     * the slot.
     */
    private Subscriber<DownloadMessage> subscriber(DownloadCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Subscriber<DownloadMessage>) surgeon.surgeon$dispatch("3", new Object[]{this, callback});
        }
        listeners.addListener(callback);
        return new Subscriber<DownloadMessage>() {
            private static transient ISurgeon $surgeonFlag;

            // Setting reference back to null is what lets a later handleDownload claim the slot;
            // clearing listeners keeps this download's callbacks from hearing the next one.
            private void clearState() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                listeners.clear();
                reference.set(null);
                cancellable = Cancellable.NONE;
            }

            @Override
            public void onError(Throwable e) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, e});
                    return;
                }
                // Listeners hear the failure before they are cleared.
                listeners.onFailure(e);
                clearState();
            }

            @Override
            public void onNext(DownloadMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, message});
                    return;
                }
                // Success alone does not release the slot; that waits for onCompleted, which
                // DownloadFactory sends right after the success message.
                switch (message.messageType()) {
                    case PROGRESS:
                        listeners.onProgressChanged(message.progress());
                        break;
                    case SUCCESS:
                        listeners.onSuccess(message.file());
                        break;
                }
            }

            @Override
            public void onCompleted() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                clearState();
            }
        };
    }

    /**
     * The first caller on an idle manager wins compareAndSet, opens the listeners and subscribes.
     * A caller with the same verify code joins by adding its listener and gets the same
     * cancellable. A caller with another code cancels the current one and loops, e.g. while "x"
     * runs, a request for "y" keeps cancelling and retrying until reference is null and its own
     * claim succeeds.
     */
    public Cancellable handleDownload(final DownloadRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Cancellable) surgeon.surgeon$dispatch("1", new Object[]{this, request});
        }
        while (true) {
            if (reference.compareAndSet(null, request.verifyCode())) {
                listeners.open();
                final Subscription subscription = createObservable(request).z(subscriber
                        (request.listener()));
                // The wrapper resets the manager's cancellable field before delegating to
                // RealCancellable, which gets reference, listeners and the subscription.
                return cancellable = new Cancellable() {
                    private static transient ISurgeon $surgeonFlag;
                    Cancellable inner = new RealCancellable(request.isMain(), reference,
                            listeners, subscription);

                    @Override
                    public void cancel() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        cancellable = Cancellable.NONE;
                        inner.cancel();
                    }

                    @Override
                    public boolean isCancelled() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
                        }
                        return inner.isCancelled();
                    }
                };
            }

            // If reference changed between compareAndSet and this read, whether to another code or
            // to null, the current cancellable (NONE when idle) is cancelled and the loop tries
            // again.
            if (request.verifyCode().equals(reference.get())) {
                listeners.addListener(request.listener());
                return cancellable;
            }
            cancellable.cancel();
        }
    }

    public void clearCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        cache.clear();
    }

    public File getDownloadedFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (File) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return cache.getDownloadedFile();
    }

    public String getVarifyCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return cache.getCode();
    }

    /**
     * True while reference holds a verify code, i.e. from a successful claim in handleDownload
     * until it is reset.
     */
    public boolean isDownloading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return reference.get() != null;
    }

}
