/*
 * Shows the result of turning on the Pinzd service as a verify dialog built from a private preset
 * chosen by two flags. bindContent draws the preset icon and button labels with the caller's title
 * and content on a rounded white background. Button one dismisses and reports needUpdate=true.
 * Button two, for SUCCESS only, reports needUpdate=true, then asks the user session to refresh and
 * leaves the dialog open; for the other presets it just dismisses.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.dialog2.VerifyDialog;

import java.util.HashMap;
import java.util.Map;

import session.UserSession;

/**
 * 描述:Pinzd服务开通结果
 */
public class PinzdServiceStartResult extends VerifyDialog {

    private DefaultDisplay display;
    private String title;
    private String content;

    public interface PinzdResultCallback {
        void onResult(boolean needUpdate);
    }

    private PinzdResultCallback callback;

    public PinzdServiceStartResult(@NonNull Context context, boolean isFailed, boolean hasRights, String title, String content, PinzdResultCallback callback) {
        // Passes true as the last base flag, where the aggregate result dialog passes false.
        super(context, false, true);
        this.display = DefaultDisplay.getByValue(hasRights, isFailed);
        this.title = title;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        setBackground(DrawableIds.base_shape_rect_ffffff_14dp);
        bindInfo(createInfo(display.drawable, title, content, display.leftText, display.rightText));
    }

    @Override
    protected void onOneButtonClick() {
        dismiss();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    protected void onTwoButtonClick() {
        // Callback first, then the session refresh; the refresh runs even when no callback was
        // supplied.
        if (display == DefaultDisplay.SUCCESS) {
            if (callback != null) {
                callback.onResult(true);
            }
            UserSession.getInstance().refresh();
        } else {
            dismiss();
        }
    }

    /**
     * Private, so presets are reachable only through the flag constructor; SUCCESS is the only one
     * with a left label.
     */
    private enum DefaultDisplay {
        SUCCESS(
                0,
                DrawableIds.ac_start_pinzd_success,
                "暂不修改",
                "去修改"
        ),
        NO_ACCESS(
                1,
                DrawableIds.ac_start_pinzd_problem,
                "",
                "知道了"
        ),
        FAILED(
                2,
                DrawableIds.ac_start_pinzd_failed,
                "",
                "知道了"
        );

        private int key;
        private int drawable;
        private String rightText;
        private String leftText;

        private static final Map<Integer, DefaultDisplay> LOOKUP = new HashMap<>();

        static {
            for (DefaultDisplay s : DefaultDisplay.values()) {
                LOOKUP.put(s.key, s);
            }
        }

        DefaultDisplay(int key, int drawable, String leftText, String rightText) {
            this.key = key;
            this.drawable = drawable;
            this.rightText = rightText;
            this.leftText = leftText;
        }

        /**
         * hasRights wins over isFailed; for example hasRights=false and isFailed=true gives
         * FAILED, and both false gives NO_ACCESS.
         */
        private static DefaultDisplay getByValue(boolean hasRights, boolean isFailed) {
            if (hasRights) {
                return SUCCESS;
            }
            if (isFailed) {
                return FAILED;
            }
            return NO_ACCESS;
        }
    }
}
