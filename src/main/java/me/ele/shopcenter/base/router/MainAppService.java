/*
 * ARouter provider, resolved by ModuleManager.getMainAppService, that opens the main app or
 * returns its intent.
 */
package me.ele.shopcenter.base.router;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainAppService extends IProvider {

    void openMainApp();
    Intent getMainAppIntent();

}
