/*
 * Checked exception for package I/O failures, optionally wrapping a cause.
 */
package me.ele.libspeedboat.cache;

public class PackageIOException extends Exception {
    public PackageIOException(){};

    public PackageIOException(Throwable throwable) {
        super(throwable);
    }

}
