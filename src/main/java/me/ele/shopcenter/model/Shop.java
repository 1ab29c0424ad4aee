/*
 * Holds one shop's account, verification, blacklist, notification and delivery-product state,
 * filled from JSON by Gson through the @SerializedName keys and passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel move every field in one fixed order,
 * and CREATOR ties that constructor to the framework. copyValues refreshes a subset of fields from
 * a newer Shop onto this one, leaving walleId, name, address, balance and the coordinates
 * untouched. The int flags are decoded by small boolean helpers that compare against 1 or against
 * the STATUS constants, and a few getters substitute defaults for null or empty values.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Shop implements Parcelable {

    /**
     * Codes for verifyStatus; checkVerifyStatus rejects 0, 10 and 30, and also STATUS_DEFRIEND's
     * value 1.
     */
    public static final int STATUS_UNAUTHORIZED = 0;
    public static final int STATUS_AUTHORIZING = 10;
    public static final int STATUS_AUTHORIZED = 20;
    public static final int STATUS_DENY = 30;
    /**
     * Codes for isBdOpen, read by showCustomizedBdOption.
     */
    public static final int STATUS_HIDE_CUSTOMIZED_BD_OPTION = 0;
    public static final int STATUS_SHOW_CUSTOMIZED_BD_OPTION = 1;
    /**
     * Codes for isQuickCall; the field starts at 2, the locked code, until JSON, a Parcel or a
     * setter overrides it.
     */
    public static final int STATUS_QUICK_CALL_CLOSE = 0;
    public static final int STATUS_QUICK_CALL_OPEN = 1;
    public static final int STATUS_QUICK_CALL_LOCKED = 2;

    //被拉黑
    public static final int STATUS_DEFRIEND = 1;

    /**
     * Codes for patchVerifyStatus, on a 0 to 3 scale separate from the 0/10/20/30 verifyStatus
     * scale.
     */
    public static final int STATUS_PATCH_UNAUTHORIZED = 0;
    public static final int STATUS_PATCH_AUTHORIZING = 1;
    public static final int STATUS_PATCH_AUTHORIZED = 2;
    public static final int STATUS_PATCH_DENY = 3;
    /**
     * Codes for isAudioNotify; isAudioNotify() also counts a missing value as open.
     */
    public static final int STATUS_AUDIO_NOTIFY_OPEN = 1;
    public static final int STATUS_AUDIO_NOTIFY_CLOSE = 0;

    private String sargerasToken;
    @SerializedName("walle_id") private String walleId;
    private String name;
    private String address;
    @SerializedName("retailer_city") private String retailerCity;
    private String retailerName;
    @SerializedName("retailer_id") private String retailerId;
    @SerializedName("accountPhone") private String bindingPhone;
    private String retailerPhone;
    @SerializedName("register_time") private String registerTime;
    @SerializedName("related_product") private String relatedProduct;
    @SerializedName("retailer_level") private String retailerLevel;
    /**
     * Compared against the STATUS verification codes in checkVerifyStatus and carried over by
     * copyValues.
     */
    private int verifyStatus;
    @SerializedName("verifyRejectedReason") private String verifyRejectedReasons;
    /**
     * A value of -1 makes isDefriendForever return true, whatever blackStatus holds.
     */
    private int blackDays;
    private int blackLeftDays;
    @SerializedName("blackReason") private String blackReasons;
    @SerializedName("last_operator") private String lastOperator;
    @SerializedName("last_operate_time") private String lastOperateTime;
    /**
     * Changed only by its own setter and the Parcel round trip; copyValues leaves it as it is.
     */
    @SerializedName("balance") private double balance;
    private int totalGoldAmount;
    private String retailerPoiAddress;
    private String retailerExtraAddress;
    private String retailerOwnerName;
    private String retailerOwnerIdNum;
    private String retailerOwnerIdPicHash;
    private String businessLicencePicHash;
    private String serviceLicensePicHash;
    /**
     * Boxed so a missing JSON value stays null rather than 0; it is parcelled with
     * writeValue/readValue to keep that null, and getPatchVerifyStatus reads null as 0.
     */
    private Integer patchVerifyStatus;
    private String patchVerifyRejectedReason;
    @SerializedName("verify_submitted_time") private String verifySubmittedTime;
    /**
     * isCityOpen is true only for 1, and checkVerifyStatus requires that.
     */
    private int cityOpen;
    @SerializedName("call_ele_order_button") private int callEleOrderButton;
    private int blackStatus;
    private double retailerLongitude;
    private double retailerLatitude;
    /**
     * Kept as an int; isSmsNotify() and setIsSmsNotify(boolean) convert to and from boolean, while
     * getSmsNotify and setSmsNotify pass the raw int through.
     */
    private int isSmsNotify;
    private int isPatched;
    /**
     * Boxed and parcelled with writeValue so that null survives the round trip.
     */
    private Integer isAudioNotify; //为空时视为开启
    private String customerServiceUrl;
    private DeliveryProduct workingProduct;
    private DeliveryProduct preEffectiveProduct;
    private int retailerCategoryId;
    private String retailerCategoryName;
    private int retailerCertifyRequire;
    /**
     * Starts at 2, which is STATUS_QUICK_CALL_LOCKED.
     */
    private int isQuickCall = 2; //快捷呼叫是否打开；
    private int isBdOpen; //是否显示客户经理信息； 0: 不显示，1: 显示

    /**
     * Gson uses this no-arg constructor, so field initializers such as isQuickCall = 2 apply to
     * parsed objects whose JSON omits the key.
     */
    public Shop() {
    }

    /**
     * True only when isCityOpen() holds and verifyStatus is none of 0, 1, 10 or 30; for example
     * cityOpen 1 with verifyStatus 20 gives true, while cityOpen 0 gives false whatever the
     * status.
     */
    public boolean checkVerifyStatus() {
        if (isCityOpen() && verifyStatus != STATUS_UNAUTHORIZED && verifyStatus != STATUS_DEFRIEND &&
                verifyStatus != STATUS_AUTHORIZING && verifyStatus != STATUS_DENY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites this shop's token, account, verification, blacklist, notification, product,
     * category and quick-call fields with those of shop, which must be non-null. The products are
     * assigned by reference, so both Shops then share the same DeliveryProduct objects.
     */
    public void copyValues(Shop shop) {
        setSargerasToken(shop.getSargerasToken());
        setRetailerName(shop.getRetailerName());
        setBindingPhone(shop.getBindingPhone());
        setVerifyStatus(shop.getVerifyStatus());
        setVerifyRejectedReasons(shop.getVerifyRejectedReasons());
        setBlackStatus(shop.getBlackStatus());
        setBlackDays(shop.getBlackDays());
        setBlackLeftDays(shop.getBlackLeftDays());
        setBlackReasons(shop.getBlackReasons());
        setCityOpen(shop.getCityOpen());
        setSmsNotify(shop.getSmsNotify());
        setWorkingProduct(shop.getWorkingProduct());
        setPreEffectiveProduct(shop.getPreEffectiveProduct());
        setIsPatched(shop.isPatched());
        // Goes through the raw Integer getter, so a null isAudioNotify is copied as null, not as
        // open.
        setIsAudioNotify(shop.getIsAudioNotify());
        setCustomerServiceUrl(shop.getCustomerServiceUrl());
        setRetailerCategoryId(shop.getRetailerCategoryId());
        setReatilerCategoryName(shop.getRetailerCategoryName());
        setRetailerCertifyRequire(shop.getRetailerCertifyRequire());
        // getPatchVerifyStatus maps null to 0, so a null source arrives here as an explicit 0.
        setPatchVerifyStatus(shop.getPatchVerifyStatus());
        setIsQuickCall(shop.getIsQuickCall());
        setIsBdOpen(shop.getIsBdOpen());
    }

    /**
     * Rebuilds a Shop in exactly the order writeToParcel wrote it; any field added, removed or
     * moved must change both methods the same way, or every later read picks up the wrong value.
     */
    protected Shop(Parcel in) {
        sargerasToken = in.readString();
        walleId = in.readString();
        name = in.readString();
        address = in.readString();
        retailerCity = in.readString();
        retailerName = in.readString();
        retailerId = in.readString();
        bindingPhone = in.readString();
        retailerPhone = in.readString();
        registerTime = in.readString();
        relatedProduct = in.readString();
        retailerLevel = in.readString();
        verifyStatus = in.readInt();
        verifyRejectedReasons = in.readString();
        blackDays = in.readInt();
        blackLeftDays = in.readInt();
        blackReasons = in.readString();
        lastOperator = in.readString();
        lastOperateTime = in.readString();
        balance = in.readDouble();
        totalGoldAmount = in.readInt();
        retailerPoiAddress = in.readString();
        retailerExtraAddress = in.readString();
        retailerOwnerName = in.readString();
        retailerOwnerIdNum = in.readString();
        retailerOwnerIdPicHash = in.readString();
        businessLicencePicHash = in.readString();
        serviceLicensePicHash = in.readString();
        // readValue with a class loader returns the boxed Integer or null, matching writeValue on
        // the write side.
        patchVerifyStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        patchVerifyRejectedReason = in.readString();
        verifySubmittedTime = in.readString();
        cityOpen = in.readInt();
        callEleOrderButton = in.readInt();
        blackStatus = in.readInt();
        retailerLongitude = in.readDouble();
        retailerLatitude = in.readDouble();
        isSmsNotify = in.readInt();
        isPatched = in.readInt();
        isAudioNotify = (Integer) in.readValue(Integer.class.getClassLoader());
        customerServiceUrl = in.readString();
        // DeliveryProduct must itself be Parcelable; a null product written by writeParcelable
        // reads back as null.
        workingProduct = in.readParcelable(DeliveryProduct.class.getClassLoader());
        preEffectiveProduct = in.readParcelable(DeliveryProduct.class.getClassLoader());
        retailerCategoryId = in.readInt();
        retailerCategoryName = in.readString();
        retailerCertifyRequire = in.readInt();
        // Overwrites the field's default of 2 with whatever was parcelled.
        isQuickCall = in.readInt();
        isBdOpen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sargerasToken);
        dest.writeString(walleId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(retailerCity);
        dest.writeString(retailerName);
        dest.writeString(retailerId);
        dest.writeString(bindingPhone);
        dest.writeString(retailerPhone);
        dest.writeString(registerTime);
        dest.writeString(relatedProduct);
        dest.writeString(retailerLevel);
        dest.writeInt(verifyStatus);
        dest.writeString(verifyRejectedReasons);
        dest.writeInt(blackDays);
        dest.writeInt(blackLeftDays);
        dest.writeString(blackReasons);
        dest.writeString(lastOperator);
        dest.writeString(lastOperateTime);
        dest.writeDouble(balance);
        dest.writeInt(totalGoldAmount);
        dest.writeString(retailerPoiAddress);
        dest.writeString(retailerExtraAddress);
        dest.writeString(retailerOwnerName);
        dest.writeString(retailerOwnerIdNum);
        dest.writeString(retailerOwnerIdPicHash);
        dest.writeString(businessLicencePicHash);
        dest.writeString(serviceLicensePicHash);
        // writeValue rather than writeInt, because this field may be null.
        dest.writeValue(patchVerifyStatus);
        dest.writeString(patchVerifyRejectedReason);
        dest.writeString(verifySubmittedTime);
        dest.writeInt(cityOpen);
        dest.writeInt(callEleOrderButton);
        dest.writeInt(blackStatus);
        dest.writeDouble(retailerLongitude);
        dest.writeDouble(retailerLatitude);
        dest.writeInt(isSmsNotify);
        dest.writeInt(isPatched);
        dest.writeValue(isAudioNotify);
        dest.writeString(customerServiceUrl);
        dest.writeParcelable(workingProduct, flags);
        dest.writeParcelable(preEffectiveProduct, flags);
        dest.writeInt(retailerCategoryId);
        dest.writeString(retailerCategoryName);
        dest.writeInt(retailerCertifyRequire);
        dest.writeInt(isQuickCall);
        dest.writeInt(isBdOpen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static CREATOR field to unparcel a Shop; newArray supplies typed
     * arrays.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    /**
     * Returns "0" when walleId is null or empty, so callers always get a non-empty string; for
     * example "" gives "0" and "123" gives "123".
     */
    public String getWalleId() {
        return TextUtils.isEmpty(walleId) ? "0" : walleId;
    }

    /** Whether the shop may call couriers for its Eleme orders (call_ele_order_button is 1). */
    public boolean canCallEleOrder() {
        return callEleOrderButton == 1;
    }

    /**
     * Only 1 counts as open; 0 or any other value is closed.
     */
    public boolean isCityOpen() {
        return cityOpen == 1;
    }

    public int getCityOpen() {
        return cityOpen;
    }

    public void setCityOpen(int cityOpen) {
        this.cityOpen = cityOpen;
    }

    public boolean isSmsNotify() {
        return isSmsNotify == 1;
    }

    public int getSmsNotify() {
        return isSmsNotify;
    }

    public void setSmsNotify(int isSmsNotify) {
        this.isSmsNotify = isSmsNotify;
    }

    public void setIsSmsNotify(boolean isSmsNotify) {
        this.isSmsNotify = isSmsNotify ? 1 : 0;
    }

    public void setIsPatched(int isPatched) {
        this.isPatched = isPatched;
    }

    public void setWalleId(String walleId) {
        this.walleId = walleId;
    }

    public String getName() {
        return name;
    }

    public String getSargerasToken() {
        return sargerasToken;
    }

    public void setSargerasToken(String sargerasToken) {
        this.sargerasToken = sargerasToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRetailerCity() {
        return retailerCity;
    }

    /**
     * Only 1 counts as patched; setIsPatched(boolean) stores true as 1 and false as 0.
     */
    public boolean isPatched() {
        return isPatched == 1;
    }

    public void setIsPatched(boolean isPatched) {
        this.isPatched = isPatched ? 1 : 0;
    }

    public Integer getIsAudioNotify() {
        return isAudioNotify;
    }

    public void setIsAudioNotify(Integer isAudioNotify) {
        this.isAudioNotify = isAudioNotify;
    }

    /**
     * null and 1 both give true; 0 or any other number gives false.
     */
    public boolean isAudioNotify() {
        return isAudioNotify == null || isAudioNotify == 1;
    }

    public void setRetailerCity(String retailerCity) {
        this.retailerCity = retailerCity;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public String getRetailerPhone() {
        return retailerPhone;
    }

    public void setRetailerPhone(String retailerPhone) {
        this.retailerPhone = retailerPhone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRelatedProduct() {
        return relatedProduct;
    }

    public void setRelatedProduct(String relatedProduct) {
        this.relatedProduct = relatedProduct;
    }

    public String getRetailerLevel() {
        return retailerLevel;
    }

    public void setRetailerLevel(String retailerLevel) {
        this.retailerLevel = retailerLevel;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyRejectedReasons() {
        return verifyRejectedReasons;
    }

    public void setVerifyRejectedReasons(String verifyRejectedReasons) {
        this.verifyRejectedReasons = verifyRejectedReasons;
    }

    public int getBlackDays() {
        return blackDays;
    }

    public void setBlackDays(int blackDays) {
        this.blackDays = blackDays;
    }

    public int getBlackLeftDays() {
        return blackLeftDays;
    }

    public void setBlackLeftDays(int blackLeftDays) {
        this.blackLeftDays = blackLeftDays;
    }

    public String getBlackReasons() {
        return blackReasons;
    }

    public void setBlackReasons(String blackReasons) {
        this.blackReasons = blackReasons;
    }

    public String getLastOperator() {
        return lastOperator;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public String getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(String lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getTotalGoldAmount() {
        return totalGoldAmount;
    }

    public void setTotalGoldAmount(int totalGoldAmount) {
        this.totalGoldAmount = totalGoldAmount;
    }

    public String getRetailerPoiAddress() {
        return retailerPoiAddress;
    }

    public void setRetailerPoiAddress(String retailerPoiAddress) {
        this.retailerPoiAddress = retailerPoiAddress;
    }

    public String getRetailerExtraAddress() {
        return retailerExtraAddress;
    }

    public void setRetailerExtraAddress(String retailerExtraAddress) {
        this.retailerExtraAddress = retailerExtraAddress;
    }

    public String getRetailerOwnerName() {
        return retailerOwnerName;
    }

    public void setRetailerOwnerName(String retailerOwnerName) {
        this.retailerOwnerName = retailerOwnerName;
    }

    public String getRetailerOwnerIdNum() {
        return retailerOwnerIdNum;
    }

    public void setRetailerOwnerIdNum(String retailerOwnerIdNum) {
        this.retailerOwnerIdNum = retailerOwnerIdNum;
    }

    public String getRetailerOwnerIdPicHash() {
        return retailerOwnerIdPicHash;
    }

    public void setRetailerOwnerIdPicHash(String retailerOwnerIdPicHash) {
        this.retailerOwnerIdPicHash = retailerOwnerIdPicHash;
    }

    public String getBusinessLicencePicHash() {
        return businessLicencePicHash;
    }

    public void setBusinessLicencePicHash(String businessLicencePicHash) {
        this.businessLicencePicHash = businessLicencePicHash;
    }

    public String getServiceLicensePicHash() {
        return serviceLicensePicHash;
    }

    public void setServiceLicensePicHash(String serviceLicensePicHash) {
        this.serviceLicensePicHash = serviceLicensePicHash;
    }

    public String getVerifySubmittedTime() {
        return verifySubmittedTime;
    }

    public void setVerifySubmittedTime(String verifySubmittedTime) {
        this.verifySubmittedTime = verifySubmittedTime;
    }

    /**
     * Only 1 counts as blacklisted; blackDays and blackLeftDays are not consulted here.
     */
    public boolean isBlackStatus() {
        return blackStatus == 1;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    /**
     * Depends on blackDays alone: blackDays -1 gives true even when blackStatus is 0.
     */
    public boolean isDefriendForever() {
        return blackDays == -1;
    }

    public double getRetailerLongitude() {
        return retailerLongitude;
    }

    public DeliveryProduct getPreEffectiveProduct() {
        return preEffectiveProduct;
    }

    public void setPreEffectiveProduct(DeliveryProduct preEffectiveProduct) {
        this.preEffectiveProduct = preEffectiveProduct;
    }

    public DeliveryProduct getWorkingProduct() {
        return workingProduct;
    }

    public void setWorkingProduct(DeliveryProduct workingProduct) {
        this.workingProduct = workingProduct;
    }

    public void setRetailerLongitude(double retailerLongitude) {
        this.retailerLongitude = retailerLongitude;
    }

    public double getRetailerLatitude() {
        return retailerLatitude;
    }

    public void setRetailerLatitude(double retailerLatitude) {
        this.retailerLatitude = retailerLatitude;
    }

    /**
     * Never returns null: a missing status reads as 0, STATUS_PATCH_UNAUTHORIZED.
     */
    public Integer getPatchVerifyStatus() {
        return patchVerifyStatus == null ? 0 : patchVerifyStatus;
    }

    public void setPatchVerifyStatus(Integer patchVerifyStatus) {
        this.patchVerifyStatus = patchVerifyStatus;
    }

    public String getPatchVerifyRejectedReason() {
        return patchVerifyRejectedReason;
    }

    public void setPatchVerifyRejectedReason(String patchVerifyRejectedReason) {
        this.patchVerifyRejectedReason = patchVerifyRejectedReason;
    }

    public int getRetailerCategoryId() {
        return retailerCategoryId;
    }

    public void setRetailerCategoryId(int retailerCategoryId) {
        this.retailerCategoryId = retailerCategoryId;
    }

    public String getRetailerCategoryName() {
        return retailerCategoryName;
    }

    public void setReatilerCategoryName(String retailerCategoryName) {
        this.retailerCategoryName = retailerCategoryName;
    }

    public int getRetailerCertifyRequire() {
        return retailerCertifyRequire;
    }

    public void setRetailerCertifyRequire(int retailerCertifyRequire) {
        this.retailerCertifyRequire = retailerCertifyRequire;
    }

    public int getIsQuickCall() {
        return isQuickCall;
    }

    public void setIsQuickCall(int isQuickCall) {
        this.isQuickCall = isQuickCall;
    }

    public int getIsBdOpen() {
        return isBdOpen;
    }

    public void setIsBdOpen(int isBdOpen) {
        this.isBdOpen = isBdOpen;
    }

    /**
     * With the default isQuickCall of 2, this is false and isQuickCallLocked is true.
     */
    public boolean isQuickCallOpen() {
        return isQuickCall == STATUS_QUICK_CALL_OPEN;
    }

    public boolean isQuickCallLocked() {
        return isQuickCall == STATUS_QUICK_CALL_LOCKED;
    }

    /**
     * Only 1 shows the option; 0 and any unknown value hide it.
     */
    public boolean showCustomizedBdOption() {
        return isBdOpen == STATUS_SHOW_CUSTOMIZED_BD_OPTION;
    }

    /**
     * Tests the lowest bit of status only: 1 or 3 give true, 0 or 2 give false, and higher bits
     * are ignored.
     */
    public static boolean validateUploadServiceLicense(int status) {
        return ((status & 1) != 0);
    }
}
