/*
 * Connects the SDK plugin to the upgrade check by handing both checker hooks to the
 * UpgradeInitializer that builds this object in its init.
 */
package me.ele.upgrademanager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class RemoteUpgradeRequest extends UpgradeChecker {

    final UpgradeInitializer initializer;

    RemoteUpgradeRequest(UpgradeInitializer initializer, UpgradeManager manager, OkHttpClient client,
                         Gson gson) {
        super(manager, client, gson);
        this.initializer = initializer;
    }

    @Override
    protected boolean interceptUpgrade(@NonNull AppVersionInfo info, @NonNull UpgradeRequest2 request) {
        // The boolean from handleVersionInfo is returned to the checker unchanged.
        return initializer.handleVersionInfo(info, request);
    }

    @Override
    protected void onRequestComplete(UpgradeRequest2 request) {
        initializer.handleRequestFinished(request);
    }
}
