/*
 * Static helpers for chat message rows. They size voice bubbles, read maps with defaults, and pick
 * the entry or URL meant for the current user's role and app from per-terminal lists. They also
 * bind a message's send and read-status views and turn text with clickable parts into spans. The
 * two setClickMessage methods pass each item's URL list to getDispatchTargetUrl or getTargetUrl
 * only when a link is tapped, so the role lookup runs at click time rather than at bind time.
 * setupIndicators and showReadStatusHintWindow share three pieces of state: the per-message
 * first-hint flag, the global UIConstants hint flag and the read status stored through UISP.
 */
package me.ele.im.uikit.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.aim.AIMMsgReadStatus;

import app.resources.ColorIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.entity.MultiTerminalProtocol;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.db.UISP;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MsgTargetUrl;
import me.ele.im.uikit.message.model.MultiTextMessage;
import me.ele.im.uikit.message.model.SystemMultiTextMessage;

public class Utils {
    /**
     * The constructor is private so the class can't be instantiated; it only holds static helpers.
     */
    private Utils() {
    }

    /**
     * Maps a duration to a bubble width in three bands: 100 up to 3, then ten per unit from 100 up
     * to 170 at 10, then ten per full ten units above a base of 170. For example, 2 gives 100, 7
     * gives 4*10+100=140, 10 gives 170, 11 gives 1*10+170=180 and 25 gives 2*10+170=190.
     */
    static int calcVoiceWidth(long audioDuration) {
        int width;
        if (audioDuration <= 3) {
            width = 100;
        } else if (audioDuration <= 10) {
            width = (int) ((audioDuration - 3) * 10 + 100);
        } else {
            width = ((int) (audioDuration / 10.0)) * 10 + 170;
        }
        return width;
    }

    /**
     * Returns the default when the map is null, the key is null or empty, or the stored value is
     * null, so a key mapped to null counts as missing.
     */
    public static <T> T getMapValue(Map<String, T> map, String key, T defaultValue) {
        if (map != null && !TextUtils.isEmpty(key)) {
            T value = map.get(key);
            if (value != null) return value;
        }
        return defaultValue;
    }

    /**
     * Works like getMapValue but also stores the default when no non-null value is present, so
     * later calls get that same instance back; a key mapped to null is overwritten.
     */
    public static <T> T getOrInitMapValue(@NonNull Map<String, T> map, @NonNull String key, @NonNull T defaultValue) {
        T value = map.get(key);
        if (value != null) return value;
        map.put(key, defaultValue);
        return defaultValue;
    }

