/*
 * Offers static tracking calls that build events and route them into one lazily created singleton,
 * whose EventQueue stores and uploads them. The first call to getInstance or getEventQueue runs
 * setUp, which initialises ConfigManager, builds the instance (queue, activity lifecycle
 * callbacks, config and environment listeners) and then sends a device-info event. sendEvent
 * checks the remote switch and Event.permitted and merges default parameters before queueing,
 * while sendExternalEvent queues other IEvent types with none of these checks. The two traffic
 * trackers keep per-process byte totals and report through trackFrameWork.
 */
package me.ele.gandalf;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.gandalf.framework.FrameworkTracker;

/**
 * The single entry to ubt. ALL API are called here.
 */
public class Gandalf implements EnvManager.EnvChangeListener {
    private static Gandalf instance;
    /**
     * Both trackers start from the GandalfConfig byte limits (2,000,000 for network, 10,000,000
     * for image); a remote max_<name>_traffic value read in TrafficTracker.track takes precedence
     * over them.
     */
    private TrafficTracker networkTrafficTracker = new TrafficTracker("network", GandalfConfig.DEFAULT_MAX_NETWORK_TRAFFIC);

    private TrafficTracker imageTrafficTracker = new TrafficTracker("image", GandalfConfig.DEFAULT_MAX_IMAGE_TRAFFIC);
    private Application application;
    private EventQueue eventQueue;
    /**
     * Registered with the Application in the constructor; its started-activity count decides
     * isInBackground.
     */
    private GandalfLifeCycleCallbacks callback;
    /**
     * Static base parameters merged into each accepted Event in sendEvent before the generator's
     * output; setDefaultParameter replaces the whole map.
     */
    private Map<String, Object> defaultParameter;
    private DefaultParameterGenerator defaultParameterGenerator;

    /**
     * Supplies parameters computed at send time; generate is called once per accepted Event, after
     * the static defaults have merged successfully.
     */
    public interface DefaultParameterGenerator{
        Map<String, Object> generate();
    }

    /**
     * Debug message
     *
     * @param app     app identifier
     * @param message
     * @param object
     */
    public static void debug(String app, String message, Object object) {
        sendEvent(Event.typeDebug(app, message, object));
    }

    public static void debug(FrameworkApp frameworkApp, String message, Object object) {
        debug(frameworkApp.name(), message, object);
    }

    /**
     * Debug message for tracker
     *
     * @param message
     * @param object
     */
    public static void debug(String message, Object object) {
        // With no Application available the message is dropped silently, because its package name
        // serves as the app identifier.
        if (getApplication() != null) {
            debug(getApplication().getPackageName(), message, object);
        }
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    protected static GandalfConfig getConfig() {
        return GandalfConfig.getInstance();
    }

    /**
     * Calls setUp every time so the queue exists before use; once set up this only takes the class
     * lock and returns.
     */
    protected static EventQueue getEventQueue() {
        setUp();
        return instance.eventQueue;
    }

    private static Gandalf getInstance() {
        // Unsynchronized fast path; setUp rechecks under the class lock, so only one instance is
        // built.
        if (instance == null) {
            setUp();
        }
        return instance;
    }

    public static List<String> getRealTimeUBTList() {
        // Re-read from ConfigManager on each call as a comma-separated id list: "a,b" yields [a,
        // b], and an empty or missing value yields an empty list.
        String configString = ConfigManager.getString("ubt_rt_list","");
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(configString)) {
            // Arrays.asList returns a fixed-size view, so callers may read but not add or remove.
            result = Arrays.asList(configString.split(","));
        }
        return result;
    }

    public static boolean isInBackground() {
        // Reads the instance field directly without setUp, so Gandalf must already be set up; zero
        // or fewer started activities counts as background.
        return instance.callback.getStartedActivityCount() <= 0;
    }

