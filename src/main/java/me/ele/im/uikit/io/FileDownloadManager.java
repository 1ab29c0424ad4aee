/*
 * Serves remote files through a disk cache keyed by a hash of their URL, so each URL is fetched
 * over the network at most until its entry is stored. download first tries the cache on a
 * background executor; when that read fails, it fetches the URL with OkHttp, copies the body into
 * the cache and then reads the cache again, so callers always get a stream from disk. The same
 * cache slot can instead hold a local file path string, written by the string overload of
 * saveLocal and read back by readLocalPath. When the IM2 HTTPS channel is on, requests to the
 * media host also carry that host's WebView cookies.
 */
package me.ele.im.uikit.io;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.uikit.internal.Utils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;

import com.jakewharton.disklrucache.DiskLruCache;

import bolts.Task;
import bolts.CancellationToken;
import bolts.Continuation;

public class FileDownloadManager {

    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Folder under the app's internal files directory that holds the cache.
     */
    private static final String DIRECTORY_NAME = "IMCaches";
    /**
     * App version passed to DiskLruCache.open; each entry has exactly one value, at index 0.
     */
    private static final int VERSION = 1;
    /**
     * Maximum cache size in bytes, passed to DiskLruCache as its size limit.
     */
    private static final long BYTES = 31457280L;
    private static final String TAG = "FileDownloadManager";

    private final OkHttpClient httpClient;
    /**
     * Null when createDiskLruCache could not create the folder or open the cache.
     */
    private final DiskLruCache diskLruCache;
    /**
     * Runs the cache reads and network downloads off the caller's thread.
     */
    private final ExecutorService ioExecutor;

