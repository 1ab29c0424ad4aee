/*
 * Shows the one-click account management screen, with one group of rows each for the Eleme,
 * Meituan and Baidu accounts, and serves as the view side of an MVP pair with
 * OneClickPresenterImpl. Every onResume tells the presenter to resume and then redraws the three
 * groups from AppSession flags plus the status code the presenter reports, where 201, 202 and 203
 * select three display states. Row clicks log a tracking event and hand off to the presenter,
 * which calls back into the view methods here to refresh rows, open the shop picker sheet or build
 * confirm dialogs. One ConfirmDialog field and one shop sheet field hold the current dialogs, and
 * both are dismissed when the activity is destroyed.
 */
package me.ele.shopcenter.ui.oneclick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.oneclick.OneClickElemeShop;
import me.ele.shopcenter.ui.authentication.CategorySheetDialog;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickPresenter;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickView;
import me.ele.shopcenter.ui.oneclick.presenter.OneClickPresenterImpl;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * The layout named here must contain every ID bound below, because each binding is required.
 */
@ActivityLayout(R.layout.activity_one_click_account_manage)
public class OneClickAccountManageActivity extends BaseActivity implements OneClickView {

    @Bind(R.id.v_eleme_top_split_line)
    View vElemeTopSplitLine;

    @Bind(R.id.ll_eleme_account_container)
    LinearLayout llElemeAccount;
    @Bind(R.id.tv_eleme_account_status)
    TextView tvElemeAccountStatus;

    @Bind(R.id.ll_eleme_split_line)
    LinearLayout llElemeSplitLine;
    @Bind(R.id.ll_eleme_shop_container)
    LinearLayout llElemeShop;
    @Bind(R.id.tv_eleme_shop_title)
    TextView tvElemeShopTitle;
    @Bind(R.id.tv_eleme_shop_name)
    TextView tvElemeShopName;

    @Bind(R.id.v_eleme_bottom_split_line)
    View vElemeBottomSplitLine;

    @Bind(R.id.ll_meituan_account_container)
    LinearLayout llMeituanAccount;
    @Bind(R.id.iv_meituan_icon)
    ImageView ivMeituanIcon;
    @Bind(R.id.tv_meituan_account_title)
    TextView tvMeituanAccountTitle;
    @Bind(R.id.tv_meituan_account_status)
    TextView tvMeituanAccountStatus;

    @Bind(R.id.ll_meituan_split_line)
    LinearLayout llMeituanSplitLine;
    @Bind(R.id.ll_meituan_shop_container)
    LinearLayout llMeituanShop;
    @Bind(R.id.tv_meituan_shop_title)
    TextView tvMeituanShopTitle;
    @Bind(R.id.tv_meituan_shop_name)
    TextView tvMeituanShopName;

    @Bind(R.id.ll_baidu_account_container)
    LinearLayout llBaiduAccount;
    @Bind(R.id.iv_baidu_icon)
    ImageView ivBaiduIcon;
    @Bind(R.id.tv_baidu_account_title)
    TextView tvBaiduAccountTitle;
    @Bind(R.id.tv_baidu_account_status)
    TextView tvBaiduAccountStatus;
    @Bind(R.id.ll_baidu_split_line)
    LinearLayout llBaiduSplitLine;

    /**
     * Every refresh method, listener and dialog callback calls this, so none of them may run
     * before onCreate assigns it.
     */
    OneClickPresenter presenter;

