/*
 * Shows and changes shop settings. loadSettings reads the shop from AppSession once at start and
 * sets the float-window switch, the audio and one-click toggle icons, and which rows are visible.
 * The audio and one-click toggles each send the flipped state through AccountApi. Only after
 * success do they write it into the shop, save it to AppSession and redraw the icon. Clearing the
 * cache and logging out each ask for confirmation first.
 */
package me.ele.shopcenter.ui.userCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.file.FileUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(layout = R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @Bind(R.id.cb_float_window)
    CheckBox floatWindowCb;
    @Bind(R.id.v_line_float)
    View lineFloat;
    @Bind(R.id.ll_float_window)
    LinearLayout floatWindowLayout;
    @Bind(R.id.iv_float_audio)
    ImageView ivFloatAudio;
    @Bind(R.id.ll_one_click)
    LinearLayout llOneClick;
    @Bind(R.id.iv_one_click)
    ImageView ivOneClick;
    @Bind(R.id.tv_one_click_new)
    TextView tvOnClickNew;
    /**
     * One subscription per toggle, so a new tap cancels only the earlier request of the same
     * toggle.
     */
    private Subscription audioSubscription;

    private Subscription quickCallSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSettings();
    }

    private void loadSettings() {
        Shop shop = AppSession.getShop();
        // Shops that cannot call orders lose the float-window row and its divider; the switch
        // state is loaded only for shops that keep it.
        if (!shop.canCallEleOrder()) {
            lineFloat.setVisibility(View.GONE);
            floatWindowLayout.setVisibility(View.GONE);
        } else {
            floatWindowCb.setChecked(AppSession.isFloatWindowEnabled());
        }

        if (shop.isAudioNotify()) {
            ivFloatAudio.setImageResource(R.drawable.ic_setting_open);
        } else {
            ivFloatAudio.setImageResource(R.drawable.ic_setting_close);
        }

        if (shop.isQuickCallLocked()) {
            llOneClick.setVisibility(View.GONE);
        } else {
            llOneClick.setVisibility(View.VISIBLE);
            // The "new" badge shows once: the flag is cleared right away, so later loads do not
            // show it again from here.
            if (AppSession.shouldShowQuickCallNew()) {
                tvOnClickNew.setVisibility(View.VISIBLE);
                AppSession.setShowQuickCallNew(false);
            }

            if (shop.isQuickCallOpen()) {
                ivOneClick.setImageResource(R.drawable.ic_setting_open);
            } else {
                ivOneClick.setImageResource(R.drawable.ic_setting_close);

            }
        }
    }

    @OnCheckedChanged(R.id.cb_float_window)
    public void floatSwitch(CompoundButton compoundButton, boolean checked) {
        // Saves the choice in the session and refreshes the float window; this setting sends no
        // server request.
        AppSession.setFloatWindowEnabled(checked);
        AppUtils.refreshFloatWindow();
    }

    @OnClick(R.id.iv_float_audio)
    public void onClickAudio() {
        Shop shop = AppSession.getShop();
        final int newState;
        // Flips the state: on sends 0, off sends 1. For example, with audio currently on, newState
        // is 0 and the icon turns to closed after success.
        if (shop.isAudioNotify()) {
            newState = 0;
        } else {
            newState = 1;
        }

        unsubscribe(audioSubscription);
        audioSubscription = AccountApi.getInstance().setAudioNotify(newState)
                .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                .subscribe(result -> {
                    loadingDialog.dismiss();
                    // The local shop changes only after the server accepts. A failed request
                    // leaves the icon and saved state as they were and shows the error message
                    // instead.
                    shop.setIsAudioNotify(newState);
                    AppSession.saveShop(shop);
                    // The icon follows the shop read back from AppSession after saving.
                    if (AppSession.getShop().isAudioNotify()) {
                        ivFloatAudio.setImageResource(R.drawable.ic_setting_open);
                    } else {
                        ivFloatAudio.setImageResource(R.drawable.ic_setting_close);
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ToastUtil.show(throwable.getMessage());
                });
        addSubscription(audioSubscription);
    }


    @OnClick(R.id.tv_clear_cache)
    public void clearCache() {
        // The tracking event is sent before the dialog, so it is logged even if the user cancels.
        new EventTracker(this).setPageId("528").setEventId("3019").send();

        new ConfirmDialog.Builder(this).setMessage(R.string.dialog_msg_clear_cache)
                                       .setNegativeButton(R.string.text_cancel, null)
                                       .setPositiveButton(R.string.text_sure, dialog -> FileUtil.deleteDir(getCacheDir()))
                                       .show();
    }

    @OnClick(R.id.tv_about)
    public void turnAbout() {
        new EventTracker(this).setPageId("528").setEventId("3021").send();
        openActivity(AboutActivity.class);
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        new ConfirmDialog.Builder(this).setTitle(R.string.dialog_title_logout)
                                       .setNegativeButton(R.string.text_cancel, null)
                                       .setPositiveButton(R.string.text_sure, dialog -> requestLogout())
                                       .show();
    }

    /**
     * On success AppUtils.backToLogin leaves for the login screen; on failure the error message is
     * shown and the user stays here.
     */
    final void requestLogout() {
        AccountApi.getInstance()
                  .logout()
                  .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                  .subscribe(result -> {
                      loadingDialog.dismiss();
                      AppUtils.backToLogin(this);
                  }, throwable -> {
                      loadingDialog.dismiss();
                      ToastUtil.show(throwable.getMessage());
                  });
    }

    @OnClick(R.id.iv_one_click)
    public void onClickOneClick() {
        Shop shop = AppSession.getShop();
        final int newState;
        // Same flip as the audio toggle: open sends 0, closed sends 1.
        if (shop.isQuickCallOpen()) {
            newState = 0;
        } else {
            newState = 1;
        }

        unsubscribe(quickCallSubscription);
        quickCallSubscription = AccountApi.getInstance()
                .setQuickCall(newState)
                .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                .subscribe(result -> {
                    loadingDialog.dismiss();
                    shop.setIsQuickCall(newState);
                    AppSession.saveShop(shop);
                    // The icon and the tracking event both follow the new state, with a different
                    // event for opening and for closing.
                    if (shop.isQuickCallOpen()) {
                        ivOneClick.setImageResource(R.drawable.ic_setting_open);
                        new EventTracker(this).setPageId("528").setEventId("3472").send();
                    } else {
                        ivOneClick.setImageResource(R.drawable.ic_setting_close);
                        new EventTracker(this).setPageId("528").setEventId("3471").send();
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ToastUtil.show(throwable.getMessage());
                });
        addSubscription(quickCallSubscription);
    }
}
