/*
 * Holds one entry of the coupon list used by CouponPushMessage: a name, an integer count, and an
 * amount, unit and expiry kept as plain strings with no parsing or checks. There is no
 * constructor, so fields stay null or zero until their setters run. Each accessor lets the
 * hotpatch hook handle the call first through InstrumentAPI.support and surgeon$dispatch, and
 * falls back to the field.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CouponModel implements Serializable {

	// Hotpatch hook; when set, calls are redirected through it
	private static transient ISurgeon $surgeonFlag;
	private String name;
	private int num;
	/**
	 * Kept as text, so any arithmetic on the amount needs the caller to parse it and handle a bad
	 * format.
	 */
	private String amount;
	private String unit;
	private String expire;

	public String getAmount() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return amount;
	}

	public String getExpire() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
		}
		return expire;
	}

	public String getName() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return name;
	}

	public int getNum() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			// The Object result from dispatch is cast to Integer and unboxed, so a null from the
			// hook throws NullPointerException here.
			return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return num;
	}

	public String getUnit() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return unit;
	}

	public void setAmount(String amount) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			// The array carries this first and then the new value; after dispatch the method
			// returns without assigning amount.
			surgeon.surgeon$dispatch("6", new Object[]{this, amount});
			return;
		}
		this.amount = amount;
	}

	public void setExpire(String expire) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, expire});
			return;
		}
		this.expire = expire;
	}

	public void setName(String name) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, name});
			return;
		}
		this.name = name;
	}

	public void setNum(int num) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, num});
			return;
		}
		this.num = num;
	}

	public void setUnit(String unit) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, unit});
			return;
		}
		this.unit = unit;
	}
}
