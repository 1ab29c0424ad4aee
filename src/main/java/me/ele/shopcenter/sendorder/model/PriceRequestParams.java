/*
 * Holds the inputs of a price request as public string fields, which callers fill directly or
 * through the nested builder. PriceRequestParamsBuilder.builder() creates an empty builder, and
 * each chained setter stores one value and returns a builder to continue the chain. build() then
 * copies the stored values into a fresh PriceRequestParams. Every builder method first reads the
 * static ISurgeon handler in $surgeonFlag and asks InstrumentAPI.support about its own string key;
 * if the key is supported, the method returns the handler's result instead of running its body.
 * Values pass through as strings with no parsing, checks or defaults, so null stays null.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * A plain mutable holder: every field is public and a String, so weights, prices, flags and
 * coordinates are kept in whatever text form the caller supplied, and any field nobody set is
 * null.
 */
public class PriceRequestParams {
    public String sendorderShopId;//发货门店Id
    public String transportLatitude;//店铺纬度
    public String transportLongitude;//店铺经度
    public String orderType;//-- 订单类型
    public String orderSource;//-- 订单来源
    public String orderRemark;// 订单备注
    public String orderAgainInfo;// 重新下单的订单信息
    public String phoneModifyOrNot;// 订单手机号是否被修改过
    public String tipPrice;// 小费大小
    public String weight;// 重量
    public String productPrice;// 商品价格
    public String customerName;// 顾客姓名
    public String customerPoiAddress;// 顾客收货地址
    public String customerExtraAddress;// 顾客客户详细地址
    public String customerExtTel;// 顾客安心码
    public String customerTel;// 顾客实际电话
    public String customerLongitude;// 顾客订单经度
    public String customerLatitude;// 顾客订单纬度
    public String couponId;
    public String couponWarehouseId;//优惠券ID
    public String autoSelectCoupon;//是否自动选择优惠券
    public String balance;//请求优惠价格时带的余额
    public String expectFetchTime;//真实的取件时间
    public String payType;//支付方式
    public String discountType;//-- 优惠的类型
    public String serialNumber;// 门店自定义编号
    public String defaultBasicGoodsId;// 选的商品的ID
    public String detailInfo;// 商品详细信息
    public String quickCallOrderNo;
    /**
     * insureOrderNo, receivingName and receivingPhone have no builder setter, and build() never
     * assigns them, so on an object made by build() they stay null until code sets them directly.
     */
    public String insureOrderNo;
    public String receivingName;
    public String receivingPhone;

    /**
     * A fluent builder whose 29 fields mirror the outer class except insureOrderNo, receivingName
     * and receivingPhone. build() does not reset it, so calling build() twice yields two separate
     * objects with the same values, and setter calls made after a build do not change objects
     * already built.
     */
    public static final class PriceRequestParamsBuilder {
        /**
         * The handler is static, so one handler serves every builder instance. Each method copies
         * it into a local once before testing it, so the support check and the dispatch always use
         * the same handler even if the field changes between them.
         */
        private static transient ISurgeon $surgeonFlag;
        private String weight;
        private String transportLatitude;
        private String customerLongitude;
        private String customerName;
        private String expectFetchTime;
        private String transportLongitude;
        private String couponId;
        private String couponWarehouseId;
        private String balance;
        private String sendorderShopId;
        private String tipPrice;
        private String orderSource;
        private String customerLatitude;
        private String payType;
        private String orderType;
        private String productPrice;
        private String discountType;
        private String autoSelectCoupon;
        private String customerTel;
        private String customerExtraAddress;
        private String orderRemark;
        private String customerPoiAddress;
        private String customerExtTel;
        private String serialNumber;
        private String defaultBasicGoodsId;
        private String detailInfo;
        private String quickCallOrderNo;
        private String orderAgainInfo;
        private String phoneModifyOrNot;

        /**
         * The constructor is private, so code outside PriceRequestParams can get a builder only
         * through builder().
         */
        private PriceRequestParamsBuilder() {
        }

