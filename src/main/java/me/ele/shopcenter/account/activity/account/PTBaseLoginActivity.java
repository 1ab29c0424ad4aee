/*
 * Base login screen that builds its content from a shared layout plus an optional subclass layout,
 * and completes login once a subclass reports a result. handleLoginResult stores the refresh token
 * and notifies the account service. It then asks the server whether a password must be set: if one
 * must, it opens the password-setting screen. Otherwise, or when that check fails, it fetches user
 * info and finishes the activity once the fetch succeeds. Subclasses show or hide the "more login
 * types" view, whose click opens a dialog built from getMoreTypeIndex and getMoreTypeTitle.
 */
package me.ele.shopcenter.account.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.activity.PTBaseAccountActivity;
import me.ele.shopcenter.account.dialog.MoreTypeDialog;
import me.ele.shopcenter.account.model.response.PTNeedPasswordModel;
import me.ele.shopcenter.account.net.AccountApi;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.cache.CacheManager;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.toast.ToastUtils;

public abstract class PTBaseLoginActivity extends PTBaseAccountActivity {

    @BindView(R.layout.ac_activity_base_login)
    TextView loginTypeMore;

    /**
     * Holder inside the shared layout that receives the subclass layout; set in createContentView.
     */
    private ViewGroup contentContainer2;

    @Override
    protected int statusBarStyle() {
        return 0;
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout.
     */
    protected void setLoginTypeMoreVisible(boolean visible) {
        if (visible) {
            loginTypeMore.setVisibility(View.VISIBLE);
        } else {
            loginTypeMore.setVisibility(View.GONE);
        }

    }

    /**
     * 登录后获取用户信息
     */
    public void loadUserInfoAndFinish() {
        // On failure the activity stays open and only a toast is shown; it finishes only when user
        // info loads successfully.
        AccountApi.getUserInfo(new ResponseCallback<UserInfoModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(UserInfoModel data) {
                super.onSuccess(data);
                PTBaseLoginActivity.this.finish();
            }
        });
    }

    /**
     * Layout added under the shared content; returning 0 or less adds nothing.
     */
    protected abstract int getExtraLayoutRes();

    /**
     * 处理登录结果
     */
    public void handleLoginResult(PTLoginResultModel loginResult) {
        // The refresh token is saved only when the result is non-null and has a non-empty token,
        // yet onLoginSuccess runs even for a null result.
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getToken())) {
            CacheManager.getInstance().setRefreshToken(loginResult.getRefreshToken());
        }
        ModuleManager.getAccountService().onLoginSuccess();
        AccountApi.checkNeedPassword(new ResponseCallback<PTNeedPasswordModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                // A failed check is treated like "no password needed", so login still completes
                // through the user-info fetch.
                loadUserInfoAndFinish();
            }

            @Override
            public void onSuccess(PTNeedPasswordModel data) {
                super.onSuccess(data);
                if (data != null && data.isNeedSetPassword()) {
                    // This activity is not finished on this path.
                    PTSettingPasswordActivity.start(PTBaseLoginActivity.this);
                } else {
                    loadUserInfoAndFinish();
                }
            }
        });
    }

    @OnClick(2131427358)
    protected void loginMoreType() {
        // The dialog object is not kept; the index and title come from the overridable getters,
        // which default to 0 and an empty string.
        new MoreTypeDialog(this, getMoreTypeIndex(), getMoreTypeTitle());
    }

    protected String getMoreTypeTitle() {
        return "";
    }

    protected int getMoreTypeIndex() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createContentView() {
        View contentView = View.inflate(this, AccountResIds.AccountLayoutIds.base_login_content, null);
        contentContainer2 = contentView.findViewById(AccountResIds.AccountViewIds.login_content_container);
        // getExtraLayoutRes is called twice, so it must return the same value each time; for
        // example a subclass returning 0 gets only the shared layout.
        if (getExtraLayoutRes() > 0) {
            View extraLayout = View.inflate(this, getExtraLayoutRes(), null);
            // The extra layout fills the holder's width and takes its own height.
            contentContainer2.addView(extraLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return contentView;
    }
}
