package app.tracking3;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The page the user is on, for building spm strings: its name (from the page's TitleProvider or,
 * failing that, the activity's class name), the name of the page before it, and the properties
 * the current page was given.
 */
public class SpmManager {
    private static final SpmManager INSTANCE = new SpmManager();

    private String pageName;
    private String lastPageName;
    private final Map<String, String> pageProperties = new HashMap<>();

    public static SpmManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        setPageName(getActivityPageName(activity));
    }

    public synchronized void setCurrentPage(TitleProvider titleProvider) {
        if (titleProvider != null) {
            setPageName(titleProvider.getPageName());
        }
    }

    /** The activity's page name: its own when it provides one, else its class name. */
    public String getActivityPageName(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (activity instanceof TitleProvider && !TextUtils.isEmpty(((TitleProvider) activity).getPageName())) {
            return ((TitleProvider) activity).getPageName();
        }
        return activity.getClass().getSimpleName();
    }

    public synchronized String getPageName() {
        return pageName;
    }

    public synchronized boolean hasPageName() {
        return !TextUtils.isEmpty(pageName);
    }

    public synchronized String getLastPageName() {
        return lastPageName;
    }

    public synchronized boolean hasLastPageName() {
        return !TextUtils.isEmpty(lastPageName);
    }

    public synchronized void putPageProperties(Map<String, String> properties) {
        if (properties != null) {
            pageProperties.putAll(properties);
        }
    }

    /** A new page name moves the old one to the last page and drops the old page's properties. */
    private void setPageName(String name) {
        if (TextUtils.isEmpty(name) || name.equals(pageName)) {
            return;
        }
        lastPageName = pageName;
        pageName = name;
        pageProperties.clear();
    }
}
