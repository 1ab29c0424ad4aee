/*
 * Fee breakdown for one delivery quote, with money amounts stored as raw longs that most getters
 * divide by 100.00, and a distance divided by 1000. getTotalDeliveryFee adds deliveryFee and tip
 * and subtracts the discount only when it is non-null and positive. Tip, predicted time and
 * discount toggle have setters, and the rest is filled from outside. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

public class DeliveryFee implements Parcelable {

    /**
     * Raw value on the same scale as tip and discount; getDeliveryFee returns it unscaled while
     * getDeliveryMoney divides it.
     */
    private long deliveryFee;

    private long deliveryDistance;

    private long startingFee;

    private long distanceFee;

    private long weightFee; // 重量费

    private long selfFixedFee; // 固定保险费

    private long selfPercentFee; // 按货款百分比商户保险费

    private long customerFee; // 食客保险费


    private long sigPercentFee; // 按货款百分比食客签收费

    private long timeFee;

    private long weatherFee;

    private long tip;


    /**
     * 預估送達時間
     */

    private Integer predictDeliveryTime;

    /**
     * Nullable. Both null and values of 0 or less mean no discount in getTotalDeliveryFee.
     */
    private Integer discount;

    /**
     * Only 1 counts as open in isOpenDiscountToggle.
     */
    private int discountToggle;

    private int goldSystemNormal;

    private int weatherCode;

    private String weatherName;



    /**
     * 配送费（包含小费）
     */
    public String getTotalDeliveryFee() {
        // Example: deliveryFee 1500, tip 200 and discount 300 give (1500 + 200 - 300) / 100.00 =
        // 14.0 before formatting. With a null or 0 discount the result is 17.0.
        if (discount != null && discount > 0) {
            return PhoneUtils.formatMoney((deliveryFee + tip - discount) / 100.00);
        } else {
            return getTotalDeliveryFeeNoDiscount();
        }
    }

    /**
     * 配送费（包含小费，不打折）
     */
    public String getTotalDeliveryFeeNoDiscount() {
        return PhoneUtils.formatMoney((deliveryFee + tip) / 100.00);
    }

    public double getDeliveryFee() {
        // Returns the raw long widened to double, without the division by 100.00 that the other
        // fee getters apply.
        return deliveryFee;
    }

    public double getDeliveryMoney() {
        // Divides by 100.00 and then rounds with DialerUtil.roundMoney; for example, 1234 becomes
        // 12.34 before rounding.
        return DialerUtil.roundMoney(deliveryFee / 100.00);
    }

    public double getStartFee() {
        return startingFee / 100.00;
    }

    public double getDistanceFee() {
        return distanceFee / 100.00;
    }

    public double getWeightFee() {
        return weightFee / 100.00;
    }

    public double getSelfFixedFee() {
        return selfFixedFee / 100.00;
    }

    public double getSelfPercentFee() {
        return selfPercentFee / 100.00;
    }

    public double getCustomerFee() {
        return customerFee / 100.00;
    }

    public double getSigPercentFee() {
        return sigPercentFee / 100.00;
    }

    public double getTimeFee() {
        return timeFee / 100.00;
    }

    public double getWeatherFee() {
        return weatherFee / 100.00;
    }

    public double getTip() {
        return tip / 100.00;
    }

    /**
     * Takes the raw unscaled value; for example, 200 is reported by getTip as 2.0.
     */
    public void setTip(long tip) {
        this.tip = tip;
    }

    public Integer getPredictDeliveryTime() {
        return predictDeliveryTime;
    }

    public void setPredictDeliveryTime(Integer predictDeliveryTime) {
        this.predictDeliveryTime = predictDeliveryTime;
    }

    public Integer getDiscount() {
        return discount;
    }

    public double getDiscountFee() {
        // Unboxes discount, so callers must first check that getDiscount() is non-null. For
        // example, 300 gives 3.0.
        return discount / 100.00;
    }


    public int getDiscountToggle() {
        return discountToggle;
    }

    public void setDiscountToggle(int discountToggle) {
        this.discountToggle = discountToggle;
    }

    public boolean isOpenDiscountToggle() {
        return discountToggle == 1;
    }

    public int getGoldSystemNormal() {
        return goldSystemNormal;
    }



    public int getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public double getDeliveryDistance() {
        // Divides by 1000 and keeps three decimal places; for example, 2567 gives 2.567 and 800
        // gives 0.8.
        return BigDecimal.valueOf(deliveryDistance).divide(BigDecimal.valueOf(1000), 3, RoundingMode.FLOOR).doubleValue();
    }


    public DeliveryFee() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, so a new field goes at the same
        // position in both.
        dest.writeLong(this.deliveryFee);
        dest.writeLong(this.deliveryDistance);
        dest.writeLong(this.startingFee);
        dest.writeLong(this.distanceFee);
        dest.writeLong(this.weightFee);
        dest.writeLong(this.selfFixedFee);
        dest.writeLong(this.selfPercentFee);
        dest.writeLong(this.customerFee);
        dest.writeLong(this.sigPercentFee);
        dest.writeLong(this.timeFee);
        dest.writeLong(this.weatherFee);
        dest.writeLong(this.tip);
        // writeValue stores a type tag with the value, so a null Integer survives the round trip.
        dest.writeValue(this.predictDeliveryTime);
        dest.writeValue(this.discount);
        dest.writeInt(this.discountToggle);
        dest.writeInt(this.goldSystemNormal);
        dest.writeInt(this.weatherCode);
        dest.writeString(this.weatherName);
    }

    protected DeliveryFee(Parcel in) {
        this.deliveryFee = in.readLong();
        this.deliveryDistance = in.readLong();
        this.startingFee = in.readLong();
        this.distanceFee = in.readLong();
        this.weightFee = in.readLong();
        this.selfFixedFee = in.readLong();
        this.selfPercentFee = in.readLong();
        this.customerFee = in.readLong();
        this.sigPercentFee = in.readLong();
        this.timeFee = in.readLong();
        this.weatherFee = in.readLong();
        this.tip = in.readLong();
        // readValue returns the null or Integer that writeValue wrote, and the cast keeps the
        // boxed type.
        this.predictDeliveryTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.discount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.discountToggle = in.readInt();
        this.goldSystemNormal = in.readInt();
        this.weatherCode = in.readInt();
        this.weatherName = in.readString();
    }

    public static final Parcelable.Creator<DeliveryFee> CREATOR = new Parcelable.Creator<DeliveryFee>() {
        @Override
        public DeliveryFee createFromParcel(Parcel source) {
            return new DeliveryFee(source);
        }

        @Override
        public DeliveryFee[] newArray(int size) {
            return new DeliveryFee[size];
        }
    };
}
