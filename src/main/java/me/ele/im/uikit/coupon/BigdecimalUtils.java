/*
 * Holds fixed amount and threshold bounds as BigDecimal constants, plus an inclusive range check
 * that returns false for any null argument.
 */
package me.ele.im.uikit.coupon;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.math.BigDecimal;

public class BigdecimalUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Amounts run from 1 to 300 and thresholds from 2 to 301. Both the int and the string
     * constructors give exact values.
     */
    public static final BigDecimal MAX_AMOUNT = new BigDecimal(300);
    public static final BigDecimal MIN_AMOUNT = new BigDecimal(1);
    public static final BigDecimal MIN_THRESHOLD = new BigDecimal("2");
    public static final BigDecimal MAX_THRESHOLD = new BigDecimal("301");

    public static boolean between(BigDecimal v, BigDecimal min, BigDecimal max) {
        ISurgeon surgeon = $surgeonFlag;
        // Hot-patch hook: delegate to the patched implementation when one is installed
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{v, min, max});
        }
        if (v == null || min == null || max == null) return false;
        try {
            // compareTo ignores scale, so v of 300.00 against a max of 300 gives 0 and passes,
            // while 300.01 gives 1 and fails.
            int cmp = v.compareTo(max);
            boolean isSmall = cmp <= 0;
            cmp = v.compareTo(min);
            boolean isLarge = cmp >= 0;
            return isSmall && isLarge;
        } catch (Exception e) {
            return false;
        }
    }
}
