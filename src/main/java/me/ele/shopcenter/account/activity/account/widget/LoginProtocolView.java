/*
 * Compound view pairing a checkbox with clickable agreement text. The checked state is the only
 * state it keeps, and isProtocolChecked reads it. The box starts unchecked and can be ticked by
 * the user or by agreeing in the dialog from showAgreementDialog, which shows the same agreement
 * text.
 */
package me.ele.shopcenter.account.activity.account.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonHorizontalDialog;

import me.ele.shopcenter.base.utils.ResourceUtils;

import app.account.AgreementSpans;

public class LoginProtocolView extends RelativeLayout {

    private CheckBox checkBox;
    private TextView protocolText;

    public LoginProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view. This must happen before the findViewById calls
        // below, or they return null.
        inflate(getContext(), LayoutIds.ac_layout_login_protocol_view, this);

        protocolText = findViewById(ViewIds.login_type_protocal_text);
        checkBox = findViewById(ViewIds.login_type_protocal_check);

        // The inline text is built with the real checkbox and false. The dialog builds the same
        // agreement with a null checkbox and true.
        SpannableStringBuilder builder = AgreementSpans.buildUserAgreement(checkBox, false);

        protocolText.setMovementMethod(LinkMovementMethod.getInstance());// 响应点击事件的must-have
        protocolText.setText(builder);
        // A transparent highlight stops a tapped link from leaving a colored background behind.
        protocolText.setHighlightColor(ResourceUtils.getColor(ColorIds.transparent));

        // The box is unchecked on every construction, so agreement is never carried over from XML
        // or saved state here.
        checkBox.setChecked(false);
    }

    public boolean isProtocolChecked() {
        return checkBox.isChecked();
    }

    public interface AgreementListener {
        void onAgreed();
    }

    /**
     * "不同意" only dismisses the dialog and leaves the checkbox and listener untouched. "同意" checks
     * the box before calling the listener, so isProtocolChecked() already returns true inside
     * onAgreed().
     */
    public void showAgreementDialog(final AgreementListener listener) {
        TwoButtonHorizontalDialog dialog = new TwoButtonHorizontalDialog(getContext());
        // Only "同意" changes state. Dismissing with "不同意" leaves isProtocolChecked() unchanged.
        dialog.setRichContent(AgreementSpans.buildUserAgreement(null, true))
                .setLeftButton("不同意", new TwoButtonHorizontalDialog.ButtonClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightButton("同意", new TwoButtonHorizontalDialog.ButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                dialog.dismiss();
                checkBox.setChecked(true);
                if (listener != null) {
                    listener.onAgreed();
                }
            }
        });
        dialog.show();
    }
}
