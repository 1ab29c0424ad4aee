/*
 * Click listener for the protocol text in PhoneValidateView; it opens PassWebviewActivity with the
 * stored link and uses the protocol text as the title.
 */
package me.ele.shopcenter.login;

import android.app.Activity;
import android.view.View;

import com.baidu.waimai.pass.ui.activity.PassWebviewActivity;

class ProtocolLinkClickListener implements View.OnClickListener {
    final PhoneValidateView validateView;
    final String protocolUrl;
    final String protocol;

    ProtocolLinkClickListener(PhoneValidateView validateView, String protocolUrl, String protocol) {
        this.validateView = validateView;
        this.protocolUrl = protocolUrl;
        this.protocol = protocol;
    }

    final void openProtocolWeb(View v) {
        // The view's context is cast to Activity, so a view created with a non-Activity context
        // throws ClassCastException on click.
        PassWebviewActivity.show((Activity) validateView.context, protocolUrl, protocol);
    }

    @Override
    public void onClick(View v) {
        openProtocolWeb(v);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
