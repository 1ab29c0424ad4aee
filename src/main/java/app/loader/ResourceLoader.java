package app.loader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.CachedResource;

/**
 * The resources (page images) fetched ahead for a business and kept in memory by url.
 */
public class ResourceLoader {

    /** Decides whether a fetched resource is dropped instead of kept. */
    public interface Filter {
        boolean filter(CachedResource response);
    }

    private static final ResourceLoader INSTANCE = new ResourceLoader();

    private final Map<String, CachedResource> cache = new ConcurrentHashMap<>();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /** The kept resource of the url, or null. */
    public CachedResource getCache(String biz, String url, int flags, boolean remove) {
        String key = biz + "|" + url;
        return remove ? cache.remove(key) : cache.get(key);
    }

    public PrefetchTask prefetch(String biz, List<String> urls) {
        return new PrefetchTask(biz, urls);
    }

    public class PrefetchTask {
        private final String biz;
        private final List<String> urls;
        private Filter filter;

        PrefetchTask(String biz, List<String> urls) {
            this.biz = biz;
            this.urls = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        }

        public PrefetchTask setFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        /** Fetches the urls in the background and keeps what the filter lets through. */
        public void start() {
            new Thread(() -> {
                for (String url : urls) {
                    CachedResource resource = fetch(url);
                    if (resource != null && (filter == null || !filter.filter(resource))) {
                        cache.put(biz + "|" + url, resource);
                    }
                }
            }, "resource-prefetch").start();
        }
    }

    private static CachedResource fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return new CachedResource(out.toByteArray());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
