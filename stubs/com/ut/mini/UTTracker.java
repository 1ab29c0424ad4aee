// Stand-in for the UT analytics SDK's tracker (Alibaba UT, not served by a registry): keeps the hits and page names in memory.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();

    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            sent.add(hit);
        }
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    public synchronized void pageAppearDonotSkip(Object page) {
        pageAppearDonotSkip(page, page == null ? null : page.getClass().getSimpleName());
    }

    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        if (page != null && pageName != null && !pageNames.containsKey(page)) {
            pageNames.put(page, pageName);
        }
    }

    public synchronized void pageDisAppear(Object page) {
        pageNames.remove(page);
    }

    public synchronized void skipPage(Object page) {
        pageNames.remove(page);
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null && pageName != null) {
            pageNames.put(page, pageName);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
    }
}
