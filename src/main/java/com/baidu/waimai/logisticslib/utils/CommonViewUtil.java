/*
 * Inflates shared empty-state and network-error views from layout resources, optionally filling
 * their tv_empty_text view with HTML-parsed text and a top icon. The one-argument network-error
 * variant reuses the empty layout, while the three-argument one inflates the separate net-error
 * layout.
 */
package com.baidu.waimai.logisticslib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

/**
 * 获取几种公共View的帮助类，主要用在empty、error页面
 */
public class CommonViewUtil {

    /**
     * 获取公共的空数据view
     *
     * @param context
     * @return
     */
    public static View getCommonEmptyView(final Context context) {
        // Inflating with a null root gives the view no parent, so the caller must add it to a
        // container before it is displayed.
        return LayoutInflater.from(context).inflate(R.layout.view_common_empty, null);
    }

    /**
     * 获取通用的空数据页面
     * @param context
     * @param icon
     * @param text 空数据提示文案
     */
    public static View getCommonEmptyView(final Context context, final Drawable icon, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_empty, null);
        TextView emptyTextView = (TextView) view.findViewById(R.id.tv_empty_text);
        // Null or empty text keeps whatever text the layout declares; other text is parsed as
        // HTML, so markup such as <b>no orders</b> renders as bold.
        if (!TextUtils.isEmpty(text)) {
            emptyTextView.setText(Html.fromHtml(text));
        }
        // The layout has no image of its own: the icon is shown above the text.
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return view;
    }

    /**
     * 获取公共的无网络view（调用同getCommonEmptyView）
     *
     * @param context
     * @return
     */
    public static View getNetErrorView(final Context context) {
        return getCommonEmptyView(context);
    }

    public static View getNetErrorView(final Context context, final Drawable icon, final String text) {
        // Same steps as the three-argument empty view, but from the net-error layout, which must
        // also contain tv_empty_text for the calls below to work.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_net_error, null);
        TextView emptyTextView = (TextView) view.findViewById(R.id.tv_empty_text);
        if (!TextUtils.isEmpty(text)) {
            emptyTextView.setText(Html.fromHtml(text));
        }
        // A null icon leaves the text view with no compound drawables at all.
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return view;
    }
}
