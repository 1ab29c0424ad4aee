/*
 * Holds one order's data as a mutable object with no behaviour beyond reading and writing fields.
 * A flat set of scalar order fields sits at the top level. Nested static classes group repeated or
 * structured parts: line items, discounts, tips, two insurance records, a settlement record with
 * its own detail lists, a delivery record with three person records, a delivery-problem record and
 * a food-ready record. Whatever builds an instance fills it through setters and reads it back
 * through getters. Nothing is computed, checked or kept in step between fields, and all state
 * belongs to the single instance.
 */
package me.ele.shopcenter.model.meituan;

import java.util.List;

/**
 * No constructor is declared, so the implicit public no-argument one applies and every field
 * starts at its Java default: 0 for int and long, 0.0 for double, false for boolean and null for
 * every String, List and nested object. No equals, hashCode or toString is defined here, so two
 * instances holding the same values still compare unequal by identity.
 */
public class MeituanOrderModel {

    /**
     * Held as an int rather than a boolean, like most yes/no fields in this class, so the setter
     * stores any value. Nothing here limits it to 0 or 1, and an instance that never had it set
     * reads 0.
     */
    private int agreeBtn;
    /**
     * Field names with underscores carry the underscore straight into the accessor names, e.g.
     * getReject_reason. By JavaBeans naming that getter maps back to a property called
     * reject_reason. Renaming the field therefore means renaming its getter and setter together,
     * since only matching names tie them.
     */
    private String reject_reason;
    private int rejectBtn;
    /**
     * A plain int code; no set of allowed values is declared or checked here, so any int
     * round-trips unchanged.
     */
    private int apply_refund_type;
    private String appealReason;
    private int pay_status;
    /**
     * A long time value stored as given. Nothing in this class compares it with other times or
     * checks its unit.
     */
    private long payExpireTime;
    private String orderDescription;
    private String pay_status_desc;
    private String apply_reason;
    /**
     * The refund timeline mixes types: the apply and appeal times below are long, while the reject
     * and finish times are String. Code that orders or compares these four must convert the String
     * ones itself; the class does not.
     */
    private long applyRefundTime;
    /**
     * Stored as text, unlike the long refund times around it, so no numeric ordering is possible
     * without parsing by the caller.
     */
    private String rejectRefundTime;
    private long appealRefundTime;
    private String refundFinishTime;
    /**
     * A second field with this same name lives in the nested delivery record. The two are
     * separate, and setting one leaves the other untouched.
     */
    private int isCanChangeSelfLogistics;
    private String refundProcessEndTips;
    /**
     * A long time value with no companion formatted string, unlike order_time, which has one.
     */
    private long utime;
    private int slaTag;
    private int ifSelfLogistics;
    /**
     * This order-level id is separate from the id fields in the line-item and delivery records;
     * each holds its own value.
     */
    private long id;
    /**
     * An int, so it holds values from -2,147,483,648 to 2,147,483,647; the order view id next to
     * it is a long.
     */
    private int wm_poi_id;
    private int wm_poi_order_dayseq;
    /**
     * The settlement record has its own wmOrderViewId field. Nothing here checks that the two
     * carry the same number.
     */
    private long wm_order_id_view;
    /**
     * A plain int stored as set; it is not derived from the size of the details list.
     */
    private int num;
    private String poi_name;
    private int order_source;
    private String order_source_desc;
    /**
     * Kept as a double here, while the settlement record keeps its shippingFee as a String and the
     * delivery record keeps another as a double. These are three unlinked fields.
     */
    private double shipping_fee;
    private String recipient_name;
    private String recipient_address;
    /**
     * Neither total is computed from details, discounts or box prices. Replacing the details list
     * leaves both totals exactly as they were last set.
     */
    private double total_after;
    private double total_before;
    /**
     * Not summed from the box_price values of the line items; the caller sets it directly.
     */
    private double boxpriceTotal;
    private String remark;
    private int environmentalFriendlyOrder;
    /**
     * The numeric status and status_desc are independent fields. Changing one does not change the
     * other, so the caller must set both to keep them consistent.
     */
    private int status;
    /**
     * order_time and order_time_fmt are set separately; no formatting happens in this class, so
     * the text may disagree with the number if only one is updated.
     */
    private long order_time;
    private String order_time_fmt;
    /**
     * Separate from the later confirmTime field and from the confirmTime in the delivery record.
     * The three long values are stored independently.
     */
    private long confirmOrderTime;
    /**
     * Independent of cancelButtonShow further down; each holds whatever the caller set.
     */
    private int canBeCancelled;
    private String cancel_reason;
    /**
     * An int flag with no link to delivery_btime or the pre-order text fields below; setting one
     * does not fill the others.
     */
    private int is_pre_order;
    /**
     * delivery_btime and delivery_btime_fmt follow the same pattern as order_time: a raw long plus
     * a caller-supplied text form.
     */
    private long delivery_btime;
    private String delivery_btime_fmt;
    /**
     * pay_utime and pay_utime_fmt are likewise two unlinked fields.
     */
    private long pay_utime;
    private String pay_utime_fmt;
    private String online_paid_info;
    private int pre_order_remind;
    private String pre_order_tip;
    private String overtime_paid_info;
    private String invoice_title;
    /**
     * Two pay-type ints, wm_order_pay_type and actual_pay_type, are stored side by side. Neither
     * is derived from the other.
     */
    private int wm_order_pay_type;
    /**
     * These three amount-related fields are Strings, so the getters return the text exactly as
     * set. Any arithmetic needs parsing by the caller.
     */
    private String riderPayment;
    private String zbShippingFee;
    private String zbShippingTips;
    private String status_desc;
    private String pre_order_delivery_info;
    private int actual_pay_type;
    private String dispatch_code;
    /**
     * Coordinates are stored as whole numbers in long fields with no fractional part. Whatever
     * scale the source uses is neither applied nor checked here.
     */
    private long longitude;
    private long latitude;
    private int inArea;
    /**
     * A double copy that exists alongside the orderDistance in the delivery record; the two are
     * not kept in step.
     */
    private double orderDistance;
    /**
     * A second coordinate pair kept apart from longitude and latitude above. No relation between
     * the pairs is enforced.
     */
    private long addressLongitude;
    private long addressLatitude;
    /**
     * logistics_code, logisticsService and logistics_status are top-level scalars. The nested
     * delivery record has its own code and status, set separately.
     */
    private String logistics_code;
    private int logisticsService;
    private int logistics_status;
    private long estimateArrivalTime;
    private int poi_push_day;
    /**
     * Null until setUserTips is called. Callers iterating it must handle null as well as an empty
     * list.
     */
    private List<UserTipsBean> userTips;

