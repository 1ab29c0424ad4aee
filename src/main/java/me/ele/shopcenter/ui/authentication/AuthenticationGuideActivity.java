/*
 * Shows a fixed "merchant not authenticated" status screen and sends the merchant on to the
 * authentication form. initViews runs after super.onCreate and dereferences the bound view fields
 * straight away, so those fields must already be set when super.onCreate returns. A tap on the
 * submit button opens the form and closes this screen.
 */
package me.ele.shopcenter.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;

/**
 * 去认证的界面
 */

@ActivityLayout(layout = R.layout.activity_authentication_guide)
public class AuthenticationGuideActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.iv_status_bg)
    ImageView ivStatusBg;
    @Bind(R.id.tv_status_title)
    TextView tvStatusTitle;
    @Bind(R.id.tv_status_content)
    TextView tvStatusContent;

    private void initViews() {
        // The optional title extra replaces the screen title only when it is non-empty. A missing
        // or empty extra keeps the default title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the authentication form with request code 10, then finishes this guide
                // screen at once, so pressing back from the form does not return here.
                startActivityForResult(new Intent(AuthenticationGuideActivity.this, CreateAuthenticationActivity.class), 10);
                finish();
            }
        });
        // The status image and texts are set in code rather than taken from the layout, and always
        // show the unauthorised state.
        ivStatusBg.setImageResource(R.drawable.status_unauthorized_bg);
        tvStatusTitle.setText("商户信息未认证");
        tvStatusContent.setText("商户认证通过后才能体验该功能噢，赶快去认证吧～");
        submit.setText("商户认证");
    }
}
