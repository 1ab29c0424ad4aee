/*
 * Holds the result of an order price quote: distance, city, coupon and pk_id values at the top
 * level, one PriceInfo with the money figures, one ExtendInfo, and a list of PriceDetail rows.
 * Every field is public and also has a getter and setter that read or write that same field with
 * no checks, so both access paths see one value. Nothing is computed here: totals and discounts
 * arrive already worked out and are only stored.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class PTOrderPriceModel {

    public float distance;
    public int city_id;
    /**
     * The field and both of its accessors use the spelling counp_id, so any code that reads it by
     * name has to match that spelling exactly.
     */
    public int counp_id;
    public int coupon_count;
    public int pk_id;

    /**
     * Single nested object holding the amounts; it stays null until assigned, so callers reading
     * its fields must check it first.
     */
    public PriceInfo price_info;
    public ExtendInfo extend_info;
    /**
     * Line items of the quote, each a name, an int type and a String value; the list is null until
     * set and is stored as given.
     */
    public List<PriceDetail> price_detail;

    public float getDistance () {
        return distance;
    }

    public void setDistance (float distance) {
        this.distance = distance;
    }

    public int getCity_id () {
        return city_id;
    }

    public void setCity_id (int city_id) {
        this.city_id = city_id;
    }

    public int getCounp_id () {
        return counp_id;
    }

    public void setCounp_id (int counp_id) {
        this.counp_id = counp_id;
    }

    public int getCoupon_count () {
        return coupon_count;
    }

    public void setCoupon_count (int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public int getPk_id () {
        return pk_id;
    }

    public void setPk_id (int pk_id) {
        this.pk_id = pk_id;
    }

    public PriceInfo getPrice_info () {
        return price_info;
    }

    public void setPrice_info (PriceInfo price_info) {
        this.price_info = price_info;
    }

    public ExtendInfo getExtend_info () {
        return extend_info;
    }

    public void setExtend_info (ExtendInfo extend_info) {
        this.extend_info = extend_info;
    }

    public List<PriceDetail> getPrice_detail () {
        return price_detail;
    }

    public void setPrice_detail (List<PriceDetail> price_detail) {
        this.price_detail = price_detail;
    }


    /**
     * Non-static inner class, so creating one directly in code needs an enclosing order model, as
     * in model.new PriceInfo().
     */
    public class PriceInfo {

        public float distance_price;
        public float product_price;
        public float total_price;
        public float newuser_price;
        public float coupon_price;
        public float pay_price;
        public float discount_total_price;
        public String premium_reason;
        /**
         * weight and tip_price are ints, unlike the float amounts around them, and their setters
         * take int as well.
         */
        public int weight;
        public int tip_price;
        public float weight_price;
        public float premium_times;

        public float getDistance_price () {
            return distance_price;
        }

        /**
         * Like every amount setter in this class, this one takes an int and widens it into the
         * float field, so 12 is stored as 12.0; a fraction such as 12.5 can only be written
         * through the public field.
         */
        public void setDistance_price (int distance_price) {
            this.distance_price = distance_price;
        }

        public float getWeight_price () {
            return weight_price;
        }

        public void setWeight_price (int weight_price) {
            this.weight_price = weight_price;
        }

        public float getProduct_price () {
            return product_price;
        }

        public void setProduct_price (int product_price) {
            this.product_price = product_price;
        }

        public float getPremium_times () {
            return premium_times;
        }

        public void setPremium_times (int premium_times) {
            this.premium_times = premium_times;
        }

        public String getPremium_reason () {
            return premium_reason;
        }

        public void setPremium_reason (String premium_reason) {
            this.premium_reason = premium_reason;
        }

        public int getTip_price () {
            return tip_price;
        }

        public void setTip_price (int tip_price) {
            this.tip_price = tip_price;
        }

        public float getTotal_price () {
            return total_price;
        }

        public void setTotal_price (int total_price) {
            this.total_price = total_price;
        }

        public float getNewuser_price () {
            return newuser_price;
        }

        public void setNewuser_price (int newuser_price) {
            this.newuser_price = newuser_price;
        }

        public float getCoupon_price () {
            return coupon_price;
        }

        public void setCoupon_price (int coupon_price) {
            this.coupon_price = coupon_price;
        }

        public float getPay_price () {
            return pay_price;
        }

        public void setPay_price (int pay_price) {
            this.pay_price = pay_price;
        }

        public float getDiscount_total_price () {
            return discount_total_price;
        }

        public void setDiscount_total_price (int discount_total_price) {
            this.discount_total_price = discount_total_price;
        }

        public int getWeight () {
            return weight;
        }

        public void setWeight (int weight) {
            this.weight = weight;
        }
    }


    /**
     * Also a non-static inner class; market_id and new_flag are plain ints with no allowed values
     * enforced here, and they read 0 when never set.
     */
    public class ExtendInfo {

        public int market_id;
        public int new_flag;

        public int getMarket_id () {
            return market_id;
        }

        public void setMarket_id (int market_id) {
            this.market_id = market_id;
        }

        public int getNew_flag () {
            return new_flag;
        }

        public void setNew_flag (int new_flag) {
            this.new_flag = new_flag;
        }
    }

    /**
     * One labelled line of the price breakdown; value is kept as text, so any number in it must be
     * parsed by the reader.
     */
    public class PriceDetail {
        public String name;
        public int type;
        public String value;

        public String getName () {
            return name;
        }

        public void setName (String name) {
            this.name = name;
        }

        public int getType () {
            return type;
        }

        public void setType (int type) {
            this.type = type;
        }

        public String getValue () {
            return value;
        }

        public void setValue (String value) {
            this.value = value;
        }
    }

}
