/*
 * Builds and shows the popup menu that appears when a chat message is long-pressed. The public
 * entry points pick a list of menu items and hand it to the private showMsgLongClickWindow.
 * General messages get their items from buildMsgWindowItem, and voice messages get theirs from
 * buildVoiceWindowItem. showMsgLongClickWindow inflates one row per item, centres the popup
 * horizontally on the anchor, and places it above or below the anchor. Which items appear depends
 * on the message's concrete type, its send direction, the API list from AppUtils and each EIMAPI
 * constant's global switch. Menu exposure and copy/recall clicks are reported through
 * EIMUTManager, using the data built by getLongMenuData.
 */
package me.ele.im.uikit.message.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.Utils;
import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.ImageMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MultiTextMessage;
import me.ele.im.uikit.message.model.TextMessage;
import me.ele.im.uikit.message.model.VoiceMessage;

/**
 * Static-only helper with no fields. Each call creates its own PopupWindow and item listeners, so
 * nothing carries over between menus.
 */
@SuppressLint("WrongConstant")
public class MessageViewHelper {

    /**
     * Shows the speech-recognition item, then recall for sent messages. itemClickListener drives
     * only the speech item, while recall keeps its own listener. flagForSpeech is passed on to
     * defaultSpeechRecognitionItem, where it picks the label and icon.
     */
    public static void showVoiceLongClickWindow(final Message message,
                                                final Activity activity,
                                                final View anchorView,
                                                final MsgWindowItem.MsgWindowItemClickListener itemClickListener,
                                                boolean flagForSpeech) {

        showMsgLongClickWindow(message, activity, anchorView, buildVoiceWindowItem(message,itemClickListener, flagForSpeech));
    }

    /**
     * The items depend on the message type. The activity must also expose the forward callback
     * service that buildMsgWindowItem looks up.
     */
    public static void showMsgLongClickWindow(final Message message,
                                              final Activity activity,
                                              final View anchorView) {

        showMsgLongClickWindow(message, activity, anchorView, buildMsgWindowItem(activity, message));
    }

