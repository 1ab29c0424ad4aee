/*
 * Carries one incoming order as plain strings: ids, customer contact and address, coordinates,
 * order and expected-delivery times in both raw and display form, pick time, items, price and push
 * status. Everything is set once through the constructor and read through getters; no setters
 * exist. The class does no parsing or checking. Callers get values exactly as passed, and only
 * isImmediate_deliver turns a field into a boolean.
 */
package me.ele.shopcenter.sendorder.model;

public class OnekeyOrderReceiveModel {

    private String out_order_id;    //订单id

    private String original_index;  //下单流水号id

    /**
     * The constructor takes no value for this field or remark_source_name. Objects built with it
     * therefore return null from getQuick_send and getRemark_source_name.
     */
    private String quick_send;    //标记需要确认

    private String remark_source_name;  //取菜号相关

    private String user_address;     //用户地址

    private String baidu_address;   //百度地图sug地址

    private String user_name;       //用户名

    private String user_phone;      //用户电话

    private String order_time;      //下单时间戳

    private String ui_order_time;      //下单时间(展示文案)

    private String category_item;

    private String price;

    private String ui_expect_time;     //期望送达时间（描述性文字)

    private String expect_time;       //期望送达时间戳

    private String pick_time;        //取菜时间

    private String immediate_deliver;   //是否立即送达  0，1

    /**
     * Longitude and latitude stay text here. Any numeric use needs parsing by the caller, which
     * must handle empty or malformed values.
     */
    private String user_lng;

    private String user_lat;

    private String is_send;   //1，可以直接推单， 2 需要修改下地址

   /**
    * Seventeen positional String parameters, in an order that differs from the field declarations
    * because two fields are skipped. Swapped arguments compile without error, so callers must
    * match this exact order.
    */
   public OnekeyOrderReceiveModel(String out_order_id,
                                  String original_index,
                                  String user_address,
                                  String baidu_address,
                                  String user_name,
                                  String user_phone,
                                  String order_time,
                                  String ui_order_time,
                                  String category_item,
                                  String price,
                                  String ui_expect_time,
                                  String expect_time,
                                  String pick_time,
                                  String immediate_deliver,
                                  String user_lng,
                                  String user_lat,
                                  String is_send)
   {
       this.out_order_id =out_order_id;
       this.original_index  = original_index;
       this.user_address = user_address;
       this.baidu_address = baidu_address;
       this.user_name = user_name;
       this.user_phone = user_phone;
       this.order_time = order_time;
       this.ui_order_time = ui_order_time;
       this.category_item = category_item;
       this.price = price;
       this.ui_expect_time = ui_expect_time;
       this.expect_time = expect_time;
       this.pick_time = pick_time;
       this.immediate_deliver = immediate_deliver;
       this.user_lng = user_lng;
       this.user_lat = user_lat;
       this.is_send = is_send;
   }

    public String getBaidu_address() {
        return baidu_address;
    }

    public String getCategory_item() {
        return category_item;
    }

    public String getExpect_time() {
        return expect_time;
    }

    /**
     * Returns the raw flag text. Use isImmediate_deliver for the boolean reading.
     */
    public String getImmediate_deliver() {
        return immediate_deliver;
    }

    public String getIs_send() {
        return is_send;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public String getOut_order_id() {
        return out_order_id;
    }

    public String getPick_time() {
        return pick_time;
    }

    public String getPrice() {
        return price;
    }

    public String getQuick_send() {
        return quick_send;
    }

    public String getRemark_source_name() {
        return remark_source_name;
    }

    public String getUi_expect_time() {
        return ui_expect_time;
    }

    public String getUi_order_time() {
        return ui_order_time;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_lat() {
        return user_lat;
    }

    public String getUser_lng() {
        return user_lng;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    /**
     * True only for the exact string "1". "0", null, "" and padded text such as " 1" all give
     * false.
     */
    public boolean isImmediate_deliver() {
        return "1".equals(immediate_deliver);
    }
}
