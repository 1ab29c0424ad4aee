/*
 * Withdrawal home state: the balance, the bank binding status and type, the card details and any
 * failure reason.
 */
package me.ele.shopcenter.model;

public class WithdrawHomeModel {
    /**
     * These are values for bindType; bindType starts at 1, so an unset type reads as
     * BANK_BIND_TYPE_PERSON.
     */
    public static final int BANK_BIND_TYPE_PERSON = 1;
    public static final int BANK_BIND_TYPE_PUBLIC = 2;

    /**
     * These are values for bindStatus. They overlap numerically with the type constants, since 1
     * means validating here but personal for bindType, so the two must not be mixed.
     */
    public static final int BANK_BIND_NOT = 0;
    public static final int BANK_BIND_VALIDATING = 1;
    public static final int BANK_BIND_FAIL = 2;
    public static final int BANK_BIND_SUCCESS = 3;

    /**
     * 账户余额
     */
    private int balance;

    /**
     * 绑定状态
     */
    private int bindStatus;

    /**
     * 提现到的银行卡截尾号
     */
    private String cardEndNo;

    /**
     * 提现到的银行名称
     */
    private String bankName;

    /**
     * 账号类型： 1 对私 2 对公
     */
    private int bindType = 1;

    /**
     * 验证失败原因
     */
    private String failReason;

    public int getBalance() {
        return balance;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBindType() {
        return bindType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardEndNo() {
        return cardEndNo;
    }

    public String getFailReason() {
        return failReason;
    }
}
