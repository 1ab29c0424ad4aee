// Stand-in for the MTOP SDK's remote business helpers (Taobao remotebusiness, minified).
package com.taobao.tao.remotebusiness;

import app.mtop.stream.ErrorInfo;
import mtopsdk.mtop.domain.MtopResponse;

public final class l_2 {

    private l_2() {
    }

    /** The error event of a streamed call from a failed answer. */
    public static ErrorInfo convertStreamErrorEvent(MtopResponse response) {
        ErrorInfo error = new ErrorInfo();
        error.responseCode = response.getResponseCode();
        error.retCode = response.getRetCode();
        error.retMsg = response.getRetMsg();
        error.headerFields = response.getHeaderFields();
        return error;
    }
}
