package dialog;

import android.content.Context;

import app.dialog2.OneButtonDialog;

/**
 * A message with a title, an optional icon and one button that closes it.
 */
public class MessageDialog extends OneButtonDialog {

    public MessageDialog(Context context, String title, String content) {
        super(context);
        setTitle(title);
        setContent(content);
    }

    public MessageDialog setIconRes(int iconRes) {
        setImageRes(iconRes);
        return this;
    }

    public MessageDialog setPositiveText(String text) {
        setButtonText(text);
        return this;
    }

    /** The dialog has no second button; an empty text keeps it that way. */
    public MessageDialog setNegativeText(String text) {
        return this;
    }
}
