/*
 * Wraps the remote settings, currently only the one-click section, which is read from the JSON key
 * "oneclick".
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

import me.ele.shopcenter.model.oneclick.OneClickRemoteConfig;

public class RemoteConfig {
    @SerializedName("oneclick")
    private OneClickRemoteConfig oneClickRemoteConfig;

    public OneClickRemoteConfig getOneClickRemoteConfig() {
        return oneClickRemoteConfig;
    }
}
