package mistbridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mistcallback.MistLogger;
import mistcallback.TemplateFileLoader;

/**
 * The app-wide Mist runtime: reads shared template files through the loader it was set up with
 * and keeps the global properties every card template sees.
 */
public final class MistRuntime {

    private static final MistRuntime INSTANCE = new MistRuntime();

    private final Map<String, Object> globalProperties = new ConcurrentHashMap<>();
    private Context context;
    private TemplateFileLoader fileLoader;
    private MistLogger logger;

    private MistRuntime() {
    }

    public static MistRuntime getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TemplateFileLoader fileLoader, MistLogger logger) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.fileLoader = fileLoader;
        this.logger = logger;
        if (logger != null) {
            logger.i("MistRuntime", "init");
        }
    }

    /** A shared template file's text, or null without a loader or for an unknown file. */
    public String loadFile(String fileName) {
        return fileLoader != null ? fileLoader.load(fileName) : null;
    }

    public Map<String, Object> getGlobalProperties() {
        return globalProperties;
    }
}
