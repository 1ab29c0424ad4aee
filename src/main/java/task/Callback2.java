/*
 * Two-outcome callback: a typed result on success, or an integer code and a message on failure.
 */
package task;

public interface Callback2<T> {
    void onSuccess(T t);
    void onFailure(int errorCode, String errorMessage);
}
