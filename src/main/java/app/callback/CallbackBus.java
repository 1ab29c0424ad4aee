package app.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the app tells that a web page is being opened (by a route, by the web router, by the web
 * screen): the urls are kept in order and handed to the listeners.
 */
public class CallbackBus {

    public interface UrlListener {
        void onUrl(String url);
    }

    private static final CallbackBus INSTANCE = new CallbackBus();
    private static final int MAX_URLS = 20;

    private final List<UrlListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> urls = new ArrayList<>();

    public static CallbackBus getInstance() {
        return INSTANCE;
    }

    public void addListener(UrlListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UrlListener listener) {
        listeners.remove(listener);
    }

    /** A page url about to be opened by the web router. */
    public void record(String url) {
        post(url);
    }

    /** A web screen opened its page. */
    public void onPageOpened(String url) {
        post(url);
    }

    public void post(String url) {
        synchronized (urls) {
            urls.add(url);
            if (urls.size() > MAX_URLS) {
                urls.remove(0);
            }
        }
        for (UrlListener listener : listeners) {
            listener.onUrl(url);
        }
    }

    /** The urls told so far, oldest first. */
    public List<String> getUrls() {
        synchronized (urls) {
            return new ArrayList<>(urls);
        }
    }
}
