/*
 * Target that reports event and gesture pairs to an attached Listener until it is detached.
 */
package app.view.touch;

public interface DispatchTarget {

    interface Listener {
        void onResult(Object event, Object gesture);
    }

    void attach(Listener listener);

    void detach();
}
