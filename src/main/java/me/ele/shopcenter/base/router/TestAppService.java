/*
 * ARouter provider resolved by ModuleManager.getTestAppService, exposing one entry point.
 */
package me.ele.shopcenter.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TestAppService extends IProvider {
    void runTestApp();
}
