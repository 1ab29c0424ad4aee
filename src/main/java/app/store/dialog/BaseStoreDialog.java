package app.store.dialog;

import android.content.Context;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog2;

/**
 * The store and verify dialogs: an icon, a title, a text, a confirm (top) and a cancel (bottom)
 * button. A button without a listener only closes the dialog.
 */
public class BaseStoreDialog extends TwoButtonDialog2 {
    private String topText;
    private String bottomText;
    private DialogActions.ClickListener confirmListener;
    private DialogActions.ClickListener cancelListener;
    private String accountNumber;

    public BaseStoreDialog(Context context, String title, String content) {
        super(context, false, false);
        setTitle(title);
        setContent(content);
    }

    public BaseStoreDialog setTopButton(String text) {
        topText = text;
        applyButtons();
        return this;
    }

    public BaseStoreDialog setBottomButton(String text) {
        bottomText = text;
        applyButtons();
        return this;
    }

    public BaseStoreDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public BaseStoreDialog setPositiveButton(String text, DialogActions.ClickListener listener) {
        topText = text;
        confirmListener = listener;
        applyButtons();
        return this;
    }

    public BaseStoreDialog setConfirmButton(String text, DialogActions.ClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public BaseStoreDialog setNegativeButton(String text, DialogActions.ClickListener listener) {
        bottomText = text;
        cancelListener = listener;
        applyButtons();
        return this;
    }

    public BaseStoreDialog setConfirmListener(DialogActions.ClickListener listener) {
        confirmListener = listener;
        applyButtons();
        return this;
    }

    public BaseStoreDialog setCancelListener(DialogActions.ClickListener listener) {
        cancelListener = listener;
        applyButtons();
        return this;
    }

    /** The account (store or merchant) the dialog is about. */
    public BaseStoreDialog setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /** Size limits of the window a dialog may set; 0 keeps the window's own size. */
    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    /** Called each time the dialog's window starts. */
    public void onShow() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onShow();
    }

    private void applyButtons() {
        setTopButton(topText, listener(confirmListener));
        setBottomButton(bottomText, listener(cancelListener));
    }

    private static OnButtonClickListener listener(final DialogActions.ClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                listener.onClick(dialog);
            }
        };
    }
}
