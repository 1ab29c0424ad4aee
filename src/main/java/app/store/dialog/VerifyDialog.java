package app.store.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * A store prompt with an icon, a title, a brief text, room for a coupon list, and a cancel and a
 * confirm button. A button without text is hidden; one without a listener just closes the dialog.
 */
public class VerifyDialog extends BaseDialog {
    private final String title;
    private final String brief;
    private int imageRes;
    private String confirmText;
    private String cancelText;
    private ButtonListener confirmListener;
    private ButtonListener cancelListener;

    public VerifyDialog(@NonNull Context context, boolean cancelable, String title, String brief) {
        super(context, cancelable, cancelable, false);
        this.title = title;
        this.brief = brief;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_verify_merchant_coupon;
    }

    public VerifyDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public VerifyDialog setConfirmButton(String text, ButtonListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    public VerifyDialog setCancelButton(String text, ButtonListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    @Override
    public void bindContent() {
        ((TextView) findView(ViewIds.base_dialog_verify_title)).setText(title);
        TextView content = findView(ViewIds.base_dialog_verify_content);
        content.setText(TextUtils.isEmpty(brief) ? "" : Html.fromHtml(brief));
        ImageView image = findView(ViewIds.base_dialog_imageView);
        if (imageRes > 0) {
            image.setImageResource(imageRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        bindButton((TextView) findView(ViewIds.base_dialog_verify_one_button), cancelText, cancelListener);
        bindButton((TextView) findView(ViewIds.base_dialog_verify_two_button), confirmText, confirmListener);
        onShown();
    }

    /** Called once the dialog's views are filled. */
    public void onShown() {
    }

    private void bindButton(TextView button, String text, final ButtonListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(VerifyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface ButtonListener {
        void onClick2(BaseDialog dialog);
    }
}
