/*
 * Connects MerchantVerifyFirstActivity to its layout: seven views are looked up by id into the
 * activity's fields, and two text views get click handlers that call onProtocolClick and
 * onProtocolCheckBoxClick. The two clickable views are kept in fields so unbind can detach their
 * listeners before dropping them. unbind also nulls the seven activity fields and may run only
 * once.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.PhotoView;

public class MerchantVerifyFirstActivity_ViewBinding implements Unbinder {
    /**
     * Static hook checked at the start of unbind; when it takes key "1", the normal clearing is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private MerchantVerifyFirstActivity target;

    /**
     * Kept only so unbind can remove the listener that the constructor set.
     */
    private View serviceProtocolView;
    private View protocolAgreeView;

    @UiThread
    public MerchantVerifyFirstActivity_ViewBinding(MerchantVerifyFirstActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantVerifyFirstActivity_ViewBinding(final MerchantVerifyFirstActivity target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, ViewIds.et_name, "field 'mEtName'", EditText.class);

        target.mEtIdCardNum = Utils.findRequiredViewAsType(source, ViewIds.et_idcard, "field 'mEtIdCardNum'", EditText.class);

        target.rightPhoto = Utils.findRequiredViewAsType(source, ViewIds.tp_takephoto_right, "field 'rightPhoto'", PhotoView.class);

        target.leftPhoto = Utils.findRequiredViewAsType(source, ViewIds.tp_takephoto_left, "field 'leftPhoto'", PhotoView.class);

        target.mListIp = Utils.findRequiredViewAsType(source, ViewIds.list_ip, "field 'mListIp'", IdentifyProcessView.class);

        target.mBtnNext = Utils.findRequiredViewAsType(source, ViewIds.btn_next, "field 'mBtnNext'", Button.class);

        target.mCbProtocol = Utils.findRequiredViewAsType(source, ViewIds.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
        // Looked up without a type cast. The description names the method this view feeds and
        // appears in the exception if the id is missing.
        serviceProtocolView = Utils.findRequiredView(source, ViewIds.tv_service_protocol, "method 'onProtocolClick'");
        // DebouncingOnClickListener ignores repeated clicks that come before its reset runs, so a
        // quick double tap calls the handler once.
        serviceProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // target is final in the constructor so this listener can call back into the
                // activity.
                target.onProtocolClick();
            }
        });
        protocolAgreeView = Utils.findRequiredView(source, ViewIds.tv_protocol_agree, "method 'onProtocolCheckBoxClick'");
        protocolAgreeView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                target.onProtocolCheckBoxClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        MerchantVerifyFirstActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;

        target.mEtIdCardNum = null;

        target.rightPhoto = null;

        target.leftPhoto = null;

        target.mListIp = null;

        target.mBtnNext = null;

        target.mCbProtocol = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold listeners that point at the activity.
        serviceProtocolView.setOnClickListener(null);
        serviceProtocolView = null;
        protocolAgreeView.setOnClickListener(null);
        protocolAgreeView = null;
    }
}
