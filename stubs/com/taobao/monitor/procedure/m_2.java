// Stand-in for the Taobao APM page procedure factory under its shipped short name (Taobao monitor SDK, not served).
package com.taobao.monitor.procedure;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Makes a page record that keeps the page's name and its lifecycle stages in order. */
public class m_2 {

    private static final m_2 INSTANCE = new m_2();

    public static m_2 b() {
        return INSTANCE;
    }

    public IPage a(View view, boolean isRoot) {
        final List<String> stages = new ArrayList<>();
        final IPage.PageLifecycle lifecycle = new IPage.PageLifecycle() {
            @Override public void a() { stages.add("pause"); }
            @Override public void b(String bizName, String url, Map<String, Object> properties) { stages.add("name:" + bizName); }
            @Override public void c() { stages.add("destroy"); }
            @Override public void d() { stages.add("resume"); }
        };
        return () -> lifecycle;
    }
}
