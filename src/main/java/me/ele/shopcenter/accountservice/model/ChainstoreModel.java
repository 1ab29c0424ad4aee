/*
 * Data holder for one store: its id, merchant, name and branch, city, address and contact, owner,
 * status and modify status codes, and service goods details including a list of
 * ChangeServiceListItemModel entries. Only name and status can be set from code here; every other
 * field has a getter only. status, modifyStatus and cityId are boxed Integers and may be null. A
 * caller passing them to the int-taking checks, such as ChainstoreStatus.isRightStatus, must
 * handle null first, since unboxing null throws NullPointerException.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.List;

import me.ele.shopcenter.accountservice.model.pinzd.ChangeServiceListItemModel;

public class ChainstoreModel {

    /**
     * A primitive long, so it reads as 0 when never set.
     */
    private long chainstoreId;
    private String merchantName;
    private String source;
    private String name;
    private String branchName;
    /**
     * Boxed, so it can be null when absent, unlike the primitive chainstoreId.
     */
    private Integer cityId;
    private String cityName;
    private String address;
    private String extraAddress;
    private String contactPhone;
    private Integer status;
    /**
     * Boxed like status; auto-unboxing a null value into an int parameter throws.
     */
    private Integer modifyStatus;
    private String ownerName;
    /**
     * Primitive, so an absent value reads as 0, as does serviceGoodsNum.
     */
    private int serviceGoodsEnum;
    private String serviceGoodsHint;
    private String serviceGoodsName;
    private int serviceGoodsNum;
    private List<ChangeServiceListItemModel> serviceGoodsList;

    public String getAddress() {
        return address;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getChainstoreId() {
        return chainstoreId;
    }

    public Integer getCityId() {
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

    public String getMerchantName() {
        return merchantName;
    }

    public Integer getModifyStatus() {
        return modifyStatus;
    }

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getServiceGoodsEnum() {
        return serviceGoodsEnum;
    }

    public String getServiceGoodsHint() {
        return serviceGoodsHint;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * model; it may be null.
     */
    public List<ChangeServiceListItemModel> getServiceGoodsList() {
        return serviceGoodsList;
    }

    public String getServiceGoodsName() {
        return serviceGoodsName;
    }

    public int getServiceGoodsNum() {
        return serviceGoodsNum;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
