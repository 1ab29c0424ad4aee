/*
 * Bridges the SDK plugin lifecycle to the upgrade manager. init installs the remote checker on the
 * manager. onRequest turns the plugin's UpgradeRequest settings into an UpgradeRequest2 whose
 * result is sent back to that request.
 */
package me.ele.upgrademanager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.sdk.core.InitContext;
import plugin.SdkPlugin;
import me.ele.common.BaseValueProvider;

public class UpgradeInitializer extends SdkPlugin {

    final UpgradeManager manager;

    UpgradeInitializer(UpgradeManager manager, Context context, Gson gson) {
        super(context, gson);
        this.manager = manager;
    }

    @Override
    public void init(@NonNull InitContext ictx) {
        manager.upgradeRequest = new RemoteUpgradeRequest(this, manager, ictx.getNetworkConfig()
                .newClientBuilder(true, false).build(), BaseValueProvider.singleGson());
    }

    @Override
    public void onRequest() {
        UpgradeRequest request = getUpgradeRequest();

        // Tagging with this plugin lets UpgradeManager.enqueue recognize and skip the plugin's
        // request when it is the first one made.
        new UpgradeRequest2.Builder(manager)
                .setTag(this)
                .setPath(request.getPath())
                .setEnv(request.getEnv())
                .setCustomConditions(request.getHeaders())
                .startWithListener(new UpgradeInfoListener(this, request));
    }

}
