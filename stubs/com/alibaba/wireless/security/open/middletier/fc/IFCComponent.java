// Stand-in for the SecurityGuard SDK's flow-control component interface (Alibaba security SDK).
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import java.util.HashMap;

import com.alibaba.wireless.security.open.SecException;

public interface IFCComponent {

    enum ResponseHeaderType {
        KVL, KVO
    }

    void setUp(Context context, java.util.Map<String, Object> params) throws SecException;

    String getFCPluginVersion() throws SecException;

    boolean needFCProcessOrNot(int statusCode, HashMap<String, ?> headers, ResponseHeaderType type) throws SecException;

    void processFCContent(int statusCode, HashMap<String, ?> headers, IFCActionCallback callback, ResponseHeaderType type) throws SecException;
}
