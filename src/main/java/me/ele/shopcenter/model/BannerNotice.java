package me.ele.shopcenter.model;

/**
 * Banner announcement text, with an optional link for its title.
 */
public class BannerNotice {

    public static final String CREATE_FEO = "create_feo";

    private String url; // empty or null, no url; 标题是否有链接
    private String announce; // 公告

    public String getAnnounce() {
        return announce;
    }

    public String getUrl() {
        return url;
    }
}
