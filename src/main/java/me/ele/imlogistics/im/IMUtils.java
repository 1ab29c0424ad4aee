/*
 * Helpers for the IM conversation UI: they build a message's preview text, turn a message
 * timestamp into a relative label, and test whether a message mentions the current user or whether
 * a conversation code counts as a group chat. Each public method first reads the static ISurgeon
 * hook. When InstrumentAPI reports that the hook supports that method's key, the method returns
 * the hook's dispatch result instead of running its body. getMessageTimeNew builds on isSameDay,
 * isSameWeek and getWeekOfDate, which all read times through Calendar in the device's default time
 * zone. No instance state is kept; the hook is the only shared field.
 */
package me.ele.imlogistics.im;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.MessageUtils;
import me.ele.im.uikit.internal.Utils;

public class IMUtils {
    /**
     * Each method passes its own key to the hook check, "1" through "8", and no key is used twice
     * in this class.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 24 h × 60 min × 60 s × 1000 ms; getMessageTimeNew subtracts it from the current time to test
     * whether a message was sent yesterday.
     */
    public static final long ONE_DAY_MILLIS = 86400000L;
    public static String TAG = IMUtils.class.getSimpleName() + "_ymq_";
    public static String IM_VIEW_DATA = "im_view_data";
    public static String IM_VIEW_LIST_DATA = "im_view_list_data";
    public static String IM_VIEW_CID_DATA = "im_view_cid_data";
    public static String IM_VIEW_ORDER_ID = "im_view_order_id";

