/*
 * One page of withdrawal history. The items sit in withdrawList, and total, perPage and curPage
 * describe where this page lies in the full result.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class WithdrawHistoryListModel {
    private List<WithdrawListItem> withdrawList;
    /**
     * These three paging values default to 0 when they are not filled, and are returned as stored
     * without any checks.
     */
    private int total;
    private int perPage;
    private int curPage;

    public int getTotal() {
        return total;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<WithdrawListItem> getWithdrawList() {
        return withdrawList;
    }



    /**
     * One withdrawal row. status is an int, while statusName carries display text for the same
     * state.
     */
    public static class WithdrawListItem {
        private int status;
        private String withdrawNo;
        /**
         * Held as an int here, while WithdrawStatusModel keeps the amount as a String.
         */
        private int amount;
        private String createdAt;
        private String finishAt;
        private String statusName;

        public String getWithdrawNo() {
            return withdrawNo;
        }

        public int getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFinishAt() {
            return finishAt;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
