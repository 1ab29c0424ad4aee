/*
 * Loads file resources for the mist SDK and returns them as text or bytes, depending on the
 * "content" param. obtainLocal reads from assets or the filesystem on TaskExecutor, then posts the
 * callback to the main looper. obtainRemote first tries a cache file in "mist-tpl-res" under the
 * external cache dir, named after a hash of the URL. On a miss, or when the cache file can't be
 * read, it downloads into that directory, renames the download to the cache name, and reads it.
 * Both paths share readContent, which fills result.value and reports success.
 */
package me.ele.lpd.dynamiclib.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.util.FileUtils2;
import com.lorrezo.android.mist.util.LogUtil;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DefaultDownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import app.config4.TaskExecutor;
import app.file.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DefaultFileProvider implements Config.ResProvider {

    Application application;

    public DefaultFileProvider(Application application) {
        this.application = application;
    }

    /**
     * Returns false for an empty path or for any Throwable thrown while opening or reading. In
     * that case result.value is left untouched. When param "asset" is TRUE, filePath is read as an
     * asset name from the given context, or from application when the context is null. Otherwise
     * it is opened as a filesystem path.
     */
    private boolean readContent(Context context, String filePath, Config.ResProvider.ResResult result, Config.ResProvider.ResParam param) {
        if (TextUtils.isEmpty(filePath)) return false;
        InputStream is = null;
        try {
            if (Boolean.TRUE.equals(param.get("asset"))) {
                if (context == null) {
                    is = application.getAssets().open(filePath);
                } else {
                    is = context.getAssets().open(filePath);
                }
            } else {
                is = new FileInputStream(filePath);
            }

            //判断是不是请求的文本类型
            if ("text".equals(param.get("content"))) {
                // A "text" request yields a String; any other value, including a missing one,
                // yields a byte array.
                result.value = FileUtils2.readInputStream(is);
            } else {
                result.value = FileUtils2.readInputStreamBytes(is);
            }

        } catch (Throwable e) {
            LogUtil.error("error occur while read file:" + filePath, e);
            return false;
        } finally {
            // Closing in finally releases the stream on both success and failure. A close error is
            // only logged, and the read still counts as successful.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error("error occur while close InputStream after read file:" + filePath, e);
                }
            }
        }
        return true;
    }


    private Handler mainHandler;

    /**
     * Created lazily under the object lock, so concurrent background reads share one main-thread
     * Handler.
     */
    private synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void obtainLocal(final String resourceName, final Config.ResProvider.ResParam param, final Config.ResProvider.ResCallback callback, boolean background) {
        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        String filePath = null;
        // If param.value is not a String, filePath stays null and reaches readContent, whose empty
        // check reports failure from the background task. Only an empty String fails
        // synchronously, on the caller's thread.
        if (param.value instanceof String) {
            filePath = (String) param.value;
            if (TextUtils.isEmpty(filePath)) {  // fast fail.
                result.success = false;
                callback.onResult(result);
                return;
            }
        }
        result.putExtra("taskId", filePath);
        final String finalFilePath = filePath;
        // The read runs off the caller's thread. The result is then posted to the main thread, so
        // the callback never runs on the executor.
        TaskExecutor.execute(() -> {
            result.success = readContent(application, finalFilePath, result, param);
            getMainHandler().post(() -> callback.onResult(result));
        });
    }

    @Override
    public void obtainRemote(final String resourceName, final Config.ResProvider.ResParam param, final Config.ResProvider.ResCallback callback, boolean background) {
        final Config.ResProvider.ResResult ret = new Config.ResProvider.ResResult();
        String url = null;
        if (param.value instanceof String) {
            url = (String)param.value;
            if (TextUtils.isEmpty(url)) {  // fast fail.
                ret.success = false;
                callback.onResult(ret);
                return;
            }
        }
        ret.putExtra("taskId", url);
        // The same URL always maps to the same name, e.g. <hash>_res, so repeated requests reuse
        // one cached file.
        String fileName = Md5Util.hashString(url) + "_res";
        File cacheDirectory = new File(application.getExternalCacheDir(), "mist-tpl-res");
        File cacheFile = new File(cacheDirectory, fileName);
        // On a cache hit with a good read, the callback fires synchronously and no download
        // starts. A failed read deletes the file so the download can write a fresh copy. If
        // deletion fails, the file is marked for removal at VM exit and the download still
        // proceeds.
        if (cacheFile.exists()) {  // 先判断是否已经存在这个文件本地缓存
            // 如果是本地文件，也尝试读一下该文件，尝试是否可读，如果正常可读，就直接回调返回了
            ret.success = readContent(application, cacheFile.getAbsolutePath(), ret, param);
            if (ret.success) {
                callback.onResult(ret);
                return;
            } else {
                // 如果本次尝试读取失败，就尝试删除该文件
                if (!cacheFile.delete()) {
                    LogUtil.warn("can not delete the file to delete.");
                    cacheFile.deleteOnExit();  // 会在退出虚拟机的时候删除
                }
            }
        }

        // The item name is the cache file name, so the download lands in cacheDirectory under that
        // name.
        final Item item = new Item(url);
        item.name = fileName;

        DownloadRequest request = new DownloadRequest();
        request.downloadParam.bizId = "MIST-FILE";
        request.downloadParam.fileStorePath = cacheDirectory.getAbsolutePath();
        request.downloadParam.callbackCondition = 0;
        request.downloadParam.d = "oblevel";
        request.downloadList.add(item);

        final String finalUrl = url;
        Downloader.getInstance().download(request, new DefaultDownloadListener() {
            // Set by either per-item callback, so onFinish does not invoke the callback a second
            // time.
            private boolean reported;

            @Override
            public void onDownloadFinish(String s, String path) {
                if (callback == null) {
                    return;
                }
                ret.putExtra("taskId", s);
                File file = new File(path);
                // If the rename fails, the read falls back to the downloaded path. Nothing then
                // sits at cacheFile, so the next request for this URL downloads again.
                if (file.renameTo(cacheFile)) {
                    path = cacheFile.getAbsolutePath();
                }
                ret.success = readContent(application, path, ret, param);
                reported = true;
                callback.onResult(ret);
            }

            @Override
            public void onDownloadError(String s, int i, String s1) {
                if (callback == null) {
                    return;
                }
                // The downloader's message and numeric code are passed back as errorMsg and the
                // "code" extra.
                ret.errorMsg = s1;
                ret.putExtra("code", i);
                ret.putExtra("taskId", s);
                reported = true;
                callback.onResult(ret);
            }

            @Override
            public void onFinish(boolean success) {
                // Fallback for when neither onDownloadFinish nor onDownloadError reported. It
                // reads whatever is at cacheFile and tags the result with the original URL.
                super.onFinish(success);
                if (callback == null || reported) {
                    return;
                }
                ret.putExtra("taskId", finalUrl);
                ret.success = readContent(application, cacheFile.getAbsolutePath(), ret, param);
                callback.onResult(ret);
            }
        });
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String resourceName, Config.ResProvider.ResParam param) {
        return null;
    }

    @Override
    public void saveResource(String taskId, Config.ResProvider.ResParam param, Config.ResProvider.ResCallback callback, boolean background) {

    }
}
