/*
 * Runs one emoji update at a time. It checks the server version, fetches the package description
 * when the version changed, downloads and unpacks the zip on a background thread, and reports the
 * outcome to registered listeners. load starts the chain through the version action.
 * parseVersionResult either finishes or stores new cache data and calls LoadEmojiInfo, whose
 * callback leads to parseEmojiData and then loadEmojiFile. Failure branches and finished downloads
 * end in endLoadFlag, which clears the shared busy flag and then notifies listeners. An action
 * must be set through setLoadEmojiCallBack before load, or load ends at once with failure.
 */
package me.ele.im.base.emoji.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.im.base.emoji.EmojiCacheData;
import me.ele.im.base.emoji.EmojiMananger;

public class EmojiLoader {
    static final String KEY_EMOJI_COVER_URL = "emojiCoverUrl";
    static final String KEY_EMOJI_ID = "emojiId";
    static final String KEY_EMOJI_MD5 = "defaultEmojiZipMd5Encrypted";
    static final String KEY_EMOJI_PACKAGE = "emojiPackage";
    static final String KEY_EMOJI_VERSION = "emojiVersion";
    static final String KEY_EMOJI_ZIP_URL = "defaultEmojiZipUrl";
    /**
     * True from startLoadFlag until endLoadFlag. While it is set, load returns without queuing
     * anything, and listeners still get the result of the running update.
     */
    private final AtomicBoolean beLoading;
    /**
     * CopyOnWriteArrayList lets pushLoadMessage iterate on a background thread while add or remove
     * run elsewhere; each iteration sees a snapshot.
     */
    private List<IMEmojiloadListener> groupListeners;
    /**
     * After setLoadEmojiCallBack this and mLoadEmojiInfo hold the same action, used for the
     * version request and the data request respectively.
     */
    private ILoadAction mCheckVersion;
    private ILoadAction mLoadEmojiInfo;
    private final Executor threadExecutor;
    private static transient ISurgeon $surgeonFlag;

    private EmojiLoader() {
        this.groupListeners = new CopyOnWriteArrayList<>();
        this.beLoading = new AtomicBoolean(false);
        // One worker thread with a bounded queue, built by Utils, so zip downloads run one after
        // another off the caller's thread.
        this.threadExecutor = Utils.SingleThreadExecutor(Utils.newThreadFactory("IM Emoji file load Thread"));
    }

