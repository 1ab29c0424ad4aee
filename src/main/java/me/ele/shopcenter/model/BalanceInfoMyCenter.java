/*
 * Carries one balance value as a string, read-only.
 */
package me.ele.shopcenter.model;

public class BalanceInfoMyCenter {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
