/*
 * Handles clicks on the day rows of an UploadWoodyView. onClick goes through the hook, which
 * reaches handleClick, and handleClick moves the selection to the tapped day before notifying the
 * view's listener.
 */
package com.baidu.waimai.rider.base.widge;

import android.view.View;

import me.ele.shopcenter.model.lib.BookDayModel;

class DayClickListener implements View.OnClickListener {
    final UploadWoodyView mUploadWoodyView;

    DayClickListener(UploadWoodyView uploadWoodyView) {
        this.mUploadWoodyView = uploadWoodyView;
    }

    /**
     * Views other than AcrossDayBookItemView are ignored. The listener is still told about a day
     * that was already selected or has no model.
     */
    final void handleClick(View v) {
        if (v instanceof AcrossDayBookItemView) {
            AcrossDayBookItemView item = (AcrossDayBookItemView) v;
            BookDayModel selectedDay = item.getBookDay();
            // 如果点击的是已经选中的条目什么也不做
            if (selectedDay != null && !selectedDay.isSelected) {
                // setDaySelected rebuilds every row, so the item given to the listener below is no
                // longer a child of the parent view.
                this.mUploadWoodyView.setDaySelected(selectedDay.index);
            }
            if (null != this.mUploadWoodyView.mListener) {
                this.mUploadWoodyView.mListener.onItemViewClick(item);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            DayClickListener$_lancet.hookOnClick(this, v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
