package storage;

import java.io.File;

/**
 * Opens a disk cache in its folder with the size its settings give.
 */
public class CacheBuilder {

    private final File directory;
    private StorageConfig config = new StorageConfig();

    CacheBuilder(File directory) {
        this.directory = directory;
    }

    public CacheBuilder configure(StorageConfig config) {
        this.config = config;
        return this;
    }

    /** The cache, or null when its folder cannot be opened. */
    public CacheStore build() {
        return CacheStore.open(directory, config.maxSize);
    }
}
