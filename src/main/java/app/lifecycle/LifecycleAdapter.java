/*
 * Empty defaults for three callbacks; subclasses must still implement onDestroyView.
 */
package app.lifecycle;

public abstract class LifecycleAdapter implements LifecycleListener {

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
