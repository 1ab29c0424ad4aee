/*
 * One entry in a money-change list: an occurrence time and a remark, both with setters, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor keep the
 * same order, time first and then remark.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 金钱变更列表
 */
public class FinanceList implements Parcelable{
    /** 收益时间 */
    private long occurTime;
    /** 收益描述 */
    private String financeRemark;
	public long getOccurTime() {
		return occurTime;
	}
	
	public void setOccurTime(long occurTime) {
		this.occurTime = occurTime;
	}
	
	public String getFinanceRemark() {
		return financeRemark;
	}
	
	public void setFinanceRemark(String financeRemark) {
		this.financeRemark = financeRemark;
	}

    /**
     * The only constructor reads from a Parcel, so code outside the package and its subclasses
     * gets instances through CREATOR or a deserializer rather than new.
     */
    protected FinanceList(Parcel in) {
        this.occurTime = in.readLong();
        this.financeRemark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.occurTime);
        dest.writeString(this.financeRemark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FinanceList> CREATOR = new Parcelable.Creator<FinanceList>() {
        @Override
        public FinanceList createFromParcel(Parcel source) {
            return new FinanceList(source);
        }

        @Override
        public FinanceList[] newArray(int size) {
            return new FinanceList[size];
        }
    };
}
