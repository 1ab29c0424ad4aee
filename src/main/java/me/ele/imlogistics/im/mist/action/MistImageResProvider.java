/*
 * Supplies images to the Mist renderer. A remote request downloads the URL held in resParam.value
 * on a new thread and decodes it to a bitmap. The result is posted to the main thread and passed
 * to the callback. The local, save and cache-query methods do nothing beyond the hook check, and
 * obtainCdnSize gives an empty array. The two static helpers read typed entries from a ResParam's
 * "style" map, falling back to false or 0. Each method, including both anonymous Runnables, checks
 * its own hotfix hook first.
 */
package me.ele.imlogistics.im.mist.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.api.Config.ResProvider;
import com.lorrezo.android.mist.api.Config.ResProvider.ResParam;
import com.lorrezo.android.mist.api.Config.ResProvider.ResResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MistImageResProvider implements ResProvider {
    // Hotfix hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    /**
     * Without the hook this returns a zero-length array, so callers get no size entries.
     */
    public int[] obtainCdnSize(int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (int[]) surgeon.surgeon$dispatch("1", new Object[]{this, width, height});
        }
        return new int[0];
    }

    /**
     * Without a supported hook this does nothing, and resCallBack is never called.
     */
    @Override
    public void obtainLocal(String url, final ResParam resParam, ResProvider.ResCallback resCallBack, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url, resParam, resCallBack, b});
        }
    }

    @Override
    public void obtainRemote(String s, final ResParam resParam, final ResProvider.ResCallback resCallBack, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, s, resParam, resCallBack, b});
            return;
        }
        // The URL comes from resParam.value, not from parameter s. The view under key "view" is
        // tagged with that URL before the download starts.
        final String url = (String) resParam.value;
        final com.lorrezo.android.mist.delegate.ImageViewDelegate view = (com.lorrezo.android.mist.delegate.ImageViewDelegate) resParam.get("view");
        view.setUrlTag(url);

        // Each request gets its own new thread, so the network and decoding work stays off the
        // caller's thread.
        Thread t = new Thread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                // Any IOException, including a malformed URL, ends the thread silently, and no
                // result reaches resCallBack.
                try {
                    URL aURL = new URL(url);
                    URLConnection conn = aURL.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bm = BitmapFactory.decodeStream(is);

                    // The drawable is built on the worker thread using the view's resources; only
                    // the callback is moved to the main thread.
                    final BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), bm);
                    // A Handler on the main looper makes resCallBack.onResult run on the UI
                    // thread.
                    Handler handler =new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // Reports success with the drawable as value, and returns the
                            // requested URL in the "url" extra.
                            resCallBack.onResult(ResResult.createNew(true).setValue(bitmapDrawable).putExtra("url",url));
                        }
                    });
                } catch (IOException e) {
                }
            }
        });

        t.start();

    }

    @Override
    public void saveResource(String s, ResParam resParam, ResProvider.ResCallback resCallBack, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, s, resParam, resCallBack, b});
        }
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String s, ResParam resParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (HashMap) surgeon.surgeon$dispatch("5", new Object[]{this, s, resParam});
        }
        return null;
    }

    /**
     * Reads key from resParam's "style" map. Example: {"round":"TRUE"} gives true, because
     * Boolean.parseBoolean ignores case. Any other text gives false. A null resParam, a missing or
     * non-map style, or a value of another type also gives false.
     */
    private static boolean getStyleBoolean(ResParam resParam, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{resParam, key});
        }
        if (resParam == null) {
            return false;
        }

        Object style = resParam.get("style");

        if (style instanceof Map) {
            Object object = ((Map<String, Object>) style).get(key);

            if (object instanceof Boolean) {
                return (Boolean) object;
            } else if (object instanceof String) {
                try {
                    return Boolean.parseBoolean((String) object);
                } catch (Exception e) {
                    e.printStackTrace();

                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Reads key from resParam's "style" map. Example: 3.7 gives 3 through intValue truncation, and
     * "12" gives 12. Text like "abc" makes parseInt throw, which is caught and gives 0. A null
     * resParam, a missing style or an unsupported type also gives 0.
     */
    private static int getStyleInt(ResParam resParam, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{resParam, key});
        }
        if (resParam == null) {
            return 0;
        }

        Object style = resParam.get("style");

        if (style instanceof Map) {
            Object object = ((Map<String, Object>) style).get(key);

            if (object instanceof Number) {
                return ((Number) object).intValue();
            } else if (object instanceof String) {
                try {
                    return Integer.parseInt((String) object);
                } catch (Exception e) {
                    e.printStackTrace();

                    return 0;
                }
            }
        }

        return 0;
    }
}
