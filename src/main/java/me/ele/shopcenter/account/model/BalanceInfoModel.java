/*
 * Holds the balance and withdrawal-account state of one account and turns it into display values
 * and yes/no checks. The outer model keeps the verification status, the account type, the phone
 * and the bank card type. It also owns a SettlementModel with the raw amounts, limits and bank
 * details, and most outer getters delegate to it and convert or format what it returns. Amounts
 * and cash limits are stored as cent strings and become yuan on read, and some getters wrap values
 * in HTML with a red highlight. Every method first asks its class's hotfix flag whether a patch
 * handles its index, and runs the body shown only if not.
 */
package me.ele.shopcenter.account.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.TypeUtil;

public class BalanceInfoModel {
    // Hotfix hook: when a patch supports a method index, the call is dispatched to the patch.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Status codes for settlement_verify_status; isOpenBalance tests for "2", which is the same
     * value as OPENED.
     */
    public static final String CAN_OPEN = "0";
    private static final String DEFAULT_PROTOCOL_URL = "/static/wmdispatcher/stations/balanceagreement/index.html?a=1";
    public static final String ID_CARD_AUDITING = "1";
    public static final String ID_CARD_AUDIT_FAIL = "3";
    public static final String OPENED = "2";
    /**
     * Type codes for the type field: isRaner tests for 2 and isRider tests for 1, matching RANGER
     * and RIDER.
     */
    public static final int RANGER = 2;
    public static final int RECHARGE_DAY_LIMIT = 10000;
    /**
     * This limit is not final, unlike RECHARGE_DAY_LIMIT, so any code can reassign it at run time.
     */
    public static int RECHARGE_PER_LIMIT = 1000;
    public static final int RIDER = 1;
    private String bank_card_type;
    private String phone;
    private String settlement_verify_status;
    /**
     * Set only through setType. Any value other than 1 or 2, including the default 0, makes both
     * isRider and isRaner false.
     */
    private int type;
    /**
     * Starts as an empty SettlementModel so the delegating getters have an object to call before
     * any data is filled in.
     */
    private SettlementModel settlement_account_info = new SettlementModel();
    private String protocol_url;

    /**
     * Static nested class. The private constructor limits creation to this file.
     */
    public static class SettlementModel {
        /**
         * This flag is separate from the outer class's flag, so index "1" here and index "1" in
         * the outer class select different methods.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * All fields are strings and none has a setter here. amount, cash_min and cash_max hold
         * cent values, and has_bind, has_password and is_frozen are compared with "1".
         */
        private String amount;
        private String arrival_time;
        private String bank_card_no;
        private String bank_name;
        private String cash_max;
        private String cash_min;
        private String frozen_msg;
        private String has_bind;
        private String has_password;
        private String is_frozen;
        private String left_times;

        private SettlementModel() {
        }

        public String getBank_card_no() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.bank_card_no;
        }

