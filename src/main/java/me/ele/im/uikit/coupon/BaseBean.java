package me.ele.im.uikit.coupon;

/**
 * 接口返回的外层：ret 为 200 表示成功，data 为结果
 */
public class BaseBean<T> {
    public int ret;
    public String msg;
    public T data;
}
