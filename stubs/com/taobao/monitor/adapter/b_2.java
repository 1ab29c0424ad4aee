// Stand-in for the Taobao APM SDK's task tracker (Taobao monitor SDK, not served): marks a start-up task as running.
package com.taobao.monitor.adapter;

import java.util.HashSet;
import java.util.Set;

public class b_2 {

    private static final Set<String> RUNNING = new HashSet<>();

    public static synchronized void h(String task) {
        RUNNING.add(task);
    }

    public static synchronized void f(String task) {
        RUNNING.remove(task);
    }
}
