/*
 * Holds a title, a bold text, a text, a show text and a list of CouponModel entries. Every getter
 * and setter checks the shared static hook with its own key. When InstrumentAPI.support accepts
 * the key, it forwards this and any argument to surgeon$dispatch. Otherwise it uses the field
 * directly. Nothing is set at construction, so each field is null until its setter runs.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class CouponPushMessage implements Serializable{

	// Hotpatch hook; when set, calls are redirected through it
	private static transient ISurgeon $surgeonFlag;
	private String title;
	private String bold_text;
	/**
	 * Stored and returned as the same list reference, so changes a caller makes to the list it
	 * passed in or got back show up here too.
	 */
	private List<CouponModel> coupon;
	private String text;
	private String show_text;

	public String getBold_text() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return bold_text;
	}

	public List<CouponModel> getCoupon() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			// Cast to a raw List, so the element type is unchecked; a wrong element surfaces only
			// as ClassCastException where an entry is read as CouponModel.
			return (List) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return coupon;
	}

	public String getShow_text() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
		}
		return show_text;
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
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return title;
	}

	public void setBold_text(String bold_text) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, bold_text});
			return;
		}
		this.bold_text = bold_text;
	}

	public void setCoupon(List<CouponModel> coupon) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, coupon});
			return;
		}
		this.coupon = coupon;
	}

	public void setShow_text(String show_text) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, show_text});
			return;
		}
		this.show_text = show_text;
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
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, title});
			return;
		}
		this.title = title;
	}
}
