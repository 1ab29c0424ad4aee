/*
 * Binds one payment-method row: background, icon, title, subtitle, checkbox and status labels. It
 * passes a click on to the adapter's listener only when the row is usable. The adapter's balance
 * and lock state are read again on each bind and click, so a rebind is needed to reflect changes.
 * A non-internal subtitle is chosen by precedence: marketing parts drawn as colored tags with
 * RoundedBackgroundSpan, then plain marketing text, then the pay code description. The static lock
 * countdown is shared by all rows and is set from outside through setLockRemainingMillis.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config4.AppContext2;
import app.resources.ColorIds;
import app.resources.Dimens;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.timer.DensityUtil;
import app.timer.MoneyFormat;
import app.timer.TimeFormat;

import java.util.regex.Pattern;

import me.ele.pay.model.PayCodeInfo;

public class PayMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Static, so one value serves every row; rows already bound only show a new value after they
     * are bound again.
     */
    private static long lockRemainingMillis;
    private Context context = AppContext2.getContext();

    private View rootView;
    private TextView nameText;
    private TextView messageText;
    private ImageView iconView;
    private CheckBox checkBox;
    private PayMethodAdapter adapter;
    private PayCodeInfo item;
    private ItemSelectListener listener;
    /**
     * Set on each bind and checked in onClick, so a locked internal-pay row ignores taps.
     */
    private boolean highlighted;
    private TextView statusText;
    private TextView balanceLabel;
    private float normalTextSize;
    private float largeTextSize;
    /**
     * Accepts "#" followed by exactly 6 or 8 hex digits, such as "#FF6600" or "#80FF6600"; any
     * other value leaves that marketing part unstyled.
     */
    private Pattern colorPattern = Pattern.compile("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?");

    public PayMethodViewHolder(PayMethodAdapter adapter, View rootView, ItemSelectListener listener) {
        super(rootView);
        this.adapter = adapter;
        this.listener = listener;
        this.rootView = rootView;
        rootView.setOnClickListener(this);

        nameText = (TextView) this.rootView.findViewById(ViewIds.online_paymethod_name);
        messageText = (TextView) this.rootView.findViewById(ViewIds.online_paymethod_message);
        iconView = (ImageView) this.rootView.findViewById(ViewIds.online_paymethod_icon);
        checkBox = (CheckBox) this.rootView.findViewById(ViewIds.online_paymethod_checkbox);

        statusText = (TextView) this.rootView.findViewById(ViewIds.label_status);
        balanceLabel = (TextView) this.rootView.findViewById(ViewIds.label_balance_not_enough);

        // Both sizes are read once here; bind uses the large one only when there is no subtitle.
        normalTextSize = nameText.getContext().getResources().getDimension(Dimens.pay_method_item_text_size_name);
        largeTextSize = nameText.getContext().getResources().getDimension(Dimens.pay_method_item_text_size_name_large);
    }

    /**
     * The parts are joined with no separator, in list order; buildStyledText works out its span
     * offsets from this exact concatenation.
     */
    private CharSequence joinParts(PayCodeInfo item) {
        StringBuilder result = new StringBuilder();
        for (PayCodeInfo.MarketingInfo marketingInfo : item.getMarketingInfoList()) {
            result.append(marketingInfo.getMarketingDesc());
        }
        return result;
    }

    // Renders each marketing part as a colored tag when it carries a valid hex color.
    private CharSequence buildStyledText(PayCodeInfo item) {
            SpannableString spannableString = new SpannableString(joinParts(item));
            int start = 0;
            int end = 0;

            // The dp sizes are 3 for horizontal padding and 1 each for margin, vertical inset and
            // corner radius; margin is used for both the start and the trailing space.
            float paddingH = getDimensionSize(3);
            float margin = getDimensionSize(1);
            float paddingV = getDimensionSize(1);
            float cornerRadius = getDimensionSize(1);

            for (PayCodeInfo.MarketingInfo marketingInfo : item.getMarketingInfoList()) {
                start = end;
                // Offsets are cumulative: parts of length 3 and 4 give spans [0,3) and [3,7), and
                // unstyled parts still move the offset forward.
                end += marketingInfo.getMarketingDesc().length();
                if (isHexColor(marketingInfo.getMarketingColor())) {
                    spannableString.setSpan(
                            new RoundedBackgroundSpan(Color.parseColor(marketingInfo.getMarketingColor()), Color.WHITE, Color.parseColor(marketingInfo.getMarketingColor()), paddingH, margin, margin, paddingV, cornerRadius),
                            start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Pull the text back so the first tag's start margin lines up with the edge.
            float leftMargin = -margin;
            // The float-to-int cast truncates toward zero, so a margin of 2.75px becomes -2.
            spannableString.setSpan(new LeadingMarginSpan.Standard((int)leftMargin, (int)leftMargin), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
    }

    private CharSequence buildSubtitle(PayCodeInfo item) {
        // For internal pay the subtitle is the available amount, plus " | " and the description
        // only when the description is non-empty; marketing data is not used here.
        if (item.isInternalPay()) {
            String result = String.format("可用 ￥%s", MoneyFormat.formatMoney(item.getAcctAmount()));
            if (!TextUtils.isEmpty(item.getPayCodeDesc()))
                result += " | " + item.getPayCodeDesc();
            return result;
        }
        if (item.hasMarketingInfo()) {
            return buildStyledText(item);
        } else if (!TextUtils.isEmpty(item.getMarketingDesc())) {
            return item.getMarketingDesc();
        } else {
            return item.getPayCodeDesc();
        }
    }

    public void bind(PayCodeInfo item, boolean payOutOfLock) {
        this.item = item;
        // Only an internal-pay row can be highlighted, and only when the adapter passes its
        // editable flag as true.
        highlighted = payOutOfLock && item.isInternalPay();
        // These are the same three conditions onClick checks, so a row drawn disabled never
        // forwards a tap.
        boolean blank = highlighted || item.isInvalid() || adapter.isBalanceInsufficient();

        rootView.setBackgroundResource(blank ? ColorIds.pay_method_background_disabled : ColorIds.pay_method_background);
        iconView.setImageResource(blank ? item.getPayMethod().getIconDisabled() : item.getPayMethod().getIcon());

        this.nameText.setText(item.getPayCodeTitle());

        // When an alipay account is present, the plain title set just above is replaced by a
        // formatted one that includes the account.
        if (TextUtils.isEmpty(item.getAlipayAccount())) {
            this.nameText.setText(item.getPayCodeTitle());
        } else {
            this.nameText.setText(String.format("支付宝免密支付 (%s)", item.getAlipayAccount()));
        }
        CharSequence messageText = buildSubtitle(item);

        // A null or empty subtitle hides the message line and enlarges the name to fill the row.
        if (!TextUtils.isEmpty(messageText)) {
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(messageText);
            this.messageText.setTextColor(getTextColor(item, rootView.getContext()));
            this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        } else {
            this.messageText.setVisibility(View.GONE);
            this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        }

        checkBox.setChecked(item.isSelected());

        // The status branches are checked in priority order: locked, already paid, balance
        // insufficient, selectable. Only the last one shows the checkbox.
        if (highlighted) {
            balanceLabel.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            // Zero or a negative remaining time falls back to the lock message without a duration.
            if (lockRemainingMillis > 0) {
                statusText.setText(context.getString(StringIds.pay_eleme_locked_with_time, TimeFormat.formatDuration(lockRemainingMillis)));
            } else {
                statusText.setText(context.getString(StringIds.pay_eleme_locked));
            }
            checkBox.setVisibility(View.GONE);
        } else if (adapter.isAmountLocked() && item.getPayAmount() > 0) {
            balanceLabel.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("已支付");
            checkBox.setVisibility(View.GONE);
        } else if (adapter.isBalanceInsufficient()) {
            balanceLabel.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            balanceLabel.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public int getTextColor(PayCodeInfo payCodeInfo, Context context) {
        // Internal pay, and methods without marketing parts, get gray text; all others get the
        // marketing color.
        int textColor = payCodeInfo.isInternalPay() || !payCodeInfo.hasMarketingInfo() ? ColorIds.pay_text_gray : ColorIds.pay_method_text_marketing;
        return context.getResources().getColor(textColor);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && !item.isInvalid() && !highlighted && !adapter.isBalanceInsufficient()) {
            listener.onItemSelected(item);
        }
    }

    private float getDimensionSize(int dp) {
        // Converts using the application context taken at construction, not the row's own context.
        return DensityUtil.dpToPx(context, dp);
    }

    private boolean isHexColor(String text) {
        return colorPattern.matcher(text).matches();
    }

    public interface ItemSelectListener {
        void onItemSelected(PayCodeInfo payCodeInfo);
    }

    public static void setLockRemainingMillis(long lockRemainingMillis) {
        PayMethodViewHolder.lockRemainingMillis = lockRemainingMillis;
    }

}
