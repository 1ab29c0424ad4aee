/*
 * Contract for an initializer: a per-key support check and an init entry point.
 */
package app.callback2;

public interface Initializer extends BaseCallback {

    boolean isSupported(String key);

    void init();

}
