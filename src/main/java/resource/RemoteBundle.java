/*
 * Holds a bundle's name, version, checksum and timestamp plus the ResourceItem list that
 * ResourceFactory.buildGroup turns into cached entries.
 */
package resource;

import java.util.List;

public class RemoteBundle {
    private final String name;
    private final int version;
    private final String checksum;
    private final long timestamp;

    /**
     * Stays null until setItems, and findItem and buildGroup both treat null as an empty list.
     */
    private List<ResourceItem> items;

    public RemoteBundle(String name, int version, String checksum, long timestamp) {
        this.name = name;
        this.version = version;
        this.checksum = checksum;
        this.timestamp = timestamp;
    }

    /**
     * Linear search comparing url with each item's key rather than its url, returning the first
     * match, or null when items is null or nothing matches.
     */
    public ResourceItem findItem(String url) {
        if (items != null) {
            for (ResourceItem item : items) {
                if (item.getKey().equals(url)) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<ResourceItem> getItems() {
        return items;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getVersion() {
        return version;
    }

    public void setItems(List<ResourceItem> items) {
        this.items = items;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }
}
