/*
 * One complaint against an order: the order and complaint numbers, reason text, the latest event
 * remark and time as strings, and an ArrayList of ComplaintEvent entries. All are read-only and
 * filled from outside.
 */
package me.ele.shopcenter.model;

import java.util.ArrayList;

public class ComplaintInfo {

	private String orderNo;

	private String complaintReasonDesc;

	private String complaintNo;
	
	private String eventRemark;
	
	private String eventCreatedAt;
	
	private ArrayList<ComplaintEvent> eventList;
	
	public String getOrderNo() {
		return orderNo;
	}

	public String getComplaintReasonDesc() {
		return complaintReasonDesc;
	}

	public String getComplaintNo() {
		return complaintNo;
	}

	public ArrayList<ComplaintEvent> getEventList() {
		return eventList;
	}

	public String getEventRemark() {
		return eventRemark;
	}

	public String getEventCreatedAt() {
		return eventCreatedAt;
	}

}
