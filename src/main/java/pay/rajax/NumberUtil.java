/*
 * Divides by 10000, truncating toward zero, e.g. 25999 becomes 2.
 */
package pay.rajax;

public class NumberUtil {

    public static long toTenThousandUnits(long cent) {
        return cent / 10000L;
    }
}
