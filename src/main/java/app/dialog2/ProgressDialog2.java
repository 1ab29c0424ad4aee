/*
 * Shows a title, HTML content and a horizontal progress bar with a percentage label. bindContent
 * looks up the views and caches the bar and the label. After that, setProgress clamps the value,
 * sets it on the bar and posts message 0 to a main-looper handler. The handler writes the bar's
 * current value plus "%" into the label. Calls to setProgress before bindContent has run change
 * nothing, because progressBar is still null.
 */
package app.dialog2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * 水平进度条弹窗
 */
public class ProgressDialog2 extends BaseDialog {

    public ProgressDialog2(Context context) {
        super(context, false);
    }

    protected String title;
    protected String content;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Only CENTER is kept as centred in bindContent. Any other value puts the content on the left.
     */
    private int gravity = Gravity.CENTER;

    private ButtonClickListener clickListener;

    @Override
    public void bindContent() {
        if (!TextUtils.isEmpty(title)) {
            TextView vTitle = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_title);
            vTitle.setText(title);
        } else {
            findView(ViewIds.base_dialog_two_button_horizontal_title).setVisibility(View.GONE);
        }
        TextView vContent = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_content);
        // Cached so that setProgress and progressHandler can reach these views later. They stay
        // null until bindContent runs.
        progressBar = (ProgressBar) findView(ViewIds.downloadProgress);
        progressText = (TextView) findView(ViewIds.tv_progress);
        if (!TextUtils.isEmpty(content)) {
            vContent.setVisibility(View.VISIBLE);
            // Content is parsed as HTML, so markup such as bold tags is rendered rather than shown
            // as text.
            vContent.setText(Html.fromHtml(content));
            if (gravity == Gravity.CENTER) {
                vContent.setGravity(Gravity.CENTER);
            } else {
                vContent.setGravity(Gravity.LEFT);
            }
        } else {
            vContent.setVisibility(View.GONE);
        }
        // The content tap only calls clickListener. Unlike the button dialogs, it never dismisses
        // the dialog itself.
        vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(ProgressDialog2.this);
                }
            }
        });
    }



    /**
     * Clamps to the range 0 to 100. For example, 130 becomes 100 and -5 becomes 0. The chained
     * return works even when the call is ignored.
     */
    public ProgressDialog2 setProgress(int progress) {
        if (progressBar != null) {
            if (progress >= 100) {
                progress = 100;
            }
            if (progress < 0) {
                progress = 0;
            }
            progressBar.setProgress(progress);

            //更新进度，更改进度数字
            if (progressHandler != null && !progressHandler.hasMessages(0)){
                progressHandler.sendEmptyMessage(0);
            }
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_progress_bar_horizontal;
    }


    /**
     * The flag is forwarded to setCancelable, so it controls cancelling in general, not only
     * touches outside the dialog.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);
    }



    public ProgressDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface ButtonClickListener {
        void onClick(BaseDialog dialog);
    }

    /**
     * Bound to the main looper, so the label text is always set on the UI thread.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressBar == null) return;
            int progress = progressBar.getProgress();
            int max = progressBar.getMax();
            if (progressText != null){
                // The label shows the bar's raw value, so 42 appears as "42%".
                progressText.setText(progress + "%");
            }
        }
    };
}