    public FileDownloadManager(Context context) {
        // The cookie interceptor is only installed when both flags are on; otherwise a plain
        // client with default settings is used.
        if (EIMClient.useIm2() && EIMGrayConfig.useHttpsChannel) {
            // Attach the WebView cookies of the media host to every request sent to that host
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Response intercept(Chain chain) throws IOException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
                    }
                    Request request = chain.request();
                    // The media host is looked up per request from the current IM environment, so
                    // a change of environment applies to later requests without rebuilding the
                    // client.
                    String mediaHost = EIMClient.MediaHost.forEnv(EIMClient.getIMEnv());
                    if (!isMediaHost(request.url().host(), mediaHost)) {
                        return chain.proceed(request);
                    }
                    String cookie = CookieManager.getInstance().getCookie(mediaHost);
                    // With no cookie stored for the media host, the request goes out unchanged.
                    if (cookie == null) {
                        return chain.proceed(request);
                    }
                    return chain.proceed(request.newBuilder().addHeader("Cookie", cookie).build());
                }
            }).build();
        } else {
            httpClient = new OkHttpClient();
        }
        diskLruCache = createDiskLruCache(context);
        // No core threads are kept, so an idle pool holds no threads; a worker that stays idle for
        // 60 seconds ends.
        ioExecutor = new ThreadPoolExecutor(0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Utils.newThreadFactory("IM Download Thread"));
    }

    public static boolean isMediaHost(String requestHost, String mediaHost) {
        if (TextUtils.isEmpty(mediaHost) || TextUtils.isEmpty(requestHost)) {
            return false;
        }
        String host = Uri.parse(mediaHost).getHost();
        if (host == null) {
            host = mediaHost;
        }
        return host.equalsIgnoreCase(requestHost);
    }

    /**
     * Creates the cache folder if needed and opens the cache in it; a failed mkdirs or an
     * IOException from open gives null instead of an exception.
     */
    private DiskLruCache createDiskLruCache(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (DiskLruCache) surgeon.surgeon$dispatch("9", new Object[]{this, context});
        }
        try {
            File directory = new File(context.getFilesDir(), DIRECTORY_NAME);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    return null;
                }
            }
            return DiskLruCache.open(directory, VERSION, 1, BYTES);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Performs a blocking request on the calling thread. On success the response body stays open
     * and the caller owns the returned stream; on a non-2xx status the body is closed and an
     * IOException carrying the status code is thrown.
     */
    private InputStream downloadRemote(String url) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (InputStream) surgeon.surgeon$dispatch("5", new Object[]{this, url});
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = httpClient
                .newCall(request)
                .execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            if (body != null) {
                body.close();
            }
            throw new IOException("Request Failed " + response.code() + ": " + url);
        }
        if (body == null) {
            throw new IOException("Empty Body: " + url);
        } else {
            return body.byteStream();
        }
    }

    /**
     * Completes once the downloaded bytes are committed to the cache; its result carries no data.
     * If downloadRemote throws, saveLocal is skipped and the task ends faulted.
     */
    private Task<Void> downloadTask(final String url, CancellationToken token) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Task) surgeon.surgeon$dispatch("3", new Object[]{this, url, token});
        }
        return Task.call(new Callable<InputStream>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public InputStream call() throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (InputStream) surgeon1.surgeon$dispatch("1", new Object[]{this});
                }
                return downloadRemote(url);
            }
        }, ioExecutor, token)
                .onSuccess(new Continuation<InputStream, Void>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Void then(Task<InputStream> task) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            return (Void) surgeon1.surgeon$dispatch("1", new Object[]{this, task});
                        }
                        // saveLocal closes the network stream, which also releases the response
                        // body.
                        saveLocal(url, task.getResult());
                        return null;
                    }
                }, token);
    }

    /**
     * A miss throws rather than returning null, so readLocalTask ends faulted; download relies on
     * that fault to decide to fetch the file.
     */
    private InputStream readLocal(String url) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (InputStream) surgeon.surgeon$dispatch("4", new Object[]{this, url});
        }
        DiskLruCache.Snapshot snapshot = diskLruCache
                .get(generateKey(url));
        if (snapshot == null) {
            throw new IOException("Not Exist: " + url);
        } else {
            return snapshot.getInputStream(0);
        }
    }

    public String readLocalPath(String url) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, url});
        }
        DiskLruCache.Snapshot snapshot = diskLruCache
                .get(generateKey(url));
        if (snapshot == null) {
            return null;
        } else {
            String string = snapshot.getString(0);
            if (!TextUtils.isEmpty(string)) {
                if (string.startsWith("file://")) {
                    String filePath = string.substring(7);
                    if (new File(filePath).exists()) {
                        return string;
                    }
                } else {
                    return string;
                }
            }
            return null;
        }
    }

    /**
     * Copies the whole stream into slot 0 of the URL's entry. The input is closed before the
     * output, and both are closed even when the copy fails; the entry is committed only after a
     * full copy and aborted on any IOException, so a partial file is never left as a valid entry.
     */
    public void saveLocal(String url, InputStream inputStream) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url, inputStream});
            return;
        }
        DiskLruCache.Editor editor = diskLruCache.edit(generateKey(url));
        try {
            OutputStream outputStream = editor.newOutputStream(0);
            try {
                Okio.buffer(Okio.source(inputStream)).readAll(Okio.sink(outputStream));
            } finally {
                try {
                    inputStream.close();
                } finally {
                    outputStream.close();
                }
            }
            editor.commit();
        } catch (IOException e) {
            editor.abort();
            throw e;
        }
    }

    /**
     * Stores the path string in slot 0, the same slot the stream overload uses, so a later
     * saveLocal of either kind replaces the other for that URL.
     */
    public void saveLocal(String url, String localFilePath) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, url, localFilePath});
            return;
        }
        DiskLruCache.Editor editor = diskLruCache.edit(generateKey(url));
        try {
            editor.set(0, localFilePath);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Every read and write goes through this, so a given URL always maps to the same cache entry.
     */
    private static String generateKey(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{url});
        }
        return Utils.md5(url);
    }

    /**
     * Runs readLocal on the download executor; the token cancels it before it starts.
     */
    private Task<InputStream> readLocalTask(final String url, CancellationToken token) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Task) surgeon.surgeon$dispatch("2", new Object[]{this, url, token});
        }
        return Task.call(new Callable<InputStream>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public InputStream call() throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (InputStream) surgeon1.surgeon$dispatch("1", new Object[]{this});
                }
                return readLocal(url);
            }
        }, ioExecutor, token);
    }

    public Task<InputStream> download(final String url, final CancellationToken token) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Task) surgeon.surgeon$dispatch("1", new Object[]{this, url, token});
        }
        // Serve from the local cache; on a miss, download, store and read it again
        return readLocalTask(url, token)
                .continueWithTask(new Continuation<InputStream, Task<InputStream>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Task<InputStream> then(Task<InputStream> task) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            return (Task) surgeon1.surgeon$dispatch("1", new Object[]{this, task});
                        }
                        // Any failed cache read, not only a miss, leads to a download. A cancelled
                        // read is not faulted, so it is returned as is and no download starts.
                        if (task.isFaulted()) {
                            return downloadTask(url, token)
                                    .onSuccessTask(new Continuation<Void, Task<InputStream>>() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public Task<InputStream> then(Task<Void> voidTask) throws Exception {
                                            ISurgeon surgeon2 = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon2, "1")) {
                                                return (Task) surgeon2.surgeon$dispatch("1", new Object[]{this, voidTask});
                                            }
                                            // After storing, the file is read back from the cache,
                                            // so the caller's stream comes from disk rather than
                                            // from the network. If the download failed,
                                            // onSuccessTask skips this and passes the fault on.
                                            return readLocalTask(url, token);
                                        }
                                    });
                        } else {
                            return task;
                        }
                    }
                }, token);
    }
}
