package me.ele.shopcenter.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.network.request.HttpResponse;
import me.ele.shopcenter.ui.widget.ImageCaptchaDialog;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the picture check the server asks for before it sends a verification code: loads the
 * picture for the phone into the dialog, and sends the code with the characters typed; a wrong
 * answer loads a new picture.
 */
public class CaptchaDialogHelper {
    private final Activity activity;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CaptchaDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** Loads a new picture for the phone into the dialog. */
    public void bind(final ImageCaptchaDialog dialog, String phone) {
        dialog.startRefreshAnimation();
        Subscription subscription = AccountApi.getInstance().getImageCaptcha(phone)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String base64) {
                        dialog.stopRefreshAnimation();
                        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        dialog.setCaptchaImage(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.stopRefreshAnimation();
                        ToastUtil.show(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /** Sends the verification code for the scene with the picture's characters. */
    public void verifyCaptcha(final ImageCaptchaDialog dialog, final String phone, String scene) {
        String input = dialog.getInputText();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        Map<String, String> params = new ParamsBuilder(activity, scene).build();
        params.put("captcha", input);
        Subscription subscription = AccountApi.getInstance().sendVerifyCode(phone, params)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        dialog.dismiss();
                        ToastUtil.show(R.string.text_captcha_send_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ErrorResponse
                                && TextUtils.equals(((ErrorResponse) e).code, HttpResponse.ERROR_IMAGE_CAPTCHA_INCORRECT)) {
                            dialog.setUnderlineState(ImageCaptchaDialog.STATE_ERROR);
                            dialog.setErrorMessage(activity.getString(R.string.error_captcha_not_right));
                            bind(dialog, phone);
                        } else {
                            ToastUtil.show(e.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /** Drops the requests in flight (the screen is going away). */
    public void release() {
        subscriptions.clear();
    }
}