    /**
     * Returns the first item whose role equals the current role's appType. An item with an empty
     * appName matches on role alone; otherwise its appName, uppercased, must also equal the
     * current app type's name, so "abc" matches "ABC". Returns null when the client has no config,
     * there is no current role, the list is empty or no item matches.
     */
    public static <T extends MultiTerminalProtocol> T getTargetObject(List<T> contents) {
        T target = null;
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType eimRoleType = EIMUserManager.INT().getCurrentRoleType();
            // This is read before the role null check, so AppNameTypeManager must report a current
            // type whenever a config exists.
            String curAppName = AppNameTypeManager.getInstance().getCurrentType().name;
            if (eimRoleType != null) {
                if (CollectionUtils.isNotEmpty(contents)) {
                    for (T item : contents) {
                        String appName = item.appName;
                        if (TextUtils.isEmpty(appName)) {
                            if (item.role == eimRoleType.appType) {
                                target = item;
                                break;
                            }
                        } else if (item.role == eimRoleType.appType && curAppName.equals(appName.toUpperCase())) {
                            target = item;
                            break;
                        }
                    }
                }
            }
        }
        return target;
    }

    /**
     * Uses the same role lookup as getTargetObject but ignores app names: it returns the URL of
     * the first entry whose role equals the current appType, or null under the same conditions.
     */
    public static String getTargetUrl(List<MsgTargetUrl> targetUrlList) {
        String targetUrl = null;
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType eimRoleType = EIMUserManager.INT().getCurrentRoleType();
            if (eimRoleType != null) {
                if (CollectionUtils.isNotEmpty(targetUrlList)) {
                    for (MsgTargetUrl item : targetUrlList) {
                        if (item.getRole() == eimRoleType.appType) {
                            targetUrl = item.getUrl();
                            break;
                        }
                    }
                }
            }
        }
        return targetUrl;
    }

    /**
     * Applies the getTargetObject matching rules to MsgTargetUrl2 entries and returns the matched
     * entry's URL, or null if nothing matches.
     */
    public static String getDispatchTargetUrl(List<MsgTargetUrl2> targetUrlList) {
        String targetUrl = null;
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType eimRoleType = EIMUserManager.INT().getCurrentRoleType();
            String curAppName = AppNameTypeManager.getInstance().getCurrentType().name;
            if (eimRoleType != null) {
                if (CollectionUtils.isNotEmpty(targetUrlList)) {
                    for (MsgTargetUrl2 item : targetUrlList) {
                        String appName = item.getAppName();
                        if (TextUtils.isEmpty(appName)) {
                            if (item.getRole() == eimRoleType.appType) {
                                targetUrl = item.getUrl();
                                break;
                            }
                        } else if (item.getRole() == eimRoleType.appType && curAppName.equals(appName.toUpperCase())) {
                            targetUrl = item.getUrl();
                            break;
                        }
                    }
                }
            }
        }
        return targetUrl;
    }

    /**
     * Binds the read indicator, resend button and progress bar of one message row from the
     * message's status. The indicator is first shown with empty text, so only the read-status
     * branch fills it. Clicking the indicator dismisses the first-read hint. On im2, outside
     * extra-large groups, the click also fetches the message's read status and opens
     * ReadStatusDialog.
     */
    static void setupIndicators(final BaseMessageViewHolder holder, final Message message, final TextView readIndicatorView, final View messageResend, ProgressBar progressBar) {
        readIndicatorView.setVisibility(View.VISIBLE);
        readIndicatorView.setText("");
        readIndicatorView.setOnClickListener(v -> {
            // The click counts as seeing the hint: the stored status is updated and the message
            // flag is cleared before showReadStatusHintWindow runs, so that call hides the hint.
            UISP.updateFirstReadStatus();
            message.setFirstHintMessage(false);
            if (!EIMConvManager.getInstance().getConversation().isExtraLargeGroup()) {
                showReadStatusHintWindow(message, holder, readIndicatorView);
            }

            if (EIMClient.useIm2()) {
                if (EIMConvManager.getInstance().getConversation().isExtraLargeGroup()) {
                    return;
                }
                try {
                    String uid = EIMUserManager.INT().getCurrentUserId();
                    EIMClient.getMessageService().queryReadStatus(uid, message.getRawMessage()).setCallback(new EIMRequestCallback<AIMMsgReadStatus>() {
                        @Override
                        public void onSuccess(AIMMsgReadStatus data) {
                            Intent intent = new Intent();
                            intent.setClass(readIndicatorView.getContext(), ReadStatusDialog.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            intent.putExtra("bundle", bundle);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the view's
                            // context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            readIndicatorView.getContext().startActivity(intent);
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // On failure the message returned by the service is shown as a toast.
                            UI.showToast(AppContext.singleton().getContext(), msg);
                        }
                    });
                } catch (SDKNotInitException e) {
                    e.printStackTrace();
                }
            } else {
                // Without im2 the read details can't be queried, so the click only shows the
                // unsupported-version toast.
                UI.showToast(AppContext.singleton().getContext(), AppUtils.getContext().getString(StringIds.im_version_unsupport));
            }
        });
        // The global hint flag is used up once. The first message bound under im2 while the flag
        // is set takes the hint and clears the flag, so later rows don't get it. A message that
        // already holds the flag keeps its hint on every rebind.
        if ((UIConstants.SHOULD_READ_STAUS_HINT || message.isFirstHintMessage()) && EIMClient.useIm2()) {
            message.setFirstHintMessage(true);
            UIConstants.SHOULD_READ_STAUS_HINT = false;
        }
        // Outside extra-large groups this runs on each bind, so a recycled row hides a hint that
        // was shown for an earlier message.
        if (!EIMConvManager.getInstance().getConversation().isExtraLargeGroup()) {
            showReadStatusHintWindow(message, holder, readIndicatorView);
        }
        // Status codes are compared as raw numbers. Each branch sets both the resend button and
        // the progress bar, so a recycled row keeps neither from its previous message.
        switch (message.getStatus()) {
            case 2:
                messageResend.setVisibility(View.GONE);
                messageResend.setOnClickListener(null);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                messageResend.setVisibility(View.VISIBLE);
                messageResend.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The resend goes through the holder's IM service reference, which is read
                        // at click time.
                        holder.imServiceRef.get().resendMessage(message);
                    }
                });
                progressBar.setVisibility(View.GONE);
                break;
            case -1:
            case 3:
                messageResend.setVisibility(View.GONE);
                messageResend.setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                //显示已读/未读
                readIndicatorView.setVisibility(View.VISIBLE);
                readIndicatorView.setText(message.getReadIndicator());
                // Read messages use the assist text colour and unread ones a fixed colour, so the
                // two states look different.
                int colorReadIndicatorRead = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_assist_text);
                int colorReadIndicatorUnread = Color.parseColor("#02B6FD");
                readIndicatorView.setTextColor(message.isReadByOthers() ? colorReadIndicatorRead : colorReadIndicatorUnread);
                break;
            default:
                messageResend.setVisibility(View.GONE);
                messageResend.setOnClickListener(null);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The hint sits in a ViewStub that is inflated on first use. Once inflated, the stub leaves
     * the hierarchy and the layout is found by its own id. That id lookup therefore decides
     * between inflating and just showing the hint, which matters because a stub can't be inflated
     * twice.
     */
    private static void showReadStatusHintWindow(Message message, BaseMessageViewHolder holder, View readStatusView) {
        View stubView = holder.itemView.findViewById(ViewIds.layout_first_hint);
        if (message.isFirstHintMessage()) {
            if (stubView == null) {
                ViewStub viewStub = holder.itemView.findViewById(ViewIds.vs_layout_first_hint);
                stubView = viewStub.inflate();
            } else {
                stubView.setVisibility(View.VISIBLE);
            }
            View finalStubView = stubView;
            // The close icon and the hint text dismiss the hint the same way: hide it, clear the
            // message flag and persist the change through UISP.
            stubView.findViewById(ViewIds.iv_close).setOnClickListener(v -> {
                finalStubView.setVisibility(View.GONE);
                message.setFirstHintMessage(false);
                UISP.updateFirstReadStatus();
            });
            stubView.findViewById(ViewIds.tv_hint_info).setOnClickListener(v -> {
                finalStubView.setVisibility(View.GONE);
                message.setFirstHintMessage(false);
                UISP.updateFirstReadStatus();
            });
        } else {
            // For a message without the flag, a hint left visible on a recycled row is hidden; if
            // the stub was never inflated, nothing happens.
            if (stubView != null && stubView.getVisibility() == View.VISIBLE) {
                stubView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cuts text to at most length characters and adds "..." when hadTip is set; ("abcdef", 3,
     * true) gives "abc...". Null, empty or short-enough text comes back unchanged.
     */
    static String subString(String text, int length, boolean hadTip) {
        if (!TextUtils.isEmpty(text) && text.length() > length) {
            return text.substring(0, length) + (hadTip ? "..." : "");
        }
        return text;
    }

    /**
     * Renders a system multi-text message whose content holds %s placeholders. Each placeholder is
     * replaced with an item's actionName and that range is made clickable. A language-specific
     * variant from getSpecifiedMsg, when present, replaces both the content and the item list.
     * Empty content clears the view, and an empty item list shows the plain content.
     */
    public static void setClickMessage(final TextView tvContent, final SystemMultiTextMessage message, EIMMsgCallback callback) {
        if (tvContent == null) return;
        String content = message.getContent();
        List<SystemMultiTextMessage.TextClickItem> clickMsgList = message.getClickMsgList();
        SystemMultiTextMessage.SystemMultiText language = SystemMultiTextMessage.getSpecifiedMsg(message);
        if (language != null) {
            content = language.content;
            clickMsgList = language.textMsgList;
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setText("");
            return;
        }
        if (clickMsgList == null || clickMsgList.isEmpty()) {
            tvContent.setText(content);
            return;
        }
        // Each item records where its placeholder sits before replacing it. indexOf finds the
        // leftmost remaining %s and later replacements happen after it, so the recorded indices
        // stay valid in the final text. For "Tap %s or %s" with items "A" and "BB", the indices
        // are 4 and 9 and the text becomes "Tap A or BB". quoteReplacement stops a $ or \ in an
        // action name from being read as a group reference.
        for (SystemMultiTextMessage.TextClickItem item : clickMsgList) {
            if (!TextUtils.isEmpty(item.actionName)) {
                item.index = content.indexOf("%s");
                content = content.replaceFirst("%s", Matcher.quoteReplacement(item.actionName));
            }
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(content);

        for (SystemMultiTextMessage.TextClickItem item : clickMsgList) {
            // Items without an action name were never placed, and an index of -1 means no
            // placeholder was left for the item.
            if (TextUtils.isEmpty(item.actionName)) continue;
            int start = item.index;
            if (start < 0) continue;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The callback is looked up from EIMServiceProvider at click time. The map
                    // carries a url entry only when a URL matches the current role and app.
                    EIMMsgCallback callback = EIMServiceProvider.getInstance().getMsgCallback();
                    if (callback != null) {
                        callback.onMsgClick(tvContent.getContext(), 16, new HashMap<String, String>() {
                            {
                                String url = Utils.getDispatchTargetUrl(item.urlDispatchModels);
                                if (!TextUtils.isEmpty(url)) {
                                    put("url", url);
                                }
                            }
                        });
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_link_status));
                }
            };
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_link_status));
            spanBuilder.setSpan(clickableSpan, start, start + item.actionName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(foregroundColorSpan, start, start + item.actionName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // LinkMovementMethod routes touches on the text view to the ClickableSpans.
        tvContent.setMovementMethod(new LinkMovementMethod());
        tvContent.setText(spanBuilder);
    }

    /**
     * Renders a multi-text message as clickable spans. For non-URL messages, each %s is filled in
     * order with an item's content; for URL messages, the content is kept and items are found by
     * their text. Empty content clears the view, and a null item list returns without changing the
     * view.
     */
    public static void setClickMessage(final TextView tvContent, final MultiTextMessage message, EIMMsgCallback callback) {
        if (tvContent == null) return;
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            tvContent.setText("");
            return;
        }
        List<MultiTextMessage.TextClickItem> clickMsgList = message.getClickMsgList();
        if (clickMsgList == null) return;
        if (!message.isUrl()) {
            for (MultiTextMessage.TextClickItem item : clickMsgList) {
                content = content.replaceFirst("%s", Matcher.quoteReplacement(item.content));
            }
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(content);

        for (MultiTextMessage.TextClickItem item : clickMsgList) {
            // A span starts at the first occurrence of the item's text, so two items with the same
            // text mark the same range; text that isn't found is skipped.
            int start = content.indexOf(item.content);
            if (start < 0) continue;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // After the callback, the tap is also reported through
                    // BaseMessageViewHolder.UTClickCustomMessage, even when no callback is
                    // registered.
                    EIMMsgCallback callback = EIMServiceProvider.getInstance().getMsgCallback();
                    if (callback != null) {
                        callback.onMsgClick(tvContent.getContext(), 15, new HashMap<String, String>() {
                            {
                                String url = Utils.getTargetUrl(item.targetUrlList);
                                if (!TextUtils.isEmpty(url)) {
                                    put("url", url);
                                }
                            }
                        });
                    }
                    BaseMessageViewHolder.UTClickCustomMessage(widget, message);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_link_status));
                }
            };

            // Both branches add a colour and a click span; URL messages also get an underline.
            if (!message.isUrl()) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_link_status));
                spanBuilder.setSpan(clickableSpan, start, start + item.content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanBuilder.setSpan(foregroundColorSpan, start, start + item.content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                int color = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_link_status);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spanBuilder.setSpan(clickableSpan, start, start + item.content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanBuilder.setSpan(foregroundColorSpan, start, start + item.content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanBuilder.setSpan(new UnderlineSpan(), start, start + item.content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        tvContent.setMovementMethod(new LinkMovementMethod());
        tvContent.setText(spanBuilder);
    }
}
