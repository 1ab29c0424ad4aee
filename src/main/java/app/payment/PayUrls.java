/*
 * Picks the payment API base address for the environment that AlipaySignManager reports. Every
 * address ends in the same "payment_webApi/payment/" path. The method returns null when the
 * environment matches no case.
 */
package app.payment;

import me.ele.pay.AlipaySignManager;

public class PayUrls {

    public static String getBaseUrl() {
        // Stays null for any environment value that has no case below.
        String urlPrefix = null;
        switch (AlipaySignManager.getEnv()) {
            case ALPHA:
                urlPrefix = "http://payapi.alpha.intranet.example/payment_webApi/payment/";
                break;
            case BETA:
                urlPrefix = "http://payapi.beta.intranet.example/payment_webApi/payment/";
                break;
            case AR:
                urlPrefix = "http://payapi.ar.intranet.example/payment_webApi/payment/";
                break;
            case ALTA:
                urlPrefix = "http://payapi.alta.intranet.example/payment_webApi/payment/";
                break;
            case ALTB:
                urlPrefix = "http://payapi.altb.intranet.example/payment_webApi/payment/";
                break;
            case DAILY:
                urlPrefix = "http://payapi.daily.intranet.example/payment_webApi/payment/";
                break;
            case PPE:
                urlPrefix = "https://ppe-payapi.shop.example/payment_webApi/payment/";
                break;
            case PRODUCTION:
                urlPrefix = "https://payapi.shop.example/payment_webApi/payment/";
                break;
            // DEBUG has no break, so it runs on into default, which only breaks, and the prefix
            // set here is kept.
            case DEBUG:
                urlPrefix = "http://payapi.shop.example/payment_webApi/payment/";
            default:
                //empty
                break;
        }
        return urlPrefix;
    }
}
