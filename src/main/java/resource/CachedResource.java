/*
 * Records where a resource's file sits on disk under the same key as its ResourceItem, and only
 * this package can construct it.
 */
package resource;

public class CachedResource {
    private final String key;
    private final String filePath;
    private final String url;
    /**
     * transient keeps type out of Java serialization, and it is read only by toString, for example
     * "/x/a.png(2)".
     */
    private final transient int type;

    CachedResource(String key, String filePath, String url, int type) {
        this.key = key;
        this.filePath = filePath;
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return filePath + "(" + type + ")";
    }
}
