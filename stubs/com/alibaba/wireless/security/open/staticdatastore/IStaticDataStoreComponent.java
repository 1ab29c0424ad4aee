// Stand-in for the SecurityGuard SDK's static data store (Alibaba security SDK): keys baked into the security image.
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getExtraData(String key, String authCode) throws SecException;
}
