/*
 * Lets a merchant choose between a standard and a customized service mode for one major org of a
 * delivery product. start passes the product, the org and any earlier choice as extras.
 * parseIntent reads them, then updateChangeRestrictions may lock both options, selectCurrentOption
 * ticks the earlier or current choice, and showBdOptions reveals the customized row when the
 * session allows it. A tap records the choice in checkedMajorOrg and asks for confirmation. On
 * confirm the change is either submitted through AccountApi at once or handed back to the calling
 * activity as a result.
 */
package me.ele.shopcenter.ui.userCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.event.DeliveryServiceChangedEvent;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.MajorOrg;
import me.ele.shopcenter.model.MajorOrgChecked;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(layout = R.layout.activity_service_mode)
public class ServiceModeActivity extends BaseActivity {
    /**
     * Extra keys shared by start, parseIntent and onConfirmChange; the checked-choice key is
     * written as a literal in those three places instead.
     */
    private static final String productExtraKey = "KEY_PRODUCT";
    private static final String majorOrgExtraKey = "KEY_MAJOR_ORG";
    @Bind(R.id.ll_top_container)
    LinearLayout llTopContainer;
    @Bind(R.id.tv_top_tip)
    TextView tvTopTip;
    @Bind(R.id.tv_standard)
    TextView tvStandard;
    @Bind(R.id.ll_line)
    LinearLayout llLine;
    @Bind(R.id.tv_customized)
    TextView tvCustomized;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    /**
     * product and majorOrg are required; parseIntent finishes the activity if either is absent.
     */
    DeliveryProduct product;
    MajorOrg majorOrg;
    /**
     * Holds the pending choice: the org id plus 0 for standard or 1 for customized. It comes from
     * the intent or is created on the first tap.
     */
    MajorOrgChecked checkedMajorOrg;
    /**
     * currentOrg and applyingOrg come from the product's org info and stay null when that info is
     * missing.
     */
    MajorOrg currentOrg;
    private MajorOrg applyingOrg;
    private ConfirmDialog changeDialog;
    private Subscription changeSubscription;
    /**
     * Starts true and is cleared by updateChangeRestrictions; after that it only decides whether
     * the unselected option is greyed out.
     */
    private boolean canSwitch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    private void parseIntent() {
        setTitle(R.string.service_mode);
        // Both extras are required; with either missing the screen closes without reading anything
        // else.
        if (getIntent() == null || !getIntent().hasExtra(productExtraKey)
                || !getIntent().hasExtra(majorOrgExtraKey)) {
            finish();
            return;
        }
        product = getIntent().getParcelableExtra(productExtraKey);
        majorOrg = getIntent().getParcelableExtra(majorOrgExtraKey);
        // An extra can be present yet hold null, so the parsed values are checked again.
        if (product == null || majorOrg == null) {
            finish();
            return;
        }

        if (product.getOrgInfo() != null) {
            currentOrg = product.getOrgInfo().getCurrentRetailerOrg();
            applyingOrg = product.getOrgInfo().getApplyingRetailerOrg();
        }

        // The earlier choice is optional; without it selectCurrentOption falls back to the org the
        // product already uses or is applying for.
        if (getIntent().hasExtra("KEY_MAJOR_ORG_CHECKED")) {
            checkedMajorOrg = getIntent().getParcelableExtra("KEY_MAJOR_ORG_CHECKED");
        }

        // The three steps write to bound views. Restrictions run first so that canSwitch is final
        // before the mark methods read it to grey the other option.
        updateChangeRestrictions();
        selectCurrentOption();
        showBdOptions();
    }

    private void updateChangeRestrictions() {
        // Java binds && tighter than ||, so this reads "waiting to take effect, or active with an
        // application pending". For example, an active product with applyingOrg null does not
        // match here.
        if (DeliveryProduct.isWaitEffectProduct(product)
                || DeliveryProduct.isActiveProduct(product) && applyingOrg != null) {
            llTopContainer.setVisibility(View.VISIBLE);
            tvTopTip.setText(getString(R.string.delivery_service_cannot_change));
            canSwitch = false;
            tvStandard.setClickable(false);
            tvCustomized.setClickable(false);
        }
        if (DeliveryProduct.isWaitInactiveProduct(product)) {
            llTopContainer.setVisibility(View.VISIBLE);
            tvTopTip.setText(getString(R.string.delivery_service_cannot_change_inactive));
            canSwitch = false;
            tvStandard.setClickable(false);
            tvCustomized.setClickable(false);
        }
        // An effective current org with a BD relation locks the mode unless isOpenAfterDefaultDay
        // is true. The three checks are separate ifs, so a later match overwrites the tip text of
        // an earlier one.
        if (DeliveryProduct.isActiveProduct(product) && currentOrg != null
                && currentOrg.isEffective() && MajorOrg.hasBdRelation(currentOrg)) {
            if (!currentOrg.isOpenAfterDefaultDay()) {

                llTopContainer.setVisibility(View.VISIBLE);
                tvTopTip.setText(getString(R.string.service_mode_cannot_change));
                canSwitch = false;
                tvStandard.setClickable(false);
                tvCustomized.setClickable(false);
            }
        }
    }

