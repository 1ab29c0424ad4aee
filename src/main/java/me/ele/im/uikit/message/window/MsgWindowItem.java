/*
 * Models one entry of the long-press menu: an icon address, a label and a click action. Factory
 * methods build the copy, recall, speech-recognition and forward entries. MessageViewHelper
 * decides which entries to build, calls listener.onClick with the tapped row and the pressed
 * message, then dismisses the popup. The copy and recall listeners act directly on the clipboard
 * and the message service, while the speech and forward entries delegate to objects supplied by
 * the caller.
 */
package me.ele.im.uikit.message.window;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alibaba.dingpaas.aim.AIMMsgRecallMsgListener;
import com.alibaba.dingpaas.base.DPSError;

import me.ele.im.base.EIMState;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.UI;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MultiTextMessage;
import me.ele.im.uikit.message.model.TextMessage;
import me.ele.im.uikit.voice.PageStateDialog;

public class MsgWindowItem {
    /**
     * Passed to the image loader for the row icon, while text becomes the row label.
     */
    public String iconUrl;
    public String text;
    /**
     * May be null, in which case a tap only closes the popup.
     */
    public MsgWindowItemClickListener listener;

    /**
     * Only TextMessage and MultiTextMessage content is copied, each followed by a toast. Other
     * types copy nothing, but the click is still tracked.
     */
    public static MsgWindowItem defaultCopyItem(){
        MsgWindowItem item = new MsgWindowItem();
        item.iconUrl = "https://gw.alicdn.com/imgextra/i1/O1CN01mjWK2x1Fkx3KU8t7A_!!6000000000526-2-tps-72-72.png";
        item.text = "复制";
        item.listener = new MsgWindowItem.MsgWindowItemClickListener() {
            @Override
            public void onClick(View v, Message msg) {
                // The clipboard is obtained from the tapped view's context, not from an activity
                // reference.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (msg instanceof TextMessage) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", ((TextMessage) msg).getContent()));
                    UI.showToast(v.getContext(), "复制成功");
                }else if (msg instanceof MultiTextMessage){
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", ((MultiTextMessage) msg).getContent()));
                    UI.showToast(v.getContext(), "复制成功");
                }
                MessageViewHelper.UTTrackClickCopyLongMenu(msg, v);
            }
        };
        return item;
    }

    /**
     * Shows a cancelable loading dialog and asks the message service to recall the raw message on
     * behalf of the current user. The async listener closes the dialog and shows a toast for
     * success or failure.
     */
    public static MsgWindowItem defaultRecallItem(){
        MsgWindowItem item = new MsgWindowItem();
        item.iconUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01CyR0ij23yu1aMP1CJ_!!6000000007325-2-tps-72-72.png";
        item.text = "撤回";
        item.listener = new MsgWindowItem.MsgWindowItemClickListener() {
            @Override
            public void onClick(View v, Message myMessage) {
                try {
                    final PageStateDialog dialog = new PageStateDialog(v.getContext());
                    dialog.show(PageStateDialog.STATE.STATE_LOADING, "消息撤回中");
                    dialog.setCancelable(true);
                    String uid = EIMUserManager.INT().getCurrentUserId();
                    // If SDKNotInitException is thrown here or earlier, the catch only prints it,
                    // so no click tracking is recorded.
                    EIMState.getInstance().getMessageService().recallMessage(uid, myMessage.getRawMessage(),
                            new AIMMsgRecallMsgListener() {
                                @Override
                                public void onSuccess() {
                                    dialog.dismiss();
                                    UI.showToast(v.getContext(), "撤回成功");
                                }

                                @Override
                                public void onFailure(DPSError dpsError) {
                                    dialog.dismiss();
                                    String msg = "撤回失败";
                                    // One specific error code replaces the generic failure text
                                    // with a different message.
                                    if (dpsError.code == 400300003) {
                                        msg = "超过3分钟，消息无法撤回";
                                    }
                                    UI.showToast(v.getContext(), msg);
                                }
                            });
                    MessageViewHelper.UTTrackClickRecallLongMenu(myMessage, v);
                } catch (SDKNotInitException e) {
                    e.printStackTrace();
                }
            }
        };
        return item;
    }

    /**
     * flagForExpand set to true picks the expand icon and label, and false picks the collapse
     * ones. The click action is entirely the caller's listener.
     */
    public static MsgWindowItem defaultSpeechRecognitionItem(MsgWindowItemClickListener listener, boolean flagForExpand) {
        MsgWindowItem item = new MsgWindowItem();
        if (flagForExpand) {
            item.iconUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01zeVB9s1qr2DJ79vGg_!!6000000005548-2-tps-72-72.png";
            item.text = "转文字";
        } else {
            item.iconUrl = "https://gw.alicdn.com/imgextra/i4/O1CN01Foe5nt1nXONfnxd4l_!!6000000005099-2-tps-72-72.png";
            item.text = "收起文字";
        }
        item.listener = listener;
        return item;
    }

    /**
     * Forwarding is left to the supplied callback, and a null callback makes the tap do nothing
     * beyond closing the popup.
     */
    public static MsgWindowItem defaultTransmitItem(final EIMMsgTransmitCallback transmitCallback){
        MsgWindowItem item = new MsgWindowItem();
        item.iconUrl = "https://gw.alicdn.com/imgextra/i4/O1CN01MAeeHV1hW7T8MCRVG_!!6000000004284-2-tps-48-48.png";
        item.text = "转发";
        item.listener = new MsgWindowItemClickListener() {
            @Override
            public void onClick(View v, Message myMessage) {
                if (transmitCallback != null){
                    transmitCallback.onTransmit(myMessage);
                }
            }
        };
        return item;
    }

    /**
     * Receives the tapped row's view and the message the menu was opened for.
     */
    public interface MsgWindowItemClickListener {
        void onClick(View v, Message msg);
    }
}
