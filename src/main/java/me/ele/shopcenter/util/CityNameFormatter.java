package me.ele.shopcenter.util;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

import app.env.AppConfig;
import me.ele.shopcenter.activity.InstaWebviewActivity;

/**
 * Text the BD forms show: city names, and the protocol line under the login form, whose protocol
 * names open the protocol pages and whose other words tick the agreement box.
 */
public final class CityNameFormatter {
    private CityNameFormatter() {
    }

    /**
     * A city name as the city list shows it, without the 市 a located name ends with ("上海市" gives
     * "上海"); no name gives "".
     */
    public static String format(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    public static SpannableStringBuilder buildProtocolText(final CheckBox checkBox, final Activity activity) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, "我已阅读并同意", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        appendPage(text, "《用户服务协议》", activity, "static/fnsj/userProtocol");
        append(text, "和", null);
        appendPage(text, "《隐私政策》", activity, "static/fnsj/privacy");
        return text;
    }

    /** The protocol line of the register form (the same line as the login form's). */
    public static SpannableStringBuilder buildProtocolSpan(CheckBox checkBox, Activity activity) {
        return buildProtocolText(checkBox, activity);
    }

    private static void appendPage(SpannableStringBuilder text, final String title, final Activity activity,
                                   final String path) {
        append(text, title, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, InstaWebviewActivity.class);
                intent.putExtra(InstaWebviewActivity.URL, AppConfig.getInstance().getH5Url(path));
                activity.startActivity(intent);
            }
        });
    }

    private static void append(SpannableStringBuilder text, String part, ClickableSpan span) {
        int start = text.length();
        text.append(part);
        if (span != null) {
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
