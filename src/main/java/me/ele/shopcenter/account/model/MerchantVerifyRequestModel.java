/*
 * Holds the fields of a merchant verification request as a plain serializable bean: identity, ID
 * photos, licence, storefront, coordinates, settlement values and special images, each in a
 * private field with a getter and a setter. Every accessor first reads the shared static hook and
 * asks InstrumentAPI.support whether it handles that accessor's string id. If it does, the call
 * goes to surgeon$dispatch with this, plus the new value for setters, and the field is not
 * touched. Otherwise the getter returns the field or the setter assigns it. The 62 ids are all
 * distinct, one per accessor, so routing depends only on the id string.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor, so every String and the list start as null and every int starts at 0
 * until a setter runs or deserialization fills them.
 */
public class MerchantVerifyRequestModel implements Serializable {
    // Hot-patch hook: when set and supporting a method id, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;

    private String name;
    private String nameId;

    /**
     * Each photo field has a separate hash field; no setter derives one from the other, so callers
     * must set both of a pair themselves.
     */
    private String idAheadPhotoHash;
    private String idAheadPhoto;
    private String idBehindPhotoHash;
    private String idBehindPhoto;

    private String merchantName;

    private String merchantAddress;
    private String merchantCity;
    /**
     * Defaults to 0 when never set, so a returned 0 cannot tell an unset type from one explicitly
     * set to 0.
     */
    private int merchantType;
    private String merchantContact;
    private String merchantEmail;
    private String licensePhotoHash;
    private String licensePhoto;
    private String foodPhoto;
    private String creditCode;

    private String doorHeadPicHash;
    private String doorHeadPic;

    /**
     * Coordinates are kept as strings with no parsing or range check; the merchant pair and the
     * shop pair are independent and are never copied into each other.
     */
    private String merchantLat;
    private String merchantLong;
    private String merchantShopLat;
    private String merchantShopLong;

    private String merchantOutNumber;
    private String merchantSettle;

    private int settlementModel; // 结算模式
    /**
     * Like merchantType, this reads as 0 when never set.
     */
    private int settlementAccountId;

    /**
     * Holds whatever list reference the setter received, null included.
     */
    private List<VerifySpecialImageModel.VerifySpecialImageItemModel> specialImageItemModels;

    private String merchantShopName;
    private String merchantShopAddress;
    private String merchantShopDoor;
    private String merchantShopContact;

    public String getCreditCode() {
        // Copying the static hook into a local means the support check and the dispatch use the
        // same reference, even if the static field is replaced between them.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            // The hook's result is cast to String, so a hook returning another type fails here
            // with ClassCastException.
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        // Unhooked path: returns the stored value, null if never set.
        return creditCode;
    }

