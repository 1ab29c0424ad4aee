/*
 * Names the supported product keys, each with a description and a type code, and maps a key string
 * back to its constant via from().
 */
package me.ele.aiot.kernel.constants;

public enum ProductKeyEnum {
    /**
     * Type codes repeat (TKX and TKD are both 1), so a code alone cannot identify one constant.
     */
    TKX("TKX", "智能夏盔",1),
    TKD("TKD", "智能冬盔",1),
    SHE("SHE", "智能头盔耳机E1",2);

    private String productTypeKey;
    private String productTypeKeyDesc;
    private int productTypeCode;

    private ProductKeyEnum(String productTypeKey, String productTypeKeyDesc, int productTypeCode) {
        this.productTypeKey = productTypeKey;
        this.productTypeKeyDesc = productTypeKeyDesc;
        this.productTypeCode = productTypeCode;
    }

    public int getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductTypeKey() {
        return productTypeKey;
    }

    public String getProductTypeKeyDesc() {
        return productTypeKeyDesc;
    }

    /**
     * Case-sensitive exact match: from("TKD") gives TKD, while null, "tkd" or any unknown key
     * returns null, so callers must check the result.
     */
    public static ProductKeyEnum from(String productTypeKey){
        for (ProductKeyEnum pke : ProductKeyEnum.values()) {
            if(productTypeKey != null && productTypeKey.equals(pke.getProductTypeKey())){
                return pke;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ProductKeyEnum{" +
                "productTypeKey='" + productTypeKey + '\'' +
                ", productTypeKeyDesc='" + productTypeKeyDesc + '\'' +
                ", productTypeCode=" + productTypeCode +
                '}';
    }
}