    /**
     * Created lazily by the first showShopPicker call and then reused for both the Meituan and the
     * Eleme shop lists.
     */
    private CategorySheetDialog sheetDialog;
    /**
     * Holds only the latest confirm dialog. Each builder method dismisses the previous one before
     * replacing it, and onDestroy dismisses whatever is left.
     */
    private ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the listeners are attached because every listener
        // forwards to it. bindClickListeners dereferences the @Bind fields, so those must already
        // be populated here.
        presenter = new OneClickPresenterImpl(this);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onResume runs before the three redraws, so whatever it changes is
        // reflected in them.
        presenter.onResume();
        refreshMeituan();
        refreshBaidu();
        // Eleme is redrawn last. If both refreshMeituan and refreshEleme request the shop picker,
        // the second showShopPicker call dismisses the Meituan sheet and refills it with Eleme
        // shops, so the Eleme list is the one left showing.
        refreshEleme();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed here so neither outlives the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // In one-click mode, back returns to OneClickActivity instead of popping this screen.
        // CLEAR_TOP removes activities stacked above an existing instance, and SINGLE_TOP reuses
        // that instance rather than creating another. This screen is then finished.
        if (AppSession.isOneClickMode()) {
            Intent intent = new Intent(this, OneClickActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 110 with RESULT_OK is handled; cancelled results and any other request
        // code are ignored.
        if (requestCode != 110 || resultCode != RESULT_OK) {
            return;
        }
        // The extra that is present selects the type: the Meituan key maps to 101, and the Eleme
        // key, spelled LOGIN_ELEME_RESULT_LEY, maps to 103. Its boolean is forwarded and defaults
        // to false. When both extras are present, only Meituan is reported.
        if (data.hasExtra("LOGIN_MEITUAN_RESULT_KEY")) {
            presenter.onLoginResult(101, data
                    .getBooleanExtra("LOGIN_MEITUAN_RESULT_KEY", false));
        } else if (data.hasExtra("LOGIN_ELEME_RESULT_LEY")) {
            presenter.onLoginResult(103, data
                    .getBooleanExtra("LOGIN_ELEME_RESULT_LEY", false));
        }
    }

    /**
     * Plain launch; the caller receives no result from this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OneClickAccountManageActivity.class));
    }

    /**
     * Launches with request code 0, so the calling BaseActivity gets its own onActivityResult when
     * this screen finishes.
     */
    public static void startForResult(BaseActivity context) {
        context.startActivityForResult(new Intent(context, OneClickAccountManageActivity.class), 0);
    }

    /**
     * Redraws the Meituan group. An unbound account is greyed out, its shop rows are hidden, and
     * nothing else is checked. For a bound account, the presenter's status picks one of three
     * states, and any other status leaves the views as they were.
     */
    private void refreshMeituan() {
        if (!AppSession.isMeituanBound()) {
            ivMeituanIcon.setImageResource(R.drawable.ic_meituan_logo_grey);

            tvMeituanAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.grey));
            // AppSession's status text wins when it is non-empty; a null or empty text falls back
            // to the disabled label.
            if (TextUtils.isEmpty(AppSession.getMeituanStatusText())) {
                tvMeituanAccountStatus.setText(R.string.account_status_disabled);
            } else {
                tvMeituanAccountStatus.setText(AppSession.getMeituanStatusText());
            }
            tvMeituanAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
            llMeituanSplitLine.setVisibility(View.GONE);
            llMeituanShop.setVisibility(View.GONE);

            return;
        }
        // Status 201 shows the coloured icon with an inactive status and no shop rows. Status 202
        // shows an active status and a live shop row, and may raise dialogs. Status 203 shows a
        // red error status and a dimmed shop row.
        switch (presenter.getMeituanStatus()) {
            case 201:
                ivMeituanIcon.setImageResource(R.drawable.ic_meituan_logo);

                tvMeituanAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvMeituanAccountStatus.setText(R.string.account_status_inactive);
                tvMeituanAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
                llMeituanSplitLine.setVisibility(View.GONE);
                llMeituanShop.setVisibility(View.GONE);
                break;
            case 202:

                ivMeituanIcon.setImageResource(R.drawable.ic_meituan_logo);
                tvMeituanAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));

                tvMeituanAccountStatus.setText(R.string.account_status_active);
                tvMeituanAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
                llMeituanSplitLine.setVisibility(View.VISIBLE);
                llMeituanShop.setVisibility(View.VISIBLE);
                tvMeituanShopTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                if (AppSession.hasMeituanShop()) {
                    String shopName = presenter.getMeituanShopName();
                    // An empty or null presenter name falls back to the default label; any other
                    // name goes through the presenter's formatting.
                    tvMeituanShopName.setText(TextUtils.isEmpty(shopName) ?
                            PhoneUtils.getString(R.string.account_shop_name_default)
                            : presenter.formatShopName(shopName));
                    tvMeituanShopName.setTextColor(ContextCompat.getColor(this, R.color.grey));
                } else {
                    // A bound account with no shop chosen shows the unselected label in red, in
                    // both state 202 and state 203.
                    tvMeituanShopName.setText(R.string.account_shop_name_unselected);
                    tvMeituanShopName.setTextColor(ContextCompat.getColor(this, R.color.red));
                }

                // The two checks are independent, so a single refresh in state 202 can build the
                // no-shop dialog and also open the shop picker.
                if (presenter.shouldShowNoShop(101)) {
                    showNoShopDialog(101);
                }
                if (presenter.shouldShowShopPicker(101)) {
                    showShopPicker(101);
                }
                break;
            case 203:
                ivMeituanIcon.setImageResource(R.drawable.ic_meituan_logo);

                tvMeituanAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvMeituanAccountStatus.setText(R.string.account_status_error);
                tvMeituanAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.red));

                llMeituanSplitLine.setVisibility(View.VISIBLE);
                llMeituanShop.setVisibility(View.VISIBLE);

                // State 203 draws the shop title and name in grey_line and offers no picker or
                // no-shop dialog, even when no shop is chosen.
                tvMeituanShopTitle.setTextColor(ContextCompat.getColor(this, R.color.grey_line));
                if (AppSession.hasMeituanShop()) {
                    String shopName = presenter.getMeituanShopName();
                    tvMeituanShopName.setText(TextUtils.isEmpty(shopName) ?
                            PhoneUtils.getString(R.string.account_shop_name_default)
                            : presenter.formatShopName(shopName));
                    tvMeituanShopName.setTextColor(ContextCompat.getColor(this, R.color.grey_line));
                } else {
                    tvMeituanShopName.setText(R.string.account_shop_name_unselected);
                    tvMeituanShopName.setTextColor(ContextCompat.getColor(this, R.color.red));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the Baidu group the same way refreshMeituan does, minus any shop row. Only the icon,
     * title and status change, and no dialog or picker is raised from here.
     */
    private void refreshBaidu() {
        if (!AppSession.isBaiduBound()) {
            ivBaiduIcon.setImageResource(R.drawable.ic_baidu_logo_grey);

            tvBaiduAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.grey));
            if (TextUtils.isEmpty(AppSession.getBaiduStatusText())) {
                tvBaiduAccountStatus.setText(R.string.account_status_disabled);
            } else {
                tvBaiduAccountStatus.setText(AppSession.getBaiduStatusText());
            }

            tvBaiduAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
            return;
        }
        // A status outside 201 to 203 leaves the Baidu views untouched.
        switch (presenter.getBaiduStatus()) {
            case 201:
                ivBaiduIcon.setImageResource(R.drawable.ic_baidu_logo);

                tvBaiduAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvBaiduAccountStatus.setText(R.string.account_status_inactive);
                tvBaiduAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
                break;
            case 202:

                ivBaiduIcon.setImageResource(R.drawable.ic_baidu_logo);
                tvBaiduAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));

                tvBaiduAccountStatus.setText(R.string.account_status_active);
                tvBaiduAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));

                break;
            case 203:
                ivBaiduIcon.setImageResource(R.drawable.ic_baidu_logo);

                tvBaiduAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvBaiduAccountStatus.setText(R.string.account_status_error);
                tvBaiduAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            default:
                break;
        }
    }

    /**
     * For shops whose working product DeliveryProduct.isUniversity rejects, the Eleme group,
     * including both of its split lines, is hidden and the presenter's Eleme status is never read.
     */
    @Override
    public void refreshEleme() {
        if (!DeliveryProduct.isUniversity(AppSession.getShop().getWorkingProduct())) {
            setElemeAccountVisibility(View.GONE);
            setElemeShopVisibility(View.GONE);
            return;
        }
        // Status 201 shows only the account row. Status 202 and status 203 also show the shop row
        // and fill its name through refreshElemeShopName, passing true only for 202 so the name is
        // drawn in grey rather than grey_line.
        switch (presenter.getElemeStatus()) {
            case 201:
                setElemeAccountVisibility(View.VISIBLE);
                setElemeShopVisibility(View.GONE);
                tvElemeAccountStatus.setText(R.string.account_status_inactive);
                tvElemeAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
                break;
            case 202:
                setElemeAccountVisibility(View.VISIBLE);
                setElemeShopVisibility(View.VISIBLE);
                tvElemeAccountStatus.setText(R.string.account_status_active);
                tvElemeAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.grey));
                refreshElemeShopName(true);
                break;
            case 203:
                setElemeAccountVisibility(View.VISIBLE);
                setElemeShopVisibility(View.VISIBLE);
                tvElemeAccountStatus.setText(R.string.account_status_error);
                tvElemeAccountStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvElemeShopTitle.setTextColor(ContextCompat.getColor(this, R.color.grey_line));
                refreshElemeShopName(false);
                break;
            default:
                break;
        }
    }

    /**
     * The account part includes the split lines above and below it, so hiding it also removes its
     * borders.
     */
    private void setElemeAccountVisibility(int visibility) {
        vElemeTopSplitLine.setVisibility(visibility);
        llElemeAccount.setVisibility(visibility);
        vElemeBottomSplitLine.setVisibility(visibility);
    }

    /**
     * Kept apart from the account part so that status 201 can show the account without a shop row.
     */
    private void setElemeShopVisibility(int visibility) {
        llElemeSplitLine.setVisibility(visibility);
        llElemeShop.setVisibility(visibility);
    }

    /**
     * Draws the Eleme shop name from AppSession's shop info, then may raise the no-shop dialog or
     * the picker for type 103. It returns immediately while the presenter reports a refresh in
     * progress, leaving both the text and the dialogs for a later call. statusOk only chooses
     * between grey and grey_line; the red unselected prompt ignores it.
     */
    @Override
    public void refreshElemeShopName(boolean statusOk) {
        if (presenter.isElemeShopRefreshing()) {
            return;
        }
        // A null shop info, a null list or an empty list all lead to the default shop name below.
        if (AppSession.getElemeShopInfo() != null &&
                AppSession.getElemeShopInfo().getShopList() != null &&
                AppSession.getElemeShopInfo().getShopList().size() > 0) {

            // A selected shop with a non-empty name is shown formatted. A missing selection or an
            // empty name gets the red unselected prompt.
            if (AppSession.getElemeShopInfo().getSelectedShop() != null
                    && !TextUtils.isEmpty(AppSession.getElemeShopInfo().getSelectedShop().getName())) {
                tvElemeShopName.setText(presenter.formatShopName(AppSession.getElemeShopInfo().getSelectedShop()
                        .getName()));
                if (statusOk) {
                    tvElemeShopName.setTextColor(ContextCompat.getColor(this, R.color.grey));
                } else {
                    tvElemeShopName.setTextColor(ContextCompat.getColor(this, R.color.grey_line));
                }
            } else {
                tvElemeShopName.setText(getString(R.string.account_shop_name_unselected));
                tvElemeShopName.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        } else {
            tvElemeShopName.setText(getString(R.string.account_shop_name_default));
            if (statusOk) {
                tvElemeShopName.setTextColor(ContextCompat.getColor(this, R.color.grey));
            } else {
                tvElemeShopName.setTextColor(ContextCompat.getColor(this, R.color.grey_line));
            }
        }

        // These checks run after the text is set, whichever branch set it, and do not depend on
        // statusOk.
        if (presenter.shouldShowNoShop(103)) {
            showNoShopDialog(103);
        }
        if (presenter.shouldShowShopPicker(103)) {
            showShopPicker(103);
        }
    }

    /**
     * Baidu gets only an account listener because its group has no shop row. The split lines and
     * status texts take no clicks.
     */
    private void bindClickListeners() {
        llElemeAccount.setOnClickListener(new ElemeAccountClickListener());
        llElemeShop.setOnClickListener(new ElemeShopClickListener());
        llMeituanAccount.setOnClickListener(new MeituanAccountClickListener());
        llMeituanShop.setOnClickListener(new MeituanShopClickListener());
        llBaiduAccount.setOnClickListener(new BaiduAccountClickListener());
    }

    /**
     * The type is stored on the presenter first, so the later selection and dismiss callbacks know
     * which list was shown. An existing sheet is dismissed, which fires DismissListener, and then
     * reused. Its options are replaced for types 101 and 103; any other type shows it with its
     * previous options.
     */
    @Override
    public void showShopPicker(int type) {
        presenter.setPickerType(type);
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        } else {
            createShopDialog();
        }
        switch (type) {
            case 101:
                fillMeituanShopChoices();
                break;
            case 103:
                fillElemeShopChoices();
                break;
            default:
                break;
        }
        sheetDialog.show();
    }

    /**
     * The sheet shows no cancel button but can still be closed with back or an outside touch. Both
     * selection and dismissal reach the presenter through the two listeners set here.
     */
    private void createShopDialog() {
        sheetDialog = new CategorySheetDialog(this);
        sheetDialog.setTipVisible(true);
        sheetDialog.setCancelVisible(false);
        sheetDialog.setTitle(R.string.account_select_shop_dialog_title);
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setListener(new SheetItemListener());
        sheetDialog.setOnDismissListener(new DismissListener());
    }

    /**
     * Builds the Eleme options from AppSession's shop list in list order, so option positions
     * equal list indices for presenter.onShopSelected. The selected shop's name picks the
     * preselected option, and indexOf returns the first match for duplicate names. A name missing
     * from the list, or no selection at all, falls back to 0. For example, shops A, B and C with B
     * selected give the options A, B, C with index 1 preselected.
     */
    private void fillElemeShopChoices() {
        if (AppSession.getElemeShopInfo() != null &&
                AppSession.getElemeShopInfo().getShopList() != null &&
                AppSession.getElemeShopInfo().getShopList().size() > 0) {
            List<String> shopNames = new ArrayList<>();
            for (int i = 0; i < AppSession.getElemeShopInfo().getShopList().size(); i++) {
                // Every element is cast to OneClickElemeShop, so the list must hold only that type
                // or this line throws ClassCastException.
                shopNames.add(((OneClickElemeShop) AppSession.getElemeShopInfo().getShopList().get(i)).getName());
            }
            if (AppSession.getElemeShopInfo().getSelectedShop() != null &&
                    !TextUtils.isEmpty(AppSession.getElemeShopInfo().getSelectedShop().getName())) {
                int defaultIndex = shopNames.indexOf(AppSession.getElemeShopInfo().getSelectedShop().getName());
                sheetDialog.setOptions(shopNames.toArray(new String[shopNames.size()]), defaultIndex != -1 ?
                        defaultIndex : 0);
            } else {
                sheetDialog.setOptions(shopNames.toArray(new String[shopNames.size()]), 0);
            }
        } else {
            // Without any Eleme shops, the sheet still opens, with the no-shop message as its only
            // option.
            String[] items = new String[]{PhoneUtils.getString(R.string
                    .account_no_shop_eleme)};
            sheetDialog.setOptions(items, 0);
        }
    }

    /**
     * Meituan options come from the presenter. The current shop name is located among them with
     * the same first-match rule, and an empty name or a name that is not found preselects 0.
     * Without a Meituan shop list, the single no-shop message is offered.
     */
    private void fillMeituanShopChoices() {
        if (!AppSession.hasMeituanShopList()) {
            String[] items = new String[]{PhoneUtils.getString(R.string
                    .account_no_shop_meituan)};
            sheetDialog.setOptions(items, 0);
        } else {
            String selectShop = presenter.getMeituanShopName();
            String[] items = presenter.getMeituanShopChoices();
            if (TextUtils.isEmpty(selectShop)) {
                sheetDialog.setOptions(items, 0);
            } else {

                int defaultIndex = Arrays.asList(items).indexOf(selectShop);
                sheetDialog.setOptions(items, defaultIndex != -1 ? defaultIndex : 0);
            }
        }
    }

    /**
     * Redraws only the Meituan shop name, always in grey, with the same empty-name fallback as
     * refreshMeituan. Status, icon and dialogs are left as they are.
     */
    @Override
    public void refreshMeituanShopName() {
        String shopName = presenter.getMeituanShopName();
        tvMeituanShopName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
        tvMeituanShopName.setText(TextUtils.isEmpty(shopName) ? PhoneUtils.getString(R.string
                .account_shop_name_default) : presenter.formatShopName(shopName));
    }

    /**
     * Picks the message by type: 103 gives the Eleme text, 101 the Meituan text, and any other
     * value the Baidu text. Confirming calls presenter.confirmNoShop with the same type.
     */
    private void showNoShopDialog(final int type) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String shopType = type == 103 ? PhoneUtils.getString(R.string.account_no_shop_eleme)
                : (type == 101 ? PhoneUtils.getString(R.string.account_no_shop_meituan) :
                PhoneUtils.getString(R.string.account_no_shop_baidu));

        dialog = new ConfirmDialog.Builder(this)
                .setMessage(shopType)
                .setPositiveButton(R.string.account_deactivate_dialog_confirm,
                        confirmDialog -> presenter.confirmNoShop(type))
                .create();
    }

    @Override
    public void showCantGetOrderDialog(final int type) {
        // Nothing is built while the presenter reports that this type can already get orders.
        if (presenter.canGetOrder(type)) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Confirming reopens the shop picker for the same type; cancelling does nothing.
        dialog = new ConfirmDialog.Builder(this)
                .setMessage(R.string.account_cant_get_order_dialog_message)
                .setNegativeButton(R.string.account_cant_get_order_dialog_cancel, null)
                .setPositiveButton(R.string.account_cant_get_order_dialog_confirm,
                        confirmDialog -> showShopPicker(type))
                .create();
        // The type is marked as able to get orders right after the dialog is built. Repeated calls
        // therefore return early until canGetOrder reports false again.
        presenter.setCanGetOrder(type, true);
    }

    @Override
    public void showNoMeituanAppDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // This dialog only informs: its single button has no action attached.
        dialog = new ConfirmDialog.Builder(this)
                .setTitle(R.string.account_no_install_meituan_app_dialog_title)
                .setMessage(R.string.account_no_install_meituan_app_dialog_message)
                .setPositiveButton(R.string.text_got_it, null).create();
    }

    @Override
    public void showDeactivateDialog(final int type) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancel has no action. Confirm logs the tracking event first and then asks the presenter
        // to deactivate the given type.
        dialog = new ConfirmDialog.Builder(this)
                .setTitle(R.string.account_deactivate_dialog_title)
                .setMessage(R.string.account_deactivate_dialog_content)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.account_deactivate_dialog_confirm, confirmDialog -> {
                    new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("100580").send();
                    presenter.deactivate(type);
                }).create();
    }

    /**
     * Each deactivation callback redraws only its own platform's group before showing the shared
     * toast.
     */
    @Override
    public void onMeituanDeactivated() {
        refreshMeituan();
        ToastUtil.show(R.string.account_deactivate_toast);
    }

    @Override
    public void onBaiduDeactivated() {
        refreshBaidu();
        ToastUtil.show(R.string.account_deactivate_toast);
    }

    @Override
    public void onElemeDeactivated() {
        refreshEleme();
        ToastUtil.show(R.string.account_deactivate_toast);
    }

    /**
     * Account clicks always log and forward, whatever the current status; the presenter decides
     * what the click does.
     */
    private class ElemeAccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("101420").send();
            presenter.onElemeAccountClick();
        }
    }

    /**
     * Shop clicks are ignored unless the Eleme status is 202, so the dimmed shop row shown in
     * state 203 does not react.
     */
    private class ElemeShopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (presenter.getElemeStatus() == 202) {
                new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("101421").send();
                presenter.onElemeShopClick();
            }
        }
    }

    private class MeituanAccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("100576").send();
            presenter.onMeituanAccountClick();
        }
    }

    /**
     * Same gate as the Eleme shop row: only status 202 logs and forwards the click.
     */
    private class MeituanShopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (presenter.getMeituanStatus() == 202) {
                new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("100578").send();
                presenter.onMeituanShopClick();
            }
        }
    }

    /**
     * Baidu account clicks log and forward unconditionally, like the other account rows.
     */
    private class BaiduAccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new EventTracker(OneClickAccountManageActivity.this).setPageId("905").setEventId("100577").send();
            presenter.onBaiduAccountClick();
        }
    }

    /**
     * Fires for every dismissal of the shop sheet, including the one showShopPicker performs
     * before refilling an already existing sheet.
     */
    private class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            presenter.onShopDialogDismissed();
        }
    }

    /**
     * Only the position is forwarded. It indexes the options filled in by fillMeituanShopChoices
     * or fillElemeShopChoices, and the item text is not used.
     */
    private class SheetItemListener implements CategorySheetDialog.CategorySelectListener {
        @Override
        public void onCategorySelected(int position, String item) {
            presenter.onShopSelected(position);
        }
    }
}