    public int getAgreeBtn() {
        return agreeBtn;
    }

    public void setAgreeBtn(int agreeBtn) {
        this.agreeBtn = agreeBtn;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public int getRejectBtn() {
        return rejectBtn;
    }

    public void setRejectBtn(int rejectBtn) {
        this.rejectBtn = rejectBtn;
    }

    public int getApply_refund_type() {
        return apply_refund_type;
    }

    public void setApply_refund_type(int apply_refund_type) {
        this.apply_refund_type = apply_refund_type;
    }

    public String getAppealReason() {
        return appealReason;
    }

    public void setAppealReason(String appealReason) {
        this.appealReason = appealReason;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public long getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(long payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public void setPay_status_desc(String pay_status_desc) {
        this.pay_status_desc = pay_status_desc;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public long getApplyRefundTime() {
        return applyRefundTime;
    }

    public void setApplyRefundTime(long applyRefundTime) {
        this.applyRefundTime = applyRefundTime;
    }

    public String getRejectRefundTime() {
        return rejectRefundTime;
    }

    public void setRejectRefundTime(String rejectRefundTime) {
        this.rejectRefundTime = rejectRefundTime;
    }

    public long getAppealRefundTime() {
        return appealRefundTime;
    }

    public void setAppealRefundTime(long appealRefundTime) {
        this.appealRefundTime = appealRefundTime;
    }

    public String getRefundFinishTime() {
        return refundFinishTime;
    }

    public void setRefundFinishTime(String refundFinishTime) {
        this.refundFinishTime = refundFinishTime;
    }

    /**
     * Reads a field declared further down the class; Java resolves fields by name anywhere in the
     * class body, so declaration order has no effect here.
     */
    public int getIsPartRefundApply() {
        return isPartRefundApply;
    }

    public void setIsPartRefundApply(int isPartRefundApply) {
        this.isPartRefundApply = isPartRefundApply;
    }

    public int getIsAllowPartRefund() {
        return isAllowPartRefund;
    }

    public void setIsAllowPartRefund(int isAllowPartRefund) {
        this.isAllowPartRefund = isAllowPartRefund;
    }

    public int getIsAppealApply() {
        return isAppealApply;
    }

    public void setIsAppealApply(int isAppealApply) {
        this.isAppealApply = isAppealApply;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public LogisticsAbnormalInfoBean getLogisticsAbnormalInfo() {
        return logisticsAbnormalInfo;
    }

    public void setLogisticsAbnormalInfo(LogisticsAbnormalInfoBean logisticsAbnormalInfo) {
        this.logisticsAbnormalInfo = logisticsAbnormalInfo;
    }

    public FoodDoneInfoBean getFoodDoneInfo() {
        return foodDoneInfo;
    }

    public void setFoodDoneInfo(FoodDoneInfoBean foodDoneInfo) {
        this.foodDoneInfo = foodDoneInfo;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public void setLogistics(LogisticsBean logistics) {
        this.logistics = logistics;
    }

    /**
     * A boolean getter named with "is", so by JavaBeans naming it exposes the property
     * printRelayBarCode, matching the field name.
     */
    public boolean isPrintRelayBarCode() {
        return printRelayBarCode;
    }

    public void setPrintRelayBarCode(boolean printRelayBarCode) {
        this.printRelayBarCode = printRelayBarCode;
    }

    public int getCancelButtonShow() {
        return cancelButtonShow;
    }

    public void setCancelButtonShow(int cancelButtonShow) {
        this.cancelButtonShow = cancelButtonShow;
    }

    /**
     * These part-refund and appeal flags are ints like the rest. The setters store any value, and
     * an unset instance reads 0.
     */
    private int isPartRefundApply;
    private int isAllowPartRefund;
    /**
     * The code list in the trailing comment is not enforced: setRefundType accepts any int, and a
     * never-set instance reads 0.
     */
    private int refundType;//0 : 状态?1 : 部分退款，2 : 退货退款，3 : 整单退款
    private int cancelButtonShow;//是否显示取消按钮
    /**
     * This field and the two below are nested objects, null until set. Getters hand back that null
     * unchanged, so callers must check before reading inner fields.
     */
    private LogisticsAbnormalInfoBean logisticsAbnormalInfo;//物流异常信息
    private FoodDoneInfoBean foodDoneInfo;//商家标记出餐信息
    private LogisticsBean logistics;

    public int getIsCanChangeSelfLogistics() {
        return isCanChangeSelfLogistics;
    }

    public void setIsCanChangeSelfLogistics(int isCanChangeSelfLogistics) {
        this.isCanChangeSelfLogistics = isCanChangeSelfLogistics;
    }

    public String getRefundProcessEndTips() {
        return refundProcessEndTips;
    }

    public void setRefundProcessEndTips(String refundProcessEndTips) {
        this.refundProcessEndTips = refundProcessEndTips;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public int getSlaTag() {
        return slaTag;
    }

    public void setSlaTag(int slaTag) {
        this.slaTag = slaTag;
    }

    public int getIfSelfLogistics() {
        return ifSelfLogistics;
    }

    public void setIfSelfLogistics(int ifSelfLogistics) {
        this.ifSelfLogistics = ifSelfLogistics;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWm_poi_id() {
        return wm_poi_id;
    }

    public void setWm_poi_id(int wm_poi_id) {
        this.wm_poi_id = wm_poi_id;
    }

    public int getWm_poi_order_dayseq() {
        return wm_poi_order_dayseq;
    }

    public void setWm_poi_order_dayseq(int wm_poi_order_dayseq) {
        this.wm_poi_order_dayseq = wm_poi_order_dayseq;
    }

    public long getWm_order_id_view() {
        return wm_order_id_view;
    }

    public void setWm_order_id_view(long wm_order_id_view) {
        this.wm_order_id_view = wm_order_id_view;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public int getOrder_source() {
        return order_source;
    }

    public void setOrder_source(int order_source) {
        this.order_source = order_source;
    }

    public String getOrder_source_desc() {
        return order_source_desc;
    }

    public void setOrder_source_desc(String order_source_desc) {
        this.order_source_desc = order_source_desc;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getRecipient_phone() {
        return recipient_phone;
    }

    public void setRecipient_phone(String recipient_phone) {
        this.recipient_phone = recipient_phone;
    }

    public String getRecipient_address() {
        return recipient_address;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }

    public double getTotal_after() {
        return total_after;
    }

    public void setTotal_after(double total_after) {
        this.total_after = total_after;
    }

    public double getTotal_before() {
        return total_before;
    }

    public void setTotal_before(double total_before) {
        this.total_before = total_before;
    }

    public double getBoxpriceTotal() {
        return boxpriceTotal;
    }

    public void setBoxpriceTotal(double boxpriceTotal) {
        this.boxpriceTotal = boxpriceTotal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getEnvironmentalFriendlyOrder() {
        return environmentalFriendlyOrder;
    }

    public void setEnvironmentalFriendlyOrder(int environmentalFriendlyOrder) {
        this.environmentalFriendlyOrder = environmentalFriendlyOrder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time_fmt() {
        return order_time_fmt;
    }

    public void setOrder_time_fmt(String order_time_fmt) {
        this.order_time_fmt = order_time_fmt;
    }

    public long getConfirmOrderTime() {
        return confirmOrderTime;
    }

    public void setConfirmOrderTime(long confirmOrderTime) {
        this.confirmOrderTime = confirmOrderTime;
    }

    public int getCanBeCancelled() {
        return canBeCancelled;
    }

    public void setCanBeCancelled(int canBeCancelled) {
        this.canBeCancelled = canBeCancelled;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public int getIs_pre_order() {
        return is_pre_order;
    }

    public void setIs_pre_order(int is_pre_order) {
        this.is_pre_order = is_pre_order;
    }

    public long getDelivery_btime() {
        return delivery_btime;
    }

    public void setDelivery_btime(long delivery_btime) {
        this.delivery_btime = delivery_btime;
    }

    public String getPre_order_delivery_info() {
        return pre_order_delivery_info;
    }

    public void setPre_order_delivery_info(String pre_order_delivery_info) {
        this.pre_order_delivery_info = pre_order_delivery_info;
    }

    public long getPay_utime() {
        return pay_utime;
    }

    public void setPay_utime(long pay_utime) {
        this.pay_utime = pay_utime;
    }

    public String getPay_utime_fmt() {
        return pay_utime_fmt;
    }

    public void setPay_utime_fmt(String pay_utime_fmt) {
        this.pay_utime_fmt = pay_utime_fmt;
    }

    public String getOnline_paid_info() {
        return online_paid_info;
    }

    public void setOnline_paid_info(String online_paid_info) {
        this.online_paid_info = online_paid_info;
    }

    public int getPre_order_remind() {
        return pre_order_remind;
    }

    /**
     * Returns the stored list reference itself, not a copy. Changes a caller makes to the returned
     * list are therefore visible through this object afterwards.
     */
    public List<UserTipsBean> getUserTips() {
        return userTips;
    }

    /**
     * Keeps the caller's list reference as given. Later changes to that list by the caller show up
     * here too.
     */
    public void setUserTips(List<UserTipsBean> userTips) {
        this.userTips = userTips;
    }

    /**
     * This setter sits apart from its getter further up; member order inside a class has no effect
     * on behaviour.
     */
    public void setPre_order_remind(int pre_order_remind) {
        this.pre_order_remind = pre_order_remind;
    }

    public String getPre_order_tip() {
        return pre_order_tip;
    }

    public void setPre_order_tip(String pre_order_tip) {
        this.pre_order_tip = pre_order_tip;
    }

    public String getOvertime_paid_info() {
        return overtime_paid_info;
    }

    public void setOvertime_paid_info(String overtime_paid_info) {
        this.overtime_paid_info = overtime_paid_info;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public int getWm_order_pay_type() {
        return wm_order_pay_type;
    }

    public void setWm_order_pay_type(int wm_order_pay_type) {
        this.wm_order_pay_type = wm_order_pay_type;
    }

    public int getActual_pay_type() {
        return actual_pay_type;
    }

    public void setActual_pay_type(int actual_pay_type) {
        this.actual_pay_type = actual_pay_type;
    }

    public String getDispatch_code() {
        return dispatch_code;
    }

    public void setDispatch_code(String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public int getInArea() {
        return inArea;
    }

    public void setInArea(int inArea) {
        this.inArea = inArea;
    }

    public double getOrderDistance() {
        return orderDistance;
    }

    public void setOrderDistance(double orderDistance) {
        this.orderDistance = orderDistance;
    }

    public long getAddressLongitude() {
        return addressLongitude;
    }

    public void setAddressLongitude(long addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

    public long getAddressLatitude() {
        return addressLatitude;
    }

    public void setAddressLatitude(long addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public String getRiderPayment() {
        return riderPayment;
    }

    public void setRiderPayment(String riderPayment) {
        this.riderPayment = riderPayment;
    }

    public String getZbShippingFee() {
        return zbShippingFee;
    }

    public void setZbShippingFee(String zbShippingFee) {
        this.zbShippingFee = zbShippingFee;
    }

    public String getZbShippingTips() {
        return zbShippingTips;
    }

    public void setZbShippingTips(String zbShippingTips) {
        this.zbShippingTips = zbShippingTips;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getDelivery_btime_fmt() {
        return delivery_btime_fmt;
    }

    public void setDelivery_btime_fmt(String delivery_btime_fmt) {
        this.delivery_btime_fmt = delivery_btime_fmt;
    }

    public String getLogistics_code() {
        return logistics_code;
    }

    public void setLogistics_code(String logistics_code) {
        this.logistics_code = logistics_code;
    }

    public int getLogisticsService() {
        return logisticsService;
    }

    public void setLogisticsService(int logisticsService) {
        this.logisticsService = logisticsService;
    }

    public int getLogistics_status() {
        return logistics_status;
    }

    public void setLogistics_status(int logistics_status) {
        this.logistics_status = logistics_status;
    }

    public long getEstimateArrivalTime() {
        return estimateArrivalTime;
    }

    public void setEstimateArrivalTime(long estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
    }

    public int getPoi_push_day() {
        return poi_push_day;
    }

    public void setPoi_push_day(int poi_push_day) {
        this.poi_push_day = poi_push_day;
    }

    public String getBindedPhone() {
        return bindedPhone;
    }

    public void setBindedPhone(String bindedPhone) {
        this.bindedPhone = bindedPhone;
    }

    public int getIsLargeAmountOrder() {
        return isLargeAmountOrder;
    }

    public void setIsLargeAmountOrder(int isLargeAmountOrder) {
        this.isLargeAmountOrder = isLargeAmountOrder;
    }

    public int getUserOrderCount() {
        return userOrderCount;
    }

    public void setUserOrderCount(int userOrderCount) {
        this.userOrderCount = userOrderCount;
    }

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    public int getIsUsePrivacyPhone() {
        return isUsePrivacyPhone;
    }

    public void setIsUsePrivacyPhone(int isUsePrivacyPhone) {
        this.isUsePrivacyPhone = isUsePrivacyPhone;
    }

    public String getPrivacyPhone() {
        return privacyPhone;
    }

    public void setPrivacyPhone(String privacyPhone) {
        this.privacyPhone = privacyPhone;
    }

    public String getPhoneShow() {
        return phoneShow;
    }

    public void setPhoneShow(String phoneShow) {
        this.phoneShow = phoneShow;
    }

    public int getPrivacyPhoneStatus() {
        return privacyPhoneStatus;
    }

    public void setPrivacyPhoneStatus(int privacyPhoneStatus) {
        this.privacyPhoneStatus = privacyPhoneStatus;
    }

    public String getRecipientPhoneShow() {
        return recipientPhoneShow;
    }

    public void setRecipientPhoneShow(String recipientPhoneShow) {
        this.recipientPhoneShow = recipientPhoneShow;
    }

    public double getPackageBagMoney() {
        return packageBagMoney;
    }

    public void setPackageBagMoney(double packageBagMoney) {
        this.packageBagMoney = packageBagMoney;
    }

    public OnTimeInsuranceBean getOnTimeInsurance() {
        return onTimeInsurance;
    }

    public void setOnTimeInsurance(OnTimeInsuranceBean onTimeInsurance) {
        this.onTimeInsurance = onTimeInsurance;
    }

    public FoodSafeInsuranceBean getFoodSafeInsurance() {
        return foodSafeInsurance;
    }

    public void setFoodSafeInsurance(FoodSafeInsuranceBean foodSafeInsurance) {
        this.foodSafeInsurance = foodSafeInsurance;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public long getWmUserId() {
        return wmUserId;
    }

    public void setWmUserId(long wmUserId) {
        this.wmUserId = wmUserId;
    }

    public WmChargeBusinessBean getWmChargeBusiness() {
        return wmChargeBusiness;
    }

    public void setWmChargeBusiness(WmChargeBusinessBean wmChargeBusiness) {
        this.wmChargeBusiness = wmChargeBusiness;
    }

    public int getCansunStatus() {
        return cansunStatus;
    }

    public void setCansunStatus(int cansunStatus) {
        this.cansunStatus = cansunStatus;
    }

    /**
     * The wildcard element type means callers can read elements only as Object and can add nothing
     * but null through this reference. Getting typed data out needs a cast or a check by the
     * caller.
     */
    public List<?> getRefundInfoList() {
        return refundInfoList;
    }

    /**
     * Accepts a list of any element type; no element type is checked when storing.
     */
    public void setRefundInfoList(List<?> refundInfoList) {
        this.refundInfoList = refundInfoList;
    }

    public List<?> getResponsibleInfoList() {
        return responsibleInfoList;
    }

    public void setResponsibleInfoList(List<?> responsibleInfoList) {
        this.responsibleInfoList = responsibleInfoList;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public List<DiscountsBean> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DiscountsBean> discounts) {
        this.discounts = discounts;
    }

    public List<?> getTips() {
        return tips;
    }

    public void setTips(List<?> tips) {
        this.tips = tips;
    }

    public List<?> getTipsVos() {
        return tipsVos;
    }

    public void setTipsVos(List<?> tipsVos) {
        this.tipsVos = tipsVos;
    }

    public List<?> getBindedPrivacyPhoneList() {
        return bindedPrivacyPhoneList;
    }

    public void setBindedPrivacyPhoneList(List<?> bindedPrivacyPhoneList) {
        this.bindedPrivacyPhoneList = bindedPrivacyPhoneList;
    }

    public List<?> getBackupField() {
        return backupField;
    }

    public void setBackupField(List<?> backupField) {
        this.backupField = backupField;
    }

    public List<?> getCansunInfo() {
        return cansunInfo;
    }

    public void setCansunInfo(List<?> cansunInfo) {
        this.cansunInfo = cansunInfo;
    }

    /**
     * isUsePrivacyPhone, privacyPhone, phoneShow and privacyPhoneStatus are separate fields.
     * Turning the flag on does not fill or clear the phone text.
     */
    private int isUsePrivacyPhone;// 是否开启隐私号 1:开启 0:关闭

    private int isAppealApply;// 是否有异常申诉记录 0/否 1/是

    private String privacyPhone;// 隐私号

    /**
     * A single String, kept apart from bindedPrivacyPhoneList further down, which holds elements
     * of unchecked type.
     */
    private String bindedPhone;

    private int isLargeAmountOrder;// 是否是大额订单

    private int userOrderCount;// 用户当月购买次数

    private int pickType;// 取货方式

    /**
     * The getter and setter for this field appear well above it, around the recipient name and
     * address accessors; position does not matter to Java.
     */
    private String recipient_phone;// 用户收货电话

    private String phoneShow;// 是否展示隐私号信息

    /**
     * The three codes in the trailing comment are not checked; any int is stored, and an unset
     * instance reads 0.
     */
    private int privacyPhoneStatus;// 隐私号状态 0未绑定 1绑定未下发 2已下发

    /**
     * A real boolean, unlike most flags here, so an instance that never had it set reads false.
     */
    private boolean printRelayBarCode;// 原单打印时是否展示其他来源单号的条形码

    private String recipientPhoneShow;// 收货地址是否脱敏控制字段

    /**
     * The only money field in this group held as a double. It is not derived from any line-item
     * values.
     */
    private double packageBagMoney;
    /**
     * The two insurance fields use distinct nested types that have identical members. A value of
     * one type cannot be assigned to the other field, since the types share no common supertype
     * beyond Object.
     */
    private OnTimeInsuranceBean onTimeInsurance;// 准时保数据
    private FoodSafeInsuranceBean foodSafeInsurance;// 食安险数据
    private long confirmTime;// 确认下单时间

    /**
     * A long, unlike the int store-side id, so it holds values up to 9,223,372,036,854,775,807.
     */
    private long wmUserId; // 用户id

    /**
     * Null until set. The settlement figures inside are Strings, so reading them as numbers is
     * left to the caller.
     */
    private WmChargeBusinessBean wmChargeBusiness; // 结算金额
    /**
     * The three states listed in the trailing comment are not enforced. cansunInfo further down is
     * a separate list of unchecked element type, not linked to this status.
     */
    private int cansunStatus;// 餐损状态 0 未餐损 1 餐损中 2 餐损完成

    /**
     * Like the other wildcard lists below, null until set, and readable only as Object elements.
     */
    private List<?> refundInfoList;

    // 退款中订单的责任比例，格式为：骑手x%，用户y%，商家z%
    private List<?> responsibleInfoList;


    /**
     * Typed line items. Replacing this list does not update num, total_before, total_after or
     * boxpriceTotal.
     */
    private List<DetailsBean> details;

    /**
     * Typed with the nested discount class here, whereas the settlement record's own discounts
     * list is a wildcard list. The two lists are unrelated.
     */
    private List<DiscountsBean> discounts;

    /**
     * tips and tipsVos are two independent wildcard lists, separate from the typed userTips list
     * near the top.
     */
    private List<?> tips;

    private List<?> tipsVos;

    private List<?> bindedPrivacyPhoneList;

    /**
     * Another wildcard list with no declared element type; whatever the setter receives is
     * returned unchanged.
     */
    private List<?> backupField;

    private List<?> cansunInfo;


    /**
     * One line item of the order. It is static, so instances are created without an enclosing
     * order object. It has no constructor, so all fields start at their defaults.
     */
    public static class DetailsBean {

        /**
         * Separate from the order-level id and the delivery record's id; each class keeps its own.
         */
        private long id;// 商品ID
        private String food_name;// 商品名称
        /**
         * food_price and originalFoodPrice are both stored as set; neither is computed from the
         * other or from discount fields.
         */
        private double food_price;// 商品售价
        private double originalFoodPrice;// 商品原价
        private String unit;// 单位
        /**
         * count is a whole-number int while box_num is a double, so box_num can hold fractional
         * values such as 1.5. No line total is computed here.
         */
        private int count;// 购买数量
        private double box_num;// 包装盒个数
        private double box_price;// 包装盒售价
        /**
         * cartId is an int and cartName a String; the two are not checked against each other.
         */
        private int cartId;// 送购车ID
        private String cartName;// 送购车名称
        /**
         * These codes are kept as Strings. A value such as "0012" keeps its leading zeros, which a
         * numeric type would drop to 12.
         */
        private String upcCode;// 条形码
        private String locatorCode;// 货架码
        private String skuCode;// sku码
        private String discountPoint;// 折扣点位
        private String discountRemark;// 优惠备注

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFood_name() {
            return food_name;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public double getFood_price() {
            return food_price;
        }

        public void setFood_price(double food_price) {
            this.food_price = food_price;
        }

        public double getOriginalFoodPrice() {
            return originalFoodPrice;
        }

        public void setOriginalFoodPrice(double originalFoodPrice) {
            this.originalFoodPrice = originalFoodPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getBox_num() {
            return box_num;
        }

        public void setBox_num(double box_num) {
            this.box_num = box_num;
        }

        public double getBox_price() {
            return box_price;
        }

        public void setBox_price(double box_price) {
            this.box_price = box_price;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public String getCartName() {
            return cartName;
        }

        public void setCartName(String cartName) {
            this.cartName = cartName;
        }

        public String getUpcCode() {
            return upcCode;
        }

        public void setUpcCode(String upcCode) {
            this.upcCode = upcCode;
        }

        /**
         * The SKU accessors come before the locator accessors, unlike the field order; order of
         * members has no effect.
         */
        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getLocatorCode() {
            return locatorCode;
        }

        public void setLocatorCode(String locatorCode) {
            this.locatorCode = locatorCode;
        }

        public String getDiscountPoint() {
            return discountPoint;
        }

        public void setDiscountPoint(String discountPoint) {
            this.discountPoint = discountPoint;
        }

        public String getDiscountRemark() {
            return discountRemark;
        }

        public void setDiscountRemark(String discountRemark) {
            this.discountRemark = discountRemark;
        }
    }

    /**
     * One discount entry on the order. Its fields are a subset-plus-one of the tip entry class:
     * the same category, type and info, plus hiddenType. The two are still distinct types.
     */
    public static class DiscountsBean {

        /**
         * The codes in the trailing comment are not enforced; any int is stored, and an unset
         * entry reads 0.
         */
        private int category;// 优惠承担方 0未知优惠 1商家承担 2平台承担 3商家和平台混合承担
        private String type;// 优惠类型
        private String info;// 优惠信息描述
        /**
         * An int switch rather than a boolean; only its trailing comment gives meaning to 0 and 1.
         */
        private int hiddenType;//结算优惠是否隐藏 1隐藏 0显示

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getHiddenType() {
            return hiddenType;
        }

        public void setHiddenType(int hiddenType) {
            this.hiddenType = hiddenType;
        }
    }

    /**
     * Holds three members that are identical in name and type to the food-safety insurance class
     * below. It is still a separate type, so code handling both must handle each class on its own.
     */
    public static class OnTimeInsuranceBean {

        /**
         * effect and status are independent ints; setting one does not change the other.
         */
        private int effect;// 是否投保 0.没有投保 1.投保
        private String desc;// 赔付描述 投保时为保险描述，赔付后赔付文案
        private int status;// 投保状态0:投保，1:理赔

        public int getEffect() {
            return effect;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A separate class with the same three members as the on-time insurance class above. Neither
     * class extends or converts to the other.
     */
    public static class FoodSafeInsuranceBean {

        private int effect;// 是否投保 0.没有投保 1.投保
        private String desc;// 赔付描述 投保时为保险描述，赔付后赔付文案
        private int status;// 投保状态0:投保，1:理赔

        public int getEffect() {
            return effect;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Settlement figures for one order. Every amount is a String, two flags are booleans, and four
     * lists hold details. Nothing here sums the detail lists into the totals or parses the
     * amounts.
     */
    public static class WmChargeBusinessBean {

        /**
         * A long that duplicates the role of the outer wm_order_id_view field. The two are not
         * compared or synced.
         */
        private long wmOrderViewId;// 美团订单号
        /**
         * All amount fields in this class are Strings, so values round-trip as text. Arithmetic or
         * comparison requires the caller to parse them first.
         */
        private String activityAmount;// 活动总额
        private String commisionAmount;// 佣金总额
        private String settleAmount;// 结算金额
        private String offlineOrderSkPayAmount;// 顾客在美团平台上进行的扫码/买单金额
        private String shippingType;// 配送方式
        private String userOnlinePayAfter;// 在线支付总额按照隔离活动计算的应付
        private String shippingFee;// 配送费
        /**
         * Shares its name with the outer riderPayment field, but it is a separate String in this
         * nested record.
         */
        private String riderPayment;// 骑手配送费
        private String userPayAmount;// 顾客在美团平台上进行的堂食订单在线支付金额
        private String foodAmount;// 扣除打包费和配送费后的订单金额
        private String userPayTotalAmount;// 在线支付总额
        private String donateAmount;// 商家承担的exAmount金额
        /**
         * A boolean whose name already starts with "is". The getter becomes isIsDowngrade, and by
         * JavaBeans naming that maps back to a property named isDowngrade, matching the field.
         */
        private boolean isDowngrade;// 是否为降级订单，值为true时表示该订单为降级订单
        /**
         * Same pattern as isDowngrade: the getter isIsRiderPay maps to the property isRiderPay.
         */
        private boolean isRiderPay;// 是否骑手员工自付，如为true，则骑手配送费和顾客支付配送费 都归入顾客支付金额
        /**
         * A wildcard list, unlike the outer discounts list, which is typed; elements are read only
         * as Object.
         */
        private List<?> discounts;// 订单级别优惠
        /**
         * Typed detail lists. Their chargeAmount Strings are not summed into activityAmount or
         * commisionAmount here.
         */
        private List<ActivityDetailsBean> activityDetails;// 活动信息明细
        private List<CommisionDetailsBean> commisionDetails;// 佣金信息明细
        /**
         * Wildcard list, null until set.
         */
        private List<?> giftDetails;// 赠品

        public long getWmOrderViewId() {
            return wmOrderViewId;
        }

        public void setWmOrderViewId(long wmOrderViewId) {
            this.wmOrderViewId = wmOrderViewId;
        }

        public String getActivityAmount() {
            return activityAmount;
        }

        public void setActivityAmount(String activityAmount) {
            this.activityAmount = activityAmount;
        }

        public String getCommisionAmount() {
            return commisionAmount;
        }

        public void setCommisionAmount(String commisionAmount) {
            this.commisionAmount = commisionAmount;
        }

        public String getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(String settleAmount) {
            this.settleAmount = settleAmount;
        }

        public String getOfflineOrderSkPayAmount() {
            return offlineOrderSkPayAmount;
        }

        public void setOfflineOrderSkPayAmount(String offlineOrderSkPayAmount) {
            this.offlineOrderSkPayAmount = offlineOrderSkPayAmount;
        }

        public String getShippingType() {
            return shippingType;
        }

        public void setShippingType(String shippingType) {
            this.shippingType = shippingType;
        }

        public String getUserOnlinePayAfter() {
            return userOnlinePayAfter;
        }

        public void setUserOnlinePayAfter(String userOnlinePayAfter) {
            this.userOnlinePayAfter = userOnlinePayAfter;
        }

        /**
         * Getter for a boolean field already prefixed "is", which is why the method name repeats
         * "Is".
         */
        public boolean isIsDowngrade() {
            return isDowngrade;
        }

        public void setIsDowngrade(boolean isDowngrade) {
            this.isDowngrade = isDowngrade;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getRiderPayment() {
            return riderPayment;
        }

        public void setRiderPayment(String riderPayment) {
            this.riderPayment = riderPayment;
        }

        public boolean isIsRiderPay() {
            return isRiderPay;
        }

        public void setIsRiderPay(boolean isRiderPay) {
            this.isRiderPay = isRiderPay;
        }

        public String getUserPayAmount() {
            return userPayAmount;
        }

        public void setUserPayAmount(String userPayAmount) {
            this.userPayAmount = userPayAmount;
        }

        public String getFoodAmount() {
            return foodAmount;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public String getUserPayTotalAmount() {
            return userPayTotalAmount;
        }

        public void setUserPayTotalAmount(String userPayTotalAmount) {
            this.userPayTotalAmount = userPayTotalAmount;
        }

        public String getDonateAmount() {
            return donateAmount;
        }

        public void setDonateAmount(String donateAmount) {
            this.donateAmount = donateAmount;
        }

        public List<?> getDiscounts() {
            return discounts;
        }

        public void setDiscounts(List<?> discounts) {
            this.discounts = discounts;
        }

        public List<ActivityDetailsBean> getActivityDetails() {
            return activityDetails;
        }

        public void setActivityDetails(List<ActivityDetailsBean> activityDetails) {
            this.activityDetails = activityDetails;
        }

        public List<CommisionDetailsBean> getCommisionDetails() {
            return commisionDetails;
        }

        public void setCommisionDetails(List<CommisionDetailsBean> commisionDetails) {
            this.commisionDetails = commisionDetails;
        }

        public List<?> getGiftDetails() {
            return giftDetails;
        }

        public void setGiftDetails(List<?> giftDetails) {
            this.giftDetails = giftDetails;
        }

        /**
         * A pair of String fields per activity entry. The commission detail class below has the
         * same two members but is a different type.
         */
        public static class ActivityDetailsBean {

            private String chargeAmount;
            private String chargeDesc;

            public String getChargeAmount() {
                return chargeAmount;
            }

            public void setChargeAmount(String chargeAmount) {
                this.chargeAmount = chargeAmount;
            }

            public String getChargeDesc() {
                return chargeDesc;
            }

            public void setChargeDesc(String chargeDesc) {
                this.chargeDesc = chargeDesc;
            }
        }

        /**
         * Structurally the same as the activity detail class but a separate type. Lists of one
         * cannot be assigned to a list of the other.
         */
        public static class CommisionDetailsBean {

            private String chargeAmount;
            private String chargeDesc;

            public String getChargeAmount() {
                return chargeAmount;
            }

            public void setChargeAmount(String chargeAmount) {
                this.chargeAmount = chargeAmount;
            }

            public String getChargeDesc() {
                return chargeDesc;
            }

            public void setChargeDesc(String chargeDesc) {
                this.chargeDesc = chargeDesc;
            }
        }
    }

    /**
     * One tip entry with category, type and info. It has the same first three members as the
     * discount entry class but no hiddenType, and no shared supertype.
     */
    public static class UserTipsBean {

        private int category;
        private String type;
        private String info;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Delivery record for the order, holding many long time points, several double fee fields and
     * three nested person records. Like the outer class, it derives nothing and checks nothing,
     * and every field keeps what its setter received.
     */
    public static class LogisticsBean {

        /**
         * This id is independent of the order-level id and of dispatchOrderId below.
         */
        private long id;
        private int type;
        private String icon;
        private String name;
        private int status;
        private String statusDesc;
        /**
         * These long time points are stored independently. No ordering between them, such as one
         * time not preceding another, is checked here.
         */
        private long sendTime;
        private long confirmTime;
        private long arrivePoiTime;
        private long valviNixTime;
        private long fetchTime;
        private long completedTime;
        private long cancelTime;
        private long collectTime;
        private long departureTime;
        private long reachTime;
        private long takeTime;
        /**
         * A long with no stated unit; nothing in this class interprets it.
         */
        private long timeOut;
        private String code;
        /**
         * An int rather than a boolean, so any value is stored.
         */
        private int valid;
        /**
         * shippingFee, tipFee, couponAmount, activityAmount, extraFee, payAmount and
         * shippingFeeBase are each set on their own. payAmount is not computed from the others.
         */
        private double shippingFee;
        private double tipFee;
        private String shippingTips;
        private double couponAmount;
        private String activityName;
        private double activityAmount;
        private double extraFee;
        private double payAmount;
        private double shippingFeeBase;
        /**
         * A String here, whereas the outer pay-type fields are ints. The values are not compared
         * or converted.
         */
        private String payType;
        private int zbType;
        /**
         * Separate from the outer orderDistance. Both doubles can differ if only one is set.
         */
        private double orderDistance; // 配送距离
        /**
         * ifSelfLogistics and isCanChangeSelfLogistics also exist on the outer class; each copy is
         * set on its own.
         */
        private int ifSelfLogistics;
        private int isCanChangeSelfLogistics; // 是否可以改为自配送
        /**
         * The three person records are null until set, so callers must check each before reading
         * its name or mobile.
         */
        private DispatcherBean dispatcher;
        private DispatchMasterBean dispatchMaster;
        private DispatchAssistantBean dispatchAssistant;
        private String logisticsSubCode;
        private long dispatchOrderId;
        /**
         * A long count, stored without checks on sign or range.
         */
        private long delayPushSecond;
        private long assignTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public long getConfirmTime() {
            return confirmTime;
        }

        public void setConfirmTime(long confirmTime) {
            this.confirmTime = confirmTime;
        }

        public long getArrivePoiTime() {
            return arrivePoiTime;
        }

        public void setArrivePoiTime(long arrivePoiTime) {
            this.arrivePoiTime = arrivePoiTime;
        }

        public long getValviNixTime() {
            return valviNixTime;
        }

        public void setValviNixTime(long valviNixTime) {
            this.valviNixTime = valviNixTime;
        }

        public long getFetchTime() {
            return fetchTime;
        }

        public void setFetchTime(long fetchTime) {
            this.fetchTime = fetchTime;
        }

        public long getCompletedTime() {
            return completedTime;
        }

        public void setCompletedTime(long completedTime) {
            this.completedTime = completedTime;
        }

        public long getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        public long getCollectTime() {
            return collectTime;
        }

        public void setCollectTime(long collectTime) {
            this.collectTime = collectTime;
        }

        public long getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(long departureTime) {
            this.departureTime = departureTime;
        }

        public long getReachTime() {
            return reachTime;
        }

        public void setReachTime(long reachTime) {
            this.reachTime = reachTime;
        }

        public long getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(long takeTime) {
            this.takeTime = takeTime;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(long timeOut) {
            this.timeOut = timeOut;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(double shippingFee) {
            this.shippingFee = shippingFee;
        }

        public double getTipFee() {
            return tipFee;
        }

        public void setTipFee(double tipFee) {
            this.tipFee = tipFee;
        }

        public String getShippingTips() {
            return shippingTips;
        }

        public void setShippingTips(String shippingTips) {
            this.shippingTips = shippingTips;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public double getActivityAmount() {
            return activityAmount;
        }

        public void setActivityAmount(double activityAmount) {
            this.activityAmount = activityAmount;
        }

        public double getExtraFee() {
            return extraFee;
        }

        public void setExtraFee(double extraFee) {
            this.extraFee = extraFee;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getShippingFeeBase() {
            return shippingFeeBase;
        }

        public void setShippingFeeBase(double shippingFeeBase) {
            this.shippingFeeBase = shippingFeeBase;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getZbType() {
            return zbType;
        }

        public void setZbType(int zbType) {
            this.zbType = zbType;
        }

        public double getOrderDistance() {
            return orderDistance;
        }

        public void setOrderDistance(double orderDistance) {
            this.orderDistance = orderDistance;
        }

        public int getIfSelfLogistics() {
            return ifSelfLogistics;
        }

        public void setIfSelfLogistics(int ifSelfLogistics) {
            this.ifSelfLogistics = ifSelfLogistics;
        }

        public int getIsCanChangeSelfLogistics() {
            return isCanChangeSelfLogistics;
        }

        public void setIsCanChangeSelfLogistics(int isCanChangeSelfLogistics) {
            this.isCanChangeSelfLogistics = isCanChangeSelfLogistics;
        }

        public DispatcherBean getDispatcher() {
            return dispatcher;
        }

        public void setDispatcher(DispatcherBean dispatcher) {
            this.dispatcher = dispatcher;
        }

        public DispatchMasterBean getDispatchMaster() {
            return dispatchMaster;
        }

        public void setDispatchMaster(DispatchMasterBean dispatchMaster) {
            this.dispatchMaster = dispatchMaster;
        }

        public DispatchAssistantBean getDispatchAssistant() {
            return dispatchAssistant;
        }

        public void setDispatchAssistant(DispatchAssistantBean dispatchAssistant) {
            this.dispatchAssistant = dispatchAssistant;
        }

        public String getLogisticsSubCode() {
            return logisticsSubCode;
        }

        public void setLogisticsSubCode(String logisticsSubCode) {
            this.logisticsSubCode = logisticsSubCode;
        }

        public long getDispatchOrderId() {
            return dispatchOrderId;
        }

        public void setDispatchOrderId(long dispatchOrderId) {
            this.dispatchOrderId = dispatchOrderId;
        }

        public long getDelayPushSecond() {
            return delayPushSecond;
        }

        public void setDelayPushSecond(long delayPushSecond) {
            this.delayPushSecond = delayPushSecond;
        }

        public long getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(long assignTime) {
            this.assignTime = assignTime;
        }

        /**
         * Person record for the dispatcher. It adds type and typeName to the four String members
         * that the master and assistant classes share.
         */
        public static class DispatcherBean {

            private String name;
            private String mobile;
            private String icon;
            private String role;
            /**
             * type and typeName are set separately; the int is not mapped to the text here.
             */
            private int type;
            private String typeName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }

        /**
         * Four String members, identical to the assistant class below, but a separate type with no
         * shared supertype.
         */
        public static class DispatchMasterBean {

            private String name;
            private String mobile;
            private String icon;
            private String role;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }

        /**
         * Same members as the master class above. Values cannot be assigned across the two types
         * without copying field by field.
         */
        public static class DispatchAssistantBean {

            private String name;
            private String mobile;
            private String icon;
            private String role;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }
    }

    /**
     * Delivery-problem details. The int codes follow the trailing comments but are not checked,
     * and the description texts are not tied to the codes.
     */
    public static class LogisticsAbnormalInfoBean {

        /**
         * An unset record reads 0 here even if logisticsAbnormalDesc holds text; the flag and the
         * text are independent.
         */
        private int isLogisticsAbnormal;//是否有物流异常,0-没有,1-有
        private String logisticsAbnormalDesc;//物流异常描述
        /**
         * Only codes 1 and 2 are described in the trailing comment. Any other int, including the
         * default 0, is stored without complaint.
         */
        private int logisticsAbnormalType;//文案提示类型,1-骑手找不到商家,2-骑手遇到其他异常
        private int isShowLogisticsReport;//是否展示电话/距离
        private String logisticsReportDesc;//联系方式和距离

        public int getIsLogisticsAbnormal() {
            return isLogisticsAbnormal;
        }

        public void setIsLogisticsAbnormal(int isLogisticsAbnormal) {
            this.isLogisticsAbnormal = isLogisticsAbnormal;
        }

        public String getLogisticsAbnormalDesc() {
            return logisticsAbnormalDesc;
        }

        public void setLogisticsAbnormalDesc(String logisticsAbnormalDesc) {
            this.logisticsAbnormalDesc = logisticsAbnormalDesc;
        }

        public int getLogisticsAbnormalType() {
            return logisticsAbnormalType;
        }

        public void setLogisticsAbnormalType(int logisticsAbnormalType) {
            this.logisticsAbnormalType = logisticsAbnormalType;
        }

        public int getIsShowLogisticsReport() {
            return isShowLogisticsReport;
        }

        public void setIsShowLogisticsReport(int isShowLogisticsReport) {
            this.isShowLogisticsReport = isShowLogisticsReport;
        }

        public String getLogisticsReportDesc() {
            return logisticsReportDesc;
        }

        public void setLogisticsReportDesc(String logisticsReportDesc) {
            this.logisticsReportDesc = logisticsReportDesc;
        }
    }

    /**
     * Food-ready details: two int flags, a status text and two long times. All are set separately,
     * and nothing here compares the done time with the deadline.
     */
    public static class FoodDoneInfoBean {

        private int isShowFoodDoneBlock;//是否展示出餐模块
        /**
         * The accessor names keep the field's lowercase "f", as getIsfoodDone. By JavaBeans naming
         * that maps to the property isfoodDone, matching the field.
         */
        private int isfoodDone;//是否出餐完成,1-完成,0-未完成
        private String foodDoneStatus;//出餐描述
        /**
         * foodDoneTime and foodSendOutTimeDeadline are plain longs. Deciding whether food was
         * ready before the deadline is left to callers comparing the two values.
         */
        private long foodDoneTime;//商家出餐时间,时间戳
        private long foodSendOutTimeDeadline;//出餐截止时间

        public int getIsShowFoodDoneBlock() {
            return isShowFoodDoneBlock;
        }

        public void setIsShowFoodDoneBlock(int isShowFoodDoneBlock) {
            this.isShowFoodDoneBlock = isShowFoodDoneBlock;
        }

        public int getIsfoodDone() {
            return isfoodDone;
        }

        public void setIsfoodDone(int isfoodDone) {
            this.isfoodDone = isfoodDone;
        }

        public String getFoodDoneStatus() {
            return foodDoneStatus;
        }

        public void setFoodDoneStatus(String foodDoneStatus) {
            this.foodDoneStatus = foodDoneStatus;
        }

        public long getFoodDoneTime() {
            return foodDoneTime;
        }

        public void setFoodDoneTime(long foodDoneTime) {
            this.foodDoneTime = foodDoneTime;
        }

        public long getFoodSendOutTimeDeadline() {
            return foodSendOutTimeDeadline;
        }

        public void setFoodSendOutTimeDeadline(long foodSendOutTimeDeadline) {
            this.foodSendOutTimeDeadline = foodSendOutTimeDeadline;
        }
    }
}
