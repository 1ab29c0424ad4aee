/*
 * Value object for one "@" mention target, holding the plain name, the "@"-prefixed display text
 * ending in TextPanelController.TEXT_END_FLAG, and an optional user id. A null id marks the two
 * special entries, everyone (createAllAtModel) and group members (OTHER), which the static checks
 * recognise by name. Equality compares names for the everyone entry and both display text and id
 * for all others.
 */
package me.ele.im.uikit.text;

import androidx.annotation.Nullable;

import me.ele.im.base.user.EIMUserId;

public class TextAtModel {

    private static String ALL_PEOPLE = "所有人";

    /**
     * Name that, paired with a null user id, marks the group-members entry.
     */
    public static String OTHER = "群成员";
    private EIMUserId userId;

    /**
     * 构建需要的名字
     */
    private String name;

    /**
     * 包括 @ 前缀和结束标记
     */
    private String atName;

    /**
     * Starts false and can only be set, never cleared.
     */
    private boolean beExpro = false;

    public TextAtModel(String atName, EIMUserId userId) {
        this.name = atName;
        // A null name is concatenated as the text "null".
        this.atName = "@" + atName + TextPanelController.TEXT_END_FLAG;
        this.userId = userId;
    }

    public TextAtModel() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof TextAtModel)) {
            return false;
        }

        TextAtModel o = (TextAtModel) obj;

        // Branches on the argument: when it is the everyone entry, equality needs this one to also
        // have a null id and the same name.
        if (isAllAtModel(o)) {
            return (o.userId != null || userId != null || !o.getName().equals(name)) ? false : true;
        } else {
            // Otherwise both display text and user id must match, so an argument with a null id or
            // display text is never equal.
            return (o.atName == null || o.userId == null || !o.atName.equals(atName) || !o.userId.equals(userId)) ? false : true;
        }
    }

    public static TextAtModel createAllAtModel() {
        return new TextAtModel(ALL_PEOPLE, null);
    }

    public static boolean isAllAtModel(TextAtModel model) {
        if (model == null) {
            return false;
        }
        return (model.getRawUerId() == null && ALL_PEOPLE.equals(model.getName())) ? true : false;
    }

    /**
     * 判断是否为@群成员
     */
    public static boolean isAtOther(TextAtModel model) {
        if (model == null) {
            return false;
        }
        return OTHER.equals(model.name) && model.userId == null;
    }

    public String getAtNameString() {
        return atName == null ? "" : atName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getId() {
        // Returns "" when either the id or its uid is missing.
        return userId == null ? "" : (userId.uid != null ? userId.uid : "");
    }

    public EIMUserId getRawUerId() {
        return userId;
    }

    public EIMUserId getUserId() {
        // Never returns null; getRawUerId keeps the null for the special-entry checks.
        return userId == null ? new EIMUserId() : userId;
    }

    public boolean isExpro() {
        return beExpro;
    }

    public void setExpro() {
        beExpro = true;
    }
}
