/*
 * A mutable request object for registering a chain store: the owner's identity, licence and shop
 * pictures each paired with a hash, shop name and location, contact, settlement details, a
 * category id and a list of image items. Every getter and setter first asks InstrumentAPI whether
 * the class's static ISurgeon supports that accessor's string id. If it does, the call goes to
 * surgeon$dispatch with an Object array that starts with this, and setters add the new value after
 * it. If not, the field is read or written directly. Getters use odd ids and each matching setter
 * takes the next even id, from 1 and 2 for categoryId up to 55 and 56 for insidePicHash.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

/**
 * Values are kept exactly as given: no setter checks for null, empty text, number format or range.
 */
public class ChainstoreInfoRequestModel {

    /**
     * Each accessor reads this static field again, so one value governs the routing of every
     * instance of this class at the same time.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * A primitive, so a request that was never set carries 0 rather than null.
     */
    private int categoryId;
    /**
     * The setter keeps the caller's list and the getter returns that same object, so a change made
     * on either side shows in this model; null is stored unchanged.
     */
    private List<MerchantItemRequestModel.VerifySpecialImageItemModel> imageItemModelList;//对应图片信息

    private String ownerName;// 店主姓名
    private String ownerIdNum;// 店主身份证号
    /**
     * Every picture field has a separate hash field with its own setter. Replacing a picture
     * leaves its hash as it was until the matching hash setter is also called.
     */
    private String ownerIdPicFront;//负责人身份证正面
    private String ownerIdPicFrontHash;
    private String ownerIdPicBack;//负责人身份证反面
    private String ownerIdPicBackHash;
    private String businessLicencePic;// 营业执照照片id
    private String businessLicencePicHash;
    private String handheldLicencePic;// 手持营业执照照片id
    private String handheldLicencePicHash;
    private String creditCode;// 统一信用代码/营业执照号

    private String headShopName;// 门店名
    private String branchShopName;// 分店名
    /**
     * Coordinates are kept as text; nothing here parses them or checks that latitude lies in
     * -90..90 and longitude in -180..180.
     */
    private String longitude;// 经度
    private String latitude;// 纬度
    private String address;// 经营地址/门店地址
    private String extraAddress;// 更多地址信息

    private String contactPhone;//常用联系电话
    private String outShopCode;//商家门店外部编号
    /**
     * A string, not a ChainStoreSettleModel value, and any text is accepted.
     * ChainStoreSettleModel.getByValue(String) turns "1" into SHISHI but throws
     * NumberFormatException on non-numeric text.
     */
    private String settlementModel;//结算方式
    private String settlementAccountId;//结算账户
    private String positionSource;//用户定位来源

    private String doorHeadPic;//门头照片
    private String doorHeadPicHash;
    private String insidePic;//店内照片
    private String insidePicHash;

    /**
     * Leaves every String and the list null and categoryId 0, so each field stays unset until its
     * setter is called.
     */
    public ChainstoreInfoRequestModel() {
    }

