/*
 * Single-method callback a caller implements to react to confirmation.
 */
package app.store.dialog;

public interface DialogCallback {

    void onConfirm();

}
