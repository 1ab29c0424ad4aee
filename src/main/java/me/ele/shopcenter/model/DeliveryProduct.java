package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Delivery product as a Parcelable with id, type, name, status and organisation info; Gson reads
 * type and name from the keys fnsjProductType and fnsjProductName. Static null-safe predicates
 * classify a product by its type or status code. Status 2 or 3 counts as current, current plus 1
 * counts as mine, and 0 counts as other. getSplitLine builds a placeholder entry with type -1.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
public class DeliveryProduct implements Parcelable {
    /**
     * Status codes compared against productStatus by the predicates below.
     */
    private static final int STATUS_ACTIVE = 2;
    private static final int STATUS_WAIT_ACTIVE = 1;
    private static final int STATUS_WAIT_INACTIVE = 3;
    private static final int STATUS_INACTIVE = 0;

    /**
     * Type codes compared against productType; -1 marks the split-line placeholder.
     */
    private static final int TYPE_SPLIT_LINE = -1;
    private static final int TYPE_HIGH_QUALITY = 1;
    private static final int TYPE_CROWDSOURCING = 2;
    private static final int TYPE_CONVENIENT = 3;
    private static final int TYPE_UNIVERSITY = 4;

    /**
     * The split line built by getSplitLine keeps this non-empty id. So isEmpty returns false for
     * it, and isSameProduct matches two split lines.
     */
    private String productId = "str";
    @SerializedName("fnsjProductType")
    private int productType;
    @SerializedName("fnsjProductName")
    private String productName;
    private int productStatus;
    private OrgInfo orgInfo;

    /**
     * Used only by getSplitLine. It sets just the type, so productStatus stays 0 and
     * isOtherProduct returns true for the split line.
     */
    private DeliveryProduct(int productType) {
        this.productType = productType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other corrupts unparcelling.
     */
    protected DeliveryProduct(Parcel in) {
        productId = in.readString();
        productType = in.readInt();
        productName = in.readString();
        productStatus = in.readInt();
        orgInfo = in.readParcelable(OrgInfo.class.getClassLoader());
    }

    /**
     * Creator that Android uses to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<DeliveryProduct> CREATOR = new Creator<DeliveryProduct>() {
        @Override
        public DeliveryProduct createFromParcel(Parcel in) {
            return new DeliveryProduct(in);
        }

        @Override
        public DeliveryProduct[] newArray(int size) {
            return new DeliveryProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeInt(productType);
        dest.writeString(productName);
        dest.writeInt(productStatus);
        dest.writeParcelable(orgInfo, flags);
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    /** The delivery organisation serving the shop under this product, and the one applied for. */
    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public static boolean isHighQuality(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productType == TYPE_HIGH_QUALITY;
    }

    public static boolean isCrowdSource(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productType == TYPE_CROWDSOURCING;
    }

    public static boolean isUniversity(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productType == TYPE_UNIVERSITY;
    }

    public static boolean isSplitLine(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productType == TYPE_SPLIT_LINE;
    }

    /**
     * Compares only the ids and returns false if either product is null; TextUtils.equals also
     * copes with null ids.
     */
    public static boolean isSameProduct(DeliveryProduct product1, DeliveryProduct product2) {
        return null != product1 && null != product2 && TextUtils.equals(product1.productId, product2.productId);
    }

    /**
     * True for a null product or a null or empty id.
     */
    public static boolean isEmpty(DeliveryProduct deliveryProduct) {
        return null == deliveryProduct || TextUtils.isEmpty(deliveryProduct.productId);
    }

    public static boolean isActiveProduct(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productStatus == STATUS_ACTIVE;
    }

    public static boolean isWaitInactiveProduct(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productStatus == STATUS_WAIT_INACTIVE;
    }

    public static boolean isCurrentProduct(DeliveryProduct deliveryProduct) {
        // Active (2) or waiting to become inactive (3).
        return isActiveProduct(deliveryProduct) || isWaitInactiveProduct(deliveryProduct);
    }

    public static boolean isWaitEffectProduct(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productStatus == STATUS_WAIT_ACTIVE;
    }

    public static boolean isMyProduct(DeliveryProduct deliveryProduct) {
        // Current products plus those waiting to activate (1).
        return isCurrentProduct(deliveryProduct) || isWaitEffectProduct(deliveryProduct);
    }

    public static boolean isOtherProduct(DeliveryProduct deliveryProduct) {
        return null != deliveryProduct && deliveryProduct.productStatus == STATUS_INACTIVE;
    }

    public static boolean canSelectOrg(DeliveryProduct deliveryProduct) {
        // Only university and high-quality products allow choosing an organisation.
        return isUniversity(deliveryProduct) || isHighQuality(deliveryProduct);
    }

    /**
     * 高品质 和 大学生 不可设置小费
     */
    public static boolean cannotAddTip(DeliveryProduct deliveryProduct) {
        return isUniversity(deliveryProduct) || isHighQuality(deliveryProduct);
    }

    public static String getStatusText(DeliveryProduct deliveryProduct) {
        // Returns "" for every input, including null.
        return "";
    }

    public static DeliveryProduct getSplitLine() {
        return new DeliveryProduct(TYPE_SPLIT_LINE);
    }
}
