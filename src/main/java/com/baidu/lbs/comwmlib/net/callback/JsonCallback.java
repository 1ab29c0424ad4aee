package com.baidu.lbs.comwmlib.net.callback;

import com.baidu.waimai.logisticslib.net.LogisticsJsonCallback;

/**
 * The common library's name for the text callback of okhttp requests: success, failure and
 * cancel on the main thread, as LogisticsJsonCallback reports them.
 */
public abstract class JsonCallback extends LogisticsJsonCallback {
}
