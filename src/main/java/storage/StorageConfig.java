package storage;

/**
 * Settings of a named disk cache: its greatest size in bytes.
 */
public class StorageConfig {

    public long maxSize = 10L * 1024 * 1024;
}
