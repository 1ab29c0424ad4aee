/*
 * Chooses which authentication screen to show in the content container, based on the verify status
 * of the shop held in AppSession and on launch extras, and acts as the view for AuthPresenter2.
 * onCreate builds the presenter and the FragmentSwitcher before showPageByStatus, because that
 * method uses both. Status 0, and status 30 when the jump extra is set, open the basic form right
 * away. Statuses 10, 20 and 30 otherwise hand off to the presenter, and onShopLoaded later picks
 * the modify or the display fragment. Back presses go to the switcher first.
 */
package me.ele.shopcenter.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.ui.authentication.contract.AuthenticationContract;
import me.ele.shopcenter.ui.authentication.helper.FragmentSwitcher;
import me.ele.shopcenter.ui.authentication.presenter.AuthPresenter2;
import me.ele.shopcenter.ui.authentication.fragment.AuthBasicFragment;
import me.ele.shopcenter.ui.authentication.fragment.AuthDisplayFragment;
import me.ele.shopcenter.ui.authentication.fragment.AuthModifyFragment;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ToastUtil;

@ActivityLayout(R.layout.activity_authentication)
public class CreateAuthenticationActivity extends BaseActivity implements AuthenticationContract.AuthenticationView {

    public static final int REQUEST_CODE = 1004;

    /**
     * EXTRA_FROM_CREATE_ORDER and EXTRA_JUMP_AUTHENTICATION are read as booleans that default to
     * false. EXTRA_LOOK_INFO is only tested for presence.
     */
    public static final String EXTRA_FROM_CREATE_ORDER = "is_from_create_order";
    public static final String EXTRA_LOOK_INFO = "is_look_info";
    public static final String EXTRA_JUMP_AUTHENTICATION = "key_jump_authentication";

    private AuthPresenter2 authPresenter;
    private FragmentSwitcher fragmentSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authPresenter = new AuthPresenter2(this);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.layout_content_container);
        showPageByStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because only presence is checked, an intent that carries EXTRA_LOOK_INFO with the value
        // false still sends the first page id. One event is sent on every resume, not just once.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_LOOK_INFO)) {
            new EventTracker(this).setPageId("535").send();
        } else {
            new EventTracker(this).setPageId("476").send();
        }
    }

    /**
     * If the session has no shop, or the status is not one of the listed values, no fragment is
     * shown and the title stays as it was.
     */
    private void showPageByStatus() {
        Shop shop = AppSession.getShop();
        if (shop != null) {
            int verifyStatus = shop.getVerifyStatus();
            switch (verifyStatus) {
                case 0:
                    setTitle(R.string.auth_title_verify);
                    fragmentSwitcher.switchTo(AuthBasicFragment.class);
                    break;
                case 10:
                case 20:
                case 30:
                    // For example, status 30 with the jump extra true shows the basic form, the
                    // same as status 0. Statuses 10 and 20 ignore the extra.
                    if (verifyStatus == 30 && getIntent() != null && getIntent().getBooleanExtra(CreateAuthenticationActivity.EXTRA_JUMP_AUTHENTICATION, false)) {
                        setTitle(R.string.auth_title_verify);
                        fragmentSwitcher.switchTo(AuthBasicFragment.class);
                        return;
                    }
                    setTitle(R.string.title_authentication_info);
                    // The fragment is not picked here; it is chosen when onShopLoaded is called.
                    authPresenter.showAuthPage();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the switcher has nothing to go back to, goBack returns false and the default
        // handling finishes the activity.
        if (fragmentSwitcher == null || !fragmentSwitcher.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from BaseActivity.
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onShopLoaded(Shop shop) {

        // The callback can arrive after the activity started finishing. Switching fragments at
        // that point is skipped.
        if (isFinishing()) {
            return;
        }

        // For example, status 20 reached from order creation shows the modify fragment. Any other
        // case shows the display fragment, including a null shop.
        if (shop != null && shop.getVerifyStatus() == 20 && getIntent() != null && getIntent().getBooleanExtra(CreateAuthenticationActivity.EXTRA_FROM_CREATE_ORDER, false)) {
            fragmentSwitcher.switchTo(AuthModifyFragment.class);
        } else {
            fragmentSwitcher.switchTo(AuthDisplayFragment.class);
        }
    }

    /**
     * Starts the activity with no extras, so every flag above takes its default.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateAuthenticationActivity.class));
    }
}