        /**
         * Key "1": a supporting handler is called with an empty argument array, and its result,
         * cast to the builder type, is returned in place of a new builder. Otherwise each call
         * returns a fresh builder with every field null.
         */
        public static PriceRequestParamsBuilder builder() {
            ISurgeon surgeon = $surgeonFlag;
            // InstrumentAPI.support decides per key, and the keys are unique across this builder,
            // running from "1" for builder() to "31" for build(). A handler can therefore take
            // over any single method while the others keep their local body.
            if (InstrumentAPI.support(surgeon, "1")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("1",
                        new Object[0]);
            }
            return new PriceRequestParamsBuilder();
        }

        /**
         * Key "9". Dispatch passes {this, weight}, and the handler's return replaces the usual
         * this, so the chain continues on whatever builder the handler returns. Calling this
         * setter a second time overwrites the first value; the last call wins.
         */
        public PriceRequestParamsBuilder weight(String weight) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("9",
                        new Object[]{this, weight});
            }
            this.weight = weight;
            return this;
        }

        /**
         * Key "2". The value is stored as given, null included, with no range or format check, so
         * an out-of-range latitude reaches build() unchanged.
         */
        public PriceRequestParamsBuilder transportLatitude(String transportLatitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("2",
                        new Object[]{this, transportLatitude});
            }
            this.transportLatitude = transportLatitude;
            return this;
        }

        /**
         * Key "5". This setter pairs with customerLatitude, but each is set independently, and
         * nothing here requires that both coordinates be present together.
         */
        public PriceRequestParamsBuilder customerLongitude(String customerLongitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("5",
                        new Object[]{this, customerLongitude});
            }
            this.customerLongitude = customerLongitude;
            return this;
        }

        /**
         * Key "19". The name is stored verbatim; an empty string stays empty rather than becoming
         * null.
         */
        public PriceRequestParamsBuilder customerName(String customerName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("19",
                        new Object[]{this, customerName});
            }
            this.customerName = customerName;
            return this;
        }

        /**
         * Key "7". The time string is not parsed, so any format the caller uses is copied through
         * build() as is.
         */
        public PriceRequestParamsBuilder expectFetchTime(String expectFetchTime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("7",
                        new Object[]{this, expectFetchTime});
            }
            this.expectFetchTime = expectFetchTime;
            return this;
        }

        /**
         * Key "3". It pairs with transportLatitude; the two are stored separately and never
         * checked against each other.
         */
        public PriceRequestParamsBuilder transportLongitude(String transportLongitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("3",
                        new Object[]{this, transportLongitude});
            }
            this.transportLongitude = transportLongitude;
            return this;
        }

        /**
         * Key "16". couponId is independent of couponWarehouseId, which has its own setter and key
         * "17"; setting one leaves the other untouched.
         */
        public PriceRequestParamsBuilder couponId(String couponId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("16",
                        new Object[]{this, couponId});
            }
            this.couponId = couponId;
            return this;
        }

        /**
         * Key "17". Dispatch passes {this, couponWarehouseId}; otherwise the value is stored and
         * the same builder is returned.
         */
        public PriceRequestParamsBuilder couponWarehouseId(
                String couponWarehouseId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("17",
                        new Object[]{this, couponWarehouseId});
            }
            this.couponWarehouseId = couponWarehouseId;
            return this;
        }

        /**
         * Key "6". The balance stays a string and gets no numeric conversion or sign check.
         */
        public PriceRequestParamsBuilder balance(String balance) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("6",
                        new Object[]{this, balance});
            }
            this.balance = balance;
            return this;
        }

        /**
         * Key "11". The shop id is stored as given; build() copies it into sendorderShopId.
         */
        public PriceRequestParamsBuilder sendorderShopId(String sendorderShopId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("11",
                        new Object[]{this, sendorderShopId});
            }
            this.sendorderShopId = sendorderShopId;
            return this;
        }

        /**
         * Key "12". The tip is a string, so "0", "" and null are all kept distinct and passed on
         * as they are.
         */
        public PriceRequestParamsBuilder tipPrice(String tipPrice) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("12",
                        new Object[]{this, tipPrice});
            }
            this.tipPrice = tipPrice;
            return this;
        }

        /**
         * Key "13". The order source is stored verbatim, with no check against a fixed set of
         * values.
         */
        public PriceRequestParamsBuilder orderSource(String orderSource) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("13",
                        new Object[]{this, orderSource});
            }
            this.orderSource = orderSource;
            return this;
        }

        /**
         * Key "4". This is the counterpart of customerLongitude (key "5"), and the two are set
         * separately.
         */
        public PriceRequestParamsBuilder customerLatitude(String customerLatitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("4",
                        new Object[]{this, customerLatitude});
            }
            this.customerLatitude = customerLatitude;
            return this;
        }

        /**
         * Key "8". The pay type is stored without checks; build() copies it into payType.
         */
        public PriceRequestParamsBuilder payType(String payType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("8",
                        new Object[]{this, payType});
            }
            this.payType = payType;
            return this;
        }

        /**
         * Key "10". The order type is stored as given, with no check against a fixed set of
         * values.
         */
        public PriceRequestParamsBuilder orderType(String orderType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("10",
                        new Object[]{this, orderType});
            }
            this.orderType = orderType;
            return this;
        }

        /**
         * Key "14". The price stays textual; no decimal parsing happens here or in build().
         */
        public PriceRequestParamsBuilder productPrice(String productPrice) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("14",
                        new Object[]{this, productPrice});
            }
            this.productPrice = productPrice;
            return this;
        }

        /**
         * Key "18". The value is stored verbatim, and nothing links it to the coupon fields.
         */
        public PriceRequestParamsBuilder discountType(String discountType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("18",
                        new Object[]{this, discountType});
            }
            this.discountType = discountType;
            return this;
        }

        /**
         * Key "15". The flag is a string rather than a boolean, so whatever text the caller passes
         * is kept as is.
         */
        public PriceRequestParamsBuilder autoSelectCoupon(String autoSelectCoupon) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("15",
                        new Object[]{this, autoSelectCoupon});
            }
            this.autoSelectCoupon = autoSelectCoupon;
            return this;
        }

        /**
         * Key "22". It is stored apart from customerExtTel (key "23"); neither setter touches the
         * other field.
         */
        public PriceRequestParamsBuilder customerTel(String customerTel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "22")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("22",
                        new Object[]{this, customerTel});
            }
            this.customerTel = customerTel;
            return this;
        }

        /**
         * Key "21". It is kept separate from customerPoiAddress (key "20"); build() copies each
         * into its own field.
         */
        public PriceRequestParamsBuilder customerExtraAddress(String customerExtraAddress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "21")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("21",
                        new Object[]{this, customerExtraAddress});
            }
            this.customerExtraAddress = customerExtraAddress;
            return this;
        }

        /**
         * Key "24". The remark is stored verbatim, with no length limit applied here.
         */
        public PriceRequestParamsBuilder orderRemark(String orderRemark) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "24")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("24",
                        new Object[]{this, orderRemark});
            }
            this.orderRemark = orderRemark;
            return this;
        }

        /**
         * Key "20". The address text passes through unchanged.
         */
        public PriceRequestParamsBuilder customerPoiAddress(String customerPoiAddress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("20",
                        new Object[]{this, customerPoiAddress});
            }
            this.customerPoiAddress = customerPoiAddress;
            return this;
        }

        /**
         * Key "23". The value is stored as given; see customerTel for the separate field.
         */
        public PriceRequestParamsBuilder customerExtTel(String customerExtTel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "23")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("23",
                        new Object[]{this, customerExtTel});
            }
            this.customerExtTel = customerExtTel;
            return this;
        }

        /**
         * Key "25". The serial number is stored verbatim.
         */
        public PriceRequestParamsBuilder serialNumber(String serialNumber) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "25")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("25",
                        new Object[]{this, serialNumber});
            }
            this.serialNumber = serialNumber;
            return this;
        }

        /**
         * Key "26". The id is stored as given and copied by build() into defaultBasicGoodsId.
         */
        public PriceRequestParamsBuilder defaultBasicGoodsId(String defaultBasicGoodsId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "26")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("26",
                        new Object[]{this, defaultBasicGoodsId});
            }
            this.defaultBasicGoodsId = defaultBasicGoodsId;
            return this;
        }

        /**
         * Key "27". The detail text is stored as given, with no parsing of its content.
         */
        public PriceRequestParamsBuilder detailInfo(String detailInfo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "27")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("27",
                        new Object[]{this, detailInfo});
            }
            this.detailInfo = detailInfo;
            return this;
        }

        /**
         * Key "28". The value is stored as given and copied to the field of the same name by
         * build().
         */
        public PriceRequestParamsBuilder quickCallOrderNo(String quickCallOrderNo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "28")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("28",
                        new Object[]{this, quickCallOrderNo});
            }
            this.quickCallOrderNo = quickCallOrderNo;
            return this;
        }

        /**
         * Key "29". The text is stored without parsing, whatever its content.
         */
        public PriceRequestParamsBuilder orderAgainInfo(String orderAgainInfo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "29")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("29",
                        new Object[]{this, orderAgainInfo});
            }
            this.orderAgainInfo = orderAgainInfo;
            return this;
        }

        /**
         * Key "30". The flag is kept as a string, so any text the caller passes reaches the built
         * object.
         */
        public PriceRequestParamsBuilder phoneModifyOrNot(String phoneModifyOrNot) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "30")) {
                return (PriceRequestParamsBuilder) surgeon.surgeon$dispatch("30",
                        new Object[]{this, phoneModifyOrNot});
            }
            this.phoneModifyOrNot = phoneModifyOrNot;
            return this;
        }

        /**
         * Key "31": a supporting handler gets {this}, and its result is returned in place of a new
         * object. Otherwise the builder's 29 values are copied one by one; the order of the
         * assignments does not matter, because each goes to a distinct field.
         */
        public PriceRequestParams build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "31")) {
                return (PriceRequestParams) surgeon.surgeon$dispatch("31",
                        new Object[]{this});
            }
            // A new object is made on every call, so objects built from one builder share nothing
            // beyond the String references copied into them.
            PriceRequestParams priceRequestParams = new PriceRequestParams();
            priceRequestParams.autoSelectCoupon = this.autoSelectCoupon;
            priceRequestParams.transportLatitude = this.transportLatitude;
            priceRequestParams.customerLongitude = this.customerLongitude;
            priceRequestParams.expectFetchTime = this.expectFetchTime;
            priceRequestParams.transportLongitude = this.transportLongitude;
            priceRequestParams.couponId = this.couponId;
            priceRequestParams.balance = this.balance;
            priceRequestParams.sendorderShopId = this.sendorderShopId;
            priceRequestParams.weight = this.weight;
            priceRequestParams.orderSource = this.orderSource;
            priceRequestParams.couponWarehouseId = this.couponWarehouseId;
            priceRequestParams.customerLatitude = this.customerLatitude;
            priceRequestParams.tipPrice = this.tipPrice;
            priceRequestParams.payType = this.payType;
            priceRequestParams.orderType = this.orderType;
            priceRequestParams.productPrice = this.productPrice;
            priceRequestParams.discountType = this.discountType;
            priceRequestParams.customerName = this.customerName;
            priceRequestParams.customerPoiAddress = this.customerPoiAddress;
            priceRequestParams.customerExtraAddress = this.customerExtraAddress;
            priceRequestParams.customerTel = this.customerTel;
            priceRequestParams.customerExtTel = this.customerExtTel;
            priceRequestParams.orderRemark = this.orderRemark;
            priceRequestParams.serialNumber = this.serialNumber;
            priceRequestParams.defaultBasicGoodsId = this.defaultBasicGoodsId;
            priceRequestParams.detailInfo = this.detailInfo;
            priceRequestParams.quickCallOrderNo = this.quickCallOrderNo;
            priceRequestParams.orderAgainInfo = this.orderAgainInfo;
            priceRequestParams.phoneModifyOrNot = this.phoneModifyOrNot;
            return priceRequestParams;
        }
    }
}