        public String getBank_name() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return this.bank_name;
        }

        public String getHas_bind() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.has_bind;
        }

        // Amounts arrive in cents.
        public int getCash_min_yuan() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return ((Integer) surgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
            }
            // Integer division drops the remainder, so a cash_min of "150" gives 1 and "99" gives
            // 0.
            return TypeUtil.parseInt(this.cash_min) / 100;
        }

        public int getCash_max_yuan() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
            }
            // Truncates the same way as getCash_min_yuan, so "500050" becomes 5000.
            return TypeUtil.parseInt(this.cash_max) / 100;
        }

        public String getLeft_times() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            return this.left_times;
        }

        public String getArrival_time() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.arrival_time;
        }

        public String getIs_frozen() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
            }
            return this.is_frozen;
        }

        public String getFrozen_msg() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.frozen_msg;
        }

        // Converts the amount from cents to yuan.
        public String getAmount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
            }
            // Divides as a double and lets string concatenation format the result: "12345" gives
            // "123.45", and "1000" gives "10.0" with a trailing zero.
            return "" + TypeUtil.parseDouble(this.amount) / 100.0;
        }

        public String getHas_password() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return this.has_password;
        }
    }

    public String getBankCardType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.bank_card_type;
    }

    public String getApplySuccessMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // Builds the submitted-withdrawal message from the arrival days, the bank name and the
        // card number in parentheses. The card type is appended after the closing parenthesis only
        // when it is non-empty; otherwise nothing is added.
        return "您的提现申请已提交，系统将于" + getArrivalTime() + "个工作日内转账到" + getBankName() + "(" + getBankCard() + ")" + (CommonUtils.isTextEmpty(this.bank_card_type) ? "" : this.bank_card_type);
    }

    public String getArrivalTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.settlement_account_info.getArrival_time();
    }

    public Spanned getArrivalTimeTips() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Spanned) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Shows the arrival days in red (#ff2b4d) and falls back to the text "无" when the value is
        // empty.
        return Html.fromHtml("到账时间<font color=#ff2b4d>" + CommonUtils.defaultIfEmpty(getArrivalTime(), "无")
                + "</font>个工作日");
    }

    public String getBalanceHint() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // getBalance already returns yuan, so a stored amount of "2500" reads as "可提现余额25.0元".
        return "可提现余额" + getBalance() + "元";
    }

    public Spanned getCashLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Spanned) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // The remaining count falls back to "0" when empty. The min and max come from the
        // truncating yuan getters, so limits of "1000" and "500000" cents show as 10 and 5000.
        return Html.fromHtml("本周可提现<font color=#ff2b4d>" + CommonUtils.defaultIfEmpty(getLeftTimes(), "0")
                + "</font>次，提现金额<font color=#ff2b4d>" + getCashMin()
                + "</font>-<font color=#ff2b4d>" + getCashMax() + "元");
    }

    public String getCashMax() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return "" + this.settlement_account_info.getCash_max_yuan();
    }

    public String getCashMin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return "" + this.settlement_account_info.getCash_min_yuan();
    }

    public String getFrozenMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.settlement_account_info.getFrozen_msg();
    }

    public String getLeftTimes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.settlement_account_info.getLeft_times();
    }

    public String getPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.phone;
    }

    public boolean hasBindBankCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return ((Boolean) surgeon.surgeon$dispatch("23", new Object[]{this})).booleanValue();
        }
        // True only when has_bind equals "1" and a card number is present. A bound flag with an
        // empty card number still counts as not bound.
        return !CommonUtils.isTextEmpty(this.settlement_account_info.getHas_bind())
                && "1".equals(this.settlement_account_info.getHas_bind())
                && !CommonUtils.isTextEmpty(getBankCard());
    }

    public boolean isBalanceInsufficient() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return ((Boolean) surgeon.surgeon$dispatch("24", new Object[]{this})).booleanValue();
        }
        // Parses the yuan string from getBalance back to a double. A stored amount of "-500"
        // becomes "-5.0" and reports insufficient, while "0" becomes "0.0" and does not.
        return !CommonUtils.isTextEmpty(getBalance()) && TypeUtil.parseDouble(getBalance()) < 0.0;
    }

    public boolean isExceedLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        // An empty or non-positive remaining count both count as over the limit, so "0" returns
        // true and "2" returns false.
        return CommonUtils.isTextEmpty(getLeftTimes()) || TypeUtil.parseInt(getLeftTimes()) <= 0;
    }

    public boolean isFrozen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return ((Boolean) surgeon.surgeon$dispatch("22", new Object[]{this})).booleanValue();
        }
        // Only the exact string "1" means frozen; any other value, or an empty one, returns false.
        return !CommonUtils.isTextEmpty(this.settlement_account_info.getIs_frozen())
                && "1".equals(this.settlement_account_info.getIs_frozen());
    }

    public boolean isOpenBalance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Boolean) surgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        // Opened only when the status is exactly "2" (OPENED); "0", "1", "3" and empty all return
        // false.
        return !TextUtils.isEmpty(this.settlement_verify_status) && "2".equals(this.settlement_verify_status);
    }

    public void setType(int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(type)});
            return;
        }
        this.type = type;
    }

    public boolean isRider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return ((Boolean) surgeon.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        }
        // True for exactly type 1, the RIDER value.
        return this.type > 0 && this.type == 1;
    }

    public boolean isRaner() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return ((Boolean) surgeon.surgeon$dispatch("21", new Object[]{this})).booleanValue();
        }
        // True for exactly type 2, the RANGER value.
        return this.type > 0 && this.type == 2;
    }

    public String getBankCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.settlement_account_info.getBank_card_no();
    }

    public String getBankName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return this.settlement_account_info.getBank_name();
    }

    public String getBalance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        // Returns the yuan text from getAmount, not the raw cent string.
        return this.settlement_account_info.getAmount();
    }

    public String getBalanceStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.settlement_verify_status;
    }

    public void setBalanceStatus(String balanceStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, balanceStatus});
            return;
        }
        // Writes the same field that isOpenBalance reads, so setting "2" here makes the account
        // count as opened.
        this.settlement_verify_status = balanceStatus;
    }

    public boolean isSetPwd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return ((Boolean) surgeon.surgeon$dispatch("25", new Object[]{this})).booleanValue();
        }
        // Only the exact string "1" means a password has been set.
        return !CommonUtils.isTextEmpty(this.settlement_account_info.getHas_password())
                && "1".equals(this.settlement_account_info.getHas_password());
    }
}
