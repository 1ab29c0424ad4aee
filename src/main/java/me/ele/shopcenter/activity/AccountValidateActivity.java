/*
 * Screen that asks for an SMS code before a password change and then opens one of two follow-up
 * screens. onCreate binds the validation view, copies the intent arguments into it, then registers
 * a success listener and asks the view to request the SMS. Type 1, the default, gives the view a
 * weak-password token; on success it opens PassModifyPwdActivity with the returned token and code.
 * Type 2 gives the view the account; on success it opens ResetPwdActivity with an operation token.
 * Either path finishes this screen. Pause and resume are forwarded to the view.
 */
package me.ele.shopcenter.activity;

import com.baidu.waimai.pass.ui.activity.PassModifyPwdActivity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.waimai.pass.ui.widget.AccountValidateView;

import me.ele.shopcenter.R;

public class AccountValidateActivity extends com.baidu.waimai.rider.base.BaseTitleActivity{
    private AccountValidateView validateView;
    /**
     * Read from the intent. Only 1 and 2 lead to an SMS request; any other value leaves the view
     * with no listener and no request.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_account_validate);
        bindViews();
        applyIntentArguments();// 这个要在bindViews之后执行
        // Must run after applyIntentArguments, since it branches on the type read there.
        requestValidateSms();
    }

    private void applyIntentArguments(){
        // With no intent, type keeps its field default of 0, so requestValidateSms does nothing.
        if(getIntent() != null){
            String weakPassToken = getIntent().getStringExtra("weak_pass_token");
            String account = getIntent().getStringExtra("account");
            String phone = getIntent().getStringExtra("phone");
            type = getIntent().getIntExtra("type",1); // 默认类型1

            // Type and phone are set for every type; only the token or the account depends on the
            // type.
            validateView.setType(type);
            validateView.setDisplayPhone(phone);

            if(type == 1){
                validateView.setToken(weakPassToken);
            }else if(type == 2){
                validateView.setAccount(account);
            }
        }
    }


    private void bindViews(){
        validateView = (AccountValidateView) findViewById(R.id.account_validate_view);
    }

    @Override
    protected String getTitleName() {
        return "安全验证";
    }

    /**
     * 获取短信验证码
     */
    private void requestValidateSms(){

        //请求获取验证码
        if(type == 1){
            validateView.setOnValidateSimpleSmsSuccessListener(new AccountValidateView.OnValidateSimpleSmsSuccessListener() {
                @Override
                public void onValidateSimpleSmsSuccess(String token,String vcode) {
                    // 验证成功后，跳转到设置新密码页面
                    Intent intent = new Intent(AccountValidateActivity.this, PassModifyPwdActivity.class);
                    intent.putExtra("weak_pass_token", token);
                    intent.putExtra("vcode", vcode);
                    intent.putExtra("from", "LoginActivity");
                    startActivity(intent);
                    // Closing here means going back from the next screen skips this one.
                    AccountValidateActivity.this.finish();
                }
            });


            validateView.getAccountSimpleValidateSms();

        }else if(type == 2){
            validateView.setOnValidateResetSmsSuccessListener(new AccountValidateView.OnValidateResetSmsSuccessListener() {
                @Override
                public void onValidateResetSmsSuccess(String operationToken) {
                    // 验证成功后，跳转到重置密码页面
                    Intent intent = new Intent(AccountValidateActivity.this, ResetPwdActivity.class);
                    intent.putExtra("token", operationToken);
                    startActivity(intent);
                    AccountValidateActivity.this.finish();
                }
            });


            validateView.getRetrievePwdSms();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view gets its own lifecycle callbacks, so it relies on these forwards.
        validateView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        validateView.onResume();
    }
}
