/*
 * Shows a paged guide of images. It uses the first-run set when the guide has never been seen and
 * the update set otherwise, and each image becomes a GuideFragment page. When the page changes,
 * either the bottom area or the enter button is shown, depending on whether the new page is marked
 * as a business-user page. Pressing that button records the guide as shown, updates the session
 * and closes the activity.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import github.paolorotolo.appintro.a_2;

import storage.UserPreferences;

import guide.ui.GuideFragment;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.ResourceUtils;

import session.UserSession;

import app.account.StatusBarDarkMode;
import app.account.StatusBarUtils;

/**
 * @Description: 引导页
 */
public class GuideActivity extends a_2 {

    private View bottomView;
    private View enterBusinessButton;

    /**
     * Used when the guide has never been seen; the update set below is used otherwise.
     */
    private int[] guideImages = new int[]{
            DrawableIds.guide1,
            DrawableIds.guide2,
            DrawableIds.guide3,
            DrawableIds.guide4
    };
    private int[] updateGuideImages = new int[]{
            DrawableIds.update_guide1,
            DrawableIds.update_guide2,
            DrawableIds.update_guide3,
            DrawableIds.update_guide4
    };

    /**
     * Must run before any page change, because d1 reads both views found here.
     */
    private void initView() {
        bottomView = findViewById(ViewIds.bottom);
        enterBusinessButton = findViewById(ViewIds.guid_enter_bussiness_user_btn);
        enterBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterApp();
            }
        });
    }

    @Override
    public void d1(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.d1(oldFragment, newFragment);
        // The cast assumes every added page is a GuideFragment; a null new fragment falls to the
        // else branch, which shows the bottom area.
        GuideFragment guideFragment = (GuideFragment) newFragment;
        if (guideFragment != null && guideFragment.isBusinessUser()) {
            bottomView.setVisibility(View.GONE);
            enterBusinessButton.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            enterBusinessButton.setVisibility(View.GONE);
        }
    }

    public void enterApp() {
        UserPreferences.getInstance().markGuideShown();
        // A logged-out user gets an empty token, and a logged-in one is marked active, before the
        // activity finishes.
        if (!UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().setToken("");
        } else {
            UserSession.getState().setActive(true);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.applyDrawSystemBarFlag(this);

        super.onCreate(savedInstanceState);

        StatusBarDarkMode.setStatusBarDarkMode(this, true);

        // Views are looked up before pages are added, so the page-change override can use them.
        initView();
        g1(ResourceUtils.getColor(ColorIds.black_99),
                ResourceUtils.getColor(ColorIds.black_c9));
        if (UserPreferences.getInstance().isGuideUnseen()) {
            if (guideImages != null && guideImages.length > 0) {
                // Each image becomes a page with its index, and only the last page passes true as
                // its final argument. With four images, indices 0 to 2 pass false and index 3
                // passes true.
                for (int i = 0; i < guideImages.length; i++) {
                    if (i == guideImages.length - 1) {
                        GuideFragment guideFragment = GuideFragment.newInstance(guideImages[i], i, false, true);
                        R0(guideFragment);
                    } else {
                        R0(GuideFragment.newInstance(guideImages[i], i, false, false));
                    }
                }
            }
        } else {
            if (updateGuideImages != null && updateGuideImages.length > 0) {
                for (int i = 0; i < updateGuideImages.length; i++) {
                    if (i == updateGuideImages.length - 1) {
                        GuideFragment guideFragment = GuideFragment.newInstance(updateGuideImages[i], i, false, true);
                        R0(guideFragment);
                    } else {
                        R0(GuideFragment.newInstance(updateGuideImages[i], i, false, false));
                    }
                }
            }
        }
        S = false;
        i1(false);
        k1(true);
        l1(30);
        m1();
    }

    @Override
    protected int G0() {
        return 0;
    }

    @Override
    public void b1(Fragment fragment) {
        super.b1(fragment);
    }
}