    private void selectCurrentOption() {

        if (checkedMajorOrg != null) {
            // A saved choice is shown only if it was made for this same org id; a choice for
            // another org leaves both options unticked.
            if (checkedMajorOrg.getOrgIdChecked() == majorOrg.getOpsOrgId()) {
                markCheckedOption(checkedMajorOrg);
            }
        } else {
            // Without a saved choice, an option is ticked only when this org matches the current
            // or the applying org.
            if (MajorOrg.isSameMajorOrg(majorOrg, currentOrg)
                    || MajorOrg.isSameMajorOrg(majorOrg, applyingOrg)) {
                // 说明之前有数据加载，即认为是选中过的结果
                markCurrentOption(majorOrg);
            }
        }
    }


    private void showBdOptions() {
        // When customized mode is not enabled, the customized row, its divider and its hint keep
        // whatever visibility the layout gives them.
        if (!AppSession.isCustomizedModeEnabled()) {
            return;
        }
        llLine.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
    }

    /**
     * 对已缓存数据进行渲染
     */
    private void markCheckedOption(MajorOrgChecked majorOrgChecked) {
        // getIsBD 1 ticks the customized option and 0 ticks the standard one; any other value
        // marks nothing. The ticked option is made unclickable so it cannot be picked again, and
        // when switching is locked the other option is greyed.
        if (majorOrgChecked.getIsBD() == 1) {
            tvCustomized.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choice, 0);
            tvCustomized.setClickable(false);
            if (!canSwitch) {
                tvStandard.setTextColor(ContextCompat.getColor(this, R.color.grey_unchecked));
            }
        } else if (majorOrgChecked.getIsBD() == 0) {
            tvStandard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choice, 0);
            tvStandard.setClickable(false);
            if (!canSwitch) {
                tvCustomized.setTextColor(ContextCompat.getColor(this, R.color.grey_unchecked));
            }
        }
    }

    private void markCurrentOption(MajorOrg majorOrg) {
        // Here the choice is taken from the org itself: a BD relation means customized, anything
        // else means standard.
        if (MajorOrg.hasBdRelation(majorOrg)) {
            tvCustomized.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choice, 0);
            tvCustomized.setClickable(false);
            if (!canSwitch) {
                tvStandard.setTextColor(ContextCompat.getColor(this, R.color.grey_unchecked));
            }
        } else {
            tvStandard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choice, 0);
            tvStandard.setClickable(false);
            if (!canSwitch) {
                tvCustomized.setTextColor(ContextCompat.getColor(this, R.color.grey_unchecked));
            }
        }
    }

    @OnClick(R.id.tv_standard)
    public void onClickStandard() {
        // The dialog text depends only on whether the product is active on an effective current
        // org with this same org id, that is, whether the major org stays the same. Both paths
        // record bdType 0.
        if (DeliveryProduct.isActiveProduct(product) && currentOrg != null
                && currentOrg.isEffective() && currentOrg.getOpsOrgId() == majorOrg.getOpsOrgId()) {
            showChangeDialog(0, String.format(
                    getString(R.string.dialog_standard_service_mode_major_no_changed), majorOrg.getOrgNickname()));
        } else {
            showChangeDialog(0, String.format(
                    getString(R.string.dialog_standard_service_mode_major_changed), majorOrg.getOrgNickname()));
        }
    }


    @OnClick(R.id.tv_customized)
    public void onClickCustomized() {
        // Same test as onClickStandard, but both paths record bdType 1.
        if (DeliveryProduct.isActiveProduct(product) && currentOrg != null
                && currentOrg.isEffective() && currentOrg.getOpsOrgId() == majorOrg.getOpsOrgId()) {
            showChangeDialog(1, String.format(
                    getString(R.string.dialog_customized_service_mode_major_no_changed), majorOrg.getOrgNickname()));
        } else {
            showChangeDialog(1, String.format(
                    getString(R.string.dialog_customized_service_mode_major_changed), majorOrg.getOrgNickname()));
        }
    }

    /**
     * 记录所选服务模式并弹出确认框
     *
     * @param bdType 0--标准、1--定制
     * @param text 确认框文案
     */
    private void showChangeDialog(int bdType, String text) {

        // An earlier dialog is dismissed so only one shows and changeDialog refers to it.
        if (changeDialog != null) {
            changeDialog.dismiss();
        }

        if (checkedMajorOrg == null) {
            checkedMajorOrg = new MajorOrgChecked();
        }
        // The choice is written before the user confirms, so it stays recorded in this screen even
        // if the user backs out with the reconsider button.
        checkedMajorOrg.setOrgIdChecked(majorOrg.getOpsOrgId());
        checkedMajorOrg.setIsBD(bdType);

        // The confirming action sits on the negative button, and the reconsider button gets no
        // listener.
        changeDialog = new ConfirmDialog.Builder(this).setTitle(text)
                .setNegativeButton(R.string.sure_change, dialog -> onConfirmChange())
                .setPositiveButton(R.string.reconsider, null).show();
    }

    // 已生效的服务直接提交修改，否则将选择结果返回上一页
    private void onConfirmChange() {
        // Example: an active product whose effective current org has a BD relation and
        // isOpenAfterDefaultDay false matches neither inner branch, so the choice is returned to
        // the caller instead of submitted. An effective org with no BD relation is submitted at
        // once.
        if (DeliveryProduct.isActiveProduct(product) && currentOrg != null && currentOrg.isEffective()) {
            if (!MajorOrg.hasBdRelation(currentOrg)) {
                submitChange();
                return;
            }
            if (currentOrg.isOpenAfterDefaultDay()) {
                submitChange();
                return;
            }
        }
        // The result carries both the choice and the org so the caller can tell which org the
        // choice belongs to. RESULT_OK followed by finish returns to the screen that called start.
        Intent intent = new Intent();
        intent.putExtra("KEY_MAJOR_ORG_CHECKED", checkedMajorOrg);
        intent.putExtra(majorOrgExtraKey, majorOrg);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity.
        if (changeDialog != null) {
            changeDialog.dismiss();
        }
    }

    /**
     * Launches with request code 0 so the caller receives the result set in onConfirmChange. A
     * null majorOrgChecked still writes the key; parseIntent then reads back null, which
     * selectCurrentOption treats as no saved choice.
     */
    public static void start(Activity context, DeliveryProduct product,
                             MajorOrg majorOrg, MajorOrgChecked majorOrgChecked) {
        Intent intent = new Intent(context, ServiceModeActivity.class);

        intent.putExtra(productExtraKey, product);
        intent.putExtra(majorOrgExtraKey, majorOrg);
        intent.putExtra("KEY_MAJOR_ORG_CHECKED", majorOrgChecked);

        context.startActivityForResult(intent, 0);
    }


    final void submitChange() {
        // Cancels any request still running from an earlier confirm before starting a new one.
        unsubscribe(changeSubscription);
        // Relies on currentOrg being non-null, which onConfirmChange checks before calling. A
        // matching org id changes only the mode; a different id moves the product to majorOrg.
        // Both requests send the chosen isBD value.
        if (currentOrg.getOpsOrgId() == majorOrg.getOpsOrgId()) {
            changeSubscription = AccountApi.getInstance().changeServiceMode(product, majorOrg, checkedMajorOrg.getIsBD())
                    .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                    .subscribe(result -> {
                        loadingDialog.dismiss();
                        // On success the change is posted on the event bus, the delivery service
                        // screen opens and this one closes.
                        eventBus.post(new DeliveryServiceChangedEvent());
                        DeliveryServiceActivity.start(this);
                        finish();
                    }, throwable -> {
                        loadingDialog.dismiss();
                        ToastUtil.show(throwable.getMessage());
                    });
        } else {
            changeSubscription = AccountApi.getInstance().changeMajorOrg(product, majorOrg, checkedMajorOrg.getIsBD())
                    .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                    .subscribe(result -> {
                        eventBus.post(new DeliveryServiceChangedEvent());
                        DeliveryServiceActivity.start(this);
                        finish();
                    }, throwable -> {
                        loadingDialog.dismiss();
                        ToastUtil.show(throwable.getMessage());
                    });
        }
        // Kept in changeSubscription for the next unsubscribe and also handed to addSubscription.
        addSubscription(changeSubscription);
    }

}
