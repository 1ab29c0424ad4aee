/*
 * Turns a DownloadRequest into an Observable of DownloadMessage values whose subscribe logic
 * fetches the request's URL with the request's client and writes the body into the output file
 * that Cache hands out. When the cache marks that output as partial, the download resumes from the
 * stored byte count. The subscribe logic in call hands the response to dealResponse, which sizes
 * or seeks the file and then calls transfer to copy bytes and report progress. After a complete
 * copy, the file is checked with the request's handler and possibly renamed by tryFollow. Cache is
 * the shared state throughout: stored and total byte counts, the recorded file name, and clear()
 * on unrecoverable failures.
 */
package me.ele.patch.download;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DownloadFactory implements Func1<DownloadRequest, Observable<DownloadMessage>> {

    /**
     * Static hook checked at the top of each method: when InstrumentAPI.support accepts that
     * method's key, surgeon$dispatch gets the receiver and arguments, and its result replaces the
     * method body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared with Degrader and with the DownloadManager that built this factory; holds the current
     * task's file name and its stored and total byte counts.
     */
    private Cache cache;
    /**
     * Built on the same cache, so a degrade seen by Degrader and the progress seen here refer to
     * one task.
     */
    private Degrader degrader;

    private static final String TAG = "DownloadFactory";

    public DownloadFactory(Context context, Cache cache) {
        this.cache = cache;
        degrader = new Degrader(cache, context);
    }

    @Override
    public Observable<DownloadMessage> call(final DownloadRequest info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Observable<DownloadMessage>) surgeon.surgeon$dispatch("1", new Object[]{this, info});
        }
        // The fields below belong to one OnSubscribe instance per call of this method, so they
        // persist across the retry recursion and across repeated subscriptions to the returned
        // Observable.
        Observable<DownloadMessage> observable = Observable.b(new Observable.OnSubscribe<DownloadMessage>() {
            private static transient ISurgeon $surgeonFlag;
            DownloadInfo downloadInfo;
            BufferedSource source;
            // Set by any step whose failure leaves the partial file unusable; the finally block in
            // call then wipes the cache.
            boolean clearFlag = false;
            // With N retries from the request, a failing download is attempted up to N + 1 times
            // before onError.
            int retryTimes = info.getRetryTimes();

            @Override
            public void call(Subscriber<? super DownloadMessage> subscriber) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, subscriber});
                    return;
                }
                try {
                    // Cache supplies the output file and whether it is partial; for a partial file
                    // a Range header asks for the rest, e.g. 4096 stored bytes gives
                    // "bytes=4096-".
                    downloadInfo = cache.getOutputFile(info);
                    Request.Builder builder = new Request.Builder().d().l(info.url());
                    if (downloadInfo.part()) {
                        long offset = cache.getStoredBytes();
                        builder.a("Range", "bytes=" + offset + "-");
                    }
                    Response response = info.client()
                            .a(builder.b())
                            .execute();
                    // Only 200 (whole body) and 206 (partial content) are accepted; any other
                    // status marks the cache for clearing before the IOException reaches the retry
                    // path below.
                    if (response.q() != 200 && response.q() != 206) {
                        clearFlag = true;
                        throw new IOException("Unexpected response: " + response);
                    }
                    // The string passed as url is what tryFollow later takes the file name from.
                    if (!subscriber.isUnsubscribed()) {
                        dealResponse(response.f0().k().toString(), response.q(), response.m(), subscriber);
                    }
                } catch (IOException e) {

                    Log.w(TAG, "Download exception: " + e.toString() + ", retryTimes = "
                            + retryTimes);
                    // A retry re-enters call on the same subscriber; only when retryTimes is 0 is
                    // the error delivered, and not at all if the subscriber has already left.
                    if (retryTimes > 0) {
                        retryTimes--;
                        this.call(subscriber);
                    } else if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }finally {
                    // Runs after success, after failure and at every retry level; clearing only
                    // when flagged keeps resumable progress after ordinary network errors.
                    if (clearFlag) {
                        cache.clear();
                    }
                    Util.closeQuietly(downloadInfo.file());
                    Util.closeQuietly(source);
                }
            }


            // A fresh download registers a new task and pre-sizes the file to the content length,
            // while a resumed one fixes up the total and seeks past the stored bytes. Success is
            // emitted only if transfer reaches end of stream and the handler verifies the file
            // against the request's verify code.
            private void dealResponse(String url, int code, ResponseBody stub,
                                      Subscriber<? super DownloadMessage> subscriber)
                    throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, url, code, stub, subscriber});
                    return;
                }
                // Kept in the field so the finally block in call can close it.
                source = stub.source();
                InputStream shipStream = stub.byteStream();
                long fileSize = stub.contentLength();
                if (!downloadInfo.part()) {
                    cache.newDownloadTask(downloadInfo.originFile().getAbsolutePath(),
                            info.verifyCode(), stub.contentLength());
                    // A length of 0 or -1 (unknown) skips pre-allocation. If allocation fails and
                    // degrade succeeds, allocation is retried once through downloadInfo.file();
                    // otherwise the cache is marked for clearing and the error propagates.
                    if (stub.contentLength() > 0) {
                        try {
                            downloadInfo.file().setLength(stub.contentLength());
                        } catch (IOException e) {
                            if (degrade()) {
                                downloadInfo.file().setLength(stub.contentLength());
                            } else {
                                clearFlag = true;
                                throw e;
                            }
                        }

                    }
                } else {
                    long storedByte = cache.getStoredBytes();
                    // A 206 body holds only the remainder, so the total is stored plus sent, e.g.
                    // 4096 + 6000 = 10096. A 200 resends everything, so the stored prefix is
                    // skipped in the stream and the body length is already the total; a short skip
                    // fails the attempt.
                    if (code == 206 && fileSize > 0) {
                        fileSize += storedByte;
                    } else if (code == 200) {
                        if (storedByte != shipStream.skip(storedByte)) {
                            throw new IOException("ship content error");
                        }
                    }
                    // Written back even when the length is unknown, in which case the value from
                    // contentLength is stored as is.
                    cache.updateTotalBytes(fileSize);
                    downloadInfo.file().seek(storedByte);
                }

                // Stops without emitting if the subscriber left during setup; the finally block in
                // call still closes the file.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // transfer returns false only when the subscriber unsubscribed mid-copy; nothing
                // more is emitted, and the stored byte count stays for a later resume.
                if (transfer(subscriber, shipStream)) {
                    if (info.handler().verify(downloadInfo.originFile(), info.verifyCode())) {
                        // The cache records whichever name results, renamed or not, so later
                        // lookups find the verified file.
                        File finalFile = tryFollow(url, downloadInfo.originFile());
                        cache.updateFileName(finalFile.getAbsolutePath());
                        subscriber.onNext(DownloadMessage.success(finalFile));
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new SecurityException("verify file failed"));
                    }
                }
            }

            // Only requests with useInternal() may degrade. Callers write through
            // downloadInfo.file() again after a true result, so any change Degrader makes to
            // downloadInfo takes effect there. An IOException from Degrader marks the cache for
            // clearing; otherwise the origin file's path is recorded even when the result is
            // false.
            private boolean degrade() throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
                }
                if (!info.useInternal()) {
                    return false;
                }
                boolean degraded;
                try {
                    degraded = degrader.degrade(downloadInfo);
                } catch (IOException e) {
                    clearFlag = true;
                    throw e;
                }
                cache.updateFileName(downloadInfo.originFile().getAbsolutePath());
                return degraded;
            }

            // Copies the body in 8192-byte chunks, starting from the stored byte count, and
            // reports progress as a percentage of the bytes that remained at the start. With a
            // known total, progress is saved and emitted only when the integer percentage changes;
            // without one, it is saved every fifth chunk. Returns true at end of stream and false
            // if the subscriber unsubscribes.
            private boolean transfer(Subscriber<? super DownloadMessage> subscriber, InputStream
                    shipStream)
                    throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, subscriber, shipStream});
                }
                byte[] buffer = new byte[8192];
                long writtenBytes = cache.getStoredBytes();
                long startBytes = cache.getStoredBytes();
                // Bytes expected in this attempt, e.g. a total of 10000 with 4000 stored gives
                // 6000.
                long diff = cache.getTotalBytes() - writtenBytes;
                subscriber.onNext(DownloadMessage.progress(0));
                int condition = 0;
                int count = 5;
                int bytesRead;
                while ((bytesRead = shipStream.read(buffer)) != -1) {
                    try {
                        downloadInfo.file().write(buffer, 0, bytesRead);
                    } catch (IOException e) {
                        // Saves the last good position before degrading, so a later resume
                        // restarts after the bytes already written.
                        cache.updateStoredBytes(writtenBytes);
                        if (degrade()) {
                            try {
                                downloadInfo.file().write(buffer, 0, bytesRead);
                            } catch (IOException retryError) {
                                clearFlag = true;
                                throw retryError;
                            }
                        } else {
                            clearFlag = true;
                            throw e;
                        }

                    }
                    writtenBytes += bytesRead;
                    if (cache.getTotalBytes() > 0) {
                        // Share of this attempt's bytes, e.g. 3000 of 6000 written gives 50;
                        // saving and emitting only on a change keeps both to roughly one per
                        // percent.
                        int c = (int) ((writtenBytes - startBytes) * 100 / diff);
                        if (c != condition) {
                            condition = c;
                            cache.updateStoredBytes(writtenBytes);
                            subscriber.onNext(DownloadMessage.progress(condition));
                        }
                    } else {
                        // Without a total, at most five chunks of progress go unrecorded at any
                        // time.
                        --count;
                        if (count <= 0) {
                            cache.updateStoredBytes(writtenBytes);
                            count = 5;
                        }
                    }
                    if (subscriber.isUnsubscribed()) {
                        return false;
                    }
                }
                cache.updateStoredBytes(writtenBytes);
                // A negative total produced no percentages during the loop, so 100 is emitted
                // here; a total of 0 emits neither.
                if (cache.getTotalBytes() < 0) {
                    subscriber.onNext(DownloadMessage.progress(100));
                }
                return true;
            }

            // Names the file after the last path segment of url, using the segment before a single
            // trailing slash, e.g. ".../patch/v2.apk" gives "v2.apk" and ".../patch/" gives
            // "patch". The original file is returned if url is null, no name results, the name
            // already matches, or the rename fails.
            private File tryFollow(String url, File file) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (File) surgeon.surgeon$dispatch("3", new Object[]{this, url, file});
                }
                if (url != null) {
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    if (name.equals("")) {
                        String iname = url.substring(0, url.length() - 1);
                        name = iname.substring(iname.lastIndexOf('/') + 1);
                    }

                    if (!name.equals("") && !name.equals(file.getName())) {
                        File renamed = new File(file.getParent(), name);
                        if (file.renameTo(renamed)) {
                            return renamed;
                        }
                    }
                }

                return file;
            }
        });
        return observable;
    }

}
