/*
 * Joins a list of byte arrays into one new array in list order. The first pass sizes the result
 * and the second copies each array at a running offset, so an empty list yields a zero-length
 * array.
 */
package app.voice2;

import java.util.List;

public class ByteMerger {
    public static byte[] concat(List<byte[]> data){
        int dataLenTotal = 0;
        for (int index = 0; index < data.size(); index++) {
            byte[] item = data.get(index);
            dataLenTotal += item.length;
        }

        byte[] target = new byte[dataLenTotal];
        int destPos = 0;
        for (int index = 0; index < data.size(); index++) {
            byte[] item = data.get(index);
            System.arraycopy(item, 0, target, destPos, item.length);
            destPos += item.length;

        }

        return target;
    }
}
