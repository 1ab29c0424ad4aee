/*
 * Carries one received order: customer name, phone, address and coordinates, order and expected
 * times, goods category and price. All values are strings. The constructor sets seventeen of them,
 * getters expose them, and isImmediate_deliver turns the immediate-delivery code into a flag.
 */
package me.ele.shopcenter.model.addorder;

public class OnekeyOrderReceiveModel {
    private String out_order_id;
    private String original_index;
    private String user_address;
    /**
     * The constructor does not set this or remark_source_name, and the class has no setters, so
     * both read null on objects built with the constructor.
     */
    private String quick_send;
    private String baidu_address;
    private String user_name;
    private String user_phone;
    private String order_time;
    private String ui_order_time;
    private String category_item;
    private String price;
    private String ui_expect_time;
    private String expect_time;
    private String pick_time;
    private String immediate_deliver;
    private String user_lng;
    private String user_lat;
    private String is_send;  // 名称要和接口保持一致
    private String remark_source_name;  // 名称要和接口保持一致

    public String getRemark_source_name() {
        return remark_source_name;
    }

    /**
     * Raw code; isImmediate_deliver gives the boolean reading.
     */
    public String getImmediate_deliver() {
        return immediate_deliver;
    }

    public String getQuick_send() {
        return quick_send;
    }

    public String getOut_order_id() {
        return out_order_id;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getBaidu_address() {
        return baidu_address;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getUi_order_time() {
        return ui_order_time;
    }

    public String getCategory_item() {
        return category_item;
    }

    public String getPrice() {
        return price;
    }

    public String getUi_expect_time() {
        return ui_expect_time;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public String getPick_time() {
        return pick_time;
    }

    public boolean isImmediate_deliver() {
        // True only for exactly "1"; calling equals on the literal keeps a null field from
        // throwing and yields false.
        return "1".equals(immediate_deliver);
    }

    public String getUser_lng() {
        return user_lng;
    }

    public String getUser_lat() {
        return user_lat;
    }

    public String getIs_send() {
        return is_send;
    }

    /**
     * Arguments are positional and all strings, so swapped arguments compile without error; keep
     * user_address before baidu_address and user_lng before user_lat.
     */
    public OnekeyOrderReceiveModel(String out_order_id, String original_index,String user_address, String baidu_address, String user_name, String user_phone, String order_time, String ui_order_time, String category_item, String price, String ui_expect_time, String expect_time, String pick_time, String immediate_deliver, String user_lng, String user_lat, String is_send) {
        this.out_order_id = out_order_id;
        this.original_index = original_index;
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
}
