package com.baidu.waimai.logisticslib.router.export;

/**
 * 限制外部包名时 的一些常量
 */
public class ExportConstant {

  /**
   * 是否从外部app跳转过来的标志
   */
  public static final String FNPT_IS_FROM_OUTER_APP = "fnpt_is_from_outer_app";
}
