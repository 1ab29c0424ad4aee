package app.store.dialog;

import android.content.Context;

import app.dialog2.BaseDialog;
import app.resources.LayoutIds;

/**
 * The verify result dialog of the store pages: an icon, a title, a brief text, a cancel and a
 * confirm button (one text alone shows as the only button).
 */
public class VerifyDialog extends app.dialog2.VerifyDialog {
    private final String title;
    private final String brief;
    private int imageRes;
    private String confirmText;
    private String cancelText;
    private ButtonListener confirmListener;
    private ButtonListener cancelListener;

    public VerifyDialog(Context context, boolean cancelable, String title, String brief) {
        super(context, cancelable, false);
        this.title = title;
        this.brief = brief;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_verify;
    }

    public VerifyDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public VerifyDialog setConfirmButton(String text, ButtonListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public VerifyDialog setCancelButton(String text, ButtonListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        bindInfo(createInfo(imageRes, title, brief, cancelText, confirmText));
        onShown();
    }

    /** The dialog's views are bound and about to show. */
    public void onShown() {
    }

    @Override
    protected void onOneButtonClick() {
        click(cancelListener);
    }

    @Override
    protected void onTwoButtonClick() {
        // The second button carries the confirm text, or the only text set.
        click(confirmText != null && !confirmText.isEmpty() ? confirmListener : cancelListener);
    }

    private void click(ButtonListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface ButtonListener {
        void onClick(BaseDialog dialog);
    }
}
