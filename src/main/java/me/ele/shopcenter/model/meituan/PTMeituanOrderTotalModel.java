/*
 * Declares an empty model type with no fields or methods.
 */
package me.ele.shopcenter.model.meituan;

public class PTMeituanOrderTotalModel {
}
