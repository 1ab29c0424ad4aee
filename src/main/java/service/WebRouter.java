package service;

import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app's web pages (rules, coupons, help, partner pages and others).
 */
public interface WebRouter {

    void openPrivacyPolicy();

    void openLoggedInWebPage();

    void openOrderDetail(String orderNo, String accountId);

    void openShipmentPage(boolean isLoggedIn);

    void openCouponChooser(String currentOrderTimestamp);

    void openDeliveryRules();

    void openPremiumDelivery();

    void openNearbyStores(String longitude, String latitude, String cityId, String chainStoreId);

    void openWebHome();

    void openComplaintPage(String orderId, String status, String accountId);

    void openPermissionSettings();

    void openRechargeRules();

    void openAgreementPage();

    void openChainStore(String chainStoreId);

    void openTransparentDialog();

    void openActivityCenter();

    void openRechargePage();

    void openPersonalCenter();

    void openAnonymousTips();

    Intent createDefaultWebIntent();

    void openPointsPage();

    void openMemberPage();

    void openUrl(String url);

    void openMyCoupons();

    void openHelpCenter(String helpCenterUrl);

    Intent createMyCouponsIntent();

    void openExternalLink();

    void openRankPage();

    Intent createBaseWebIntent();

    Intent createBaozhuWebIntent();

    void openWebPage(Bundle extras);

    void preloadWebPage();
}
