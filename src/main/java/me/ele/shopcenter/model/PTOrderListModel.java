/*
 * Holds one page of an order list: page, perpage and total describe the paging, and list carries
 * the PTOrder rows. The outer fields are private and have only getters, so outside code can read
 * them but not change them through this class. Each PTOrder is a flat record of status flags,
 * addresses, coordinates, goods data, complaint data and tip data, almost all with plain
 * accessors. Only getCustomer_real_tel and isShowAgain do more than return a field. The flags mix
 * int and String types, so each must be tested in the type it is declared with.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 订单列表实体
 */
public class PTOrderListModel {

    /**
     * All three read 0 when never assigned, so a division such as total / perpage needs a perpage
     * check first. For example, with total 45 and perpage 20, Math.ceil(45 / 20.0) gives 3 pages.
     */
    private int page;
    private int perpage;
    private int total;
    /**
     * May be null as well as empty. getList returns the field object itself.
     */
    private List<PTOrder> list;


    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public int getTotal() {
        return total;
    }

    public List<PTOrder> getList() {
        return list;
    }

    /**
     * A non-static inner class: code outside this class creates it through an enclosing instance,
     * as in listModel.new PTOrder().
     */
    public class PTOrder {
        /**
         * These flags are ints, while is_show_again and show_add_tip are Strings. So a check for 1
         * is written as == 1 here but as "1".equals(...) for those two.
         */
        public int is_quick_call;// 0--不显示，1--显示
        public int is_show_pickup_no;//订单是否显示取货码
        public int is_timeout_cancel;//是否显示[判责中配送超时]

        /**
         * order_status and order_status_name are separate Strings, and each getter returns only
         * its own field.
         */
        public String order_status;//订单状态
        public int is_show_complaint;//0 超过1小时不展示申诉 1 在一小时内展示申诉
        /**
         * An int that defaults to 0, so an absent value falls into the no-popup case.
         */
        public int is_cancel_no_read;//是否未读取消订单 1=取消订单弹窗;2= 消气弹窗；0= 不弹窗

        /**
         * A String, so its codes must be compared as text. It can also be null.
         */
        public String order_stauts_type;//订单状态 type 0:去上传美团  1:上传美团确认风控中   2:风控驳回条数/条上传失败/绑定美团配送 3:订单完结
        /**
         * Both times are kept as text, and nothing here parses them.
         */
        public String cancel_time;//上传取消时间
        public String create_time;//创建时间
        public int goods_source_id;//物品所属分类

        public String order_status_name;//状态名字
        public String expect_finish_time;//预计时间
        /**
         * Ready-made display text. Nothing in this class derives it from expect_finish_time.
         */
        public String head_show;// 展示时间顶部  示例:距离预计送达26分钟
        /**
         * A long, so values beyond the int range stay intact. order_sn is a separate identifier
         * stored as text.
         */
        public long order_no;// 客户订单号
        public String order_sn;//商家订单号
        public String ui_status;//UI状态 4 物品品类不符合

        public String pickup_code;//取货码
        public String ship_poi_address;//取件地址
        public String ship_extra_address;//取件门牌
        public String shipper_name;//配送员名称
        public String shipper_tel;//配送员电话号
        public String customer_poi_address;//收货地址
        public String customer_extra_address;// 收货门牌号
        public String customer_name;//收货人姓名
        public String customer_tel;// 收货号码隐藏四位
        public String customer_real_tel;//收货真实号码
        /**
         * The four coordinates are Strings. Double.parseDouble throws NullPointerException on null
         * and NumberFormatException on "", so check the value before parsing.
         */
        public String ship_address_longitude;
        public String ship_address_latitude;
        public String customer_address_longitude;
        public String customer_address_latitude;
        public String goods_source;// 商家配置物品  示例:红色文件袋
        public String goods_category;// 物品类型  示例:文件资料
        public int goods_weight;// 物品重量
        /**
         * The city ids are ints and read 0 when unset, while the city names read null.
         */
        public int ship_city_id;// 取货城市跟id
        public String ship_city;// 取货城市名
        public int customer_city_id;// 收货城市跟id
        public String customer_city;//收货城市
        /**
         * goods_source_name and category_item are separate fields, and each getter returns only
         * its own field.
         */
        public String goods_source_name;//物品分类名称
        public String category_item;//物品分类名称

