// Stand-in for the MTOP business layer's listener (Taobao remotebusiness, not served by a registry).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {

    void onSystemError(int requestType, MtopResponse response, Object context);
}
