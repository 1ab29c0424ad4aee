/*
 * Shows a cancelable bottom dialog with two login choices and a close icon. The dialog is its own
 * click listener. It reports each choice to StateChangeTrack when the views are set up and again
 * when one is tapped, then hands the chosen login path to the LoginNavigator singleton.
 */
package app.login2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.tracking2.StateChangeTrack;

import ui.dialog.BaseBottomDialog;

import app.navigation.LoginNavigator;

public class LoginTypeDialog extends BaseBottomDialog implements View.OnClickListener {

    public LoginTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return LayoutIds.ac_dialog_ele_login_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags let a back press or a tap outside close the dialog, the same as the close
        // icon.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        View tvShopLogin = findViewById(ViewIds.tv_eleme_shop);
        View tvNewShopLogin = findViewById(ViewIds.tv_ebai_new_shop);
        View ivCancel = findViewById(ViewIds.iv_cancel);
        // The boolean tells which option is being reported: true for the new-shop entry and false
        // for the shop entry. onClick passes the same flags, so the pairs must stay matched.
        StateChangeTrack.reportInactive(true, tvNewShopLogin);
        StateChangeTrack.reportInactive(false, tvShopLogin);

        tvShopLogin.setOnClickListener(this);
        tvNewShopLogin.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, so it branches on view id; a click from any other
        // id does nothing.
        if (v.getId() == ViewIds.tv_eleme_shop) {
            StateChangeTrack.reportActive(false, v);
            LoginNavigator.getInstance().startShopLogin(1, "");
        } else if (v.getId() == ViewIds.tv_ebai_new_shop) {
            StateChangeTrack.reportActive(true, v);
            LoginNavigator.getInstance().startNewShopLogin(true, "");
        } else if (v.getId() == ViewIds.iv_cancel) {
            dismiss();
        }
    }
}
