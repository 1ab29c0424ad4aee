/*
 * Decides whether to clear the installed instant patch, using the stored base version and patch
 * version. The rule comes, in order of priority, from a local preference override, then the remote
 * "patch_rollback" config, then the map the caller passes in, serialised to JSON. When clean_patch
 * holds an entry for the current base version and the stored patch version is at least that
 * entry's instant_patch_version, it clears the patch info through a reflected private method and
 * returns true. In every other case it returns false, including on any exception.
 */
package app.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.server.InstantPatcher;
import com.android.alibaba.ip.utils.PreferencesUtils;
import com.socks.library.KLog;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import p.r.o.x.y.PrivacyApi;

import config.ConfigReader;
import util.PrefsReader;

public class PatchCleaner {

  public static boolean handleCleanPatch(Context application, Map cleanConfig) {
    try {
      // With nothing stored, the base version is empty and the patch version is 0.
      String baseVersion = PreferencesUtils.getString(application, "instant_base_Version", "");
      int patchVersion = PreferencesUtils.getInt(application, "instant_patch_version", 0);
      KLog.d("ZenteDor", "patchInfo.baseVersion = " + baseVersion + ",patchInfo.patchVersion = " + patchVersion);
      String configString = ConfigReader.getString("me.ele.crowdsource_ZenteDor", "patch_rollback", "");
      String mockPatchInfo = PrefsReader.getString(application, "hb_pref_patch", "cleanInfo");
      KLog.d("ZenteDor", "mockPatchInfo = " + mockPatchInfo);
      // A non-empty local preference value takes priority over the remote config string.
      if (!TextUtils.isEmpty(mockPatchInfo)) {
        configString = mockPatchInfo;
      }
      KLog.d("ZenteDor", "patchConfig = " + configString);
      // The caller's map is used only when neither source gave a non-empty string.
      if ((TextUtils.isEmpty(configString)) && cleanConfig != null) {
        try {
          configString = JSON.toJSONString(cleanConfig);
        } catch (Exception e) {
          KLog.e("ZenteDor", e);
        }
      }
      if (!TextUtils.isEmpty(configString)) {
        try {
          JSONObject jsonObject = new JSONObject(configString);
          if (jsonObject.optJSONObject("clean_patch") != null) {
            if (jsonObject.optJSONObject("clean_patch").optJSONObject(baseVersion) != null) {
              // A missing instant_patch_version reads as -1, so any stored version of 0 or above
              // matches. For example, with base "1.0" mapped to instant_patch_version 3, stored
              // versions 3 or 4 clear the patch and 2 does not.
              if (patchVersion >= jsonObject.optJSONObject("clean_patch").optJSONObject(baseVersion).optInt("instant_patch_version", -1)) {
                // clearPatchInfo is declared private, so it is made accessible before it is
                // invoked on a newly created patcher.
                Method clearMethod = InstantPatcher.class.getDeclaredMethod("clearPatchInfo");
                clearMethod.setAccessible(true);
                PrivacyApi.invoke(clearMethod, InstantPatcher.create(application));
                KLog.e("ZenteDor", "handleCleanPatch result: true");
                return true;
              }
            }
          }
        } catch (Throwable e) {
          KLog.e("ZenteDor", "handleCleanPatch jsonObject error: " + e.getMessage());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    KLog.e("ZenteDor", "handleCleanPatch result: false");
    return false;
  }

  /**
   * Uses only the local override and the remote config, with no fallback map.
   */
  public static boolean checkCleanPatch(Context application) {
    return handleCleanPatch(application, null);
  }

}
