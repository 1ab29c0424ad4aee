/*
 * Callback that receives a single string message when one arrives.
 */
package app.gesture;

public interface MessageListener {
    void onMessage(String message);
}
