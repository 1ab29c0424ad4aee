/*
 * Enumerates the scan-frame shapes; each constant carries a label string that the constructor
 * accepts but does not store.
 */
package me.ele.hb.scanlib;

/**
 * 扫码框类型
 */
public enum ScanViewType {

    /**
     * 扫码类型--转单, 盒马
     */
    SQUARE("正方形-转单,盒马"),

    /**
     * 扫码类型--通用样式
     */
    RECT("矩形--通用样式"),
    /**
     * 扫码类型--仓配单
     */
    STRIP("长条-仓配单"),
    /**
     * 扫码类型--波次达
     */
    FULLSCREEN("全屏-波次达")
    ;


    ScanViewType(String value) {
    }
}
