/*
 * Holds four string values for a total-price display; an instance is what
 * IJalvaVelBottomLayout.setData takes. Each accessor first asks InstrumentAPI whether the ISurgeon
 * in $surgeonFlag supports that accessor's key. If it does, the call goes to surgeon$dispatch with
 * this and any argument, and the field is neither read nor written.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelTotalPriceInfoModel {

	/**
	 * Static, so one value is shared by every instance; each accessor uses its own key from "1" to
	 * "8", and no two accessors share a key.
	 */
	private static transient ISurgeon $surgeonFlag;

	/**
	 * The count and prices are kept as strings, so no parsing or formatting happens here, and each
	 * getter returns null until its setter has run.
	 */
	private String order_num;
	private String batch_pay_price;
	private String show_batch_pay_price;
	private String show_message;

	public String getBatch_pay_price() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return batch_pay_price;
	}

	public void setBatch_pay_price(String batch_pay_price) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, batch_pay_price});
			return;
		}
		this.batch_pay_price = batch_pay_price;
	}

	public String getOrder_num() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return order_num;
	}

	public void setOrder_num(String order_num) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, order_num});
			return;
		}
		this.order_num = order_num;
	}

	public String getShow_batch_pay_price() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return show_batch_pay_price;
	}

	public void setShow_batch_pay_price(String show_batch_pay_price) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, show_batch_pay_price});
			return;
		}
		this.show_batch_pay_price = show_batch_pay_price;
	}

	public String getShow_message() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return show_message;
	}

	public void setShow_message(String show_message) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, show_message});
			return;
		}
		this.show_message = show_message;
	}
}
