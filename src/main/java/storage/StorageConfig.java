package storage;

/**
 * Settings of a named disk cache: its greatest size in bytes.
 */
public class StorageConfig {

    public long maxSize = 10L * 1024 * 1024;
    /** Limits of an object space: bytes on disk, bytes in memory, and entries. */
    public long diskLimit;
    public long memoryLimit;
    public long sizeLimit;

    public static StorageConfig create() {
        return new StorageConfig();
    }
}
