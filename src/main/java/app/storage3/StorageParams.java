/*
 * Carries the parsed arguments that the get and set plugins build in execute and hand onward.
 */
package app.storage3;

import java.util.Map;

import me.ele.android.oblevel.model.CacheConfigModel;

public class StorageParams {
    String bizCode = null;
    String key = null;
    CacheConfigModel.CacheStrategy strategy;
    Object value = null;
    Object fallback = null;
    Map options;
}
