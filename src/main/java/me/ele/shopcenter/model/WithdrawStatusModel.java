/*
 * Detail of one withdrawal: its number, amount, status, timing, reason, tip message and the target
 * bank's name, icon and card end. status is compared against the constants declared here, and each
 * getter returns its stored field as is.
 */
package me.ele.shopcenter.model;

public class WithdrawStatusModel {
    /**
     * Possible values of status. An unset status reads as 0, which matches none of them.
     */
    public static final int WITHDRAW_STATUS_DOING = 1;
    public static final int WITHDRAW_STATUS_FAIL = 2;
    public static final int WITHDRAW_STATUS_SUCCESS = 3;

    private String withdrawNo;
    /**
     * Kept as text, unlike the int amount in WithdrawHistoryListModel.WithdrawListItem, so callers
     * must not assume the same type in both places.
     */
    private String withdrawAmount;
    private int status;
    private String statusName;
    private String createdAt;
    private String finishAt;
    private String applyReason;
    private String tipMessage;
    private String bankName;
    private String bankIconUrl;
    private String cardEndNo;

    public String getWithdrawNo() {
        return withdrawNo;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFinishAt() {
        return finishAt;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public String getCardEndNo() {
        return cardEndNo;
    }
}
