/*
 * Generic reply envelope holding an error number, a message, a request id and a typed data
 * payload.
 */
package me.ele.zb.common.network.data;

import java.io.Serializable;

public class ProxyModel<T> implements Serializable {

    public int errno;
    public String errmsg;
    public String requestId;

    public T data;
}
