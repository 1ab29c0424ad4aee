/*
 * Collects the first step of a store qualification form: store name, category, phone, POI address
 * and detail address. It keeps the chosen category id, retailerCertifyRequire and the coordinates
 * in fields and copies everything to and from the session Authentication through fillForm and
 * saveForm. Every text change recomputes whether submit is enabled, and submit moves to
 * AuthCertificateFragment. Categories come from RetailerCategoryPresenter, which calls back
 * through AuthStepCallback to open the CategorySheetDialog. The address comes back from a
 * city-selection or search screen through onActivityResult. Back press on a non-empty form asks
 * whether to save before finishing the activity.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import java.util.ArrayList;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.model.RetailerCategory;
import me.ele.shopcenter.ui.address.SelectCityActivity;
import me.ele.shopcenter.ui.authentication.CategorySheetDialog;
import me.ele.shopcenter.ui.authentication.SearchAddressActivity;
import me.ele.shopcenter.ui.authentication.contract.RetailerCategoryContract.AuthStepCallback;
import me.ele.shopcenter.ui.authentication.presenter.RetailerCategoryPresenter;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.LocationManager;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.util.EventTracker;

import rx.Subscription;

/**
 * @name: 资质认证入口
 */
@ActivityLayout(R.layout.fragment_auth_basic)
public class AuthBasicFragment extends BaseCreateAuthFragment implements AuthStepCallback {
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
    @Bind(R.id.tv_basic_tip)
    TextView tvBasicTip;

    /**
     * Created in initView through showPhoneMenu; the phone focus handler uses it without a null
     * check, so initView must run before the phone field can gain focus.
     */
    private PopupMenu phoneMenu;
    /**
     * Filled from the session in fillForm or from the category dialog; 0 means no category has
     * been chosen, and updateSubmitState then keeps submit disabled.
     */
    private int retailerCategoryId;
    private String retailerCategoryName;
    private int retailerCertifyRequire;
    /**
     * Set only from the session or from a picked address, and written back unchanged by saveForm.
     */
    private double latitude;
    private double longitude;
    private RetailerCategoryPresenter presenter;
    /**
     * Holds the latest category load so that a new request can unsubscribe the previous one first.
     */
    private Subscription subscription;
    /**
     * Created on the first successful load and reused by later loads.
     */
    private CategorySheetDialog categoryDialog;
    private ConfirmDialog messageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a category load at creation with false, while a tap on the category view passes
        // true. Any earlier subscription is dropped first, and the new one is handed to
        // addSubscription.
        presenter = new RetailerCategoryPresenter(this);
        unsubscribe(subscription);
        subscription = presenter.loadCategories(false);
        addSubscription(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog and menu are created only on demand, so either may still be null here.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }

        if (phoneMenu != null) {
            phoneMenu.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public void initView() {
        showPhoneMenu();
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.text_next_step);
    }

    /**
     * The next step is AuthCertificateFragment, which receives getFragmentArgs().
     */
    @Override
    public void submit() {
        switchFragment(getActivity().getSupportFragmentManager(),
                AuthCertificateFragment.class, getContainerId(), getFragmentArgs(), true);
    }

    @Override
    public void fillForm() {
        // When nothing is stored, the fields keep their defaults, but validation and submit state
        // still run so that an empty form starts with submit disabled.
        Authentication authentication = AppSession.getAuthentication();
        if (authentication != null) {
            etRetailerName.setText(authentication.getStoreName());
            retailerCategoryId = authentication.getRetailerCategoryId();
            retailerCategoryName = authentication.getRetailerCategoryName();
            retailerCertifyRequire = authentication.getRetailerCertifyRequire();
            tvCategorySelect.setText(retailerCategoryName);
            etRetailerPhone.setText(PhoneUtils.formatPhone(authentication.getPhone()));
            tvRetailerPoiAddress.setText(authentication.getAddress());
            etRetailerExtraAddress.setText(authentication.getAddressExtra());
            latitude = authentication.getLatitude();
            longitude = authentication.getLongitude();

            // Moves the cursor to the end of the restored store name.
            if (!TextUtils.isEmpty(etRetailerName.getText().toString())) {
                etRetailerName.setSelection(etRetailerName.length());
            }
        }
        validatePhone();
        updateSubmitState();
    }

