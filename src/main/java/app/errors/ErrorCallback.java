/*
 * Contract for reporting a Throwable together with a module name.
 */
package app.errors;

public interface ErrorCallback {
    void report(String modName, Throwable e);
}
