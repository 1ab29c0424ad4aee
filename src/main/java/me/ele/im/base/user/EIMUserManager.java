/*
 * Process-wide holder of the current user's role type and EIMUserId, reached through INT(), which
 * returns one lazily created instance. Setters store values without checks. Getters substitute
 * defaults when nothing was set: the ELEME role type, and an empty string for the user id.
 */
package me.ele.im.base.user;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.EIMRoleModel;

public class EIMUserManager {
    private static transient ISurgeon $surgeonFlag;

    //保证EIMUserManager作为单例类不需要双重检查锁定DCL。
    public static class Holder {
        private static final EIMUserManager INSTANCE = new EIMUserManager();
    }

    private EIMRoleModel.EIMRoleType roleType;

    public EIMRoleModel.EIMRoleType getCurrentRoleType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (EIMRoleModel.EIMRoleType) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Null means setRoleType was never called, or was called with null.
        return roleType == null ? EIMRoleModel.EIMRoleType.ELEME : roleType;
    }

    public void setRoleType(EIMRoleModel.EIMRoleType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, type});
            return;
        }
        this.roleType = type;
    }


    public String getCurRoleCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (roleType == null) {
            // Builds the string by concatenating the enum's type field with an empty string; this
            // branch gives the same text as the default that getCurrentRoleType falls back to.
            return EIMRoleModel.EIMRoleType.ELEME.type + "";
        }
        return roleType.type + "";
    }

    private EIMUserId eimUserId;
    public EIMUserId getCurrentEIMUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (EIMUserId) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return eimUserId;
    }
    public void setCurrentEimUserId(EIMUserId eimUserId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, eimUserId});
            return;
        }
        this.eimUserId = eimUserId;
    }
    public String getCurrentUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Returns "" rather than null when no user is set; a set user whose uid is null still
        // yields null.
        if (eimUserId == null) {
            return "";
        }
        return eimUserId.getUid();
    }

    public static EIMUserManager INT() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EIMUserManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Holder is initialized on first access, so the instance is created on the first INT()
        // call that the hook does not take.
        return Holder.INSTANCE;
    }
}
