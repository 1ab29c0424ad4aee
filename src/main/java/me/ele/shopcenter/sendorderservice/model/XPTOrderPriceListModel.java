/*
 * Carries a serializable price-list result whose fields Gson maps by their @SerializedName keys.
 * It holds per-product prices in productPriceList, overall distance and weight, and an allDisable
 * flag with a code and message. No setters are defined, so other code can only read the fields
 * through this class. Each getter and toString first offers the call to the shared static
 * $surgeonFlag under its own key string, and returns the dispatched result when
 * InstrumentAPI.support accepts that key.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XPTOrderPriceListModel implements Serializable {

    @SerializedName("allDisable")
    private boolean allDisable;
    @SerializedName("allDisableCode")
    private String allDisableCode;
    @SerializedName("allDisableMsg")
    private String allDisableMsg;

    @SerializedName("baseGoodsIconList")
    private List<String> baseGoodsIconList;

    @SerializedName("distance")
    private float distance;

    @SerializedName("productPriceList")
    private List<XProductPriceInfo> productPriceList;

    @SerializedName("showDistance")
    private String showDistance;

    @SerializedName("weight")
    private int weight;

    public String getAllDisableCode() {
    		if(InstrumentAPI.support($surgeonFlag, "2")) {return (String)$surgeonFlag.surgeon$dispatch("2", new Object[]{this});}
					return allDisableCode;
						}

		public String getAllDisableMsg() {
    		if(InstrumentAPI.support($surgeonFlag, "3")) {return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});}
					return allDisableMsg;
						}

		public List<String> getBaseGoodsIconList() {
    		// The dispatched result is cast to the raw List type, so element types are not checked
    		// here.
    		if(InstrumentAPI.support($surgeonFlag, "4")) {return (List)$surgeonFlag.surgeon$dispatch("4", new Object[]{this});}
					return baseGoodsIconList;
						}

		public float getDistance() {
    		// The cast to float needs a non-null Float from dispatch, or unboxing throws.
    		if(InstrumentAPI.support($surgeonFlag, "5")) {return (float)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});}
					return distance;
						}

		public List<XProductPriceInfo> getProductPriceList() {
    		if(InstrumentAPI.support($surgeonFlag, "6")) {return (List)$surgeonFlag.surgeon$dispatch("6", new Object[]{this});}
					return productPriceList;
						}

		public String getShowDistance() {
    		if(InstrumentAPI.support($surgeonFlag, "7")) {return (String)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});}
					return showDistance;
						}

		public int getWeight() {
    		if(InstrumentAPI.support($surgeonFlag, "8")) {return (int)$surgeonFlag.surgeon$dispatch("8", new Object[]{this});}
					return weight;
						}

		public boolean isAllDisable() {
    		if(InstrumentAPI.support($surgeonFlag, "1")) {return (boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});}
					return allDisable;
						}

	@Override
	public String toString() {
    		if(InstrumentAPI.support($surgeonFlag, "9")) {return (String)$surgeonFlag.surgeon$dispatch("9", new Object[]{this});}
					// String fields are wrapped in single quotes, and nulls print as null. Both
					// lists print through their own toString, so each XProductPriceInfo shows its
					// own text. The field order here differs from the declaration order.
					return "XPTOrderPriceListModel{" +
				"baseGoodsIconList=" + baseGoodsIconList +
				", productPriceList=" + productPriceList +
				", distance=" + distance +
				", showDistance='" + showDistance + '\'' +
				", weight=" + weight +
				", allDisable=" + allDisable +
				", allDisableCode='" + allDisableCode + '\'' +
				", allDisableMsg='" + allDisableMsg + '\'' +
				'}';
	}

	/**
	 * Static, so one handler serves every instance and is never serialized.
	 */
	private static transient ISurgeon $surgeonFlag;
}
