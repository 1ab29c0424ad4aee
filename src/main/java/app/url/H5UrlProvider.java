/*
 * Central source of H5 page addresses. Absolute terms and agreement URLs are returned as stored.
 * Relative paths go through AppConfig.getInstance().getH5Url, so their base follows that config.
 * Each getter first offers its call to the surgeon dispatcher under its own string id and returns
 * the dispatcher's result when one is registered. The fields are non-final statics, so later calls
 * return whatever values they hold at that time.
 */
package app.url;

import app.env.AppConfig;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class H5UrlProvider {
    /**
     * Ids "1" to "16" each belong to one getter, and the handler is told only the id and the
     * arguments. An id must therefore stay unique within this class.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * A full URL that is returned unchanged and never passed through getH5Url.
     */
    private static String anonymousBuyUrl = "https://h5.delivery.example/service/#anonymousBuy";

    private static String termsUrl = "https://terms.alicdn.com/legal-agreement/terms/suit_bu1_other/suit_bu1_other201906130006_72209.html";

    private static String couponPath = "static/fndelivery/paotui/coupon.html";

    private static String myCouponsPath = "static/fndelivery/paotui/coupon.html#/mycoupons";

    /**
     * Public and non-final, unlike the other paths, so code outside this class can read or
     * reassign it.
     */
    public static String levelRightPath = "static/fnsj/levelRight";

    private static String chargeModalPath = "static/fnsj/chargeModal";

    private static String businessLicensePath = "static/fndelivery/paotui/businesslicense.html";

    private static String productAgreementUrl = "https://terms.alicdn.com/legal-agreement/terms/common_product_agreement/20240112104551839/20240112104551839.html";

    private static String ocrExplainPath = "static/fndelivery/paotui/ocrexplain.html";

    private static String dispatchRulesPath = "static/fndelivery/paotui/dispatchrules.html";

    private static String couponRulePath = "static/fnsj/couponRule";

    private static String cProductProtocolUrl = "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20230919173213733/20230919173213733.html";

    /**
     * Ends in '?', so the returned URL is ready for a query string to be appended.
     */
    private static String bannerListPath = "static/fndelivery/paotui/bannerlist.html?";

    /**
     * The trailing '?' lets getAccountDetailUrl append first-page=bill directly.
     */
    private static String accountDetailPath = "static/fnsj/accountDetail?";

    private static String messageCenterPath = "static/fnsj/messageCenter";

    public static String getAnonymousBuyUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        return anonymousBuyUrl;
    }

    public static String getTermsUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[0]);
        }
        return termsUrl;
    }

    /**
     * Appends str exactly as given, with no separator, so str must bring its own '?' or '#'. For
     * example, "?id=5" yields the resolved coupon URL followed by "?id=5". A null str appends the
     * text "null".
     */
    public static String getCouponUrl(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{str});
        }
        return AppConfig.getInstance().getH5Url(couponPath) + str;
    }

    public static String getMyCouponsUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(myCouponsPath);
    }

    public static String getLevelRightUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(levelRightPath);
    }

    public static String getChargeModalUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(chargeModalPath);
    }

    public static String getBusinessLicenseUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(businessLicensePath);
    }

    public static String getProductAgreementUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (String) iSurgeon.surgeon$dispatch("8", new Object[0]);
        }
        // An absolute URL, returned without getH5Url, like the terms and protocol URLs.
        return productAgreementUrl;
    }

    public static String getOcrExplainUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(ocrExplainPath);
    }

    public static String getDispatchRulesUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(dispatchRulesPath);
    }

    public static String getCouponRuleUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (String) iSurgeon.surgeon$dispatch("11", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(couponRulePath);
    }

    public static String getCProductProtocolUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (String) iSurgeon.surgeon$dispatch("12", new Object[0]);
        }
        return cProductProtocolUrl;
    }

    public static String getBannerListUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (String) iSurgeon.surgeon$dispatch("13", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(bannerListPath);
    }

    public static String getStoreRangeUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (String) iSurgeon.surgeon$dispatch("14", new Object[0]);
        }
        // Uses an inline path instead of a field. The path also ends in '?' so a query can follow.
        return AppConfig.getInstance().getH5Url("static/fnsj/storeRange/?");
    }

    /**
     * firstPage true returns the plain resolved path. false adds first-page=bill after the path's
     * trailing '?', giving …/accountDetail?first-page=bill.
     */
    public static String getAccountDetailUrl(boolean firstPage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (String) iSurgeon.surgeon$dispatch("15", new Object[]{Boolean.valueOf(firstPage)});
        } else if (firstPage) {
            return AppConfig.getInstance().getH5Url(accountDetailPath);
        } else {
            return AppConfig.getInstance().getH5Url(accountDetailPath) + "first-page=bill";
        }
    }

    public static String getMessageCenterUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (String) iSurgeon.surgeon$dispatch("16", new Object[0]);
        }
        return AppConfig.getInstance().getH5Url(messageCenterPath);
    }
}
