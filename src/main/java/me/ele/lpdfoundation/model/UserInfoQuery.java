/*
 * Gson-serialized request payload that carries a list of keys under keyList. Create it with the
 * no-argument constructor, then fill it with setKeyList.
 */
package me.ele.lpdfoundation.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UserInfoQuery implements Serializable {
    @SerializedName("keyList")
    private List<String> keyList;

    public UserInfoQuery() {
    }

    @Override
    public String toString() {
        return "UserInfoQuery{" +
                "keyList=" + (keyList == null ? "null" : Arrays.toString(keyList.toArray())) +
                '}';
    }

    @Nullable
    public List<String> getKeyList() {
        // Returns null until setKeyList has been called with a list.
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }
}
