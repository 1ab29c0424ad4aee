/*
 * Keeps one active download keyed by a request code and serves the cached file instead when it
 * passes verification. start claims currentKey with compareAndSet. A request with the same code
 * joins the running download by adding its listener to the shared CallbackGroup and getting the
 * same cancel handle; a request with another code cancels the current task and tries the claim
 * again. The stream reads the cache lazily, resets the cache when verification fails, and falls
 * back to the downloader. The subscriber fans messages out to the listeners, and on error or
 * completion it clears the listeners, the key and the task so the next start can claim.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.download2.CallbackGroup;
import app.download2.CancelHandle;
import app.download2.CancellableDownload;
import app.download2.DownloadCache;
import app.download2.DownloadCallback2;
import app.download2.DownloadFunc;
import app.download2.DownloadRequest2;

import rx.android.schedulers.AndroidSchedulers;
import app.rx.support.RxSchedulers;

import me.ele.upgrademanager.UpgradeLogger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;

public class DownloadManager {
    /**
     * One cache instance, also handed to the downloader, so downloads land where
     * createDownloadObservable and getCacheKey look.
     */
    private final DownloadCache storage;
    private final DownloadFunc downloader;
    /**
     * Code of the running download, or null when idle; start uses it as a compare-and-set lock.
     */
    private final AtomicReference<String> currentKey = new AtomicReference((Object)null);
    /**
     * Callbacks of every caller joined to the running download; it is emptied when that download
     * ends.
     */
    private final CallbackGroup listeners = new CallbackGroup();
    /**
     * Handle returned to callers; NO_OP whenever nothing is running.
     */
    private CancelHandle currentTask;

    public DownloadManager(Context context) {
        this.currentTask = CancelHandle.NO_OP;
        this.storage = new DownloadCache(context);
        this.downloader = new DownloadFunc(context, this.storage);
    }

    // Emits the cached file if it passes verification; otherwise clears the cache and downloads.
    private Observable<DownloadMessage> createDownloadObservable(final DownloadRequest2 request) {
        // Deferring reads the cache file at subscription time, on the IO scheduler, rather than
        // when the stream is built.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                return Observable.just(DownloadManager.this.storage.getFile());
            }
        }).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                // With no cached file the stream is empty, so switchIfEmpty starts a real
                // download.
                return file == null?Boolean.valueOf(false):Boolean.valueOf(true);
            }
        }).flatMap(new Func1<File, Observable<DownloadMessage>>() {
            @Override
            public Observable<DownloadMessage> call(File file) {
                // On failed verification the stream completes empty after resetting the cache, so
                // the download that switchIfEmpty starts runs against a cleared cache.
                return request.getHandler().verify(file, request.getCode())?Observable.just(DownloadMessage.ofSuccess(file)):Observable.<DownloadMessage>empty().doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        DownloadManager.this.storage.reset();
                    }
                });
            }
        }).switchIfEmpty(this.downloader.call(request)).subscribeOn(RxSchedulers.getIoScheduler()).compose(new Observable.Transformer<DownloadMessage, DownloadMessage>() {
            @Override
            public Observable<DownloadMessage> call(Observable<DownloadMessage> source) {
                // Main-thread requests get callbacks on the UI thread with a buffer of 128
                // messages; others receive them on the IO thread.
                return request.isMain()?source.observeOn(AndroidSchedulers.mainThread(), 128):source;
            }
        });
    }

    private Subscriber<DownloadMessage> createSubscriber(DownloadCallback2 callback) {
        // The first caller's callback is registered before subscribing, so no early progress is
        // missed.
        this.listeners.add(callback);
        return new Subscriber<DownloadMessage>() {
            // Resetting the key to null is what lets a later start pass its compareAndSet.
            private void clearState() {
                DownloadManager.this.listeners.clear();
                DownloadManager.this.currentKey.set((String)null);
                DownloadManager.this.currentTask = CancelHandle.NO_OP;
            }

            @Override
            public void onNext(DownloadMessage message) {
                // SUCCESS only notifies; the shared state is cleared later by onCompleted.
                switch(message.getType()) {
                    case PROGRESS:
                        DownloadManager.this.listeners.onProgressChanged(message.getProgress());
                        break;
                    case SUCCESS:
                        DownloadManager.this.listeners.onSuccess(message.getFile());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failure is reported before clearState, because clearState empties the listener
                // group.
                DownloadManager.this.listeners.onFailure(e);
                this.clearState();
            }

            @Override
            public void onCompleted() {
                this.clearState();
            }
        };
    }

    public CancelHandle start(final DownloadRequest2 request) {
        UpgradeLogger.log("start download, request: " + request);

        // A running download of the same code is joined; any other one is cancelled first.
        while(!this.currentKey.compareAndSet((String)null, request.getCode())) {
            // The code is compared with the key currently held, so a second start for the same
            // code returns the existing handle without subscribing again.
            if(request.getCode().equals(this.currentKey.get())) {
                this.listeners.add(request.getListener());
                return this.currentTask;
            }

            // A different code cancels the running task, and the loop retries the claim.
            this.currentTask.cancel();
        }

        // The group is enabled before subscribing, so messages from the new stream reach the
        // listeners.
        this.listeners.enable();
        final Subscription subscription = this.createDownloadObservable(request).subscribe(this.createSubscriber(request.getListener()));
        this.currentTask = new CancelHandle() {
            // The delegate is given the shared key and listeners along with the subscription, so
            // cancelling can act on that shared state.
            CancelHandle delegate = new CancellableDownload(request.isMain(), DownloadManager.this.currentKey, DownloadManager.this.listeners, subscription);

            @Override
            public void cancel() {
                this.delegate.cancel();
                // After cancelling, later callers of start get NO_OP until a new download begins.
                DownloadManager.this.currentTask = CancelHandle.NO_OP;
            }
        };
        return this.currentTask;
    }

    public void clearCache() {
        this.storage.reset();
    }

    /**
     * Code of the file held in the cache, read from storage rather than from currentKey.
     */
    public String getCacheKey() {
        return this.storage.getCode();
    }
}
