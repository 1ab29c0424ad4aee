/*
 * Reads the chosen Talaris and MTop environment names from the "talaris_net" preferences and
 * resolves each into its environment type, returning null when no name is stored.
 */
package app.network;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.network.TalarisEnv;

import app.config4.AppContext2;
import app.util4.StringUtil;
import app.text.StringUtils2;
import util.PrefsReader;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TalarisEnvs {
  @Nullable
  public static TalarisEnv getTalarisEnv() {
    // Only a non-blank stored name is passed to TalarisEnv.getEnv; what it returns for an unknown
    // name depends on that lookup.
    String envName = PrefsReader.getString(AppContext2.getApplication(), "talaris_net", "nowEnv");
    if (StringUtil.isNotBlank(envName)) {
      return TalarisEnv.getEnv(envName);
    }
    return null;
  }

  @Nullable
  public static MTopEnv getMtopEnv() {
    String mtopEnv = PrefsReader.getString(AppContext2.getApplication(), "talaris_net", "mtopEnv");
    if (StringUtils2.isNotEmpty(mtopEnv)) {
      return MTopEnv.getEnv(mtopEnv);
    }
    return null;
  }
}
