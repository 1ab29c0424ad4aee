/*
 * Shows the rider's name and bound bank card, and puts most card and password actions behind a
 * server check of the transaction password. Four click listeners call showInputPwdDialog with a
 * type code, which is stored in mValidateType; the reset listener instead opens
 * ValidateIdCardActivity directly. The shared input dialog's callback reads mValidateType and
 * picks validatePwd4ChangePwd for type "1" or validatePwd for the other types. A successful check
 * opens the next screen, or for type "1" the new-password dialog, which feeds modifyPwd. The card
 * section is set from the launching Intent in onCreate, then again from cached balance info on
 * every onResume.
 */
package com.baidu.waimai.balance.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.dialog.PwdInputDialogManager;
import com.baidu.waimai.balance.ui.dialog.PwdSetDialogManager;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

public class SecuritySettingsActivity extends BaseTitleActivity {

    /**
     * Set to this in onCreate and used as the context for dialogs, network callbacks and intents;
     * the dialog button handlers check it for null before navigating or finishing.
     */
    Activity mActivity;
    /**
     * Created lazily on the first showInputPwdDialog call and reused afterwards, so its single
     * listener is attached only once.
     */
    private PwdInputDialogManager mPwdInputDialogManager;
    /**
     * Created lazily on the first showSetPwdDialog call and reused for later calls, including the
     * retry after a 5001 failure in modifyPwd.
     */
    private PwdSetDialogManager mPwdSetDialogManager;

    /**
     * 骑手姓名
     */
    private TextView mRiderNameTv;
    /**
     * Filled from CacheManager's real name in initData and written to mRiderNameTv once, in
     * initUIInfo.
     */
    private String mRiderNameStr;

    /**
     * 骑手绑定的手机号
     */
    private TextView mBindPhoneTv;
    private String mBindPhoneStr;


    // 以下是 当前已绑定的银行卡信息

    private TextView mBindBankCardNameTv;

    private TextView mBindBankCardNumTv;

    /**
     * Taken from the "name" Intent extra; it is shown only by showBindView, and onResume then
     * overwrites the text view with the cached bank name.
     */
    private String mBankCardNameStr;

    /**
     * Taken from the "no" Intent extra; it is shown only by showBindView, and onResume then
     * overwrites the text view with the cached card number.
     */
    private String mBankCardNumStr;


    /**
     * 设置交易密码
     */
    private TextView mSetCashPwdTv;

    /**
     * 重置交易密码
     */
    private TextView mResetCashPwdTv;

    /**
     * 更改绑定
     */
    private TextView mTvChangeBind;

    /**
     * 解除绑定
     */
    private TextView mTvUnbind;

    /**
     * 尚未绑定银行卡， 需要绑定一张银行卡
     */
    private TextView mTvBind;

    /**
     * 当前用户是否绑卡，默认是false
     */
    private boolean mHasBind;

    /**
     * 验证类型
     */
    private String mValidateType;

    /**
     * 用户的交易密码
     */
    private String mPassword;

    /**
     * Set by validatePwd4ChangePwd to the password the server is checking under type "1".
     */
    private String mOldPwd;  //旧的交易密码，修改交易密码时使用

    private String mCheckToken;

    /**
     * Request code used only on the first-bind path in validatePwd; onActivityResult shows the
     * check-your-card reminder when that request returns RESULT_OK.
     */
    private static final int NEED_TIPS = 1003; //提醒骑手核对绑卡信息

    /**
     * The order matters: initData fills the strings and mHasBind, initView finds the views, and
     * initUIInfo needs both; initAction attaches the listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initContentView(R.layout.activity_security_settings);
        initData();
        initView();
        initUIInfo();
        initAction();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mRiderNameStr = CacheManager.getInstance().getRealName();
        // Without an Intent, the card strings stay null and mHasBind stays false, so initUIInfo
        // shows the unbound layout.
        if (null != getIntent()) {
            mBankCardNumStr = getIntent().getStringExtra("no");
            mBankCardNameStr = getIntent().getStringExtra("name");
            // A missing "has_bind" extra counts as not bound.
            mHasBind = getIntent().getBooleanExtra("has_bind", false);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        mRiderNameTv = (TextView) $(R.id.tv_rider_name);
        mBindPhoneTv = (TextView) $(R.id.tv_bind_phone_number);

        mBindBankCardNameTv = (TextView) $(R.id.tv_bank_card_name);
        mBindBankCardNumTv = (TextView) $(R.id.tv_bank_card_num);

        mSetCashPwdTv = (TextView) $(R.id.tv_set_cash_pwd);
        mResetCashPwdTv = (TextView) $(R.id.tv_reset_cash_pwd);
        mTvChangeBind = (TextView) $(R.id.tv_change_bind);
        mTvUnbind = (TextView) $(R.id.tv_unbind);
        mTvBind = (TextView) $(R.id.tv_bind);
    }

    /**
     * 初始化ui数据
     */
    private void initUIInfo() {
        mRiderNameTv.setText(mRiderNameStr);
        mBindPhoneTv.setText(mBindPhoneStr);

        // The Intent flag picks the first layout, but onResume runs right after onCreate and
        // chooses again from the cached balance info.
        if (mHasBind) {
            showBindView();
        } else {
            showUnBindView();
        }
    }

