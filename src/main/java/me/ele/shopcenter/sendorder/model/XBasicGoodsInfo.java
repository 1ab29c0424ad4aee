/*
 * Describes one basic goods entry in a price response: its service and basic goods ids and names,
 * an icon, two order counts, price strings with display titles, and a map of price details. Gson
 * fills the annotated fields by their JSON names. isChecked holds a selection flag that setChecked
 * toggles. Because the class is Serializable, XJalvaVelPriceModel can write lists of these entries
 * through Java serialization.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class XBasicGoodsInfo implements Serializable {
    /**
     * Static, so neither Gson nor Java serialization writes this field.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Ids are kept as strings here, while TransportStyleModel keeps its serviceGoodsId as an int.
     */
    @SerializedName("serviceGoodsId")
    private String serviceGoodsId;

    @SerializedName("serviceGoodsName")
    private String serviceGoodsName;

    @SerializedName("basicGoodsId")
    private String basicGoodsId;

    @SerializedName("basicGoodsName")
    private String basicGoodsName;

    @SerializedName("baseGoodsIcon")
    private String baseGoodsIcon;

    /**
     * Both counts stay 0 when the JSON omits them, and every string field stays null in the same
     * case.
     */
    @SerializedName("selectedOrderNum")
    private int selectedOrderNum;

    @SerializedName("validOrderNum")
    private int validOrderNum;

    /**
     * Price values arrive as strings and are passed through unchanged; nothing in this class does
     * arithmetic on them.
     */
    @SerializedName("discountPrice")
    private String discountPrice;

    @SerializedName("selectedMessage")
    private String selectedMessage;

    @SerializedName("allSelectedMessage")
    private String allSelectedMessage;

    @SerializedName("showTotalPayPriceTitle")
    private String showTotalPayPriceTitle;

    @SerializedName("showPriceDetailTitle")
    private String showPriceDetailTitle;

    @SerializedName("totalPrice")
    private String totalPrice;

    @SerializedName("totalPayPrice")
    private String totalPayPrice;

    @SerializedName("showDiscountPriceTitle")
    private String showDiscountPriceTitle;

    /**
     * Map keys are taken from the JSON object's keys. For the map to survive Java serialization of
     * this object, its value type must itself be serializable.
     */
    @SerializedName("details")
    private Map<String, XProductPriceInfo> details;

    /**
     * This field has no SerializedName, so Gson uses the field name isChecked. A response that
     * contains that key sets it, and Gson output writes it back.
     */
    private boolean isChecked;

    /**
     * Each getter has the same two steps: the dispatch check, then the field exactly as
     * deserialization or a setter left it.
     */
    public String getAllSelectedMessage() {
        if (InstrumentAPI.support($surgeonFlag,"13")) {
            return (String)$surgeonFlag.surgeon$dispatch("13",new Object[]{this});
        }
        return allSelectedMessage;
    }

    public String getBaseGoodsIcon() {
        if (InstrumentAPI.support($surgeonFlag,"7")) {
            return (String)$surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return baseGoodsIcon;
    }

    public String getBasicGoodsId() {
        if (InstrumentAPI.support($surgeonFlag,"5")) {
            return (String)$surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        return basicGoodsId;
    }

    public String getBasicGoodsName() {
        if (InstrumentAPI.support($surgeonFlag,"6")) {
            return (String)$surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        }
        return basicGoodsName;
    }

    /**
     * Returns the map held by this object, so a caller's changes show up here and in toString.
     */
    public Map<String, XProductPriceInfo> getDetails() {
        if (InstrumentAPI.support($surgeonFlag,"18")) {
            return (Map)$surgeonFlag.surgeon$dispatch("18",new Object[]{this});
        }
        return details;
    }

    public String getDiscountPrice() {
        if (InstrumentAPI.support($surgeonFlag,"11")) {
            return (String)$surgeonFlag.surgeon$dispatch("11",new Object[]{this});
        }
        return discountPrice;
    }

    public String getSelectedMessage() {
        if (InstrumentAPI.support($surgeonFlag,"12")) {
            return (String)$surgeonFlag.surgeon$dispatch("12",new Object[]{this});
        }
        return selectedMessage;
    }

    public int getSelectedOrderNum() {
        if (InstrumentAPI.support($surgeonFlag,"8")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("8",new Object[]{this});
        }
        return selectedOrderNum;
    }

    public String getServiceGoodsId() {
        if (InstrumentAPI.support($surgeonFlag,"3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        return serviceGoodsId;
    }

    public String getServiceGoodsName() {
        if (InstrumentAPI.support($surgeonFlag,"4")) {
            return (String)$surgeonFlag.surgeon$dispatch("4",new Object[]{this});
        }
        return serviceGoodsName;
    }

    public String getShowDiscountPriceTitle() {
        if (InstrumentAPI.support($surgeonFlag,"17")) {
            return (String)$surgeonFlag.surgeon$dispatch("17",new Object[]{this});
        }
        return showDiscountPriceTitle;
    }

    public String getShowPriceDetailTitle() {
        if (InstrumentAPI.support($surgeonFlag,"15")) {
            return (String)$surgeonFlag.surgeon$dispatch("15",new Object[]{this});
        }
        return showPriceDetailTitle;
    }

    public String getShowTotalPayPriceTitle() {
        if (InstrumentAPI.support($surgeonFlag,"14")) {
            return (String)$surgeonFlag.surgeon$dispatch("14",new Object[]{this});
        }
        return showTotalPayPriceTitle;
    }

    public String getTotalPayPrice() {
        if (InstrumentAPI.support($surgeonFlag,"10")) {
            return (String)$surgeonFlag.surgeon$dispatch("10",new Object[]{this});
        }
        return totalPayPrice;
    }

    public String getTotalPrice() {
        if (InstrumentAPI.support($surgeonFlag,"16")) {
            return (String)$surgeonFlag.surgeon$dispatch("16",new Object[]{this});
        }
        return totalPrice;
    }

    public int getValidOrderNum() {
        if (InstrumentAPI.support($surgeonFlag,"9")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        return validOrderNum;
    }

    /**
     * False until setChecked(true) is called, unless the JSON carried an isChecked key.
     */
    public boolean isChecked() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return isChecked;
    }

    /**
     * When the call is dispatched, isChecked is left unchanged here.
     */
    public void setChecked(boolean checked) {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this, checked});
        }else {
            isChecked = checked;
        }

    }

    /**
     * Prints every field: strings inside single quotes, while numbers, the map and the flag appear
     * bare. The details part comes from the map's own toString, which in turn uses each value's
     * toString.
     */
    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag,"19")) {
            return (String)$surgeonFlag.surgeon$dispatch("19",new Object[]{this});
        }
        return "XBasicGoodsInfo{" +
                "serviceGoodsId='" + serviceGoodsId + '\'' +
                ", serviceGoodsName='" + serviceGoodsName + '\'' +
                ", basicGoodsId='" + basicGoodsId + '\'' +
                ", basicGoodsName='" + basicGoodsName + '\'' +
                ", baseGoodsIcon='" + baseGoodsIcon + '\'' +
                ", selectedOrderNum=" + selectedOrderNum +
                ", validOrderNum=" + validOrderNum +
                ", discountPrice='" + discountPrice + '\'' +
                ", selectedMessage='" + selectedMessage + '\'' +
                ", allSelectedMessage='" + allSelectedMessage + '\'' +
                ", showTotalPayPriceTitle='" + showTotalPayPriceTitle + '\'' +
                ", showPriceDetailTitle='" + showPriceDetailTitle + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", totalPayPrice='" + totalPayPrice + '\'' +
                ", showDiscountPriceTitle='" + showDiscountPriceTitle + '\'' +
                ", details=" + details +
                ", isChecked=" + isChecked +
                '}';
    }
}
