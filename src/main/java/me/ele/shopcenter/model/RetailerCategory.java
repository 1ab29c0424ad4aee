/*
 * Holds one retailer category: its numeric id, display name and an integer certification
 * requirement flag. Each field has a plain getter and setter.
 */
package me.ele.shopcenter.model;

public class RetailerCategory {
    private int retailerCategoryId;
    private String retailerCategoryName;
    private int retailerCertifyRequire;

    public int getRetailerCategoryId() {
        return retailerCategoryId;
    }

    public void setRetailerCategoryId(int retailerCategoryId) {
        this.retailerCategoryId = retailerCategoryId;
    }

    public String getRetailerCategoryName() {
        return retailerCategoryName;
    }

    public void setRetailerCategoryName(String retailerCategoryName) {
        this.retailerCategoryName = retailerCategoryName;
    }

    public int getRetailerCertifyRequire() {
        return retailerCertifyRequire;
    }

    public void setRetailerCertifyRequire(int retailerCertifyRequire) {
        this.retailerCertifyRequire = retailerCertifyRequire;
    }
}
