package com.baidu.waimai.balance.ui.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;

class BranchBankNameSugActivity$6 implements View.OnClickListener {
    final BranchBankNameSugActivity activity;

    BranchBankNameSugActivity$6(BranchBankNameSugActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        // An empty name blocks confirmation with a toast.
        if (Util.isEditTextEmpty(this.activity.mBranchBankSugEv)) {
            Util.showToast("请填写支行名称");
            return;
        }
        UIUtil.hideSoftInput(this.activity.mActivity);
        Intent intent = new Intent();
        // The name comes from the field, so free text is accepted. The number is the last chosen
        // item's id, or "" if none was chosen. Typing never clears that choice.
        intent.putExtra("branch_bank_name", Util.getValue(this.activity.mBranchBankSugEv));
        if (this.activity.mBranchBankItemModel != null) {
            intent.putExtra("branch_bank_no", this.activity.mBranchBankItemModel.getBranchBankId());
        } else {
            intent.putExtra("branch_bank_no", "");
        }
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.doFinish();
    }

    @Override
    public void onClick(View v) {
        try {
            BranchBankNameSugActivity$6$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
