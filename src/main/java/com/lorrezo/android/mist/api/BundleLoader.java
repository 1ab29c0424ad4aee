package com.lorrezo.android.mist.api;

/**
 * Implementations load from the given path with the supplied class loader and main class.
 */
public interface BundleLoader {
    /**
     * Load bundle.
     */
    void loadBundle(String bundleName, String bundleVersion, String path, ClassLoader classLoader, String mainClass);

    /**
     * Reset all loaded bundles.
     */
    void reset();
}
