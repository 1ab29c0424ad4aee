/*
 * Wraps a rider's settlement-account data and turns it into display values: withdrawal limits and
 * counts, balance, bank details and status checks. Most getters delegate to the private
 * SettlementModel in settlement_account_info, which stores money in fen as strings and converts it
 * to yuan on read. The Spanned getters build small HTML snippets through Html.fromHtml, with the
 * highlighted parts in red font tags. Status and flag checks compare stored strings against
 * literal codes such as OPENED or "1", so any other value, including empty or null, counts as
 * false.
 */
package com.baidu.waimai.rider.base.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

/**
 * 骑手端余额相关model
 */
public class BalanceInfoModel {

    /**
     * Codes for settlement_verify_status; of these, only OPENED is compared by the code shown, in
     * isOpenBalance.
     */
    public static final String ID_CARD_AUDITING = "1";

    public static final String ID_CARD_AUDIT_FAIL = "3";

    public static final String OPENED = "2";

    public static final String CAN_OPEN = "0";

    /**
     * rider 骑手端 ranger 跑腿 end_type
     */
    public static final int RIDER = 1;
    public static final int RANGER = 2;

    private String phone;

    private String bank_card_type;

    public String getPhone() {
        return phone;
    }

    public String getBankCardType() {
        return bank_card_type;
    }

    public String getArrivalTime() {
        return settlement_account_info.getArrival_time();
    }

    /*剩余提现次数*/
    public String getLeftTimes() {
        return settlement_account_info.getLeft_times();
    }

    /*提现最小金额*/
    public String getCashMin() {
        // Integer yuan from fen, so fractions are dropped: a cash_min of "150" is shown as "1".
        return settlement_account_info.getCash_min_yuan() + "";
    }

    /*提现最大金额*/
    public String getCashMax() {
        return settlement_account_info.getCash_max_yuan() + "";
    }

    /*是否已没有剩余提现次数*/
    public boolean isExceedLimit() {
        // True when the remaining count is missing or at most zero: null and "0" both give true,
        // and "3" gives false.
        return Util.isEmpty(getLeftTimes()) || TypeUtil.parseInt(getLeftTimes()) <= 0;
    }

    /*剩余额度提示*/
    public Spanned getCashLimit() {
        // The remaining count falls back to "0" when empty, but min and max always come out as
        // numbers from integer division.
        return Html.fromHtml("本周可提现<font color=#ff2b4d>" + Util.getString(getLeftTimes(), "0")
                + "</font>次，提现金额<font color=#ff2b4d>" + getCashMin()
                + "</font>-<font color=#ff2b4d>" + getCashMax() + "元");
    }

    public Spanned getArrivalTimeTips() {
        return Html.fromHtml("到账时间<font color=#ff2b4d>" + Util.getString(getArrivalTime(), "无")
                + "</font>个工作日");
    }

    public String getBalanceHint() {
        return "可提现余额" + getBalance() + "元";
    }

    public String getApplySuccessMessage() {
        // bank_card_type is appended only when non-empty; the other parts are concatenated as they
        // are, so a null part appears as the text "null".
        return "您的提现申请已提交，系统将于" + getArrivalTime() + "个工作日内转账到"
                + getBankName() + "(" + getBankCard() + ")"
                + (Util.isEmpty(bank_card_type) ? "" : bank_card_type);
    }

    public String getBankName() {
        return settlement_account_info.getBank_name();
    }

    /*结算账户绑定状态0，未认证；1审核中；2.审核通过；3.审核失败*/
    private String settlement_verify_status;

    public String getBalanceStatus() {
        return settlement_verify_status;
    }

    public void setBalanceStatus(String settlement_verify_status) {

        this.settlement_verify_status = settlement_verify_status;
    }

    private static final String DEFAULT_PROTOCOL_URL = "/static/wmdispatcher/stations/balanceagreement/index.html?a=1";

    private String protocol_url;

    public String getProtocolUrl() {
        Util.getH5BaseParams(System.currentTimeMillis());
        if (!Util.isEmpty(protocol_url)) {
            String url = protocol_url;
        }
        return "";
    }

    /**
     * 获取冻结信息
     */
    public String getFrozenMsg() {
        return settlement_account_info.getFrozen_msg();
    }

    /**
     * 获取绑定银行卡号
     */
    public String getBankCard() {
        return settlement_account_info.getBank_card_no();
    }

    /**
     * 是否已经开通
     */
    public boolean isOpenBalance() {
        // Only the exact code OPENED ("2") counts as opened; the auditing, failed and can-open
        // codes all give false.
        return !TextUtils.isEmpty(settlement_verify_status)
                && OPENED.equals(settlement_verify_status);
    }

    /*骑手端：1，跑腿：2*/
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public String getBalance() {
        return settlement_account_info.getAmount();
    }

    public boolean isRider() {
        // type stays 0 until setType is called, so both isRider and isRaner are false by default.
        return type > 0 && type == RIDER;
    }

    public boolean isRaner() {
        return type > 0 && type == RANGER;
    }

    public boolean isFrozen() {
        return !Util.isEmpty(settlement_account_info.getIs_frozen())
                && "1".equals(settlement_account_info.getIs_frozen());
    }

    public boolean hasBindBankCard() {
        // Requires the bound flag to be exactly "1" and a non-empty card number, so a flag of "1"
        // with no card number still gives false.
        return !Util.isEmpty(settlement_account_info.getHas_bind())
                && "1".equals(settlement_account_info.getHas_bind())
                && !Util.isEmpty(this.getBankCard());
    }

    public boolean isBalanceInsufficient() {
        // Only a negative balance counts: an amount of "-500" fen reads as "-5.0" and gives true,
        // while "0" reads as "0.0" and gives false.
        return !Util.isEmpty(getBalance())
                && TypeUtil.parseDouble(getBalance()) < 0;
    }

    public boolean isSetPwd() {
        return !Util.isEmpty(settlement_account_info.getHas_password())
                && "1".equals(settlement_account_info.getHas_password());
    }

    /**
     * Initialised here, so the delegating getters work on an empty model before any data is
     * assigned.
     */
    private SettlementModel settlement_account_info = new SettlementModel();

    /**
     * Not final, unlike RECHARGE_DAY_LIMIT, so any code can change it for every instance.
     */
    public static int RECHARGE_PER_LIMIT = 1000;

    public static final int RECHARGE_DAY_LIMIT = 10000;

    /*结算账户信息*/
    private class SettlementModel {

        /*是否绑银行卡0无,1有*/
        private String has_bind;
        /*结算现金余额，单位：分*/
        private String amount;
        /*结算最大金额，单位：分*/
        private String cash_max;
        /*结算最小金额，单位：分*/
        private String cash_min;
        /*剩余提现次数*/
        private String left_times;
        /*预计到账时间*/
        private String arrival_time;
        /*是否冻结：0不冻结，1：冻结*/
        private String is_frozen;
        /*冻结原因*/
        private String frozen_msg;
        /*是否已设置结算密码0未设，1已设*/
        private String has_password;
        /*银行名称，如：中国建设银行*/
        private String bank_name;
        /*银行卡号*/
        private String bank_card_no;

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
            // Floating-point division keeps fractions, so "1234" fen becomes "12.34", and whole
            // amounts come out in forms such as "5.0".
            return TypeUtil.parseDouble(amount) / 100 + "";
        }

        public String getHas_password() {
            return has_password;
        }
    }

}
