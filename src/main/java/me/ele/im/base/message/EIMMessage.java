/*
 * Declares the read-only contract for a chat message, which is serializable, comparable with other
 * messages and usable as query arguments, plus the enums that turn the integer codes carried in
 * messages into typed constants. Each code enum stores its integer and a short label, decodes an
 * int with forNumber, offers valueOf(int) as an alias for it, and encodes back with getValue.
 * Decoding never throws: any code a switch does not list falls back to UNDEF. CustomType first
 * asks MistUtils whether a code is a mist type before consulting its own cases.
 */
package me.ele.im.base.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.constant.EIMMsgStateEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.mist.MistUtils;

/**
 * How two messages are ordered is left to each implementation of compareTo.
 */
public interface EIMMessage extends Serializable, Comparable<EIMMessage>, EIMMessageQueryArgs {

  boolean isRecall();

  RECALL_TYPE recallType();

  boolean isAllReceiverReaded();

  boolean canMsgCorrectTimeOut();

  /**
   * One of three key lookups, with getRemoteExt and getLocalExt, that each take a fallback value
   * from the caller.
   */
  String getRemotePrivateExt(String key, String defaultValue);

  String getId();

  long getCreateTime();

  long getUpdateTime();

  CreateType getCreateType();

  String getSenderId();

  EIMMessageContent getContent();

  ContentType getContentType();

  boolean isDirectionSend();

  boolean isRead();

  int getUnReadCount();

  String getEIMUserId();

  EIMMsgStateEnum getStatus();

  String getLocalId() ;

  boolean isOffline();

  EIMConversation getConversation();

  String getConvId();

  String getRemoteExt(String key, String defaultValue);

  String getLocalExt(String key, String defaultValue);

  HashMap<String, String> getAllRemoteExt();

  Map<Long, String> getAtList();

  /**
   * Unlike the other enums here, the recall kinds carry no integer code, so there is nothing to
   * decode with forNumber.
   */
  enum RECALL_TYPE {
    SENDER,//用户自己撤回的
    GROUP_OWNER,//群主踢走的
    SYSTEM,//系统删除
    SECURITY//安全删除(对方退群)
  }

  enum CreateType {
    UNDEF(-1, "未知"),
    USER(1, "用户"),
    SYSTEM(2, "系统"),
    ;

    /**
     * The integer code: getValue returns it, and forNumber maps it back to a constant.
     */
    private final int value;
    /**
     * Human-readable Chinese label with no getter, visible only inside this package.
     */
    final String desc;

    CreateType(int value, String desc) {
      this.value = value;
      this.desc = desc;
    }

    /**
     * 1 gives USER and 2 gives SYSTEM. Any other code, including 0 and -1, gives UNDEF.
     */
    public static CreateType forNumber(int value) {
      switch (value) {
        case 1:
          return USER;
        case 2:
          return SYSTEM;
        default:
          return UNDEF;
      }
    }

    /**
     * Adds an int overload next to the built-in enum valueOf(String) and delegates to forNumber,
     * so valueOf(2) returns SYSTEM while valueOf("SYSTEM") still resolves by constant name.
     */
    public static CreateType valueOf(int value) {
      return forNumber(value);
    }

    public final int getValue() {
      return value;
    }
  }

  /**
   * Declared codes: 1 to 7 for basic kinds, 101 to 104 and 202 for extended kinds, and 4001 for
   * cards.
   */
  enum ContentType {
    UNDEF(-1, "未知"),
    TEXT(1, "文本"),
    IMAGE(2, "图片"),
    AUDIO(3, "语音"),
    FILE(4, "文件"),
    GEO(5, "位置"),
    STRUCT(6, "结构体"),
    AT(7, "@消息"),
    LINKED(102, "链接"),
    VIDEO(103, "视频"),
    LOCATION(104, "位置"),
    COMMON_VIDEO(202, "常规视频"),
    ELE_CUSTOM(101, "自定义消息"),
    ELE_CARD(4001, "卡片消息"),
    ;

    private final int value;
    final String desc;

    ContentType(int value, String desc) {
      this.value = value;
      this.desc = desc;
    }

    /**
     * The result comes from the switch cases, not from the values declared above, so changing a
     * constant's value there does not change what forNumber returns. Unlisted codes such as 0 or
     * 105 give UNDEF.
     */
    public static ContentType forNumber(int value) {
      switch (value) {
        case 1:
          return TEXT;
        case 2:
          return IMAGE;
        case 3:
          return AUDIO;
        case 4:
          return VIDEO;
        case 5:
          return GEO;
        case 6:
          return STRUCT;
        case 8:
          return AT;
        case 101:
          return ELE_CUSTOM;
        case 102:
          return LINKED;
        case 103:
          return VIDEO;
        case 104:
          return LOCATION;
        case 202:
          return COMMON_VIDEO;
        case 4001:
          return ELE_CARD;
        default:
          return UNDEF;
      }
    }

