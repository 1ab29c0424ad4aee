/*
 * Static null-or-empty checks for collections and maps, so callers need not test for null first.
 */
package app.util10;

import java.util.Collection;
import java.util.Map;

/**
 * Collection、Map判空工具类
 */
public class CollectionUtils2 {

    /**
     * 判断当前集合是否为Null或Empty
     *
     * @param cs 待判断的集合
     * @return true表示空(size==0)，false非空
     */
    public static boolean isCollectionEmpty(Collection cs) {
        return null == cs || cs.isEmpty();
    }


    /**
     * A null map counts as empty, the same rule as isCollectionEmpty.
     */
    public static boolean isMapEmpty(Map map) {
        return null == map || map.isEmpty();
    }

}
