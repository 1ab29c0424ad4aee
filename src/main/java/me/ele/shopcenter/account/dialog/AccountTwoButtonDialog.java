/*
 * Extends the shared two-button dialog so that, after the base binding runs, a non-empty title is
 * rendered as HTML and tapping it opens the verification page through the session router. An empty
 * or null title hides the title view instead.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ViewIds;

import session.UserSession;

public class AccountTwoButtonDialog extends app.dialog2.TwoButtonDialog {

    public AccountTwoButtonDialog(@NonNull Context context, boolean showVerifyBtn, boolean bigPic, boolean haveIcon) {
        super(context, showVerifyBtn, bigPic, haveIcon);
    }

    @Override
    public void bindContent() {
        // Base binding runs first, so the title handling below overrides whatever it set.
        super.bindContent();
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) findView(ViewIds.base_dialog_two_button_horizontal_title);
            tvTitle.setText(Html.fromHtml(title));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.getRouter().openVerifyPage();
                }
            });
        } else {
            findView(ViewIds.base_dialog_two_button_horizontal_title).setVisibility(View.GONE);
        }
    }
}
