/*
 * One step in a complaint's history: a remark, a creation time, a status code to compare with
 * COMPLAINT_CREATED, COMPLAINT_FEEDBACKED or COMPENSATE_ARRIVED, and an int success flag.
 * ComplaintInfo keeps a list of these. writeToParcel and the Parcel constructor share the field
 * order remark, time, status, flag.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplaintEvent implements Parcelable{

	public static final int COMPLAINT_CREATED = 1;
	public static final int COMPLAINT_FEEDBACKED = 2;
	public static final int COMPENSATE_ARRIVED = 3;
	
	private String eventRemark;
	
	private long eventCreatedAt;
	
	private int eventStatus;
	
	private int isSuccess;
	
	public String getEventRemark() {
		return eventRemark;
	}

	public long  getEventCreatedAt() {
		return eventCreatedAt;
	}

	public int getEventStatus() {
		return eventStatus;
	}


	/**
	 * Only 1 counts as success. Zero, including the default when nothing set the field, or any
	 * other value gives false.
	 */
	public boolean isSuccess() {
		return isSuccess == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.eventRemark);
		dest.writeLong(this.eventCreatedAt);
		dest.writeInt(this.eventStatus);
		dest.writeInt(this.isSuccess);
	}

	/**
	 * Leaves every field at its default, and there are no setters to change them afterwards.
	 */
	public ComplaintEvent() {
	}

	protected ComplaintEvent(Parcel in) {
		this.eventRemark = in.readString();
		this.eventCreatedAt = in.readLong();
		this.eventStatus = in.readInt();
		this.isSuccess = in.readInt();
	}

	public static final Parcelable.Creator<ComplaintEvent> CREATOR = new Parcelable.Creator<ComplaintEvent>() {
		@Override
		public ComplaintEvent createFromParcel(Parcel source) {
			return new ComplaintEvent(source);
		}

		@Override
		public ComplaintEvent[] newArray(int size) {
			return new ComplaintEvent[size];
		}
	};
}
