/*
 * Login result with an operation code, a uuid string, a predicted phone number and a list of Shop
 * retailers; only the retailer list can be replaced after creation.
 */
package me.ele.shopcenter.model;

import java.util.ArrayList;

public class AuthLoginResult {

    public void setRetailers(ArrayList<Shop> retailers) {
        this.retailers = retailers;
    }

    private int operationCode;
    private String uuidForKeeper;
    private String predictedPhone;
    private ArrayList<Shop> retailers;

    public int getOperationCode() {
        return operationCode;
    }

    public String getUuidForKeeper() {
        return uuidForKeeper;
    }

    public String getPredictedPhone() {
        return predictedPhone;
    }

    public ArrayList<Shop> getRetailers() {
        return retailers;
    }
}
