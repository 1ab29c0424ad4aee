/*
 * Two lists of cancellation reason strings, one per order stage, read from the JSON keys
 * tobe_assigned and tobe_fetched and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: tobeAssigned first, then
 * tobeFetched.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CancelReason implements Parcelable {

    @SerializedName("tobe_assigned")
    private List<String> tobeAssigned;

    @SerializedName("tobe_fetched")
    private List<String> tobeFetched;

    public List<String> getTobeAssigned() {
        return tobeAssigned;
    }


    public List<String> getTobeFetched() {
        return tobeFetched;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.tobeAssigned);
        dest.writeStringList(this.tobeFetched);
    }

    /**
     * readStringList fills an existing list in place, so each list is created just before it is
     * read.
     */
    protected CancelReason(Parcel in) {
        this.tobeAssigned = new ArrayList<String>();
        in.readStringList(this.tobeAssigned);
        this.tobeFetched = new ArrayList<String>();
        in.readStringList(this.tobeFetched);
    }

    public static final Parcelable.Creator<CancelReason> CREATOR = new Parcelable.Creator<CancelReason>() {
        @Override
        public CancelReason createFromParcel(Parcel source) {
            return new CancelReason(source);
        }

        @Override
        public CancelReason[] newArray(int size) {
            return new CancelReason[size];
        }
    };
}
