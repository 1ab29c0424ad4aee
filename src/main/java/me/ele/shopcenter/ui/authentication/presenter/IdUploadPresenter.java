package me.ele.shopcenter.ui.authentication.presenter;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import me.ele.shopcenter.event.UploadProgressEvent;
import me.ele.shopcenter.model.UpLoad;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.contract.upload.AuthUploadCallback;
import me.ele.shopcenter.util.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Uploads a picture (licence, id card) picked for a view; progress goes out as
 * UploadProgressEvent for that view, the result to the callback.
 */
public class IdUploadPresenter {
    private final AuthUploadCallback callback;

    public IdUploadPresenter(AuthUploadCallback callback) {
        this.callback = callback;
    }

    public Subscription upload(Context context, final int viewId, Uri uri) {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            callback.onUploadFailed(viewId, e);
            return null;
        }
        EventBus.getInstance().post(new UploadProgressEvent(viewId, 0));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        return AccountApi.getInstance().uploadImage(part).subscribe(new CustomSubscriber<UpLoad>() {
            @Override
            public void onNext(UpLoad upLoad) {
                EventBus.getInstance().post(new UploadProgressEvent(viewId, 100));
                callback.onUploadSuccess(viewId, upLoad);
            }

            @Override
            public void onError(Throwable e) {
                callback.onUploadFailed(viewId, e);
            }
        });
    }
}
