/*
 * List of banners, each pairing an image URL with a link target.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import java.util.List;

public class BannerModel {

    private List<Banner> banner_list;

    public List<Banner> getBanner_list() {
        return banner_list;
    }

    public class Banner {
        private String goto_url;

        public String getGoto_url() {
            return goto_url;
        }

        /**
         * Returns "" instead of null, so callers can use the value without a null check.
         */
        public String getBanner_url() {
            return TextUtils.isEmpty(banner_url) ? "" : banner_url;
        }

        private String banner_url;
    }
}