        public String is_show_again;//是否再次下单
        /**
         * -1 marks no complaint, so an unset int reads 0, which is the pending code. An order
         * whose complaint status was never filled in therefore looks pending, not complaint-free.
         */
        public int complaint_status;//投诉状态 -1 无投诉，0 待处理，1 申请取消投诉，2 取消投诉成功，3 商家胜诉，4 商家败诉
        /**
         * An int that reads 0 when unset.
         */
        public int complaint_no;//投诉单号
        /**
         * A String, so the button check is "1".equals(show_add_tip). Unlike is_show_again, it has
         * no boolean helper.
         */
        public String show_add_tip; //是否展示加小费按钮 0--不展示，1--展示
        public String order_tip;//加小费按钮
        /**
         * Stored as given. Nothing here checks that it is non-null.
         */
        public String source_icon_url;//UI归属Icon

        public int getIs_quick_call() {
            return is_quick_call;
        }

        public void setIs_quick_call(int is_quick_call) {
            this.is_quick_call = is_quick_call;
        }

        public int getIs_show_pickup_no() {
            return is_show_pickup_no;
        }

        public void setIs_show_pickup_no(int is_show_pickup_no) {
            this.is_show_pickup_no = is_show_pickup_no;
        }

        public int getIs_timeout_cancel() {
            return is_timeout_cancel;
        }