    public static void sendEvent(IEvent event) {
        // Only Event and DevUbtEvent may pass here; any other IEvent type is rejected with
        // IllegalStateException and must go through sendExternalEvent.
        boolean isEvent = event instanceof Event;
        if (isEvent || event instanceof DevUbtEvent) {
            // When the remote mode switch is off, both kinds of event are discarded without
            // queueing.
            if (RemoteControl.enable()) {
                if (isEvent) {
                    Event gandalfEvent = (Event) event;
                    if (!gandalfEvent.permitted()) {
                        return; //事件不在白名单中
                    }
                    // The testing flag reflects the environment at send time, not when the event
                    // was built.
                    gandalfEvent.setTesting(EnvManager.isTesting());
                    // A false result from combine drops the event; the generator is only consulted
                    // after the static defaults merged, and the event is queued only if both
                    // merges succeed.
                    boolean isSuccess = gandalfEvent.combine(getInstance().defaultParameter);
                    if (isSuccess) {
                        if (getInstance().defaultParameterGenerator != null) {
                            isSuccess = gandalfEvent.combine(getInstance().defaultParameterGenerator.generate());
                        }
                        if (isSuccess) {
                            getEventQueue().addEvent(gandalfEvent);
                        }
                    }
                } else {
                    // DevUbtEvent skips the permission check and parameter merging and is queued
                    // as is.
                    getEventQueue().addEvent(event);
                }
            }
        } else {
            throw new IllegalStateException("please use sendExternalEvent");
        }
    }

    /**
     * Queues any IEvent except DevUbtEvent directly, skipping the remote switch, the permission
     * check and default parameters.
     */
    public static void sendExternalEvent(IEvent event) {
        if (event instanceof DevUbtEvent) {
            throw new IllegalStateException("please use sendEvent()");
        }
        getEventQueue().addEvent(event);
    }

    /**
     * Change batched track count.
     *
     * @param batchSize
     */
    public static void setBatchSize(int batchSize) {
        getConfig().setBatchSize(batchSize);
    }

    public static void setDefaultParameter(Map<String, Object> parameter) {
        getInstance().defaultParameter = parameter;
    }

    public static void setDefaultParameterGenerator(DefaultParameterGenerator generator){
        getInstance().defaultParameterGenerator = generator;
    }

    /**
     * Set image traffic track limit.
     *
     * @param maxBytes
     */
    public static void setMaxImageTraffic(long maxBytes) {
        getInstance().imageTrafficTracker.setLimit(maxBytes);
    }

    /**
     * Set network traffic track limit.
     *
     * @param maxBytes
     */
    public static void setMaxNetworkTraffic(long maxBytes) {
        getInstance().networkTrafficTracker.setLimit(maxBytes);
    }

    /**
     * Change batched track period
     *
     * @param period
     */
    public static void setPeriod(long period, TimeUnit timeUnit) {
        getConfig().setPeriod(period, timeUnit);
    }

    /**
     * Use batched track or realtime track
     *
     * @param trackPolicy
     */
    public static void setTrackPolicy(TrackPolicy trackPolicy) {
        getConfig().setTrackPolicy(trackPolicy);
    }

    /**
     * Build up gandalf.
     */
    public synchronized static void setUp() {
        // The instance field is assigned before trackDeviceInfo runs because sendEvent calls
        // getInstance; with the field still null that would re-enter setUp on the same thread and
        // recurse.
        if (instance == null) {
            // Takes the context from the foundation Application holder and casts it, so that
            // context must be an Application.
            Application application = (Application) me.ele.foundation.Application.getApplicationContext();
            // ConfigManager is initialised before the constructor registers a config listener and
            // before the first sendEvent reads the remote switch.
            ConfigManager.init();
            instance = new Gandalf(application);
            trackDeviceInfo();
        }
    }

    /**
     * Sync event queue immediately.
     */
    public static void sync() {
        // Asks the queue to begin an upload now; used on the last activity stop, after app start
        // and after an environment change.
        getEventQueue().startSync();
    }

    /**
     * Track device info
     */
    public static void trackDeviceInfo() {
        sendEvent(Event.typeFullDeviceInfo());
    }

    /**
     * Track error
     *
     * @param msg     error message
     * @param details details about error
     */
    public static void trackError(String msg, Map<String, Object> details) {
        sendEvent(Event.typeError(msg, details));
    }

