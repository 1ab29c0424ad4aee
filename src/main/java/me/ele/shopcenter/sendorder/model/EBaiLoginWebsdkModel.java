/*
 * Wraps a pt_token string and offers it either URL-decoded or URL-encoded twice, in a charset the
 * caller chooses. Both transforms read the token through getPt_token, so a dispatched getter also
 * changes their input. Both return an empty string when the token is null or empty, or when the
 * charset is unsupported; in the charset case they log the exception under TAG.
 */
package me.ele.shopcenter.sendorder.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EBaiLoginWebsdkModel {

    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "EBaiLoginWebsdkModel";
    private String pt_token;

    public String getDecodeCode(String charset) {
        String str = "3";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this, charset});
        }
        if (TextUtils.isEmpty(getPt_token())) {
            return "";
        }
        try {
            // A single decode turns + into a space and %XX sequences into bytes read in the given
            // charset.
            return URLDecoder.decode(getPt_token(), charset);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "getDecodeCode", e);
            return "";
        }
    }

    public String getPt_token_raw(String charset) {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this, charset});
        }
        if (TextUtils.isEmpty(getPt_token())) {
            return "";
        }
        try {
            // The second pass escapes the percent signs from the first. For example, a space
            // becomes + and then %2B, and / becomes %2F and then %252F.
            return URLEncoder.encode(URLEncoder.encode(getPt_token(), charset), charset);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "getPt_token_raw", e);
            return "";
        }
    }

    public String getPt_token() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return pt_token;
    }
}
