/*
 * Wraps one ProductType, which Gson fills from the JSON key product_info rather than from the
 * field name.
 */
package me.ele.shopcenter.model.http;

import com.google.gson.annotations.SerializedName;

import me.ele.shopcenter.model.ProductType;

public class ProductTypeData {

    @SerializedName("product_info")
    private ProductType productInfo;

    public ProductType getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductType productInfo) {
        this.productInfo = productInfo;
    }

}
