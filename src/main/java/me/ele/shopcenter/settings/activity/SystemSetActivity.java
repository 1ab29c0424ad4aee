/*
 * Settings screen that shows the app version and build details, mirrors the push and sound
 * preferences in two switches, and routes taps on its rows to logout, account pages, web pages and
 * an update check. onCreate attaches the layout and decides whether the manage-black-knight row is
 * shown. onResume reloads the stored switch values and version text, then attaches listeners that
 * write switch changes back to UserPreferences. The @BindView fields and the onClick handler are
 * wired by SystemSetActivity_ViewBinding, and onClick branches on the id of the tapped view.
 */
package me.ele.shopcenter.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import storage.UserPreferences;

import app.lifecycle2.ApplicationHolder;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import me.ele.shopcenter.settings.R2;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;

import app.config4.AppInfo2;

import java.util.HashMap;

import app.http.HttpCallBack;

import app.url.BrowserLauncher;
import update.AppUpdateService;
import app.route2.ServiceProvider;
import app.toast.ToastHelper;
import app.env.AppConfig;
import app.session2.SessionManager;
import tracking.PaganiniHelper;
import session.UserSession;

import me.ele.router.Route;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.CookieHelper;
import me.ele.shopcenter.base.utils.ResourceUtils;

/**
 * 设置
 */
@Route
public class SystemSetActivity extends BaseTitleActivity {
    @BindView(R2.id.ll_check_version)
    LinearLayout ll_check_version;
    @BindView(R2.id.tv_version)
    TextView mTvVersion;
    @BindView(R2.id.tv_version_desc)
    TextView mTvVersionDesc;

    @BindView(R2.id.switch_message)
    Switch mSwitchMessage;
    @BindView(R2.id.switch_sound)
    Switch mSwitchSound;
    @BindView(R2.id.tv_switch_baozhu)
    View switchBaozhu;
    @BindView(R2.id.tv_pay_setting_line)
    ImageView paySettingLine;

