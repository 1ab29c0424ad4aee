/*
 * Runs on the upload thread and uploads one log file per date string. For each date it looks up
 * the file, builds a request, and hands it to BaseTask.produce with a callback that deletes the
 * file on success or records the date on failure. When the loop ends it reports one aggregate
 * result to UploadCallback: start first, then either onFailure or onSuccess.
 */
package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.woodylibrary.net.BaseTask;
import com.baidu.lbs.waimai.woodylibrary.net.Callback;
import com.baidu.lbs.waimai.woodylibrary.net.LinkNetInterface;
import com.baidu.lbs.waimai.woodylibrary.net.NetRequest;
import com.baidu.lbs.waimai.woodylibrary.net.ResultModel;
import com.baidu.lbs.waimai.woodylibrary.net.UploadCallback;

import java.io.File;
import java.util.List;

/**
 * for each in dateList
 * 逻辑:
 * 1,create net request
 * 2.Taskwork
 * 3.checkResult succ/fail
 *      succ delete file
 */
public class UploadLogRunner implements Runnable {

    private List<String> mFileDateList;
    private UploadCallback mUploadCallback;
    private Context mContext;

    public UploadLogRunner(Context context, List<String> dateList, UploadCallback uploadCallback) {
        mUploadCallback = uploadCallback;
        mFileDateList = dateList;
        mContext = context;
    }

    @Override
    public void run() {
        // start fires before any file lookup; a null callback is accepted everywhere.
        if (mUploadCallback != null) {
            mUploadCallback.start();
        }
        // Collects failed dates separated by spaces; it is read after the loop, so it reflects
        // only onFailure calls made by then.
        StringBuffer stringBuffer = new StringBuffer();
        for (String fileDate : mFileDateList) {
            final File mCurrentFile = WoodyLogFileHelper.getInstance().
                    getProcessLogFile(fileDate);

            // A missing file or a null request is skipped silently and counts toward success. For
            // example, if the first of two dates has no file and the second fails, only the second
            // date is reported.
            if (mCurrentFile != null) {
                NetRequest request = LinkNetInterface.getUploadLogNetRequest(mCurrentFile);
                if (request != null) {
                    BaseTask.produce(mContext, request, new Callback() {
                        @Override
                        public void onSuccess(String data) {
                            // Only a successful upload deletes the file, so a failed file stays on
                            // disk for a later attempt.
                            WoodyLogFileHelper.getInstance()
                                    .deleteProcessLogFile(mCurrentFile);
                        }

                        @Override
                        public void onFailure(ResultModel failure) {
                            stringBuffer.append(fileDate).append(" ");
                        }
                    });
                }
            }
        }
        // Any recorded failure yields onFailure with the dates followed by the suffix; otherwise
        // onSuccess is called, even when no file was found.
        if (mUploadCallback != null && !TextUtils.isEmpty(stringBuffer.toString())) {
            mUploadCallback.onFailure(stringBuffer.toString() + " 上传失败");
        } else if (mUploadCallback != null) {
            mUploadCallback.onSuccess("上传成功");
        }
    }
}
