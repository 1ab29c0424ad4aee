/*
 * Reads a process's /proc/<pid>/cgroup file through ProcFile and parses each line into a
 * CgroupEntry, silently dropping lines that fail to parse. getGroup then finds the entry for a
 * controller name.
 */
package com.taobao.android.launcher.statistics.common.processes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class Cgroup extends ProcFile {

    public final ArrayList<CgroupEntry> groups;

    private Cgroup(String path) throws IOException {
        super(path);

        String[] lines = content.split("\n");
        groups = new ArrayList<>();

        // Empty or malformed lines throw from CgroupEntry and are skipped.
        for (String line : lines) {
            try {
                groups.add(new CgroupEntry(line));
            } catch (Exception e) {
                // ignore, invalid line cannot be parsed
            }
        }
    }

    public CgroupEntry getGroup(String controller) {
        for (CgroupEntry cgroup : groups) {
            // Example: the line "4:cpu,cpuacct:/bg" matches both "cpu" and "cpuacct". The first
            // matching entry in file order is returned, and null if none matches.
            String controllers[] = cgroup.controllers.split(",");
            for (String cont : controllers) {
                if (cont.equals(controller)) {
                    return cgroup;
                }
            }
        }

        return null;
    }

    public static Cgroup get(int pid) throws IOException {
        return new Cgroup(String.format(Locale.ENGLISH, "/proc/%d/cgroup", pid));
    }
}
