package app.store.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog2;
import app.resources.ViewIds;
import app.util10.DensityUtils;
import storedialog.ActionDialog;

/**
 * A store or merchant state prompt: an icon, a title, a text and two stacked buttons, the top one
 * confirming and the bottom one cancelling. A button without a listener just closes the dialog; an
 * empty bottom text hides that button.
 */
public class BaseStoreDialog extends TwoButtonDialog2 {
    private String topButtonText;
    private String bottomButtonText;
    private ActionDialog.OnButtonClickListener confirmListener;
    private ActionDialog.OnButtonClickListener cancelListener;
    protected String accountNumber;

    public BaseStoreDialog(@NonNull Context context, String title, String content) {
        super(context, false, false);
        setTitle(title);
        setContent(content);
    }

    public BaseStoreDialog setTopButton(String text) {
        this.topButtonText = text;
        return this;
    }

    public BaseStoreDialog setBottomButton(String text) {
        this.bottomButtonText = text;
        return this;
    }

    public BaseStoreDialog setConfirmListener(ActionDialog.OnButtonClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public BaseStoreDialog setCancelListener(ActionDialog.OnButtonClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** The account of the store the prompt is about. */
    public BaseStoreDialog setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    /** The icon's largest width in dp; 0 leaves it unbounded. */
    public int getMaxWidth() {
        return 0;
    }

    /** The icon's largest height in dp; 0 leaves it unbounded. */
    public int getMaxHeight() {
        return 0;
    }

    /** Called once the dialog's views are filled. */
    public void onShow() {
    }

    @Override
    public void bindContent() {
        setTopButton(topButtonText, forward(confirmListener));
        setBottomButton(bottomButtonText, forward(cancelListener));
        super.bindContent();
        ImageView icon = findView(ViewIds.base_dialog_imageView);
        if (icon != null && (getMaxWidth() > 0 || getMaxHeight() > 0)) {
            icon.setAdjustViewBounds(true);
            if (getMaxWidth() > 0) {
                icon.setMaxWidth(DensityUtils.dp2px(getContext(), getMaxWidth()));
            }
            if (getMaxHeight() > 0) {
                icon.setMaxHeight(DensityUtils.dp2px(getContext(), getMaxHeight()));
            }
        }
        onShow();
    }

    private OnButtonClickListener forward(final ActionDialog.OnButtonClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnButtonClickListener() {
            @Override
            public void onClick2(BaseDialog dialog) {
                listener.onClick(dialog);
            }
        };
    }
}
