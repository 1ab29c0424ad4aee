/*
 * Carries one boolean result for deleting a shop.
 */
package me.ele.shopcenter.account.model;

public class DeleteShopModel {
    public boolean result;
}
