/*
 * Builds a store-verification prompt on the shared store dialog base from a ChainstoreStatus. A
 * private preset table holds, per status, a title, a content template, two button labels and an
 * icon. The first constructor fills everything from the preset and inserts the store name into the
 * template. The second keeps the caller's title and content and takes only the icon. Statuses
 * missing from the table fall back to the waiting-for-audit preset.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.store.dialog.BaseStoreDialog;

import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.accountservice.model.ChainstoreStatus;

public class DialogVerifyChainstore extends BaseStoreDialog {

    private enum DefaultDisplay {
        /**
         * All texts are empty, so the first constructor gives an empty title, content and buttons
         * with only the success icon.
         */
        VERIFIED(
                ChainstoreStatus.VERIFIED,
                "",
                "",
                "",
                "",
                DrawableIds.base_hint_verify_success_icon
        ),
        WAITING_AUDIT(
                ChainstoreStatus.WAITING_AUDIT,
                "门店认证中",
                "预计1-2个工作日审核完毕",
                "知道了",
                "前往门店管理",
                DrawableIds.base_hint_verify_icon
        ),
        /**
         * The %1s in this and the next two templates is replaced with the store name by
         * String.format in the first constructor.
         */
        AUDIT_REJECT(
                ChainstoreStatus.AUDIT_REJECT,
                "门店添加失败",
                "您好，您的门店\"%1s\"认证未通过，请重新认证",
                "重新认证",
                "暂不更新认证",
                DrawableIds.base_hint_verify_failed_icon
        ),
        DELETE(
                ChainstoreStatus.DELETE,
                "门店已下架",
                "门店\"%1s\"已被下架，请选择其它门店进行发单",
                "进入门店管理",
                "知道了",
                DrawableIds.base_hint_verify_failed_icon
        ),
        /**
         * Empty bottom label, so only the confirm button has text.
         */
        FREEZE(
                ChainstoreStatus.FREEZE,
                "门店被冻结",
                "您的门店\"%1s\"当前处于冻结状态，如有疑问请联系客服",
                "确定",
                "",
                DrawableIds.base_hint_error_icon
        );

        private ChainstoreStatus key;
        private String title;
        private String content;
        private String topButton;
        private String bottomButton;
        private int drawable;

        DefaultDisplay(ChainstoreStatus key, String title, String content, String topButton, String bottomButton, int drawable) {
            this.key = key;
            this.title = title;
            this.content = content;
            this.topButton = topButton;
            this.bottomButton = bottomButton;
            this.drawable = drawable;
        }

        /**
         * A null or unlisted status resolves to WAITING_AUDIT; HashMap.get(null) returns null here
         * because no null key is stored.
         */
        public static DefaultDisplay getByValue(ChainstoreStatus merchantStatus) {
            if (LOOKUP.get(merchantStatus) == null) {
                return WAITING_AUDIT;
            }
            return LOOKUP.get(merchantStatus);
        }

        private static final Map<ChainstoreStatus, DefaultDisplay> LOOKUP = new HashMap<>();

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

        public ChainstoreStatus getKey() {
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
     * Each setter repeats the lookup; for example DELETE with store "A" yields content naming
     * store "A" as taken down, and a null store name is formatted as "null".
     */
    public DialogVerifyChainstore(@NonNull Context context, ChainstoreStatus status, String currentChainstore) {
        super(context, "", "");
        setTitle(DefaultDisplay.getByValue(status).getTitle());
        setContent(String.format(DefaultDisplay.getByValue(status).getContent(), currentChainstore));
        setImageRes(DefaultDisplay.getByValue(status).getDrawable());
        setTopButton(DefaultDisplay.getByValue(status).getTopButton());
        setBottomButton(DefaultDisplay.getByValue(status).getBottomButton());
    }

    /**
     * Only the icon comes from the preset; no button labels are set here.
     */
    public DialogVerifyChainstore(@NonNull Context context, ChainstoreStatus status, String title, String content) {
        super(context, title, content);
        setImageRes(DefaultDisplay.getByValue(status).getDrawable());
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
