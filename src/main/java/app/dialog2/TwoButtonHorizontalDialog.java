/*
 * Builds a dialog with an optional title, content and up to two horizontal buttons. Non-empty
 * richContent wins over plain content and is shown with clickable links. The setters store values
 * and bindContent applies them. Each button runs its own click listener, or dismisses the dialog
 * when it has none. After that it notifies the optional ButtonActionListener. The same listener is
 * also told during bindContent which buttons were rendered.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.shopcenter.base.utils.ResourceUtils;

/**
 * 固定多个按钮
 */
public class TwoButtonHorizontalDialog extends BaseDialog {

    public TwoButtonHorizontalDialog(Context context) {
        // false is passed to BaseDialog's two-argument constructor, whose meaning is set there.
        super(context, false);
    }

    protected String title;
    protected String content;
    /**
     * When non-empty, this is shown instead of content, and the gravity field is not applied to
     * it.
     */
    protected CharSequence richContent;
    /**
     * Used only in the plain-content branch. CENTER centres the text and any other value puts it
     * on the left.
     */
    private int gravity = Gravity.CENTER;

    protected String leftText;
    protected String rightText;

    private ButtonClickListener contentClickListener;
    private ButtonClickListener leftClickListener;
    private ButtonClickListener rightClickListener;

    /**
     * An observer that runs alongside the per-button click listeners. It is told when a button is
     * rendered and after each button tap.
     */
    private ButtonActionListener buttonListener;

    @Override
    public void bindContent() {
        if (!TextUtils.isEmpty(title)) {
            TextView vTitle = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_title);
            vTitle.setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_horizontal_title).setVisibility(View.GONE);
        }
        setBackground(DrawableIds.base_shape_rect_ffffff_12dp);

        TextView vContent = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_content);
        // richContent is checked first. For example, if both fields are set, only richContent
        // appears and content is ignored.
        if (!TextUtils.isEmpty(richContent)) {


            vContent.setVisibility(View.VISIBLE);

            // Without LinkMovementMethod, ClickableSpan parts of richContent would draw but would
            // not respond to taps.
            vContent.setMovementMethod(LinkMovementMethod.getInstance());
            vContent.setText(richContent);
            //设置触摸高亮为透明
            vContent.setHighlightColor(ResourceUtils.getColor(ColorIds.transparent));
        } else if (!TextUtils.isEmpty(content)) {
            vContent.setVisibility(View.VISIBLE);
            // Plain content is set as given and not parsed as HTML, unlike richContent's spans or
            // the other dialogs' content.
            vContent.setText(content);
            if (gravity == Gravity.CENTER) {
                vContent.setGravity(Gravity.CENTER);
            } else {
                vContent.setGravity(Gravity.LEFT);
            }
        } else {
            vContent.setVisibility(View.GONE);
        }
        // No dismiss fallback here. A content tap does nothing unless contentClickListener is set.
        vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onClick(TwoButtonHorizontalDialog.this);
                }
            }
        });

        TextView vLeft = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_left_view);
        TextView vRight = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_right_view);


        if (!TextUtils.isEmpty(leftText)) {
            vLeft.setText(leftText);
            // onLeftShown fires only for a button with text. A hidden button is never reported as
            // shown.
            if (buttonListener != null) {
                buttonListener.onLeftShown(vLeft);
            }
        } else {
            vLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            vRight.setText(rightText);
            if (buttonListener != null) {
                buttonListener.onRightShown(vRight);
            }
        } else {
            vRight.setVisibility(View.GONE);
        }

        // The click listener, or dismiss, runs before onLeftClick. The observer is therefore
        // called after the dialog may already be closing.
        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(TwoButtonHorizontalDialog.this);
                } else {
                    dismiss();
                }
                if (buttonListener != null) {
                    buttonListener.onLeftClick(v);
                }

            }
        });
        // Same order as the left button: the action or dismiss runs first, then onRightClick.
        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(TwoButtonHorizontalDialog.this);
                } else {
                    dismiss();
                }

                if (buttonListener != null) {
                    buttonListener.onRightClick(v);
                }
            }
        });
    }

    public TwoButtonHorizontalDialog setLeftButton(String text, ButtonClickListener listener) {
        this.leftText = text;
        this.leftClickListener = listener;
        return this;
    }

    public TwoButtonHorizontalDialog setRightButton(String text, ButtonClickListener listener) {
        this.rightText = text;
        this.rightClickListener = listener;
        return this;
    }

    /**
     * Set this before bindContent runs to receive the onLeftShown and onRightShown calls. Clicks
     * read the field when the tap happens, so setting it later still delivers clicks.
     */
    public TwoButtonHorizontalDialog setButtonListener(ButtonActionListener listener) {

        this.buttonListener = listener;

        return this;

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_new_two_button_horizontal;
    }

    public TwoButtonHorizontalDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Any CharSequence with spans is accepted, such as text carrying ClickableSpan ranges.
     */
    public TwoButtonHorizontalDialog setRichContent(CharSequence richContent) {
        this.richContent = richContent;
        return this;
    }

    public TwoButtonHorizontalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The dialog is passed in so that the listener can dismiss it.
     */
    public interface ButtonClickListener {
        void onClick(BaseDialog dialog);
    }

    /**
     * 在左右按钮显示和被点击时回调
     */
    public interface ButtonActionListener {

        /**
         * 在左按钮被渲染到页面时被调用
         *
         * @param childView 左按钮View
         */
        void onLeftShown(View childView);

        /**
         * 点击左按钮时被回调
         *
         * @param childView 左按钮View
         */
        void onLeftClick(View childView);

        /**
         * 在右按钮被渲染到页面时被调用
         *
         * @param childView 右按钮View
         */
        void onRightShown(View childView);

        /**
         * 在右按钮被点击时被回调
         *
         * @param childView 右按钮View
         */
        void onRightClick(View childView);

    }

}
