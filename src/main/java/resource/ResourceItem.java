/*
 * Immutable key, url, size and type of one resource, built by ResourceFactory.createItem within
 * this package.
 */
package resource;

public class ResourceItem {
    private final String key;
    private final String url;
    private final long size;
    private final int type;

    /**
     * Arguments come in the order key, type, url, size, unlike createItem's key, url, size, type.
     */
    ResourceItem(String key, int type, String url, long size) {
        this.key = key;
        this.url = url;
        this.size = size;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
