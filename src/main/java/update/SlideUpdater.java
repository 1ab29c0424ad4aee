/*
 * Turns pushed configuration results into a single update notice for registered DataListeners.
 * ResultSubscriber receives a map of pod name to ResultDO, stores it in resultDos, and folds each
 * result into one JSON object via mergeSlideResult. The main pod's peaExtra is parsed directly,
 * while any other pod's peaExtra supplies a url whose JSON is downloaded. If some pod reports
 * hasUpdate, the merged object is sent through dispatchUpdate under UpdateSource.SLIDE; otherwise
 * a "latest version" toast is shown unless silent.
 */
package update;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.AppHolder;
import core.UpdateManager;
import core.UpdateSource;
import listener.DataListener;
import logging.Logger2;
import logging.LoggerFactory2;

public class SlideUpdater implements UpdateManager {
    private Handler handler;
    /**
     * add and remove lock on this list itself; dispatchUpdate works on a copy.
     */
    private List<DataListener> listeners = new ArrayList<>();
    /**
     * Starts empty and is replaced as a whole by each non-empty notification; getmResultDos
     * returns the current map, not a copy.
     */
    private Map<String, ResultDO> resultDos = new HashMap<>();
    private Logger2 log = LoggerFactory2.getLog(SlideUpdater.class, null);

    public SlideUpdater(Handler handler) {
        this.handler = handler;
    }

    //下载链接对应的json文件内容
    private String fetchJson(String url) throws IOException {
        URL mURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
        // Connect timeout of 3 s and read timeout of 8 s; the whole body is then read into memory.
        connection.setConnectTimeout(3000);
        connection.setRequestMethod("GET");
        connection.setReadTimeout(8000);
        byte[] data = readInputStream(connection.getInputStream());
        // Bytes are decoded with the platform default charset.
        String content = new String(data);
        return content;
    }

    //归并对象的数据
    private void mergeObject(JSONObject mDest, JSONObject mSrc) {
        // Copies only top-level values that are JSON objects, overwriting any same key in mDest.
        // Example: src {"hasUpdate":true,"ui":{...},"ver":"2"} puts only "ui", leaving hasUpdate
        // and ver out.
        for (String key : mSrc.keySet()) {
            Object value = mSrc.get(key);
            if (value != null) {
                if (value instanceof JSONObject) {
                    mDest.put(key, value);
                }
            }
        }
    }

    //获取新的peaExtra，如果是main则解析里边的json，否则获取链接的json再解析
    @Nullable
    private JSONObject mergeSlideResult(ResultDO resultDO, JSONObject dest, String podName) {
        // Returns dest unchanged when peaExtra is empty, no url is present, the fetch throws
        // IOException, "data" is missing, or hasUpdate is not true.
        if (!TextUtils.isEmpty(resultDO.peaExtra)) {
            JSONObject src = null;
            try {
                JSONObject extra = JSON.parseObject(resultDO.peaExtra);
                // The caller passes the literal "main" for the main pod and the full pod key for
                // all others.
                if (!podName.equals("main")) {
                    if (extra.containsKey("url")) {
                        String url = extra.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            String response = fetchJson(url);
                            src = JSON.parseObject(response);
                        }
                    }
                } else {
                    src = extra;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (src != null && src.containsKey("data")) {
                JSONObject data = src.getJSONObject("data");
                // 判断是否有升级
                if (data != null && data.containsKey("hasUpdate") && data.getBoolean("hasUpdate")) {
                    if (dest == null) {
                        // The first qualifying data object itself becomes dest, so later merges
                        // change that object.
                        dest = src.getJSONObject("data");
                    } else {
                        mergeObject(dest, src.getJSONObject("data"));
                    }
                    log.e("merge slide response:" + dest.toJSONString());
                } else {
                    log.e("no update slide response:" + (data != null ? data.toJSONString() : null));
                }
            }
        } else {
            log.e("peaExtra == null");
        }
        return dest;
    }


    /**
     * Inner class so it can write the outer resultDos and call dispatchUpdate and showToast;
     * silent suppresses the toasts.
     */
    public class ResultSubscriber extends SlideSubscriber {
        private boolean silent;

        public ResultSubscriber(@Nullable Handler handler, boolean silent) {
            super(handler);
            this.silent = silent;
        }

        @Override
        public void onNotify(Map<String, ResultDO> resultDOs) {
            if (resultDOs != null && resultDOs.size() > 0) {
                //保存结果
                resultDos = resultDOs;
                JSONObject dest = null;
                // Map iteration order decides which pod's data becomes the base and which one wins
                // when keys clash.
                for (Map.Entry<String, ResultDO> entry : resultDos.entrySet()) {
                    log.e(entry.getKey() + ":" + entry.getValue());
                    //如果空，则换个节点处理
                    if (entry.getValue() == null) {
                        continue;
                    }
                    ResultDO resultDO = entry.getValue();
                    // PodNames.create with AppHolder.sGroup yields the main pod's full name, e.g.
                    // the prefix, the group suffix and ".main".
                    if (entry.getKey().equals(PodNames.create(AppHolder.sGroup).getPodName("main"))) {
                        dest = mergeSlideResult(resultDO, dest, "main");
                    } else {
                        dest = mergeSlideResult(resultDO, dest, entry.getKey());
                    }
                }
                if (dest != null) {
                    log.e("dispatch slide response:" + dest.toJSONString());
                    // The merged object is sent as a JSON string with no extra arguments.
                    dispatchUpdate(UpdateSource.SLIDE, silent, dest.toJSONString());
                } else {
                    //没有升级，提示用户
                    if (!silent)
                        showToast("您使用的版本已是最新的了哦");
                }

            } else {
                log.e("resultDOs size == 0");
                if (!silent)
                    showToast("您使用的版本已是最新的了哦");
            }
        }
    }

    // 从流中读取数据
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        // Reads 1024-byte chunks until read returns -1; the caller keeps ownership of the stream.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    @Override
    public void dispatchUpdate(String name, boolean silent, String data, String... arg) {
        // Iterating a copy lets a listener register or unregister during its callback without a
        // ConcurrentModificationException; the second argument is always null.
        List<DataListener> tmp = new ArrayList<>(listeners);
        for (DataListener listener : tmp) {
            listener.onUpdate(name, null, silent, data, arg);
        }
    }

    @Override
    public void registerDataListener(DataListener dataListener) {
        synchronized (listeners) {
            listeners.add(dataListener);
        }
    }

    @Override
    public void unRegisterDataListener(DataListener dataListener) {
        synchronized (listeners) {
            listeners.remove(dataListener);
        }
    }

    private void showToast(String str) {
        // Toasts must be shown on the main thread, so the call is posted to a handler on the main
        // looper and works from any calling thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final String text = str;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppHolder.getInstance().getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public String from() {
        // Matches the source name used when dispatching results from onNotify.
        return UpdateSource.SLIDE;
    }

    public Handler getHandler() {
        return handler;
    }

    public Map<String, ResultDO> getmResultDos() {
        return resultDos;
    }
}
