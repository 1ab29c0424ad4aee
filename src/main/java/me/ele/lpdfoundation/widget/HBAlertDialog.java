/*
 * Shows an alert dialog as wide as the screen, with an optional title, a message and two buttons.
 * Callers configure it through chained setters that only store values in fields. onCreate inflates
 * the layout, widens the window and then calls initViews, which copies those fields onto the views
 * and wires the button clicks. Because the fields are read only in that single pass, the dialog
 * has to be configured before it is first created. Each method first offers the call to the
 * instrumentation hook in $surgeonFlag and skips its own body when the hook accepts that method's
 * key.
 */
package me.ele.lpdfoundation.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util10.DensityUtils;

public class HBAlertDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;

    private String title;
    /**
     * Used only when message is empty; if both are set, only message is shown.
     */
    private CharSequence richMessage;
    private String message;
    private OnClickListener cancelListener;
    private OnClickListener sureListener;
    private String sureText;
    private String cancelText;
    protected ViewStub contentStub;
    protected TextView cancelButton;
    protected TextView sureButton;
    /**
     * By default both buttons are shown and each click dismisses the dialog before its listener
     * runs.
     */
    private boolean hideCancelButton = false;
    private boolean dismissOnClick = true;

    public HBAlertDialog(Context context) {
        super(context, DialogStyles.HBCustomDialog);
    }

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        // When InstrumentAPI.support accepts key "2", the hook handles the call and none of the
        // view setup below runs.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Kept in a protected field so subclasses can inflate extra content into it; this method
        // does not inflate it.
        contentStub = findViewById(ViewIds.hb_dialog_content);

        // The title is parsed as HTML, so tags in it are rendered. A null or empty title is set to
        // GONE so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(ViewIds.hb_dialog_title)).setText(Html.fromHtml(title));
        } else {
            findViewById(ViewIds.hb_dialog_title).setVisibility(View.GONE);
        }

        TextView textView = findViewById(ViewIds.hb_dialog_message);
        if (!TextUtils.isEmpty(message)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(message));
        } else if (richMessage != null && richMessage.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(richMessage);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        } else {
            textView.setVisibility(View.GONE);
        }

        cancelButton = (TextView) findViewById(ViewIds.hb_dialog_cancle);
        sureButton = (TextView) findViewById(ViewIds.hb_dialog_sure);
        // Empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Each listener class has its own hook field, so key "1" here is checked against that
            // field and not the dialog's.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Dismissal happens before the listener is called, so the listener sees a
                // dismissed dialog. Both buttons pass 0 as the which argument.
                if (dismissOnClick) {
                    dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(HBAlertDialog.this, 0);
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (dismissOnClick) {
                    dismiss();
                }
                if (sureListener != null) {
                    sureListener.onClick(HBAlertDialog.this, 0);
                }
            }
        });
        // The cancel button is hidden after its listener is attached, so the listener exists but
        // cannot be reached by a tap.
        if (hideCancelButton) {
            findViewById(ViewIds.hb_dialog_cancle).setVisibility(View.GONE);
        }
    }

    /**
     * A null listener still lets the button dismiss the dialog. Null or empty text keeps the
     * layout's label.
     */
    public HBAlertDialog setSureButton(String text, OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (HBAlertDialog) surgeon.surgeon$dispatch("7", new Object[]{this, text, listener});
        }
        sureText = text;
        sureListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        this.setContentView(LayoutIds.hb_uikit_custom_dialog);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Overrides whatever width the dialog style gives, using the full screen width.
        params.width = DensityUtils.getScreenWidth(getContext());
        this.getWindow().setAttributes(params);
        initViews();
    }

    /**
     * Stored as HTML source and shown instead of any rich message.
     */
    public HBAlertDialog setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (HBAlertDialog) surgeon.surgeon$dispatch("4", new Object[]{this, message});
        }
        this.message = message;
        return this;
    }

    public HBAlertDialog setTitleText(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HBAlertDialog) surgeon.surgeon$dispatch("3", new Object[]{this, content});
        }
        this.title = content;
        return this;
    }
}
