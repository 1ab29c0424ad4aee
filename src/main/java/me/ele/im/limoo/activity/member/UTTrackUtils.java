/*
 * Static helpers that report exposure and click tracking events for the group-member @ selection
 * screens through the EIMUTManager singleton. Each method takes the base parameter map from
 * EIMUTManager.getCurCidDataMap(), sometimes adds a "limoo_biztype_ext" value, and passes the
 * view, the "IM" category, an event name and a three-part dotted identifier to trackExposureView
 * or trackClickEvent. Exposure methods use "1" as the last identifier segment, while click methods
 * use a "dx…" segment. getMemberExt builds the member label that callers can pass as that extra
 * value, and uses Utils.isAllMember to spot the synthetic "everyone" entry.
 */
package me.ele.im.limoo.activity.member;

import android.view.View;

import java.util.Map;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.ut.EIMUTManager;

/**
 * 群成员相关埋点
 */
public class UTTrackUtils {

    /**
     * @ 成员选择的曝光埋点
     */
    public static void showUT(View v, String groupId) {
        // The group id travels in the parameter map under "limoo_biztype_ext", not inside the
        // dotted identifier.
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        params.put("limoo_biztype_ext", groupId);
        // String.format joins the three segments with dots, giving "bx24059.cx105843.1"; every
        // method here builds its identifier the same way.
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member",
                String.format("%s.%s.%s", "bx24059", "cx105843", "1"),
                params);
    }

    /**
     * 展示群成员列表
     */
    public static void showMemberListUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_List",
                String.format("%s.%s.%s", "bx24059", "cx105859", "1"),
                params);
    }

    /**
     * 点击群成员列表的埋点
     */
    public static void ClickMemberListUT(View v, String groupId) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        params.put("limoo_biztype_ext", groupId);
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_List",
                String.format("%s.%s.%s", "bx24059", "cx105859", "dx110611"),
                params);
    }

    /**
     * 展示多选的曝光埋点
     */
    public static void showMemberMultiUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_Multi",
                String.format("%s.%s.%s", "bx24059", "cx105891", "1"),
                params);
    }

    /**
     * 点击多选的埋点
     */
    public static void ClickMemberMultiUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_Multi",
                String.format("%s.%s.%s", "bx24059", "cx105859", "dx110651"),
                params);
    }

    /**
     * 成员选择的曝光埋点
     */
    public static void showMemberSelectUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_Select",
                String.format("%s.%s.%s", "bx24059", "cx105907", "1"),
                params);
    }

    /**
     * 点击成员选择的埋点
     */
    public static void ClickMemberSelectUT(View v, String groupId) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        // Unlike the other click methods, this one puts the group id inside the last identifier
        // segment. For example, groupId "g1" gives "bx24059.cx105907.dx110667_g1", and nothing is
        // added to the parameter map.
        String bc = "dx110667_" + groupId;
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_Select",
                String.format("%s.%s.%s", "bx24059", "cx105907", bc),
                params);
    }

    /**
     * 展示成员搜索页曝光埋点
     */
    public static void showMemberSearchUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_Search",
                String.format("%s.%s.%s", "bx24059", "cx105915", "1"),
                params);

    }

    /**
     * 点击成员搜索页埋点
     */
    public static void ClickMemberSearchUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_Search",
                String.format("%s.%s.%s", "bx24059", "cx105915", "dx110699"),
                params);
    }

    /**
     * 展示成员搜索结果页的曝光埋点
     */
    public static void showMemberSearchResultUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_Search_Result",
                String.format("%s.%s.%s", "bx24059", "cx105939", "1"),
                params);
    }

  /**
   * 点击成员搜索页匹配结果的埋点
   */
  public static void ClickMemberSearchResultUT(View v, String groupId) {
    Map<String, String> params = EIMUTManager.getCurCidDataMap();
    params.put("limoo_biztype_ext", groupId);
    EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_Search_Result",
        String.format("%s.%s.%s", "bx24059", "cx105939", "dx110707"),
        params);
  }

    /**
     * 侧边栏的曝光
     */
    public static void showMemberSideBarUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_SideBar",
                String.format("%s.%s.%s", "bx24059", "cx105947", "1"),
                params);
    }

  /**
   * 侧边栏的点击
   */
  public static void ClickMemberSideBarUT(View v, String groupId) {
    Map<String, String> params = EIMUTManager.getCurCidDataMap();
    params.put("limoo_biztype_ext", groupId);
    EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_SideBar",
        String.format("%s.%s.%s", "bx24059", "cx105947", "dx110715"),
        params);
  }

  /**
     * 底部栏的曝光埋点
     */
    public static void showMemberLetterBarUT(View v, String groupId) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        params.put("limoo_biztype_ext", groupId);
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_BottomBar",
                String.format("%s.%s.%s", "bx24059", "cx105955", "1"),
                params);
    }

    /**
     * 底部栏确认按钮的曝光
     */
    public static void showMemberBottomBarOKButtonUT(View v) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        EIMUTManager.getInstance().trackExposureView(v, "IM", "Exposure_IM_At_Member_BottomBar_OkButton",
                String.format("%s.%s.%s", "bx24059", "cx105963", "1"),
                params);
    }

    /**
     * 底部栏确认按钮的点击
     */
    public static void ClickMemberBottomBarOKButtonUT(View v, int count) {
        Map<String, String> params = EIMUTManager.getCurCidDataMap();
        // The selected count is sent as a decimal string under the same key the other methods use
        // for the group id, so count 3 is sent as "3".
        params.put("limoo_biztype_ext", count + "");
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_At_Member_BottomBar_OkButton",
                String.format("%s.%s.%s", "bx24059", "cx105963", "dx110723"),
                params);
    }


  /**
   * 获取成员埋点
   */
  public static String getMemberExt(GroupMember member) {
    // Builds a label for one member: a fixed Chinese label for the everyone entry, the bot, a
    // manager or the owner, otherwise the member's uid. A null member, or one with no user id,
    // gives "".
    if (member == null) {
      return "";
    } else {
      // This check must run before the eimUserId null test further down, because the everyone
      // entry has a null eimUserId and would otherwise fall through to "".
      if (Utils.isAllMember(member)) {
        return "所有人";
      }

      if (member.isXiaoE()) {
        return "机器人";
      }

      // The role checks come after the bot check, so a bot that also holds the MANAGER or OWNER
      // role is still labelled as a bot.
      if (member.limit == EIMGroupMemberTypeEnum.MANAGER) {
        return "管理员";
      }

      if (member.limit == EIMGroupMemberTypeEnum.OWNER) {
        return "群主";
      }

      if (member.eimUserId == null) {
        return "";
      }

      return member.eimUserId.getUid();
    }
  }
}
