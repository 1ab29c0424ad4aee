/*
 * Applies the instant patch at launch and again whenever the patch config arrives. Each pass first
 * asks the cleaner whether the current patch should be cleared, and it applies the patch only when
 * nothing was cleared.
 */
package app.bootstrap;

import android.content.Context;

import com.android.alibaba.ip.server.InstantPatcher;
import com.socks.library.KLog;

import java.util.Map;

import config.ConfigService;
import config.ResultCallback;
import app.config4.ServiceLocator;
import app.launch2.DefaultLaunchTask;

public class ZenteDor extends DefaultLaunchTask {

  private static class ZenteDorHolder {
    static ZenteDor instance = new ZenteDor();
  }

  public static ZenteDor getInstance() {
    return ZenteDorHolder.instance;
  }

  /**
   * Returns right after a successful clear, so a patch that was just cleared is not applied again
   * in that pass.
   */
  private static void loadPatch(Context application, Map config) {
    if (PatchCleaner.handleCleanPatch(application, config)) {
      return;
    }
    KLog.e("ZenteDor", "load mtl patch...");
    InstantPatcher.create(application).applyPatch();
  }

  /**
   * The first pass runs at once with no map, and each later config result runs another pass with
   * the fetched map as the fallback rule.
   */
  public void init() {
    loadPatch(application, null);
    ServiceLocator.getService(ConfigService.class).fetchConfigAsync("me.ele.crowdsource_ZenteDor", new ResultCallback<Map>() {
      @Override
      public void onResult(Map config) {
        KLog.e("ZenteDor", "onConfigChanged = " + config);
        loadPatch(application, config);
      }
    });
  }

  private ZenteDor() {
  }
}
