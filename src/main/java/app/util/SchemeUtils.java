/*
 * Classifies link strings and Uris by scheme and extracts the absoluteURL query parameter.
 * isWebUrl hands its string to m_2.i. The other String methods parse with Uri.parse and then call
 * the matching Uri method. Those methods turn a null input or any exception into false or null
 * instead of letting it reach the caller. Scheme checks ignore case, so "HbTeam" and "hbteam" both
 * match.
 */
package app.util;

import android.net.Uri;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SchemeUtils {
    /**
     * When the surgeon held here supports a method's id, that method returns surgeon$dispatch's
     * result for its arguments instead of running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isWebUrl(@NonNull String url){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{url});
        }
        return m_2.i(url);
    }

    /**
     * 根据链接地址，判断是否以"hbteam://" 或"HBTeam://" 或"Hbteam://"作为头部
     * @param url
     * @return
     */
    public static boolean isHbteamUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{url});
        }
        try {
            // Uri.parse throws on a null string; the empty catch lets that fall through to false.
            return  isHbteamUri(Uri.parse(url));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 根据链接地址，判断是否以"hbcrowd://" 或"HbCrowd://" 或"hbcrowd://"作为头部
     * @param url
     * @return
     */
    public static boolean isHbcrowdUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{url});
        }
        try {
            return  isHbcrowdUri(Uri.parse(url));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 解析链接地址中的 absoluteURL 参数
     * @param url
     * @return
     */
    @Nullable
    public static String parseAbsoluteUrl(String url){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{url});
        }
        try {
            // Parsing failures, such as a null url, fall through to the null return below.
            return getAbsoluteUrl(Uri.parse(url));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解析 Uri 中的 absoluteURL 参数
     * @param uri
     * @return
     */
    @Nullable
    public  static String getAbsoluteUrl(Uri uri){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{uri});
        }
        if (uri == null ) {
            return null;
        }
        String url = null;
        try {
            // The value is decoded and is null when absent. For an opaque Uri such as
            // "scheme:page", getQueryParameter throws UnsupportedOperationException, which leaves
            // url null.
            url = uri.getQueryParameter("absoluteURL");
        } catch (Exception e) {
        }

        return url;
    }

    public static boolean isHbcrowdUri(Uri uri ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{uri});
        }
        if (uri == null) {
            return false;
        }
        try {
            String scheme = uri.getScheme();
            // A relative link has a null scheme; TextUtils.isEmpty covers both null and "".
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            // The comparison ignores case, so "HbCrowd", "HBCROWD" and "hbcrowd" all return true.
            return scheme.equalsIgnoreCase("hbcrowd");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 根据 Uri，判断是否以"hbteam://" 或"HBTeam://" 或"Hbteam://"作为头部
     * @param uri
     * @return
     */
    public static boolean isHbteamUri(Uri uri ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{uri});
        }
        if (uri == null) {
            return false;
        }
        try {
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            // The comparison ignores case in the same way as isHbcrowdUri, here against "hbteam".
            return scheme.equalsIgnoreCase("hbteam");
        } catch (Exception e) {
        }
        return false;
    }
}
