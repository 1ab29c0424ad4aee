/*
 * Moves a DogeTask between upload states and saves each change through the DogeTaskStore
 * singleton. Each method changes the passed task in place and then calls updateTask, so the
 * caller's own reference reflects the stored state. The success and failure paths both reset the
 * attached enquiry item to null.
 */
package me.ele.dogger.bean.local;

import android.support.annotation.NonNull;

import me.ele.dogger.bean.http.EnquiryUploadItem;
import me.ele.dogger.store.DogeTaskStore;
import me.ele.trojan.log.Logger;

public class DogeTaskHelper {

    public static void updateEnquiryUpload(@NonNull DogeTask dogeTask, EnquiryUploadItem enquiryUploadItem) {
        // Logging happens only for a non-null item, but a null item is still stored, which clears
        // any item the task held before.
        if (enquiryUploadItem != null) {
            Logger.logMessage("DogeTaskHelper","DogeTaskHelper-->updateEnquiryUpload,taskId:" + dogeTask.getTaskId());
        }
        dogeTask.setEnquiryUploadItem(enquiryUploadItem);
        DogeTaskStore.getInstance().updateTask(dogeTask);
    }


    public static void updateTaskWhenSuccess(@NonNull DogeTask dogeTask, String fileKey, String fileVersionId) {
        Logger.logEvent("DogeTaskHelper","DogeTaskHelper-->updateTaskWhenSuccess,taskId:" + dogeTask.getTaskId() + ",fileType:" + dogeTask.getFileType() + ",fileDate:" + dogeTask.getFileDate() + ",fileVersionId:" + fileVersionId);
        // Status 1 marks success. The key and version id are stored, and the fail reason is nulled
        // so no message from an earlier failed attempt stays on a finished task.
        dogeTask.setUploadStatus(1);
        dogeTask.setFileKey(fileKey);
        dogeTask.setFileVersionId(fileVersionId);
        dogeTask.setFailReason(null);
        dogeTask.setEnquiryUploadItem(null);
        DogeTaskStore.getInstance().updateTask(dogeTask);
    }

    public static void updateTaskWhenFail(@NonNull DogeTask dogeTask, String errorMessage) {
        Logger.logEvent("DogeTaskHelper","DogeTaskHelper-->updateTaskWhenFail,taskId:" + dogeTask.getTaskId() + ",failReason:" + errorMessage);
        // Status 2 marks failure and mirrors the success path. Key and version id are nulled, so a
        // task that once succeeded and then failed carries only the new error message.
        dogeTask.setUploadStatus(2);
        dogeTask.setFileKey(null);
        dogeTask.setFileVersionId(null);
        dogeTask.setFailReason(errorMessage);
        dogeTask.setEnquiryUploadItem(null);
        DogeTaskStore.getInstance().updateTask(dogeTask);
    }
}
