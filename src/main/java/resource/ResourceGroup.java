/*
 * Maps resource keys to CachedResource entries for one bundle version, named by the caller.
 */
package resource;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceGroup {
    private final Map<String, CachedResource> entries;
    private final int version;
    private final String name;

    public ResourceGroup(int version, String name) {
        this.entries = new HashMap<String, CachedResource>();
        this.version = version;
        this.name = name;
    }

    public CachedResource getEntry(String key) {
        // Null or empty keys return null without reading the map.
        return !TextUtils.isEmpty(key) ? this.entries.get(key) : null;
    }

    public void addEntry(CachedResource entry) {
        if (entry != null) {
            // Null entries are skipped and a duplicate key replaces the earlier entry, so getSize
            // counts distinct keys.
            entries.put(entry.getKey(), entry);
        }
    }

    /**
     * Returns the live map, so changes made by callers affect later lookups.
     */
    public Map<String, CachedResource> getEntries() {
        return entries;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public int getSize() {
        return entries.size();
    }

    @Override
    public String toString() {
        return  entries.keySet().toString();
    }
}