    /**
     * Requests package data for the id held in EmojiMananger's cache data, which
     * parseVersionResult stores just before calling here. With no action or no cache data the load
     * ends as failed.
     */
    private void LoadEmojiInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else if (this.mLoadEmojiInfo == null) {
            endLoadFlag(false);
        } else if (EmojiMananger.INT().getCacheData() != null) {
            String cachedDataId = EmojiMananger.INT().getCacheData().id;
            RequestEmojiBody versionBody = RequestEmojiBody.createVersionBody(EmojiMananger.INT().getContext(), cachedDataId);
            // On success the JSON goes to parseEmojiData; on failure the load ends as failed and
            // errCode and errMsg are dropped.
            this.mLoadEmojiInfo.doAction(Utils.buildUrlForEmojiData(), versionBody, new EIMEmojiResultCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFail(int errCode, String errMsg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, errCode, errMsg});
                        return;
                    }
                    EmojiLoader.this.endLoadFlag(false);
                }

                @Override
                public void onSuccess(JSONObject json) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, json});
                        return;
                    }
                    EmojiLoader.this.parseEmojiData(json);
                }
            });
        } else {
            endLoadFlag(false);
        }
    }

    /**
     * Clears the busy flag before notifying, so a listener that calls load from loadEnd starts a
     * new update instead of being ignored.
     */
    private void endLoadFlag(boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, success});
            return;
        }
        this.beLoading.set(false);
        pushLoadMessage(success);
    }

    /**
     * All three keys must be present, or the load ends as failed. The MD5 value, zip URL and
     * package array go unchanged to loadEmojiFile, and the load stays active until the background
     * download finishes.
     */
    private void parseEmojiData(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, json});
            return;
        }
        if (json == null) {
            endLoadFlag(false);
            return;
        }
        try {
            if (!json.containsKey(KEY_EMOJI_MD5) || !json.containsKey(KEY_EMOJI_ZIP_URL)
                    || !json.containsKey(KEY_EMOJI_PACKAGE)) {
                endLoadFlag(false);
                return;
            }
            String string = json.getString(KEY_EMOJI_MD5);
            String string2 = json.getString(KEY_EMOJI_ZIP_URL);
            JSONArray jsonArray = json.getJSONArray(KEY_EMOJI_PACKAGE);
            loadEmojiFile(string2, string, jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            endLoadFlag(false);
        }
    }

    /**
     * Compares the server's emojiVersion with the stored one. Equal text counts as success with no
     * download: server "3" and stored "3" end true at once. A different version replaces the cache
     * data with the new id, cover URL and version before LoadEmojiInfo, which reads that id.
     */
    private void parseVersionResult(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, json});
            return;
        }
        if (json == null) {
            endLoadFlag(false);
            return;
        }
        try {
            if (!json.containsKey(KEY_EMOJI_VERSION)) {
                endLoadFlag(false);
                return;
            }
            String string = json.getString(KEY_EMOJI_VERSION);
            // A null or empty version ends the load as failed rather than being treated as a new
            // version.
            if (TextUtils.isEmpty(string)) {
                endLoadFlag(false);
                return;
            }
            if (string.equals(EmojiMananger.INT().getEmojiVersion())) {
                endLoadFlag(true);
                return;
            }
            String string2 = json.getString(KEY_EMOJI_ID);
            String string3 = json.getString(KEY_EMOJI_COVER_URL);
            EmojiCacheData emojiCacheData = new EmojiCacheData();
            emojiCacheData.coverUrl = string3;
            emojiCacheData.id = string2;
            emojiCacheData.version = string;
            EmojiMananger.INT().setCache(emojiCacheData);
            LoadEmojiInfo();
        } catch (Exception e) {
            e.printStackTrace();
            endLoadFlag(false);
        }
    }

    /**
     * Listeners get loadEnd on the thread that ended the load. That is the request callback's
     * thread for early results, or the executor thread after a download.
     */
    private void pushLoadMessage(boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, success});
            return;
        }
        Iterator<IMEmojiloadListener> it = this.groupListeners.iterator();
        while (it.hasNext()) {
            it.next().loadEnd(success);
        }
    }

    /**
     * synchronized keeps the contains check and the add together, so concurrent adds of the same
     * listener store it once; null is ignored.
     */
    public synchronized void addLoadListener(IMEmojiloadListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, listener});
        } else if (listener != null && !this.groupListeners.contains(listener)) {
            this.groupListeners.add(listener);
        }
    }

    public void load() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (!this.beLoading.get()) {
            startLoadFlag();
            // Both actions are checked here because the chain uses mCheckVersion now and
            // mLoadEmojiInfo later. Without them, the flag just set is cleared by
            // endLoadFlag(false) below.
            if (this.mCheckVersion != null && this.mLoadEmojiInfo != null) {
                String emojiId = EmojiMananger.INT().getEmojiId();
                String versionUrl = Utils.buildUrlForEmojiVersion();
                // The request carries the emoji id EmojiMananger currently reports, so the server
                // answers with the version for that id.
                RequestEmojiBody versionBody = RequestEmojiBody.createVersionBody(EmojiMananger.INT().getContext(), emojiId);
                this.mCheckVersion.doAction(versionUrl, versionBody, new EIMEmojiResultCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, jsonObject});
                        } else if (jsonObject == null) {
                            EmojiLoader.this.endLoadFlag(false);
                        } else {
                            EmojiLoader.this.parseVersionResult(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, errCode, errMsg});
                        } else {
                            EmojiLoader.this.endLoadFlag(false);
                        }
                    }
                });
                return;
            }
            endLoadFlag(false);
        }
    }

    /**
     * Synchronized like addLoadListener; removing a listener that was never added changes nothing.
     */
    public synchronized void removeLoadListener(IMEmojiloadListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, listener});
        } else if (listener != null) {
            this.groupListeners.remove(listener);
        }
    }

    /**
     * One action serves both the version request and the data request; the URL passed to doAction
     * tells them apart.
     */
    public void setLoadEmojiCallBack(ILoadAction loadAction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, loadAction});
            return;
        }
        this.mCheckVersion = loadAction;
        this.mLoadEmojiInfo = loadAction;
    }

    /**
     * Runs download and unpacking on the single worker thread. The boolean from loadZip becomes
     * the success value passed to listeners.
     */
    private void loadEmojiFile(final String url, final String md5, final JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, url, md5, data});
            return;
        }
        this.threadExecutor.execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                boolean loadZip = new FileDownLoad().loadZip(url, md5, data);
                EmojiLoader.this.endLoadFlag(loadZip);
            }
        });
    }

    private void startLoadFlag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        this.beLoading.set(true);
    }

    /**
     * Holder is initialised on first access, so the one shared instance is created lazily, and JVM
     * class initialisation makes that happen once.
     */
    public static EmojiLoader INT() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EmojiLoader) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    /**
     * Reflects only the busy flag, so it is true from load until listeners are about to be told
     * the result.
     */
    public boolean isLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.beLoading.get();
    }

    public static class Holder {
        private static final EmojiLoader INSTANCE = new EmojiLoader();
    }
}
