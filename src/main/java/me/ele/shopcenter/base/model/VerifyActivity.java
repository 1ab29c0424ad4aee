/*
 * Holds the reward list for an activity; each entry has a coupon name, a count and optional
 * display text.
 */
package me.ele.shopcenter.base.model;

import android.text.TextUtils;

import java.util.List;

public class VerifyActivity {

    private List<BasicRewardVo> rewards;


    public List<BasicRewardVo> getRewards() {
        return rewards;
    }

    public class BasicRewardVo {

       /**
        * 奖品名称
        */
       private String couponName;

        private int couponNum;

        private String displayCouponNum;

        public String getCouponName() {
            return couponName;
        }

        public String getDisplayCouponNum() {
            // When displayCouponNum is null or empty, the text is built from couponNum, so a count
            // of 3 gives "X 3 张". An unset count shows as 0.
            return TextUtils.isEmpty(displayCouponNum) ? ("X " + couponNum + " 张") : displayCouponNum;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * Stores the string as displayCouponNum and leaves couponNum unchanged. A non-empty value
         * then takes precedence in getDisplayCouponNum.
         */
        public void setCouponNum(String displayCouponNum) {
            this.displayCouponNum = displayCouponNum;
        }
    }


}
