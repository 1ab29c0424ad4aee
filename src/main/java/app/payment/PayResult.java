/*
 * Gson-mapped payment result that adds a "resultData" object to the common result fields.
 * ResultData reads the operation, redirect address, success flag and enabled flag from response
 * keys of the same names.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.PayCommonResult;

public class PayResult extends PayCommonResult {
    @SerializedName("resultData")
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        @SerializedName("operation")
        private String operation;
        @SerializedName("redirectUrl")
        private String redirectUrl;
        /**
         * Gson leaves a missing boolean key at false.
         */
        @SerializedName("success")
        private boolean success;
        @SerializedName("enabled")
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
