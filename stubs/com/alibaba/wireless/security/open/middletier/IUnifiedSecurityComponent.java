// Stand-in for the SecurityGuard SDK's unified signing component interface (Alibaba security SDK).
package com.alibaba.wireless.security.open.middletier;

import java.util.HashMap;

import com.alibaba.wireless.security.open.SecException;

public interface IUnifiedSecurityComponent {

    boolean init(HashMap<String, Object> params) throws SecException;

    /** The signing factors (x-sign, wua, mini wua ...) of the input. */
    HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) throws SecException;
}
