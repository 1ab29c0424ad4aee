/*
 * Holds the data for one shop verification request as a serializable bean. It carries map
 * position, address, contact details, identity and license photos each paired with a hash string,
 * a door head picture, credit and shop codes, settlement and category settings, shop names and a
 * list of special image items. Every field has a plain getter and setter with no checks or
 * conversions, so callers can fill and read the fields in any order. Unset numeric fields stay 0,
 * unset strings and the list stay null, and needVerify starts false.
 */
package me.ele.shopcenter.account.model;

import java.io.Serializable;
import java.util.List;

public class ShopVerifyRequestModel implements Serializable {
    /**
     * Both coordinates are primitive doubles, so a position that was never set reads as 0.0 rather
     * than null, and a missing coordinate cannot be told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private String positionSource;
    private String address;
    private String extraAddress;
    private String name;
    private String contactPhone;
    private String nameId;
    /**
     * Each photo field here is paired with a hash field, and the setters store the two
     * independently, so the caller must keep a photo and its hash in step.
     */
    private String idAheadPhoto;
    private String idAheadPhotoHashCode;
    private String idBehindPhoto;
    private String idBehindPhotoHashCode;
    private String licensePhoto;
    private String licensePhotoHashCode;

    /**
     * The door head picture and its hash follow the same pairing as the photo fields above.
     */
    private String doorHeadPic;
    private String doorHeadPicHash;

    //营业执照编码
    private String creditCode;

    //门店编码
    private String outShopCode;

    //结算模式
    private int settlementModel;

    /**
     * Like the other int fields, this stays 0 when its setter is never called.
     */
    private int settlementAccountId;

    //门店分类id
    private int categoryId;

    /**
     * The head and branch shop names are stored separately from name, with no link between them
     * enforced here.
     */
    private String headShopName;

    private String branchShopName;


    /**
     * Stays null until setSpecialImageItemModels is called. Each item must be created through a
     * VerifySpecialImageModel instance, because the item class is an inner class of it.
     */
    private List<VerifySpecialImageModel.VerifySpecialImageItemModel> specialImageItemModels;

    /**
     * Starts false, so a request whose setNeedVerify is never called reads as not needing
     * verification.
     */
    private boolean needVerify = false;

    public String getAddress() {
        return address;
    }

    public String getBranchShopName() {
        return branchShopName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getDoorHeadPic() {
        return doorHeadPic;
    }

    public String getDoorHeadPicHash() {
        return doorHeadPicHash;
    }

    public String getExtraAddress() {
        return extraAddress;
    }

    public String getHeadShopName() {
        return headShopName;
    }

    public String getIdAheadPhoto() {
        return idAheadPhoto;
    }

    public String getIdAheadPhotoHashCode() {
        return idAheadPhotoHashCode;
    }

    public String getIdBehindPhoto() {
        return idBehindPhoto;
    }

    public String getIdBehindPhotoHashCode() {
        return idBehindPhotoHashCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLicensePhoto() {
        return licensePhoto;
    }

    public String getLicensePhotoHashCode() {
        return licensePhotoHashCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNameId() {
        return nameId;
    }

    public String getOutShopCode() {
        return outShopCode;
    }

    public String getPositionSource() {
        return positionSource;
    }

    public int getSettlementAccountId() {
        return settlementAccountId;
    }

    public int getSettlementModel() {
        return settlementModel;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * request.
     */
    public List<VerifySpecialImageModel.VerifySpecialImageItemModel> getSpecialImageItemModels() {
        return specialImageItemModels;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBranchShopName(String branchShopName) {
        this.branchShopName = branchShopName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setDoorHeadPic(String doorHeadPic) {
        this.doorHeadPic = doorHeadPic;
    }

    public void setDoorHeadPicHash(String doorHeadPicHash) {
        this.doorHeadPicHash = doorHeadPicHash;
    }

    public void setExtraAddress(String extraAddress) {
        this.extraAddress = extraAddress;
    }

    public void setHeadShopName(String headShopName) {
        this.headShopName = headShopName;
    }

    public void setIdAheadPhoto(String idAheadPhoto) {
        this.idAheadPhoto = idAheadPhoto;
    }

    public void setIdAheadPhotoHashCode(String idAheadPhotoHashCode) {
        this.idAheadPhotoHashCode = idAheadPhotoHashCode;
    }

    public void setIdBehindPhoto(String idBehindPhoto) {
        this.idBehindPhoto = idBehindPhoto;
    }

    public void setIdBehindPhotoHashCode(String idBehindPhotoHashCode) {
        this.idBehindPhotoHashCode = idBehindPhotoHashCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicensePhoto(String licensePhoto) {
        this.licensePhoto = licensePhoto;
    }

    public void setLicensePhotoHashCode(String licensePhotoHashCode) {
        this.licensePhotoHashCode = licensePhotoHashCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setOutShopCode(String outShopCode) {
        this.outShopCode = outShopCode;
    }

    public void setPositionSource(String positionSource) {
        this.positionSource = positionSource;
    }

    public void setSettlementAccountId(int settlementAccountId) {
        this.settlementAccountId = settlementAccountId;
    }

    public void setSettlementModel(int settlementModel) {
        this.settlementModel = settlementModel;
    }

    /**
     * Stores the given reference as it is, null included, without copying it, so the caller and
     * this object share one list.
     */
    public void setSpecialImageItemModels(List<VerifySpecialImageModel.VerifySpecialImageItemModel> specialImageItemModels) {
        this.specialImageItemModels = specialImageItemModels;
    }
}