    public String getDoorHeadPic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            // Getter and setter of this field use the adjacent ids "59" and "60".
            return (String) surgeon.surgeon$dispatch("59", new Object[]{this});
        }
        return doorHeadPic;
    }

    public String getDoorHeadPicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            // Uses "61" here and "62" in its setter, the highest ids in this class.
            return (String) surgeon.surgeon$dispatch("61", new Object[]{this});
        }
        return doorHeadPicHash;
    }

    public String getFoodPhoto() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return foodPhoto;
    }

    public String getIdAheadPhoto() {
        ISurgeon surgeon = $surgeonFlag;
        // This getter uses "5" but its setter uses "10", so a hook for one field's pair must be
        // matched id by id, not by assuming neighbours.
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return idAheadPhoto;
    }

    public String getIdAheadPhotoHash() {
        ISurgeon surgeon = $surgeonFlag;
        // The getter uses "6" and the setter "7", which sit between the ids of idAheadPhoto.
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return idAheadPhotoHash;
    }

    public String getIdBehindPhoto() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return idBehindPhoto;
    }

    public String getIdBehindPhotoHash() {
        ISurgeon surgeon = $surgeonFlag;
        // The getter uses "8" and the setter "9"; the getter of idBehindPhoto uses "11".
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return idBehindPhotoHash;
    }

    public String getLicensePhoto() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return licensePhoto;
    }

    public String getLicensePhotoHash() {
        ISurgeon surgeon = $surgeonFlag;
        // Licence photo and its hash use unrelated ids: "25"/"26" for the photo, "51"/"52" for the
        // hash.
        if (InstrumentAPI.support(surgeon, "51")) {
            return (String) surgeon.surgeon$dispatch("51", new Object[]{this});
        }
        return licensePhotoHash;
    }

    public String getMerchantAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return merchantAddress;
    }

    public String getMerchantCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return merchantCity;
    }

    public String getMerchantContact() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return merchantContact;
    }

    public String getMerchantEmail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return merchantEmail;
    }

    public String getMerchantLat() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns the raw string unchanged; any numeric conversion is left to the caller.
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{this});
        }
        return merchantLat;
    }

    public String getMerchantLong() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (String) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        return merchantLong;
    }

    public String getMerchantName() {
        ISurgeon surgeon = $surgeonFlag;
        // Ids "13" and "14" for this field; the fields from merchantName through licensePhoto use
        // consecutive getter/setter pairs from "13" to "26".
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return merchantName;
    }

    public String getMerchantOutNumber() {
        ISurgeon surgeon = $surgeonFlag;
        // Ids "39" and "40"; the value is returned exactly as set, with no formatting.
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        return merchantOutNumber;
    }

    public String getMerchantSettle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (String) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        return merchantSettle;
    }

    public String getMerchantShopAddress() {
        ISurgeon surgeon = $surgeonFlag;
        // The shop fields from merchantShopName to merchantShopContact use ids "31" to "38",
        // getter then setter for each.
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return merchantShopAddress;
    }

    public String getMerchantShopContact() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (String) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return merchantShopContact;
    }

    public String getMerchantShopDoor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (String) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return merchantShopDoor;
    }

    public String getMerchantShopLat() {
        ISurgeon surgeon = $surgeonFlag;
        // Shop coordinates use "47" to "50", separate from the merchant coordinates' "43" to "46".
        if (InstrumentAPI.support(surgeon, "47")) {
            return (String) surgeon.surgeon$dispatch("47", new Object[]{this});
        }
        return merchantShopLat;
    }

    public String getMerchantShopLong() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (String) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return merchantShopLong;
    }

    public String getMerchantShopName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return merchantShopName;
    }

    public int getMerchantType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            // The hook result is cast to Integer and then unboxed to int, so a null result throws
            // NullPointerException and a non-Integer throws ClassCastException.
            return (Integer) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return merchantType;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Ids "1" and "2", the lowest in the class.
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return name;
    }

    public String getNameId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return nameId;
    }

    public int getSettlementAccountId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            // Same unboxing as getMerchantType: the hook must return a non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("57", new Object[]{this});
        }
        return settlementAccountId;
    }

    public int getSettlementModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            // Ids "55" and "56"; the returned int is not checked against any allowed set of
            // values.
            return (Integer) surgeon.surgeon$dispatch("55", new Object[]{this});
        }
        return settlementModel;
    }

    public List<VerifySpecialImageModel.VerifySpecialImageItemModel> getSpecialImageItemModels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            // Cast to the raw List type, so element types are not checked here; a wrong element
            // only fails when it is later read as VerifySpecialImageItemModel.
            return (List) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        // Returns the stored list itself, not a copy, so changes made through the result also
        // change this model.
        return specialImageItemModels;
    }

    public void setCreditCode(String creditCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            // The setter passes this and the new value, in that order, to the hook.
            surgeon.surgeon$dispatch("30", new Object[]{this, creditCode});
            // Returning here keeps the field unassigned, so under a hook the value is stored only
            // if the handler stores it.
            return;
        }
        // No validation: null and empty strings are stored as given.
        this.creditCode = creditCode;
    }

    public void setDoorHeadPic(String doorHeadPic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{this, doorHeadPic});
            return;
        }
        // Setting the picture does not update doorHeadPicHash; that needs its own setter call.
        this.doorHeadPic = doorHeadPic;
    }

    public void setDoorHeadPicHash(String doorHeadPicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            surgeon.surgeon$dispatch("62", new Object[]{this, doorHeadPicHash});
            return;
        }
        this.doorHeadPicHash = doorHeadPicHash;
    }

    public void setFoodPhoto(String foodPhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, foodPhoto});
            return;
        }
        this.foodPhoto = foodPhoto;
    }

    public void setIdAheadPhoto(String idAheadPhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            // The id here is "10", not the "6" that follows the getter's "5"; id "6" belongs to
            // getIdAheadPhotoHash.
            surgeon.surgeon$dispatch("10", new Object[]{this, idAheadPhoto});
            return;
        }
        this.idAheadPhoto = idAheadPhoto;
    }

    public void setIdAheadPhotoHash(String idAheadPhotoHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, idAheadPhotoHash});
            return;
        }
        this.idAheadPhotoHash = idAheadPhotoHash;
    }

    public void setIdBehindPhoto(String idBehindPhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, idBehindPhoto});
            return;
        }
        this.idBehindPhoto = idBehindPhoto;
    }

    public void setIdBehindPhotoHash(String idBehindPhotoHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, idBehindPhotoHash});
            return;
        }
        this.idBehindPhotoHash = idBehindPhotoHash;
    }

    public void setLicensePhoto(String licensePhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, licensePhoto});
            return;
        }
        this.licensePhoto = licensePhoto;
    }

    public void setLicensePhotoHash(String licensePhotoHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, licensePhotoHash});
            return;
        }
        this.licensePhotoHash = licensePhotoHash;
    }

    public void setMerchantAddress(String merchantAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, merchantAddress});
            return;
        }
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantCity(String merchantCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, merchantCity});
            return;
        }
        this.merchantCity = merchantCity;
    }

    public void setMerchantContact(String merchantContact) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, merchantContact});
            return;
        }
        this.merchantContact = merchantContact;
    }

    public void setMerchantEmail(String merchantEmail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, merchantEmail});
            return;
        }
        this.merchantEmail = merchantEmail;
    }

    public void setMerchantLat(String merchantLat) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, merchantLat});
            return;
        }
        // Stored as given with no format check; an empty string stays empty rather than becoming
        // null.
        this.merchantLat = merchantLat;
    }

    public void setMerchantLong(String merchantLong) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, merchantLong});
            return;
        }
        this.merchantLong = merchantLong;
    }

    public void setMerchantName(String merchantName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, merchantName});
            return;
        }
        this.merchantName = merchantName;
    }

    public void setMerchantOutNumber(String merchantOutNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, merchantOutNumber});
            return;
        }
        this.merchantOutNumber = merchantOutNumber;
    }

    public void setMerchantSettle(String merchantSettle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, merchantSettle});
            return;
        }
        this.merchantSettle = merchantSettle;
    }

    public void setMerchantShopAddress(String merchantShopAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, merchantShopAddress});
            return;
        }
        this.merchantShopAddress = merchantShopAddress;
    }

    public void setMerchantShopContact(String merchantShopContact) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, merchantShopContact});
            return;
        }
        this.merchantShopContact = merchantShopContact;
    }

    public void setMerchantShopDoor(String merchantShopDoor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, merchantShopDoor});
            return;
        }
        this.merchantShopDoor = merchantShopDoor;
    }

    public void setMerchantShopLat(String merchantShopLat) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, merchantShopLat});
            return;
        }
        this.merchantShopLat = merchantShopLat;
    }

    public void setMerchantShopLong(String merchantShopLong) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, merchantShopLong});
            return;
        }
        this.merchantShopLong = merchantShopLong;
    }

    public void setMerchantShopName(String merchantShopName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, merchantShopName});
            return;
        }
        this.merchantShopName = merchantShopName;
    }

    public void setMerchantType(int merchantType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            // The int argument is autoboxed to Integer inside the argument array before dispatch.
            surgeon.surgeon$dispatch("20", new Object[]{this, merchantType});
            return;
        }
        // Any int is accepted, negatives included; no range is enforced.
        this.merchantType = merchantType;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setNameId(String nameId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, nameId});
            return;
        }
        this.nameId = nameId;
    }

    public void setSettlementAccountId(int settlementAccountId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            // Autoboxed like setMerchantType before being handed to the hook.
            surgeon.surgeon$dispatch("58", new Object[]{this, settlementAccountId});
            return;
        }
        this.settlementAccountId = settlementAccountId;
    }

    public void setSettlementModel(int settlementModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, settlementModel});
            return;
        }
        // Any int is stored; nothing here limits which settlement values are valid.
        this.settlementModel = settlementModel;
    }

    public void setSpecialImageItemModels(List<VerifySpecialImageModel.VerifySpecialImageItemModel> specialImageItemModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            // The list reference goes to the hook unchanged, with no copy.
            surgeon.surgeon$dispatch("54", new Object[]{this, specialImageItemModels});
            return;
        }
        // Keeps the caller's list reference, not a copy, so later changes by the caller show
        // through getSpecialImageItemModels; null is stored as well.
        this.specialImageItemModels = specialImageItemModels;
    }
}