    @Override
    public void saveForm() {
        // Reuses the session object so that values already set on it elsewhere are kept, and
        // creates a new one only when none exists.
        Authentication authentication = AppSession.getAuthentication();
        if (authentication == null) {
            authentication = new Authentication();
        }
        authentication.setStoreName(etRetailerName.getText().toString().trim());
        authentication.setRetailerCategoryId(retailerCategoryId);
        authentication.setRetailerCategoryName(retailerCategoryName);
        authentication.setRetailerCertifyRequire(retailerCertifyRequire);
        // Stores the phone without spaces, so a displayed "138 0000 0000" is saved as
        // "13800000000".
        authentication.setPhone(etRetailerPhone.getText().toString().trim().replace(" ", ""));
        authentication.setAddress(tvRetailerPoiAddress.getText().toString().trim());
        authentication.setAddressExtra(etRetailerExtraAddress.getText().toString().trim());
        authentication.setLatitude(latitude);
        authentication.setLongitude(longitude);

        AppSession.saveAuthentication(authentication);
    }

    @Override
    public void updateSubmitState() {
        // All six checks must pass. Because && short-circuits, validatePhone, and the error it may
        // set on the phone field, runs only after the name is filled and a category id is set.
        if (!TextUtils.isEmpty(etRetailerName.getText().toString().trim())
                && retailerCategoryId > 0
                && !TextUtils.isEmpty(tvCategorySelect.getText())
                && validatePhone()
                && !TextUtils.isEmpty(tvRetailerPoiAddress.getText())
                && !TextUtils.isEmpty(etRetailerExtraAddress.getText().toString().trim())) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * 判断表单是不是空的
     */
    private boolean isFormEmpty() {
        // Uses && throughout, so the form counts as empty only when every field is empty; a single
        // filled field is enough to trigger the save prompt on back.
        return TextUtils.isEmpty(etRetailerName.getText().toString().trim())
                && TextUtils.isEmpty(tvCategorySelect.getText().toString())
                && TextUtils.isEmpty(etRetailerPhone.getText().toString().trim().replace(" ", ""))
                && TextUtils.isEmpty(tvRetailerPoiAddress.getText())
                && TextUtils.isEmpty(etRetailerExtraAddress.getText().toString().trim());
    }

    @OnTextChanged(R.id.et_retailer_name)
    void edAuthenticationStoreNameChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnTextChanged(R.id.tv_retailer_category_select)
    void edAuthenticationStoreCategoryChanged(CharSequence text) {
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
    void edAuthenticationPhoneFocusChanged(boolean gainFocus) {
        // Gaining focus shows the suggestion menu. Losing it reformats the typed number and
        // revalidates it; the setText call also fires the text watcher, which recomputes submit
        // state.
        if (gainFocus) {
            phoneMenu.show();
        } else {
            phoneMenu.dismiss();
            etRetailerPhone.setText(PhoneUtils.formatPhone(
                    etRetailerPhone.getText().toString().trim().replace(" ", "")));
            validatePhone();
        }
    }

    @OnClick(R.id.tv_retailer_category_select)
    public void categorySelectOnClick() {
        // Each tap fetches the categories again, and the pending earlier request is unsubscribed
        // so that only the latest result reaches onCategoriesLoaded.
        unsubscribe(subscription);
        subscription = presenter.loadCategories(true);
        addSubscription(subscription);
    }

    @OnClick(R.id.tv_retailer_poi_address)
    public void addressOnClick() {
        // With no current city known, the user picks a city first; otherwise the address search
        // opens directly. Both pass the current POI text as "poi" and use request code 1004, so
        // onActivityResult handles their results the same way.
        if (LocationManager.getInstance().getCity() == null) {
            Intent intent = new Intent(getActivity(), SelectCityActivity.class);
            intent.putExtra("poi",
                    tvRetailerPoiAddress.getText().toString().trim());
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(getActivity(), SearchAddressActivity.class);
            intent.putExtra("poi",
                    tvRetailerPoiAddress.getText().toString().trim());
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * Strips spaces, then uses isValidPhone for numbers starting with "1" and isTelephone for any
     * other start. A failed check sets the matching error and returns false. Empty text returns
     * false without an error. For example, "010 1234" becomes "0101234" and is checked with
     * isTelephone.
     */
    private boolean validatePhone() {
        boolean validate = false;
        String text = etRetailerPhone.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(text)) {
            // The text was checked as non-empty above, so its first character exists.
            if (text.substring(0, 1).equals("1")) {
                if (!PhoneUtils.isValidPhone(text)) {
                    etRetailerPhone.setError(getString(R.string.toast_phone_not_right));
                    return false;
                } else {
                    validate = true;
                }
            } else {
                if (!PhoneUtils.isTelephone(text)) {
                    etRetailerPhone.setError(getString(R.string.toast_phone_input_right));
                    return false;
                } else {
                    validate = true;
                }
            }
        }
        return validate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and 1004 is the request code used by both address screens.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1004:
                    // When the "address_item" extra is missing, all fields and coordinates keep
                    // their previous values.
                    FeoAddress address = data.getParcelableExtra("address_item");
                    if (address != null) {
                        tvRetailerPoiAddress.setText(address.getCustomerPoiAddress());
                        etRetailerExtraAddress.setText(address.getCustomerExtraAddress());
                        // Hides the keyboard after filling the detail address and puts the cursor
                        // at its end.
                        KeyboardUtil.hideKeyboard(getActivity(), etRetailerExtraAddress);
                        etRetailerExtraAddress.setSelection(etRetailerExtraAddress.length());
                        latitude = address.getLatitude();
                        longitude = address.getLongitude();
                    }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, and only the positive button finishes the
        // activity, after sending its tracking event and saving. The negative button only sends
        // its tracking event. An empty form returns false and leaves back handling to the caller.
        if (!isFormEmpty() && getActivity() != null) {
            messageDialog = new ConfirmDialog.Builder(getActivity())
                    .setMessage(R.string.dialog_message_save)
                    .setNegativeButton(R.string.dialog_message_save_cancel,
                            dialog -> new EventTracker(getActivity()).setPageId("476").setEventId("2245").send())
                    .setPositiveButton(R.string.dialog_message_save_confirm,
                            dialog -> {
                                new EventTracker(getActivity()).setPageId("476").setEventId("2244").send();
                                saveForm();
                                getActivity().finish();
                            })
                    .show();
            return true;
        }
        return false;
    }

    public void showPhoneMenu() {
        // Anchored to the phone field; the single item with id 1 is added only when the session
        // store has a mobile number, so otherwise the menu is empty.
        phoneMenu = new PopupMenu(getActivity(), etRetailerPhone);
        Menu popupMenu = phoneMenu.getMenu();

        if (AppSession.getStore() != null && !TextUtils.isEmpty(AppSession.getStore().getMobile())) {
            popupMenu.add(Menu.NONE, 1, 0, PhoneUtils.formatPhone(AppSession.getStore().getMobile()));
        }

        phoneMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        // Formats the chosen title, puts it in the field and moves the cursor to
                        // its end; the listener returns false in every case.
                        String phone = PhoneUtils.formatPhone(item.getTitle().toString());
                        etRetailerPhone.setText(phone);
                        etRetailerPhone.setSelection(phone.length());
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(text);
    }

    @Override
    public void onCategoriesLoaded(final ArrayList<RetailerCategory> categories) {
        // A null or empty list shows the failure toast instead of the dialog.
        if (categories != null && categories.size() != 0) {
            showCategoryDialog(categories);
        } else {
            ToastUtil.show(R.string.toast_get_category_fail);
        }
    }

    private void showCategoryDialog(ArrayList<RetailerCategory> categories) {
        // The first call creates the dialog and starts at index 0. Later calls keep the dialog's
        // current selection, dismiss it, and set the new options before showing it again.
        int index = 0;
        if (categoryDialog != null) {
            index = categoryDialog.getSelectedIndex();
            categoryDialog.dismiss();
        } else {
            createCategoryDialog(categories);
        }

        String[] options = new String[categories.size()];
        for (int i = 0, count = options.length; i < count; i++) {
            options[i] = categories.get(i).getRetailerCategoryName();
        }
        categoryDialog.setOptions(options, index);
        categoryDialog.show();
    }

    private void createCategoryDialog(final ArrayList<RetailerCategory> categories) {
        // The listener keeps the list passed on this first creation, so later selections read ids
        // from that list even after newer loads.
        categoryDialog = new CategorySheetDialog(getActivity());
        categoryDialog.setListener(new CategorySheetDialog.CategorySelectListener() {

            @Override
            public void onCategorySelected(int index, String name) {
                // An out-of-range index keeps the previous choice, but submit state is recomputed
                // anyway. Setting the text also fires the category text watcher.
                if (index >= 0 && index < categories.size()) {
                    retailerCategoryName = name;
                    tvCategorySelect.setText(retailerCategoryName);
                    retailerCategoryId = categories.get(index).getRetailerCategoryId();
                    retailerCertifyRequire = categories.get(index).getRetailerCertifyRequire();
                }
                updateSubmitState();
            }
        });
    }
}
