/*
 * Holds a numeric id plus title, order id, order number and text strings. Accessors first offer
 * the call to the static hook through InstrumentAPI.support and surgeon$dispatch, then fall back
 * to the field. order_id has no accessor and, like the other strings, is public, so direct field
 * use bypasses the hook.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PushMessage implements Serializable{

	// Hotpatch hook; when set, calls are redirected through it
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Pinned so that serialized instances still match this class after edits that would otherwise
	 * change the default computed id.
	 */
	private static final long serialVersionUID = 1098087434532432L;

	/**
	 * A private primitive, so it reads 0 until setChainStoreId runs, and only the accessors reach
	 * it.
	 */
	private long chainStoreId;
	public String title;
	public String order_id;
	public String order_no;
	public String text;

	public long getChainStoreId() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			// A null or non-Long result from the hook fails here with NullPointerException or
			// ClassCastException.
			return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return chainStoreId;
	}

	public String getOrder_no() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return order_no;
	}

	public String getText() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return text;
	}

	public String getTitle() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return title;
	}

	public void setChainStoreId(long chainStoreId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, chainStoreId});
			return;
		}
		this.chainStoreId = chainStoreId;
	}

	public void setOrder_no(String order_no) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, order_no});
			return;
		}
		this.order_no = order_no;
	}

	public void setText(String text) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, text});
			return;
		}
		this.text = text;
	}

	public void setTitle(String title) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, title});
			return;
		}
		this.title = title;
	}
}
