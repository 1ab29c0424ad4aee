/*
 * A verification entry whose origin and edited values are strings, with all behaviour from
 * PTChangeInfoBaseModel.
 */
package me.ele.shopcenter.account.model;

public class PTVerifyTextModel extends PTChangeInfoBaseModel<String> {

    public PTVerifyTextModel(String title, int itemId, int isHasProblem, int orderID, String spf) {
        super(title, itemId, isHasProblem, orderID, spf);
    }

}