    private static void showMsgLongClickWindow(final Message message,
                                               final Activity activity,
                                               final View anchorView, List<MsgWindowItem> msgWindowItems) {
        // An empty list shows nothing and logs no exposure. For example, a received voice message
        // yields no recall item, so no menu opens.
        if (msgWindowItems == null || msgWindowItems.size() == 0) {
            return;
        }

        UTTrackExproLongMenu(message, anchorView);
        // Icons are loaded through an adapter the activity exposes under a custom service name,
        // and each icon is requested at 24dp square.
        final EIMImageLoaderAdapter imageLoader = (EIMImageLoaderAdapter) activity.getSystemService("me.ele.im.service.IMAGE_LOADER");
        int iconSize = Utils.dp2px(activity, 24.0F);
        final EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(iconSize, iconSize);

        final Context context = anchorView.getContext();
        // Kept final because every row's click listener dismisses this same popup after running
        // its action.
        final PopupWindow popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(LayoutIds.window_msg_long_click, null);
        ViewGroup llContent = (ViewGroup) view.findViewById(ViewIds.layout_content);
        int i = 0, size = msgWindowItems.size();
        for (; i < size; i++) {
            final MsgWindowItem item = msgWindowItems.get(i);
            View newView = LayoutInflater.from(context).inflate(LayoutIds.im_item_msg_window, llContent, false);
            TextView tv = (TextView) newView.findViewById(ViewIds.tv_content);
            tv.setText(item.text);
            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose item has no listener still closes the popup when tapped.
                    if (item.listener != null) {
                        item.listener.onClick(v, message);
                    }
                    popupWindow.dismiss();
                }
            });
            ImageView iv = (ImageView) newView.findViewById(ViewIds.icon);
            imageLoader.loadImage(item.iconUrl, iv, quality, -1);
            llContent.addView(newView);

            // the last item has no right margin
            if (i == size - 1) {
                // The cast relies on llContent being a LinearLayout, since each row was inflated
                // with it as the parent and so carries its layout-params type.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newView.getLayoutParams();
                lp.rightMargin = 0;
                newView.setLayoutParams(lp);
            }
        }

        // Receives the anchor's top-left corner in screen coordinates, and both the side choice
        // and the final position use it.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // show above the anchor when there is enough room below the status bar
        boolean showOnBottom =
                location[1] > (DimensionUtils.getStatusBarHeight() + DimensionUtils.dpToPx(130.0F));

        // The bottom arrow shows when the popup sits above the anchor, pointing down at it. The
        // top arrow shows when the popup sits below.
        if (showOnBottom) {
            view.findViewById(ViewIds.bottom_arrow).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.top_arrow).setVisibility(View.VISIBLE);
        }

        // A non-null background is what lets setOutsideTouchable dismiss the popup on touches
        // outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content is measured unbounded before showing, because its size is needed to centre
        // it and to lift it above the anchor.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setOutsideTouchable(true);

        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        popupWindow.setContentView(view);
        // Say the anchor is at x=100, y=800 and is 200 wide, and the popup measures 300 by 120.
        // Then x = 100+100-150 = 50, and when shown above, y = 800-120 = 680.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - width / 2,
                showOnBottom ? location[1] - height : location[1] + anchorView.getHeight());
    }

    /**
     * Text and multi-text messages get copy, recall and forward; images get recall and forward;
     * voice gets recall only. Any other type, a null message or an empty API list gives an empty
     * list. The forward callback is looked up before these checks.
     */
    static List<MsgWindowItem> buildMsgWindowItem(Activity activity,final Message message) {
        EIMMsgTransmitCallback eimMsgTransmitCallback = (EIMMsgTransmitCallback) activity.getSystemService("me.ele.im.service.MSG_FORWARD");
        List<MsgWindowItem> msgWindowItems = new ArrayList<>();
        if (message == null) {
            return msgWindowItems;
        }
        List<EIMAPI> apis = AppUtils.getEIMAPIList();
        if (apis == null || apis.size() == 0) {
            return msgWindowItems;
        }
        if (message instanceof TextMessage) {
            checkCopyItem(apis, msgWindowItems);
            checkRecallItem(message, apis, msgWindowItems);
            checkTransmitItem(apis, msgWindowItems, eimMsgTransmitCallback);
        } else if (message instanceof ImageMessage) {
            checkRecallItem(message, apis, msgWindowItems);
            checkTransmitItem(apis, msgWindowItems, eimMsgTransmitCallback);
        } else if (message instanceof VoiceMessage) {
            checkRecallItem(message, apis, msgWindowItems);
        }else if (message instanceof MultiTextMessage){
            checkCopyItem(apis, msgWindowItems);
            checkRecallItem(message, apis, msgWindowItems);
            checkTransmitItem(apis, msgWindowItems, eimMsgTransmitCallback);
        }
        return msgWindowItems;
    }

    /**
     * The speech item always comes before recall. Non-voice messages and an empty API list give an
     * empty list.
     */
    private static List<MsgWindowItem> buildVoiceWindowItem(final Message message,
                                                            final MsgWindowItem.MsgWindowItemClickListener itemClickListener,
                                                            boolean flagForSpeechRecognition) {
        List<MsgWindowItem> msgWindowItems = new ArrayList<>();
        List<EIMAPI> apis = AppUtils.getEIMAPIList();
        if (apis == null || apis.size() == 0) {
            return msgWindowItems;
        }
        if (!(message instanceof VoiceMessage)) {
            return msgWindowItems;
        }
        checkSpeechRecognizeItem(message, apis, msgWindowItems, itemClickListener, flagForSpeechRecognition);
        checkRecallItem(message, apis, msgWindowItems);

        return msgWindowItems;
    }

    /**
     * Unlike the other checks, copy is added even when apis lacks COPY. Only a listed COPY whose
     * switch is off suppresses it.
     */
    private static void checkCopyItem(@NonNull List<EIMAPI> apis, @NonNull List<MsgWindowItem> msgWindowItems) {
        if (apis.contains(EIMAPI.COPY) && !EIMAPI.COPY.isOn()) {
            return;
        }
        msgWindowItems.add(MsgWindowItem.defaultCopyItem());
    }

    /**
     * Recall needs a message sent by the current side, and RECALL must be both listed and switched
     * on.
     */
    private static void checkRecallItem(Message message, @NonNull List<EIMAPI> apis, @NonNull List<MsgWindowItem> msgWindowItems) {
        if (!message.isDirectionSend()) {
            return;
        }
        if (!apis.contains(EIMAPI.RECALL) || !EIMAPI.RECALL.isOn()) {
            return;
        }
        msgWindowItems.add(MsgWindowItem.defaultRecallItem());
    }

    /**
     * Speech recognition needs all three conditions: SPEECH_RECOGNITION listed, its switch on, and
     * LimooSwitchManager.beUseSpeechRecognize() returning true.
     */
    private static void checkSpeechRecognizeItem(Message message, @NonNull List<EIMAPI> apis, @NonNull List<MsgWindowItem> msgWindowItems, @NonNull MsgWindowItem.MsgWindowItemClickListener listener, boolean flagForSpeechRecognition) {
        if (!apis.contains(EIMAPI.SPEECH_RECOGNITION) || !EIMAPI.SPEECH_RECOGNITION.isOn() || !LimooSwitchManager.beUseSpeechRecognize()) {
            return;
        }
        msgWindowItems.add(MsgWindowItem.defaultSpeechRecognitionItem(listener, flagForSpeechRecognition));
    }

    /**
     * The item is added even when the callback is null, and its click then only dismisses the
     * popup.
     */
    private static void checkTransmitItem(@NonNull List<EIMAPI> apis, @NonNull List<MsgWindowItem> msgWindowItems, EIMMsgTransmitCallback eimMsgTransmitCallback) {
        if (!apis.contains(EIMAPI.TRANSMIT) || !EIMAPI.TRANSMIT.isOn()) {
            return;
        }
        msgWindowItems.add(MsgWindowItem.defaultTransmitItem(eimMsgTransmitCallback));
    }

    /**
     * Logs exposure of the menu. The three segments are joined with dots into one tracking id, and
     * all three tracking methods share its first segment.
     */
    private static void UTTrackExproLongMenu(Message msg, View view) {
        Map<String, String> params = getLongMenuData(msg);

        EIMUTManager.getInstance().trackExposureView(view, "IM", "Expo_Long_Click_Menu",
                String.format("%s.%s.%s",
                        "bx24059",
                        "cx94067",
                        "dx94155"),
                params
        );
    }

    /**
     * Called from the copy item's listener after the clipboard step, whatever the message type.
     */
    public static void UTTrackClickCopyLongMenu(Message msg, View view) {
        Map<String, String> params = getLongMenuData(msg);

        EIMUTManager.getInstance().trackClickEvent(view, "IM", "Click_Copy_Long_Click_Menu",
                String.format("%s.%s.%s",
                        "bx24059",
                        "cx94075",
                        "dx94163"),
                params
        );
    }

    /**
     * Called from the recall item's listener once the recall request is issued, before its outcome
     * is known.
     */
    public static void UTTrackClickRecallLongMenu(Message msg, View view) {
        Map<String, String> params = getLongMenuData(msg);

        EIMUTManager.getInstance().trackClickEvent(view, "IM", "Click_Recall_Long_Click_Menu",
                String.format("%s.%s.%s",
                        "bx24059",
                        "cx94083",
                        "dx94171"),
                params
        );
    }

    /**
     * Puts the message id and type label into the map returned by EIMUTManager.getCurCidDataMap()
     * and returns that same map. A null message returns the map unchanged.
     */
    private static Map<String, String> getLongMenuData(Message msg) {
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        if (msg == null) {
            return curCidDataMap;
        }
        curCidDataMap.put("limoo_message_id", msg.getId());
        curCidDataMap.put("limoo_biztype_ext", getMessageType(msg));
        return curCidDataMap;
    }

    /**
     * Text and multi-text messages share one label. Null and unrecognised types give an empty
     * string.
     */
    private static String getMessageType(Message msg) {
        if (msg == null) {
            return "";
        }
        if (msg instanceof TextMessage) {
            return "文字";
        } else if (msg instanceof ImageMessage) {
            return "图片";
        } else if (msg instanceof VoiceMessage) {
            return "语音";
        }else if (msg instanceof MultiTextMessage){
            return "文字";
        }
        return "";
    }


}
