/*
 * Vertical dialog with an optional image, title and HTML content plus two stacked buttons, filled
 * in by bindContent() from values stored by chained setters. The top button always shows, keeping
 * its layout text when none is set, while the bottom button and other empty parts are hidden. A
 * click goes to that button's listener with only this dialog as argument, or dismisses when no
 * listener was given.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * @Description: 可带图片的二按钮
 */
public class TwoButtonDialog2 extends BaseDialog {
    private String title, content, topButtonText, bottomButtonText;
    private int imageRes;

    private OnButtonClickListener topListener;
    private OnButtonClickListener bottomListener;

    /**
     * Unlike the three-button version, no background is applied here, so whatever the layout
     * defines stays.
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
            // Html.fromHtml renders tags in the content, e.g. "<b>5</b> items" shows the 5 in
            // bold.
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView topButton = (TextView) findView(ViewIds.base_dialog_two_button_vertical_top_button);
        TextView bottomButton = (TextView) findView(ViewIds.base_dialog_two_button_vertical_bottom_button);

        if (!TextUtils.isEmpty(topButtonText)) {
            topButton.setText(topButtonText);
        }

        if (!TextUtils.isEmpty(bottomButtonText)) {
            bottomButton.setText(bottomButtonText);
        } else {
            // An empty bottom text leaves a single-button dialog with only the top button.
            bottomButton.setVisibility(View.GONE);
        }

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is responsible for closing the dialog, since dismiss() runs only
                // when no listener is set.
                if (topListener != null) {
                    topListener.onClick(TwoButtonDialog2.this);
                } else {
                    dismiss();
                }

            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onClick(TwoButtonDialog2.this);
                } else {
                    dismiss();
                }

            }
        });

        ImageView iv = (ImageView) findView(ViewIds.base_dialog_imageView);
        // An imageRes of zero, the default, or any negative value hides the image.
        if (imageRes <= 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(imageRes);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_two_button_vertical;
    }


    public TwoButtonDialog2(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, cancelable, canceledOnTouchOutside);
    }

    public TwoButtonDialog2 setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoButtonDialog2 setImageRes(int resId) {
        this.imageRes = resId;
        return this;
    }

    public TwoButtonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Passing a null listener keeps the default of dismissing on click.
     */
    public TwoButtonDialog2 setTopButton(String text, OnButtonClickListener listener) {
        this.topButtonText = text;
        topListener = listener;
        return this;
    }

    public TwoButtonDialog2 setBottomButton(String text, OnButtonClickListener listener) {
        this.bottomButtonText = text;
        bottomListener = listener;
        return this;
    }

    /**
     * Gets no view argument, so a listener shared by both buttons cannot tell which one was
     * pressed.
     */
    public interface OnButtonClickListener {
        void onClick(BaseDialog dialog);
    }
}
