/*
 * Wraps balance and withdrawal data. A private SettlementModel keeps raw string values, with
 * amounts in cents. The public getters delegate to it, turn cents into yuan, and build display
 * text. Some of that text is HTML made into Spanned, with key numbers in red. Status checks
 * compare the stored strings with fixed codes such as "1" and "2".
 */
package me.ele.shopcenter.model.lib;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

public class BalanceInfoModel {
    /**
     * Status codes held in settlement_verify_status; within this class only OPENED is tested, in
     * isOpenBalance.
     */
    public static final String CAN_OPEN = "0";
    public static final String ID_CARD_AUDITING = "1";
    public static final String OPENED = "2";
    public static final String ID_CARD_AUDIT_FAIL = "3";
    private String settlement_verify_status;

    /**
     * Starts as an empty SettlementModel so the delegating getters have an object to call into;
     * its fields are null until filled.
     */
    private SettlementModel settlement_account_info = new SettlementModel();
    // 用户手机号
    private String phone;
    private String bank_card_type;
    /**
     * Compared with RIDER (1) and RANGER (2) by isRider and isRaner.
     */
    private int type;
    private String protocol_url;
    public static final int RIDER = 1;
    public static final int RANGER = 2;
    private static final String DEFAULT_PROTOCOL_URL = "/static/wmdispatcher/stations/balanceagreement/index.html?a=1";

    public String getPhone() {
        return phone;
    }

    public String getBankCardType() {
        return bank_card_type;
    }

    public String getArrivalTime() {
        return settlement_account_info.getArrival_time();
    }


    public String getLeftTimes() {
        return settlement_account_info.getLeft_times();
    }

    public String getCashMin() {
        // The cents value is turned into whole yuan and concatenated with "" to make a String.
        return settlement_account_info.getCash_min_yuan() + "";
    }

    public String getCashMax() {
        return settlement_account_info.getCash_max_yuan() + "";
    }

    /**
     * 是否达到次数上限
     */
    public boolean isExceedLimit() {
        // An empty value, or a count of zero or below, counts as reaching the limit; "0" gives
        // true and "3" gives false.
        if (Util.isEmpty(getLeftTimes()) || TypeUtil.parseInt(getLeftTimes()) <= 0) {
            return true;
        }
        return false;
    }


    public static int RECHARGE_PER_LIMIT = 1000;//单次提现金额上限(元)
    public static final int RECHARGE_DAY_LIMIT = 10000;//一天提现金额上限(元)


    public Spanned getCashLimit() {
        // Produces text of the form "本周可提现N次，提现金额min-max元", with N, min and max wrapped in red
        // font tags; "0" is the fallback passed for an empty count.
        return (Html.fromHtml("本周可提现" + "<font color=#ff2b4d>"
                + Util.getString(getLeftTimes(), "0") + "</font>次，提现金额"
                + "<font color=#ff2b4d>" + getCashMin() + "</font>-"
                + "<font color=#ff2b4d>" + getCashMax() + "" + "元"
        ));
    }

    public Spanned getArrivalTimeTips() {
        // Passes "无" as the fallback when no arrival time is set.
        return Html.fromHtml("到账时间" + "<font color=#ff2b4d>" + Util.getString(getArrivalTime(), "无") + "</font>个工作日");

    }

    public String getBalanceHint() {
        return "可提现余额" + getBalance() + "元";
    }

    public String getApplySuccessMessage() {
        StringBuilder message = new StringBuilder();

        message.append("您的提现申请已提交，系统将于");
        message.append(getArrivalTime()).append("个工作日内");
        message.append("转账到").append(getBankName()).append("(").append(getBankCard()).append(")");
        // The card type is appended only when it is non-empty, so there is never a literal "null"
        // at the end.
        message.append(!Util.isEmpty(bank_card_type) ? bank_card_type : "");
        return message.toString();
    }

    public String getBankName() {
        return settlement_account_info.getBank_name();
    }

    public String getBalanceStatus() {
        return settlement_verify_status;
    }

    public void setBalanceStatus(String status) {
        this.settlement_verify_status = status;
    }

    /**
     * Private inner class, so its raw fields are reached only through the outer class's getters.
     */
    private class SettlementModel {
        //是否绑定了银行卡 0:没有绑定 1:已经绑定
        private String has_bind;
        // 单次提现金额下限，单位为分
        private String cash_min;
        // 单次提现金额上限，单位为分
        private String cash_max;
        //可提现次数
        private String left_times;
        //到账时间
        private String arrival_time;
        // 是否冻结 0:非冻结状态，1:冻结状态

        private String is_frozen;
        // 冻结提示信息
        private String frozen_msg;
        // 余额
        private String amount;
        //是否设置了支付密码 0:没有设置密码 1:已经设置密码
        private String has_password;

        private String bank_card_no;
        private String bank_name;

        public String getBank_card_no() {
            return bank_card_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getHas_bind() {
            return has_bind;
        }

        public int getCash_min_yuan() {
            // Integer division drops fractions: "199" cents gives 1 yuan and "99" gives 0.
            return TypeUtil.parseInt(cash_min) / 100;
        }

        public int getCash_max_yuan() {
            return TypeUtil.parseInt(cash_max) / 100;
        }

        public String getLeft_times() {
            return left_times;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public String getIs_frozen() {
            return is_frozen;
        }

        public String getFrozen_msg() {
            return frozen_msg;
        }

        public String getAmount() {
            // Divides as a double, so "12345" gives "123.45" and "100" gives "1.0".
            return TypeUtil.parseDouble(amount) / 100 + "";
        }

        public String getHas_password() {
            return has_password;
        }
    }

    public String getBankCard() {
        return settlement_account_info.getBank_card_no();
    }

    /**
     * 判断余额是否开户
     */
    public boolean isOpenBalance() {
        // True only when the status is exactly "2" (OPENED).
        return !TextUtils.isEmpty(settlement_verify_status) && OPENED.equals(settlement_verify_status);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBalance() {
        return settlement_account_info.getAmount();
    }

    public boolean isRider() {
        // True only when type is exactly 1; the type > 0 test adds nothing beyond the equality
        // check.
        return type > 0 && type == RIDER ? true : false;
    }

    public boolean isRaner() {
        return type > 0 && type == RANGER ? true : false;
    }

    /**
     * 账户是否被冻结
     */
    public boolean isFrozen() {
        // True only when is_frozen is exactly "1".
        return !Util.isEmpty(settlement_account_info.getIs_frozen()) && "1".equals(settlement_account_info.getIs_frozen()) ? true : false;
    }

    /**
     * 是否绑定银行卡
     */
    public boolean hasBindBankCard() {
        // Needs both has_bind equal to "1" and a non-empty card number.
        return !Util.isEmpty(settlement_account_info.getHas_bind()) && "1".equals(settlement_account_info.getHas_bind()) && !Util.isEmpty(getBankCard()) ? true : false;
    }

    /**
     * 余额是否负数
     */
    public boolean isBalanceInsufficient() {
        // Checks the yuan value from getBalance; for example "-500" cents becomes "-5.0", which is
        // negative, so the result is true.
        return !Util.isEmpty(getBalance()) && TypeUtil.parseDouble(getBalance()) < 0 ? true : false;
    }

    /**
     * 是否设置了过支付密码
     */
    public boolean isSetPwd() {
        // True only when has_password is exactly "1".
        return !Util.isEmpty(settlement_account_info.getHas_password()) && "1".equals(settlement_account_info.getHas_password()) ? true : false;
    }
}
