// Stand-in for the ZCache offline-package SDK (Taobao, not served): the answer of a resource lookup.
package com.taobao.zcache;

public interface ResourceResponseCallback {

    void finish(ResourceResponse response);
}
