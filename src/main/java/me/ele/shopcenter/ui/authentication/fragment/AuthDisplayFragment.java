/*
 * Shows the shop's authentication state and submitted details from the shop held in AppSession,
 * and routes its two action views to other fragments. fillForm first sets status icon and text
 * from the verify status, fills the retailer fields, shows or hides the owner identity block and
 * the rejection reason, then for status 20 picks the final status from the patch state. The bound
 * view fields must be set before fillForm runs, since it dereferences them. tvImproveClick and
 * tvAuthenticationBasicModifyClick both replace this fragment in the same container with the same
 * fragment args.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;

@ActivityLayout(layout = R.layout.fragment_auth_display)
public class AuthDisplayFragment extends BaseFragment {

    /**
     * No title text is supplied; isTitleBarVisible below reports the title bar as hidden.
     */
    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    /**
     * The start, stop and pause hooks are empty, so this page adds no work at those points.
     */
    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageStop() {
    }

    @Override
    public void onPagePause() {
    }

    /**
     * Set by AuthDisplayFragment$$ViewBinder; null before bind and after unbind.
     */
    @Bind(R.id.iv_status_tip)
    ImageView ivStatusTip;
    @Bind(R.id.tv_status_tip)
    TextView tvStatusTip;
    @Bind(R.id.tv_status_tip_reason)
    TextView tvStatusTipReason;
    @Bind(R.id.tv_improve)
    TextView tvImprove;
    @Bind(R.id.tv_retailer_info_modify)
    TextView tvRetailerInfoModify;
    @Bind(R.id.et_retailer_name)
    MaterialEditText etRetailerName;
    @Bind(R.id.tv_retailer_category_select)
    TextView tvCategorySelect;
    @Bind(R.id.et_retailer_phone)
    MaterialEditText etRetailerPhone;
    @Bind(R.id.tv_retailer_poi_address)
    TextView tvRetailerPoiAddress;
    @Bind(R.id.et_retailer_extra_address)
    MaterialEditText etRetailerExtraAddress;
    @Bind(R.id.tl_identity_root)
    RelativeLayout rlIdentityRoot;
    @Bind(R.id.et_owner_name)
    MaterialEditText etOwnerName;
    @Bind(R.id.et_owner_id)
    MaterialEditText etOwnerId;

    @Override
    public void fillForm() {
        // Reads the current shop once; a null shop leaves every view as the layout or an earlier
        // call left it.
        Shop shop = AppSession.getShop();

        if (shop != null) {
            // 10: verifying, 30: rejected
            switch (shop.getVerifyStatus()) {
                case 10:
                    ivStatusTip.setImageResource(R.drawable.img_authentication_verifying);
                    tvStatusTip.setText(R.string.shop_status_info_authenticating);
                    tvImprove.setVisibility(View.GONE);
                    tvRetailerInfoModify.setVisibility(View.GONE);
                    break;
                // A rejected basic verification offers a retry through tvImprove, whose click
                // handler checks for this same status.
                case 30:
                    ivStatusTip.setImageResource(R.drawable.img_authentication_verify_deny);
                    tvStatusTip.setText(R.string.shop_status_fail_authenticate);
                    tvImprove.setVisibility(View.VISIBLE);
                    tvImprove.setText(R.string.reverify);
                    tvRetailerInfoModify.setVisibility(View.GONE);
                    break;
            }

            etRetailerName.setText(shop.getRetailerName());
            tvCategorySelect.setText(shop.getRetailerCategoryName());
            if (!TextUtils.isEmpty(shop.getRetailerPhone())) {
                // Dashes become spaces and outer spaces are trimmed, e.g. "12-34-" gives "12 34";
                // testing emptiness first keeps replace off a null value.
                etRetailerPhone.setText(shop.getRetailerPhone().replace("-", " ").trim());
            } else {
                etRetailerPhone.setText("");
            }
            tvRetailerPoiAddress.setText(shop.getRetailerPoiAddress());
            etRetailerExtraAddress.setText(shop.getRetailerExtraAddress());

            // The plain isEmpty checks come first so trim only runs on non-null strings; the block
            // hides when either value is null, empty or only spaces, e.g. an owner name of " ".
            if (TextUtils.isEmpty(shop.getRetailerOwnerName())
                    || TextUtils.isEmpty(shop.getRetailerOwnerIdNum())
                    || TextUtils.isEmpty(shop.getRetailerOwnerName().trim())
                    || TextUtils.isEmpty(shop.getRetailerOwnerIdNum().trim())) {
                rlIdentityRoot.setVisibility(View.GONE);
            } else {
                etOwnerName.setText(shop.getRetailerOwnerName());
                etOwnerId.setText(PhoneUtils.mask(4, 4, shop.getRetailerOwnerIdNum()));
                rlIdentityRoot.setVisibility(View.VISIBLE);
            }

            // Null is tested before comparing with 3 so a missing patch status is never unboxed; a
            // patched shop shows no reason here unless its verify status is 30.
            if (shop.getVerifyStatus() == 30
                    || (!shop.isPatched() && shop.getPatchVerifyStatus() != null
                    && shop.getPatchVerifyStatus() == 3)) {
                String reason = null;
                // Basic rejection reasons win over the patch reason; the @@ separator becomes a
                // full-width comma, so "a@@b" shows as "a，b". If neither has text the reason line
                // is hidden.
                if (!TextUtils.isEmpty(shop.getVerifyRejectedReasons())) {
                    reason = shop.getVerifyRejectedReasons().replace("@@", "，");
                } else if (!TextUtils.isEmpty(shop.getPatchVerifyRejectedReason())) {
                    reason = shop.getPatchVerifyRejectedReason().replace("@@", "，");
                }
                if (TextUtils.isEmpty(reason)) {
                    tvStatusTipReason.setVisibility(View.GONE);
                } else {
                    tvStatusTipReason.setText(reason);
                    tvStatusTipReason.setVisibility(View.VISIBLE);
                }
            } else {
                tvStatusTipReason.setVisibility(View.GONE);
            }

            // 20: basic verification passed
            if (shop.getVerifyStatus() == 20) {
                // Runs last, so for status 20 it sets the final icon and text; a patched shop is
                // shown as authorized without changing tvImprove.
                if (shop.isPatched()) {
                    ivStatusTip.setImageResource(R.drawable.img_authentication_authorized);
                    tvStatusTip.setText(R.string.shop_status_success);
                } else {
                    // A null patch status, or a value outside 0 to 3, leaves icon and text
                    // unchanged for status 20.
                    if (shop.getPatchVerifyStatus() != null) {
                        switch (shop.getPatchVerifyStatus()) {
                            // Status 0 asks for completion and 3 for a redo, both through
                            // tvImprove; 1 and 2 hide it.
                            case 0:
                                ivStatusTip.setImageResource(R.drawable.img_authentication_verify_deny);
                                tvStatusTip.setText(R.string.shop_status_info_imperferct);
                                tvImprove.setVisibility(View.VISIBLE);
                                tvImprove.setText(R.string.go_improve);
                                break;
                            case 1:
                                ivStatusTip.setImageResource(R.drawable.img_authentication_authorizing);
                                tvStatusTip.setText(R.string.shop_status_info_verifying);
                                tvImprove.setVisibility(View.GONE);
                                break;
                            case 2:
                                ivStatusTip.setImageResource(R.drawable.img_authentication_authorized);
                                tvStatusTip.setText(R.string.shop_status_success);
                                tvImprove.setVisibility(View.GONE);
                                break;
                            case 3:
                                ivStatusTip.setImageResource(R.drawable.img_authentication_auth_deny);
                                tvStatusTip.setText(R.string.shop_status_fail_verify);
                                tvImprove.setVisibility(View.VISIBLE);
                                tvImprove.setText(R.string.reimprove);
                                break;
                        }
                    }

                }
            }
        }
    }

    @OnClick(R.id.tv_improve)
    void tvImproveClick() {
        // Only a shop with status 30 clears the saved authentication by passing null and restarts
        // at AuthBasicFragment; a null shop or any other status opens AuthImproveCerFragment.
        Shop shop = AppSession.getShop();

        if (shop != null
                && shop.getVerifyStatus() == 30) {
            AppSession.saveAuthentication(null);
            switchFragment(getActivity().getSupportFragmentManager(),
                    AuthBasicFragment.class, getContainerId(), getFragmentArgs(), false);
        } else {
            switchFragment(getActivity().getSupportFragmentManager(),
                    AuthImproveCerFragment.class, getContainerId(), getFragmentArgs(), false);
        }
    }

    @OnClick(R.id.tv_retailer_info_modify)
    void tvAuthenticationBasicModifyClick() {
        // modify authentication basic info.
        if (getActivity() != null) {
            // Nothing happens without an activity; otherwise bdRelated selects which page and
            // event id pair the tracker sends before navigating.
            if (bdRelated) {
                new EventTracker(getActivity()).setPageId("535").setEventId("3030").send();
            } else {
                new EventTracker(getActivity()).setPageId("476").setEventId("2610").send();
            }

            // Passes true as the last switchFragment argument, where tvImproveClick passes false.
            switchFragment(getActivity().getSupportFragmentManager(),
                    AuthModifyFragment.class, getContainerId(), getFragmentArgs(), true);
        }
    }

}
