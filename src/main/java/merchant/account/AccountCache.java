/*
 * Keeps the logged-in user's profile as JSON under one key in the private preferences store
 * "account_cache_info", and offers flat accessors over its account, coupon, merchant, chain-store
 * and selected-store parts. getInstance hands out one shared instance. Every read goes through
 * loadUserInfo, which parses the stored JSON once into the userInfo field and reuses that object.
 * setUserInfo writes the JSON and the field together so they stay in step. When the profile or a
 * nested part is missing, most accessors return a fallback such as 0, "", false, -1 or a default
 * enum, while the get…Info getters return null.
 */
package merchant.account;

import android.content.Context;
import android.text.TextUtils;

import app.lifecycle2.LoginConfig;

import storage.BasePreferences;

import com.google.gson.reflect.TypeToken;
import app.util10.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.accountservice.model.ElemeBindInfo;
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.model.ChainStoreSettleModel;
import me.ele.shopcenter.base.model.DefaultPositionModel;
import me.ele.shopcenter.base.utils.CommonUtils;

/**
 * 用户信息数据以及各种辅助获取相关id等信息的方法
 */
public final class AccountCache extends BasePreferences {

    /**
     * Parsed copy of the stored profile that every accessor reads. It is null before the first
     * successful load and after clearUserInfo, and setUserInfo replaces it.
     */
    private UserInfoModel userInfo;

    /**
     * The JVM initializes this nested class only when getInstance first touches it, so the
     * singleton is created lazily and thread-safely without locking.
     */
    private static class Holder {
        private final static AccountCache INSTANCE = new AccountCache("account_cache_info", Context.MODE_PRIVATE);
    }

    public static AccountCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The constructor is public, so other instances can point at other preference files. Each one
     * keeps its own userInfo field, separate from the singleton's.
     */
    public AccountCache(String name, int mode) {
        super(name, mode);
    }

    @Override
    public void init() {

    }

    /**
     * Parses only while the field is null and the key exists. After that it returns the cached
     * object and does not reread preferences, so the many repeated calls in the getters below cost
     * only a field read.
     */
    private UserInfoModel loadUserInfo() {
        if (userInfo == null) {
            String info = getString("new_user_info", null);
            if (info != null) {
                // The anonymous TypeToken subclass keeps the full UserInfoModel type at runtime
                // for the JSON deserializer. If parsing yields null, the field stays null and the
                // next call tries again.
                userInfo = (UserInfoModel) JsonUtils2.fromJsonType(info, new TypeToken<UserInfoModel>() {
                }.getType());
            }
        }
        return userInfo;
    }

    /**
     * Calling loadUserInfo twice here is cheap, because the second call hits the cached field.
     */
    public UserInfoModel.AccountInfoCsDto getAccountInfo() {
        if (loadUserInfo() == null) {
            return null;
        }
        return loadUserInfo().getAccountInfoCsDto();
    }

    private UserInfoModel.CouponInfoCsDto getCouponInfo() {
        if (loadUserInfo() == null) {
            return null;
        }
        return loadUserInfo().getCouponCsDto();
    }

    public UserInfoModel.MerchantInfoCsDto getMerchantInfo() {
        UserInfoModel userInfoModel = loadUserInfo();
        if (userInfoModel == null) {
            return null;
        }
        return userInfoModel.getMerchantInfoCsDto();
    }

    public UserInfoModel.ChainstoreInfoCsDto getChainstoreInfo() {
        if (loadUserInfo() == null) {
            return null;
        }
        return loadUserInfo().getChainstoreInfoCsDto();
    }

    public UserInfoModel.SelectedStoreDTO getSelectedStoreDto() {
        if (loadUserInfo() == null) {
            return null;
        }
        return loadUserInfo().getSelectedStoreDTO();
    }

    public boolean hasChainstoreInfo() {
        return getChainstoreInfo() != null;
    }

    public boolean hasUserInfo() {
        return loadUserInfo() != null;
    }

