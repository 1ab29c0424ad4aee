/*
 * Gson-mapped shape of recharge offers: a hint string read from the JSON key subscript, and a list
 * of items. Each item has a recharge amount, a description and rewards, and a reward may carry
 * display rules. Only some fields go through getters; list, rechargeValue, reward and most Reward
 * fields are public and read directly.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PTChargeCouponModel {
    /**
     * Static and transient, so Gson leaves it out of the JSON mapping. When InstrumentAPI.support
     * accepts a key, the getter returns surgeon$dispatch's result instead of the field.
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("subscript")
    private String rechargeValueHint;
    public List<ChargeCouponItem> list;

    public String getRechargeValueHint() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return rechargeValueHint;
    }

    public class ChargeCouponItem {
        private static transient ISurgeon $surgeonFlag;

        @SerializedName("recharge_value")
        public String rechargeValue;
        private String recharge_description;
        public List<Reward> reward;

        public String getRecharge_description() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return recharge_description;
        }
    }

    public class Reward {
        private static transient ISurgeon $surgeonFlag;

        public int type;
        public String value;
        public String exp_show;
        /**
         * The JSON key show_rule_info fills this private list, which callers reach only through
         * getShowRuleInfo.
         */
        @SerializedName("show_rule_info")
        private List<RuleInfo> showRuleInfo;
        public String text;
        public String unit;
        @SerializedName("type_msg")
        public String typeMsg;
        @SerializedName("key_id")
        public int keyId;
        public String exclusivity;

        public List<RuleInfo> getShowRuleInfo() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return showRuleInfo;
        }
    }

    public class RuleInfo {
        public String title;
        public String content;
    }
}
