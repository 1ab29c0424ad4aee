/*
 * Answers whether the current conversation is a negative-rating area and whether its
 * negative-rating switch is on. It reads the live conversation from EIMConvManager and the current
 * role from EIMUserManager on every call instead of caching them. One shared instance, reached
 * through getInstance, also holds a nickname string that nothing here reads.
 */
package me.ele.im.uikit.negativerating;

import android.text.TextUtils;

import me.ele.im.base.EIMBizGroupType;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.user.EIMUserManager;

public class NegativeRatingManager {

    private String mNickName;

    /**
     * @param roleType 需要与当前用户角色一致
     * @return 当前角色一致且会话群组类型为 UN 时为负反馈区
     */
    public boolean isNegativeRating(EIMRoleModel.EIMRoleType roleType) {
        // A role mismatch returns before the conversation lookup, so with a different role the
        // result is false even in a UN group.
        if (EIMUserManager.INT().getCurrentRoleType() != roleType) {
            return false;
        }
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        return conversation != null && conversation.getGroupType() == EIMBizGroupType.UN;
    }

    private NegativeRatingManager() {
    }

    /**
     * A missing conversation yields the same "" as a missing key, so callers cannot tell the two
     * apart.
     */
    private String getExtensionValue(String key) {
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        if (conversation != null) {
            return conversation.getRemoteExt(key, "");
        }
        return "";
    }

    /**
     * 负反馈开关
     *
     * @return true-负反馈开启（未设置时默认开启），false-开关关闭
     */
    public boolean isNegativeRatingsOpen() {
        String isNegativeRatingsOpen = getExtensionValue("isNegativeRatingsOpen");
        // Empty covers both an absent key and no conversation, so the switch defaults to on.
        // Otherwise only the exact string "1" means on, so "0", "true" or " 1" all read as off.
        if (TextUtils.isEmpty(isNegativeRatingsOpen)) {
            return true;
        }
        return "1".equals(isNegativeRatingsOpen);
    }

    /**
     * @return 是否是负反馈区
     */
    public boolean isNegativeRating() {
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        return conversation != null && conversation.getGroupType() == EIMBizGroupType.UN;
    }

    /**
     * @return 当前用户角色是否为 NAPOS
     */
    public boolean isNapos() {
        return EIMUserManager.INT().getCurrentRoleType() == EIMRoleModel.EIMRoleType.NAPOS;
    }

    /**
     * The JVM initialises Holder on the first getInstance call, which creates the
     * private-constructor instance lazily and only once.
     */
    private static class Holder {
        private static final NegativeRatingManager INSTANCE = new NegativeRatingManager();
    }

    public static final NegativeRatingManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

}
