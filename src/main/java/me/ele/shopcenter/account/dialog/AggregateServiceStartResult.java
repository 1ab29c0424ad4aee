/*
 * Shows the result of turning on an aggregate service as a verify dialog. The constructor picks
 * one of three display presets, each an icon plus left and right button text. bindContent renders
 * the preset with the caller's title and content on a rounded white background. The button
 * handlers report back through an optional callback: button one dismisses and reports
 * needUpdate=true, while button two reports only for SUCCESS and otherwise just dismisses.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.dialog2.VerifyDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:聚合服务开通结果
 */
public class AggregateServiceStartResult extends VerifyDialog {

    /**
     * Chosen once at construction and read by both bindContent and onTwoButtonClick.
     */
    private DefaultDisplay display;
    private String title;
    private String content;

    public interface AggregateResultCallback {
        void onResult(boolean needUpdate);
    }

    private AggregateResultCallback callback;

    /**
     * hasRights takes precedence over isFailed, so hasRights=true with isFailed=true still gives
     * SUCCESS.
     */
    public AggregateServiceStartResult(@NonNull Context context, boolean isFailed, boolean hasRights, String title, String content, AggregateResultCallback callback) {
        super(context, false, false);
        this.display = DefaultDisplay.getByValue(hasRights, isFailed);
        this.title = title;
        this.content = content;
        this.callback = callback;
    }

    /**
     * Takes a preset directly, for example one whose right text was changed through setRightText.
     */
    public AggregateServiceStartResult(@NonNull Context context, DefaultDisplay display, String title, String content, AggregateResultCallback callback) {
        super(context, false, false);
        this.display = display;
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
        // On success the dialog stays open after reporting; NO_ACCESS and FAILED close without
        // calling back.
        if (display == DefaultDisplay.SUCCESS) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Public so callers can hand a preset to the second constructor; every preset has an empty
     * left label.
     */
    public enum DefaultDisplay {
        SUCCESS(
                0,
                DrawableIds.ac_start_pinzd_success,
                "",
                "去发单"
        ),
        NO_ACCESS(
                1,
                DrawableIds.ac_start_pinzd_problem,
                "",
                "升级服务"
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

        /**
         * Arguments run key, drawable, left text, right text, so the empty string in each constant
         * is the left label.
         */
        DefaultDisplay(int key, int drawable, String leftText, String rightText) {
            this.key = key;
            this.drawable = drawable;
            this.rightText = rightText;
            this.leftText = leftText;
        }

        /**
         * Checks run in order hasRights, then isFailed; both false gives NO_ACCESS.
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

        /**
         * Changes the shared enum constant, so the new text applies to every later dialog that
         * uses this preset in the same process.
         */
        public void setRightText(String rightText) {
            this.rightText = rightText;
        }
    }
}
