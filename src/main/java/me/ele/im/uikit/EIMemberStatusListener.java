/*
 * Lets the host app supply per-member statuses, each tied to a role and optionally a user ID, when
 * the UI asks with an extra Bundle.
 */
package me.ele.im.uikit;

import android.os.Bundle;

import java.util.List;

public interface EIMemberStatusListener {
    List<Status> onLoad(Bundle extra);

    class Status {
        public MemberInfo.RoleType roleType;
        public MemberInfo.MemberStatus status;
        public String userID;

        /**
         * Leaves userID null.
         */
        public Status(MemberInfo.RoleType roleType, MemberInfo.MemberStatus status) {
            this.roleType = roleType;
            this.status = status;
        }

        public Status(String userID, MemberInfo.RoleType roleType, MemberInfo.MemberStatus status) {
            this.roleType = roleType;
            this.status = status;
            this.userID = userID;
        }

        @Override
        public String toString() {
            // userID is left out, so statuses that differ only by user print the same.
            return "Status{" + ", roleType=" + roleType + ", status=" + status + '}';
        }
    }
}
