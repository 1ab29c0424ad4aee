/*
 * Serializable wrapper for one string, read from the JSON key prefetchString through Gson's
 * SerializedName mapping.
 */
package me.ele.shopcenter.web.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZcachePrefetchParams implements Serializable {
    @SerializedName("prefetchString")
    private String prefetchString;

    public String getPrefetchString() {
        return prefetchString;
    }
}
