/*
 * Builds one styled paragraph from five string resources appended in order, alternating plain
 * black text with colored clickable links. The first link opens the terms page in a browser
 * through showSafeMethodHint, and the second hands the click to the user session.
 */
package app.util11;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.lifecycle2.ApplicationHolder;
import app.resources.ColorIds;
import app.resources.StringIds;
import session.UserSession;
import app.url.BrowserLauncher;
import app.url.H5UrlProvider;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.StringUtil2;

public class SafeMethodTextBuilder {

    public static SpannableStringBuilder buildSafeMethodText() {

        // Segments 1, 3 and 5 carry only a black color span, with no click handling.
        SpannableString text1 = StringUtil2.createColorSpan(ResourceUtils.getString(StringIds.app_net_safe_method_content_top_1), ResourceUtils.getColor(ColorIds.black));
        SpannableString text2 = StringUtil2.createClickableSpan(ResourceUtils.getString(StringIds.app_net_safe_method_content_top_2), ResourceUtils.getColor(ColorIds.color_00ABF5), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeMethodHint();
            }
        });

        SpannableString text3 = StringUtil2.createColorSpan(ResourceUtils.getString(StringIds.app_net_safe_method_content_top_3), ResourceUtils.getColor(ColorIds.black));

        SpannableString text4 = StringUtil2.createClickableSpan(ResourceUtils.getString(StringIds.app_net_safe_method_content_top_4), ResourceUtils.getColor(ColorIds.color_00ABF5), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().handleSafeMethodClick();
            }
        });
        SpannableString text5 = StringUtil2.createColorSpan(ResourceUtils.getString(StringIds.app_net_safe_method_content_top_5), ResourceUtils.getColor(ColorIds.black));

        // Appending in this order fixes where each link sits in the final text, so reordering
        // these calls moves the links.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text1);
        builder.append(text2);
        builder.append(text3);
        builder.append(text4);
        builder.append(text5);
        return builder;
    }

    public static void showSafeMethodHint() {
        String url = H5UrlProvider.getTermsUrl();
        // Uses the application context rather than a view's context, so it works even when no view
        // is attached.
        BrowserLauncher.openInBrowser(ApplicationHolder.getApplication().getApplicationContext(), url);
    }

}
