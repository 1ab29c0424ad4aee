/*
 * Builds the styled, tappable agreement lines shown beside a consent checkbox, plus a few small
 * text helpers. Each agreement builder makes spans with StringUtil2.createClickableSpan, coloured
 * through ResourceUtils, and appends them in reading order to a fresh SpannableStringBuilder. The
 * first span is a grey lead-in whose click is forwarded to the checkbox. One or more coloured
 * protocol titles follow, and their clicks open a page through UserSession.pages(). The listeners
 * capture the checkbox, so the returned text stays tied to that view. The coupon and validity
 * helpers use StringUtil2.createColoredSpan instead, and joinNonEmpty is plain string joining.
 */
package app.account;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import app.resources.ColorIds;
import app.resources.StringIds;

import capacity.AggregateCapacityConfig;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.StringUtil2;

import session.UserSession;

public class AgreementSpans {

    /**
     * Service variant: the lead-in, then the title from ac_pinzd_protocal, whose tap calls
     * openPinzdProtocol. checkBox must be non-null, because it is used directly here and again on
     * every tap of the lead-in.
     */
    @NonNull
    public static SpannableStringBuilder buildServiceAgreement(final CheckBox checkBox) {
        // Enlarges the checkbox's tap area by 20 dp on three sides and 0 on the remaining one, in
        // the argument order expandTouchArea defines.
        InputViewUtils.expandTouchArea(checkBox, InputViewUtils.dpToPx(20.0F), InputViewUtils.dpToPx(20.0F), 0, InputViewUtils.dpToPx(20.0F));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Tapping the lead-in calls performClick on the box, so it toggles the box and fires the
        // box's own click listener, just as a direct tap would.
        SpannableString agreement3 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_agreement_protocol),
                ResourceUtils.getColor(ColorIds.black_99),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        checkBox.performClick();
                    }
                });
        SpannableString agreement4 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.ac_pinzd_protocal),
                ResourceUtils.getColor(ColorIds.blue_8AFF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        UserSession.pages().openPinzdProtocol();
                    }
                }
        );
        // The order of the appends is the reading order: lead-in first, then the linked title.
        ssb.append(agreement3);
        ssb.append(agreement4);
        return ssb;
    }

    /**
     * Same layout as the service variant, but the linked title is base_logout_pt_protocol and its
     * tap calls openLogoutProtocol.
     */
    @NonNull
    public static SpannableStringBuilder buildLogoutAgreement(final CheckBox checkBox) {
        InputViewUtils.expandTouchArea(checkBox, InputViewUtils.dpToPx(20.0F), InputViewUtils.dpToPx(20.0F), 0, InputViewUtils.dpToPx(20.0F));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString agreement3 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_agreement_protocol),
                ResourceUtils.getColor(ColorIds.black_99),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        checkBox.performClick();
                    }
                });
        SpannableString agreement4 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_logout_pt_protocol),
                ResourceUtils.getColor(ColorIds.blue_8AFF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        UserSession.pages().openLogoutProtocol();
                    }
                }
        );
        ssb.append(agreement3);
        ssb.append(agreement4);
        return ssb;
    }

    /**
     * Register variant: the linked title is a fixed literal rather than a string resource, and its
     * target URL is read when the title is tapped, not when the text is built.
     */
    @NonNull
    public static SpannableStringBuilder buildRegisterAgreement(final CheckBox checkBox) {
        InputViewUtils.expandTouchArea(checkBox, InputViewUtils.dpToPx(20.0F), InputViewUtils.dpToPx(20.0F), 0, InputViewUtils.dpToPx(20.0F));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString agreement1 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_agreement_protocol),
                ResourceUtils.getColor(ColorIds.black_99),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        checkBox.performClick();
                    }
                });
        SpannableString agreement2 = StringUtil2.createClickableSpan(
                "《示例平台用户协议》",
                ResourceUtils.getColor(ColorIds.blue_8AFF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        // Looked up on every tap, so a URL set after the text was built is still
                        // used. When the URL is null or empty, the tap does nothing.
                        String agreementUrl = AggregateCapacityConfig.getAgreementUrl();
                        if (!TextUtils.isEmpty(agreementUrl)) {
                            UserSession.pages().openUrl(agreementUrl);
                        }
                    }
                }
        );
        ssb.append(agreement1);
        ssb.append(agreement2);
        return ssb;
    }

    /**
     * Payment variant: unlike the other builders it leaves the checkbox's touch area unchanged.
     * Its title uses color_004db3, and its tap calls openChargeProtocol.
     */
    @NonNull
    public static SpannableStringBuilder buildPaymentAgreement(final CheckBox checkBox) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString agreement3 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_agreement_protocol),
                ResourceUtils.getColor(ColorIds.black_99),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        checkBox.performClick();
                    }
                });
        SpannableString agreement4 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.ac_charge_pt_protocol),
                ResourceUtils.getColor(ColorIds.color_004db3),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        UserSession.pages().openChargeProtocol();
                    }
                }
        );
        ssb.append(agreement3);
        ssb.append(agreement4);
        return ssb;
    }

    /**
     * Two-title variant that also accepts a null checkBox: both the touch-area change and the
     * click forwarding are skipped, so the lead-in becomes coloured text with no effect. isStable
     * picks the lead-in wording: base_ask_agreement_protocol when true, base_agreement_protocol
     * otherwise.
     */
    @NonNull
    public static SpannableStringBuilder buildUserAgreement(final CheckBox checkBox, boolean isStable) {
        if (checkBox != null) {
            InputViewUtils.expandTouchArea(checkBox, InputViewUtils.dpToPx(20.0F), InputViewUtils.dpToPx(20.0F), 0, InputViewUtils.dpToPx(20.0F));
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String leadInText = "";
        if (isStable) {
            leadInText = ResourceUtils.getString(StringIds.base_ask_agreement_protocol);
        } else {
            leadInText = ResourceUtils.getString(StringIds.base_agreement_protocol);
        }
        SpannableString agreement1 = StringUtil2.createClickableSpan(
                leadInText,
                ResourceUtils.getColor(ColorIds.black_99),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        if (checkBox != null) {
                            checkBox.performClick();
                        }
                    }
                });
        SpannableString agreement2 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_user_pt_protocol),
                ResourceUtils.getColor(ColorIds.color_1A71FF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        UserSession.pages().openUserProtocol();
                    }
                }
        );
        // The connector between the two titles is a colour-only span, so tapping it triggers
        // nothing.
        SpannableString agreement3 = StringUtil2.createColorSpan(
                "及",
                ResourceUtils.getColor(ColorIds.black_99));

        SpannableString agreement4 = StringUtil2.createClickableSpan(
                ResourceUtils.getString(StringIds.base_platform_protocol),
                ResourceUtils.getColor(ColorIds.color_1A71FF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        UserSession.pages().openPlatformProtocol();
                    }
                }
        );
        // A trailing space, also colour-only, so the text ends with a non-clickable character
        // after the second link.
        SpannableString agreement5 = StringUtil2.createColorSpan(
                " ",
                ResourceUtils.getColor(ColorIds.black_99));
        // The final text reads: lead-in, user protocol title, connector, platform protocol title,
        // space.
        ssb.append(agreement1);
        ssb.append(agreement2);
        ssb.append(agreement3);
        ssb.append(agreement4);
        ssb.append(agreement5);
        return ssb;
    }

    /**
     * Two-part heading made of a fixed prefix and a suffix built from couponAmount. The prefix
     * passes 16 and true as createColoredSpan's last two arguments, and the suffix passes 14 and
     * false, each with its own colour.
     */
    @NonNull
    public static SpannableStringBuilder buildCouponRechargeText(String couponAmount) {
        SpannableStringBuilder priceAndTimeBuilder = new SpannableStringBuilder();
        String prefix = "优惠充值";
        SpannableString prefixSpannableString = StringUtil2.createColoredSpan(prefix, ResourceUtils.getColor(ColorIds.black_33), 16, true);

        // The two leading spaces separate the suffix from the prefix. couponAmount is inserted as
        // given, so 20 yields the suffix "  20充值立享", and a null amount shows as the text null.
        String suffix = "  " + couponAmount + "充值立享";
        SpannableString suffixSpannableString = StringUtil2.createColoredSpan(suffix, ResourceUtils.getColor(ColorIds.black_99), 14, false);

        priceAndTimeBuilder.append(prefixSpannableString);
        priceAndTimeBuilder.append(suffixSpannableString);
        return priceAndTimeBuilder;
    }

    /**
     * Validity line: a fixed prefix, then the date exactly as given, with no separator beyond the
     * prefix's own colon. Both parts share the colour and the value 12 and differ only in the
     * boolean passed to createColoredSpan.
     */
    public static SpannableStringBuilder buildValidityText(String date) {
        SpannableStringBuilder priceAndTimeBuilder = new SpannableStringBuilder();
        String prefix = "有效期:";
        SpannableString prefixSpannableString = StringUtil2.createColoredSpan(prefix, ResourceUtils.getColor(ColorIds.color_53352b), 12, true);

        SpannableString suffixSpannableString = StringUtil2.createColoredSpan(date, ResourceUtils.getColor(ColorIds.color_53352b), 12, false);

        priceAndTimeBuilder.append(prefixSpannableString);
        priceAndTimeBuilder.append(suffixSpannableString);
        return priceAndTimeBuilder;
    }

    /**
     * Joins whichever of the three strings are non-empty with "-", keeping their order.
     * TextUtils.isEmpty treats both null and "" as empty, but a string of spaces counts as
     * present. For example, ("A", null, "C") gives "A-C", ("", "B", "") gives "B", and three empty
     * strings give "". The nested branches spell out all eight empty/non-empty combinations.
     */
    @NonNull
    public static String joinNonEmpty(String str1, String str2, String str3) {
        if (TextUtils.isEmpty(str1)) {
            if (TextUtils.isEmpty(str2)) {
                if (TextUtils.isEmpty(str3)) {
                    return "";
                }
                return str3;
            } else {
                if (TextUtils.isEmpty(str3)) {
                    return str2;
                }
                return str2 + "-" + str3;
            }
        } else {
            if (TextUtils.isEmpty(str2)) {
                if (TextUtils.isEmpty(str3)) {
                    return str1;
                }
                return str1 + "-" + str3;
            } else {
                if (TextUtils.isEmpty(str3)) {
                    return str1 + "-" + str2;
                }
                return str1 + "-" + str2 + "-" + str3;
            }
        }
    }
}
