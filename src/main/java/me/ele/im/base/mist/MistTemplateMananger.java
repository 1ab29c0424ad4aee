/*
 * Caches card templates as JSONObject, keyed by id plus version, and fetches missing ones in the
 * background. getTemplate answers from the cache, or returns null and calls startLoad. startLoad
 * marks the key as loading and runs a request on threadExecutor through the registered
 * EIMMistLoaderListener. On either callback the mark is cleared, onLoadEnd stores the result, and
 * loadEnd tells each IMistLoadListener so it can ask again. setLoadlistener must first supply a
 * context and a loader; until then getTemplate starts nothing. INT() hands out the one shared
 * instance.
 */
package me.ele.im.base.mist;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import me.ele.im.base.emoji.network.Utils;

public class MistTemplateMananger {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    /**
     * The listener list is copy-on-write so that refreshListener can iterate while other threads
     * add or remove listeners.
     */
    private List<IMistLoadListener> mGroupListeners = new CopyOnWriteArrayList();
    /**
     * The set holds keys with a request in flight, so repeated getTemplate calls for a template
     * already being fetched do not queue another request.
     */
    private Set<String> mLoadingSet = new HashSet();
    private EIMMistLoaderListener mLoadlistener;
    /**
     * The cache holds at most 30 templates and drops the least recently read or stored one first.
     */
    private FixedSizeLinkedHashMap mTemplateMap = new FixedSizeLinkedHashMap(30);
    private Executor threadExecutor = Utils.SingleThreadExecutor(Utils.newThreadFactory("Mist template load Thread"));

    public static class Holder {
        /**
         * The instance is created on first access to Holder, which INT() triggers.
         */
        private static final MistTemplateMananger INSTANCE = new MistTemplateMananger();
    }

    private MistTemplateMananger() {
    }

    public static MistTemplateMananger INT() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (MistTemplateMananger) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    private void onLoadEnd(String mistId, String mistVersion, JSONObject template) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, mistId, mistVersion, template});
            return;
        }
        try {
            synchronized (this.mTemplateMap) {
                // The template is stored before listeners are notified, so a listener that calls
                // getTemplate inside loadEnd gets a cache hit instead of starting another load.
                this.mTemplateMap.put(mistId + mistVersion, template);
            }
            refreshListener(mistId, mistVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshListener(String mistId, String mistVersion) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, mistId, mistVersion});
            return;
        }
        List<IMistLoadListener> list = this.mGroupListeners;
        if (list != null && list.size() != 0) {
            for (IMistLoadListener listener : this.mGroupListeners) {
                listener.loadEnd(mistId, mistVersion);
            }
        }
    }

    private void removeFlag(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, key});
            return;
        }
        synchronized (this.mLoadingSet) {
            Set<String> set = this.mLoadingSet;
            if (set != null) {
                set.remove(key);
            }
        }
    }

    private void startLoad(final String mistId, final String mistVersion, final String msgId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, mistId, mistVersion, msgId});
        } else if (!TextUtils.isEmpty(mistId) && !TextUtils.isEmpty(mistVersion) && this.mLoadlistener != null && this.mContext != null) {
            // The key is the plain concatenation, so id "card" with version "2" gives "card2", the
            // same key getTemplate and onLoadEnd use.
            final String key = mistId + mistVersion;
            if (!isLoading(key)) {
                addLoadingFlag(key);
                this.threadExecutor.execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                        } else if (MistTemplateMananger.this.mLoadlistener == null || MistTemplateMananger.this.mContext == null) {
                            MistTemplateMananger.this.removeFlag(key);
                        } else {
                            MistTemplateMananger.this.mLoadlistener.load("mtop.alsc.impaas.queryCardTemplate", RequestMistBody.createBody(MistTemplateMananger.this.mContext, mistId, mistVersion, msgId), new EIMMistResultCallBack() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onFail(int code, String message) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "2")) {
                                        iSurgeon.surgeon$dispatch("2", new Object[]{this, code, message});
                                        return;
                                    }
                                    // A failed request caches an empty JSONObject, so later
                                    // getTemplate calls return that empty object instead of
                                    // retrying until it is evicted.
                                    MistTemplateMananger.this.removeFlag(key);
                                    MistTemplateMananger.this.onLoadEnd(mistId, mistVersion, new JSONObject());
                                }

                                @Override
                                public void onSuccess(JSONObject template) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "1")) {
                                        iSurgeon.surgeon$dispatch("1", new Object[]{this, template});
                                        return;
                                    }
                                    // A null result becomes an empty object so the cache never
                                    // maps a key to null; such an entry would look like a miss to
                                    // callers yet never be reloaded.
                                    if (template == null) {
                                        template = new JSONObject();
                                    }
                                    MistTemplateMananger.this.removeFlag(key);
                                    MistTemplateMananger.this.onLoadEnd(mistId, mistVersion, template);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    public synchronized void addLoadListener(IMistLoadListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, listener});
        } else if (listener != null && !this.mGroupListeners.contains(listener)) {
            this.mGroupListeners.add(listener);
        }
    }

    public void addLoadingFlag(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, key});
            return;
        }
        synchronized (this.mLoadingSet) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (this.mLoadingSet == null) {
                this.mLoadingSet = new HashSet();
            }
            if (!this.mLoadingSet.contains(key)) {
                this.mLoadingSet.add(key);
            }
        }
    }

    public JSONObject getTemplate(String mistId, String mistVersion, String msgId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (JSONObject) iSurgeon.surgeon$dispatch("3", new Object[]{this, mistId, mistVersion, msgId});
        } else if (TextUtils.isEmpty(mistId) || TextUtils.isEmpty(mistVersion)) {
            return null;
        } else {
            String key = mistId + mistVersion;
            // The map is locked even for reading because get() on this access-ordered map reorders
            // its entries.
            synchronized (this.mTemplateMap) {
                if (this.mTemplateMap.containsKey(key)) {
                    return (JSONObject) this.mTemplateMap.get(key);
                }
            }
            // A miss always returns null here; the caller learns of the result later through
            // IMistLoadListener.loadEnd.
            startLoad(mistId, mistVersion, msgId);
            return null;
        }
    }

    public boolean isLoading(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{this, key})).booleanValue();
        }
        synchronized (this) {
            // The answer is false for a null or empty key, or when no set exists.
            return this.mLoadingSet != null && !TextUtils.isEmpty(key) && this.mLoadingSet.contains(key);
        }
    }

    public synchronized void removeLoadListener(IMistLoadListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, listener});
        } else if (listener != null) {
            this.mGroupListeners.remove(listener);
        }
    }

    public void setLoadlistener(Context context, EIMMistLoaderListener loaderListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, context, loaderListener});
            return;
        }
        // Passing null for either argument stops new loads from starting, both in startLoad and in
        // tasks already queued.
        this.mLoadlistener = loaderListener;
        this.mContext = context;
    }
}
