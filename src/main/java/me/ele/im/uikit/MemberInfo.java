/*
 * Holds one chat member's id, domain, name, avatar, role, join time and status, with helpers that
 * build an avatar url and turn role values given as ints, display labels or constant names into
 * RoleType. Every field except id is public and mutable. Equality compares id, name, avatar,
 * roleType and status, while hashCode uses only roleType and status, so equal members always share
 * a hash.
 */
package me.ele.im.uikit;

import android.text.TextUtils;

import java.util.Objects;

import androidx.annotation.NonNull;

import app.imageurl.ImageUrlManager;

import me.ele.im.uikit.internal.Utils;

public class MemberInfo {

    /**
     * Shared instances with a null id; since their fields are public and mutable, a change made
     * through either constant is seen by every user of it.
     */
    public static final MemberInfo DEFAULT_INFO = new MemberInfo(null, null, null, RoleType.UNKNOWN);
    public static final MemberInfo SYSTEM_INFO = new MemberInfo(null, null, null, RoleType.SYSTEM);
    public final String id;
    public String domain;
    public String name;
    public String avatar;
    public RoleType roleType;
    public long joinTime;

    public MemberStatus status;

    /**
     * Leaves domain null and joinTime 0; status is left null by every constructor.
     */
    public MemberInfo(@NonNull String id, String name, String avatar, RoleType roleType) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.roleType = roleType;
    }

    public MemberInfo(String id, String domain, String name, String avatar, RoleType roleType) {
        this.id = id;
        this.domain = domain;
        this.name = name;
        this.avatar = avatar;
        this.roleType = roleType;
    }

    public MemberInfo(String id, String domain, String name, String avatar, RoleType roleType, long joinTime) {
        this.id = id;
        this.domain = domain;
        this.name = name;
        this.avatar = avatar;
        this.roleType = roleType;
        this.joinTime = joinTime;
    }

    /**
     * domain and joinTime are ignored, so two members that differ only in domain or join time are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MemberInfo) {
            MemberInfo other = (MemberInfo) obj;
            return Utils.checkStringEq(this.id, other.id)
                    && Utils.checkStringEq(this.name, other.name)
                    && Utils.checkStringEq(this.avatar, other.avatar)
                    && this.roleType == other.roleType
                    && this.status == other.status;
        }
        return false;
    }

    /**
     * A subset of the fields equals compares, which keeps the equals and hashCode contract, though
     * all members with the same role and status collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(roleType, status);
    }

    /**
     * Returns an empty string for a null or empty avatar, otherwise the result of
     * ImageUrlManager.buildWebp for the requested size.
     */
    public String getAvatarUrl(int width, int height) {
        if (!TextUtils.isEmpty(avatar)) {
            return ImageUrlManager.buildWebp(avatar, width, height);
        } else {
            return "";
        }
    }

    /**
     * A null role is read as UNKNOWN, so getRoleName never sees null.
     */
    public RoleType getRoleType() {
        return roleType == null ? RoleType.UNKNOWN : roleType;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getRoleName() {
        return getRoleType().roleName();
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "id='" + id +
                ", name='" + name +
                ", avatar='" + avatar +
                ", roleType=" + roleType +
                '}';
    }

    /**
     * Pairs each role with a numeric id and a display label; UNKNOWN has an empty label.
     */
    public enum RoleType {
        UNKNOWN(0, ""),
        USER(1, "顾客"),
        KNIGHT(2, "骑士"),
        RESTAURANT(3, "商家"),
        EBAI(4, "饿百商家"),
        XY(5, "轩辕"),
        SYSTEM(999, "系统");

        private int roleId;
        private String roleName;

        RoleType(int roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
        }

        /**
         * Only ids 1 to 5 are recognised; 0, 999 and any other value give UNKNOWN, so SYSTEM is
         * never produced from an id.
         */
        public static RoleType transformFromValue(int value) {
            switch (value) {
                case 1:
                    return USER;
                case 2:
                    return KNIGHT;
                case 3:
                    return RESTAURANT;
                case 4:
                    return EBAI;
                case 5:
                    return XY;
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Maps display labels back to roles; two different labels both give KNIGHT, and unlike
         * transformFromValue the SYSTEM label is recognised. Null, empty or unmatched labels give
         * UNKNOWN.
         */
        public static RoleType transfromStringZn(String roleName) {
            if (TextUtils.isEmpty(roleName)) {
                return UNKNOWN;
            }

            switch (roleName) {
                case "顾客":
                    return USER;
                case "骑士":
                case "骑手":
                    return KNIGHT;
                case "商家":
                    return RESTAURANT;
                case "饿百商家":
                    return EBAI;
                case "轩辕":
                    return XY;
                case "系统":
                    return SYSTEM;
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Exact, case-sensitive match on constant names: "USER" gives USER but "user" gives
         * UNKNOWN.
         */
        public static RoleType transformFromString(String value) {
            if (TextUtils.isEmpty(value)) {
                return UNKNOWN;
            }
            switch (value) {
                case "USER":
                    return USER;
                case "KNIGHT":
                    return KNIGHT;
                case "RESTAURANT":
                    return RESTAURANT;
                case "EBAI":
                    return EBAI;
                case "XY":
                    return XY;
                case "SYSTEM":
                    return SYSTEM;
                default:
                    return UNKNOWN;
            }
        }

        public int roleId() {
            return roleId;
        }

        /**
         * Returns an empty string rather than null.
         */
        public String roleName() {
            return roleName == null ? "" : roleName;
        }

        @Override
        public String toString() {
            return "RoleType{" +
                    "roleName='" + roleName +
                    ", roleId=" + roleId +
                    '}';
        }
    }

    public enum MemberStatus {
        ONLINE, BUSY, OFFLINE;
    }
}
