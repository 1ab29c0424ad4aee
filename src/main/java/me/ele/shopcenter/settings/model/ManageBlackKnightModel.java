/*
 * Plain public-field holder that pairs the block counts in baseInfo with the list of blacklisted
 * knight entries; both start null until assigned.
 */
package me.ele.shopcenter.settings.model;

import java.util.List;

public class ManageBlackKnightModel {

    public static class BlackKnightItemModel {
        /**
         * Kept as a String, so no time parsing or format check happens here.
         */
        public String blackTime;

        public String knightId;

        public String knightName;
    }

    public static class BaseInfo {

        public int alreadyBlockCount; // 已屏蔽快递员

        public int remainBlockCount; // 还可屏蔽快递员
    }

    public BaseInfo baseInfo;

    public List<BlackKnightItemModel> blackKnightList;
}
