package me.ele.shopcenter.model;

/**
 * A merchant authentication being filled in: the owner (name, id number and id photo), the store
 * (name, phone, address and point, category) and the licence photos. Each photo is kept as the
 * local picture and the hash the upload returned.
 */
public class Authentication {
    private String id;
    private String name;
    private String idHash;
    private String idPic;
    private String storeName;
    private String phone;
    private String address;
    private String addressExtra;
    private double latitude;
    private double longitude;
    private String businessLicenseHash;
    private String businessLicensePic;
    private String serviceLicenseHash;
    private String serviceLicensePic;
    private int retailerCategoryId;
    private String retailerCategoryName;
    private int retailerCertifyRequire;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdHash() {
        return idHash;
    }

    public void setIdHash(String idHash) {
        this.idHash = idHash;
    }

    public String getIdPic() {
        return idPic;
    }

    public void setIdPic(String idPic) {
        this.idPic = idPic;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressExtra() {
        return addressExtra;
    }

    public void setAddressExtra(String addressExtra) {
        this.addressExtra = addressExtra;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getBusinessLicenseHash() {
        return businessLicenseHash;
    }

    public void setBusinessLicenseHash(String businessLicenseHash) {
        this.businessLicenseHash = businessLicenseHash;
    }

    public String getBusinessLicensePic() {
        return businessLicensePic;
    }

    public void setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
    }

    public String getServiceLicenseHash() {
        return serviceLicenseHash;
    }

    public void setServiceLicenseHash(String serviceLicenseHash) {
        this.serviceLicenseHash = serviceLicenseHash;
    }

    public String getServiceLicensePic() {
        return serviceLicensePic;
    }

    public void setServiceLicensePic(String serviceLicensePic) {
        this.serviceLicensePic = serviceLicensePic;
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
