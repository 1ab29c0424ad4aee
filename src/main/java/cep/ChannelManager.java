/*
 * Routes messages from MessageCenter to listeners registered by event name. Creating the singleton
 * installs a MessageCenter handler, so routing is wired before init runs. init then stores the
 * application context, starts CEPEventListenerManager, and creates and starts a
 * SmartStrategySolution. Each incoming Message2 is split by instanceId: native messages go first
 * to the listeners for their event name and then to those under "*", while miniapp messages go to
 * dispatchToMiniAppListeners. Listener lists live in a concurrent map of copy-on-write lists,
 * which addMessageListener and the dispatch path share.
 */
package cep;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.solution.MessageCenter;
import app.solution.SmartStrategySolution;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelManager {

    /**
     * Each method reads $surgeonFlag first. When InstrumentAPI.support accepts it for that
     * method's key, the receiver and arguments go to surgeon$dispatch, any result is returned, and
     * the rest of the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    private static ChannelManager instance;

    public interface ChannelListener {
        void onMessage( String event, Object params);
    }

    /**
     * Maps an event name to its listeners, and "*" is the key for listeners that receive every
     * native event. Lists are CopyOnWriteArrayList, so dispatch iterates a snapshot while other
     * threads add listeners.
     */
    private Map<String, List<ChannelListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Set only after every step of init has returned. If a step throws, it stays false and a later
     * init call runs all the steps again.
     */
    private boolean initialized = false;
    private Context context;

    public static synchronized ChannelManager getInstance() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "1")) {
            return ((ChannelManager) surgeon$surgeonFlag.surgeon$dispatch("1", new Object[0]));
        }
        Log.d("wm.ChannelManager", "getInstance");
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Installing the handler here rather than in init means the first getInstance call already
     * hooks MessageCenter. Messages can therefore reach registered listeners even before init is
     * called.
     */
    private ChannelManager() {
        Log.d("wm.ChannelManager", "ChannelManager");
        initMessageCenter();
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity handed to init
     * is not retained. A null context throws before initialized changes.
     */
    public void init(final Context context) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "2")) {
            surgeon$surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        Log.d("wm.ChannelManager", "init");
        if (initialized) {
            Log.w("wm.ChannelManager", "ChannelManager already initialized");
            return;
        }
        this.context = context.getApplicationContext();
        // The listener manager is started before the strategy solution is created, and both run
        // before the initialized flag is set.
        CEPEventListenerManager.getInstance().init();
        initCEPSolution();
        initialized = true;
        Log.i("wm.ChannelManager", "ChannelManager initialized successfully");
    }

    private void initMessageCenter() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "3")) {
            surgeon$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        Log.d("wm.ChannelManager", "initMessageCenter");
        MessageCenter.getInstance().setMessageHandler(new MessageCenter.MessageHandler2() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(MessageCenter.Message2 message) {
                com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon$surgeonFlag2, "1")) {
                    surgeon$surgeonFlag2.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // Delegates to the enclosing instance, so routing uses this manager's listener
                // map.
                ChannelManager.this.handleChannelMessage(message);
            }
        });
    }

    private void initCEPSolution() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "4")) {
            surgeon$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        Log.d("wm.ChannelManager", "initCEPSolution");
        // The id string is passed as given. This field is replaced each time the method runs, and
        // init limits that to once after a successful run.
        cep = new SmartStrategySolution("LUCP_CEP_NA_JHS");
        cep.init();
    }

    private void handleChannelMessage(MessageCenter.Message2 message) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "5")) {
            surgeon$surgeonFlag.surgeon$dispatch("5", new Object[]{this, message});
            return;
        }
        Log.d("wm.ChannelManager", "handleChannelMessage: message=" + message);
        // A null message or event is dropped before any field is read, which avoids a
        // NullPointerException on event.name.
        if (message == null || message.event == null) {
            Log.d("wm.ChannelManager", "handleChannelMessage: message or message.message is null, skipping");
            return;
        }
        String event = message.event.name;
        Object param = message.event.params;
        Log.d("wm.ChannelManager", "handleChannelMessage: event=" + event + ", instanceId=" + message.instanceId + ", param=" + param);
        // Putting the constant first keeps a null instanceId from throwing. A null or unmatched id
        // falls to the last branch and is only logged.
        if ("wmcep_native".equals(message.instanceId)) {
            Log.d("wm.ChannelManager", "handleChannelMessage: dispatching to native listeners");
            dispatchToListeners(event, param);
        } else if ("wmcep_miniapp".equals(message.instanceId)) {
            Log.d("wm.ChannelManager", "handleChannelMessage: dispatching to miniapp listeners");
            dispatchToMiniAppListeners(event, param);
        } else {
            Log.d("wm.ChannelManager", "handleChannelMessage: unknown instanceId=" + message.instanceId);
        }
    }

    private void dispatchToMiniAppListeners(String event, Object param) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "7")) {
            surgeon$surgeonFlag.surgeon$dispatch("7", new Object[]{this, event, param});
            return;
        }
        Log.d("wm.ChannelManager", "dispatchToMiniAppListeners: event=" + event);
    }

    /**
     * Calls the event's own listeners first and the "*" listeners second, so a listener registered
     * under both is called twice. Each call sits in its own try/catch, so a throwing listener is
     * logged and the rest still run, and count includes only calls that returned. Example: "click"
     * has two listeners, one of which throws, plus one wildcard listener, which gives count 2.
     */
    private void dispatchToListeners(String event, Object param) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "6")) {
            surgeon$surgeonFlag.surgeon$dispatch("6", new Object[]{this, event, param});
            return;
        }
        Log.d("wm.ChannelManager", "dispatchToListeners: event=" + event + ", params=" + param);
        int count = 0;
        List<ChannelListener> eventListeners = listeners.get(event);
        if (eventListeners != null) {
            Log.d("wm.ChannelManager", "dispatchToListeners: found " + eventListeners.size() + " specific listeners for event=" + event);
            for (ChannelListener listener : eventListeners) {
                try {
                    listener.onMessage(event, param);
                    count++;
                } catch (Throwable e) {
                    Log.e("wm.ChannelManager", "dispatchToListeners: error dispatching to listener: " + e.getMessage(), e);
                }
            }
        } else {
            Log.d("wm.ChannelManager", "dispatchToListeners: no specific listeners for event=" + event);
        }
        // Listeners registered under "*" receive every event
        List<ChannelListener> wildcardListeners = listeners.get("*");
        if (wildcardListeners != null) {
            Log.d("wm.ChannelManager", "dispatchToListeners: found " + wildcardListeners.size() + " wildcard listeners");
            for (ChannelListener listener : wildcardListeners) {
                try {
                    listener.onMessage(event, param);
                    count++;
                } catch (Throwable e) {
                    Log.e("wm.ChannelManager", "dispatchToListeners: error dispatching to wildcard listener: " + e.getMessage(), e);
                }
            }
        }
        Log.d("wm.ChannelManager", "dispatchToListeners: done, total dispatched=" + count);
    }

    /**
     * A null name or listener is ignored, since ConcurrentHashMap rejects null keys and values.
     * The list for a new event name is created on first use. A listener already in the list (by
     * equals) is skipped, so registering the same object twice still yields one call per event.
     */
    public void addMessageListener(String eventName, ChannelListener listener) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "8")) {
            surgeon$surgeonFlag.surgeon$dispatch("8", new Object[]{this, eventName, listener});
            return;
        }
        Log.d("wm.ChannelManager", "addMessageListener: event=" + eventName);
        if (eventName == null || listener == null) return;
        List<ChannelListener> eventListeners = listeners.get(eventName);
        if (eventListeners == null) {
            eventListeners = new CopyOnWriteArrayList<>();
            listeners.put(eventName, eventListeners);
        }
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /**
     * Assigned by initCEPSolution and holds the solution that was started there.
     */
    private SmartStrategySolution cep;
}
