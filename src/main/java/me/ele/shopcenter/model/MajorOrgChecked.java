/*
 * Parcelable pair holding a selected org id and its BD flag, with setters so a caller can fill it
 * in and pass it between components.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorOrgChecked implements Parcelable {
    public static final String KEY_MAJOR_ORG_CHECKED = "KEY_MAJOR_ORG_CHECKED";

    public static final Creator<MajorOrgChecked> CREATOR = new Creator<MajorOrgChecked>() {
        @Override
        public MajorOrgChecked createFromParcel(Parcel in) {
            return new MajorOrgChecked(in);
        }

        @Override
        public MajorOrgChecked[] newArray(int size) {
            return new MajorOrgChecked[size];
        }
    };

    public static final int RANDOM_ORG_ID = -1;


    private int orgIdChecked;
    /**
     * Starts at -1, which is outside MajorOrg's 0 and 1 relation values, until setIsBD runs.
     * orgIdChecked starts at 0.
     */
    private int isBD = -1;

    public MajorOrgChecked() {
    }

    /**
     * Reads orgIdChecked and then isBD, the same order that writeToParcel writes them.
     */
    protected MajorOrgChecked(Parcel in) {
        this.orgIdChecked = in.readInt();
        this.isBD = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orgIdChecked);
        dest.writeInt(this.isBD);
    }

    public int getOrgIdChecked() {
        return orgIdChecked;
    }

    public void setOrgIdChecked(int orgIdChecked) {
        this.orgIdChecked = orgIdChecked;
    }

    public int getIsBD() {
        return isBD;
    }

    public void setIsBD(int isBD) {
        this.isBD = isBD;
    }
}