    public static String getIMUserImageUrl(EIMConversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{conversation});
        }
        // Gives the avatar string unchanged, or an empty string when no conversation is given or
        // its avatar is empty.
        return conversation != null && !conversation.getUserAvatar().isEmpty() ? conversation.getUserAvatar() : "";
    }

    /**
     * Picks the preview by creator type, then content type, then custom subtype. The result is ""
     * for a null message, a null creator type, a user message whose content type is not listed, or
     * an ELE_CARD that is not a reminder.
     */
    public static String getLastContent(EIMMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{message});
        }
        String ret = "";
        if (message == null || message.getCreateType() == null) {
            return ret;
        }

        switch (message.getCreateType()) {
            case SYSTEM:
                ret = "系统消息";
                break;
            case USER:
                switch (message.getContentType()) {
                    case TEXT:
                    case AT:
                        // Text and mention messages show their own text; the cast expects their
                        // content to be EIMTextContent.
                        ret = ((EIMMessageContent.EIMTextContent) message.getContent()).getContent();
                        break;
                    case IMAGE:
                        ret = "[图片]";
                        break;
                    case AUDIO:
                        ret = "[语音]";
                        break;
                    case VIDEO:
                        ret = "[视频]";
                        break;
                    case GEO:
                        ret = "[位置信息]";
                        break;
                    case ELE_CARD:
                        EIMMessageContent.EIMCustomContent elemContent = (EIMMessageContent.EIMCustomContent) message.getContent();
                        final EIMMessage.CustomType elemType = EIMMessage.CustomType.forNumber(elemContent.customType());
                        // A subtype that forNumber cannot map leaves the preview empty instead of
                        // failing.
                        if (elemType == null) {
                            break;
                        }
                        switch (elemType) {
                            case ELE_REMINDER:
                                Map<String, String> extension = elemContent.getExtension();
                                String title = extension.get("title");
                                String buttonText = extension.get("detail");
                                // Puts the title inside 【】 and the detail after it, with each
                                // value first passed through Utils.checkNull.
                                ret = String.format("【%s】%s", Utils.checkNull(title), Utils.checkNull(buttonText));
                                break;
                        }
                        break;
                    case ELE_CUSTOM:
                        if (message.getContent() == null) {
                            //content 为空时返回未知消息，保证不崩溃
                            return "未知消息,请点击查看";
                        }
                        try {
                            // Unlike the ELE_CARD branch, a null subtype is not tested here.
                            // Switching on it throws, and the catch below turns that into the
                            // unknown-message label.
                            EIMMessage.CustomType customType = EIMMessage.CustomType.forNumber(((EIMMessageContent.EIMCustomContent) message.getContent()).customType());
                            switch (customType) {
                                case ELE_SYSTEM:
                                case ELE_ACTION_SYSTEM:
                                    ret = "系统消息";
                                    break;
                                case ELE_AUTO_REPLY:
                                    String text = MessageUtils.getCustomContent(message);
                                    ret = "[自动回复]";
                                    // The custom text is appended after the auto-reply tag only
                                    // when it is non-empty.
                                    ret = ret + (!text.isEmpty() ? text : "");
                                    break;
                                case ELE_SHOP_INFO:
                                    ret = "[商品]";
                                    break;
                                case ELE_RED_PACKET:
                                    ret = "[对用户可见红包消息]";
                                    break;
                                case ELE_TEMPLATE:
                                    ret = "[对用户可见模板消息]";
                                    break;
                                case ELE_TEMPLATE_TEXT:
                                    // Returned directly, so unlike the default branch a null
                                    // result is not replaced by the unknown-message label.
                                    return MessageUtils.getCustomContent(message);
                                default:
                                    ret = MessageUtils.getCustomContent(message);
                                    break;
                            }
                            // Catches a null from getCustomContent in the default branch.
                            if (ret == null) {
                                ret = "未知消息,请点击查看";
                            }
                        } catch (Exception e) {
                            ret = "未知消息,请点击查看";
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any creator type other than SYSTEM and USER gets the unknown-message label.
                ret = "未知消息,请点击查看";
                break;
        }
        return ret;
    }

    /**
     * Checks the buckets in this order: same calendar day, the day before, same year within the
     * isSameWeek test, same year otherwise, and any other year.
     */
    public static String getMessageTimeNew(long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{time});
        }
        // Fresh formatters on each call mean no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat todaySdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);

        long currentTime = System.currentTimeMillis();

        boolean isSameDay = isSameDay(currentTime, time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date(currentTime));
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new java.util.Date(time));
        int msgYear = calendar.get(Calendar.YEAR);
        if (isSameDay) {
            String sDateTime = todaySdf.format(new java.util.Date(time));
            // The first field of "HH:mm" is the 24-hour hour. For example, "09:30" parses to 9 and
            // gets the morning prefix, "14:05" gets the afternoon one, and "19:00" the evening
            // one; hours 12 to 17 count as afternoon.
            String hour = sDateTime.split(":")[0];
            if (hour != null) {
                if (Integer.parseInt(hour) < 12) {
                    sDateTime = "上午 " + sDateTime;
                } else if (Integer.parseInt(hour) >= 12 && Integer.parseInt(hour) < 18) {
                    sDateTime = "下午 " + sDateTime;
                } else {
                    sDateTime = "晚上 " + sDateTime;
                }
            }
            return sDateTime;
        } else if (isSameDay(currentTime - ONE_DAY_MILLIS, time)) {
            String sDateTime = todaySdf.format(new java.util.Date(time));
            String hour = sDateTime.split(":")[0];
            if (hour != null) {
                if (Integer.parseInt(hour) < 12) {
                    sDateTime = "昨天 上午 " + sDateTime;
                } else if (Integer.parseInt(hour) >= 12 && Integer.parseInt(hour) < 18) {
                    sDateTime = "昨天 下午 " + sDateTime;
                } else {
                    sDateTime = "昨天 晚上 " + sDateTime;
                }
            } else {
                sDateTime = "昨天 " + sDateTime;
            }
            return sDateTime;
        } else if (currentYear == msgYear) {
            if (isSameWeek(currentTime, time)) {
                return getWeekOfDate(time);
            } else {
                return dateSdf.format(new java.util.Date(time));
            }
        } else {
            return yearSdf.format(new java.util.Date(time));
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
     * the array. For example, a Wednesday gives 4 - 1 = 3, the fourth name.
     */
    public static String getWeekOfDate(long stamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{stamp});
        }
        String[] weekDaysName = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date(stamp));
        int dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Keeps the index from going below 0; because Calendar gives values from 1, valid results
        // are unchanged.
        if (dayOfWeekIndex < 0) {
            dayOfWeekIndex = 0;
        }
        return weekDaysName[dayOfWeekIndex];
    }

    /**
     * True only if the current user id is non-empty and equals, as a decimal string, one of the
     * keys in the message's mention map. For example, key 12345L matches a current id of "12345".
     */
    public static boolean isAtMe(EIMMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{message});
        }
        if (null == message) {
            return false;
        }
        String curUserId = LIMManager.getCurrentUserId();
        Map<Long, String> atMap = message.getAtList();
        if (!TextUtils.isEmpty(curUserId) && null != atMap && atMap.size() > 0) {
            Iterator iterator = atMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long userId = (Long) iterator.next();
                if ((userId + "").equals(curUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares year, month and day of month in the default time zone. So 23:59 and 00:01 of the
     * next date are different days, while 00:01 and 23:59 of one date are the same day.
     */
    public static boolean isSameDay(long currentTime, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{currentTime, time});
        }
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new java.util.Date(currentTime));
        int curYear = currentCalendar.get(Calendar.YEAR);
        int currMonth = currentCalendar.get(Calendar.MONTH);
        int currDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date(time));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return (curYear == year && currMonth == month && currDay == day);
    }

    /**
     * Holds when both times share calendar year and month and currentTime is at most 604,800,000
     * ms (7 × 86,400,000, seven days) after time. A time later than currentTime gives a negative
     * difference and also passes. Week boundaries play no part, so a Monday and the Friday before
     * it in the same month count as one week.
     */
    public static boolean isSameWeek(long currentTime, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{currentTime, time});
        }
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(currentTime));
        int curYear = currentCalendar.get(Calendar.YEAR);
        int currMonth = currentCalendar.get(Calendar.MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return (curYear == year && currMonth == month && (currentTime - time) <= 604800000);
    }

    /**
     * Only the codes "3" and "50" count; null or any other string gives false.
     */
    public static boolean isGroupChat(String conversationCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{conversationCode});
        }
        return "3".equals(conversationCode) || "50".equals(conversationCode);
    }
}
