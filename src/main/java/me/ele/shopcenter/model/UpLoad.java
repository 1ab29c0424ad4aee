/*
 * Holds the picture hash read from the JSON key "pic_hash" after an upload.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class UpLoad {
    @SerializedName("pic_hash")
    private String picHash;

    public String getPicHash() {
        return picHash;
    }
}
