package me.ele.shopcenter.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog: a title, an optional message and up to two buttons. A button's listener
 * runs, then the dialog closes.
 */
public class ConfirmDialog extends Dialog {

    public interface ClickListener {
        void onClick(ConfirmDialog dialog);
    }

    ConfirmDialog(Context context) {
        super(context);
    }

    private TextView messageView;

    /** Replaces the message of a dialog already made. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private ClickListener negativeListener;
        private ClickListener positiveListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int resId, ClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, ClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, ClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence text, ClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            root.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, pad / 2, 0, 0);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            root.addView(messageView);
            dialog.messageView = messageView;
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, pad / 2, 0, 0);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, Color.GRAY));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, Color.rgb(0x1E, 0x89, 0xE7)));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private Button button(final ConfirmDialog dialog, CharSequence text, final ClickListener listener, int color) {
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                    dialog.dismiss();
                }
            });
            return button;
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
