/*
 * Holds one image URL, which Gson reads from the JSON key imageUrl through SerializedName.
 */
package me.ele.zb.common.web.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadModel implements Serializable {

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
