/*
 * Shows the reply status under a message by making at most one of six state views visible each
 * time refreshStatus runs. With a reply listener set, the listener's onReplyStatus picks the state
 * from the message's extension map plus its createTime. Without a listener, only the
 * timeout-correction state can appear, and only when a config switch and the message both allow
 * it. Taps on the fix and wait layouts go to the listener. With no listener, a fix tap opens a
 * bottom sheet whose two buttons send a GET correction request and report the outcome in a centred
 * toast.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.limoo.messagereply.EIMMessageReplyListener;
import me.ele.im.limoo.messagereply.MessageReplyStatus;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.coupon.CouponHelper;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.network.EIMHttpUtils;
import me.ele.im.uikit.network.EIMNetworkOptions;
import me.ele.im.uikit.service.config.EIMAPI;

public abstract class MessageStatusViewHolder extends BaseMessageViewHolder {
    protected View layoutFixReply;

    protected TextView tvAlreadyReply;

    protected View tvWaitForReply;

    protected TextView tvOutTip1;

    protected TextView tvOutTip2;

    protected View layoutWaitReply;

    protected View layoutCompleteOk;

    protected View vTimeOutReply;


    /**
     * Every layout bound to a subclass needs all eight ids, because the show and hide methods call
     * setVisibility on these fields without null checks.
     */
    public MessageStatusViewHolder(View itemView) {
        super(itemView);
        layoutFixReply = itemView.findViewById(ViewIds.layout_fix_reply);
        tvAlreadyReply = (TextView) itemView.findViewById(ViewIds.tv_already_reply);
        tvWaitForReply = itemView.findViewById(ViewIds.tv_wait_reply);
        tvOutTip1 = (TextView) itemView.findViewById(ViewIds.tv_out_tip_1);
        tvOutTip2 = (TextView) itemView.findViewById(ViewIds.tv_out_tip_2);
        layoutWaitReply = itemView.findViewById(ViewIds.layout_wait_reply_fix);
        layoutCompleteOk = itemView.findViewById(ViewIds.layout_complete_ok);
        vTimeOutReply = itemView.findViewById(ViewIds.layout_time_out_complete);
    }

    /**
     * Puts msgId and type into the query string through EIMHttpUtils.buildUrl, asks for a JSON
     * response and sends it through CouponHelper.service. The result reaches the caller only
     * through the given callback.
     */
    private void requestMsgCorrection(String msgId, String type, EIMHttpService.ResponseCallback mCorrectCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("type", type);
        String url = EIMHttpUtils.buildUrl("/im.api/sdk/napos/timeoutNotReplyCorrection", params);
        EIMNetworkOptions options = new EIMNetworkOptions.Builder().setMethod("GET")
            .setUrl(url).setType(EIMNetworkOptions.Type.json).createOptions();
        CouponHelper.service.sendRequest(options, mCorrectCallBack);
    }

    private void showNaviWindow(final Context context, final EIMMessage message) {
        // Both buttons need the message id, so no sheet is built without a message.
        if (message == null) {
            return;
        }
        // The dialog is created before the callback so that onSuccess can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View vNavi = LayoutInflater.from(context).inflate(LayoutIds.im_window_timeout_fix, null);
        // One callback serves both buttons. On success it closes the sheet only while
        // AppUtils.isActive reports the context as active. On failure the sheet stays open for a
        // retry.
        EIMHttpService.ResponseCallback mCorrectCallBack = new EIMHttpService.ResponseCallback.DefaultResponseCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean data, Map<String, List<String>> headers) {
                super.onSuccess(code, data, headers);
                if (AppUtils.isActive(context)) {
                    dialog.dismiss();
                }
                // The toast uses the application context, so it can still appear after the sheet's
                // context has gone away.
                Toast toast = Toast.makeText(AppUtils.getContext(), "反馈成功\n回复率已修正", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                Toast toast = Toast.makeText(AppUtils.getContext(), "反馈失败" + errorMsg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        vNavi.findViewById(ViewIds.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends type "2" and cancel sends type "1". Neither button closes the
                // sheet; only a successful reply or the iv_navi tap does.
                requestMsgCorrection(message.getId(), "2", mCorrectCallBack);
            }
        });
        vNavi.findViewById(ViewIds.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMsgCorrection(message.getId(), "1", mCorrectCallBack);
            }
        });
        vNavi.findViewById(ViewIds.iv_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(vNavi);
        dialog.show();
    }

    /**
     * Leaves tvOutTip1 and tvOutTip2 as they were last set; only showTimeOut and
     * showTimeOutCorrect change them.
     */
    protected void hideAll() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    protected void refreshStatus(final Message message) {

        // Returns without touching any view, so whatever state was shown before stays visible.
        if (null == message || null == message.getRawMessage()) {
            return;
        }

        final EIMMessage eimMessage = message.getRawMessage();
        if (messageReplyListener != null) {
            final Map<String, String> msgExtend = getMsgExtend(eimMessage);
            if (msgExtend == null) {
                hideAll();
                return;
            }
            // createTime is added as a decimal string, so a createTime of 1700000000000 reaches
            // the listener as "1700000000000".
            msgExtend.put("createTime", eimMessage.getCreateTime() + "");
            MessageReplyStatus replyStatus = messageReplyListener.onReplyStatus(msgExtend);
            if (replyStatus == null) {
                hideAll();
                return;
            }
            // Cases other than TIME_OUT leave earlier click listeners in place, but each of those
            // cases hides the layout that would carry a stale listener.
            switch (replyStatus) {
                case WAITING:
                    showWaiting();
                    break;
                case COMPLETE:
                    showAlready();
                    break;
                case TIME_OUT:
                    showTimeOut();
                    // The plain timeout state shows the fix layout without tips, and the listener
                    // is cleared so that a handler from an earlier bind cannot fire.
                    layoutFixReply.setOnClickListener(null);
                    break;
                case TIME_OUT_CORRECT:
                    showTimeOutCorrect();
                    showFixAction(message);
                    break;
                case WAITING_CORRECT:
                    showWaitingCorrect();
                    showWaitFixAction(message);
                    break;
                case COMPLETE_CORRECT:
                    showCompleteOk();
                    break;
                case TIME_OUT_COMPLETE_CORRECT:
                    showTimeOutReply();
                    break;
                default:
                    hideAll();
                    break;
            }

        } else {
            // This branch needs both the EIMAPI switch and the message's own check. A fix tap here
            // always opens the bottom sheet, because no listener is set.
            if (EIMAPI.enableMsgTimeOut() && eimMessage.canMsgCorrectTimeOut()) {
                showTimeOutCorrect();
                showFixAction(message);
            } else {
                hideAll();
            }
        }

    }

    protected void showAlready() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.VISIBLE);
        tvWaitForReply.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    protected void showCompleteOk() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.VISIBLE);
    }

    protected void showTimeOut() {
        // Same as showTimeOutCorrect except that both tip texts are hidden.
        layoutFixReply.setVisibility(View.VISIBLE);
        tvOutTip1.setVisibility(View.GONE);
        tvOutTip2.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    protected void showTimeOutCorrect() {
        layoutFixReply.setVisibility(View.VISIBLE);
        tvOutTip1.setVisibility(View.VISIBLE);
        tvOutTip2.setVisibility(View.VISIBLE);
        vTimeOutReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    protected void showTimeOutReply() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.VISIBLE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    protected void showWaiting() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.VISIBLE);
        layoutWaitReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
    }

    /**
     * Leaves the two tip texts alone; they stay hidden only because layoutFixReply itself is gone.
     */
    protected void showWaitingCorrect() {
        layoutFixReply.setVisibility(View.GONE);
        tvAlreadyReply.setVisibility(View.GONE);
        tvWaitForReply.setVisibility(View.GONE);
        layoutCompleteOk.setVisibility(View.GONE);
        vTimeOutReply.setVisibility(View.GONE);
        layoutWaitReply.setVisibility(View.VISIBLE);
    }

    protected void showFixAction(final Message message) {
        layoutFixReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the view is bound, so a
                // listener set or removed after binding decides the path.
                EIMMessageReplyListener messageReplyListener = me.ele.im.uikit.message.MessageStatusViewHolder.this.messageReplyListener;
                if (messageReplyListener != null) {
                    messageReplyListener.onFixReply(v.getContext(), message.getRawMessage());
                } else {
                    // showNaviWindow returns without a dialog when the raw message is null.
                    showNaviWindow(v.getContext(), message.getRawMessage());
                }

            }
        });
    }

    protected void showWaitFixAction(final Message message) {
        layoutWaitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EIMMessageReplyListener messageReplyListener = me.ele.im.uikit.message.MessageStatusViewHolder.this.messageReplyListener;
                // With no listener, a tap on the wait layout does nothing.
                if (messageReplyListener != null) {
                    messageReplyListener.onWaitReply(v.getContext(), message.getRawMessage());
                }
            }
        });
    }


}
