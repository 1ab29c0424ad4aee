/*
 * Serializable holder of several id strings and a list of allowed store ids, read as public
 * fields.
 */
package me.ele.imlogistics.im.login;

import java.io.Serializable;
import java.util.List;

public class IMGetUserIdResponse implements Serializable {
    public String realUserId;
    public String imLoginUserId;
    public String storeId;
    public List<String> allowStoreList;
}
