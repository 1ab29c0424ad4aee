package me.ele.shopcenter.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 路由服务接口的基础接口
 */
public interface BaseService extends IProvider {
}
