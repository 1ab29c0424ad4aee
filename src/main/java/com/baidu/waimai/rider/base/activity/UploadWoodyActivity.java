/*
 * Shows the dates of locally stored logs in an UploadWoodyView and lets the user upload one
 * selected day's logs. refresh() copies the view's selected day into mSelectedDay and toggles
 * between the content and the empty view. The title bar's right button opens a confirmation dialog
 * that shows the day's file size, and confirming passes that day's name to WoodyHelper.uploadLog.
 * The outcome is reported through mUploadCallback as a toast.
 */
package com.baidu.waimai.rider.base.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.uilib.dialog.ComDialog;
import com.baidu.lbs.waimai.woodylibrary.net.UploadCallback;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.R;
import me.ele.shopcenter.model.lib.BookDayModel;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.WoodyHelper;
import com.baidu.waimai.rider.base.widge.AcrossDayBookItemView;
import com.baidu.waimai.rider.base.widge.UploadWoodyView;

import java.util.ArrayList;
import java.util.List;

public class UploadWoodyActivity extends BaseTitleActivity {

    private UploadWoodyView mUploadWoodyView;
    private ComDialog mUploadWoodyDialog;
    private View mContentWrapper;
    private View mEmptyView;
    /**
     * Set only by refresh(), at startup and after each item click. Null makes
     * showUploadWoodyDialog stop with a toast instead of opening the dialog.
     */
    private BookDayModel mSelectedDay;

    private DialogInterface.OnClickListener mOkClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (mUploadWoodyDialog != null) {
                mUploadWoodyDialog.dismiss();
            }
            List<String> dateList = new ArrayList<String>();
            // If no day is selected, an empty date list is still handed to uploadLog.
            if (mSelectedDay != null) {
                dateList.add(mSelectedDay.name);
            }
            WoodyHelper.uploadLog(dateList, mUploadCallback);
        }
    };
    private UploadWoodyView.OnItemViewClickListener mItemViewClickListener = new UploadWoodyView.OnItemViewClickListener() {
        @Override
        public void onItemViewClick(AcrossDayBookItemView itemView) {
            refresh();
        }
    };
    /**
     * start() does nothing, so the only feedback is a toast on success or failure.
     */
    private UploadCallback mUploadCallback = new UploadCallback() {
        @Override
        public void start() {

        }

        @Override
        public void onSuccess(String response) {
           Util.showToast("上传成功");
        }

        @Override
        public void onFailure(String error) {
            Util.showToast("上传失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_upload_woody);
        mUploadWoodyView = (UploadWoodyView) $(R.id.upload_woody);
        mContentWrapper = $(R.id.content_wrapper);
        mEmptyView = $(R.id.empty_tv);
        initAction();
    }

    private void initAction() {
        // The date list must be set before refresh(), which reads the selection and the day list
        // back from the view.
        mUploadWoodyView.setFileDateList(WoodyHelper.getLocalLogDate());
        mUploadWoodyView.setListener(mItemViewClickListener);
        refresh();
    }

    private void refresh() {
        mSelectedDay = mUploadWoodyView.getSelectedBookDay();
        // The right title button is restyled and relabelled on every refresh, not only once.
        getTitleView().getmRightView().setTextColor(Util.getColor(R.color.red));
        getTitleView().getmRightView().setText("上传");

        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        if (Util.isListEmpty(mUploadWoodyView.getBookDays())) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContentWrapper.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            mContentWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTitleName() {
        return "上传操作日志";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadWoodyDialog();
            }
        };
    }

    final void showUploadWoodyDialog() {
        if (mSelectedDay == null) {
            Util.showToast("暂无日志");
            return;
        }
        List<String> usedDaysWoodies = new ArrayList<String>();
        usedDaysWoodies.add(mSelectedDay.name);

        // Divides the reported size by 1024 to give KB. For 3145728 bytes that is 3072 KB, which
        // reaches the last branch and displays as 3072/1024, that is 3 M.
        float totalSize = WoodyHelper.getFileSize(usedDaysWoodies) / 1024f;
        String message;

        // Below 1 KB shows a fixed "<1KB". Below 1024 KB shows KB. Anything else shows M.
        if (totalSize < 1f) {
            message = String.format("文件大小%s，建议您在WIFI环境下上传\n确认上传吗？", "<1KB");
        } else if (totalSize < 1024) {
            message = String.format("文件大小%s，建议您在WIFI环境下上传\n确认上传吗？", Util.formatFloat(totalSize) + "KB");
        } else {
            message = String.format("文件大小%s，建议您在WIFI环境下上传\n确认上传吗？", Util.formatFloat(totalSize / 1024f) + "M");
        }

        // The dialog is created once and reused, so its OK listener is attached only once. Its
        // message and OK colour are set again on every call.
        if (mUploadWoodyDialog == null) {
            mUploadWoodyDialog = new ComDialog(this);
            mUploadWoodyDialog.setOkClickListener(mOkClickListener);
        }
        mUploadWoodyDialog.getContentView().setText(message);
        mUploadWoodyDialog.getOkView().setTextColor(Util.getColor(R.color.red));
        mUploadWoodyDialog.show();
    }

    @Override
    protected String getLogTag() {
        return "UploadWoodyActivity";
    }
}
