package com.baidu.waimai.logisticslib.router.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 限制外部包名调用的注解，
 * 标记了该注解的页面才允许被外部app通过路由打开
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Export {

}
