/*
 * Presents a notice that the user and platform agreements have changed, with tappable links to
 * each agreement, and records the user's answer in ProtocolChangePrefs. Closing through the round
 * icon stores the close time and raises a close counter, while the agree button stores agreement.
 * Both clear the shown flag, dismiss and then notify the optional DismissListener. show() displays
 * the dialog only when its context is a live Activity and it is not already showing.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.orderutil.ProtocolChangePrefs;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import session.UserSession;

import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.StringUtil2;

public class ProtocolDialog extends BaseDialog {

    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Blocks a second show; set in show() and cleared only by the two buttons, so a dismissal that
     * bypasses them leaves it true and later show() calls on this instance do nothing.
     */
    private boolean shown = false;

    public ProtocolDialog(@NonNull Context context) {
        super(context, false);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_protocol_change;
    }

    /**
     * Joins five spans into one text: intro, user-agreement link, the connector 及,
     * platform-agreement link and closing text; the two link spans use the blue colour and open
     * the matching page through the router.
     */
    private void setProtocolText(TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString s1 = StringUtil2.createColorSpan(ResourceUtils.getString(StringIds.base_platform_protocol_change1),
                ResourceUtils.getColor(ColorIds.black_33));
        SpannableString s2 = StringUtil2.createClickableSpan(ResourceUtils.getString(StringIds.base_user_pt_protocol2),
                ResourceUtils.getColor(ColorIds.color_004db3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getRouter().openUserProtocol();
            }
        });

        SpannableString s3 = StringUtil2.createColorSpan("及",
                ResourceUtils.getColor(ColorIds.black_33));

        SpannableString s4 = StringUtil2.createClickableSpan(ResourceUtils.getString(StringIds.base_platform_protocol2),
                ResourceUtils.getColor(ColorIds.color_004db3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getRouter().openPlatformProtocol();
            }
        });

        SpannableString s5 = StringUtil2.createColorSpan(ResourceUtils.getString(StringIds.base_platform_protocol_change2),
                ResourceUtils.getColor(ColorIds.black_33));
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        builder.append(s5);

        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // keeps a tapped link from being tinted.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
        view.setHighlightColor(ResourceUtils.getColor(ColorIds.transparent));

    }

    @Override
    public void bindContent() {
        TextView submit = findView(ViewIds.dialog_agree_button);
        ImageView roundClose = findView(ViewIds.dialog_close_iv);
        TextView content = findView(ViewIds.dialog_content);
        setProtocolText(content);
        roundClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolChangePrefs.getInstance().recordCloseTime();
                ProtocolChangePrefs.getInstance().incrementCloseCount();
                shown = false;
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores the status only; unlike closing, it leaves the close time and
                // count untouched.
                ProtocolChangePrefs.getInstance().setAgreementStatus(true);
                shown = false;
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

        });
    }

    @Override
    public void show() {
        // Any other case, such as a finished Activity or a non-Activity context, silently skips
        // showing.
        if (context != null
                && (context instanceof Activity)
                && DeviceUtil2.isActivityAlive((Activity) context)
                && !shown) {
            showDialog();
            shown = true;
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
