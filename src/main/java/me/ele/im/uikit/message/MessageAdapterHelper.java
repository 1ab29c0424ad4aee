/*
 * Assigns an integer view type to each chat message layout and maps every such type to a factory
 * that builds its view holder. Each type comes from generateViewType, which combines a side of the
 * conversation (left, right or middle) with a content-type number, so one content type gets a
 * distinct key on each side. All fields are static and set once while the class loads: first the
 * type constants in declaration order, then VIEW_TYPE_HOLDER_MAP, whose initializer uses those
 * constants as keys. A caller looks up a view type in the map and calls the returned Function with
 * a parent ViewGroup to get a new BaseMessageViewHolder.
 */
package me.ele.im.uikit.message;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.uikit.Function;

public class MessageAdapterHelper {
    /**
     * Side codes for generateViewType, which shifts them left by 8 bits, so the side prefixes are
     * 0 for left, 256 for right and 512 for middle.
     */
    static final int VIEW_POSITION_LEFT = 0;
    static final int VIEW_POSITION_RIGHT = 1;
    static final int VIEW_POSITION_MIDDLE = 2;
    /**
     * These constants are method results, not compile-time constants, so the JVM assigns them in
     * declaration order during class loading. They must stay above VIEW_TYPE_HOLDER_MAP, or the
     * map initializer would read them while they still hold the default 0. For example, left with
     * content 6 gives 0 + 6 = 6, and right with content 6 gives 256 + 6 = 262.
     */
    public static final int VIEW_TYPE_LEFT_TEMPLATE = generateViewType(VIEW_POSITION_LEFT, 6);
    public static final int VIEW_TYPE_RIGHT_TEMPLATE = generateViewType(VIEW_POSITION_RIGHT, 6);
    public static final int VIEW_TYPE_LEFT_RED_PACKET = generateViewType(VIEW_POSITION_LEFT, 7);
    public static final int VIEW_TYPE_RIGHT_RED_PACKET = generateViewType(VIEW_POSITION_RIGHT, 7);
    public static final int VIEW_TYPE_LEFT_AUTO_REPLY = generateViewType(VIEW_POSITION_LEFT, 8);
    public static final int VIEW_TYPE_RIGHT_AUTO_REPLY = generateViewType(VIEW_POSITION_RIGHT, 8); //自动回复
    public static final int VIEW_TYPE_LEFT_LOCATION = generateViewType(VIEW_POSITION_LEFT, 11);
    public static final int VIEW_TYPE_RIGHT_LOCATION = generateViewType(VIEW_POSITION_RIGHT, 11);
    public static final int VIEW_TYPE_LEFT_SHOPINFO = generateViewType(VIEW_POSITION_LEFT, 12);
    public static final int VIEW_TYPE_RIGHT_SHOPINFO = generateViewType(VIEW_POSITION_RIGHT, 12);
    public static final int VIEW_TYPE_LEFT_TEMPLATE_TEXT = generateViewType(VIEW_POSITION_LEFT, 14);
    public static final int VIEW_TYPE_RIGHT_TEMPLATE_TEXT = generateViewType(VIEW_POSITION_RIGHT, 14);
    public static final int VIEW_TYPE_LEFT_MULTI_TEXT = generateViewType(VIEW_POSITION_LEFT, 15);
    public static final int VIEW_TYPE_RIGHT_MULTI_TEXT = generateViewType(VIEW_POSITION_RIGHT, 15);
    /**
     * Middle side with content 16 gives 512 + 16 = 528. It is private, and its only shown use is
     * as a map key.
     */
    private static final int VIEW_TYPE_SYSTEM_MULTI_TEXT = generateViewType(VIEW_POSITION_MIDDLE, 16);
    public static final int VIEW_TYPE_LEFT_AUTO_CONSULT = generateViewType(VIEW_POSITION_LEFT, 17);
    public static final int VIEW_TYPE_RIGHT_AUTO_CONSULT = generateViewType(VIEW_POSITION_RIGHT, 17);
    public static final int VIEW_TYPE_LEFT_ANNOUNCEMENT = generateViewType(VIEW_POSITION_LEFT, 18);
    public static final int VIEW_TYPE_RIGHT_ANNOUNCEMENT = generateViewType(VIEW_POSITION_RIGHT, 18);
    public static final int VIEW_TYPE_LEFT_MIST_MESSAGE = generateViewType(VIEW_POSITION_LEFT, 20);
    public static final int VIEW_TYPE_RIGHT_MIST_MESSAGE = generateViewType(VIEW_POSITION_RIGHT, 20);
    /**
     * The private types below serve only as keys in the map in this class. Left text is 0 because
     * both the side code and the content number are 0, and right text is 256 + 0 = 256.
     */
    private static final int VIEW_TYPE_LEFT_TEXT = generateViewType(VIEW_POSITION_LEFT, 0);
    private static final int VIEW_TYPE_LEFT_IMAGE = generateViewType(VIEW_POSITION_LEFT, 1);
    private static final int VIEW_TYPE_LEFT_VOICE = generateViewType(VIEW_POSITION_LEFT, 2);
    private static final int VIEW_TYPE_LEFT_REMINDER = generateViewType(VIEW_POSITION_LEFT, 5);
    private static final int VIEW_TYPE_LEFT_LEAVE_INFO = generateViewType(VIEW_POSITION_LEFT, 19);
    /**
     * Structured text has its own content number, 10, giving 10 on the left and 266 on the right.
     * The map still builds it with the plain text holders.
     */
    private static final int VIEW_TYPE_LEFT_STRUCT_TEXT = generateViewType(VIEW_POSITION_LEFT, 10);
    private static final int VIEW_TYPE_LEFT_VIDEO = generateViewType(VIEW_POSITION_LEFT, 21);
    private static final int VIEW_TYPE_RIGHT_TEXT = generateViewType(VIEW_POSITION_RIGHT, 0);
    private static final int VIEW_TYPE_RIGHT_IMAGE = generateViewType(VIEW_POSITION_RIGHT, 1);
    private static final int VIEW_TYPE_RIGHT_VOICE = generateViewType(VIEW_POSITION_RIGHT, 2);
    private static final int VIEW_TYPE_RIGHT_REMINDER = generateViewType(VIEW_POSITION_RIGHT, 5);
    private static final int VIEW_TYPE_RIGHT_STRUCT_TEXT = generateViewType(VIEW_POSITION_RIGHT, 10);
    private static final int VIEW_TYPE_RIGHT_LEAVE_INFO = generateViewType(VIEW_POSITION_RIGHT, 19);
    private static final int VIEW_TYPE_RIGHT_VIDEO = generateViewType(VIEW_POSITION_RIGHT, 21);
    /**
     * Mist messages have a key on all three sides: 20 on the left, 276 on the right and 532 in the
     * middle. Each side has its own holder class.
     */
    private static final int VIEW_TYPE_MIDDLE_MIST_MESSAGE = generateViewType(VIEW_POSITION_MIDDLE, 20);
    /**
     * The two notice types, 4 and 9, give 516 and 521 on the middle side. They stay separate keys
     * even though the map builds the same holder for both.
     */
    private static final int VIEW_TYPE_MIDDLE_NOTICE = generateViewType(VIEW_POSITION_MIDDLE, 4);
    private static final int VIEW_TYPE_MIDDLE_ACTION_NOTICE = generateViewType(VIEW_POSITION_MIDDLE, 9);
    /**
     * The time label is middle with content 3, giving 515.
     */
    private static final int VIEW_TYPE_MIDDLE_TIME = generateViewType(VIEW_POSITION_MIDDLE, 3);
    /**
     * Middle with content 13 gives 525.
     */
    private static final int VIEW_TYPE_LOCAL_VIEW = generateViewType(VIEW_POSITION_MIDDLE, 13);
    /**
     * Built with double-brace initialization: an anonymous HashMap subclass whose instance
     * initializer runs the put calls below. The map is raw-typed at creation and assigned to the
     * generic field. Each value is a Function whose call(parent) returns a new holder from that
     * class's static create. HashMap.get returns null for a type with no entry, so any new
     * constant needs a matching put here. Every constant declared above has an entry.
     */
    static Map<Integer, Function<ViewGroup, BaseMessageViewHolder>> VIEW_TYPE_HOLDER_MAP = new HashMap() {
        {
            // Left-side factories follow. Each call creates a new holder for the given parent and
            // keeps no reference to it.
            put(VIEW_TYPE_LEFT_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftTextMessageViewHolder.create(parent);
                }

            });
            // Structured text shares LeftTextMessageViewHolder with plain text. Only the key
            // differs, 10 here versus 0.
            put(VIEW_TYPE_LEFT_STRUCT_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftTextMessageViewHolder.create(parent);
                }

            });
            put(VIEW_TYPE_LEFT_IMAGE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftImageMessageViewHolder.create(parent);
                }

            });
            put(VIEW_TYPE_LEFT_VIDEO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftVideoMessageViewHolder.create(parent);
                }

            });
            put(VIEW_TYPE_LEFT_REMINDER, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftReminderMessageViewHolder.create(parent);
                }

            });
            // Template messages use separate left and right holder classes, keyed 262 and 6.
            put(VIEW_TYPE_RIGHT_TEMPLATE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightTemplateMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_TEMPLATE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftTemplateMessageViewHolder.create(parent);
                }
            });
            // Red packet is content 7, giving 7 for this left key; the right counterpart is 263.
            put(VIEW_TYPE_LEFT_RED_PACKET, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftRedPacketMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_LOCATION, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftLocationMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_SHOPINFO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftShopInfoMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_TEMPLATE_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftTemplateTextMessageViewHolder.create(parent);
                }
            });
            // Multi text, content 15, maps to the click-text holders rather than the plain text
            // ones, on the left here and on the right further down.
            put(VIEW_TYPE_LEFT_MULTI_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftClickTextMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_AUTO_CONSULT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftAutoConsultMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_MIST_MESSAGE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftMistMessageViewHolder.create(parent);
                }
            });
            // Announcement, content 18, gives 18 on the left; its holder class name uses Msg
            // rather than Message.
            put(VIEW_TYPE_LEFT_ANNOUNCEMENT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftAnnouncementMsgViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_RED_PACKET, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightRedPacketMessageViewHolder.create(parent);
                }
            });
            // Auto reply, content 8, has no holder of its own. It reuses the text holders: left
            // text for 8 here and right text for 264 in the next entry.
            put(VIEW_TYPE_LEFT_AUTO_REPLY, new Function<ViewGroup, BaseMessageViewHolder>() { //自动回复
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftTextMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_AUTO_REPLY, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightTextMessageViewHolder.create(parent);
                }
            });
            // Right video, key 256 + 21 = 277, builds RightVideoMessageViewHolder.
            put(VIEW_TYPE_RIGHT_VIDEO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightVideoMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_LEFT_VOICE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeftVoiceMessageViewHolder.create(parent);
                }
            });
            // Right-side text and structured text, keys 256 and 266, both build
            // RightTextMessageViewHolder.
            put(VIEW_TYPE_RIGHT_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightTextMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_STRUCT_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightTextMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_IMAGE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightImageMessageViewHolder.create(parent);
                }
            });
            // This key was already put above with the same factory class. HashMap.put replaces the
            // earlier value, so lookups for 277 still build RightVideoMessageViewHolder.
            put(VIEW_TYPE_RIGHT_VIDEO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightVideoMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_VOICE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightVoiceMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_REMINDER, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightReminderMessageViewHolder.create(parent);
                }
            });
            // Auto consult, content 17, gives 273 on the right; the left holder is registered
            // above under 17.
            put(VIEW_TYPE_RIGHT_AUTO_CONSULT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightAutoConsultMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_ANNOUNCEMENT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightAnnouncementMsgViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_MIST_MESSAGE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightMistMessageViewHolder.create(parent);
                }
            });
            // Middle-side factories follow, for keys 512 and up: mist, notice, time, local view
            // and action notice.
            put(VIEW_TYPE_MIDDLE_MIST_MESSAGE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return MiddleMistMessageViewHolder.create(parent);
                }

            });
            // NoticeViewHolder serves this key, 516, and the action notice key, 521, registered
            // below.
            put(VIEW_TYPE_MIDDLE_NOTICE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return NoticeViewHolder.create(parent);
                }

            });
            put(VIEW_TYPE_MIDDLE_TIME, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return TimeLabelViewHolder.create(parent);
                }

            });
            // The local view type, 525, builds LocalViewHolder.
            put(VIEW_TYPE_LOCAL_VIEW, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LocalViewHolder.create(parent);
                }
            });
            // Same holder class as the plain notice entry; only the key differs.
            put(VIEW_TYPE_MIDDLE_ACTION_NOTICE, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return NoticeViewHolder.create(parent);
                }

            });
            // Right location, 256 + 11 = 267, and right shop info, 256 + 12 = 268, follow. Their
            // left counterparts are 11 and 12.
            put(VIEW_TYPE_RIGHT_LOCATION, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightLocationMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_SHOPINFO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightShopInfoMessageViewHolder.create(parent);
                }
            });
            // Right template text is 256 + 14 = 270; the left template text holder is keyed 14.
            put(VIEW_TYPE_RIGHT_TEMPLATE_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightTemplateTextMessageViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_MULTI_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return RightClickTextMessageViewHolder.create(parent);
                }
            });
            // The system multi-text type, 528, builds SystemMutiNoticeViewHolder, the only holder
            // here keyed by a private middle-side constant other than the local view, time and
            // notice entries.
            put(VIEW_TYPE_SYSTEM_MULTI_TEXT, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return SystemMutiNoticeViewHolder.create(parent);
                }
            });
            // Leave info uses one holder class for both sides, keyed 19 here and 275 in the next
            // entry. The side is therefore not reflected in which class is built.
            put(VIEW_TYPE_LEFT_LEAVE_INFO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeaveInfoViewHolder.create(parent);
                }
            });
            put(VIEW_TYPE_RIGHT_LEAVE_INFO, new Function<ViewGroup, BaseMessageViewHolder>() {
                @Override
                public BaseMessageViewHolder call(ViewGroup parent) {
                    return LeaveInfoViewHolder.create(parent);
                }
            });
        }
    };

    // Position goes in the high bits, content type in the low 8 bits.
    static int generateViewType(int position, int contentType) {
        // For example, side 2 with content 20 gives 512 + 20 = 532. The sum decodes back as side =
        // type >> 8 and content = type & 0xFF only while content stays within 0 to 255. A content
        // of 256 would carry into the side bits, so (0, 256) would collide with (1, 0) = 256. All
        // content numbers used here are between 0 and 21, so every key is distinct.
        return (position << 8) + contentType;
    }
}
