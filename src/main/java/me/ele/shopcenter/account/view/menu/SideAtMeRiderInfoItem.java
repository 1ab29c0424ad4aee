/*
 * A side-menu header showing the shop name, the account phone and a level badge. Construction
 * inflates the layout, caches the views, and makes the info area open the personal-info page.
 * refreshInfo reads login state from AccountCache: when logged in, it shows the name and phone,
 * picks a level click handler by merchant status and shows the level tip; when logged out, it
 * hides the tip and shows login hint texts. setLevel styles the level block from the matching
 * AccountLevelEnum constant.
 */
package me.ele.shopcenter.account.view.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.R;
import me.ele.shopcenter.account.cache.AccountCache;
import me.ele.shopcenter.account.model.AccountLevelEnum;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.base.ViewUtils;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.dialog.DialogUtils;
import me.ele.shopcenter.base.utils.track.TrackUtils;

/**
 * 骑士名字、骑士等级
 */

public class SideAtMeRiderInfoItem extends LinearLayout {

    private TextView nameView;
    private TextView descView;

    private RelativeLayout infoLayout;

    private LinearLayout levelTipLayout;
    private RelativeLayout levelLayout;
    private TextView levelDesView;
    private TextView nextLevelView;
    private TextView rightTagView;

    public SideAtMeRiderInfoItem(Context context) {
        this(context, null);
    }

    public SideAtMeRiderInfoItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideAtMeRiderInfoItem(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Every field is assigned in initView, so it must run before any setter or refreshInfo is
        // called.
        initView(context);
    }

    private void setLevelTipVisible(boolean visible) {
        if (visible) {
            levelTipLayout.setVisibility(VISIBLE);
        } else {
            levelTipLayout.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.side_at_me_rider_info_item, this);

        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap records a tracking event with a page name and an event name, then opens
                // personal info through the account service.
                TrackUtils.trackEvent("pg_personalcenter", "personal_info_ck");

                ModuleManager.getAccountService().openPersonalInfo();
            }
        });

        levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        levelTipLayout = (LinearLayout) findViewById(R.id.level_tip_layout);
        levelDesView = (TextView) findViewById(R.id.level_des);
        nextLevelView = (TextView) findViewById(R.id.next_level);
        rightTagView = (TextView) findViewById(R.id.right_tag);

    }

    public void setLevel(int level, String nextLevelText) {
        // Level 0 only hides the tip and leaves earlier styling in place. A later refreshInfo
        // while logged in shows the tip again, so setLevel(0) keeps it hidden only if it is called
        // after that refresh.
        if (level == 0) {
            setLevelTipVisible(false);
            return;
        }
        // All styling below comes from this one constant: the block background, the description
        // text and colour, the next-level text colour, and the right tag's background, text colour
        // and right-side drawable.
        AccountLevelEnum levelEnum = AccountLevelEnum.getByValue(level);
        levelLayout.setBackgroundResource(levelEnum.getBackgroundRes());
        levelDesView.setText(levelEnum.getDes());
        levelDesView.setTextColor(ResourceUtils.getColor(levelEnum.getLevelDesColor()));

        nextLevelView.setTextColor(ResourceUtils.getColor(levelEnum.getNextLevelColor()));
        nextLevelView.setText(nextLevelText);

        rightTagView.setBackgroundResource(levelEnum.getRightColorResource());
        rightTagView.setTextColor(ResourceUtils.getColor(levelEnum.getRightColor()));
        ViewUtils.setTextRightDrawableRes(rightTagView, levelEnum.getRightNextResource());
    }

    public void refreshInfo() {

        if (AccountCache.getInstance().isLoggedIn()) {
            // Without a shop name the text is cleared but the visibility is left as it was; only
            // the named and logged-out branches force the name view visible.
            if (AccountCache.getInstance().hasShopName()) {
                nameView.setText(AccountCache.getInstance().getShopName());
                nameView.setVisibility(VISIBLE);
            } else {
                nameView.setText("");
            }

            descView.setText(AccountCache.getInstance().getAccountPhone());

            // The merchant status key picks the level handler. A matching status opens the level
            // web page. Otherwise a tap shows the auth dialog when the account is not bound, or
            // opens merchant binding when it is. The status choice is fixed at the last refresh,
            // while isBound is read at tap time.
            if (MerchantStatus.isRightStatus(AccountCache.getInstance().getMerchantStatus().getKey())) {
                levelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击等级进入等级页面
                        TrackUtils.trackEvent("pg_personalcenter", "personal_level_ck");

                        ModuleManager.getWebService().openLevelPage();
                    }
                });
            } else {
                levelLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AccountCache.getInstance().isBound()) {
                            DialogUtils.showNeedAuthDialog(SideAtMeRiderInfoItem.this.getContext());
                        } else {
                            ModuleManager.getAccountService().openMerchantBind();
                        }
                    }
                });
            }

            setLevelTipVisible(true);
        } else {
            setLevelTipVisible(false);

            nameView.setVisibility(VISIBLE);
            // Both logged-out texts come from string resources, replacing any shop name and phone
            // shown before.
            nameView.setText(getResources().getString(R.string.login_hint));
            descView.setText(getResources().getString(R.string.login_desc));
        }
    }
}