    /**
     * Changes the cached profile in place, then re-serializes the whole profile so the change
     * survives a restart. Without a loaded profile it does nothing, so it never creates one.
     */
    public void setChainstoreInfo(UserInfoModel.ChainstoreInfoCsDto chainstoreInfo) {
        if (loadUserInfo() == null) {
            return;
        }
        loadUserInfo().setChainstoreInfoCsDto(chainstoreInfo);
        setUserInfo(loadUserInfo());
    }

    public void clearUserInfo() {
        setUserInfo(null);
    }

    /**
     * The JSON is written before the field is updated. Passing null stores an empty string under
     * the key rather than removing it, and drops the cached object.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        if (userInfo != null) {
            putString("new_user_info", JsonUtils2.toJson(userInfo));
        } else {
            putString("new_user_info", "");
        }
        this.userInfo = userInfo;
    }

    /**
     * Returns 0 when there is no account info, the same value hasMerchantId-style checks treat as
     * absent.
     */
    public long getAccountId() {
        UserInfoModel.AccountInfoCsDto accountInfo = getAccountInfo();
        if (accountInfo == null) {
            return 0;
        }
        return accountInfo.getAccountId();
    }

    public String getAccountName() {
        if (getAccountInfo() == null) {
            return "";
        }
        return getAccountInfo().getName();
    }

    public String getEmail() {
        if (getAccountInfo() == null) {
            return "";
        }
        return getAccountInfo().getEmail();
    }

    public String getPhone() {
        if (getAccountInfo() == null) {
            return "";
        }
        return getAccountInfo().getPhone();
    }

    public String getMaskPhone() {
        if (getAccountInfo() == null) {
            return "";
        }
        return getAccountInfo().getMaskPhone();
    }

    /**
     * Returns 0 coupons when there is no profile or no coupon part.
     */
    public int getCouponNum() {
        UserInfoModel.CouponInfoCsDto couponInfo = getCouponInfo();
        if (couponInfo != null) {
            return couponInfo.getCouponNum();
        }
        return 0;
    }

    public String getAccountType() {
        UserInfoModel.AccountInfoCsDto accountInfo = getAccountInfo();
        if (accountInfo == null) {
            return "";
        }
        return accountInfo.getCurrentAccountType();
    }

