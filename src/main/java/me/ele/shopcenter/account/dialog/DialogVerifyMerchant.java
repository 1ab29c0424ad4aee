/*
 * Builds a merchant-verification prompt on the shared store dialog base from a MerchantStatus. A
 * private preset table holds, per status, a title, content, two button labels and an icon. The
 * first constructor copies all of them from the preset, while the second keeps the caller's title
 * and content and takes only the icon. Statuses missing from the table fall back to the unverified
 * preset. Unlike the store prompt, the content has no placeholder and is used as is.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.store.dialog.BaseStoreDialog;

import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.accountservice.model.MerchantStatus;

public class DialogVerifyMerchant extends BaseStoreDialog {

    private enum DefaultDisplay {
        /**
         * The only preset with two button labels besides AUDIT_REJECT, and also the fallback for
         * unlisted statuses.
         */
        UNVERIFIED(
                MerchantStatus.UNVERIFIED,
                "当前无商家信息",
                "请先进行商家认证，绑定 「示例商户端」账号即可完成快捷认证～",
                "进行商家认证",
                "绑定「示例商户端」账户",
                DrawableIds.base_hint_verify_icon
        ),
        /**
         * Empty bottom label, as for VERIFIED and FREEZE, leaving only the confirm button with
         * text.
         */
        WAITING_AUDIT(
                MerchantStatus.WAITING_AUDIT,
                "商户认证中",
                "预计1-2个工作日审核完毕，认证通过后即可进行发单或一键发单",
                "确定",
                "",
                DrawableIds.base_hint_verify_icon
        ),
        VERIFIED(
                MerchantStatus.VERIFIED,
                "认证成功",
                "您的商户已经通过审核",
                "确定",
                "",
                DrawableIds.base_hint_verify_success_icon
        ),
        AUDIT_REJECT(
                MerchantStatus.AUDIT_REJECT,
                "认证失败",
                "您好，您的商户认证未通过审核，请重新认证",
                "我要修改认证信息",
                "暂不更新认证",
                DrawableIds.base_hint_verify_failed_icon
        ),
        /**
         * Keyed on MerchantStatus.BLOCKED and uses the error icon rather than the failed icon.
         */
        FREEZE(
                MerchantStatus.BLOCKED,
                "您的商户当前被冻结",
                "您的商户当前处于冻结状态，如有疑问请联系客服",
                "确定",
                "",
                DrawableIds.base_hint_error_icon
        );

        private MerchantStatus key;
        private String title;
        private String content;
        private String topButton;
        private String bottomButton;
        private int drawable;

        DefaultDisplay(MerchantStatus key, String title, String content, String topButton, String bottomButton, int drawable) {
            this.key = key;
            this.title = title;
            this.content = content;
            this.topButton = topButton;
            this.bottomButton = bottomButton;
            this.drawable = drawable;
        }

        /**
         * A null or unlisted status resolves to UNVERIFIED, whereas DialogVerifyAddResult's lookup
         * returns null for the same input.
         */
        public static DefaultDisplay getByValue(MerchantStatus merchantStatus) {
            if (LOOKUP.get(merchantStatus) == null) {
                return UNVERIFIED;
            }
            return LOOKUP.get(merchantStatus);
        }

        /**
         * Filled by the static block after all constants exist, keyed by each constant's status.
         */
        private static final Map<MerchantStatus, DefaultDisplay> LOOKUP = new HashMap<>();

        static {
            for (DefaultDisplay s : DefaultDisplay.values()) {
                LOOKUP.put(s.key, s);
            }
        }

        public String getBottomButton() {
            return bottomButton;
        }

        public String getContent() {
            return content;
        }

        public int getDrawable() {
            return drawable;
        }

        public MerchantStatus getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }


        public String getTopButton() {
            return topButton;
        }
    }

    /**
     * Each setter repeats the lookup; an unknown status shows the unverified texts and icon.
     */
    public DialogVerifyMerchant(@NonNull Context context, MerchantStatus status) {
        super(context, "", "");
        setTitle(DefaultDisplay.getByValue(status).getTitle());
        setContent(DefaultDisplay.getByValue(status).getContent());
        setImageRes(DefaultDisplay.getByValue(status).getDrawable());
        setTopButton(DefaultDisplay.getByValue(status).getTopButton());
        setBottomButton(DefaultDisplay.getByValue(status).getBottomButton());
    }

    /**
     * Only the icon comes from the preset; no button labels are set here.
     */
    public DialogVerifyMerchant(@NonNull Context context, MerchantStatus status, String title, String content) {
        super(context, title, content);
        setImageRes(DefaultDisplay.getByValue(status).getDrawable());
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
