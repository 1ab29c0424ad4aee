/*
 * Integer app-type codes grouped in an annotation kept only in source; each field is implicitly a
 * public static final int constant.
 */
package me.ele.im.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EIMAppType {
    int APP_TYPE_ELEME = 10;
    int APP_TYPE_KNIGHT = 20;
    int APP_TYPE_CROWD = 21;
    int AELOPHY_APP = 34;
    int APP_TYPE_NAPOS = 30;
    int APP_TYPE_JHS = 46;
    int APP_TYPE_EBAI = 31;
    int APP_TYPE_XY = 40;
}
