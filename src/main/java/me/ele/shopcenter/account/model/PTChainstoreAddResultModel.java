/*
 * Declares a subclass that adds nothing, so it has exactly PTMerchantAddResultModel's members.
 */
package me.ele.shopcenter.account.model;

public class PTChainstoreAddResultModel extends PTMerchantAddResultModel{



}
