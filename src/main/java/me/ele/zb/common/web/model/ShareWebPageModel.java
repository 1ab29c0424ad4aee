/*
 * Plain bean of string fields describing a web page to share: its type, title, URL, description,
 * an image and a thumbnail.
 */
package me.ele.zb.common.web.model;

import java.io.Serializable;

public class ShareWebPageModel implements Serializable {

    /**
     * Free-form string; this class neither defines nor checks its allowed values.
     */
    private String shareType;
    private String title;
    private String url;
    /**
     * The thumbnail is stored as text, and this class does no decoding, so any consumer must turn
     * it into image data itself.
     */
    private String thumbImageBase64;
    private String description;
    private String image;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getShareType() {
        return shareType;
    }

    public String getThumbImageBase64() {
        return thumbImageBase64;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setThumbImageBase64(String thumbImageBase64) {
        this.thumbImageBase64 = thumbImageBase64;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
