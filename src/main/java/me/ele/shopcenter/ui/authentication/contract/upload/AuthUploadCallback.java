package me.ele.shopcenter.ui.authentication.contract.upload;

import me.ele.shopcenter.model.UpLoad;

/**
 * Result of an image upload, for the view (id) the image belongs to.
 */
public interface AuthUploadCallback {
    void onUploadFailed(int id, Throwable e);

    void onUploadSuccess(int id, UpLoad upLoad);
}
