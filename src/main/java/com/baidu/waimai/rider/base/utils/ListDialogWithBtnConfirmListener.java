/*
 * Confirm button of the single-choice list dialog. It scans the list in order, calls
 * DialogCallback.confirm with the index and item of each selected entry, and then dismisses.
 * Clicks go through ListDialogWithBtnConfirmListener$_lancet, which calls a.b first, and any
 * Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;

import me.ele.shopcenter.base.model.DialogItemModel;

import java.util.List;

final class ListDialogWithBtnConfirmListener implements View.OnClickListener {
    final List posList;
    final DialogUtil.DialogCallback dialogCallback;
    final Dialog dialog;

    ListDialogWithBtnConfirmListener(List list, DialogUtil.DialogCallback dialogCallback, Dialog dialog) {
        this.posList = list;
        this.dialogCallback = dialogCallback;
        this.dialog = dialog;
    }

    final void onClick$___twin___(View v) {
        int i = 0;
        while (i < this.posList.size()) {
            if (((DialogItemModel) this.posList.get(i)).isSelected()) {
                // With no entry selected, the callback is skipped but the dialog still closes.
                // dialogCallback must be non-null whenever an entry is selected.
                this.dialogCallback.confirm(i, (DialogItemModel) this.posList.get(i));
            }
            i++;
        }
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            ListDialogWithBtnConfirmListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