    /**
     * 绑定解绑view切换 ，未绑卡
     */
    private void showUnBindView() {
        // The unbound state hides both card rows and the change and unbind actions, leaving only
        // the bind action visible.
        mBindBankCardNameTv.setVisibility(View.GONE);
        mBindBankCardNumTv.setVisibility(View.GONE);
        mTvBind.setVisibility(View.VISIBLE);
        mTvChangeBind.setVisibility(View.GONE);
        mTvUnbind.setVisibility(View.GONE);
    }


    /**
     * 切换到绑定状态 ，已绑卡
     */
    private void showBindView() {
        // The Intent strings are written first; when onResume calls this method, it replaces them
        // with cached values straight after.
        mBindBankCardNumTv.setText(mBankCardNumStr);
        mBindBankCardNameTv.setText(mBankCardNameStr);
        mBindBankCardNameTv.setVisibility(View.VISIBLE);
        mBindBankCardNumTv.setVisibility(View.VISIBLE);
        mTvBind.setVisibility(View.GONE);
        mTvChangeBind.setVisibility(View.VISIBLE);

        mTvUnbind.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化事件
     */
    private void initAction() {
        // Each listener keeps a reference to this activity, and its onClick goes through its hook
        // class before running its own body.
        mSetCashPwdTv.setOnClickListener(new SetCashPwdClickListener(this));
        mResetCashPwdTv.setOnClickListener(new ResetCashPwdClickListener(this));
        mTvChangeBind.setOnClickListener(new ChangeBindClickListener(this));
        mTvUnbind.setOnClickListener(new UnbindClickListener(this));
        mTvBind.setOnClickListener(new BindClickListener(this));
    }

    /**
     * 显示输入密码dialog
     *
     * @param type 1、修改交易密码； 2、绑定银行卡； 3、更改绑定； 5、解绑银行卡
     */

    final void showInputPwdDialog(String type) {
        // The type is stored before the dialog opens because the listener is built only once; it
        // must read the current field, not a value captured at creation. For example, the first
        // open with "5" and a later open with "3" still send "3".
        mValidateType = type;
        if (null == mPwdInputDialogManager) {
            mPwdInputDialogManager = new PwdInputDialogManager(mActivity);
            mPwdInputDialogManager.setOnPwdInputListener(new PwdInputDialogManager.OnPwdInputListener() {
                @Override
                public void onPwdInput(String pwd) {
                    // Empty input is ignored: no request is sent and nothing else is called.
                    if (!Util.isEmpty(pwd)) {
                        //修改密码：先验证旧密码，成功后显示设置密码框
                        if ("1".equals(mValidateType)) {
                            validatePwd4ChangePwd(pwd);
                        } else {
                            //绑卡、改绑、解绑：验证交易密码后跳转对应页面
                            validatePwd(pwd);
                        }

                    }
                }
            });
        }

        mPwdInputDialogManager.showDialog();
    }

    /**
     * 验证交易密码
     *
     * @param pwd 用户输入的密码
     */
    private void validatePwd(String pwd) {
        // Kept so that the success callback can forward the entered password to the next screen as
        // the "password" extra.
        mPassword = pwd;
        // Asks the server to check the password for the current type; the result arrives later
        // through the callbacks below.
        getNetInterface().validatePwd(pwd, mValidateType, new RiderCallBack<Void>(mActivity) {

            @Override
            public void onResultSuccess(Void t) {
                super.onResultSuccess(t);

                Intent intent = new Intent();
                // Trace: "5" goes to UnbindingValidateActivity; "2" goes to BindBankCardActivity
                // with type "1" and is started for a result; "3" goes to BindBankCardActivity with
                // type "2". Every path carries the password.
                if ("5".equals(mValidateType)) {
                    intent.putExtra("password", mPassword);
                    intent.setClass(mActivity, UnbindingValidateActivity.class);
                } else {
                    if ("2".equals(mValidateType)) {
                        //绑卡
                        intent.setClass(mActivity, BindBankCardActivity.class);
                        //骑手第一次绑卡
                        intent.putExtra("type", "1");
                        intent.putExtra("password", mPassword);
                        // The first-bind path returns early, so it skips the shared intentTo
                        // below, and its result comes back to onActivityResult under NEED_TIPS.
                        startActivityForResult(intent, NEED_TIPS);
                        return;
                    } else if ("3".equals(mValidateType)) {
                        //改绑
                        intent.setClass(mActivity, BindBankCardActivity.class);
                        //更改绑定
                        intent.putExtra("type", "2");
                    }
                }
                intent.putExtra("password", mPassword);
                // The change-bind and unbind paths both launch through intentTo without waiting
                // for a result.
                intentTo(intent);

            }

            @Override
            public void onResultFailure(int errno, String errmsg) {
                // super is not called here, so RiderCallBack's own failure handling does not run
                // for this request. Error 5005 offers either re-entry or identity verification.
                if (errno == 5005) {
                    //可重新输入，或去验证身份
                    DialogUtil.showConfirm(
                            mActivity,
                            String.valueOf(errmsg),
                            "重新输入",
                            "忘记密码?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reopens the same input dialog with the stored type, so a
                                    // retry goes down the same action's path.
                                    showInputPwdDialog(mValidateType);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mActivity != null) {
                                        Intent intent = new Intent(mActivity, ValidateIdCardActivity.class);
                                        // The "from" extra carries this screen's log tag; this
                                        // screen finishes right after launching ID validation.
                                        intent.putExtra("from", getLogTag());
                                        intentTo(intent);
                                        doFinish();
                                    }
                                }
                            }
                    );

                } else if (errno == 5003) {
                    // For 5003, confirming the tip sends message 23 through MessageManager and
                    // closes this screen.
                    DialogUtil.showTips(
                            mActivity,
                            String.valueOf(errmsg),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mActivity != null) {
                                        MessageManager.getInstance().notify(23);
                                        doFinish();
                                    }
                                }
                            }, false
                    );
                } else {
                    // Any other error code only shows the server message as a toast.
                    Util.showToast(errmsg);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * 设置交易密码前置请求，若验证成功唤起显示密码框，失败则提示用户或跳转
     *
     * @param mOldPwd 用户输入的密码
     */
    private void validatePwd4ChangePwd(final String mOldPwd) {
        // The parameter has the same name as the field, so this. is needed to store it. The check
        // always uses type "1", whatever mValidateType holds.
        this.mOldPwd = mOldPwd;
        getNetInterface().validatePwd(this.mOldPwd, "1", new RiderCallBack<Void>(mActivity) {

            @Override
            public void onResultSuccess(Void t) {
                super.onResultSuccess(t);
                // Only after the old password passes does the rider get the dialog for entering a
                // new one.
                showSetPwdDialog();

            }

            @Override
            public void onResultFailure(int errno, String errmsg) {
                // The failure handling matches validatePwd, except that a retry reopens the input
                // dialog with the fixed type "1".
                if (errno == 5005) {
                    //可重新输入，或去验证身份
                    DialogUtil.showConfirm(
                            mActivity,
                            String.valueOf(errmsg),
                            "重新输入",
                            "忘记密码?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showInputPwdDialog("1");
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mActivity != null) {
                                        Intent intent = new Intent(mActivity, ValidateIdCardActivity.class);
                                        intent.putExtra("from", getLogTag());
                                        intentTo(intent);
                                        doFinish();
                                    }
                                }
                            });

                } else if (errno == 5003) {
                    DialogUtil.showTips(mActivity,
                            String.valueOf(errmsg),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mActivity != null) {
                                        MessageManager.getInstance().notify(23);
                                        doFinish();
                                    }
                                }
                            }, false);
                } else {
                    Util.showToast(errmsg);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * 密码设置框
     */
    private void showSetPwdDialog() {
        // Built once with the 6-digit rule tip; later calls, including retries, reuse the same
        // dialog and listener.
        if (mPwdSetDialogManager == null) {
            mPwdSetDialogManager = new PwdSetDialogManager(mActivity)
                    .tipOne("密码为6位数字，不可设置6位连续数字或重复数字，不可与原密码、生日相同");
            mPwdSetDialogManager.setOnPwdSetListener(new PwdSetDialogManager.OnPwdSetListener() {
                @Override
                public void onPwdSet(String password) {
                    // An empty new password is ignored, so no request is sent.
                    if (!Util.isEmpty(password)) {
                        modifyPwd(password);
                    }
                }
            });
        }

        mPwdSetDialogManager.showDialog();
    }


    /**
     * 设置交易密码
     */
    private void modifyPwd(String password) {
        // Sends only the new password; the old one was checked earlier by validatePwd4ChangePwd.
        getNetInterface().setBalancePwd(
                password,
                new RiderCallBack<Void>(mActivity) {
                    @Override
                    public void onResultSuccess(Void t) {
                        super.onResultSuccess(t);
                        Util.showToast("修改密码成功");
                    }

                    @Override
                    public void onResultFailure(int errno, String errmsg) {
                        // Unlike the validation callbacks, this one runs RiderCallBack's default
                        // failure handling first, and then reopens the set dialog when the error
                        // is 5001.
                        super.onResultFailure(errno, errmsg);
                        if (errno == 5001) {
                            showSetPwdDialog();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //每次回到页面时按缓存的余额信息刷新绑卡状态
        BalanceInfoModel mBalanceInfoModel = CacheManager.getInstance().getBalanceInfo();
        String bankName = "";
        String bankCard = "";
        boolean hasBindCard = false;
        // With no cached model, the defaults (empty strings and false) lead to the unbound layout.
        if (null != mBalanceInfoModel) {
            bankName = mBalanceInfoModel.getBankName();
            bankCard = mBalanceInfoModel.getBankCard();
            hasBindCard = mBalanceInfoModel.hasBindBankCard();
        }

        if (hasBindCard) {
            // showBindView first writes the Intent strings, then the next two lines replace them,
            // so the cached bank name and card number are what the rider sees.
            showBindView();
            mBindBankCardNameTv.setText(bankName);
            mBindBankCardNumTv.setText(bankCard);
        } else {
            showUnBindView();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first-bind launch uses NEED_TIPS, and the reminder appears only when that
        // screen reports RESULT_OK.
        if (requestCode == NEED_TIPS && resultCode == RESULT_OK) {
            //加提醒
            DialogUtil.showTips(mActivity, "如果遇到交易失败的情况请核对绑卡信息，如未解决请联系客服",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }
    }


    @Override
    protected String getTitleName() {
        return "更多";
    }

    @Override
    protected String getLogTag() {
        // This tag is also sent as the "from" extra whenever this screen opens
        // ValidateIdCardActivity.
        return "SecuritySettingsActivity";
    }

    /**
     * The five listener classes share one shape: they hold the activity, onClick hands off to the
     * matching hook, and the hook runs onClick$___twin___ after a.b.
     */
    static class SetCashPwdClickListener implements View.OnClickListener {
        SetCashPwdClickListener(SecuritySettingsActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            // Type "1" starts the change-password flow: old password check, then the new-password
            // dialog.
            this.activity.showInputPwdDialog("1");
        }

        /**
         * The hook is declared to throw Throwable, but onClick cannot declare checked exceptions,
         * so anything caught here is rethrown unchanged through rethrow.
         */
        public void onClick(View v) {
            try {
                SecuritySettingsActivity$SetCashPwdClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Generic rethrow: the caller infers T, so the compiler does not demand a throws clause,
         * and the cast has no effect at run time. The method never returns normally; the return
         * type only lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        final SecuritySettingsActivity activity;
    }

    static class ResetCashPwdClickListener implements View.OnClickListener {
        ResetCashPwdClickListener(SecuritySettingsActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            // Password reset skips the transaction password check and goes straight to ID
            // validation, tagged with this screen's log tag.
            Intent intent = new Intent(this.activity.mActivity, ValidateIdCardActivity.class);
            intent.putExtra("from", this.activity.getLogTag());
            this.activity.intentTo(intent);
        }

        public void onClick(View v) {
            try {
                SecuritySettingsActivity$ResetCashPwdClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        final SecuritySettingsActivity activity;
    }

    static class ChangeBindClickListener implements View.OnClickListener {

        ChangeBindClickListener(SecuritySettingsActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            //认证交易密码，成功后跳转绑卡页更改绑定
            this.activity.showInputPwdDialog("3");
        }

        public void onClick(View v) {
            try {
                SecuritySettingsActivity$ChangeBindClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        final SecuritySettingsActivity activity;
    }

    static class UnbindClickListener implements View.OnClickListener {
        UnbindClickListener(SecuritySettingsActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            //验证交易密码, 成功后跳去解绑验证页面
            this.activity.showInputPwdDialog("5");
        }

        public void onClick(View v) {
            try {
                SecuritySettingsActivity$UnbindClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        final SecuritySettingsActivity activity;
    }

    static class BindClickListener implements View.OnClickListener {

        BindClickListener(SecuritySettingsActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            // Type "2" is the first-bind flow, the only one started for a result.
            this.activity.showInputPwdDialog("2");
        }

        public void onClick(View v) {
            try {
                SecuritySettingsActivity$BindClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        final SecuritySettingsActivity activity;
    }
}
