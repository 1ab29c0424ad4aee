/*
 * Uploads a batch of files one at a time and keeps each result by upload type. Callers enqueue
 * files, then call setCallbackAndUploadNext, which pops the most recently enqueued item and starts
 * its upload. Each success stores the result and pops the next item, until the stack is empty and
 * onUploadFinished fires. An error reports onUploadError and stops the chain, leaving the
 * remaining items queued. putUploadResult records known results without uploading, and getPicMd5
 * and getPicUrl read results back.
 */
package app.account;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;

import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import me.ele.shopcenter.account.model.PTShopVerifyUploadResultModel;
import me.ele.shopcenter.account.utils.UploadHelper;

public final class UploadQueue {

    private UploadCallback callback;
    /**
     * Keyed by upload type, so a later result for the same type replaces the earlier one.
     */
    private HashMap<String, UploadHelper> uploadedHelpers = new HashMap<>();
    /**
     * A Stack, so uploads run in reverse order of enqueueUpload.
     */
    private Stack<UploadHelper> pendingUploads = new Stack<>();

    public void clear() {
        uploadedHelpers.clear();
        pendingUploads.clear();
    }

    /**
     * Returns an empty string when the type has no result yet.
     */
    public String getPicMd5(String uploadType) {
        UploadHelper helper = uploadedHelpers.get(uploadType);
        if (helper != null) {
            return helper.getUploadResultModel().getPic_md5();
        } else {
            return "";
        }
    }

    public String getPicUrl(String uploadType) {
        UploadHelper helper = uploadedHelpers.get(uploadType);
        if (helper != null) {
            return helper.getUploadResultModel().getPic_url();
        } else {
            return "";
        }
    }

    /**
     * Records an md5 and URL under the type with no file, so the getters return them without any
     * upload.
     */
    public void putUploadResult(String uploadType, String picMd5, String picUrl) {
        UploadHelper helper = new UploadHelper(uploadType, null, null);
        helper.setUploadResultModel(new PTShopVerifyUploadResultModel(picMd5, picUrl));
        uploadedHelpers.put(uploadType, helper);
    }

    /**
     * The callback is kept in a field that the asynchronous success and error handlers read, so
     * setting a new one mid-chain redirects later notifications. With nothing pending,
     * onUploadFinished fires at once.
     */
    public void setCallbackAndUploadNext(UploadCallback callback) {
        this.callback = callback;
        if (pendingUploads.empty()) {
            if (callback != null) {
                callback.onUploadFinished();
            }
        } else {
            UploadHelper helper = pendingUploads.pop();
            if (helper != null) {
                startUpload(helper);
            } else {
                if (callback != null) {
                    callback.onUploadFinished();
                }
            }
        }
    }

    public void enqueueUpload(String uploadType, File file, PTShopVerifyUploadResultModel model) {
        pendingUploads.push(new UploadHelper(uploadType, file, model));
    }

    private void startUpload(final UploadHelper uploadHelper) {
        MerchantApi.uploadFile(uploadHelper.getUploadFile(),
                new HttpCallBack<PTShopVerifyUploadResultModel>() {
                    @Override
                    public void onSuccess(PTShopVerifyUploadResultModel data) {
                        super.onSuccess(data);
                        if (null != uploadHelper) {
                            uploadHelper.setUploadResultModel(data);
                            // A result is stored only on success, so a failed type keeps any
                            // earlier result.
                            uploadedHelpers.put(uploadHelper.getUploadType(), uploadHelper);
                        }
                        if (pendingUploads.empty()) {
                            if (callback != null) {
                                callback.onUploadFinished();
                            }
                        } else {
                            UploadHelper helper = pendingUploads.pop();
                            if (helper != null) {
                                startUpload(helper);
                            }
                        }
                    }

                    @Override
                    public void handleError(int statusCode, String errorMsg) {
                        super.handleError(statusCode, errorMsg);
                        if (callback != null) {
                            callback.onUploadError(errorMsg);
                        }
                    }

                    public void onStart() {
                    }
                });
    }

    public interface UploadCallback {
        void onUploadError(String errorMsg);

        void onUploadFinished();
    }
}
