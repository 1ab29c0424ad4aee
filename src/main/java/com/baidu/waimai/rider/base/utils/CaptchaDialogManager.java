/*
 * Manages one captcha dialog whose view and listeners are built on the first showDialog call and
 * reused afterwards. Each time the dialog is shown, the stored model, hint and input are cleared,
 * and getCaptcha then only sets the hint to the loading text. The image appears when a caller
 * passes a URI to showCaptcha, whose loader callbacks either hide the hint or set it to the
 * failure text, and the failure text turns the hint into a retry target. OK hands the typed text
 * and the model's token to the registered listener, and Cancel runs a replaceable handler that
 * dismisses by default.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.model.CaptchaModel;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CaptchaDialogManager {

    private Context mContext;

    /**
     * Stays null until the first showDialog. The show* methods use mTvCaptcha, which is also set
     * there, so showDialog must run before them.
     */
    private Dialog mCaptchaDialog;

    QuickDelEditView mEtCaptcha;

    private ImageView mIvCaptcha;

    /**
     * 加载图片失败时显示提示语
     */
    TextView mTvCaptcha;

    private Button mBtnOk;

    private Button mBtnCancel;

    /**
     * Holds the token sent with the OK callback. showDialog resets it to null, so OK sends nothing
     * until it is set again.
     */
    CaptchaModel mCaptchaModel;

    /**
     * 点击获取验证码后，点击验证码对话框中的确认按钮的监听事件
     */
    OnGetSmsCodeListener mOnGetSmsCodeListener;

    /**
     * Default cancel behaviour, which setOnCancelClickListener can replace or set to null.
     */
    View.OnClickListener mOnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public interface OnGetSmsCodeListener {
        /**
         * sign receives the typed captcha text, and token receives the current model's token.
         */
        void onGetSmsCode(String sign, String token);
    }

    public CaptchaDialogManager(Context mContext) {
        this.mContext = mContext;
    }

    public void showDialog() {
        if (mCaptchaDialog == null) {
            View view = View.inflate(mContext,
                    R.layout.balance_dialog_captcha, null);
            mEtCaptcha = (QuickDelEditView) view.findViewById(R.id.et_captcha);
            mIvCaptcha = (ImageView) view.findViewById(R.id.iv_captcha);
            mTvCaptcha = (TextView) view.findViewById(R.id.tv_captcha);
            mBtnOk = (Button) view.findViewById(R.id.btn_ok);
            mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
            mCaptchaDialog = new Dialog(mContext, R.style.dialog);
            // Together with setCanceledOnTouchOutside(false), this stops the back key and outside
            // taps from closing the dialog, so only the buttons and dismiss() close it.
            mCaptchaDialog.setCancelable(false);
            mCaptchaDialog.setContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mCaptchaDialog.setCanceledOnTouchOutside(false);
            //验证码的获取逻辑
            mIvCaptcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCaptcha();
                }
            });
            //加载失败提示语的点击事件
            mTvCaptcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry happens only when the hint shows the failure text, so taps during
                    // loading or on an empty hint are ignored.
                    if ("加载失败".equals(mTvCaptcha.getText())) {
                        getCaptcha();
                    }
                }
            });
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input shows a toast and stops here, so the listener is never called
                    // with empty text.
                    if (Util.isEditTextEmpty(mEtCaptcha)) {
                        Util.showToast("图片验证码不能为空");
                        return;
                    }
                    if (mOnGetSmsCodeListener != null && mCaptchaModel != null) {
                        mOnGetSmsCodeListener.onGetSmsCode(
                                Util.getValue(mEtCaptcha),
                                mCaptchaModel.getToken());
                    }
                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the handler was set to null, Cancel does nothing and the dialog stays
                    // open.
                    if (mOnCancelOnClickListener != null) {
                        mOnCancelOnClickListener.onClick(v);
                    }
                }
            });
        }
        // The reset runs only when the dialog is not already visible, so a repeated call while it
        // is showing keeps the user's input and the current image state.
        if (mCaptchaDialog != null && !mCaptchaDialog.isShowing()) {
            mCaptchaModel = null;
            mTvCaptcha.setText("");
            mEtCaptcha.setText("");
            getCaptcha();
            mCaptchaDialog.show();
        }
    }

    //获取验证码
    public void getCaptcha() {
        // No request is made here. The caller must fetch the image and pass its URI to
        // showCaptcha, or call showCaptchaError.
        showCaptchaLoading();
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mCaptchaDialog != null && mCaptchaDialog.isShowing()) {
            mCaptchaDialog.dismiss();
        }
    }

    public void showCaptchaLoading() {
        mTvCaptcha.setVisibility(View.VISIBLE);
        mTvCaptcha.setText("加载中");
    }

    public void showCaptchaError() {
        mTvCaptcha.setVisibility(View.VISIBLE);
        mTvCaptcha.setText("加载失败");
    }

    public void showCaptcha(String uri) {
        try {
            // An empty URI skips loading and goes straight to the failure text.
            if (!Util.isEmpty(uri)) {
                ImageLoader.getInstance().displayImage(uri,
                        mIvCaptcha,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                showCaptchaError();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                // On success the hint is removed from the layout, leaving only the
                                // image.
                                mTvCaptcha.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                // A cancelled load is treated like a failure, so the user can tap
                                // the hint to retry.
                                showCaptchaError();
                            }
                        });
            } else {
                showCaptchaError();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, which leaves the hint in whatever state it
            // already had.
            e.printStackTrace();
        }
    }


    public void setOnGetSmsCodeListener(OnGetSmsCodeListener onGetSmsCodeListener) {
        this.mOnGetSmsCodeListener = onGetSmsCodeListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelOnClickListener) {
        this.mOnCancelOnClickListener = onCancelOnClickListener;
    }

    /**
     * Returns null before the first showDialog call.
     */
    public QuickDelEditView getEtCaptcha() {
        return mEtCaptcha;
    }
}
