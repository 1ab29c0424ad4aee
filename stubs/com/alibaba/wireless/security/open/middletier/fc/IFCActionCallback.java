// Stand-in for the SecurityGuard SDK's flow-control callback (Alibaba security SDK).
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {

    void onPreAction(long id, boolean handled);

    void onAction(long id, FCAction.FCMainAction mainAction, long subAction, HashMap actionData);
}
