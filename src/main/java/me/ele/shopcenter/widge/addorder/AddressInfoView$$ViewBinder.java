/*
 * Connects AddressInfoView to six child views of its inflated layout. bind looks up each id under
 * source, casts the view to the field's type and stores it on target, and unbind clears the same
 * six fields. bind must run after the layout is inflated, because every lookup is required. With
 * ButterKnife, a missing id or a mismatched view type throws, and the quoted description names the
 * field in that error.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class AddressInfoView$$ViewBinder<T extends AddressInfoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines follows one pattern: find the required view by id under source, then
        // cast it and assign it to the matching target field.
        view = finder.findRequiredView(source, R.id.add_order_number_icon, "field 'add_order_number_icon'");
        target.add_order_number_icon = finder.castView(view, R.id.add_order_number_icon, "field 'add_order_number_icon'");
        view = finder.findRequiredView(source, R.id.add_order_receiver_username, "field 'add_order_receiver_username'");
        target.add_order_receiver_username = finder.castView(view, R.id.add_order_receiver_username, "field 'add_order_receiver_username'");
        view = finder.findRequiredView(source, R.id.add_order_receiver_phonenumber, "field 'add_order_receiver_phonenumber'");
        target.add_order_receiver_phonenumber = finder.castView(view, R.id.add_order_receiver_phonenumber, "field 'add_order_receiver_phonenumber'");
        view = finder.findRequiredView(source, R.id.add_order_receiver_address, "field 'add_order_receiver_address'");
        target.add_order_receiver_address = finder.castView(view, R.id.add_order_receiver_address, "field 'add_order_receiver_address'");
        view = finder.findRequiredView(source, R.id.add_order_number_text, "field 'add_order_number_text'");
        target.add_order_number_text = finder.castView(view, R.id.add_order_number_text, "field 'add_order_number_text'");
        view = finder.findRequiredView(source, R.id.add_order_receiver_right_icon, "field 'add_order_receiver_right_icon'");
        target.add_order_receiver_right_icon = finder.castView(view, R.id.add_order_receiver_right_icon, "field 'add_order_receiver_right_icon'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references that target holds, so any use of them after
        // unbind throws a NullPointerException.
        target.add_order_number_icon = null;
        target.add_order_receiver_username = null;
        target.add_order_receiver_phonenumber = null;
        target.add_order_receiver_address = null;
        target.add_order_number_text = null;
        target.add_order_receiver_right_icon = null;
    }
}
