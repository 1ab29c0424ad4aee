/*
 * Callbacks a screen implements to show and hide progress during signing calls.
 */
package app.pay.nopass;

public interface AlipayNopassHost {
    public void showProgress();
    public void hideProgress();
}
