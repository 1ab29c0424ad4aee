/*
 * Carries the integer score granted as a login reward, read-only.
 */
package me.ele.shopcenter.account.model.response;

public class LoginRewardModel {
    private int score;

    public int getScore() {
        return score;
    }
}
