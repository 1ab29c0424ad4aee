/*
 * Holds one coupon as a serializable data object whose fields Gson maps by the keys in
 * @SerializedName. Each accessor first asks InstrumentAPI.support whether the shared static
 * $surgeonFlag handles its own key string. If it does, the accessor hands this, plus the new value
 * for setters, to surgeon$dispatch and returns that result without touching the field. Otherwise
 * it reads or writes the field directly. Two flags, couponValid and showActivity, are stored as
 * ints and exposed as booleans.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XCouponInfo implements Serializable {

    @SerializedName("couponCount")
    private int couponCount;

    /**
     * // 券描述
     */
    @SerializedName("couponDesc")
    private String couponDesc;

    /**
     * // 优惠券id
     */
    @SerializedName("couponId")
    private int couponId;

    /**
     * // 1可用
     */
    @SerializedName("couponValid")
    private int couponValid;

    /**
     * // 券仓ID
     */
    @SerializedName("couponWarehouseId")
    private int couponWarehouseId;

    @SerializedName("discountType")
    private int discountType;

    /**
     * // 1展示活动
     */
    @SerializedName("showActivity")
    private int showActivity;

    public int getCouponCount() {
    		// The dispatched Object is cast back to int, so it must be a non-null Integer or the
    		// unboxing cast throws.
    		if(InstrumentAPI.support($surgeonFlag, "1")) {return (int)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});}
					return couponCount;
						}

		public String getCouponDesc() {
    		if(InstrumentAPI.support($surgeonFlag, "3")) {return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});}
					return couponDesc;
						}

		public int getCouponId() {
    		if(InstrumentAPI.support($surgeonFlag, "5")) {return (int)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});}
					return couponId;
						}

		/**
		 * couponValid has this raw int getter and a boolean view in isCouponValid, but no setter
		 * in this class.
		 */
		public int getCouponValid() {
    		if(InstrumentAPI.support($surgeonFlag, "13")) {return (int)$surgeonFlag.surgeon$dispatch("13", new Object[]{this});}
					return couponValid;
						}

		public int getCouponWarehouseId() {
    		if(InstrumentAPI.support($surgeonFlag, "7")) {return (int)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});}
					return couponWarehouseId;
						}

		public int getDiscountType() {
    		if(InstrumentAPI.support($surgeonFlag, "10")) {return (int)$surgeonFlag.surgeon$dispatch("10", new Object[]{this});}
					return discountType;
						}

		/**
		 * Only the exact value 1 counts as valid: 1 gives true, while 0, 2 or -1 all give false.
		 */
		public boolean isCouponValid() {
    		if(InstrumentAPI.support($surgeonFlag, "6")) {return (boolean)$surgeonFlag.surgeon$dispatch("6", new Object[]{this});}
					return 1 == this.couponValid;
						}

		/**
		 * Same rule as isCouponValid: 1 gives true and any other int gives false; showActivity has
		 * no raw getter or setter here.
		 */
		public boolean isShowActivity() {
    		if(InstrumentAPI.support($surgeonFlag, "12")) {return (boolean)$surgeonFlag.surgeon$dispatch("12", new Object[]{this});}
					return this.showActivity == 1;
						}

		public void setCouponCount(int couponCount) {
    		// The argument is boxed into the Object array next to this, and the early return
    		// leaves the field unchanged when dispatch handles the call.
    		if(InstrumentAPI.support($surgeonFlag, "2")) {$surgeonFlag.surgeon$dispatch("2", new Object[]{this,couponCount});return;}
					this.couponCount = couponCount;
						}

		public void setCouponDesc(String couponDesc) {
    		if(InstrumentAPI.support($surgeonFlag, "4")) {$surgeonFlag.surgeon$dispatch("4", new Object[]{this,couponDesc});return;}
					this.couponDesc = couponDesc;
						}

		public void setCouponId(int couponId) {
    		if(InstrumentAPI.support($surgeonFlag, "8")) {$surgeonFlag.surgeon$dispatch("8", new Object[]{this,couponId});return;}
					this.couponId = couponId;
						}

		public void setCouponWarehouseId(int couponWarehouseId) {
    		if(InstrumentAPI.support($surgeonFlag, "9")) {$surgeonFlag.surgeon$dispatch("9", new Object[]{this,couponWarehouseId});return;}
					this.couponWarehouseId = couponWarehouseId;
						}

		public void setDiscountType(int discountType) {
    		if(InstrumentAPI.support($surgeonFlag, "11")) {$surgeonFlag.surgeon$dispatch("11", new Object[]{this,discountType});return;}
					this.discountType = discountType;
						}

		/**
		 * Static, so one handler serves every instance, and it is not part of the serialized form.
		 */
		private static transient ISurgeon $surgeonFlag;
}
