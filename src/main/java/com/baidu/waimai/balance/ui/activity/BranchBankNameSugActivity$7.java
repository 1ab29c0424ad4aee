package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import com.baidu.waimai.rider.base.utils.UIUtil;

class BranchBankNameSugActivity$7 implements View.OnClickListener {
    final BranchBankNameSugActivity activity;

    BranchBankNameSugActivity$7(BranchBankNameSugActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        // Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no extras.
        UIUtil.hideSoftInput(this.activity.mActivity);
        this.activity.doFinish();
    }

    @Override
    public void onClick(View v) {
        try {
            BranchBankNameSugActivity$7$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
