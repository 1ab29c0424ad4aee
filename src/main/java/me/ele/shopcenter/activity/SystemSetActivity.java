/*
 * Shows account settings, namely the app version, service phone, bound phone and the message and
 * sound switches, plus entries for logout, safety settings, update check, one-key order setup,
 * rules, privacy text and changing actor. onCreate only sets the layout; each onResume rereads
 * every displayed value from AccountManager and then reattaches the switch listeners. Clicks
 * arrive from the generated view binder, which routes most ids into onClick's switch and two into
 * dedicated methods.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.push.PushHelper;
import me.ele.shopcenter.router.Router2;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.PermissionUtil;

public class SystemSetActivity extends BaseTitleActivity {

    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_setting_call)
    TextView mTvSettingCall;
    @Bind(R.id.tv_safe_setting)
    TextView mTvModifyPwd;
    @Bind(R.id.switch_message)
    Switch mSwitchMessage;
    @Bind(R.id.switch_sound)
    Switch mSwitchSound;
    @Bind(R.id.tv_binding_phone)
    TextView mTvBindingPhone;
    @Bind(R.id.tv_onekeyorder_set)
    TextView mTvOnekeyorderSet;
    @Bind(R.id.tv_bind_phone_label)
    TextView mTvBindPhoneLabel;
    @Bind(R.id.tv_change_actor)
    TextView mTvChangeActor;
    @Bind(R.id.tv_rule_center)
    TextView mTvRuleCenter;
    @Bind(R.id.tv_privacy_content)
    TextView mTvPrivacyContent;
    @Bind(R.id.rl_change_actor)
    RelativeLayout mRlChangeActor;

    /**
     * Recreated and reattached on every resume by setupTitleBar.
     */
    private CompoundButton.OnCheckedChangeListener messageSwitchListener;
    private CompoundButton.OnCheckedChangeListener soundSwitchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_system_set);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values are set before listeners are attached, so on the first resume setChecked cannot
        // trigger soundSwitchListener; on later resumes the previous resume's listener is still
        // attached and fires only if the stored state differs from the switch.
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView() {
        mTvVersion.setText(String.format("V %s", Util.getVersion()));
        // An empty or null service phone shows a placeholder instead of a number.
        if (TextUtils.isEmpty(AccountManager.getInstance().getServicePhone())) {
            mTvSettingCall.setText("暂无");
        } else {
            mTvSettingCall.setText(AccountManager.getInstance().getServicePhone());
        }
        mSwitchMessage.setChecked(AccountManager.getInstance().isMessageEnabled());
        mSwitchSound.setChecked(AccountManager.getInstance().isSoundEnabled());

        String phone = AccountManager.getInstance().getBindPhone();
        // With a bound phone the label switches to a rebind prompt; otherwise the value slot shows
        // a bind-now prompt in blue.
        if (!Util.isEmpty(phone)) {
            mTvBindingPhone.setText(phone);
            mTvBindPhoneLabel.setText("换绑手机号");
        } else {
            mTvBindingPhone.setText("立即绑定");
            mTvBindingPhone.setTextColor(getResources().getColor(R.color.pt_blue));
        }
    }

    private void setupTitleBar() {
        messageSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        };

        soundSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the new state first; setChecked with the value the switch already holds
                // does not re-fire this listener, so there is no loop.
                AccountManager.getInstance().setSoundEnabled(isChecked);
                mSwitchSound.setChecked(isChecked);
            }
        };

        mSwitchMessage.setOnCheckedChangeListener(messageSwitchListener);
        mSwitchSound.setOnCheckedChangeListener(soundSwitchListener);
    }

    /**
     * rl_upload_woody is bound here but has no case below, so it reaches default and does nothing.
     */
    @OnClick({R.id.tv_logout, R.id.tv_onekeyorder_set, R.id.tv_rule_center, R.id.tv_privacy_content, R.id.tv_safe_setting, R.id.ll_setting_update, R.id.rl_change_actor, R.id.rl_upload_woody})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                Analytics.trackEvent("105725", "personal");
                // When Util.IS_MONKEY is set, the logout tap only records the event and shows no
                // dialog.
                if (!Util.IS_MONKEY) {
                    DialogUtil.showConfirm(SystemSetActivity.this, "确定要退出登录吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirmation: clear the login via PermissionUtil, notify
                            // MessageManager, then start TabMainActivity in a fresh task that
                            // replaces the whole back stack before finishing this screen.
                            PermissionUtil.logout();
                            MessageManager.getInstance().notify(2);
                            Intent intent = new Intent();
                            intent.setClass(SystemSetActivity.this, TabMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            doFinish();
                        }
                    });
                }
                break;
            case R.id.tv_safe_setting:
                intentTo(SafeSetActivity.class);
                break;
            case R.id.ll_setting_update:
                // The runnable shows an already-latest-version toast; the second argument is
                // passed as null.
                getWrapper().checkUpdate(new Runnable() {
                    @Override
                    public void run() {
                        Util.showToast("已是最新版本");
                    }
                }, null);
                break;
            case R.id.tv_onekeyorder_set:
                Analytics.trackEvent("105733", "personal");
                intentTo(OnekeyOrderSetActivity.class);
                break;
            case R.id.tv_rule_center:
                Intent ruleIntent = new Intent(mActivity, RuleActivity.class);
                intentTo(ruleIntent);
                break;
            case R.id.tv_privacy_content:
                PermissionUtil.openPrivacyContent();
                break;
            case R.id.rl_change_actor:
                Analytics.trackEvent("105728", "personal");
                // Clears the selected-actor flag and resets push before opening the change-actor
                // page in a new task that clears the back stack.
                AccountManager.getInstance().setActorSelected(false);
                PushHelper.reset();
                Router2.getInstance().open(mActivity, ApiClient.URL_CHANGE_ACTOR, InstaWebviewActivity.HEADER_NORMAL, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, false);
                // overridePendingTransition is called right after the page opens and before
                // finish, replacing the default animation.
                mActivity.overridePendingTransition(R.anim.mycenter_personal_enter, R.anim.home_static);
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_setting_call)
    void callService(TextView view) {

        DialogUtil.showCall(mActivity, "客服电话？", AccountManager.getInstance().getServicePhone());
    }

    @OnClick(R.id.tv_binding_phone)
    void bindingPhone() {
        startActivity(new Intent(this, BindingPhoneActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }


}
