/*
 * Runs the recipient section of the order-creation screen: a shop address label, a phone input, a
 * tappable POI address row and an extra-address input. Lifecycle calls from the base holder fill
 * these widgets from the presenter's order and address. Each value written through the fill
 * helpers is also pushed back to the presenter in normalized form: spaces removed from the phone,
 * addresses trimmed. Listeners are attached once, on the first refresh, reset or clear. After
 * that, text watchers keep the presenter in sync as the user types. Tapping the POI row launches
 * address search, but only after the presenter's phone check passes.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.ui.address.SearchDeliveryAddressActivity;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * 收货人信息 ViewHolder（手机号 + 地址）
 */
public class RecipientInfoViewHolder extends BaseViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor through the generated binder. All six must
     * exist in the layout or binding fails.
     */
    @Bind(R.id.ll_recipient_info)
    LinearLayout llRecipientInfo;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_poi_address_container)
    LinearLayout llPoiAddressContainer;
    @Bind(R.id.tv_poi_address)
    TextView tvPoiAddress;
    @Bind(R.id.et_extra_address)
    EditText etExtraAddress;

    private Context context;
    private CreateOrderPresenter callback;
    /**
     * Guards bindListeners so listeners are attached only once. addTextChangedListener adds a
     * watcher rather than replacing one, so repeated refresh calls would otherwise stack watchers
     * and push every edit to the presenter several times.
     */
    private boolean listenersBound = false;

    // 店铺地址获取失败时的最大重试次数
    private static final int MAX_SHOP_ADDRESS_RETRY = 2;
    /**
     * Counts fetches asked for by updateShopAddress and is never reset here, so at most two
     * fetches happen over the holder's life. With no address each time: the first call sets it to
     * 1 and fetches, the second sets it to 2 and fetches, and the third shows the error text.
     */
    private int addressRetryCount = 0;

    /**
     * The context comes from the view and is later cast to CreateOrderActivity to start address
     * search. The view must therefore belong to that activity.
     */
    public RecipientInfoViewHolder(View view, CreateOrderPresenter callback) {
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.callback = callback;
    }

    @Override
    public void hide() {
        llRecipientInfo.setVisibility(View.GONE);
    }

    /**
     * On the first call listeners are not yet bound, so the setText calls in
     * fillRecipientFromOrder do not fire the watchers. On later calls they do, and the watchers
     * push the same values to the presenter a second time.
     */
    @Override
    public void refresh() {
        updateShopAddress();
        fillRecipientFromOrder();
        bindListeners();
    }

    @Override
    public void reset() {
        updateShopAddress();
        fillRecipientFromOrder();
        bindListeners();
    }

    /**
     * Only the widgets are emptied here. Once listeners are bound, the phone and extra-address
     * watchers pass the empty values on to the presenter. The POI label has no watcher, so the
     * presenter's POI value is left as it was.
     */
    @Override
    public void clear() {
        updateShopAddress();
        etPhone.setText("");
        tvPoiAddress.setText("");
        etExtraAddress.setText("");
        bindListeners();
    }

    /**
     * Clears the two address widgets but keeps the phone. onHide relies on this after clearing the
     * phone itself.
     */
    @Override
    public void resetAll() {
        tvPoiAddress.setText("");
        etExtraAddress.setText("");
    }

    @Override
    public void onHide() {
        etPhone.setText("");
        resetAll();
    }

    /**
     * A non-null presenter address fills both address fields, moves the cursor to the end and
     * opens the keyboard on the extra-address input. A null address sets both fields, and the
     * presenter's address values, to empty strings.
     */
    @Override
    public void refreshAll() {
        FeoAddress address = callback.getAddress();
        if (address != null) {
            fillAddress(address);
            focusExtraAddress();
        } else {
            clearAddressFields();
        }
    }

    @Override
    public void onShow() {

    }

    /**
     * Reads the presenter's stored phone, not the raw widget text. If it is empty or fails
     * PhoneUtils.isValidPhone, the keyboard is opened on the phone input.
     */
    @Override
    public void onPause() {
        String phone = callback.getPhone();
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidPhone(phone)) {
            focusPhone();
        }
    }

    @Override
    public void onDestroy() {
    }

    private void bindListeners() {
        if (!listenersBound) {
            listenersBound = true;
            etPhone.setOnFocusChangeListener(new PhoneFocusListener());
            etPhone.addTextChangedListener(new PhoneWatcher());
            llPoiAddressContainer.setOnClickListener(new PoiAddressClickListener());
            etExtraAddress.addTextChangedListener(new ExtraAddressWatcher());
        }
    }

    /**
     * Expects AppSession.getShop() to be non-null. A null extra address becomes "" so the
     * concatenation never shows the word null. For example, POI "A Road" with a null extra shows
     * "A Road". With no POI address, the plain shop address is used. If that is also empty, the
     * retry path runs.
     */
    public void updateShopAddress() {
        Shop shop = AppSession.getShop();
        String poiAddress = shop.getRetailerPoiAddress();
        String extraAddress = shop.getRetailerExtraAddress();

        if (TextUtils.isEmpty(extraAddress)) {
            extraAddress = "";
        }

        if (!TextUtils.isEmpty(poiAddress)) {
            tvShopAddress.setText(poiAddress + extraAddress);
        } else if (!TextUtils.isEmpty(shop.getAddress())) {
            tvShopAddress.setText(shop.getAddress());
        } else {
            // 数据加载失败：重试机制
            if (addressRetryCount < MAX_SHOP_ADDRESS_RETRY) {
                addressRetryCount++;
                // 重新获取店铺地址
                callback.fetchShopAddress();
            } else {
                // 多次重试后仍获取失败，显示错误提示
                tvShopAddress.setText(PhoneUtils.getString(R.string.error_cannot_get_shop_address));
            }
        }
    }

    /**
     * Does nothing unless both the order and the address exist. The phone is shown formatted by
     * PhoneUtils.formatPhone and stored by fillPhone with spaces removed.
     */
    private void fillRecipientFromOrder() {
        Order order = callback.getOrder();
        FeoAddress address = callback.getAddress();
        if (order != null && address != null) {
            fillPhone(PhoneUtils.formatPhone(order.getConsigneePhone()));
            fillAddressFields(address);
        }
    }

    /**
     * Same as fillAddressFields, plus it places the cursor after the last character of the extra
     * address.
     */
    private void fillAddress(FeoAddress address) {
        fillPoiAddress(address.getCustomerPoiAddress());
        fillExtraAddress(address.getCustomerExtraAddress());
        etExtraAddress.setSelection(etExtraAddress.length());
    }

    private void fillAddressFields(FeoAddress address) {
        fillPoiAddress(address.getCustomerPoiAddress());
        fillExtraAddress(address.getCustomerExtraAddress());
    }

    private void clearAddressFields() {
        fillPoiAddress("");
        fillExtraAddress("");
    }

    /**
     * 聚焦手机号输入框
     */
    public void focusPhone() {
        KeyboardUtil.showKeyboard(context, etPhone);
    }

    /**
     * 聚焦详细地址输入框
     */
    public void focusExtraAddress() {
        KeyboardUtil.showKeyboard(context, etExtraAddress);
    }

    /**
     * The widget keeps the formatted text and the presenter gets the space-free form. When
     * listeners are bound, setText here re-enters PhoneWatcher.afterTextChanged before this method
     * returns.
     */
    private void fillPhone(String phone) {
        etPhone.setText(phone);
        callback.setPhone(cleanPhone(phone));
    }

    private void fillPoiAddress(String poiAddress) {
        tvPoiAddress.setText(poiAddress);
        callback.setPoiAddress(trimPoiAddress(poiAddress));
    }

    private void fillExtraAddress(String extraAddress) {
        etExtraAddress.setText(extraAddress);
        callback.setExtraAddress(trimExtraAddress(extraAddress));
    }

    /**
     * Treats null as empty and removes every space. For example, "123 4567 8901" becomes
     * "12345678901".
     */
    private String cleanPhone(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replace(" ", "");
    }

    private String trimPoiAddress(String poiAddress) {
        if (poiAddress == null) {
            return "";
        }
        return poiAddress.trim();
    }

    private String trimExtraAddress(String extraAddress) {
        if (extraAddress == null) {
            return "";
        }
        return extraAddress.trim();
    }

    /**
     * Runs the presenter's phone check each time the phone input loses focus. The boolean it
     * returns is ignored here.
     */
    private class PhoneFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                callback.checkPhone();
            }
        }
    }

    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Spaces are removed before counting, so formatted and unformatted input are judged the
         * same way. Exactly 11 digits goes to handlePhoneInput, and any other length is stored
         * as-is. onPhoneChanged is called after every edit in either case.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String rawPhone = editable.toString().replace(" ", "");
            if (rawPhone.length() == 11) {
                handlePhoneInput(editable, rawPhone);
            } else {
                callback.setPhone(rawPhone);
            }
            callback.onPhoneChanged();
        }

        /**
         * Reformats only when the visible text has 11 or 12 characters, meaning no spaces or one.
         * For example, "12345678901" (length 11) is reformatted and the cursor moved to the end.
         * "123 4567 8901" (length 13) only stores the raw digits. In both branches, onPhoneEntered
         * gets the space-free number only if checkPhone passes.
         */
        private void handlePhoneInput(Editable editable, String rawPhone) {
            if (editable.length() == 11 || editable.length() == 12) {
                String phone = PhoneUtils.formatPhone(rawPhone);
                fillPhone(phone);
                etPhone.setSelection(phone.length());
                if (callback.checkPhone()) {
                    callback.onPhoneEntered(rawPhone);
                }
            } else {
                callback.setPhone(rawPhone);
                if (callback.checkPhone()) {
                    callback.onPhoneEntered(rawPhone);
                }
            }
        }
    }

    private class PoiAddressClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (callback.checkPhone()) {
                startSearchActivity(etExtraAddress.getText().toString());
            }
        }

        /**
         * Copies the current extra-address text into the first list entry before sending the list.
         * The cast requires the presenter to return an ArrayList or null, or a ClassCastException
         * is thrown. The result returns to CreateOrderActivity with request code 0.
         */
        private void startSearchActivity(String extraAddress) {
            Intent intent = new Intent(context, SearchDeliveryAddressActivity.class);
            List<FeoAddress> addressList = callback.getAddressList();
            if (addressList != null && !addressList.isEmpty()) {
                addressList.get(0).setCustomerExtraAddress(extraAddress);
            }
            intent.putParcelableArrayListExtra("addressInfo", (ArrayList<FeoAddress>) addressList);
            ((CreateOrderActivity) context).startActivityForResult(intent, 0);
        }
    }

    private class ExtraAddressWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Pushes the trimmed text on every change, so the presenter never holds leading or
         * trailing spaces.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String extraAddress = s.toString();
            callback.setExtraAddress(trimExtraAddress(extraAddress));
        }
    }
}
