/*
 * Describes an upgrade check result: a result code, the current version, release notes and a
 * download URL.
 */
package me.ele.shopcenter.model;

public class Version {

    /**
     * The fields use snake_case names while the accessors use camelCase. Only the upgrade result
     * can be changed after loading.
     */
    private int upgrade_result;
    private String current_version;
    private String release_note;
    private String download_url;


    public int getUpgradeResult() {
        return upgrade_result;
    }

    public void setUpgradeResult(int upgradeResult) {
        this.upgrade_result = upgradeResult;
    }

    public String getCurrentVersion() {
        return current_version;
    }

    public String getReleaseNote() {
        return release_note;
    }

    public String getDownloadUrl() {
        return download_url;
    }

}
