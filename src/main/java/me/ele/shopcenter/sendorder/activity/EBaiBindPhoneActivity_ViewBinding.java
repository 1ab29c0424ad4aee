/*
 * Binds views for EBaiBindPhoneActivity: the constructors find its four annotated views by id
 * under a root view and assign them to the activity's package-visible fields. unbind sets the
 * fields back to null, and of the three members only unbind checks the hook flag.
 */
package me.ele.shopcenter.sendorder.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class EBaiBindPhoneActivity_ViewBinding implements Unbinder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept until unbind. A null value means the bindings have already been cleared.
     */
    private EBaiBindPhoneActivity target;

    @UiThread
    public EBaiBindPhoneActivity_ViewBinding(EBaiBindPhoneActivity target) {
        // Searches from the window's decor view, so the content layout must already be attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EBaiBindPhoneActivity_ViewBinding(EBaiBindPhoneActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the error names
        // the quoted field.
        target.phoneInput = Utils.findRequiredViewAsType(source, ViewIds.bind_phone_input, "field 'phoneInput'", QuickDelEditView.class);
        target.verificationInput = Utils.findRequiredViewAsType(source, ViewIds.verification_code_input, "field 'verificationInput'", QuickDelEditView.class);
        target.verificationFetch = Utils.findRequiredViewAsType(source, ViewIds.verification_code_fetch, "field 'verificationFetch'", CountDownButton.class);
        target.bindSubmit = Utils.findRequiredViewAsType(source, ViewIds.bind_submit, "field 'bindSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        EBaiBindPhoneActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is cleared just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phoneInput = null;
        target.verificationInput = null;
        target.verificationFetch = null;
        target.bindSubmit = null;
    }
}
