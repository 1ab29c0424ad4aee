/*
 * Holds one banner entry: a key, a target URL and an integer default image value. Each value can
 * be read and written through its public field or through its accessors.
 */
package me.ele.shopcenter.model;

public class PTBannerModel {
    public String banner_key;
    public String goto_url;
    /**
     * Kept as an int, not a string; writes through the field and through the setter reach the same
     * value.
     */
    public int default_image_src;

    public String getBanner_key() {
        return banner_key;
    }

    public void setBanner_key(String banner_key) {
        this.banner_key = banner_key;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    public int getDefault_image_src() {
        return default_image_src;
    }

    public void setDefault_image_src(int default_image_src) {
        this.default_image_src = default_image_src;
    }
}
