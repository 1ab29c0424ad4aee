// Stand-in for the ZCache offline-package SDK under its shipped short name (Taobao, not served): the packaged resources.
package com.taobao.zcache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline packages' resources by url, and the packages asked to be fetched ahead. No package
 * is downloaded here, so a url is found only when a resource was put for it.
 */
public class m_2 {

    private static final Map<String, byte[]> resources = new HashMap<>();
    private static final List<String> prefetched = new ArrayList<>();

    /** Looks the url up in the packages (getResource). */
    public static void e(l_2 request, ResourceResponseCallback callback) {
        byte[] data;
        synchronized (resources) {
            data = request == null ? null : resources.get(request.getUrl());
        }
        ResourceResponse response = data != null ? new ResourceResponse(data, null)
                : new ResourceResponse(null, new ZCacheError(404, "resource not in any package"));
        if (callback != null) {
            callback.finish(response);
        }
    }

    /** Asks for the named packages to be fetched ahead (prefetch). */
    public static void h(List<String> packageNames) {
        synchronized (prefetched) {
            if (packageNames != null) {
                prefetched.addAll(packageNames);
            }
        }
    }

    /** Puts a packaged resource under its url. */
    public static void putResource(String url, byte[] data) {
        synchronized (resources) {
            resources.put(url, data);
        }
    }

    public static List<String> getPrefetched() {
        synchronized (prefetched) {
            return new ArrayList<>(prefetched);
        }
    }
}
