/*
 * Wraps a list of banner items, each holding a target URL, an item id and a photo URL, all exposed
 * through getters only.
 */
package me.ele.shopcenter.account.model.response;

import java.util.List;

public class PTBannerModel {
    private List<PTBannerItem> data;

    /**
     * Returns the stored data field itself, which stays null if it was never filled.
     */
    public List<PTBannerItem> getList() {
        return data;
    }

    public class PTBannerItem {
        public String getGoto_url() {
            return goto_url;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        private String goto_url;
        private String item_id;
        private String photoUrl;
    }
}
