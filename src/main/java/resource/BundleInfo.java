/*
 * Describes a named bundle whose url, priority and enabled flag are fixed at construction, with
 * mutable fields for its RemoteBundle list, local path and source label.
 */
package resource;

import java.util.List;

public class BundleInfo {
    private final String name;
    private final String url;
    private final int priority;
    private final boolean enabled;
    /**
     * Stays null until setItems is called, and getItems returns it as is.
     */
    private List<RemoteBundle> items;
    /**
     * Stays null until setLocalPath is called.
     */
    private String localPath;
    /**
     * Reads as "remote" until setSource replaces it.
     */
    private String source = "remote";

    public BundleInfo(String name, String url, int priority, boolean enabled) {
        this.name = name;
        this.url = url;
        this.priority = priority;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public List<RemoteBundle> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSource() {
        return source;
    }

    public int getPriority() {
        return priority;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setItems(List<RemoteBundle> items) {
        this.items = items;
    }

    public String getUrl() {
        return url;
    }
}
