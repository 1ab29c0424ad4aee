/*
 * A one-method callback interface with no arguments and no result.
 */
package app.lifecycle2;

public interface ReadyCallback {
    public void onReady();
}