    /**
     * Both listeners are rebuilt on each onResume and are used only to attach to the two switches.
     */
    private CompoundButton.OnCheckedChangeListener messageSwitchListener;
    private CompoundButton.OnCheckedChangeListener soundSwitchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_activity_system_set);
        switchBaozhu.setTag("NoIgnore");
        View view = findViewById(ViewIds.tv_manage_black_knight);
        String agentType = UserSession.getAccountService().getAgentType();
        // The row is shown only for a non-empty agent type other than "0". For example, null or ""
        // hides it, "0" hides it, and "2" shows it.
        boolean isShow = !TextUtils.isEmpty(agentType) && !"0".equals(agentType);
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switch values are loaded before the new listeners are made. On the first resume no
        // listener is attached yet, so setChecked writes nothing back. On later resumes the
        // previous listeners are still attached and store the value just read, which leaves the
        // preference unchanged.
        refreshSettingsState();
        bindSwitchListeners();
    }

    private void bindSwitchListeners() {
        messageSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Each toggle is stored at once, with no confirmation and no network call.
                UserPreferences.getInstance().setPush(isChecked);
            }
        };

        soundSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                UserPreferences.getInstance().setSound(isChecked);
                mSwitchSound.setChecked(isChecked);

            }
        };

        mSwitchMessage.setOnCheckedChangeListener(messageSwitchListener);
        mSwitchSound.setOnCheckedChangeListener(soundSwitchListener);


    }

    /**
     * 更新页面中配置
     */
    private void refreshSettingsState() {
        // For a version string x.y the label reads "V x.y".
        mTvVersion.setText(String.format("V %s", CommonUtils.getAppVersion()));
        mSwitchMessage.setChecked(UserPreferences.getInstance().hasPush());
        mSwitchSound.setChecked(UserPreferences.getInstance().hasSound());
        // The build id is shown in both branches, and debug builds add the branch and build time
        // on separate lines beneath it. The casts assume these build config fields hold strings.
        String buildId = (String) AppInfo2.getBuildConfigField(this, "MUPP_BUILD_ID");
        if (AppInfo2.isDebug()) {
            String buildBranch = (String) AppInfo2.getBuildConfigField(this, "APP_BUILD_BRANCH");
            String buildTime = (String) AppInfo2.getBuildConfigField(this,"APP_BUILD_TIME");
            mTvVersionDesc.setText(String.format("%s\n%s\n%s", buildId, buildBranch, buildTime));
        } else {
            mTvVersionDesc.setText(buildId);
        }
    }

    /**
     * Handles all eight clickable rows. The annotation uses R2 ids, while the comparisons below
     * use ViewIds.
     */
    @OnClick({R2.id.tv_logout, R2.id.tv_manage_black_knight, R2.id.rl_change_actor, R2.id.tv_safe_setting, R2.id.tv_personal_info_collection_list, R2.id.tv_third_party_collection_list, R2.id.tv_icp, R2.id.ll_check_version})
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.tv_logout) {
            // Logout happens in two stages: the dialog's confirm button issues the network logout,
            // and the dialog stays open until that request answers.
            new TwoButtonDialog(activity).setContent("确定要退出登录吗?")
                    .setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(final BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setRightButton(ResourceUtils.getString(StringIds.base_confirm), new TwoButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(final BaseDialog dialog) {
                    UserSession.getAccountService().logout(new HttpCallBack() {
                        @Override
                        public void handleError(final int code, final String msg) {
                            // On failure the user stays logged in and sees the server message in a
                            // centered toast.
                            super.handleError(code, msg);
                            dialog.dismiss();
                            ToastHelper.showCentered(msg);
                        }

                        @Override
                        public void onSuccess(final Object result) {
                            super.onSuccess(result);
                            dialog.dismiss();

                            // Local teardown runs only after the server accepts the logout. The
                            // tracking user id is cleared, the screen is left via goBack, and then
                            // cookies and the session are cleared.
                            PaganiniHelper.setUserId(null);
                            goBack();

                            CookieHelper.getInstance().clearCookies();
                            SessionManager.getInstance().logout();
                        }
                    });

                }
            }).show();
        } else if (id == ViewIds.tv_safe_setting) {
            UserSession.getAccountService().openSafeSetting();
        } else if (id == ViewIds.rl_change_actor) {
            //切换登录
            UserSession.getPageService().switchRole();
        } else if(id == ViewIds.tv_manage_black_knight) {
            //管理黑骑士
            openIntent(new Intent(activity, ManageBlackKnightActivity.class));
        } else if (id == ViewIds.tv_personal_info_collection_list) {
            // Opens in the in-app web view, with the path resolved against the configured base
            // address. The ICP branch below uses the external browser instead.
            UserSession.getPageService().openWebView(AppConfig.getInstance().buildUrl("static/fnsj/personalDataInventory/"));
        } else if (id == ViewIds.tv_third_party_collection_list) {
            UserSession.getPageService().openWebView("https://terms.alicdn.com/legal-agreement/terms/privacy_description_of_sharing/20220822163734714/20220822163734714.html");
        } else if (id == ViewIds.tv_icp) {
            openWebPage("https://beian.miit.gov.cn");
        } else if (id == ViewIds.ll_check_version) {
            //更新版本
            AppUpdateService appUpdateService = ServiceProvider.getImplementation(AppUpdateService.class);
            // If no AppUpdateService implementation is registered, this tap does nothing.
            // Otherwise the route is passed with an empty parameter map.
            if (appUpdateService != null) {
                appUpdateService.navigate(this, "user-center/app-version-check", new HashMap<String, String>());
            }
        }

    }

    /**
     * Null or empty urls are ignored. The browser is launched with the application context rather
     * than this activity.
     */
    public void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            BrowserLauncher.openInBrowser(ApplicationHolder.getApplication().getApplicationContext(), url);
        }
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }
}
