/*
 * Maps the JSON keys order_finish and order_failure to two lists of reason id and description
 * pairs, one for finished orders and one for failed ones.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintReason {

	/**
	 * Entry is a non-static inner class, so code outside needs a ComplaintReason instance to
	 * create one with new.
	 */
	public class Entry {
		@SerializedName("reason_id")
		private String reasonId;

		@SerializedName("reason_desc")
		private String reasonDesc;

		public String getReasonId() {
			return reasonId;
		}

		public String getReasonDesc() {
			return reasonDesc;
		}
	}

	@SerializedName("order_finish")
	private List<Entry> finshedOrderReasons;
	
	@SerializedName("order_failure")
    private List<Entry> failedOrderReasons;

	public List<Entry> getFinshedOrderReasons() {
		return finshedOrderReasons;
	}

	public List<Entry> getFailedOrderReasons() {
		return failedOrderReasons;
	}
}
