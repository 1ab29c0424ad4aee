package me.ele.shopcenter.model;

import java.util.List;

/**
 * Desc:充值订单信息
 */
public class PTChargeListModel {

    public String title;// 标题
    public String sub_title;// 子标题

    public List<PTChargeItemModel> list;// 充值内容列表

    public static class PTChargeItemModel {

        /**
         * Primitive int, so a missing amount reads as 0.
         */
        public int sum;// 当前充值状态对应的金额
        public String has_activity;// 是否赠券 0：否 1：是
        public String recharge_value;// 充值标识 1：充值 2：兑换
        public List<PTCouponModel> coupons;// 赠送优惠券列表

        public static class PTCouponModel {

            /**
             * These timestamps are held as strings, so convert them before any time arithmetic.
             */
            public String start;// 优惠券生效日期（时间戳）
            public String end;// 优惠券失效日期（时间戳）
            public String name;// 优惠券名称
            public String num;// 优惠券数量
            public String value;// 优惠力度(根据type而定)
            public String type;// 优惠券类型 1--折, 2--元
            public String exp;// 优惠票使用条件
            public String tips;// 优惠券年月日 展示用

        }
    }
}
