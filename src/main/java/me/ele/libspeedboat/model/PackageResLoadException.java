/*
 * Checked exception for a failure to load package resources, with message and cause constructors.
 */
package me.ele.libspeedboat.model;

public class PackageResLoadException extends Exception {
    public PackageResLoadException() {
        super();
    }

    public PackageResLoadException(String s) {
        super(s);
    }

    public PackageResLoadException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
