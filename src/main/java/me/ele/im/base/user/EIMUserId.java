/*
 * Identifies a user by a uid and a domain, and keeps a matching DPSUserId alongside for the AIM
 * layer. Equality and hashing use only uid and domain, so instances built in different ways
 * compare equal when those two strings match. isValid is the static check for an id; it requires a
 * non-empty uid and ignores the domain.
 */
package me.ele.im.base.user;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An instance of type {@link EIMUserId} can also be built from a {@link DPSUserId}.
 */
public class EIMUserId implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private static final long serialVersionUID = 7826690281503894626L;
    @SerializedName("uid")
    public String uid;
    @SerializedName("domain")
    public String domain;

    /**
     * Every constructor except the no-arg one keeps this in step with uid and domain; the no-arg
     * constructor leaves all three null.
     */
    @SerializedName("aimUserId")
    public DPSUserId aimUserId;

    /**
     * Uses a fixed default domain, so this equals the two-argument form called with that same
     * domain.
     */
    public EIMUserId(String uid) {
        this.uid = uid;
        this.domain = "eleme";
        this.aimUserId = new DPSUserId(uid, this.domain);
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, obj});
        }
        // A null obj fails instanceof, so equals(null) returns false.
        if (!(obj instanceof EIMUserId)) return false;
        EIMUserId userId = (EIMUserId) obj;
        // TextUtils.equals treats two nulls as equal, so two instances from the no-arg constructor
        // compare equal.
        if (TextUtils.equals(domain, userId.domain) && TextUtils.equals(uid, userId.uid)) return true;
        else return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, mapping null to 0, so equal ids always
        // produce equal hashes.
        int result = uid == null ? 0 : uid.hashCode();
        result = 31 * result + (domain == null ? 0 : domain.hashCode());
        return result;
    }

    /**
     * Copies uid and domain out of the given object and keeps that same reference; a null argument
     * throws NullPointerException.
     */
    public EIMUserId(com.alibaba.dingpaas.base.DPSUserId aimUserId) {
        this.uid = aimUserId.uid;
        this.domain = aimUserId.domain;
        this.aimUserId = aimUserId;
    }


    public EIMUserId(String uid, String domain) {
        this.uid = uid;
        this.domain = domain;
        this.aimUserId = new DPSUserId(uid, domain);
    }

    public EIMUserId() {

    }

    public static boolean isValid(EIMUserId userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{userId});
        }
        // Example: null, an id with uid "", and an id from the no-arg constructor are all invalid,
        // whatever their domain.
        return userId != null && !TextUtils.isEmpty(userId.getUid());
    }

    public DPSUserId getAimUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DPSUserId) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return aimUserId;
    }

    public String getDomain() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return domain;
    }

    public String getUid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return uid;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return "EIMUserId{" +
            "uid=" + uid + "," +
            "domain=" + domain + "}";
    }

}
