/*
 * Sends four app-local broadcasts, each carrying only a fixed action and no extras. They ask Mist
 * to refresh, to refresh store selection, to refresh stores awaiting creation, or to update a
 * third-party binding flag. Each method logs first and sends nothing when AppContext2 has no
 * application.
 */
package app.util7;

import android.app.Application;
import android.content.Intent;

import com.socks.library.KLog;

import app.config4.AppContext2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Each method broadcasts an action string through LocalBroadcastManager. Receivers must match these
 * strings exactly.
 */
public class SendToMistUtil {

  /**
   * 通知 Mist 刷新
   */
  public static void sendRefreshNotification() {
    KLog.i("SendToMistUtil", "hb_mist_refresh_notification() execute");
    Application app = AppContext2.getApplication();
    // With a null application the broadcast is skipped without error, yet the log line above is
    // still written, so the logs can show a send that never happened.
    if (null != app) {
      Intent intent = new Intent();
      intent.setAction("hb_mist_refresh_notification");
      // LocalBroadcastManager delivers only within this process, so receivers must register with
      // this same manager rather than with the system context.
      LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
  }

  /**
   * 通知 Mist 刷新选择店铺
   */
  public static void sendSelectStoreNotification() {
    KLog.i("SendToMistUtil", "hb_mist_refresh_select_store_notification() execute");
    Application app = AppContext2.getApplication();
    if (null != app) {
      Intent intent = new Intent();
      intent.setAction("hb_mist_refresh_select_store_notification");
      LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
  }

  /**
   * 通知 Mist 刷新待创建店铺
   */
  public static void sendWaitCreateNotification() {
    KLog.i("SendToMistUtil", "hb_mist_refresh_wait_create_notification() execute");
    Application app = AppContext2.getApplication();
    if (null != app) {
      Intent intent = new Intent();
      intent.setAction("hb_mist_refresh_wait_create_notification");
      LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
  }

  /**
   * 通知Mist修改绑定第三方店铺的标志
   */
  public static void sendBindThirdStoreFlagNotification() {
    KLog.i("SendToMistUtil", "hb_mist_refresh_bind_third_store_flag_notification() execute");
    Application app = AppContext2.getApplication();
    if (null != app) {
      Intent intent = new Intent();
      intent.setAction("hb_mist_refresh_bind_third_store_flag_notification");
      LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
  }
}
