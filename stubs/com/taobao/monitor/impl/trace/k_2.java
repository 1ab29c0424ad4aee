// Stand-in for the Taobao APM SDK's page-render dispatcher under its shipped short name (Taobao monitor SDK, not served).
package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import page.PageHost;

public class k_2 implements dispatch.ActivityStack2 {

    private final List<g_2> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener of page render events. */
    public void b(g_2 listener) {
        listeners.add(listener);
    }

    public interface g_2 {
        void r(PageHost page, long timestamp);

        void G(PageHost page, float percent, long timestamp);

        void y(PageHost page, long timestamp);

        void k(PageHost page, long timestamp);

        void L(PageHost page, long timestamp);

        void K(PageHost page, int errorCode);
    }
}
