// Stand-in for the SecurityGuard SDK's middle-tier component interface (Alibaba security SDK).
package com.alibaba.wireless.security.open.middletier;

import java.util.HashMap;

import com.alibaba.wireless.security.open.SecException;

public interface IMiddleTierGenericComponent {

    boolean init(HashMap<String, Object> params) throws SecException;

    HashMap<String, String> getMiniWua(HashMap<String, Object> params) throws SecException;

    HashMap<String, String> getWua(HashMap<String, Object> params) throws SecException;
}
