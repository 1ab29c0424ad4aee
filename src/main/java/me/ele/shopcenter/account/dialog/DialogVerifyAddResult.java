/*
 * Shows a store-style dialog with the caller's title and content and an icon chosen from the
 * merchant status. An integer status is converted to a MerchantStatus and then to a private preset
 * that supplies the drawable. The bottom button text is set to empty, and the width and height
 * limits are fixed at 100.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.store.dialog.BaseStoreDialog;

import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.accountservice.model.MerchantStatus;

public class DialogVerifyAddResult extends BaseStoreDialog {

    /**
     * Several presets share the failed icon; DELETE is keyed on UNVERIFIED and FREEZE on BLOCKED.
     */
    private enum DefaultDisplay {
        WAITING_AUDIT(
                MerchantStatus.WAITING_AUDIT,
                DrawableIds.base_hint_verify_icon
        ),
        VERIFIED(
                MerchantStatus.VERIFIED,
                DrawableIds.base_hint_verify_success_icon
        ),
        AUDIT_REJECT(
                MerchantStatus.AUDIT_REJECT,
                DrawableIds.base_hint_verify_failed_icon
        ),
        FREEZE(
                MerchantStatus.BLOCKED,
                DrawableIds.base_hint_verify_failed_icon
        ),
        DELETE(
                MerchantStatus.UNVERIFIED,
                DrawableIds.base_hint_verify_failed_icon
        );

        private MerchantStatus key;
        private int drawable;

        DefaultDisplay(MerchantStatus key, int drawable) {
            this.key = key;
            this.drawable = drawable;
        }

        /**
         * Plain map lookup with no fallback, so a status that no preset lists yields null.
         */
        public static DefaultDisplay getByValue(MerchantStatus merchantStatus) {
            return LOOKUP.get(merchantStatus);
        }

        /**
         * Enum constants are created before this static field and the block below, so every
         * constant exists when the map is filled.
         */
        private static final Map<MerchantStatus, DefaultDisplay> LOOKUP = new HashMap<>();

        static {
            for (DefaultDisplay s : DefaultDisplay.values()) {
                LOOKUP.put(s.key, s);
            }
        }

        public int getDrawable() {
            return drawable;
        }

        public MerchantStatus getKey() {
            return key;
        }


    }

    /**
     * Converts the raw integer through MerchantStatus.getByValue before delegating.
     */
    public DialogVerifyAddResult(@NonNull Context context, int status, String title, String content) {
        this(context, MerchantStatus.getByValue(status), title, content);

    }

    private DialogVerifyAddResult(@NonNull Context context, MerchantStatus status, String title, String content) {
        super(context, title, content);
        // The status must be one the presets list for this lookup to return a preset to read the
        // icon from.
        setImageRes(DefaultDisplay.getByValue(status).getDrawable());
        setBottomButton("");
    }

    @Override
    public int getMaxWidth() {
        return 100;
    }

    @Override
    public int getMaxHeight() {
        return 100;
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
