/*
 * Holds an order number and a nested PayParam group of five identifier strings. Both outer fields
 * are public and have getters only. PayParam keeps its fields private and has getters for all
 * five, but a setter only for orderId. The outer class and PayParam each have their own static
 * $surgeonFlag, so their dispatch keys are separate even where the strings match.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTCreateOrderModel {
	
	private static transient ISurgeon $surgeonFlag;

	public String order_no;
	public PayParam pay_params;
	/**
	 * A static nested class, so an instance can exist without an outer PTCreateOrderModel.
	 * merchantId, partnerId, userId and shardingKey have no setter in this class.
	 */
	public static class PayParam{
		private static transient ISurgeon $surgeonFlag;

		private String orderId;
		private String merchantId;
		private String partnerId;
		private String userId;
		private String shardingKey;
		
		public String getMerchantId() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
			}
			return merchantId;
		}

		public String getOrderId() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "5")) {
				return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
			}
			return orderId;
		}

		public String getPartnerId() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
			}
			return partnerId;
		}

		public String getShardingKey() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "4")) {
				return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
			}
			return shardingKey;
		}

		public String getUserId() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "3")) {
				return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
			}
			return userId;
		}

		public void setOrderId(String orderId) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "6")) {
				surgeon.surgeon$dispatch("6", new Object[]{this, orderId});
				return;
			}
			this.orderId = orderId;
		}

	}

	public String getOrder_no() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
		}
		return order_no;
	}

	/**
	 * Returns null while pay_params is unset, so reading PayParam fields through this getter needs
	 * a null check.
	 */
	public PayParam getPay_params() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (PayParam) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return pay_params;
	}
}
