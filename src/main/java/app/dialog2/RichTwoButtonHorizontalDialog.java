/*
 * Builds a dialog with an optional title, HTML content and up to two side-by-side buttons. The
 * setters only store text and listeners, and bindContent reads them and wires the views. A null or
 * empty string hides its view. A button tapped with no listener dismisses the dialog, while a
 * button with a listener leaves dismissal to that listener.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * 固定两个按钮
 */
public class RichTwoButtonHorizontalDialog extends BaseDialog {

    /**
     * The three flags are passed straight to BaseDialog, which decides what they do.
     */
    public RichTwoButtonHorizontalDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        super(context, cancelable, canceledOnTouchOutside, showCloseIcon);
    }

    private String title;
    private String content;
    private String leftText;
    private String rightText;

    /**
     * At the default of -1, the content keeps the gravity set by the layout.
     */
    private int gravityFlag = -1; // 不为-1时内容居中

    /**
     * Called on a content tap. Unlike the buttons, the content has no dismiss fallback when this
     * is null.
     */
    private ButtonClickListener contentClickListener;
    private ButtonClickListener leftClickListener;
    private ButtonClickListener rightClickListener;

    @Override
    public void bindContent() {
        setBackground(DrawableIds.base_shape_rect_ffffff_8dp);
        if (!TextUtils.isEmpty(title)) {
            TextView vTitle = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_title);
            vTitle.setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_horizontal_title).setVisibility(View.GONE);
        }

        TextView vContent = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_content);
        if (!TextUtils.isEmpty(content)) {
            vContent.setVisibility(View.VISIBLE);
            // Tags in content are rendered. For example, "<b>Note</b>" shows Note in bold.
            vContent.setText(Html.fromHtml(content));
            // Any value other than -1 centres the content. Nothing here ever clears it back.
            if (gravityFlag != -1) {
                vContent.setGravity(Gravity.CENTER);
            }
        } else {
            vContent.setVisibility(View.GONE);
        }
        vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onClick(RichTwoButtonHorizontalDialog.this);
                }
            }
        });

        TextView vLeft = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_left_view);
        TextView vRight = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_right_view);


        // Empty text hides the button. For example, setLeftButton(null, l) leaves only the right
        // button visible, and the click wiring below still runs on the hidden view.
        if (!TextUtils.isEmpty(leftText)) {
            vLeft.setText(leftText);
        } else {
            vLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            vRight.setText(rightText);
        } else {
            vRight.setVisibility(View.GONE);
        }

        // With a listener set, the dialog stays open unless the listener dismisses it. With no
        // listener, the tap closes it.
        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(RichTwoButtonHorizontalDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(RichTwoButtonHorizontalDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Both values are only stored here. They reach the screen when bindContent reads them.
     */
    public RichTwoButtonHorizontalDialog setLeftButton(String text, ButtonClickListener listener) {
        this.leftText = text;
        this.leftClickListener = listener;
        return this;
    }

    /**
     * Same contract as setLeftButton, for the right button.
     */
    public RichTwoButtonHorizontalDialog setRightButton(String text, ButtonClickListener listener) {
        this.rightText = text;
        this.rightClickListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_rich_msg_two_button_horizontal;
    }

    public RichTwoButtonHorizontalDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public RichTwoButtonHorizontalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The dialog is passed in so that the listener can dismiss it or read its state.
     */
    public interface ButtonClickListener {
        void onClick(BaseDialog dialog);
    }
}
