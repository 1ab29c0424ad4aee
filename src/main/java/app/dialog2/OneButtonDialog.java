/*
 * A dialog with an optional title, message, image and a single button. Callers chain the setters
 * before show(). bindContent() then copies those fields into the inflated layout and hides each
 * text view whose value is empty, and the image when its resource is not positive. The button gets
 * this class as its click handler only when it has text.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class OneButtonDialog
        extends BaseDialog implements View.OnClickListener {

    private String buttonText;

    private int imageRes;
    private String title;
    private String content;


    private OneButtonListener buttonListener;

    /**
     * Cancelable, not canceled on outside touch, and no close icon.
     */
    public OneButtonDialog(@NonNull Context context) {
        super(context, false);
    }

    public OneButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OneButtonDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public OneButtonDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    @Override
    public void bindContent() {
        TextView title = (TextView) findView(ViewIds.base_dialog_one_content_title);
        if (TextUtils.isEmpty(this.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(this.title);
            title.setVisibility(View.VISIBLE);
        }

        TextView txt = (TextView) findView(ViewIds.base_dialog_one_content);
        if (TextUtils.isEmpty(this.content)) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setText(this.content);
            txt.setVisibility(View.VISIBLE);
        }
        TextView buttonText = (TextView) findView(ViewIds.base_dialog_one_button);


        if (TextUtils.isEmpty(this.buttonText)) {
            buttonText.setVisibility(View.GONE);
        } else {
            buttonText.setText(this.buttonText);
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setOnClickListener(this);
        }

        ImageView imageView = (ImageView) findView(ViewIds.base_dialog_one_imageView);
        // Zero, the unset default, hides the image.
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (buttonListener != null) {
            buttonListener.onButtonClick(OneButtonDialog.this);
        } else {
            // Without a listener the window is dismissed directly, not through
            // BaseDialog.dismiss(), so dialog and context stay set and show() can rebuild it. With
            // a listener, dismissing is left to that listener.
            dialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_one;
    }

    public OneButtonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * setButtonText alone leaves the listener null, so the button just closes the dialog.
     */
    public OneButtonDialog setButton(String buttonText, OneButtonListener listener) {
        this.buttonText = buttonText;
        this.buttonListener = listener;
        return this;
    }

    public interface OneButtonListener {
        void onButtonClick(BaseDialog dialog);
    }
}
