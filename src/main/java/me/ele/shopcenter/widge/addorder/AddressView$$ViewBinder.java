/*
 * Connects AddressView to ten child views of its inflated layout and wires the receive-address
 * row's click to AddressView.toReceiveSug. bind looks up each id under source, casts the view to
 * the field's type and stores it. unbind clears the same ten fields but leaves the listener on the
 * row. With ButterKnife, a missing id or a mismatched view type throws, and the quoted description
 * names the field, plus the method for the receive row, in that error.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class AddressView$$ViewBinder<T extends AddressView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every pair follows one pattern: find the required view by id, then cast it and assign it
        // to the matching target field.
        view = finder.findRequiredView(source, R.id.tv_send_address, "field 'mTvSendAddress'");
        target.mTvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'mTvSendAddress'");
        view = finder.findRequiredView(source, R.id.et_send_name, "field 'mEtSendName'");
        target.mEtSendName = finder.castView(view, R.id.et_send_name, "field 'mEtSendName'");
        view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'");
        target.mTvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'mTvReceiveAddress'");
        view = finder.findRequiredView(source, R.id.tv_receive_detail_address, "field 'mTvReceiveDetailAddress'");
        target.mTvReceiveDetailAddress = finder.castView(view, R.id.tv_receive_detail_address, "field 'mTvReceiveDetailAddress'");
        view = finder.findRequiredView(source, R.id.et_receive_name, "field 'mEtReceiveName'");
        target.mEtReceiveName = finder.castView(view, R.id.et_receive_name, "field 'mEtReceiveName'");
        view = finder.findRequiredView(source, R.id.et_send_phone, "field 'mEtSendPhone'");
        target.mEtSendPhone = finder.castView(view, R.id.et_send_phone, "field 'mEtSendPhone'");
        view = finder.findRequiredView(source, R.id.et_receive_phone, "field 'mEtReceivePhone'");
        target.mEtReceivePhone = finder.castView(view, R.id.et_receive_phone, "field 'mEtReceivePhone'");
        view = finder.findRequiredView(source, R.id.et_receive_phone_suffix, "field 'mEtReceivePhoneSuffix'");
        target.mEtReceivePhoneSuffix = finder.castView(view, R.id.et_receive_phone_suffix, "field 'mEtReceivePhoneSuffix'");
        view = finder.findRequiredView(source, R.id.ll_address_send, "field 'mLlAddressSend'");
        target.mLlAddressSend = finder.castView(view, R.id.ll_address_send, "field 'mLlAddressSend'");
        // This row is the one view that also gets a listener, so its description names both the
        // field and the click method.
        view = finder.findRequiredView(source, R.id.ll_address_receive, "field 'mLlAddressReceive' and method 'toReceiveSug'");
        target.mLlAddressReceive = finder.castView(view, R.id.ll_address_receive, "field 'mLlAddressReceive'");
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread posts the re-enable step. This way a double tap does not open
        // AddOrderReceiveInfoActivity twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.toReceiveSug();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so AddressView getters such as getSendName throw if
        // called.
        target.mTvSendAddress = null;
        target.mEtSendName = null;
        target.mTvReceiveAddress = null;
        target.mTvReceiveDetailAddress = null;
        target.mEtReceiveName = null;
        target.mEtSendPhone = null;
        target.mEtReceivePhone = null;
        target.mEtReceivePhoneSuffix = null;
        target.mLlAddressSend = null;
        target.mLlAddressReceive = null;
    }
}
