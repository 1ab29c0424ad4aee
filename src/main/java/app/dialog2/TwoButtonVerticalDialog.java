/*
 * Builds a dialog with an optional title, HTML content, an optional image and two buttons stacked
 * vertically. The setters store values and bindContent applies them. The top button always stays
 * visible. The bottom button hides when its text is empty. A button with no listener dismisses the
 * dialog on tap. The image is shown only for a positive resource id.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * 固定两个按钮
 */
public class TwoButtonVerticalDialog extends BaseDialog {

    public TwoButtonVerticalDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        // The flags are passed through to BaseDialog, which decides what they do.
        super(context, cancelable, canceledOnTouchOutside, showCloseIcon);
    }


    private String title;
    private String content;
    /**
     * The default of 0 means no image. bindContent hides the image view for any value of 0 or
     * below.
     */
    private int imageResource;

    private String topText;
    private String bottomText;

    private ButtonClickListener topClickListener;
    private ButtonClickListener bottomClickListener;


    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_new_two_button_vertical;
    }

    @Override
    public void bindContent() {
        if (!TextUtils.isEmpty(title)) {
            TextView vTitle = (TextView) findView(ViewIds.base_dialog_two_button_vertical_title);
            vTitle.setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_vertical_title).setVisibility(View.GONE);
        }

        TextView vContent = (TextView) findView(ViewIds.base_dialog_two_button_vertical_content);
        if (!TextUtils.isEmpty(content)) {
            vContent.setVisibility(View.VISIBLE);
            // Tags in content are rendered rather than shown as text.
            vContent.setText(Html.fromHtml(content));
        } else {
            vContent.setVisibility(View.GONE);
        }

        TextView vTop = (TextView) findView(ViewIds.base_dialog_two_button_vertical_top_button);
        TextView vBottom = (TextView) findView(ViewIds.base_dialog_two_button_vertical_bottom_button);

        // Unlike the bottom button, empty topText does not hide the top button. It keeps whatever
        // text the layout gives it.
        if (!TextUtils.isEmpty(topText)) {
            vTop.setText(topText);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            vBottom.setText(bottomText);
        } else {
            vBottom.setVisibility(View.GONE);
        }

        // With a listener set, the tap leaves dismissal to the listener. With none, the dialog
        // closes.
        vTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topClickListener != null) {
                    topClickListener.onClick(TwoButtonVerticalDialog.this);
                } else {
                    dismiss();
                }

            }
        });
        // Same rule as the top button. This listener is still attached when the bottom button is
        // hidden.
        vBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomClickListener != null) {
                    bottomClickListener.onClick(TwoButtonVerticalDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setBackground(DrawableIds.base_shape_corner_top8_bottom3dp_solid_ffffff);

        ImageView vImage = (ImageView) findView(ViewIds.base_dialog_imageView);

        // For example, never calling setImageResource, or passing 0 or -1, hides the image. Any
        // positive id is loaded and made visible.
        if (imageResource <= 0) {
            vImage.setVisibility(View.GONE);
        } else {
            vImage.setImageResource(imageResource);
            vImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text and listener are only stored here and take effect when bindContent reads them.
     */
    public TwoButtonVerticalDialog setTopButton(String topText, ButtonClickListener listener) {
        this.topText = topText;
        this.topClickListener = listener;
        return this;

    }

    /**
     * Empty or null text hides the bottom button when bindContent runs.
     */
    public TwoButtonVerticalDialog setBottomButton(String bottomText, ButtonClickListener listener) {
        this.bottomText = bottomText;
        this.bottomClickListener = listener;
        return this;
    }

    public TwoButtonVerticalDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Expects a drawable resource id. Values of 0 or below mean no image.
     */
    public TwoButtonVerticalDialog setImageResource(final int resource) {
        this.imageResource = resource;
        return this;
    }

    public TwoButtonVerticalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The dialog is passed in so that the listener can dismiss it.
     */
    public interface ButtonClickListener {
        void onClick(BaseDialog dialog);
    }
}
