/*
 * Holds the record details of one chain store: its id, review and modification status codes,
 * status title and text, and flags for deleting and editing. Every other field is wrapped in a
 * RecordModel: text values, city and category types borrowed from MerchantRecordInfoModel, several
 * images, a position, a licence list and integer settlement and position-source codes. Values are
 * only read through getters, and no setter is declared. Two inner classes carry an image (URL plus
 * file hash) and a position (longitude and latitude as text), and each compares equal by its two
 * strings.
 */
package me.ele.shopcenter.base.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class ChainstoreRecordInfoModel {
    private long chainstoreId;
    /**
     * 审核状态
     */
    private int verifyStatus;
    /**
     * Kept as its own raw int beside verifyStatus; this class does not relate the two codes or
     * translate either one into text.
     */
    private int modifyStatus;
    private String statusTitle;
    private String statusDesc;
    /**
     * Read through isDeletable, and editable below through isEditable; both are false unless set
     * from outside this class.
     */
    private boolean deletable;
    private boolean editable;

    private RecordModel<String> headShopName;

    private RecordModel<String> branchShopName;

    private RecordModel<MerchantRecordInfoModel.CityInfo> cityInfo;

    private RecordModel<String> address;

    private RecordModel<String> extraAddress;

    private RecordModel<MerchantRecordInfoModel.MerchantCategory> merchantCategory;

    private RecordModel<String> contactPhone;

    private RecordModel<String> ownerName;

    private RecordModel<String> ownerIdNum;

    private RecordModel<ImageUrlInfo> ownerIdPicFront;

    private RecordModel<ImageUrlInfo> ownerIdPicBack;

    private RecordModel<ImageUrlInfo> businessLicencePic;

    private RecordModel<ImageUrlInfo> handheldLicencePic;

    private RecordModel<ImageUrlInfo> doorHeadPic;

    private RecordModel<ImageUrlInfo> insidePic;

    /**
     * Position wrapped as a PoiInfo, whose coordinates are strings rather than numbers.
     */
    private RecordModel<PoiInfo> poi;

    private RecordModel<String> creditCode;

    /**
     * Unlike the single-value fields, each licence entry is wrapped in its own RecordModel.
     * Nothing in this class assigns the list, so it stays null unless filled from outside.
     */
    private List<RecordModel<MerchantRecordInfoModel.LicenseItem>> licenseList;

    /**
     * Settlement values are boxed Integer types inside RecordModel, not primitive ints.
     */
    private RecordModel<Integer> settlementModel;

    private RecordModel<Integer> settlementAccountId;

    private RecordModel<String> outShopCode;

    /**
     * Held as a bare integer code; LocationSource in this package maps Integer codes to sources
     * through getByValueWithDefault.
     */
    private RecordModel<Integer> positionSource;

    public long getChainstoreId() {
        return chainstoreId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getModifyStatus() {
        return modifyStatus;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public RecordModel<String> getHeadShopName() {
        return headShopName;
    }

    public RecordModel<String> getBranchShopName() {
        return branchShopName;
    }

    public RecordModel<MerchantRecordInfoModel.CityInfo> getCityInfo() {
        return cityInfo;
    }

    public RecordModel<String> getAddress() {
        return address;
    }

    public RecordModel<String> getExtraAddress() {
        return extraAddress;
    }

    public RecordModel<MerchantRecordInfoModel.MerchantCategory> getMerchantCategory() {
        return merchantCategory;
    }

    public RecordModel<String> getContactPhone() {
        return contactPhone;
    }

    public RecordModel<String> getOwnerName() {
        return ownerName;
    }

    public RecordModel<String> getOwnerIdNum() {
        return ownerIdNum;
    }

    public RecordModel<ImageUrlInfo> getOwnerIdPicFront() {
        return ownerIdPicFront;
    }

    public RecordModel<ImageUrlInfo> getOwnerIdPicBack() {
        return ownerIdPicBack;
    }

    public RecordModel<ImageUrlInfo> getBusinessLicencePic() {
        return businessLicencePic;
    }

    public RecordModel<ImageUrlInfo> getHandheldLicencePic() {
        return handheldLicencePic;
    }

    public RecordModel<ImageUrlInfo> getDoorHeadPic() {
        return doorHeadPic;
    }

    public RecordModel<ImageUrlInfo> getInsidePic() {
        return insidePic;
    }

    public RecordModel<PoiInfo> getPoi() {
        return poi;
    }

    public RecordModel<String> getCreditCode() {
        return creditCode;
    }

    public List<RecordModel<MerchantRecordInfoModel.LicenseItem>> getLicenseList() {
        return licenseList;
    }

    public RecordModel<Integer> getSettlementModel() {
        return settlementModel;
    }

    public RecordModel<Integer> getSettlementAccountId() {
        return settlementAccountId;
    }

    public RecordModel<String> getOutShopCode() {
        return outShopCode;
    }

    public RecordModel<Integer> getPositionSource() {
        return positionSource;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * ChainstoreRecordInfoModel and cannot be created without one.
     */
    public class ImageUrlInfo {

        private String picUrl;
        private String fileHash;

        public String getPicUrl() {
            return picUrl;
        }

        public String getFileHash() {
            return fileHash;
        }

        /**
         * Compares fileHash first and then picUrl with TextUtils.equals, which also counts two
         * nulls as a match. For example, two entries with the same hash but different URLs are not
         * equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            ImageUrlInfo imageUrlInfo = (ImageUrlInfo) obj;
            if (!TextUtils.equals(getFileHash(), imageUrlInfo.getFileHash())) {
                return false;
            }

            if (!TextUtils.equals(getPicUrl(), imageUrlInfo.getPicUrl())) {
                return false;
            }

            return true;
        }
    }

    /**
     * Also a non-static inner class. Because the coordinates are kept as text, equality is
     * textual, so "116.40" and "116.4" are treated as different positions.
     */
    public class PoiInfo {

        private String longitude;
        private String latitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Returns false for null, and otherwise needs both longitude and latitude to match under
         * TextUtils.equals, with two nulls counting as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            PoiInfo poiInfo = (PoiInfo) obj;
            if (!TextUtils.equals(getLongitude(), poiInfo.getLongitude())) {
                return false;
            }

            if (!TextUtils.equals(getLatitude(), poiInfo.getLatitude())) {
                return false;
            }

            return true;
        }
    }
}
