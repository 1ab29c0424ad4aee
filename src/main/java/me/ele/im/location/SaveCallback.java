/*
 * Reports a save outcome: the result on success, or a code and error text.
 */
package me.ele.im.location;

public interface SaveCallback<T> {
    void onSuccess(T url);

    void onFail(String code, String error);
}
