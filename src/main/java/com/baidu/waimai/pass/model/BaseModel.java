/*
 * Holds the error code and message shared by server responses; Gson fills them from JSON by the
 * field names errno and errmsg, and isSuccessful treats code 0 as success.
 */
package com.baidu.waimai.pass.model;

import com.google.gson.Gson;

public class BaseModel {
    private int errno; // 错误码
    private String errmsg; // 错误描述

    /**
     * @return the errno
     */
    public int getErrorNo() {
        return errno;
    }

    /**
     * @return the success
     */
    public boolean isSuccessful() {
        return getErrorNo() == 0;
    }

    /**
     * @return the errmsg
     */
    public String getErrorMsg() {
        return errmsg;
    }

    /**
     * Any parse exception is printed and replaced by a new BaseModel whose errno stays 0, so
     * isSuccessful on that fallback returns true.
     */
    public static BaseModel fromJson(String json) {
        BaseModel baseModel;
        try {
            baseModel = new Gson().fromJson(json, BaseModel.class);
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }

            baseModel = new BaseModel();
        }
        return baseModel;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
