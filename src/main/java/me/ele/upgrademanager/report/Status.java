/*
 * Pairs each report stage with the number that label() returns, rising by one per stage in
 * declared order.
 */
package me.ele.upgrademanager.report;

public enum Status {

    REQUESTED(3),
    DOWNLOAD(4),
    DOWNLOADED(5),
    INSTALL(6),
    INSTALLED(7);

    private int label;

    Status(int label) {
        this.label = label;
    }

    public int label() {
        return label;
    }
}
