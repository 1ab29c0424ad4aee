/*
 * Parcelable value for one org entry: an id, nickname, delivery type, status string, working time
 * and a BD flag with its effective time. Status checks compare retailerOrgStatus against the
 * string constants with equals. The static helpers test or compare instances and accept null
 * arguments. The class has no setters, and the Parcel constructor and writeToParcel move the same
 * eight fields in the same order.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

public class MajorOrg implements Parcelable {
    /**
     * Values of retailerOrgStatus. isEffective and isWaitEffective call equals on the constant, so
     * a null status gives false rather than throwing.
     */
    public static final String APPLYING = "APPLYING";
    public static final String NOT_APPLY = "NOT_APPLY";
    public static final String EFFECTIVE = "EFFECTIVE";
    public static final String EFFECTIVE_LOSE = "EFFECTIVE_LOSE";
    public static final String WAITING_EFFECTIVE_LOSE = "WAITING_EFFECTIVE_LOSE";
    public static final String WAIT_EFFECTIVE = "WAIT_EFFECTIVE";
    public static final String OVER_TIME_REJECT = "OVER_TIME_REJECT";
    public static final String HUMAN_REJECT = "HUMAN_REJECT";
    /**
     * Values of isBD. hasBdRelation accepts only HAS_BD_RELATION, so any other number, including
     * unexpected ones, counts as no relation.
     */
    public static final int NO_BD_RELATION = 0;
    public static final int HAS_BD_RELATION = 1;
    public static final Creator<MajorOrg> CREATOR = new Creator<MajorOrg>() {
        @Override
        public MajorOrg createFromParcel(Parcel in) {
            return new MajorOrg(in);
        }

        @Override
        public MajorOrg[] newArray(int size) {
            return new MajorOrg[size];
        }
    };
    private static final String COMMON = "COMMON";
    private static final String MAJOR = "MAJOR";
    /**
     * Day threshold used by isOpenAfterDefaultDay.
     */
    private static final int DEFAULT_DAY = 7;
    private int opsOrgId;
    private String orgNickname;
    private String deliveryType;
    private long effectiveTime;
    private String retailerOrgStatus;
    private String workingTime;
    private int isBD;
    private long bdEffectiveTime;

    public int getOpsOrgId() {
        return opsOrgId;
    }

    public String getOrgNickname() {
        return orgNickname;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public String getRetailerOrgStatus() {
        return retailerOrgStatus;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public int getIsBD() {
        return isBD;
    }

    public long getBdEffectiveTime() {
        return bdEffectiveTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.opsOrgId);
        dest.writeString(this.orgNickname);
        dest.writeString(this.deliveryType);
        dest.writeLong(this.effectiveTime);
        dest.writeString(this.retailerOrgStatus);
        dest.writeString(this.workingTime);
        dest.writeInt(this.isBD);
        dest.writeLong(this.bdEffectiveTime);
    }

    /**
     * Reads in the order writeToParcel writes: int, two strings, long, two strings, int, long.
     * Changing one side without the other shifts every later field.
     */
    protected MajorOrg(Parcel in) {
        this.opsOrgId = in.readInt();
        this.orgNickname = in.readString();
        this.deliveryType = in.readString();
        this.effectiveTime = in.readLong();
        this.retailerOrgStatus = in.readString();
        this.workingTime = in.readString();
        this.isBD = in.readInt();
        this.bdEffectiveTime = in.readLong();
    }

    /**
     * False for a null org as well as for any isBD other than 1.
     */
    public static boolean hasBdRelation(MajorOrg org) {
        return org != null && org.getIsBD() == HAS_BD_RELATION;
    }

    public boolean isEffective() {
        return EFFECTIVE.equals(this.retailerOrgStatus);
    }

    public boolean isWaitEffective() {
        return WAIT_EFFECTIVE.equals(this.retailerOrgStatus);
    }

    /**
     * BD 生效时间距今是否已满 DEFAULT_DAY 天
     */
    public boolean isOpenAfterDefaultDay() {
        // The >= means a count of exactly DEFAULT_DAY already passes. The count comes from
        // PhoneUtils.daysBetween over bdEffectiveTime and DialerUtil.currentTimeMillis().
        return PhoneUtils.daysBetween(bdEffectiveTime, DialerUtil.currentTimeMillis()) >= DEFAULT_DAY;
    }

    /**
     * Matches on opsOrgId alone. If either argument is null, or both are, the result is false.
     */
    public static boolean isSameMajorOrg(MajorOrg majorOrg1, MajorOrg majorOrg2) {
        return majorOrg1 != null && majorOrg2 != null && majorOrg1.getOpsOrgId() == majorOrg2.getOpsOrgId();
    }

}
