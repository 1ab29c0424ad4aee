/*
 * Collects the inputs for sending an order: store details, chosen delivery option, price, tip,
 * weight, category, remark and payment mode. Private fields come with getters and setters and
 * carry defaults, while other fields are public and read or written directly.
 */
package me.ele.shopcenter.model.addorder;

public class SendOrderModel {

    private String out_order_id;
    /**
     * Defaults to 其它, and category_item defaults to 餐饮, until a setter replaces them.
     */
    private String remark_source_name = "其它";  // 名称要和接口保持一致
    private String original_index = "";
    private int delivery_tip = 0;
    private int weigh_g = 0;

    public String getCommend_delivery_party() {
        return commend_delivery_party;
    }

    /**
     * Setters returning this can be chained; setRemark_source_name, setOriginal_index, setRemark
     * and setCategory_item return void and end a chain.
     */
    public SendOrderModel setCommend_delivery_party(String commend_delivery_party) {
        this.commend_delivery_party = commend_delivery_party;
        return this;
    }

    private String commend_delivery_party = "";

    public int getDelivery_tip() {
        return delivery_tip;
    }

    public SendOrderModel setDelivery_tip(int delivery_tip) {
        this.delivery_tip = delivery_tip;
        return this;
    }

    public String getOut_order_id() {
        return out_order_id;
    }

    public String getQuick_send() {
        return quick_send;
    }

    public SendOrderModel setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
        return this;
    }

    public SendOrderModel setQuick_send(String quick_send) {
        this.quick_send = quick_send;
        return this;
    }

    private String quick_send;


    public int getWeigh_g() {
        return weigh_g;
    }

    public boolean isPayOnline() {
        return isPayOnline;
    }

    public SendOrderModel setPayOnline(boolean payOnline) {
        isPayOnline = payOnline;
        return this;
    }

    public SendOrderModel setWeigh_g(int weigh_g) {
        this.weigh_g = weigh_g;
        return this;
    }


    public String getRemark_source_name() {
        return remark_source_name;
    }

    public void setRemark_source_name(String remark_source_name) {
        this.remark_source_name = remark_source_name;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public void setOriginal_index(String original_index) {
        this.original_index = original_index;
    }

    /**
     * False until setPayOnline(true) is called.
     */
    private boolean isPayOnline = false;

    public String account_freight_cent;

    public String cityId;

    /**
     * Holds an inner-class instance, which keeps its enclosing DeliverRegionModel reachable as
     * well.
     */
    public DeliverRegionModel.DeliverModel deliverModel;

    public String shop_deliver_region_id;

    public String wl_shop_id;

    public String shopPhone;

    public String shopAddress;

    public String shopName;

    public String delivery_party;

    public String product_price;

    /**
     * A plain string here, unlike the List<NameValue> in DeliverModel, so a list has to be turned
     * into text before it is stored.
     */
    public String final_price_list;

    public String pickup_time;

    private String category_item = "餐饮";

    public String getCategory_item() {
        return category_item;
    }

    public void setRemark(String s) {
        this.remark = s;
    }

    public String getRemark() {
        return remark;
    }

    public void setCategory_item(String s) {
        this.category_item = s;
    }

    public String remark = "";


}