    /**
     * Id "5" starts the run of paired ids because ids 1 to 4 belong to the categoryId and
     * imageItemModelList accessors further down.
     */
    public String getOwnerName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // When support is reported, the dispatched value replaces the field read entirely and
            // is cast to String, so a result of any other type fails with ClassCastException.
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.ownerName;
        }
    }

    public String getOwnerIdNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            return this.ownerIdNum;
        }
    }

    public String getOwnerIdPicFront() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        } else {
            return this.ownerIdPicFront;
        }
    }

    /**
     * Returns only what setOwnerIdPicFrontHash stored; nothing here computes it from
     * ownerIdPicFront.
     */
    public String getOwnerIdPicFrontHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        } else {
            return this.ownerIdPicFrontHash;
        }
    }

    public String getOwnerIdPicBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            return this.ownerIdPicBack;
        }
    }

    public String getOwnerIdPicBackHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        } else {
            return this.ownerIdPicBackHash;
        }
    }

    /**
     * Returns the stored picture id as set, with no check that a matching hash has also been
     * supplied.
     */
    public String getBusinessLicencePic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        } else {
            return this.businessLicencePic;
        }
    }

    public String getBusinessLicencePicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        } else {
            return this.businessLicencePicHash;
        }
    }

    public String getHandheldLicencePic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        } else {
            return this.handheldLicencePic;
        }
    }

    public String getHandheldLicencePicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        } else {
            return this.handheldLicencePicHash;
        }
    }

    public String getCreditCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        } else {
            return this.creditCode;
        }
    }

    /**
     * The head shop name and the branch name are separate fields; nothing joins them into one
     * display name.
     */
    public String getHeadShopName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        } else {
            return this.headShopName;
        }
    }

    public String getBranchShopName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        } else {
            return this.branchShopName;
        }
    }

    /**
     * Returns the text unchanged, so "", null or malformed numbers come back exactly as they were
     * stored.
     */
    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        } else {
            return this.longitude;
        }
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        } else {
            return this.latitude;
        }
    }

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (String) surgeon.surgeon$dispatch("35", new Object[]{this});
        } else {
            return this.address;
        }
    }

    public String getExtraAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (String) surgeon.surgeon$dispatch("37", new Object[]{this});
        } else {
            return this.extraAddress;
        }
    }

    public String getContactPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this});
        } else {
            return this.contactPhone;
        }
    }

    public String getOutShopCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (String) surgeon.surgeon$dispatch("41", new Object[]{this});
        } else {
            return this.outShopCode;
        }
    }

    /**
     * Returns the raw settlement text; converting it to an enum value is left to the caller.
     */
    public String getSettlementModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{this});
        } else {
            return this.settlementModel;
        }
    }

    public String getSettlementAccountId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (String) surgeon.surgeon$dispatch("45", new Object[]{this});
        } else {
            return this.settlementAccountId;
        }
    }

    /**
     * Like the other fields, an unset value reads as null.
     */
    public String getPositionSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (String) surgeon.surgeon$dispatch("47", new Object[]{this});
        } else {
            return this.positionSource;
        }
    }

    public String getDoorHeadPic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (String) surgeon.surgeon$dispatch("49", new Object[]{this});
        } else {
            return this.doorHeadPic;
        }
    }

    /**
     * Comes only from setDoorHeadPicHash and is not derived from getDoorHeadPic.
     */
    public String getDoorHeadPicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (String) surgeon.surgeon$dispatch("51", new Object[]{this});
        } else {
            return this.doorHeadPicHash;
        }
    }

    public String getInsidePic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (String) surgeon.surgeon$dispatch("53", new Object[]{this});
        } else {
            return this.insidePic;
        }
    }

    /**
     * Uses id "55", the highest getter id, matching setInsidePicHash at "56".
     */
    public String getInsidePicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (String) surgeon.surgeon$dispatch("55", new Object[]{this});
        } else {
            return this.insidePicHash;
        }
    }

    public int getCategoryId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatched value is cast to Integer and unboxed, so a null result throws
            // NullPointerException instead of yielding 0.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.categoryId;
        }
    }

    public List<MerchantItemRequestModel.VerifySpecialImageItemModel> getImageItemModelList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The cast to raw List is unchecked. A list holding other element types passes here
            // and fails only when one of its elements is later used as
            // VerifySpecialImageItemModel.
            return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.imageItemModelList;
        }
    }

    /**
     * On the dispatch path this method does not write the field, so the value is assigned only on
     * the fallback branch.
     */
    public void setOwnerName(String ownerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, ownerName});
        } else {
            this.ownerName = ownerName;
        }
    }

    public void setOwnerIdNum(String ownerIdNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, ownerIdNum});
        } else {
            this.ownerIdNum = ownerIdNum;
        }
    }

    /**
     * Setting a new picture id does not clear or refresh ownerIdPicFrontHash; set both when the
     * picture changes.
     */
    public void setOwnerIdPicFront(String ownerIdPicFront) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, ownerIdPicFront});
        } else {
            this.ownerIdPicFront = ownerIdPicFront;
        }
    }

    public void setOwnerIdPicFrontHash(String ownerIdPicFrontHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, ownerIdPicFrontHash});
        } else {
            this.ownerIdPicFrontHash = ownerIdPicFrontHash;
        }
    }

    public void setOwnerIdPicBack(String ownerIdPicBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, ownerIdPicBack});
        } else {
            this.ownerIdPicBack = ownerIdPicBack;
        }
    }

    /**
     * Pairs with setOwnerIdPicBack; the two must be updated together to stay consistent.
     */
    public void setOwnerIdPicBackHash(String ownerIdPicBackHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, ownerIdPicBackHash});
        } else {
            this.ownerIdPicBackHash = ownerIdPicBackHash;
        }
    }

    public void setBusinessLicencePic(String businessLicencePic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, businessLicencePic});
        } else {
            this.businessLicencePic = businessLicencePic;
        }
    }

    public void setBusinessLicencePicHash(String businessLicencePicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, businessLicencePicHash});
        } else {
            this.businessLicencePicHash = businessLicencePicHash;
        }
    }

    public void setHandheldLicencePic(String handheldLicencePic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, handheldLicencePic});
        } else {
            this.handheldLicencePic = handheldLicencePic;
        }
    }

    /**
     * Id "24" follows the getter's "23", as in every pair in this class.
     */
    public void setHandheldLicencePicHash(String handheldLicencePicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, handheldLicencePicHash});
        } else {
            this.handheldLicencePicHash = handheldLicencePicHash;
        }
    }

    /**
     * Stores any text, including an empty string; no length or character check is made.
     */
    public void setCreditCode(String creditCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, creditCode});
        } else {
            this.creditCode = creditCode;
        }
    }

    public void setHeadShopName(String headShopName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, headShopName});
        } else {
            this.headShopName = headShopName;
        }
    }

    public void setBranchShopName(String branchShopName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, branchShopName});
        } else {
            this.branchShopName = branchShopName;
        }
    }

    /**
     * Stores the text as given, so "121.47" stays the string "121.47" and is never parsed here.
     */
    public void setLongitude(String longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, longitude});
        } else {
            this.longitude = longitude;
        }
    }

    public void setLatitude(String latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, latitude});
        } else {
            this.latitude = latitude;
        }
    }

    public void setAddress(String address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    public void setExtraAddress(String extraAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, extraAddress});
        } else {
            this.extraAddress = extraAddress;
        }
    }

    /**
     * Stores the phone as given, without any format check.
     */
    public void setContactPhone(String contactPhone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, contactPhone});
        } else {
            this.contactPhone = contactPhone;
        }
    }

    public void setOutShopCode(String outShopCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, outShopCode});
        } else {
            this.outShopCode = outShopCode;
        }
    }

    /**
     * Accepts any string, so a value such as "abc" is stored here even though
     * ChainStoreSettleModel.getByValue(String) would throw on it.
     */
    public void setSettlementModel(String settlementModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, settlementModel});
        } else {
            this.settlementModel = settlementModel;
        }
    }

    public void setSettlementAccountId(String settlementAccountId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, settlementAccountId});
        } else {
            this.settlementAccountId = settlementAccountId;
        }
    }

    public void setPositionSource(String positionSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, positionSource});
        } else {
            this.positionSource = positionSource;
        }
    }

    /**
     * Changing the door-head picture leaves doorHeadPicHash unchanged; the hash has its own
     * setter.
     */
    public void setDoorHeadPic(String doorHeadPic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, doorHeadPic});
        } else {
            this.doorHeadPic = doorHeadPic;
        }
    }

    public void setDoorHeadPicHash(String doorHeadPicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, doorHeadPicHash});
        } else {
            this.doorHeadPicHash = doorHeadPicHash;
        }
    }

    public void setInsidePic(String insidePic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, insidePic});
        } else {
            this.insidePic = insidePic;
        }
    }

    /**
     * Uses id "56", the highest id in the class.
     */
    public void setInsidePicHash(String insidePicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, insidePicHash});
        } else {
            this.insidePicHash = insidePicHash;
        }
    }

    public void setCategoryId(int categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The int is boxed with Integer.valueOf because an Object array cannot hold a
            // primitive.
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(categoryId)});
        } else {
            this.categoryId = categoryId;
        }
    }

    /**
     * Keeps the passed list itself, so a caller that later clears or edits it also changes what
     * getImageItemModelList returns.
     */
    public void setImageItemModelList(List<MerchantItemRequestModel.VerifySpecialImageItemModel> imageItemModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, imageItemModelList});
        } else {
            this.imageItemModelList = imageItemModelList;
        }
    }
}
