/*
 * Receives the result of one version check: the first offered upgrade, no update, or a numeric
 * failure code.
 */
package ota.upgrade;

import androidx.annotation.NonNull;

import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionResponse;

public interface UpgradeListener {

    void onUpdateFound(@NonNull CheckOTAVersionResponse.OTAUpgradeVersionInfo checkOTAVersionResponse);

    void onNoUpdate();

    void onFailure(int errCode);

}
