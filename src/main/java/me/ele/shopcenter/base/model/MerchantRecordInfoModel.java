/*
 * Holds a merchant's filing record as read-only data: an id, a status title and description,
 * modify and verify status codes, an editable flag, and each filed field wrapped in a RecordModel
 * that pairs its current value with a value still to take effect and a validity flag. The nested
 * CityInfo, MerchantCategory and LicenseItem give the shapes of some wrapped values. The outer
 * fields are only read through getters, and only LicenseItem has setters and its own equality
 * check.
 */
package me.ele.shopcenter.base.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class MerchantRecordInfoModel {

    private long merchantId;

    private String statusTitle;

    private String statusDesc;

    private int modifyStatus;

    private int verifyStatus;

    private boolean editable;

    /**
     * Getters return the wrapper itself, not the inner value, so callers choose between getValue
     * and getValueToBeEffective; the wrapper is null if the field was never assigned.
     */
    private RecordModel<String> merchantName;

    private RecordModel<CityInfo> cityInfo;
    private RecordModel<MerchantCategory> merchantCategory;
    private RecordModel<String> address;

    private RecordModel<String> contactPhone;

    private RecordModel<String> contactEmail;

    private RecordModel<String> ownerName;
    private RecordModel<String> ownerIdNum;

    /**
     * The image fields reuse ImageUrlInfo from ChainstoreRecordInfoModel rather than a type of
     * their own.
     */
    private RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> ownerIdPicFront;

    private RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> ownerIdPicBack;

    private RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> businessLicencePic;

    private RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> handheldLicencePic;

    private RecordModel<String> creditCode;

    /**
     * Each license is wrapped on its own, so validity and the pending value are kept per license,
     * not for the list as a whole.
     */
    private List<RecordModel<LicenseItem>> licenseList;

    public RecordModel<String> getAddress() {
        return address;
    }

    public RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> getBusinessLicencePic() {
        return businessLicencePic;
    }

    public RecordModel<CityInfo> getCityInfo() {
        return cityInfo;
    }

    public RecordModel<String> getContactEmail() {
        return contactEmail;
    }

    public RecordModel<String> getContactPhone() {
        return contactPhone;
    }

    public RecordModel<String> getCreditCode() {
        return creditCode;
    }

    public RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> getHandheldLicencePic() {
        return handheldLicencePic;
    }

    public List<RecordModel<LicenseItem>> getLicenseList() {
        return licenseList;
    }

    public RecordModel<MerchantCategory> getMerchantCategory() {
        return merchantCategory;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public RecordModel<String> getMerchantName() {
        return merchantName;
    }

    public int getModifyStatus() {
        return modifyStatus;
    }

    public RecordModel<String> getOwnerIdNum() {
        return ownerIdNum;
    }

    public RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> getOwnerIdPicBack() {
        return ownerIdPicBack;
    }

    public RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> getOwnerIdPicFront() {
        return ownerIdPicFront;
    }

    public RecordModel<String> getOwnerName() {
        return ownerName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Each level (district, city, province) has an id and a name; an unset id reads as 0.
     */
    public class CityInfo {

        private int districtId;
        private String districtName;
        private int cityId;
        private String cityName;
        private int provinceId;
        private String provinceName;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }

    public class MerchantCategory {
        private int categoryId;
        private String categoryName;

        /**
         * Points to another category of the same type, so categories form a chain that a caller
         * follows until it reaches null.
         */
        private MerchantCategory upStreamCategory;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public MerchantCategory getUpStreamCategory() {
            return upStreamCategory;
        }
    }

    /**
     * Unlike the other nested types it is mutable, so an item can be built or edited field by
     * field and then compared with equals.
     */
    public class LicenseItem {

        private int licenseId;

        private String fileHash;

        private String picUrl;

        private String licenseTitle;

        private String licenseName;

        public String getFileHash() {
            return fileHash;
        }

        public int getLicenseId() {
            return licenseId;
        }

        public String getLicenseName() {
            return licenseName;
        }

        public String getLicenseTitle() {
            return licenseTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public void setLicenseId(int licenseId) {
            this.licenseId = licenseId;
        }

        public void setLicenseName(String licenseName) {
            this.licenseName = licenseName;
        }

        public void setLicenseTitle(String licenseTitle) {
            this.licenseTitle = licenseTitle;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // A null argument is never equal; any other object is cast to LicenseItem.
            if (obj == null) {
                return false;
            }
            LicenseItem item = (LicenseItem) obj;
            // Starts as true, and each mismatch clears it. Only fileHash, picUrl and licenseId are
            // compared, with TextUtils.equals treating two nulls as equal. Two items with the same
            // hash, URL and id 5 but different titles are therefore equal.
            boolean same = true;
            if (!TextUtils.equals(this.getFileHash(), item.getFileHash())) {
                same = false;
            }
            if (!TextUtils.equals(this.getPicUrl(), item.getPicUrl())) {
                same = false;
            }
            if (this.getLicenseId() != item.getLicenseId()) {
                same = false;
            }

            return same;
        }
    }
}
