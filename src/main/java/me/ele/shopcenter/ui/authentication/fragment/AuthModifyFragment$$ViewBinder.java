/*
 * Connects the fragment's five form views to its fields and handlers. Each view is looked up by
 * resource id and cast into the matching field, then given listeners that forward text changes,
 * the phone field's focus changes and taps on the POI address to the fragment's methods. unbind
 * later clears the five fields.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

/**
 * Works for AuthModifyFragment or any subclass of it, and reaches fields and handlers that are
 * package-private, so it must stay in the fragment's package.
 */
public class AuthModifyFragment$$ViewBinder<T extends me.ele.shopcenter.ui.authentication.fragment.AuthModifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The one view local is reused: each block looks a view up, stores it in the target field,
        // then attaches listeners to that same view.
        View view;
        // If the id is absent, findRequiredView fails, and its message names the field and methods
        // that needed the view.
        view = finder.findRequiredView(source, R.id.et_retailer_name, "field 'etRetailerName' and method 'edAuthenticationStoreNameChanged'");
        target.etRetailerName = finder.castView(view, R.id.et_retailer_name, "field 'etRetailerName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged forwards anything. It fires for setText calls as well as typing,
            // so filling the form in code also reaches the handler.
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.edAuthenticationStoreNameChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.tv_retailer_category_select, "field 'tvCategorySelect'");
        target.tvCategorySelect = finder.castView(view, R.id.tv_retailer_category_select, "field 'tvCategorySelect'");
        view = finder.findRequiredView(source, R.id.et_retailer_phone, "field 'etRetailerPhone', method 'edAuthenticationPhoneFocusChanged', and method 'edAuthenticationPhoneChanged'");
        target.etRetailerPhone = finder.castView(view, R.id.et_retailer_phone, "field 'etRetailerPhone'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Only the focus flag is passed on; the fragment uses it to show or hide its phone
            // popup.
            public void onFocusChange(View p0, boolean p1) {
                target.edAuthenticationPhoneFocusChanged(p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.edAuthenticationPhoneChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress', method 'addressOnClick', and method 'tvAuthenticationAddressChanged'");
        target.tvRetailerPoiAddress = finder.castView(view, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress'");
        // DebouncingOnClickListener drops a tap that follows another too closely, so rapid taps
        // open address selection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressOnClick();
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.tvAuthenticationAddressChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.et_retailer_extra_address, "field 'etRetailerExtraAddress' and method 'edAuthenticationAddressExtraChanged'");
        target.etRetailerExtraAddress = finder.castView(view, R.id.et_retailer_extra_address, "field 'etRetailerExtraAddress'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.edAuthenticationAddressExtraChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etRetailerName = null;
        target.tvCategorySelect = null;
        target.etRetailerPhone = null;
        target.tvRetailerPoiAddress = null;
        target.etRetailerExtraAddress = null;
    }
}
