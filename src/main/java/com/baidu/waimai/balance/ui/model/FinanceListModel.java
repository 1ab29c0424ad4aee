/*
 * Holds one page of finance flow rows plus the account total and the month the page covers, stored
 * as a yyyyMM string. It plugs into BasePageModel by overriding the total and list accessors. The
 * month helpers parse that string back into a year, a month number or a display label.
 */
package com.baidu.waimai.balance.ui.model;

import me.ele.shopcenter.model.lib.BasePageModel;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.Calendar;
import java.util.List;

public class FinanceListModel extends BasePageModel<FinanceItemModel> {
    private String total;
    private String month; // 格式 yyyyMM
    private String account_amount; // 账户总金额

    private List<FinanceItemModel> list;

    public String getAccount_amount() {
        return account_amount;
    }

    /**
     * total arrives as a string and is turned into an int by TypeUtil.parseInt on every call, so
     * its result for a non-numeric value depends on TypeUtil.
     */
    @Override
    public int getTotal() {
        return TypeUtil.parseInt(total);
    }

    @Override
    public List<FinanceItemModel> getList() {
        return list;
    }

    @Override
    public void setList(List<FinanceItemModel> normal_flow) {
        this.list = normal_flow;
    }

    /**
     * Parses month with "yyyyMM" and reformats it as "yyyy" to get the year. When month is empty,
     * it uses the device's current calendar year instead.
     */
    public int getCurrentYear() {
        return !Util.isEmpty(this.month) ? TypeUtil.parseInt(Util.msToDate(Util.strToDate(this.month, "yyyyMM").getTime(), "yyyy")) : Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Reformats the parsed month as "MM", which gives 1 to 12. The fallback adds 1 because
     * Calendar.MONTH counts from 0, so the eleventh month, which Calendar reports as 10, becomes
     * 11.
     */
    public int getCurrentMonth() {
        return !Util.isEmpty(this.month) ? TypeUtil.parseInt(Util.msToDate(Util.strToDate(this.month, "yyyyMM").getTime(), "MM")) : Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Unlike the two methods above, this has no empty-month fallback. month must hold a parseable
     * yyyyMM value before the "yyyy年MM月" label is built.
     */
    public String getMonth() {
        return Util.msToDate(Util.strToDate(this.month, "yyyyMM").getTime(), "yyyy年MM月");
    }
}
