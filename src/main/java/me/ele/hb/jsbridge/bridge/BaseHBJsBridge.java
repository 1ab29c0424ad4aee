/*
 * Base for JS bridges that, when built, takes its bridge implementation from
 * HBJsBridgeProvider.getInstance() into mIHBJsBridgeImp.
 */
package me.ele.hb.jsbridge.bridge;

import hbjsbridge.HBJsBridgeProvider;
import hbjsbridge.IHBJsBridge;

import me.ele.hb.hybird.plugin.BaseJsBridge;

public class BaseHBJsBridge extends BaseJsBridge {
    IHBJsBridge mIHBJsBridgeImp;

    public BaseHBJsBridge() {
        mIHBJsBridgeImp = HBJsBridgeProvider.getInstance().getJsBridgeImp();
    }
}
