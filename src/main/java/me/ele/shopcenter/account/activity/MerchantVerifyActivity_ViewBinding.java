/*
 * Looks up eighteen views of a MerchantVerifyActivity by resource id, casts each to its declared
 * type and stores it in the matching activity field, then clears every one of those fields again
 * in unbind. Construction must come before the activity uses any bound field, and unbind may run
 * only once for each instance.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.UploadPhotoView;

public class MerchantVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Static hook checked at the start of unbind: when InstrumentAPI.support reports key "1" for
     * it, the call goes to this object and the normal clearing is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Activity whose fields were filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MerchantVerifyActivity target;

    @UiThread
    public MerchantVerifyActivity_ViewBinding(MerchantVerifyActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantVerifyActivity_ViewBinding(MerchantVerifyActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field if
        // the id is not in the tree or the view is not of the given class. One missing view
        // therefore stops the whole binding, and the fields after it stay unset.
        target.mOwnerIdName = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_name, "field 'mOwnerIdName'", EditText.class);

        target.mOwnerIdCardNum = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id, "field 'mOwnerIdCardNum'", EditText.class);

        target.socielCode = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_social_credit_code, "field 'socielCode'", EditText.class);

        target.socielName = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_social_credit_name, "field 'socielName'", EditText.class);

        target.aheadPoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id_ahead, "field 'aheadPoto'", UploadPhotoView.class);

        target.behindPhoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id_behind, "field 'behindPhoto'", UploadPhotoView.class);

        target.mBtnNext = Utils.findRequiredViewAsType(source, ViewIds.btn_next, "field 'mBtnNext'", TextView.class);

        target.mVerifyStatusContainer = Utils.findRequiredViewAsType(source, ViewIds.cl_verify_status_container, "field 'mVerifyStatusContainer'", ViewGroup.class);

        target.mFailReasonContainer = Utils.findRequiredViewAsType(source, ViewIds.ll_fail_reason_container, "field 'mFailReasonContainer'", ViewGroup.class);

        target.mVerifyIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_verify_icon, "field 'mVerifyIcon'", ImageView.class);

        target.mTvVerifyStatusName = Utils.findRequiredViewAsType(source, ViewIds.tv_verify_status_name, "field 'mTvVerifyStatusName'", TextView.class);

        target.mTvFailReason = Utils.findRequiredViewAsType(source, ViewIds.tv_fail_reason, "field 'mTvFailReason'", TextView.class);

        target.licensePhoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_license_photo, "field 'licensePhoto'", UploadPhotoView.class);

        target.mSubmitContainer = Utils.findRequiredViewAsType(source, ViewIds.ll_submit_container, "field 'mSubmitContainer'", ViewGroup.class);

        target.mContentContainer = Utils.findRequiredViewAsType(source, ViewIds.content_container, "field 'mContentContainer'", ViewGroup.class);

        target.mEmptyLayout = Utils.findRequiredViewAsType(source, ViewIds.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);

        target.mTvRetry = Utils.findRequiredViewAsType(source, ViewIds.tv_retry, "field 'mTvRetry'", TextView.class);

        target.mTvNameTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_name_title, "field 'mTvNameTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the hook takes the call, it replaces the whole method, including the cleared-state
        // check below.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        MerchantVerifyActivity target = this.target;
        // A second call finds target already null and fails at once instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, working through the local copy, so this binding
        // no longer keeps the activity reachable.
        this.target = null;

        // Nulling each bound field releases the views. Any later use of them in the activity then
        // fails with a NullPointerException instead of touching a detached layout.
        target.mOwnerIdName = null;

        target.mOwnerIdCardNum = null;

        target.socielCode = null;

        target.socielName = null;

        target.aheadPoto = null;

        target.behindPhoto = null;

        target.mBtnNext = null;

        target.mVerifyStatusContainer = null;

        target.mFailReasonContainer = null;

        target.mVerifyIcon = null;

        target.mTvVerifyStatusName = null;

        target.mTvFailReason = null;

        target.licensePhoto = null;

        target.mSubmitContainer = null;

        target.mContentContainer = null;

        target.mEmptyLayout = null;

        target.mTvRetry = null;

        target.mTvNameTitle = null;
    }
}
