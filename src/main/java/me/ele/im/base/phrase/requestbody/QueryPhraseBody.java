/*
 * Builds the request body for listing the user's phrases; it adds no fields and is the only phrase
 * body that sets both YD_URL and MTOP_URL.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;

public class QueryPhraseBody extends BasePhraseBody {

    public QueryPhraseBody(Context context) {
        super(context);
        YD_URL = "alsc-im-paas.AlscImPaasExtensionService.queryUserText";
        MTOP_URL = "mtop.alsc.impaas.queryUserText";
    }

    public static QueryPhraseBody createBody(Context app) {
        QueryPhraseBody body = new QueryPhraseBody(app);
        return body;
    }
}
