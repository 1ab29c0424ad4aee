/*
 * Holds a list of previously used phone numbers together with an expire value that is stored as a
 * long.
 */
package com.baidu.waimai.rider.base.model;

import java.util.List;

public class PhoneNumberHistoryModel {

    private long expire;
    private List<HistoryPhoneModel> numbers;

    public long getExpire() {
        return expire;
    }

    /**
     * Takes an int even though the field is a long, so the value is widened on assignment and this
     * setter cannot store anything outside int range.
     */
    public void setExpire(int expire) {
        this.expire = expire;
    }

    public List<HistoryPhoneModel> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<HistoryPhoneModel> numbers) {
        this.numbers = numbers;
    }

}
