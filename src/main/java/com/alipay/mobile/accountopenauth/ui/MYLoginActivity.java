/*
 * Shows a login-confirmation screen whose texts, avatar and auth values come from the launching
 * intent's extras. The confirm button runs a blocking auth RPC on a new thread. Confirm, close and
 * back each report an outcome to the callback held by the MYLoginDataManager singleton. onCreate
 * must bind the views before it reads the extras, because reading the extras writes into those
 * views.
 */
package com.alipay.mobile.accountopenauth.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.android.phone.inside.common.image.ImageLoader;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.mobile.accountopenauth.api.rpc.model.res.TinyAppAuthExecuteResult;
import com.alipay.mobile.accountopenauth.biz.MYLoginDataManager;
import com.alipay.mobile.accountopenauth.biz.insideplugin.service.MYLoginService;
import com.alipay.mobile.accountopenauth.common.OAuthTraceLogger;
import com.alipay.mobile.accountopenauth.ui.Base.BaseActivity;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public class MYLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MYLoginActivity";
    private static final String AUTH_CODE = "authCode";

    /**
     * These are bound by initView and must be bound before initParam sets their text, or the
     * setText calls would hit null fields.
     */
    private TextView mTVBindTips, mTVNickName, mTVAppName;
    private ImageView mImgAvatar;
    private TextView mLoginBtn, mBtnTips;
    private View mCloseView;

    /**
     * These are copied from the extras by initParam and sent by doMYLogin. They stay null when the
     * intent carries no extras.
     */
    private String mProductId;
    private String mAppId;
    private String mAccessToken;
    private String mSessionType;
    private String mUid;
    /**
     * The context token goes to the RPC as its own first argument, not inside the buildParams
     * bundle.
     */
    private String mContextToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_login_auth);
        // This order is required: initParam writes into the views that initView looks up.
        initView();
        initParam();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A cancel is reported first, then the default back handling still runs and produces the
        // return value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAuth();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelAuth() {
        // The callback is fetched fresh from the singleton. When it is null, the cancel is simply
        // not reported.
        MYLoginService.ITinyAppOauthCallBack oauthCallBack = MYLoginDataManager.getInstance().getTinyAppOauthCallBack();
        if (oauthCallBack != null) {
            oauthCallBack.onCancel();
        }
    }

    /**
     * The bundle keys reuse the names initParam read from the extras, so each value passes through
     * unchanged.
     */
    private Bundle buildParams() {
        Bundle bundle = new Bundle();
        bundle.putString("appId", mAppId);
        bundle.putString("productId", mProductId);
        bundle.putString("accessToken", mAccessToken);
        bundle.putString("SESSION_TYPE", mSessionType);
        bundle.putString("uid", mUid);
        return bundle;
    }


    /**
     * This runs on the worker thread started in onClick. Only a non-null result whose errorCode
     * equals "SUCCESS" counts as success; a null result or any other code goes to onFailed. The
     * screen finishes in every case.
     */
    final void doMYLogin() {
        TinyAppAuthExecuteResult executeResult = MYLoginDataManager.getInstance().doTinyAppAuthRpc(mContextToken, buildParams(), "TINY_APP_IN_THIRD_PARTY_APP_USER_CONFIRM");
        MYLoginService.ITinyAppOauthCallBack oauthCallBack = MYLoginDataManager.getInstance().getTinyAppOauthCallBack();
        if (executeResult != null && "SUCCESS".equals(executeResult.errorCode)) {
            Bundle params = new Bundle();
            // The auth code is returned to the caller under the key "authCode".
            params.putString(AUTH_CODE, executeResult.authCode);
            if (oauthCallBack != null) {
                oauthCallBack.onComplete(params);
            }
        } else {
            if (oauthCallBack != null) {
                oauthCallBack.onFailed();
            }
        }
        finish();
    }


    /**
     * With no extras this returns early, leaving the layout's texts and all auth fields null, so a
     * later confirm sends nulls.
     */
    private void initParam() {
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }

        // log only the keys, the values carry tokens
        LoggerFactory.f().b(TAG, "init param" + extras.keySet());

        String bindTips = extras.getString("LOGIN_BINDING_TIPS");
        extras.getString("LOGIN_BTN_TIPS");
        String nickName = extras.getString("MY_PASS_LOGIN_NICK_NAME");
        String appName = extras.getString("LOGIN_APP_NAME_TIPS");
        String avatarUrl = extras.getString("MY_PASS_LOGIN_AVATAR");

        // bind tips
        mTVBindTips.setText(bindTips);
        // nick name
        mTVNickName.setText(nickName);
        // app name
        mTVAppName.setText(appName);
        //  avatar img
        loadImage(avatarUrl, mImgAvatar);

        mAppId = extras.getString("appId");
        mProductId = extras.getString("productId");
        mAccessToken = extras.getString("accessToken");
        mContextToken = extras.getString("MY_PASS_LOGIN_CONTEXT_TOKEN");
        mSessionType = extras.getString("SESSION_TYPE");
        mUid = extras.getString("uid");
    }

    private void initView() {
        mTVBindTips = (TextView) findViewById(ViewIds.app_info);
        mTVNickName = (TextView) findViewById(ViewIds.nick_name);
        mTVAppName = (TextView) findViewById(ViewIds.app_name);
        mImgAvatar = (ImageView) findViewById(ViewIds.img_avatar);
        mLoginBtn = (TextView) findViewById(ViewIds.btn_login);
        mCloseView = findViewById(ViewIds.auth_close);

        mCloseView.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
    }

    /**
     * Any Throwable raised here is logged as a warning and swallowed, so a failed avatar load
     * never stops initParam from filling the remaining fields.
     */
    private void loadImage(final String url, final ImageView imageView) {

        try {
            ImageLoader.ClipsInfo clipsInfo = new ImageLoader.ClipsInfo();

            ImageLoader.a(imageView, url, false, clipsInfo, null);


        } catch (Throwable exp) {

            OAuthTraceLogger.w(TAG, "loadImage error", exp);

        }


    }

    @Override
    public void onClick(View v) {
        // Close reports a cancel and ends the screen at once. The login branch instead hands off
        // to a background thread.
        if (v.getId() == ViewIds.auth_close) {
            cancelAuth();
            finish();
        } else if (v.getId() == ViewIds.btn_login) {
            // The first tap disables the button and starts a thread for the blocking login call.
            v.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doMYLogin();
                }
            }).start();
        }
    }
}
