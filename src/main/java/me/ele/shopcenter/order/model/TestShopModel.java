/*
 * A plain data holder for one shop record, with a private field and a public getter and setter for
 * each of its eight values and no other logic. Field and accessor names keep the snake_case form,
 * for example getIs_main and setVerify_status_name. It has no constructor of its own, so a new
 * object starts with null strings and zero ints until the setters fill it.
 */
package me.ele.shopcenter.order.model;

public class TestShopModel {
    private String retailer_new_id;

    private String shop_name;

    private String shop_address;

    private String shop_phone;

    private String shop_owner_name;

    /**
     * Kept as an int code, while the readable text for the same status is stored separately in
     * verify_status_name. Nothing here keeps the two in step, so each must be set on its own.
     */
    private int verify_status;

    private String verify_status_name;

    /**
     * An int and not a boolean, so callers compare it against their own numeric values.
     */
    private int is_main;

    public int getIs_main() {
        return is_main;
    }

    public String getRetailer_new_id() {
        return retailer_new_id;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_owner_name() {
        return shop_owner_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public String getVerify_status_name() {
        return verify_status_name;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public void setRetailer_new_id(String retailer_new_id) {
        this.retailer_new_id = retailer_new_id;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_owner_name(String shop_owner_name) {
        this.shop_owner_name = shop_owner_name;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public void setVerify_status_name(String verify_status_name) {
        this.verify_status_name = verify_status_name;
    }

}
