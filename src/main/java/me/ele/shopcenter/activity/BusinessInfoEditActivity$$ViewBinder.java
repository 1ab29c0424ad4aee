/*
 * Wires the views of BusinessInfoEditActivity to its annotated fields. bind looks up each of
 * twelve views by resource id inside source, casts it to the field's declared type and stores it
 * on the target. unbind sets the same twelve fields back to null. Between the two calls the
 * activity's view fields hold live views; after unbind they read as null. Each field assigned in
 * bind has a matching reset in unbind, so a newly bound view needs an entry in both methods.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

/**
 * T is bounded by BusinessInfoEditActivity so the field assignments below compile for that
 * activity and for any subclass of it.
 */
public class BusinessInfoEditActivity$$ViewBinder<T extends BusinessInfoEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is fetched as required rather than optional, so binding succeeds only if the
   * layout behind source contains all twelve ids.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds the raw View only until the cast
    // stores it in the typed field.
    View view;
    // findRequiredView raises an error quoting the given field text when the id is absent, so
    // binding stops at the first missing id and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.business_info_shop_address_layout, "field 'business_info_shop_address_layout'");
    // castView converts to the field's declared type, here LinearLayout; an element of another
    // type under this id raises an error naming the same field text.
    target.business_info_shop_address_layout = finder.castView(view, R.id.business_info_shop_address_layout, "field 'business_info_shop_address_layout'");
    view = finder.findRequiredView(source, R.id.business_info_shop_address_tv, "field 'business_info_shop_address_tv'");
    target.business_info_shop_address_tv = finder.castView(view, R.id.business_info_shop_address_tv, "field 'business_info_shop_address_tv'");
    view = finder.findRequiredView(source, R.id.business_info_shop_address_location_image, "field 'business_info_shop_address_location_image'");
    target.business_info_shop_address_location_image = finder.castView(view, R.id.business_info_shop_address_location_image, "field 'business_info_shop_address_location_image'");
    view = finder.findRequiredView(source, R.id.business_info_shop_address_house_number_view, "field 'business_info_shop_address_house_number_view'");
    target.business_info_shop_address_house_number_view = finder.castView(view, R.id.business_info_shop_address_house_number_view, "field 'business_info_shop_address_house_number_view'");
    view = finder.findRequiredView(source, R.id.business_info_shop_name_layout, "field 'business_info_shop_name_layout'");
    target.business_info_shop_name_layout = finder.castView(view, R.id.business_info_shop_name_layout, "field 'business_info_shop_name_layout'");
    view = finder.findRequiredView(source, R.id.business_info_shop_name_editext, "field 'business_info_shop_name_editext'");
    target.business_info_shop_name_editext = finder.castView(view, R.id.business_info_shop_name_editext, "field 'business_info_shop_name_editext'");
    view = finder.findRequiredView(source, R.id.business_info_shop_phone_number_layout, "field 'business_info_shop_phone_number_layout'");
    target.business_info_shop_phone_number_layout = finder.castView(view, R.id.business_info_shop_phone_number_layout, "field 'business_info_shop_phone_number_layout'");
    view = finder.findRequiredView(source, R.id.business_info_shop_phone_number_editext, "field 'business_info_shop_phone_number_editext'");
    target.business_info_shop_phone_number_editext = finder.castView(view, R.id.business_info_shop_phone_number_editext, "field 'business_info_shop_phone_number_editext'");
    view = finder.findRequiredView(source, R.id.business_info_shop_phone_athor_code_editext, "field 'business_info_shop_phone_athor_code_editext'");
    target.business_info_shop_phone_athor_code_editext = finder.castView(view, R.id.business_info_shop_phone_athor_code_editext, "field 'business_info_shop_phone_athor_code_editext'");
    view = finder.findRequiredView(source, R.id.business_info_shop_phone_get_code, "field 'business_info_shop_phone_get_code'");
    target.business_info_shop_phone_get_code = finder.castView(view, R.id.business_info_shop_phone_get_code, "field 'business_info_shop_phone_get_code'");
    view = finder.findRequiredView(source, R.id.business_info_commint_textview, "field 'business_info_commint_textview'");
    target.business_info_commint_textview = finder.castView(view, R.id.business_info_commint_textview, "field 'business_info_commint_textview'");
    // The show methods in the activity toggle this view's visibility, so it must be bound before
    // they run, like every other field here.
    view = finder.findRequiredView(source, R.id.business_info_shop_default_address_textview, "field 'business_info_shop_default_address_textview'");
    target.business_info_shop_default_address_textview = finder.castView(view, R.id.business_info_shop_default_address_textview, "field 'business_info_shop_default_address_textview'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them; listeners and text already set on those
    // views are left in place.
    target.business_info_shop_address_layout = null;
    target.business_info_shop_address_tv = null;
    target.business_info_shop_address_location_image = null;
    target.business_info_shop_address_house_number_view = null;
    target.business_info_shop_name_layout = null;
    target.business_info_shop_name_editext = null;
    target.business_info_shop_phone_number_layout = null;
    target.business_info_shop_phone_number_editext = null;
    target.business_info_shop_phone_athor_code_editext = null;
    target.business_info_shop_phone_get_code = null;
    target.business_info_commint_textview = null;
    target.business_info_shop_default_address_textview = null;
  }
}
