/*
 * Lets a shop edit its basic details (name, phone, POI address and extra address), pre-filled from
 * the shop in AppSession, and sends the edit through AuthPresenter. Every text change runs
 * updateSubmitState, which enables submit only when the form is complete and differs from the
 * stored shop. submit checks the fields again and starts presenter.modifyBasicInfo. showEditCount
 * shows how many edits remain, and its confirm button calls submitAuthentication, which builds an
 * Authentication from the trimmed fields and the chosen coordinates. Address picking leaves
 * through activities started with request code 1004 and comes back through onActivityResult.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.model.MajorOrg;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.address.SelectCityActivity;
import me.ele.shopcenter.ui.authentication.SearchAddressActivity;
import me.ele.shopcenter.ui.authentication.contract.modify.AuthModifyView;
import me.ele.shopcenter.ui.authentication.presenter.AuthPresenter;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.LocationManager;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(R.layout.fragment_auth_modify)
public class AuthModifyFragment extends BaseFragment implements AuthModifyView {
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
    /**
     * Popup that offers the store's mobile number as a one-tap phone value; built in
     * setupPhoneMenu and dismissed in onDestroy.
     */
    private PopupMenu phoneMenu;
    /**
     * Coordinates of the POI address, loaded from the shop in fillForm and replaced by a picked
     * address in onActivityResult. submitAuthentication treats 0 in either one as unset.
     */
    private double latitude;
    private double longitude;

    private AuthPresenter presenter;
    /**
     * Two separate fields, so a new submit or modify request replaces only the earlier request of
     * its own kind.
     */
    private Subscription submitSubscription;
    private Subscription modifySubscription;
    /**
     * The one dialog currently shown by back handling or showEditCount, kept so it can be
     * dismissed before a new one opens or when the fragment is destroyed.
     */
    private ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view, so its results come back through the
        // AuthModifyView methods here.
        presenter = new AuthPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and the dialog stops either window from outliving the fragment.
        if (phoneMenu != null) {
            phoneMenu.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // edAuthenticationPhoneFocusChanged uses phoneMenu with no null check, so the menu must be
        // built here before the phone field can take focus.
        setupPhoneMenu();
        getActivity().setTitle(R.string.auth_title_modify_basic);
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.complete);
    }

    @Override
    public void submit() {
        // Checks run in order and stop at the first failure, each with its own toast. An invalid
        // phone returns without a toast because validatePhone has already put an error on the
        // field. Spaces are stripped before the empty-phone test, so a field of only spaces counts
        // as empty.
        if (TextUtils.isEmpty(etRetailerName.getText().toString().trim())) {
            ToastUtil.show(R.string.auth_toast_name_not_null);
        } else if (TextUtils.isEmpty(etRetailerPhone.getText().toString().trim().replace(" ", ""))) {
            ToastUtil.show(R.string.auth_toast_phone_not_null);
        } else if (!validatePhone()) {
            return;
        } else if (TextUtils.isEmpty(etRetailerExtraAddress.getText().toString().trim())) {
            ToastUtil.show(R.string.auth_toast_address_not_null);
        } else if (isUnchanged()) {
            ToastUtil.show(R.string.auth_toast_not_change);
        } else {
            // Any earlier modify request goes to unsubscribe before the new subscription from
            // modifyBasicInfo takes its place and is passed to addSubscription.
            unsubscribe(modifySubscription);
            modifySubscription = presenter.modifyBasicInfo();
            addSubscription(modifySubscription);
        }
    }

    @Override
    public void fillForm() {
        Shop shop = AppSession.getShop();
        // With no shop, nothing is filled, the coordinates stay 0 and the submit state is not
        // refreshed here.
        if (shop != null) {
            etRetailerName.setText(shop.getRetailerName());
            tvCategorySelect.setText(shop.getRetailerCategoryName());
            if (!TextUtils.isEmpty(shop.getRetailerPhone())) {
                // Stored "-" separators become spaces for display: "0571-8888" shows as "0571
                // 8888". isUnchanged strips both forms, so this reformatting alone does not count
                // as an edit.
                etRetailerPhone.setText(shop.getRetailerPhone().replace("-", " ").trim());
            } else {
                etRetailerPhone.setText("");
            }
            tvRetailerPoiAddress.setText(shop.getRetailerPoiAddress());
            etRetailerExtraAddress.setText(shop.getRetailerExtraAddress());
            latitude = shop.getRetailerLatitude();
            longitude = shop.getRetailerLongitude();
            // Each setText above already fired the text watchers on a partly filled form; this
            // call sets the state from the complete one.
            updateSubmitState();
        }
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void updateSubmitState() {
        // For example, right after fillForm loads valid saved data the button is off, and it turns
        // on once any field differs from the shop.
        if (isInputIncomplete() || isUnchanged()) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    public void setupPhoneMenu() {
        phoneMenu = new PopupMenu(getActivity(), etRetailerPhone);
        Menu menu = phoneMenu.getMenu();
        // The item is added only when the store has a mobile, so otherwise the popup has no
        // entries. Id 1 matches the case in the click listener.
        if (AppSession.getStore() != null && !TextUtils.isEmpty(AppSession.getStore().getMobile())) {
            menu.add(Menu.NONE, 1, Menu.NONE, PhoneUtils.formatPhone(AppSession.getStore().getMobile()));
        }
        phoneMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // The title already holds the number in PhoneUtils.formatPhone form, so the
                    // field receives that form. The cursor then moves to the end so typing
                    // continues after it.
                    String mobile = item.getTitle().toString();
                    etRetailerPhone.setText(mobile);
                    etRetailerPhone.setSelection(etRetailerPhone.length());
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private boolean isInputIncomplete() {
        // validatePhone also sets field errors, and this runs on every text change, so the phone
        // can be flagged while the user is still typing it. The POI address is tested without
        // trimming.
        return TextUtils.isEmpty(etRetailerName.getText().toString().trim())
                || !validatePhone()
                || TextUtils.isEmpty(tvRetailerPoiAddress.getText())
                || TextUtils.isEmpty(etRetailerExtraAddress.getText().toString().trim());
    }

    private boolean isUnchanged() {
        Shop shop = AppSession.getShop();
        // A missing shop counts as changed, and so does an empty POI address. The phone is
        // compared after stripping spaces from the input and "-" and spaces from the stored value:
        // stored "0571-8888" and input "0571 8888" both become "05718888", so they match. Name and
        // extra address are trimmed only on the input side.
        return shop != null
                && etRetailerName.getText().toString().trim().equals(shop.getRetailerName())
                && etRetailerPhone.getText().toString().trim().replace(" ", "").equals(TextUtils.isEmpty(shop.getRetailerPhone()) ? "" : shop.getRetailerPhone().replace("-", "").replace(" ", ""))
                && !TextUtils.isEmpty(tvRetailerPoiAddress.getText())
                && tvRetailerPoiAddress.getText().toString().equals(shop.getRetailerPoiAddress())
                && etRetailerExtraAddress.getText().toString().trim().equals(shop.getRetailerExtraAddress());
    }

    @OnTextChanged(R.id.et_retailer_name)
    void edAuthenticationStoreNameChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_retailer_phone)
    void edAuthenticationPhoneChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnTextChanged(R.id.tv_retailer_poi_address)
    void tvAuthenticationAddressChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_retailer_extra_address)
    void edAuthenticationAddressExtraChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnFocusChange(R.id.et_retailer_phone)
    void edAuthenticationPhoneFocusChanged(boolean focus) {
        // Gaining focus opens the store-mobile popup. Losing focus closes it, rewrites the field
        // in PhoneUtils.formatPhone form from its digits without spaces, then validates so any
        // error shows at once. That setText also fires the phone text watcher, which updates the
        // submit state.
        if (focus) {
            phoneMenu.show();
        } else {
            phoneMenu.dismiss();
            etRetailerPhone.setText(PhoneUtils.formatPhone(etRetailerPhone.getText().toString().trim().replace(" ", "")));
            validatePhone();
        }
    }

    @OnClick(R.id.tv_retailer_poi_address)
    public void addressOnClick() {
        // With no located city the user picks a city first; otherwise address search opens
        // directly. Both pass the current POI text as "poi" and use request code 1004, which
        // onActivityResult handles.
        if (LocationManager.getInstance().getCity() == null) {
            Intent intent = new Intent(getActivity(), SelectCityActivity.class);
            intent.putExtra("poi", tvRetailerPoiAddress.getText().toString().trim());
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(getActivity(), SearchAddressActivity.class);
            intent.putExtra("poi", tvRetailerPoiAddress.getText().toString().trim());
            startActivityForResult(intent, 1004);
        }
    }

    // Numbers starting with "1" are checked as mobile numbers, others as landlines
    private boolean validatePhone() {
        // Spaces and dashes are removed first, so "138 1234 5678" is checked as "13812345678".
        // Empty input returns false without setting an error.
        String phone = etRetailerPhone.getText().toString().trim().replace(" ", "").replace("-", "");
        if (!TextUtils.isEmpty(phone)) {
            if (phone.substring(0, 1).equals("1")) {
                if (!PhoneUtils.isValidPhone(phone)) {
                    etRetailerPhone.setError(getString(R.string.toast_phone_not_right));
                    return false;
                }
            } else {
                if (!PhoneUtils.isTelephone(phone)) {
                    etRetailerPhone.setError(getString(R.string.toast_phone_input_right));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //地址搜索页面返回
                case 1004:
                    // The picked address fills both address fields and replaces the coordinates,
                    // and each setText fires the text watchers, so the submit state refreshes. A
                    // null extra leaves the form and coordinates as they were.
                    FeoAddress address = data.getParcelableExtra("address_item");
                    if (address != null) {
                        tvRetailerPoiAddress.setText(address.getCustomerPoiAddress());
                        etRetailerExtraAddress.setText(address.getCustomerExtraAddress());
                        // The keyboard is hidden and the cursor is placed at the end of the extra
                        // address, ready for the user to add detail.
                        KeyboardUtil.hideKeyboard(getActivity(), etRetailerExtraAddress);
                        etRetailerExtraAddress.setSelection(etRetailerExtraAddress.length());
                        latitude = address.getLatitude();
                        longitude = address.getLongitude();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            // Only an edited form, or a missing shop, asks for confirmation. Returning true marks
            // the back press as handled while the dialog is open. The standalone case uses
            // abandon-modify wording and the other case uses abandon-edit wording; in both,
            // confirming finishes the activity and cancelling only closes the dialog.
            if (!isUnchanged()) {
                if (isStandalone) {
                    dialog = new ConfirmDialog.Builder(getActivity())
                            .setTitle(R.string.dialog_title_abandon_modify)
                            .setNegativeButton(R.string.continue_improve, clickedDialog -> { })
                            .setPositiveButton(R.string.abandon_modify, clickedDialog -> getActivity().finish())
                            .show();
                } else {
                    dialog = new ConfirmDialog.Builder(getActivity())
                            .setTitle(R.string.dialog_title_abandon_edit)
                            .setNegativeButton(R.string.text_cancel, clickedDialog -> { })
                            .setPositiveButton(R.string.text_sure, clickedDialog -> getActivity().finish())
                            .show();
                }
                return true;
            }
        }
        // An unchanged form or a detached fragment returns false, so default back handling goes
        // ahead.
        return false;
    }

    @Override
    public void showLoading() {
        loadingDialog.show(getFragmentManager());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showEditCount(int count) {
        if (getActivity() != null) {
            // The earlier dialog is closed first, so the field only ever refers to the dialog now
            // on screen.
            if (dialog != null) {
                dialog.dismiss();
            }
            // A count of zero or less only informs the user. A positive count asks for
            // confirmation, with a message chosen by isBdRelated, and confirming calls
            // submitAuthentication, its only caller in this class.
            if (count <= 0) {
                dialog = new ConfirmDialog.Builder(getActivity())
                        .setTitle(R.string.authentication_no_edit_count)
                        .setPositiveButton(R.string.text_got_it, clickedDialog -> { })
                        .show();
            } else if (isBdRelated()) {
                dialog = new ConfirmDialog.Builder(getActivity())
                        .setTitle(getString(R.string.authentication_has_edit_count, count))
                        .setMessage(R.string.authentication_may_affect_org_with_bd)
                        .setPositiveButton(R.string.text_sure, clickedDialog -> submitAuthentication())
                        .setNegativeButton(R.string.text_cancel, clickedDialog -> { })
                        .show();
            } else {
                dialog = new ConfirmDialog.Builder(getActivity())
                        .setTitle(getString(R.string.authentication_has_edit_count, count))
                        .setMessage(R.string.authentication_may_affect_org_without_bd)
                        .setPositiveButton(R.string.text_sure, clickedDialog -> submitAuthentication())
                        .setNegativeButton(R.string.text_cancel, clickedDialog -> { })
                        .show();
            }
        }
    }

    private boolean isBdRelated() {
        // The working product takes precedence. Only when it is null is the pre-effective product
        // checked, and then against its applying org rather than its current org. Both paths need
        // canSelectOrg and non-null org info; with neither product the result is false.
        DeliveryProduct workingProduct = AppSession.getShop().getWorkingProduct();
        DeliveryProduct preEffectiveProduct = AppSession.getShop().getPreEffectiveProduct();
        if (workingProduct != null) {
            return DeliveryProduct.canSelectOrg(workingProduct)
                    && workingProduct.getOrgInfo() != null
                    && MajorOrg.hasBdRelation(workingProduct.getOrgInfo().getCurrentRetailerOrg());
        } else if (preEffectiveProduct != null) {
            return DeliveryProduct.canSelectOrg(preEffectiveProduct)
                    && preEffectiveProduct.getOrgInfo() != null
                    && MajorOrg.hasBdRelation(preEffectiveProduct.getOrgInfo().getApplyingRetailerOrg());
        }
        return false;
    }

    final void submitAuthentication() {
        Shop shop = AppSession.getShop();
        if (shop != null) {
            Authentication authentication = new Authentication();
            authentication.setStoreName(etRetailerName.getText().toString().trim());
            // Fields are sent trimmed, and the phone also has its spaces removed, so "0571 8888"
            // is sent as "05718888".
            authentication.setPhone(etRetailerPhone.getText().toString().trim().replace(" ", ""));
            authentication.setAddress(tvRetailerPoiAddress.getText().toString().trim());
            authentication.setAddressExtra(etRetailerExtraAddress.getText().toString().trim());
            // A 0 in either coordinate means none was loaded or picked, so both are replaced by
            // the shop's stored pair. For example, latitude 30.2 with longitude 0 sends the shop's
            // coordinates, not a mix of the two.
            if (latitude != 0 && longitude != 0) {
                authentication.setLatitude(latitude);
                authentication.setLongitude(longitude);
            } else {
                authentication.setLatitude(shop.getRetailerLatitude());
                authentication.setLongitude(shop.getRetailerLongitude());
            }

            // Same replace-then-register order as the modify request in submit.
            unsubscribe(submitSubscription);
            submitSubscription = presenter.submitAuthentication(authentication);
            addSubscription(submitSubscription);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An ErrorResponse with this code puts an error on the extra address field so the user
        // edits the address. Any other ErrorResponse shows its message and keeps the form.
        if (e instanceof ErrorResponse) {
            if (((ErrorResponse) e).code.equals("OUT_OF_PRODUCT_DELIVERY_ERROR")) {
                etRetailerExtraAddress.setError(getString(R.string.auth_error_address_reedit));
            } else {
                ToastUtil.show(e.getMessage());
            }
        } else {
            // Any other throwable shows a fixed message, sends a tracking event whose page and
            // event ids depend on isNewShop, then leaves the screen: the activity finishes when
            // standalone, otherwise the fragment back stack is popped.
            ToastUtil.show(R.string.promo_auth_inactive);
            if (getActivity() != null) {
                if (isNewShop) {
                    new EventTracker(getActivity()).setPageId("535").setEventId("3031").send();
                } else {
                    new EventTracker(getActivity()).setPageId("476").setEventId("2611").send();
                }
                if (isStandalone) {
                    getActivity().finish();
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

}
