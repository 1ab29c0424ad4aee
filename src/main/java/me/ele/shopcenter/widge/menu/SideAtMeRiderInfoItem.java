/*
 * Header for a side menu that shows the user's avatar, name, level, certification, black list and
 * a nested balance section. initViews inflates the layout and caches every child view once;
 * bindUser fills the name and avatar from a LoginConfigModel and AccountManager, while most other
 * views are handed out through getters for callers to fill. The balance section is itself a
 * SideAtMeBalanceInfoItem from the same layout, reached through getBalanceView.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import com.baidu.waimai.rider.base.model.LoginConfigModel;

public class SideAtMeRiderInfoItem extends LinearLayout {
    private ImageView headView;
    private TextView realNameView;
    private TextView phoneView;
    private TextView levelView;
    private TextView levelHintView;
    private ImageView levelIconView;
    private LinearLayout loginSection;

    private RelativeLayout headerLayout;//头部顶层布局
    private TextView certView;//状态展示
    private RelativeLayout levelLayout;//头部数据布局（等级）
    private RelativeLayout certLayout;

    private SideAtMeBalanceInfoItem balanceView;

    private TextView blackListView;

    public SideAtMeRiderInfoItem(Context context) {
        this(context, null);
    }

    public SideAtMeRiderInfoItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideAtMeRiderInfoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // All lookups depend on the ids in this layout; a cast fails at runtime if a view's type
        // in the layout changes.
        inflate(context, R.layout.layout_at_me_header_rider_info, this);
        headView = (ImageView) findViewById(R.id.iv_user_head);
        realNameView = (TextView) findViewById(R.id.tv_user_real_name);
        phoneView = (TextView) findViewById(R.id.tv_user_phone);
        loginSection = (LinearLayout) findViewById(R.id.ll_msg_center_login_section);

        // The layout must declare this id as a SideAtMeBalanceInfoItem, or the cast fails.
        balanceView = (SideAtMeBalanceInfoItem) findViewById(R.id.ll_balance);

        levelLayout = (RelativeLayout) findViewById(R.id.rl_user_level);
        certLayout = (RelativeLayout) findViewById(R.id.rl_user_cert);

        levelView = (TextView) findViewById(R.id.tv_user_level);
        certView = (TextView) findViewById(R.id.tv_cert);
        levelIconView = (ImageView) findViewById(R.id.iv_user_level);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header_top);
        blackListView = (TextView) findViewById(R.id.tv_balck_list);
        levelHintView = (TextView) findViewById(R.id.tv_level_hint);
    }

    public void setOnMsgCenterClickListener(OnClickListener listener) {
    }

    public SideAtMeBalanceInfoItem getBalanceView() {
        return balanceView;
    }

    public void addLoginView(View view) {
        // Appends the view at the end of the login section, after any views already added.
        loginSection.addView(view);
    }

    public void bindUser(LoginConfigModel userConfig) {
        // A null model leaves every view as it was, the avatar included.
        if (null == userConfig) {
            return;
        }
        // With neither retailer name nor phone, the name view shows the 登录/注册 text; otherwise it
        // shows the retailer name, or is hidden when only the phone is set.
        if (TextUtils.isEmpty(userConfig.getRetailer_name()) && TextUtils.isEmpty(userConfig.getPhone())) {
            realNameView.setText("登录/注册");
        } else {
            if (!TextUtils.isEmpty(userConfig.getRetailer_name())) {
                realNameView.setText(userConfig.getRetailer_name());
                realNameView.setVisibility(VISIBLE);
            } else {
                realNameView.setVisibility(GONE);
            }
        }

        // The avatar comes from AccountManager rather than the model; when it is empty the logout
        // drawable is set instead, so an earlier picture does not remain.
        if (!Util.isEmpty(AccountManager.getInstance().getAvatarUrl())) {
            ImageLoader.getInstance().displayImage(AccountManager.getInstance().getAvatarUrl(), headView);
        } else {
            headView.setImageResource(R.drawable.icon_my_logout);
        }
    }

    public TextView getUserLevelView() {
        return levelView;
    }

    public TextView getTvLevelHint() {
        return levelHintView;
    }

    public ImageView getUserIvLevelView() {
        return levelIconView;
    }

    public RelativeLayout getHeaderTop() {
        return headerLayout;
    }

    public TextView getTvUserPhone() {
        return phoneView;
    }

    public TextView getTvUserCert() {
        return certView;
    }

    public RelativeLayout getRlUserLevel() {
        return levelLayout;
    }

    public RelativeLayout getRlUserCert() {
        return certLayout;
    }

    public void showDot() {
    }

    public void hideDot() {
    }

    /**
     * Separate from the balance section's own setBlackList; this one toggles only the
     * tv_balck_list view in this layout.
     */
    public void setBlackList(boolean isVisibility, String blackList) {
        if (isVisibility) {
            blackListView.setVisibility(VISIBLE);
            blackListView.setText(blackList);
        } else {
            blackListView.setVisibility(GONE);
        }
    }
}
