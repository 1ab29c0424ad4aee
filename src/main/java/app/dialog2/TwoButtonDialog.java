/*
 * A dialog with a title, an HTML message and left and right buttons, configured through chained
 * setters before show(). bindContent() fills the inflated horizontal layout and hides the empty
 * pieces. Each button click first runs that side's ButtonClickListener, or dismisses the dialog
 * when none is set. It then reports the click to the optional TwoButtonClickListener, which also
 * gets to bind each button view that has text.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class TwoButtonDialog extends BaseDialog {
    private ButtonClickListener leftListener;
    private ButtonClickListener contentListener;
    private ButtonClickListener rightListener;

    private TwoButtonClickListener clickListener;
    protected String title;
    protected String content;
    protected String leftText;
    protected String rightText;
    /**
     * Only Gravity.CENTER keeps the message centered; any other value lays it out left-aligned.
     */
    private int gravity = Gravity.CENTER;

    /**
     * Cancelable, not canceled on outside touch, and no close icon.
     */
    public TwoButtonDialog(Context context) {
        super(context, false);
    }

    public TwoButtonDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        super(context, cancelable, canceledOnTouchOutside, showCloseIcon);
    }

    public TwoButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TwoButtonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoButtonDialog setContentWithGravity(String content, int gravity) {
        this.content = content;
        this.gravity = gravity;
        return this;
    }

    public TwoButtonDialog setLeftListener(ButtonClickListener l) {
        this.leftListener = l;
        return this;
    }

    public TwoButtonDialog setLeftButton(String text, ButtonClickListener l) {
        this.leftText = text;
        this.leftListener = l;
        return this;
    }

    public TwoButtonDialog setRightText(String text) {
        this.rightText = text;
        return this;
    }

    public TwoButtonDialog setRightButton(String text, ButtonClickListener l) {
        this.rightText = text;
        this.rightListener = l;
        return this;
    }

    public TwoButtonDialog setClickListener(TwoButtonClickListener l) {
        this.clickListener = l;
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_two_button_horizontal;
    }

    @Override
    public void bindContent() {
        // The title is set only when present; otherwise the view is hidden. Its visible state
        // comes from the freshly inflated layout.
        if (!TextUtils.isEmpty(title)) {
            TextView txt = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_title);
            txt.setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_horizontal_title).setVisibility(View.GONE);
        }
        TextView txt = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_content);
        if (!TextUtils.isEmpty(content)) {
            txt.setVisibility(View.VISIBLE);
            // The content is parsed as HTML, so for example "<b>Hi</b>" shows Hi in bold.
            txt.setText(Html.fromHtml(content));
            // For example, Gravity.RIGHT takes the else branch and gives left alignment.
            if (gravity == Gravity.CENTER) {
                txt.setGravity(Gravity.CENTER);
            } else {
                txt.setGravity(Gravity.LEFT);
            }
        } else {
            txt.setVisibility(View.GONE);
        }

        // Attached even when the message is hidden; it does nothing unless a content listener is
        // set.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentListener != null) {
                    contentListener.onButtonClick(TwoButtonDialog.this);
                }
            }
        });

        TextView left = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_left_view);
        TextView right = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_right_view);

        // bindLeftButton is offered the view only when it has text; empty text hides the button
        // instead.
        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
            if (clickListener != null) {
                clickListener.bindLeftButton(left);
            }
        } else {
            left.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
            if (clickListener != null) {
                clickListener.bindRightButton(right);
            }
        } else {
            right.setVisibility(View.GONE);
        }

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onButtonClick(TwoButtonDialog.this);
                } else {
                    // BaseDialog.dismiss() clears the dialog and context, so this instance cannot
                    // be shown again.
                    dismiss();
                }
                // Runs after the side listener or the dismissal, so the TwoButtonClickListener
                // sees the click even when the dialog has closed.
                if (clickListener != null) {
                    clickListener.onLeftButtonClick(v);
                }
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onButtonClick(TwoButtonDialog.this);
                } else {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onRightButtonClick(v);
                }
            }
        });
    }


    /**
     * Optional observer. The bind methods run during bindContent for buttons with text, and the
     * click methods run after each button's own handling.
     */
    public interface TwoButtonClickListener {

        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);

        void bindLeftButton(View view);

        void bindRightButton(View view);
    }

    /**
     * Receives the dialog itself so the handler can dismiss or query it.
     */
    public interface ButtonClickListener {
        void onButtonClick(BaseDialog dialog);
    }

}
