/*
 * Holds a list of history phone entries and an expire value.
 */
package me.ele.shopcenter.model.lib;

import java.util.List;

public class PhoneNumberHistoryModel {

    private long expire;
    private List<HistoryPhoneModel> numbers;

    public long getExpire() {
        return expire;
    }

    /**
     * Takes an int, which is widened into the long expire field.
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
