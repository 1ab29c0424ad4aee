/*
 * Linear search of an int array; a null or empty array gives false for any n.
 */
package app.util4;

public class ArrayUtil {

    public static boolean contains(int[] array, int n) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (int i : array) {
            if (n == i) {
                return true;
            }
        }
        return false;
    }
}
