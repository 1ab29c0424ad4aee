/*
 * Models a home-screen push message: a type code, ids, raw text, title, content and an optional
 * PushActionModel that describes a dialog. Type checks compare type with the constants, content
 * falls back to fixed text for some types, and the dialog shape and button labels come from the
 * action's lb and rb, with defaults when the action is null or a label is empty.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.Util;

/**
 * 首页推送消息实体类
 */
public class PushModel {

    public static final String ORDER_GET = "1001";
    //骑手已送达后，推送消息的type。
    public static final String ORDER_FINISH = "1102";


    /**
     * Only this code counts as isCancelOrder; 1103, 1104 and 1105 each have their own check below.
     */
    public static final String ORDER_CANCEL = "1106";//商家取消
    public static final String ORDER_CANCEL_BAIDU = "1104";//百度蜂鸟取消订单
    public static final String ORDER_CANCEL_CROWDSOURCING = "1103";//蜂鸟众包取消订单
    public static final String ORDER_CANCEL_WITHDRAW = "1105";//其他(用户修改地址,蜂鸟私单取消，无联系资格)

    public PushActionModel action;

    private String id;
    private String type;

    private String android_raw;

    private String url;

    /**
     * 当type请求url之后，根据这个id判断更新本地哪一条订单
     */
    private String bid;

    private String alert_title;

    private String content;

    public String getId () {
        return id;
    }

    public String getType () {
        return type;
    }

    public String getAndroid_raw () {
        // TextUtils.isEmpty treats null and "" alike, so callers always get a non-null String here
        // and in getAlert_title.
        return TextUtils.isEmpty(android_raw) ? "" : android_raw;
    }

    public String getUrl () {
        return url;
    }

    /**
     * Returns the same bid as getOrderId, but raw, without replacing an empty value with "".
     */
    public String getBusinessID () {
        return bid;
    }

    public String getAlert_title () {
        return TextUtils.isEmpty(alert_title) ? "" : alert_title;
    }

    /**
     * A non-empty content always wins; otherwise type 1102 gives the appended-order text, 1106
     * gives the cancel text, and every other type, 1103 to 1105 included, gives an empty string.
     */
    public String getContent () {
        if (!Util.isEmpty(content)) {
            return content;
        }
        if (isFinishOrder()) {
            return "系统为您追加了顺路单，您可以优先接单，请尽快查看！";
        } else if (isCancelOrder()) {
            return "您有订单被取消，请尽快查看！";
        } else {
            return "";
        }
    }


    public PushActionModel getAction () {
        return action;
    }

    public String getActionUrl () {
        // Gives "" when there is no action or its action text is empty, so the result can be used
        // without a null check.
        return action != null && !Util.isEmpty(action.getAction()) ? action.getAction() : "";
    }


    /**
     * 是否为抢单
     */
    public boolean isGetOrder () {
        return (!Util.isEmpty(type) && ORDER_GET.equals(type)) ? true : false;
    }

    /**
     * 骑手已送达后，系统自动追加订单的推送消息
     */
    public boolean isFinishOrder () {
        return (!Util.isEmpty(type) && ORDER_FINISH.equals(type)) ? true : false;
    }

    /**
     * 订单被平台取消
     */
    public boolean isCancelOrder () {
        return (!Util.isEmpty(type) && ORDER_CANCEL.equals(type)) ? true : false;
    }

    public String getOrderId () {
        return !Util.isEmpty(bid) ? bid : "";
    }

    public boolean isCancelByZhongbao () {
        return (!Util.isEmpty(type) && ORDER_CANCEL_CROWDSOURCING.equals(type)) ? true : false;
    }

    public boolean isCancelByBaidu () {
        return (!Util.isEmpty(type) && ORDER_CANCEL_BAIDU.equals(type)) ? true : false;
    }

    public boolean isWithdrawOrder () {
        return (!Util.isEmpty(type) && ORDER_CANCEL_WITHDRAW.equals(type)) ? true : false;
    }

    public boolean isNoneButtonDialog () {
        if (action != null) {
            return action.isNoneButtonDialog();
        } else {
            return false;
        }
    }

    public boolean isOneButtonDialog () {
        if (action != null) {
            return action.isOneButtonDialog();
        } else {
            return false;
        }
    }

    public boolean isTwoButtonDialog () {
        if (action != null) {
            return action.isTwoButtonDialog();
        } else {
            return false;
        }
    }

    /**
     * Reads lb like getLeftButtonText but falls back to 确定 instead of 取消, so a one-button dialog
     * and the left button of a two-button dialog show different defaults for the same empty lb.
     */
    public String getOneButtonText () {
        return action != null && !Util.isEmpty(action.lb) ? action.lb : "确定";
    }

    public String getLeftButtonText () {
        return action != null && !Util.isEmpty(action.lb) ? action.lb : "取消";
    }

    public String getRightButtonText () {
        return action != null && !Util.isEmpty(action.rb) ? action.rb : "确定";
    }

    public String getActionExtra () {
        return action != null && !Util.isEmpty(action.extra) ? action.extra : "";
    }

    /**
     * Static nested class, so it can be created without an outer PushModel; its fields are
     * private, yet PushModel reads lb, rb and extra directly.
     */
    public static final class PushActionModel {

        private String extra;
        private String lb;
        private String rb;
        private String action;

        public String getLb () {
            return lb;
        }

        public String getRb () {
            return rb;
        }

        public String getAction () {
            return action;
        }

        /**
         * The three shape checks split on lb and rb: both empty is none, lb only is one, and both
         * set is two; rb set with lb empty matches none of them, so all three return false.
         */
        public boolean isNoneButtonDialog () {
            if (Util.isEmpty(lb) && Util.isEmpty(rb)) {
                return true;
            }
            return false;
        }

        public boolean isOneButtonDialog () {
            if (!Util.isEmpty(lb) && Util.isEmpty(rb)) {
                return true;
            }
            return false;
        }

        public boolean isTwoButtonDialog () {
            if (!Util.isEmpty(lb) && !Util.isEmpty(rb)) {
                return true;
            }
            return false;
        }

    }
}
