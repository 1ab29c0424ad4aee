/*
 * Click listener for the protocol icon in PhoneValidateView. Each click flips the icon's selected
 * state, which checkProtocol requires before next proceeds while the protocol row is shown.
 */
package me.ele.shopcenter.login;

import android.view.View;

class ProtocolIconClickListener implements View.OnClickListener {
    final PhoneValidateView validateView;

    ProtocolIconClickListener(PhoneValidateView validateView) {
        this.validateView = validateView;
    }

    final void toggleProtocolSelected(View v) {
        validateView.protocolIcon.setSelected(!validateView.protocolIcon.isSelected());
    }

    @Override
    public void onClick(View v) {
        toggleProtocolSelected(v);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
