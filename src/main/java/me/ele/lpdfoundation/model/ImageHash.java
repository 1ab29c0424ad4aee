/*
 * Gson-mapped holder for one image hash, read from the JSON key safe_hash; deprecated and
 * getter-only.
 */
package me.ele.lpdfoundation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class ImageHash implements Serializable {
    @SerializedName("safe_hash")
    String imageSafeHash;

    public String getImageSafeHash() {
        return imageSafeHash;
    }
}