    public long getMerchantId() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null) {
            return 0;
        }
        return merchantInfo.getMerchantId();
    }

    public long getCityId() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null) {
            return 0;
        }
        return merchantInfo.getCityId();
    }

    public long getDistrictId() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null) {
            return 0;
        }
        return merchantInfo.getDistrictId();
    }

    /**
     * Both the merchant info and its level object are null-checked, so the result is 0 if either
     * is missing.
     */
    public long getMerchantLevel() {
        if (getMerchantInfo() == null || getMerchantInfo().getMerchantLevel() == null) {
            return 0;
        }
        return getMerchantInfo().getMerchantLevel().getLevel();
    }

    /**
     * Only a positive id counts, so missing merchant info (0) or a non-positive id both read as
     * "no merchant id".
     */
    public boolean hasMerchantId() {
        return getMerchantId() > 0;
    }

    public int getShopNum() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null) {
            return 0;
        }
        return merchantInfo.getShopNum();
    }

    public boolean isKaMerchant() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null) {
            return false;
        }
        return merchantInfo.isKaFlag();
    }

    public boolean isJhsTipFeeEnabled() {
        UserInfoModel userInfoModel = loadUserInfo();
        if (userInfoModel == null) {
            return false;
        }
        return userInfoModel.isJhsTipFeeFlag();
    }

    /**
     * A missing merchant or a null status both fall back to UNVERIFIED.
     */
    public MerchantStatus getVerifyStatus() {
        UserInfoModel.MerchantInfoCsDto merchantInfo = getMerchantInfo();
        if (merchantInfo == null || merchantInfo.getVerifyStatus() == null) {
            return MerchantStatus.UNVERIFIED;
        }
        return merchantInfo.getVerifyStatus();
    }

    /**
     * A missing merchant or a null modify status both fall back to NO_OPERATE.
     */
    public MerchantModifyStatus getModifyStatus() {
        if (getMerchantInfo() == null || getMerchantInfo().getModifyStatus() == null) {
            return MerchantModifyStatus.NO_OPERATE;
        }
        return getMerchantInfo().getModifyStatus();
    }

    /**
     * With no chain-store info this reports VERIFIED. When info exists, its own status is returned
     * as is, even if it is null.
     */
    public ChainstoreStatus getChainstoreStatus() {
        if (getChainstoreInfo() == null) {
            return ChainstoreStatus.VERIFIED;
        } else {
            return getChainstoreInfo().getStatus();
        }
    }

    /**
     * String concatenation turns the id into text, for example 123 becomes "123".
     */
    public String getChainstoreId() {
        if (getChainstoreInfo() == null) {
            return "";
        } else {
            return getChainstoreInfo().getChainstoreId() + "";
        }
    }

    public String getAddress() {
        if (getChainstoreInfo() == null) return "";
        return getChainstoreInfo().getAddress();
    }

    public String getExtraAddress() {
        if (getChainstoreInfo() == null) return "";
        return getChainstoreInfo().getExtraAddress();
    }

    public String getName() {
        if (getChainstoreInfo() == null) return "";
        return getChainstoreInfo().getName();
    }

    /**
     * Appends the branch in parentheses only when it is non-empty. For example, name "Shop" with
     * branch "East" gives "Shop(East)", and a null or empty branch gives just "Shop".
     */
    public String getDisplayName() {
        if (getChainstoreInfo() == null) return "";
        if (TextUtils.isEmpty(getChainstoreInfo().getBranchName())) {
            return getChainstoreInfo().getName();
        } else {
            return getChainstoreInfo().getName() + "(" + getChainstoreInfo().getBranchName() + ")";
        }
    }

    /**
     * A missing store or a stored weight of 0 both give 1, so callers never get 0 from here. Any
     * other stored value is returned unchanged.
     */
    public int getWeight() {
        if (getChainstoreInfo() == null) return 1;
        if (getChainstoreInfo().getWeight() == 0) return 1;
        return getChainstoreInfo().getWeight();
    }

    /**
     * Coordinates fall back to 0 when there is no chain store. getDefaultPosition relies on this
     * when it checks validity.
     */
    public double getLongitude() {
        UserInfoModel.ChainstoreInfoCsDto chainstoreInfo = getChainstoreInfo();
        if (chainstoreInfo == null) return 0;
        return chainstoreInfo.getLongitude();
    }

    public double getLatitude() {
        UserInfoModel.ChainstoreInfoCsDto chainstoreInfo = getChainstoreInfo();
        if (chainstoreInfo == null) return 0;
        return chainstoreInfo.getLatitude();
    }

    /**
     * Compares the numeric settlement mode with the key of ChainStoreSettleModel.ZHANGQI.
     */
    public boolean isZhangqiSettlement() {
        if (getChainstoreInfo() == null) return false;
        return getChainstoreInfo().getSettlementMode() == ChainStoreSettleModel.ZHANGQI.getKey();
    }

    /**
     * Returns the DTO's selectedAll value, or 0 when no selected-store part exists.
     */
    public int getSelectedCount() {
        UserInfoModel.SelectedStoreDTO selectedStoreDto = getSelectedStoreDto();
        if (selectedStoreDto == null) {
            return 0;
        }
        return selectedStoreDto.getSelectedAll();
    }

    /**
     * Without a DTO this returns a fresh empty list. Otherwise it returns the DTO's own list
     * object, so changes to it affect the cached profile.
     */
    public List<Long> getSelectedStoreIds() {
        UserInfoModel.SelectedStoreDTO selectedStoreDto = getSelectedStoreDto();
        if (selectedStoreDto == null) {
            return new ArrayList<>();
        }
        return selectedStoreDto.getSelectedStoreList();
    }

    /**
     * This is "" only when there is no chain-store info. A city id of 0 still gives "0", so
     * getDefaultPosition's non-empty test passes whenever a chain store exists.
     */
    public String getCityIdText() {
        if (getChainstoreInfo() == null) return "";
        return getChainstoreInfo().getCityId() + "";
    }

    public String getCityName() {
        UserInfoModel.ChainstoreInfoCsDto chainstoreInfo = getChainstoreInfo();
        if(chainstoreInfo == null) return "";
        return chainstoreInfo.getCityName();
    }

    /**
     * True only when address, contact phone and name are all set and the city id is positive.
     */
    public boolean isChainstoreInfoComplete() {
        if (getChainstoreInfo() == null) return false;
        return !TextUtils.isEmpty(getChainstoreInfo().getAddress()) && !TextUtils.isEmpty(getChainstoreInfo().getContactPhone())
                && !TextUtils.isEmpty(getChainstoreInfo().getName()) && getChainstoreInfo().getCityId() > 0;
    }

    public String getContactPhone() {
        if (getChainstoreInfo() == null) return "";
        return getChainstoreInfo().getContactPhone();
    }

    /**
     * Returns -1 when there is no account info.
     */
    public int getUserType() {
        if (getAccountInfo() == null) return -1;
        return getAccountInfo().getUserType();
    }

    /**
     * A settlement mode of 0 is treated as unset and gives "". For example, mode 2 gives "2".
     */
    public String getSettlementModeText() {
        if (getChainstoreInfo() == null) return "";
        if (getChainstoreInfo().getSettlementMode() == 0) return "";
        return getChainstoreInfo().getSettlementMode() + "";
    }

    public String getServiceUrl() {
        if (loadUserInfo() == null) return "";
        return loadUserInfo().getServiceUrl();
    }

    /**
     * Walks the chain store, quick-order DTO, ebai part and shop info, and returns "" at the first
     * null link.
     */
    public String getShopUserName() {
        if (getChainstoreInfo() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEbai() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEbai().getShopInfo() == null
        ) {
            return "";
        }
        return getChainstoreInfo().getChainstoreQuickOrderDto().getEbai().getShopInfo().getUname();
    }

    /**
     * Same null-guarded walk, through the eleme part to its token. Only the access token string is
     * returned.
     */
    public String getElemeAccessToken() {
        if (getChainstoreInfo() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getToken() == null
        ) {
            return "";
        }
        return getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getToken().getAccess_token();
    }

    public String getElemeUserName() {
        if (getChainstoreInfo() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo() == null
        ) {
            return "";
        }
        return getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo().getUserName();
    }

    /**
     * Also returns "" when the authorized-shop list is empty, so get(0) below always has an
     * element.
     */
    public String getAuthorizedShopId() {
        if (getChainstoreInfo() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo().getAuthorizedShops() == null
                || getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo().getAuthorizedShops().size() <= 0
        ) {
            return "";
        }
        // The cast fixes the element type of the list that getAuthorizedShops returns. Only the
        // first authorized shop is used.
        ElemeBindInfo.ShopinfoBean.AuthorizedShopsBean authorizedShop = (ElemeBindInfo.ShopinfoBean.AuthorizedShopsBean) getChainstoreInfo().getChainstoreQuickOrderDto().getEleme().getShopinfo().getAuthorizedShops().get(0);
        return authorizedShop.getId() + "";
    }

    /**
     * Picks a starting position in three tiers: valid chain-store coordinates with an empty city
     * id, then the city id with 0.0/0.0, then LoginConfig's default latitude and longitude.
     */
    public DefaultPositionModel getDefaultPosition() {
        DefaultPositionModel positionModel = new DefaultPositionModel();
        String cityId = "";
        double lat;
        double lon;
        // With no chain store, the coordinates are 0/0 and the city text is "". So the LoginConfig
        // defaults apply unless isValidCoordinate accepts 0/0. Worked example: a chain store with
        // city id 12 and coordinates that fail the check gives city id "12" and lat/lon 0.0.
        if (CommonUtils.isValidCoordinate(getLatitude(), getLongitude())) {
            lat = getLatitude();
            lon = getLongitude();
        } else if (!TextUtils.isEmpty(getCityIdText())) {
            cityId = getCityIdText();
            lat = 0.0;
            lon = 0.0;
        } else {
            lat = LoginConfig.defaultLatitude;
            lon = LoginConfig.defaultLongitude;
        }
        // The city id stays "" unless the second branch set it.
        positionModel.setCityId(cityId);
        positionModel.setLat(lat);
        positionModel.setLon(lon);
        return positionModel;
    }
}
