/*
 * Starts the analytics pipeline once and then filters custom events before passing them to
 * LogDispatcher. start installs crash reporting, configuration, Foundation and compression first.
 * If uploads are disabled it stops there; otherwise it initializes the dispatcher, registers the
 * interceptors, sets up storage and starts Bootstrap. Every event is checked against the upload
 * and tracking flags. In debug mode it must also pass a validation rule chosen by its tag. Events
 * with an empty tag or an empty map are then dropped.
 */
package velvetro.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

import app.analytics.device.DeviceInfoInterceptor;
import app.analytics.interceptor.AppKeyInterceptor;
import app.analytics.interceptor.InterceptorChain;
import app.analytics.interceptor.KeyEncodingInterceptor;
import app.analytics.interceptor.LevelInterceptor;
import app.analytics.interceptor.TagCleaner;
import app.analytics.rules.AcceptAllRule;
import app.analytics.rules.AlwaysPassValidator;
import app.analytics.rules.BaseEventRule;
import app.analytics.rules.CounterValidator;
import app.analytics.rules.MetricValidator;
import app.analytics.rules.NoopValidator;
import app.analytics.rules.PageRecordValidator;
import app.analytics.rules.PassThroughRule;
import app.analytics.rules.RequestRecordValidator;
import app.analytics.rules.StatusRule;
import app.analytics.rules.TimingRule;
import app.analytics.rules.TotalsRule;
import app.analytics.rules.TraceRule;
import app.analytics.rules.ValidationRule;
import app.bootstrap.Bootstrap;
import app.bootstrap.StorageInitializer;
import app.compress.CompressManager;
import app.netmonitor.NetworkMetricsInterceptor;
import me.ele.foundation.Foundation;
import me.ele.wp.apfanswers.VelveTro;

public class AnswersManager {


  public void start(Application application, String channel, VelveTro.Callback2 lifecycleCallback) {

    // A second start call returns here once the dispatcher has been initialized, so the setup
    // below is not repeated.
    if (LogDispatcher.isInitialized()) {
      return;
    }

    CrashReporter.install();

    ApfConfig.init(application, channel, resolveCallback(lifecycleCallback));

    Foundation.init(application);

    CompressManager.getInstance().init(application);

    // When uploads are disabled, start returns before the dispatcher, interceptors, storage and
    // Bootstrap are set up.
    if (!ApfConfig.isUploadEnabled()) {
      return;
    }

    LogDispatcher.initialize();

    registerModules();

    initStorage(application);

    Bootstrap.start();

  }

  private VelveTro.Callback2 callback = null;
  private AnswersSession session = new AnswersSession();

  // Remembers the last non-null callback and falls back to it.
  private VelveTro.Callback2 resolveCallback(VelveTro.Callback2 callback) {
    if (callback != null) {
      this.callback = callback;
      return callback;
    }
    return this.callback;
  }

  /**
   * Adds six interceptors to the shared InterceptorChain in this order, and only after
   * LogDispatcher.initialize has run.
   */
  private void registerModules() {
    InterceptorChain.addInterceptor(new LevelInterceptor());
    InterceptorChain.addInterceptor(new DeviceInfoInterceptor());
    InterceptorChain.addInterceptor(new NetworkMetricsInterceptor());
    InterceptorChain.addInterceptor(new AppKeyInterceptor());
    InterceptorChain.addInterceptor(new TagCleaner());
    InterceptorChain.addInterceptor(new KeyEncodingInterceptor());
  }

  /**
   * Nothing is recorded when uploads or tracking are disabled, the tag is empty, or the map is null
   * or empty. In debug mode, events that fail validation are also rejected with an error log.
   */
  public void trackEventInternal(String eventId, String label, String tag, HashMap<String, Object> map,
                                 Set<String> userDefinedEvents, Set<String> userDefinedPags) {

    if (!ApfConfig.isUploadEnabled() || !ApfConfig.isTrackingEnabled()) {
      return;
    }

    // Events are only validated in debug mode.
    if (ApfConfig.isDebug() && !dispatchEvent(eventId, tag, map)) {
      Log.e("VelveTro", "only predefined event is allowed!!!");
      return;
    }

    // These checks come after validation, so in debug mode an empty tag is logged as an error
    // instead of being dropped silently.
    if (TextUtils.isEmpty(tag) || map == null || map.size() == 0) {
      return;
    }

    LogDispatcher.recordCustomEvent(eventId, label, tag, map, userDefinedEvents, userDefinedPags);
  }

  /**
   * Picks one validator class per known tag and returns its verdict on the map. For example,
   * "timing" builds a TimingRule, while an unlisted tag such as "custom" returns true with no
   * check. An empty or null tag returns false.
   */
  private boolean dispatchEvent(String eventId, String tag, HashMap<String, Object> map) {

    if (TextUtils.isEmpty(tag)) {
      return false;
    }

    ValidationRule rule;
    switch (tag) {
      case "page":
        rule = new PageRecordValidator(tag, eventId);
        return rule.validate(map);
      case "network_business":
        rule = new StatusRule(tag, eventId);
        return rule.validate(map);
      case "model_map_error":
        rule = new AcceptAllRule(tag, eventId);
        return rule.validate(map);
      case "timing":
        rule = new TimingRule(tag, eventId);
        return rule.validate(map);
      case "trace":
        rule = new TraceRule(tag, eventId);
        return rule.validate(map);
      case "count":
        rule = new CounterValidator(tag, eventId);
        return rule.validate(map);
      case "business":
        rule = new BaseEventRule(tag, eventId);
        return rule.validate(map);
      case "network":
        rule = new RequestRecordValidator(tag, eventId);
        return rule.validate(map);
      case "router":
        rule = new AlwaysPassValidator(tag, eventId);
        return rule.validate(map);
      case "web_image":
        rule = new NoopValidator(tag, eventId);
        return rule.validate(map);
      case "launch":
        rule = new TotalsRule(tag, eventId);
        return rule.validate(map);
      case "event":
        rule = new PassThroughRule(tag, eventId);
        return rule.validate(map);
      default:
        // Tags without a rule are accepted.
        return true;
    }
  }

  /**
   * Nothing happens outside debug mode; in debug mode the id and scope are logged, with a null or
   * empty scope logged as "".
   */
  public void reportInternalError(String errorId, String errorScope) {

    if (ApfConfig.isDebug()) {

      HashMap<String, String> appearanceInfoMap = new HashMap<>();

      appearanceInfoMap.put("id", errorId);
      appearanceInfoMap.put("value", TextUtils.isEmpty(errorScope) ? "" : errorScope);

      APFLogger.debug("internalError: " + appearanceInfoMap.toString());
    }
  }

  private AnswersManager() {
  }

  public static AnswersManager getInstance() {
    return AnswersManagerHolder.instance;
  }

  private void initStorage(Application application) {
    StorageInitializer.init(application);
  }

  private static class AnswersManagerHolder {
    private static final AnswersManager instance = new AnswersManager();
  }

  /**
   * Static pass-throughs to ApfConfig, so they take effect even before start has run.
   */
  public static void setDebugMode(boolean enabled) {
    ApfConfig.setDebug(enabled);
  }

  public static void setTrackingEnabled(boolean isTrackingEnabled) {
    ApfConfig.setTrackingEnabled(isTrackingEnabled);
  }

  /**
   * Passes null for both user-defined sets.
   */
  public void trackEvent(String eventId, String label, String tag, HashMap<String, Object> map) {
    trackEventInternal(eventId, label, tag, map, null, null);
  }
}
