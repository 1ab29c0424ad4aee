/*
 * Dialog with an optional image, title, HTML content and one or two buttons whose clicks go to
 * overridable hooks. bindContent() caches the views, then bindInfo() fills them from a DialogInfo
 * made by createInfo(), so bindInfo needs bindContent to have run first or the cached views are
 * null. Subclasses react by overriding onOneButtonClick() and onTwoButtonClick(), which do nothing
 * here, so dismissing is left to them.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * 单按钮或双按钮弹框
 */
public class VerifyDialog extends BaseDialog implements View.OnClickListener {
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView oneButton;
    private TextView twoButton;

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_hor_base_layout;
    }

    @Override
    public void bindContent() {
        titleView = (TextView) findView(ViewIds.base_dialog_verify_title);
        contentView = (TextView) findView(ViewIds.base_dialog_verify_content);
        oneButton = (TextView) findView(ViewIds.base_dialog_verify_one_button);
        twoButton = (TextView) findView(ViewIds.base_dialog_verify_two_button);
        imageView =  (ImageView) findView(ViewIds.base_dialog_imageView);
    }

    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; a view has one id, so at most one hook runs.
        if (v.getId() == ViewIds.base_dialog_verify_one_button) {
            onOneButtonClick();
        }
        if (v.getId() == ViewIds.base_dialog_verify_two_button) {
            onTwoButtonClick();
        }
    }

    protected DialogInfo createInfo(int iconRes,String title, String content, String button1Text, String button2Text){
        DialogInfo info = new DialogInfo();
        info.iconRes = iconRes;
        info.title = title;
        info.content = content;
        info.button1Text = button1Text;
        info.button2Text = button2Text;
        return info;
    }

    /**
     * A non-static inner class with a protected constructor, so each instance needs an enclosing
     * VerifyDialog, which createInfo() supplies.
     */
    public class DialogInfo {
        private int iconRes;
        private String title;
        private String content;
        private String button1Text;
        private String button2Text;

        protected DialogInfo(){
        }

    }

    public void bindInfo(DialogInfo info) {
        if (info == null) {
            return;
        }
        // An empty title or content leaves the layout's own text in place instead of hiding the
        // view.
        if (!TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);

        }

        if (!TextUtils.isEmpty(info.content)) {
            contentView.setText(Html.fromHtml(info.content));
        }

        if (info.iconRes <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(info.iconRes);
            imageView.setVisibility(View.VISIBLE);
        }

        // With only one text, its click reaches onTwoButtonClick() even when it came from
        // button1Text, e.g. createInfo(0, t, c, "OK", null) hides the image and oneButton and
        // shows OK on twoButton.
        boolean hasTwo = !TextUtils.isEmpty(info.button1Text) && !TextUtils.isEmpty(info.button2Text);
        if (hasTwo) {
            oneButton.setText(info.button1Text);
            oneButton.setOnClickListener(this);
            oneButton.setVisibility(View.VISIBLE);

            twoButton.setText(info.button2Text);
            twoButton.setOnClickListener(this);
            twoButton.setVisibility(View.VISIBLE);
        } else {
            // 只有一个按钮文案时，显示在第二个按钮上
            twoButton.setText(TextUtils.isEmpty(info.button1Text) ? info.button2Text : info.button1Text);
            twoButton.setOnClickListener(this);
            twoButton.setVisibility(View.VISIBLE);

            oneButton.setVisibility(View.GONE);
        }

    }

    public VerifyDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, cancelable, canceledOnTouchOutside);
    }


    /**
     * Empty by default: a click does nothing, not even dismiss, unless a subclass overrides this.
     */
    protected void onOneButtonClick() {
    }

    protected void onTwoButtonClick() {
    }
}
