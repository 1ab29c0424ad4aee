package com.baidu.waimai.balance.ui.model;

import java.util.List;

import me.ele.shopcenter.model.lib.BasePageModel;

/** One page of the balance flow of a month, with the server's current year and month. */
public class PTBalanceListModel extends BasePageModel<PTBalanceListModel.PTFinanceItemModel> {
    private int total;
    private int currentYear;
    private int currentMonth;
    private List<PTFinanceItemModel> list;

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public List<PTFinanceItemModel> getList() {
        return list;
    }

    @Override
    public void setList(List<PTFinanceItemModel> list) {
        this.list = list;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    /** One balance movement: what it was, when, and the amount in fen. */
    public static class PTFinanceItemModel {
        private String title;
        private String time;
        private long amount;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public long getAmount() {
            return amount;
        }
    }
}
