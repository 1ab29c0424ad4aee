/*
 * Sets up the CEP message path once and exposes a single callback for it. init stores the
 * application context, initializes ChannelManager and registers a "*" listener there. That
 * listener forwards each event whose params are a Map to the CepMessageListener set through
 * setMessageListener. The callback is read when each event arrives, so setMessageListener may be
 * called before or after init, and a later call replaces the earlier callback.
 */
package cep;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import app.util.ActivityStack2;

public class JavaCEPEngine {

    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile JavaCEPEngine instance;
    /**
     * Makes a nested or overlapping init call return at once while one is running. It is reset in
     * finally.
     */
    private static volatile boolean initializing = false;

    public interface CepMessageListener {
        void onMessage( String event,  Map<String, Object> params);
    }

    private Context context;
    private CepMessageListener messageListener;
    /**
     * Set only after initChannelManager returns without throwing, so a failed init can be retried
     * later.
     */
    private boolean initialized = false;

    public static JavaCEPEngine getInstance() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "1")) {
            return ((JavaCEPEngine) surgeon$surgeonFlag.surgeon$dispatch("1", new Object[0]));
        }
        Log.d("wm.JavaCEPEngine", "getInstance");
        if (instance == null) {
            synchronized (JavaCEPEngine.class) {
                if (instance == null) {
                    instance = new JavaCEPEngine();
                }
            }
        }
        return instance;
    }

    private JavaCEPEngine() {
        Log.d("wm.JavaCEPEngine", "JavaCEPEngine");
    }

    /**
     * Any Throwable is logged and passed to ActivityStack2.logError instead of reaching the
     * caller. This includes the NullPointerException from a null application.
     */
    public void init(final Application application) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "2")) {
            surgeon$surgeonFlag.surgeon$dispatch("2", new Object[]{this, application});
            return;
        }
        Log.d("wm.JavaCEPEngine", "init");
        if (initializing) {
            Log.w("wm.JavaCEPEngine", "JavaCEPEngine is initializing, skip");
            return;
        }
        if (initialized) {
            Log.w("wm.JavaCEPEngine", "JavaCEPEngine already initialized");
            return;
        }
        try {
            initializing = true;
            context = application.getApplicationContext();
            initChannelManager();
            initialized = true;
            Log.i("wm.JavaCEPEngine", "JavaCEPEngine initialized successfully");
        } catch (Throwable t) {
            Log.e("wm.JavaCEPEngine", "JavaCEPEngine init failed", t);
            ActivityStack2.logError("wm.JavaCEPEngine", "init Exception!", t);
        } finally {
            // Cleared after both success and failure, so a failed attempt does not block the next
            // call.
            initializing = false;
        }
    }

    private void initChannelManager() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "3")) {
            surgeon$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        Log.d("wm.JavaCEPEngine", "initChannelManager");
        // Runs before registration. If it throws, no listener is registered and initialized stays
        // false.
        ChannelManager.getInstance().init(context);
        registerCepMessageListener();
    }

    private void registerCepMessageListener() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "4")) {
            surgeon$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        Log.d("wm.JavaCEPEngine", "registerCEPMessageListener: registering wildcard listener");
        // A new anonymous listener is created on each call, so the equals check in
        // addMessageListener never merges two of them. The init flags are what keep this to one
        // registration after success.
        ChannelManager.getInstance().addMessageListener("*", new ChannelManager.ChannelListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onMessage(String event, Object params) {
                com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon$surgeonFlag2, "1")) {
                    surgeon$surgeonFlag2.surgeon$dispatch("1", new Object[]{this, event, params});
                    return;
                }
                Log.d("wm.JavaCEPEngine", "registerCEPMessageListener: received event=" + event + ", params=" + params);
                // When a callback is set and params is not a Map, the event is dropped without a
                // log. The cast is unchecked, so the map's key and value types are not verified.
                if (messageListener != null && params instanceof Map) {
                    Map<String, Object> body = (Map<String, Object>) params;
                    Log.d("wm.JavaCEPEngine", "registerCEPMessageListener: forwarding to messageListener");
                    messageListener.onMessage(event, body);
                } else if (messageListener == null) {
                    Log.d("wm.JavaCEPEngine", "registerCEPMessageListener: messageListener is null, skipping");
                }
            }
        });
    }

    /**
     * Passing null clears the callback, after which incoming events are logged and skipped.
     */
    public void setMessageListener(CepMessageListener listener) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "9")) {
            surgeon$surgeonFlag.surgeon$dispatch("9", new Object[]{this, listener});
            return;
        }
        Log.d("wm.JavaCEPEngine", "setMessageListener");
        this.messageListener = listener;
    }
}
