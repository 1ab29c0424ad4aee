package me.ele.im.limoo.network;

import me.ele.im.base.emoji.network.RequestBody;

/**
 * 获取 IM 登录 token 的请求体
 */
public class RequestTokenBody extends RequestBody {
    public String userId;
}
