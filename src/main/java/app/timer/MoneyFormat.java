/*
 * The sign is stripped first so the cent remainder never goes negative, then added back: -1205
 * gives -12.05, and 7 gives 0.07.
 */
package app.timer;

/**
 * 将以分为单位的金额格式化为保留两位小数的元
 */
public class MoneyFormat {

    public static String formatMoney(long moneyFen) {
        boolean neg = moneyFen < 0;
        if (neg)
            moneyFen = -moneyFen;
        if (neg) {
            return String.format("-%d.%02d", moneyFen / 100, moneyFen % 100);
        }
        return String.format("%d.%02d", moneyFen / 100, moneyFen % 100);
    }

}
