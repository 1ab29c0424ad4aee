package com.ralrolia.android.ltracker.utils;

import android.content.Context;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ut.device.UTDevice;

import app.util2.StringUtils2;

/**
 * Spm ids ("a.b.c.d": site, page, block, position) and the keys under which pages and views are
 * remembered.
 */
public class SpmUtils {

    private static final char[] DIGITS64 =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_".toCharArray();

    /** A key that stays the same for one object while it lives: class name and identity hash. */
    public static String getObjectKey(Object object) {
        if (object == null) {
            return "";
        }
        return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static String getPageKeyWithSpm(Object page, String spm) {
        return getObjectKey(page) + "_" + spm;
    }

    /** "a.b" of "a.b.c.d"; an id with fewer than two parts gives "". */
    public static String getPageSpmBySpmId(String spm) {
        return getPageSpmBySpmId(spm, true);
    }

    /**
     * "a.b" of "a.b.c.d". An id with fewer than two parts gives "" when strict, else the id as it
     * is (never null).
     */
    public static String getPageSpmBySpmId(String spm, boolean strict) {
        String[] parts = split(spm);
        if (parts.length >= 2) {
            return parts[0] + "." + parts[1];
        }
        return strict || spm == null ? "" : spm;
    }

    /** "a.b.c" of "a.b.c.d"; an id with fewer than three parts is returned as it is. */
    public static String getSpmabcBySpmId(String spm) {
        String[] parts = split(spm);
        if (parts.length >= 3) {
            return parts[0] + "." + parts[1] + "." + parts[2];
        }
        return spm == null ? "" : spm;
    }

    public static String getSpmcBySpmId(String spm) {
        String[] parts = split(spm);
        return parts.length >= 3 ? parts[2] : "";
    }

    public static String getSpmdBySpmId(String spm) {
        String[] parts = split(spm);
        return parts.length >= 4 ? parts[3] : "";
    }

    /** A page spm has a non-empty site and page part ("a.b"). */
    public static boolean isValidPageSpm(String pageSpm) {
        String[] parts = split(pageSpm);
        return parts.length >= 2 && parts[0].length() > 0 && parts[1].length() > 0;
    }

    /**
     * The spm with its "a.b" taken from the page the view sits on, when that page has a valid spm
     * of its own (a view of a dialog or fragment counts under the page that shows it).
     */
    public static String checkPageSpm(Object page, String spm) {
        if (page == null) {
            return spm;
        }
        return checkPageSpmWithPageSpm(LTracker.getPageSpm(page), spm);
    }

    public static String checkPageSpmWithPageSpm(String pageSpm, String spm) {
        if (!isValidPageSpm(pageSpm) || StringUtils2.isEmpty(spm)) {
            return spm;
        }
        String[] parts = split(spm);
        if (parts.length < 4 || pageSpm.equals(parts[0] + "." + parts[1])) {
            return spm;
        }
        return getPageSpmBySpmId(pageSpm) + "." + parts[2] + "." + parts[3];
    }

    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    /** The size of the number written in base 64 (digits, letters, '-' and '_'): a short time stamp. */
    public static String c10to64(long value) {
        if (value == 0) {
            return "0";
        }
        long rest = Math.abs(value);
        StringBuilder sb = new StringBuilder();
        while (rest > 0) {
            sb.append(DIGITS64[(int) (rest & 63)]);
            rest >>>= 6;
        }
        return sb.reverse().toString();
    }

    private static String[] split(String spm) {
        if (StringUtils2.isEmpty(spm)) {
            return new String[0];
        }
        return spm.split("\\.", -1);
    }
}