    public static ContentType valueOf(int value) {
      return forNumber(value);
    }

    public final int getValue() {
      return value;
    }
  }

  /**
   * Card kinds, coded 1 to 3.
   */
  enum CardType {
    UNDEF(-1, "未知"),
    ClickCard(1, "按钮卡片"),
    InputCard(2, "输入卡片"),
    LinkCard(3, "链接卡片"),
    ;

    private final int value;
    final String desc;

    CardType(int value, String desc) {
      this.value = value;
      this.desc = desc;
    }

    /**
     * 3 gives LinkCard. Zero, negative codes and any code above 3 give UNDEF.
     */
    public static CardType forNumber(int value) {
      switch (value) {
        case 1:
          return ClickCard;
        case 2:
          return InputCard;
        case 3:
          return LinkCard;
        default:
          return UNDEF;
      }
    }

    public static CardType valueOf(int value) {
      return forNumber(value);
    }

    public final int getValue() {
      return value;
    }
  }


  /**
   * Viewing mode: normal viewing (1) or burn after reading (2).
   */
  enum ActionType {
    UNDEF(-1, "未知"),
    NORMAL(1, "普通查看"),
    BURN(2, "阅后即焚"),
    ;

    private final int value;
    final String desc;

    ActionType(int value, String desc) {
      this.value = value;
      this.desc = desc;
    }

    public static ActionType forNumber(int value) {
      switch (value) {
        case 1:
          return NORMAL;
        case 2:
          return BURN;
        default:
          return UNDEF;
      }
    }

    public static ActionType valueOf(int value) {
      return forNumber(value);
    }

    public final int getValue() {
      return value;
    }
  }


  /**
   * The codes are not contiguous: 5 and 12 are absent, while 999 and 4001 stand apart from the
   * rest.
   */
  enum CustomType {
    UNDEF(-1, "未知"),
    ELE_SYSTEM(1, "系统消息"),
    ELE_TEMPLATE(2, "模板消息"),
    ELE_RED_PACKET(3, "红包消息"),
    ELE_AUTO_REPLY(4, "商家自动回复"),
    ELE_ACTION_SYSTEM(6, "催单系统消息"),
    ELE_SHOP_INFO(7, "商品消息"),
    ELE_TEMPLATE_TEXT(8, "通用文本卡片"),
    ELE_MULTI_TEXT(9, "富文本信息"),
    ELE_SYSTEM_MULTI_TEXT(10, "系统富文本信息"),
    ELE_REMINDER(4001, "催单消息"),
    ELE_AUTO_CONSULT(11, "自动咨询卡片"),
    ELE_ANNOUNCEMENT(13, "公告类消息"),
    ELE_LEAVE_INFO(14, "留资类消息"),
    ELE_MIST_MESSAGE(999, "mist类型消息"),
    ;
    private final int value;
    final String desc;

    CustomType(int value, String desc) {
      this.value = value;
      this.desc = desc;
    }

    /**
     * The MistUtils check runs first, so a code it accepts yields ELE_MIST_MESSAGE whatever its
     * case below says. Only rejected codes reach the switch, where, for example, 13 gives
     * ELE_ANNOUNCEMENT and 5 gives UNDEF.
     */
    public static CustomType forNumber(int value) {
      if (MistUtils.isMistType(value)) {
        return ELE_MIST_MESSAGE;
      }
      switch (value) {
        case 1:
          return ELE_SYSTEM;
        case 2:
          return ELE_TEMPLATE;
        case 3:
          return ELE_RED_PACKET;
        case 4:
          return ELE_AUTO_REPLY;
        case 8:
          return ELE_TEMPLATE_TEXT;
        case 4001:
          return ELE_REMINDER;
        case 6:
          return ELE_ACTION_SYSTEM;
        case 7:
          return ELE_SHOP_INFO;
        case 9:
          return ELE_MULTI_TEXT;
        case 10:
          return ELE_SYSTEM_MULTI_TEXT;
        case 11:
          return ELE_AUTO_CONSULT;
        case 13:
          return ELE_ANNOUNCEMENT;
        case 14:
          return ELE_LEAVE_INFO;
        default:
          return UNDEF;
      }
    }

    /**
     * Same int alias as in the other enums; it skips nothing and returns exactly what forNumber
     * does, MistUtils check included.
     */
    public static CustomType valueOf(int value) {
      return forNumber(value);
    }

    public final int getValue() {
      return value;
    }
  }

  int getReceiverNums();

  EIMSdkVer getMsgVersion();
}