        public void setIs_timeout_cancel(int is_timeout_cancel) {
            this.is_timeout_cancel = is_timeout_cancel;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public int getIs_show_complaint() {
            return is_show_complaint;
        }

        public void setIs_show_complaint(int is_show_complaint) {
            this.is_show_complaint = is_show_complaint;
        }

        public int getIs_cancel_no_read() {
            return is_cancel_no_read;
        }

        public void setIs_cancel_no_read(int is_cancel_no_read) {
            this.is_cancel_no_read = is_cancel_no_read;
        }

        public String getOrder_stauts_type() {
            return order_stauts_type;
        }

        public void setOrder_stauts_type(String order_stauts_type) {
            this.order_stauts_type = order_stauts_type;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getGoods_source_id() {
            return goods_source_id;
        }

        public void setGoods_source_id(int goods_source_id) {
            this.goods_source_id = goods_source_id;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getExpect_finish_time() {
            return expect_finish_time;
        }

        public void setExpect_finish_time(String expect_finish_time) {
            this.expect_finish_time = expect_finish_time;
        }

        public String getHead_show() {
            return head_show;
        }

        public void setHead_show(String head_show) {
            this.head_show = head_show;
        }

        public long getOrder_no() {
            return order_no;
        }

        public void setOrder_no(long order_no) {
            this.order_no = order_no;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUi_status() {
            return ui_status;
        }

        public void setUi_status(String ui_status) {
            this.ui_status = ui_status;
        }

        public String getPickup_code() {
            return pickup_code;
        }

        public void setPickup_code(String pickup_code) {
            this.pickup_code = pickup_code;
        }

        public String getShip_poi_address() {
            return ship_poi_address;
        }

        public void setShip_poi_address(String ship_poi_address) {
            this.ship_poi_address = ship_poi_address;
        }

        public String getShip_extra_address() {
            return ship_extra_address;
        }

        public void setShip_extra_address(String ship_extra_address) {
            this.ship_extra_address = ship_extra_address;
        }

        public String getShipper_name() {
            return shipper_name;
        }

        public void setShipper_name(String shipper_name) {
            this.shipper_name = shipper_name;
        }

        public String getShipper_tel() {
            return shipper_tel;
        }

        public void setShipper_tel(String shipper_tel) {
            this.shipper_tel = shipper_tel;
        }

        public String getCustomer_poi_address() {
            return customer_poi_address;
        }

        public void setCustomer_poi_address(String customer_poi_address) {
            this.customer_poi_address = customer_poi_address;
        }

        public String getCustomer_extra_address() {
            return customer_extra_address;
        }

        public void setCustomer_extra_address(String customer_extra_address) {
            this.customer_extra_address = customer_extra_address;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public void setCustomer_tel(String customer_tel) {
            this.customer_tel = customer_tel;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", and both give "". So this getter never
         * returns null, unlike getCustomer_tel, which returns null when that field is null.
         */
        public String getCustomer_real_tel() {
            return TextUtils.isEmpty(customer_real_tel) ? "" : customer_real_tel;
        }

        public void setCustomer_real_tel(String customer_real_tel) {
            this.customer_real_tel = customer_real_tel;
        }

        public String getShip_address_longitude() {
            return ship_address_longitude;
        }

        public void setShip_address_longitude(String ship_address_longitude) {
            this.ship_address_longitude = ship_address_longitude;
        }

        public String getShip_address_latitude() {
            return ship_address_latitude;
        }

        public void setShip_address_latitude(String ship_address_latitude) {
            this.ship_address_latitude = ship_address_latitude;
        }

        public String getCustomer_address_longitude() {
            return customer_address_longitude;
        }

        public void setCustomer_address_longitude(String customer_address_longitude) {
            this.customer_address_longitude = customer_address_longitude;
        }

        public String getCustomer_address_latitude() {
            return customer_address_latitude;
        }

        public void setCustomer_address_latitude(String customer_address_latitude) {
            this.customer_address_latitude = customer_address_latitude;
        }

        public String getGoods_source() {
            return goods_source;
        }

        public void setGoods_source(String goods_source) {
            this.goods_source = goods_source;
        }

        public String getGoods_category() {
            return goods_category;
        }

        public void setGoods_category(String goods_category) {
            this.goods_category = goods_category;
        }

        public int getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(int goods_weight) {
            this.goods_weight = goods_weight;
        }

        public int getShip_city_id() {
            return ship_city_id;
        }

        public void setShip_city_id(int ship_city_id) {
            this.ship_city_id = ship_city_id;
        }

        public String getShip_city() {
            return ship_city;
        }

        public void setShip_city(String ship_city) {
            this.ship_city = ship_city;
        }

        public int getCustomer_city_id() {
            return customer_city_id;
        }

        public void setCustomer_city_id(int customer_city_id) {
            this.customer_city_id = customer_city_id;
        }

        public String getCustomer_city() {
            return customer_city;
        }

        public void setCustomer_city(String customer_city) {
            this.customer_city = customer_city;
        }

        public String getGoods_source_name() {
            return goods_source_name;
        }

        public void setGoods_source_name(String goods_source_name) {
            this.goods_source_name = goods_source_name;
        }

        public String getCategory_item() {
            return category_item;
        }

        public void setCategory_item(String category_item) {
            this.category_item = category_item;
        }

        /**
         * Null-safe because the literal is the receiver of equals. Only exactly "1" gives true;
         * null, "0", " 1" and "true" all give false.
         */
        public boolean isShowAgain() {
            return "1".equals(is_show_again);
        }

        public String getIs_show_again() {
            return is_show_again;
        }

        public void setIs_show_again(String is_show_again) {
            this.is_show_again = is_show_again;
        }

        public int getComplaint_status() {
            return complaint_status;
        }

        public void setComplaint_status(int complaint_status) {
            this.complaint_status = complaint_status;
        }

        public int getComplaint_no() {
            return complaint_no;
        }

        public void setComplaint_no(int complaint_no) {
            this.complaint_no = complaint_no;
        }

        public String getShow_add_tip() {
            return show_add_tip;
        }

        public void setShow_add_tip(String show_add_tip) {
            this.show_add_tip = show_add_tip;
        }

        public String getOrder_tip() {
            return order_tip;
        }

        public void setOrder_tip(String order_tip) {
            this.order_tip = order_tip;
        }

        public String getSource_icon_url() {
            return source_icon_url;
        }

        public void setSource_icon_url(String source_icon_url) {
            this.source_icon_url = source_icon_url;
        }
    }


}
