/*
 * Vertical dialog with an optional image, title, HTML content and up to three stacked buttons,
 * configured through chained setters before bindContent() copies the values into the inflated
 * layout. Empty texts hide their view, except the top button, which always stays and keeps its
 * layout text when none is given. Each button calls its own listener with the clicked view and
 * this dialog, or dismisses when it has none, so a listener that should close the dialog must call
 * dismiss() itself.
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
 * @Description: 自定义3个按钮Dialog
 */
public class ThreeButtonDialog extends BaseDialog {

    /**
     * Null and empty strings count alike as unset, because every check uses TextUtils.isEmpty.
     */
    private String title, content, topButtonText, midButtonText, bottomButtonText;
    /**
     * Zero or below means no image and hides the ImageView.
     */
    private int imageRes;

    private OnThreeButtonClickListener topListener;
    private OnThreeButtonClickListener midListener;
    private OnThreeButtonClickListener bottomListener;

    protected TextView topButton, midButton, bottomButton;

    /**
     * Reads the fields at bind time, so setters only take effect if called before the content is
     * bound.
     */
    @Override
    public void bindContent() {

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findView(ViewIds.base_dialog_two_button_vertical_title)).setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_vertical_title).setVisibility(View.GONE);
        }

        TextView tvContent = (TextView) findView(ViewIds.base_dialog_two_button_vertical_content);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            // Content is parsed as HTML, so tags such as <b> render as formatting and literal
            // angle brackets need escaping.
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        topButton = (TextView) findView(ViewIds.base_dialog_two_button_vertical_top_button);
        midButton = (TextView) findView(ViewIds.base_dialog_two_button_vertical_mid_button);
        bottomButton = (TextView) findView(ViewIds.base_dialog_two_button_vertical_bottom_button);

        // No else branch: the top button is never hidden and falls back to the text defined in the
        // layout.
        if (!TextUtils.isEmpty(topButtonText)) {
            topButton.setText(topButtonText);
        }

        if (!TextUtils.isEmpty(midButtonText)) {
            midButton.setText(midButtonText);
        } else {
            midButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bottomButtonText)) {
            bottomButton.setText(bottomButtonText);
        } else {
            bottomButton.setVisibility(View.GONE);
        }

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topListener != null) {
                    topListener.onClick(v, ThreeButtonDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        midButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (midListener != null) {
                    midListener.onClick(v, ThreeButtonDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onClick(v, ThreeButtonDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setBackground(DrawableIds.base_shape_rect_ffffff_12dp);

        ImageView iv = (ImageView) findView(ViewIds.base_dialog_imageView);
        // e.g. imageRes left at its default 0 hides the image; a positive resource id shows it.
        if (imageRes <= 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(imageRes);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_new_three_button_vertical;
    }

    public ThreeButtonDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean endAnimation) {
        super(context, cancelable, canceledOnTouchOutside, endAnimation);
    }

    /**
     * Each setter returns this so calls chain, e.g. setTitle(t).setTopButton(s, l).show().
     */
    public ThreeButtonDialog setImageRes(int resId) {
        this.imageRes = resId;
        return this;
    }

    public ThreeButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ThreeButtonDialog setTopButton(String text, OnThreeButtonClickListener listener) {
        this.topButtonText = text;
        topListener = listener;
        return this;
    }

    public ThreeButtonDialog setMidButton(String text, OnThreeButtonClickListener listener) {
        this.midButtonText = text;
        midListener = listener;
        return this;
    }

    public ThreeButtonDialog setBottomButton(String text, OnThreeButtonClickListener listener) {
        this.bottomButtonText = text;
        bottomListener = listener;
        return this;
    }

    /**
     * Receives the clicked view as well as the dialog, so one listener can tell the buttons apart
     * and dismiss.
     */
    public interface OnThreeButtonClickListener {
        void onClick(View view, BaseDialog dialog);
    }
}
