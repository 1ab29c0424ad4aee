/*
 * Declares the listener callbacks for delivered update packages, one method per package kind. Each
 * receives a name, md5, remote and local URL and an optional JSON payload.
 */
package slide;

import com.alibaba.fastjson.JSONObject;

import listener.BaseListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UpdateCallback extends BaseListener {
    public void onDataUpdate(@Nullable String name, @Nullable String md5, @Nullable String remoteUrl, @Nullable String localUrl, @Nullable JSONObject obj);

    /**
     * Unlike the other callbacks, this one also receives a hash and a sign, both declared
     * non-null.
     */
    public void onDataUpdateWithHash(@Nullable String name, @Nullable String md5, @Nullable String remoteUrl, @Nullable String localUrl, @NotNull String hash, @NotNull String sign, @Nullable JSONObject obj);

    public void onPatchUpdate(@Nullable String name, @Nullable String md5, @Nullable String remoteUrl, @Nullable String localUrl, @Nullable JSONObject obj);

    public void onZenteDorUpdate(@Nullable String name, @Nullable String md5, @Nullable String remoteUrl, @Nullable String localUrl, @Nullable JSONObject obj);

    public void onDexPatchUpdate(@Nullable String name, @Nullable String md5, @Nullable String remoteUrl, @Nullable String localUrl, @Nullable JSONObject obj);
}
