package me.ele.im.uikit.service.router;

import android.content.Context;

/**
 * 处理 IM 内部的跳转链接；处理了返回 true
 */
public interface IRouterHandler {
    boolean route(Context context, String uri);
}
