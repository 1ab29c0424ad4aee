/*
 * Passes version info from an upgrade callback to an UpgradeRequest: onUpgradeInfo forwards it to
 * the request's onResult, and every other callback keeps the adapter's behavior.
 */
package me.ele.upgrademanager;

import androidx.annotation.NonNull;

import callback.UpgradeCallbackAdapter;

public class UpgradeInfoListener extends UpgradeCallbackAdapter {

    final UpgradeInitializer initializer;
    final UpgradeRequest request;

    UpgradeInfoListener(UpgradeInitializer initializer, UpgradeRequest request) {
        this.initializer = initializer;
        this.request = request;
    }

    @Override
    public void onUpgradeInfo(@NonNull AppVersionInfo info) {
        request.onResult(info);
    }

}
