/*
 * Four fragment lifecycle callbacks, which the lifecycle fragments forward after their super
 * calls.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onDestroy();

    void onDestroyView();

    void onStart();

    void onStop();
}
