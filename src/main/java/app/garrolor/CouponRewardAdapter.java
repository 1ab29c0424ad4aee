/*
 * Fills one coupon-reward grid row from a Reward and makes its use-hint label expand and collapse
 * the rule text. convert writes the value, count, validity and rule texts, then resets the hint to
 * unselected and the rule to hidden before wiring the toggle. The rule text comes from
 * getRuleContent, which picks the first non-empty rule.
 */
package app.garrolor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import adapter.BaseRecyclerAdapter;
import storage.FontCache;
import app.account.AgreementSpans;
import tracking.UtTracker;
import viewholder.RewardViewHolder;

import java.util.List;

import me.ele.shopcenter.account.model.PTChargeCouponModel;

public class CouponRewardAdapter extends BaseRecyclerAdapter<PTChargeCouponModel.Reward> {
    /**
     * Walks the rule list in order and returns the first non-empty content, so contents ["", "A",
     * "B"] give "A". A null list, an empty list or all-empty contents give "".
     */
    private String getRuleContent(List<PTChargeCouponModel.RuleInfo> showRuleInfo) {
        if (showRuleInfo == null || showRuleInfo.size() == 0) {
            return "";
        }
        for (PTChargeCouponModel.RuleInfo ruleInfo : showRuleInfo) {
            if (!TextUtils.isEmpty(ruleInfo.content))
                return ruleInfo.content;
        }
        return "";
    }

    @Override
    protected void convert(final RewardViewHolder holder, PTChargeCouponModel.Reward reward, int position) {
        final TextView value = (TextView) holder.getView(ViewIds.ac_recharge_coupon_grid_item_value);
        final TextView useHint = (TextView) holder.getView(ViewIds.ac_recharge_coupon_grid_item_use_hint);
        final TextView count = (TextView) holder.getView(ViewIds.ac_recharge_coupon_grid_item_count);
        final TextView time = (TextView) holder.getView(ViewIds.ac_recharge_coupon_grid_item_time);
        final TextView rule = (TextView) holder.getView(ViewIds.ac_recharge_coupon_grid_item_rule);
        // A null reward leaves the five texts as they were; only the collapse reset and click
        // listener below still run.
        if (reward != null) {
            // Value and unit are joined with no separator, so value "10" and unit "元" yield
            // "10元券".
            value.setText(reward.value + reward.unit + "券");
            value.setTypeface(FontCache.getBoldTypeface());
            useHint.setText("使用说明");
            count.setText(reward.text);
            time.setText(AgreementSpans.buildValidityText(reward.exp_show));
            rule.setText(getRuleContent(reward.getShowRuleInfo()));
        }
        // This runs on every bind, even for a null reward, so each row starts collapsed whatever
        // state its views had before.
        useHint.setSelected(false);
        rule.setVisibility(View.GONE);
        // The hint's selected state doubles as the expanded flag, and the listener reads it fresh
        // on each tap. A tap flips it and shows or hides the rule to match, after sending a
        // tracking event.
        useHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_balancehp", "account_coupon_ck");
                if (useHint.isSelected()) {
                    useHint.setSelected(false);
                    rule.setVisibility(View.GONE);
                } else {
                    useHint.setSelected(true);
                    rule.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hands the grid item layout id and the reward list to the base adapter.
     */
    public CouponRewardAdapter(Context context, List<PTChargeCouponModel.Reward> data) {
        super(context, LayoutIds.ac_recharge_coupon_grid_item, data);
    }
}
