package me.ele.pay.model.advertising;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cashier's banner slot: whether it shows, its pictures and the seconds between them.
 */
public class BannerInfo {
    @SerializedName("show")
    private boolean show;
    @SerializedName("jumpPeriod")
    private int jumpPeriod;
    @SerializedName("bannerList")
    private List<Banner> bannerList;

    public boolean isShow() {
        return show;
    }

    public int getJumpPeriod() {
        return jumpPeriod;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public static class Banner {
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("linkUrl")
        private String linkUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