    /**
     * @param id      id
     * @param label   label
     * @param details details about the event
     */
    public static void trackEvent(String id, String label, Map<String, Object> details) {
        // Marked real-time when the id appears in the remote ubt_rt_list, which is fetched and
        // split again for every tracked event.
        sendEvent(Event.typeEvent(id, label, details).setRealTime(getRealTimeUBTList().contains(id)));
    }

    /**
     * @param id              id
     * @param label           label
     * @param businessDetails business details
     * @param detailsInDetail common details
     */
    public static void trackEvent(String id, String label, Map<String, Object> businessDetails, Map<String, Object> detailsInDetail) {
        // Common details are added through putAll after the business details, before the real-time
        // flag is set.
        sendEvent(Event.typeEvent(id, label, businessDetails).putAll(detailsInDetail).setRealTime(getRealTimeUBTList().contains(id)));
    }

    /**
     * @param id              id
     * @param label           label
     * @param businessDetails business details
     */
    public static void trackEvent(int id, String label, Map<String, Object> businessDetails) {
        // The numeric id becomes its decimal string, so id 12 matches an entry "12" in the
        // real-time list.
        trackEvent(String.valueOf(id), label, businessDetails);
    }


    /**
     * @param app framework app that reports the event
     */
    public static void trackFrameWork(FrameworkApp app, String action, Map details) {
        sendEvent(Event.typeFrameWork(app, action, details));
    }

    public static void trackHttp(String url, HttpMethod method, int code, int bizCode, long elapsedTime, Map<String, Object> details) {
        sendEvent(Event.typeHttp(url, method, code, bizCode, elapsedTime, details));
    }

    public static void trackImageTraffic(String name, long bytes, Map<String, Object> details) {
        // Each call emits an imageTraffic event and adds to a running total, reported once as
        // totalImageTraffic after it reaches the limit.
        getInstance().imageTrafficTracker.track(name, bytes, details);
    }

    public static void trackNetworkTraffic(String name, long bytes, Map<String, Object> details) {
        getInstance().networkTrafficTracker.track(name, bytes, details);
    }

    /**
     * Track page view
     *
     * @param name    ID that must be unique
     * @param details details about the page
     */
    public static void trackPage(String name, Map<String, Object> details) {
        sendEvent(Event.typePage(name, details));
    }

    public static void trackPage(String name, Map<String, Object> details, Map<String, Object> detailsInDetail) {
        sendEvent(Event.typePage(name, details).putAll(detailsInDetail));
    }

    public static void trackResponse(String url, HttpMethod method, int code, int bizCode, long time, String response, Map<String, Object> details) {
        sendEvent(Event.typeResponse(url, method, code, bizCode, time, response, details));
    }

    /**
     * Track links
     *
     * @param ref  referring url
     * @param type link type
     */
    public static void trackWebUrl(String ref, int type) {
        sendEvent(Event.typeWebUrl(ref, type));
    }

    /**
     * Track app full list
     */
    public static void trackerInstalledApp() {
        FrameworkTracker.trackerInstalledApp();
    }

    @Override
    public void onEnvChanged(EnvManager.Env evn) {
        // After an environment switch the device info is sent again and the queue is flushed at
        // once.
        trackDeviceInfo();
        sync();
    }

    @SuppressWarnings("unused")
    public static enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH
    }

    /**
     * Only setUp calls this; the queue joins batched strings with the ASCII_005 body factory, and
     * registering this instance as an env listener lets onEnvChanged resend device info.
     */
    private Gandalf(Application application) {
        this.application = application;
        eventQueue = new EventQueue(application, RequestBodyFactory.ASCII_005);
        callback = new GandalfLifeCycleCallbacks();
        application.registerActivityLifecycleCallbacks(callback);
        // Remote config changes for the TRACKER app update the upload URLs held on GandalfEnv.
        ConfigManager.addOnConfigChangedListener(FrameworkApp.TRACKER, new OnConfigChangeListener());
        EnvManager.addEnvChangeListener(this);
    }
}
