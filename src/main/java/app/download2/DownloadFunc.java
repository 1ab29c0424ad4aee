/*
 * Turns a DownloadRequest2 into an Observable that, on each subscribe, opens or resumes the target
 * file through DownloadCache, fetches the URL with the request's OkHttp client and streams the
 * body into the file on the subscribing thread. Percent progress messages are emitted, then a
 * success message once the request's Verifier accepts the file. The OnSubscribe fields info,
 * source and errored are shared by call, writeBody, tryFallback and transfer; the finally block
 * uses them to close the file and body and to reset the cache after a failure.
 */
package app.download2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import me.ele.upgrademanager.UpgradeLogger;
import me.ele.upgrademanager.download.DownloadMessage;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DownloadFunc implements Func1<DownloadRequest2, Observable<DownloadMessage>> {

    private DownloadCache downloader;
    private FileCopier files;

    public DownloadFunc(Context context, DownloadCache downloader) {
        this.downloader = downloader;
        files = new FileCopier(downloader, context);
    }

    @Override
    public Observable<DownloadMessage> call(final DownloadRequest2 request) {

        return Observable.create(new Observable.OnSubscribe<DownloadMessage>() {
            DownloadInfo info;
            BufferedSource source;
            // Set on a bad status or on a write that fails even after the fallback; finally then
            // calls downloader.reset().
            boolean errored = false;
            @Override
            public void call(Subscriber<? super DownloadMessage> emitter) {
                UpgradeLogger.log("start actual download--------->");
                try {
                    info = downloader.getOrFetch(request);
                    UpgradeLogger.log("download infomation: " + request);
                    Request.Builder builder = new Request.Builder().get().url(request.getUrl());

                    // A partial file asks only for the missing tail: with 400 bytes stored the
                    // header is bytes=400-.
                    if (info.isPart()) {
                        builder.addHeader("Range", "bytes=" + downloader.getStoredBytesValue() + "-");
                    }
                    Response response = request.getClient().newCall(builder.build()).execute();
                    UpgradeLogger.log("response: " + response);
                    // 200 is a full body and 206 a ranged one, and writeBody handles both; any
                    // other status fails the download.
                    if (response.code() == 200 || response.code() == 206) {
                        if (!emitter.isUnsubscribed()) {
                            writeBody(response.code(), response.body(), emitter);
                        }
                    } else {
                        errored = true;
                        throw new IOException("Unexpected response: " + response);
                    }
                } catch (IOException e) {
                    if (!emitter.isUnsubscribed()) {
                        emitter.onError(e);
                    }
                } finally {
                    if (errored) {
                        downloader.reset();
                    }
                    if (info != null) {
                        FileUtils2.closeQuietly(info.getAccessFile());
                    }
                    FileUtils2.closeQuietly(source);
                }
            }

            // A new file gets a cache entry with its path, code and length and is pre-sized. A
            // partial one gets its total size worked out, has any resent bytes dropped from the
            // stream and is positioned at the stored offset.
            private void writeBody(int code, ResponseBody body, Subscriber<? super DownloadMessage> emitter) throws IOException {
                source = body.source();
                InputStream stream = body.byteStream();
                long actualLength = body.contentLength();
                if (!info.isPart()) {
                    downloader.setEntry(info.getOriginFile().getAbsolutePath(), request.getCode(), body.contentLength());
                    if (body.contentLength() > 0) {
                        try {
                            info.getAccessFile().setLength(body.contentLength());
                        } catch (IOException ex) {
                            // If the file cannot be sized, the download may move to internal
                            // storage and try the sizing once more.
                            if (tryFallback()) {
                                info.getAccessFile().setLength(body.contentLength());
                            } else {
                                errored = true;
                                throw ex;
                            }
                        }
                    }
                } else {
                    long requestedBytes = downloader.getStoredBytesValue();
                    // With 206 the body is only the rest, so the total is stored plus body: 400
                    // stored and a 600-byte body give 1000.
                    if (code == 206 && actualLength > 0) {
                        actualLength += requestedBytes;
                    } else if (code == 200) {
                        // With 200 the server sent the whole file, so the bytes already on disk
                        // are skipped in the stream and the total stays the full content length.
                        long skipped = stream.skip(requestedBytes);
                        if (requestedBytes != skipped) {
                            throw new IOException("ship content error");
                        }
                    }
                    downloader.setTotalBytes(actualLength);
                    info.getAccessFile().seek(requestedBytes);
                }
                // Success is reported only when the transfer ran to the end and the Verifier
                // accepts the file with the request's code.
                if (!emitter.isUnsubscribed()) {
                    if (transfer(emitter, stream)) {
                        if (request.getHandler().verify(info.getOriginFile(), request.getCode())) {
                            emitter.onNext(DownloadMessage.ofSuccess(info.getOriginFile()));
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new SecurityException("verify file failed"));
                        }
                    }
                }
            }

            // Returns false and changes nothing when internal storage is not allowed. Otherwise it
            // hands info to FileCopier.copyToFile and records info's origin path with the cache;
            // the caller then retries the failed operation on info's access file.
            private boolean tryFallback() throws IOException {
                if (!request.isUseInternal()) {
                    return false;
                }

                boolean ret;
                try {
                    ret = files.copyToFile(info);
                } catch (IOException ex) {
                    errored = true;
                    throw ex;
                }

                downloader.setFileName(info.getOriginFile().getAbsolutePath());
                return ret;
            }

            private boolean transfer(Subscriber<? super DownloadMessage> emitter, InputStream stream) throws IOException {
                byte[] buffer = new byte[8192];
                long current;
                long storedBytesValue = downloader.getStoredBytesValue();
                long starts = downloader.getStoredBytesValue();
                // The bytes still expected in this run; progress is measured against this amount,
                // not the whole file.
                long valuable = downloader.getTotalBytesValue() - storedBytesValue;
                int progress = 0;
                int frequency = 5;
                // 0% is sent before the first read, so listeners see the start even for an empty
                // body.
                emitter.onNext(DownloadMessage.ofProgress(progress));
                int index;
                while ((index = stream.read(buffer)) != -1) {
                    try {
                        info.getAccessFile().write(buffer, 0, index);
                    } catch (IOException ex) {
                        if (tryFallback()) {
                            try {
                                info.getAccessFile().write(buffer, 0, index);
                            } catch (IOException ex2) {
                                errored = true;
                                throw ex2;
                            }
                        } else {
                            errored = true;
                            throw ex;
                        }
                    }
                    current = storedBytesValue + index;
                    if (downloader.getTotalBytesValue() > 0) {
                        // Example: resuming at 400 of 1000 gives valuable 600, and after 300 new
                        // bytes the result is 300 * 100 / 600 = 50.
                        int dest = (int) ((current - starts) * 100 / valuable);
                        // The offset is saved only when the percentage changes, which limits cache
                        // writes to about 100 per run.
                        if (dest != progress) {
                            downloader.setStoredBytes(current);
                            emitter.onNext(DownloadMessage.ofProgress(dest));
                            progress = dest;
                        }
                    } else {
                        // 没有 contentLength 时不发送进度, 每读 5 次记录一次已下载位置
                        --frequency;
                        if (frequency <= 0) {
                            downloader.setStoredBytes(current);
                            frequency = 5;
                        }
                    }
                    storedBytesValue = current;
                    // Stops after the current chunk once the subscriber is gone; returning false
                    // suppresses the success message.
                    if (emitter.isUnsubscribed()) {
                        return false;
                    }
                }
                // The final offset is saved here because the last chunks may not have changed the
                // percentage.
                downloader.setStoredBytes(storedBytesValue);
                // A negative total means the length was unknown and no percentages were sent, so a
                // single 100% marks the end.
                if (downloader.getTotalBytesValue() < 0) {
                    emitter.onNext(DownloadMessage.ofProgress(100));
                }
                return true;
            }
        });
    }
}
