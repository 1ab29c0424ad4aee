/*
 * Holds a pt_token string. getPt_token_raw URL-encodes it with the given charset and returns ""
 * when the token is empty or the charset is unsupported.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EBaiLoginWebsdkModel {
    private String pt_token;

    public String getPt_token() {
        return pt_token;
    }

    public String getPt_token_raw(String charset) {
        // Stays "" when the token is empty or encoding throws.
        String encode = "";
        if (!TextUtils.isEmpty(getPt_token())) {
            try {
                encode = URLEncoder.encode(getPt_token(), charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encode;
    }


}
