// Stand-in for the UT analytics SDK's tracker (Alibaba UT, not served by a registry): keeps the hits and page names in memory.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();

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
        if (page != null && properties != null) {
            Map<String, String> current = pageProperties.get(page);
            if (current == null) {
                current = new HashMap<>();
                pageProperties.put(page, current);
            }
            current.putAll(properties);
        }
    }

    /** A page coming into sight takes the properties kept for the next page. */
    public synchronized void pageAppear(Object page) {
        pageAppearDonotSkip(page);
        if (!nextPageProperties.isEmpty()) {
            updatePageProperties(page, new HashMap<>(nextPageProperties));
            nextPageProperties.clear();
        }
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    /** The "spm-url" property of the page, null when it has none. */
    public synchronized String getPageSpmUrl(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? null : properties.get("spm-url");
    }
}
