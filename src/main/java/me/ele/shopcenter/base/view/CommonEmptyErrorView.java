/*
 * A RelativeLayout that inflates a shared layout and switches it between four states: hidden,
 * loading (container shown, message hidden), empty and error. The empty and error states show the
 * container and the message, with the matching icon and text. The setters only store an image id
 * or a string, so a change appears on the next showEmpty or showError call, not on what is already
 * shown. initView must run before any show or hide call, because those calls use the views it
 * looks up.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import me.ele.shopcenter.base.AppResources;

public class CommonEmptyErrorView extends RelativeLayout {

    protected LinearLayout messageLayout;

    protected RelativeLayout containerLayout;

    protected ImageView icon;

    protected TextView messageText;

    protected int emptyImageResId = 0;
    protected int errorImageResId = 0;

    protected String emptyText = "暂无数据";
    protected String errorText = "网络访问失败，请稍后重试";

    private Context context;

    public CommonEmptyErrorView(Context context) {
        super(context);
        this.context = context;
        // The one-argument constructor replaces the hard-coded texts with string resources, while
        // the AttributeSet constructor keeps the field defaults.
        emptyText=context.getResources().getString(AppResources.Strings.empty_data_text);
        errorText=context.getResources().getString(AppResources.Strings.network_error_text);
        initView();
    }

    public CommonEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void hide() {
        containerLayout.setVisibility(GONE);
    }
    protected void initView() {

        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below can find them.
        RelativeLayout.inflate(context, AppResources.Layout.view_common_empty_error, this);

        containerLayout = (RelativeLayout) findViewById(AppResources.Id.container_layout);
        messageLayout = (LinearLayout) findViewById(AppResources.Id.message_layout);
        messageText = (TextView) findViewById(AppResources.Id.message_text);
        icon = (ImageView) findViewById(AppResources.Id.icon);
    }

    public void setEmptyImageResId(int emptyImageResId) {
        this.emptyImageResId = emptyImageResId;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void showLoading() {
        containerLayout.setVisibility(VISIBLE);
        messageLayout.setVisibility(GONE);
    }

    public void showEmpty() {
        containerLayout.setVisibility(VISIBLE);
        messageLayout.setVisibility(VISIBLE);
        icon.setImageResource(emptyImageResId);
        messageText.setText(emptyText);
    }

    public void showError() {
        containerLayout.setVisibility(VISIBLE);
        messageLayout.setVisibility(VISIBLE);
        icon.setImageResource(errorImageResId);
        messageText.setText(errorText);
    }

}
