/*
 * Holds one float balance, reachable both as a public field and through accessors.
 */
package me.ele.shopcenter.model;

public class PTBalancePriceResultModel {

    public float balance;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
