// Stand-in for the Taobao APM page procedure (Taobao monitor SDK, not served): one page's load stages.
package com.taobao.monitor.procedure;

import java.util.Map;

public interface IPage {

    PageLifecycle d();

    interface PageLifecycle {
        /** Paused. */
        void a();

        /** Named the page (biz name, url, properties). */
        void b(String bizName, String url, Map<String, Object> properties);

        /** Destroyed. */
        void c();

        /** Resumed. */
        void d();
    }
}
