/*
 * Factory that yields the Storage for a namespace.
 */
package app.storage;

public interface StorageProvider {
    Storage getStorage(String namespace);
}
