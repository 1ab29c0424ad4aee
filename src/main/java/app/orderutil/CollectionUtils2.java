/*
 * Treats a null collection the same as an empty one.
 */
package app.orderutil;

import java.util.Collection;

public class CollectionUtils2 {


    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


}
