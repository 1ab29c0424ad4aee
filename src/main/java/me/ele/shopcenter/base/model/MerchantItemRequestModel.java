/*
 * Holds one merchant store request as plain mutable state: integer city and category IDs, text
 * details of the store and its owner, three photo references each with a separate hash field, a
 * credit code and a list of image items. Every getter returns its field as stored and every setter
 * overwrites it, with no validation, copying or cross-field checks. Callers can fill the object in
 * any order and must keep related fields consistent themselves. Image items are a non-static inner
 * class, so each one is tied to an enclosing request instance.
 */
package me.ele.shopcenter.base.model;

import java.io.Serializable;
import java.util.List;

public class MerchantItemRequestModel {

    //城市ID
    private int cityId;

    //经营品类
    private int categoryId;

    //门店名称
    private String merchantName;

    //门店地址
    private String address;

    //门店联系电话
    private String contactPhone;

    //联系人邮箱
    private String contactEmail;


    //负责人姓名
    private String ownerName;

    //负责人身份证号
    private String ownerIdNum;

    //负责人身份证照片（正）
    private String ownerIdPicFront;

    /**
     * Kept separately from ownerIdPicFront; setting one never updates the other, so a caller
     * replacing the photo must also replace this hash, and likewise for the back photo and licence
     * photo hashes below.
     */
    private String ownerIdPicFrontHash;
    //负责人身份证照片（反）
    private String ownerIdPicBack;

    private String ownerIdPicBackHash;
    //营业执照照片
    private String businessLicencePic;

    private String businessLicencePicHash;

    private String creditCode;

    //图片 picUrl  fileHash  licenseId
    private List<VerifySpecialImageItemModel> imageItemModelList;

    public String getAddress() {
        return address;
    }

    public String getBusinessLicencePic() {
        return businessLicencePic;
    }

    public String getBusinessLicencePicHash() {
        return businessLicencePicHash;
    }

    /**
     * Returns 0 when setCategoryId was never called, since int fields default to zero, so an unset
     * category cannot be told apart from an explicit 0; getCityId behaves the same way.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCreditCode() {
        return creditCode;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * request; the result is null until setImageItemModelList is called.
     */
    public List<VerifySpecialImageItemModel> getImageItemModelList() {
        return imageItemModelList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOwnerIdNum() {
        return ownerIdNum;
    }

    public String getOwnerIdPicBack() {
        return ownerIdPicBack;
    }

    public String getOwnerIdPicBackHash() {
        return ownerIdPicBackHash;
    }

    public String getOwnerIdPicFront() {
        return ownerIdPicFront;
    }

    public String getOwnerIdPicFrontHash() {
        return ownerIdPicFrontHash;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessLicencePic(String businessLicencePic) {
        this.businessLicencePic = businessLicencePic;
    }

    public void setBusinessLicencePicHash(String businessLicencePicHash) {
        this.businessLicencePicHash = businessLicencePicHash;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    /**
     * Stores the caller's list reference as given, null included, so later changes the caller
     * makes to that list show through getImageItemModelList.
     */
    public void setImageItemModelList(List<VerifySpecialImageItemModel> imageItemModelList) {
        this.imageItemModelList = imageItemModelList;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOwnerIdNum(String ownerIdNum) {
        this.ownerIdNum = ownerIdNum;
    }

    public void setOwnerIdPicBack(String ownerIdPicBack) {
        this.ownerIdPicBack = ownerIdPicBack;
    }

    public void setOwnerIdPicBackHash(String ownerIdPicBackHash) {
        this.ownerIdPicBackHash = ownerIdPicBackHash;
    }

    public void setOwnerIdPicFront(String ownerIdPicFront) {
        this.ownerIdPicFront = ownerIdPicFront;
    }

    public void setOwnerIdPicFrontHash(String ownerIdPicFrontHash) {
        this.ownerIdPicFrontHash = ownerIdPicFrontHash;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }


    /**
     * Because this is a non-static inner class, an instance can only be created through an
     * existing request, for example request.new VerifySpecialImageItemModel(), and it keeps a
     * reference to that request.
     */
    public class VerifySpecialImageItemModel implements Serializable {
        /**
         * Defaults to 0, and fileHash and picUrl default to null, until their setters run.
         */
        private int licenseId;

        private String fileHash;

        private String picUrl;

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public void setLicenseId(int licenseId) {
            this.licenseId = licenseId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }


}
