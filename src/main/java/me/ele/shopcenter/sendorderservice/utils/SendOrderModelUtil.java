/*
 * Provides static helpers that turn price strings into formatted text or doubles, and that build
 * strings of random digits. Each method first asks InstrumentAPI whether its surgeon flag supports
 * the method's id. If it does, the method returns whatever surgeon$dispatch returns and skips its
 * own body. parseDouble strips thousands separators and hands off to parseDoubleNew, which catches
 * every failure instead of throwing.
 */
package me.ele.shopcenter.sendorderservice.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Random;

public class SendOrderModelUtil {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "SendOrderModelUtil";


    /**
     * 格式化字符串
     */
    public static String formatString(String format, String price) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (java.lang.String) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{format, price}));
        }
        // The price is parsed as a float before formatting, so a price of "12.5" with "%.2f" gives
        // "12.50"; a non-numeric price throws NumberFormatException here and is not caught.
        return String.format(format, Float.valueOf(Float.valueOf(price).floatValue()));
    }

    /**
     * 获取随机串
     *
     * @param length 位数
     */
    public static String getRadomNumber(int length) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (java.lang.String) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("3", new java.lang.Object[]{length}));
        }
        StringBuilder builder = new StringBuilder();
        // Each of the length iterations appends one getRandom(0, 9) result, so a length of 0 or
        // less returns an empty string.
        for (int i = 0; i < length; i++) {
            builder.append(getRandom(0, 9));
        }
        return builder.toString();


    }

    /**
     * 获取随机数
     *
     * @param min 最小值
     * @param x   最大值
     */
    public static String getRandom(int min, int x) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (java.lang.String) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{min, x}));
        }
        // A fresh Random is created on each call, and nextInt needs x to be positive, otherwise it
        // throws IllegalArgumentException.
        return String.valueOf(new Random().nextInt(x) % (x - min + 1) + min);
    }


    public static double parseDouble(String price) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((java.lang.Double) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("4", new java.lang.Object[]{price}))).doubleValue();
        }
        if (!TextUtils.isEmpty(price)) { //去掉金额中的逗号
            // For example "1,234.50" becomes "1234.50", which parseDoubleNew turns into 1234.5.
            price = price.replace(",", "");
        }
        return parseDoubleNew(price);
    }


    public static double parseDoubleNew(String price) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((java.lang.Double) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("5", new java.lang.Object[]{price}))).doubleValue();
        }
        double sum = 0;
        try {
            sum = Double.parseDouble(price);
        } catch (Throwable e) {
            Log.e(TAG, "parseDoubleNew", e);
        }
        return sum;
    }
}
