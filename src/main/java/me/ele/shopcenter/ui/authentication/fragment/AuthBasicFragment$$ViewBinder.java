/*
 * Extends the base fragment binder: after the base bind, it looks up AuthBasicFragment's five form
 * inputs and its tip text and connects them to the fragment's handlers. Every input forwards
 * onTextChanged to its own handler. The category and POI address texts also get debounced click
 * handlers, and the phone field gets a focus-change handler. unbind lets the base clear its fields
 * first and then nulls the six references kept here.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;

public class AuthBasicFragment$$ViewBinder<T extends me.ele.shopcenter.ui.authentication.fragment.AuthBasicFragment> extends BaseCreateAuthFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first, so fields declared in BaseCreateAuthFragment are set before the
        // views bound in this class.
        super.bind(finder, target, source);
        View view = (View) finder.findRequiredView(source, R.id.et_retailer_name, "field 'etRetailerName' and method 'edAuthenticationStoreNameChanged'");
        target.etRetailerName = finder.castView(view, R.id.et_retailer_name, "field 'etRetailerName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.edAuthenticationStoreNameChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }


            public void afterTextChanged(Editable p0) {

            }

        });
        // This view takes two listeners: a click starts category loading, and the text set when a
        // category is picked refreshes the submit state.
        view = (View) finder.findRequiredView(source, R.id.tv_retailer_category_select, "field 'tvCategorySelect', method 'categorySelectOnClick', and method 'edAuthenticationStoreCategoryChanged'");
        target.tvCategorySelect = finder.castView(view, R.id.tv_retailer_category_select, "field 'tvCategorySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.categorySelectOnClick();
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.edAuthenticationStoreCategoryChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }


            public void afterTextChanged(Editable p0) {

            }

        });
        view = (View) finder.findRequiredView(source, R.id.et_retailer_phone, "field 'etRetailerPhone', method 'edAuthenticationPhoneFocusChanged', and method 'edAuthenticationPhoneChanged'");
        target.etRetailerPhone = finder.castView(view, R.id.et_retailer_phone, "field 'etRetailerPhone'");
        // Focus changes go to the fragment's suggestion-menu and reformatting logic, while text
        // edits go separately to edAuthenticationPhoneChanged.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                target.edAuthenticationPhoneFocusChanged(hasFocus);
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
        // Same click-plus-text pattern as the category view: a click opens address selection, and
        // the text filled in from its result fires the change handler.
        view = (View) finder.findRequiredView(source, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress', method 'addressOnClick', and method 'tvAuthenticationAddressChanged'");
        target.tvRetailerPoiAddress = finder.castView(view, R.id.tv_retailer_poi_address, "field 'tvRetailerPoiAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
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
        // The detail address has no click handler; only its text changes are forwarded.
        view = (View) finder.findRequiredView(source, R.id.et_retailer_extra_address, "field 'etRetailerExtraAddress' and method 'edAuthenticationAddressExtraChanged'");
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
        // The tip view is looked up and cast only, with no listener attached.
        target.tvBasicTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_basic_tip, "field 'tvBasicTip'"), R.id.tv_basic_tip, "field 'tvBasicTip'");
    }

    @Override
    public void unbind(T target) {
        // Clears the base class references before the ones kept here; the listeners added in bind
        // remain on their views.
        super.unbind(target);
        target.etRetailerName = null;
        target.tvCategorySelect = null;
        target.etRetailerPhone = null;
        target.tvRetailerPoiAddress = null;
        target.etRetailerExtraAddress = null;
        target.tvBasicTip = null;
    }
}
