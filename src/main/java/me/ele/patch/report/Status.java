/*
 * Patch report stages; label() gives the stat number Reporter sends, 3 through 7.
 */
package me.ele.patch.report;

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
