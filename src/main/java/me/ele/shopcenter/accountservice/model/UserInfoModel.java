/*
 * Maps a user-info payload onto nested plain objects that Gson fills by reflection. A top-level
 * holder points to separate account, merchant, chain store, coupon and selected-store records,
 * plus a service URL and a tip-fee flag. Unannotated fields take JSON keys equal to their field
 * names, and annotated fields use their @SerializedName key. Callers read the result through
 * getters, and a few setters let code replace the chain store or change some flags after parsing.
 * Missing keys leave object fields null, numbers zero and booleans false.
 */
package me.ele.shopcenter.accountservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserInfoModel {

    private AccountInfoCsDto accountInfoCsDto;
    private MerchantInfoCsDto merchantInfoCsDto;
    private ChainstoreInfoCsDto chainstoreInfoCsDto;
    private CouponInfoCsDto couponCsDto;
    /**
     * The annotation pins the key to "selectedStoreDTO", so renaming the Java field would not
     * change which key is read; the same holds for every annotated field in this file.
     */
    @SerializedName("selectedStoreDTO")
    private SelectedStoreDTO selectedStoreDTO;
    private String serviceUrl;

    @SerializedName("jhsTipFeeFlag")
    private boolean jhsTipFeeFlag;

    public AccountInfoCsDto getAccountInfoCsDto() {
        return accountInfoCsDto;
    }

    public ChainstoreInfoCsDto getChainstoreInfoCsDto() {
        return chainstoreInfoCsDto;
    }

    public CouponInfoCsDto getCouponCsDto() {
        return couponCsDto;
    }

    public MerchantInfoCsDto getMerchantInfoCsDto() {
        return merchantInfoCsDto;
    }

    public SelectedStoreDTO getSelectedStoreDTO() {
        return selectedStoreDTO;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isJhsTipFeeFlag() {
        return jhsTipFeeFlag;
    }

    /**
     * This is the holder's only setter, so the chain store is the one top-level part that can be
     * replaced after parsing. Later getChainstoreInfoCsDto calls return the new object.
     */
    public void setChainstoreInfoCsDto(final ChainstoreInfoCsDto chainstoreInfoCsDto) {
        this.chainstoreInfoCsDto = chainstoreInfoCsDto;
    }

    /**
     * Primitive fields here default to 0 or false when the payload omits them. A merchantId of 0
     * therefore cannot tell a missing key from an explicit zero.
     */
    public static class MerchantInfoCsDto {

        private boolean enableAutoCallOrderFlag;
        private int shopNum;
        private long merchantId;
        private long cityId;
        private long districtId;
        private double latitude;
        private double longitude;
        private MerchantLevelDto merchantLevel; //商户等级
        private MerchantModifyStatus modifyStatus; //商户修改申请状态
        private MerchantStatus verifyStatus; //商户开点状态

        private boolean oldMerchantFlag;
        private boolean kaFlag;

        public boolean isEnableAutoCallOrderFlag() {
            return enableAutoCallOrderFlag;
        }

        public int getShopNum() {
            return shopNum;
        }


        public long getCityId() {
            return cityId;
        }

        public long getDistrictId() {
            return districtId;
        }


        public long getMerchantId() {
            return merchantId;
        }


        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public MerchantModifyStatus getModifyStatus() {
            return modifyStatus;
        }

        public MerchantStatus getVerifyStatus() {
            return verifyStatus;
        }


        public MerchantLevelDto getMerchantLevel() {
            return merchantLevel;
        }

        public boolean isOldMerchantFlag() {
            return oldMerchantFlag;
        }

        /**
         * Unlike most merchant fields, this flag can be changed after parsing, and later
         * isOldMerchantFlag calls see the new value.
         */
        public void setOldMerchantFlag(final boolean oldMerchantFlag) {
            this.oldMerchantFlag = oldMerchantFlag;
        }

        public boolean isKaFlag() {
            return kaFlag;
        }
    }

    public static class ChainstoreInfoCsDto {

        private double longitude;
        private double latitude;
        private long chainstoreId;
        private long merchantId;
        private String contactPhone;
        private String name;
        private String address;
        /**
         * cityId is an int here but a long in the merchant record, so the value must fit in an int
         * range for Gson to parse it into this field.
         */
        private int cityId;
        private String extraAddress;
        private String categoryName;
        private String branchName;
        private int categoryId;
        private String cityName;
        private ChainstoreStatus status;
        private ChainstoreModifyStatus modifyStatus;
        /**
         * Gson still fills this package-private field from the key "bindShopDTO". It is exposed
         * through getChainstoreQuickOrderDto, whose name differs from the key.
         */
        ChainstoreQuickOrderDto bindShopDTO;
        private int weight;
        private int settlementMode;
        private boolean bandThirdStoreFlag;
        private boolean bindDirectCarrierFlag;

        public String getAddress() {
            return address;
        }

        public String getBranchName() {
            return branchName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public long getChainstoreId() {
            return chainstoreId;
        }

        public ChainstoreQuickOrderDto getChainstoreQuickOrderDto() {
            return bindShopDTO;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getExtraAddress() {
            return extraAddress;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public ChainstoreModifyStatus getModifyStatus() {
            return modifyStatus;
        }

        public String getName() {
            return name;
        }

        public int getSettlementMode() {
            return settlementMode;
        }

        public ChainstoreStatus getStatus() {
            return status;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isBandThirdStoreFlag() {
            return bandThirdStoreFlag;
        }

        /**
         * Both binding flags have setters, so code can update them locally without parsing a new
         * payload.
         */
        public void setBandThirdStoreFlag(final boolean bandThirdStoreFlag) {
            this.bandThirdStoreFlag = bandThirdStoreFlag;
        }

        public boolean isBindDirectCarrierFlag() {
            return bindDirectCarrierFlag;
        }

        public void setBindDirectCarrierFlag(final boolean bindDirectCarrierFlag) {
            this.bindDirectCarrierFlag = bindDirectCarrierFlag;
        }
    }

    /**
     * Holds the two bound-shop records for a chain store, read from keys equal to the field names.
     * Either record is null when its key is missing.
     */
    public static class ChainstoreQuickOrderDto {

        ElemeBindInfo eleme;

        EBaiShopInfoModel ebai;

        public EBaiShopInfoModel getEbai() {
            return ebai;
        }

        public ElemeBindInfo getEleme() {
            return eleme;
        }
    }

    public static class CouponInfoCsDto {

        private int couponNum;

        public int getCouponNum() {
            return couponNum;
        }
    }

    public static class AccountInfoCsDto {

        private long accountId;
        private long merchantId;
        private long chainstoreId;
        private String name;
        private String email;
        /**
         * maskPhone and phone are separate keys, and nothing here derives one from the other.
         */
        private String maskPhone;
        private String phone;

        /**
         * status and loginType stay raw ints, with no enum mapping, unlike the merchant and chain
         * store statuses.
         */
        private int status;
        private int loginType;


        private String currentAccountType;


        public long getAccountId() {
            return accountId;
        }

        public long getChainstoreId() {
            return chainstoreId;
        }

        public String getCurrentAccountType() {
            return currentAccountType;
        }

        public String getEmail() {
            return email;
        }

        public String getMaskPhone() {
            return maskPhone;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns loginType, so the JSON key behind this value is "loginType", not a user-type
         * key.
         */
        public int getUserType() {
            return loginType;
        }
    }


    /**
     * Level, display name and score are parsed independently, and nothing here checks that they
     * agree.
     */
    public static class MerchantLevelDto {

        private int level;

        private String levelName;

        private int score;

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getScore() {
            return score;
        }
    }

    public static class SelectedStoreDTO {

        @SerializedName("chainstoreShowName")
        private String chainstoreShowName;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("merchantId")
        private long merchantId;
        /**
         * selectedAll is an int rather than a boolean, so callers must compare it against numeric
         * values.
         */
        @SerializedName("selectedAll")
        private int selectedAll;
        /**
         * Gson leaves this null when the key is absent or explicitly null; the getter below covers
         * that case.
         */
        @SerializedName("selectedStoreList")
        private List<Long> selectedStoreList;

        /**
         * Replaces a null list with an empty ArrayList and stores it in the field. Callers
         * therefore never get null, and later calls return the same list, so adding to it changes
         * this object's state.
         */
        public List<Long> getSelectedStoreList() {
            if (selectedStoreList == null) {
                selectedStoreList = new ArrayList<>();
            }
            return selectedStoreList;
        }

        public String getChainstoreShowName() {
            return chainstoreShowName;
        }

        public String getDeviceId() {
            return deviceId;
        }


        public long getMerchantId() {
            return merchantId;
        }


        public int getSelectedAll() {
            return selectedAll;
        }

    }
}
