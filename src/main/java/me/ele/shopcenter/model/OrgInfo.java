/*
 * Carries the current and the applying retailer organisation so that they can pass between Android
 * components as a Parcelable. Either one may be null.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgInfo implements Parcelable {
    private MajorOrg currentRetailerOrg;
    private MajorOrg applyingRetailerOrg;

    public MajorOrg getCurrentRetailerOrg() {
        return currentRetailerOrg;
    }

    public MajorOrg getApplyingRetailerOrg() {
        return applyingRetailerOrg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.currentRetailerOrg, flags);
        dest.writeParcelable(this.applyingRetailerOrg, flags);
    }

    public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel source) {
            return new OrgInfo(source);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            return new OrgInfo[size];
        }
    };

    /**
     * Only CREATOR calls this constructor, so unparcelling is the only way to build an instance in
     * this class.
     */
    protected OrgInfo(Parcel in) {
        this.currentRetailerOrg = in.readParcelable(MajorOrg.class.getClassLoader());
        this.applyingRetailerOrg = in.readParcelable(MajorOrg.class.getClassLoader());
    }
}
