/*
 * Parses one cgroup line of the form id:controllers:path into its three fields; toString rebuilds
 * the same form.
 */
package com.taobao.android.launcher.statistics.common.processes;

import java.util.Locale;

public class CgroupEntry {

    public final int hierarchyId;
    public final String controllers;
    public final String path;

    protected CgroupEntry(String line) throws NumberFormatException, IndexOutOfBoundsException {
        String[] parts = line.split(":");

        // Throws NumberFormatException for a non-numeric id and IndexOutOfBoundsException for
        // fewer than three parts. For example, "0::/" gives id 0, empty controllers and path "/".
        hierarchyId = Integer.parseInt(parts[0]);
        controllers = parts[1];
        path = parts[2];
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%d:%s:%s", hierarchyId, controllers, path);
    }
}
