/*
 * Builds the request body for deleting one phrase by its content id, on top of the shared client
 * fields; MTOP_URL is left empty, so only YD_URL names an endpoint.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;

public class DeletePhraseBody extends BasePhraseBody {
    public long contentId;

    public DeletePhraseBody(Context context) {
        super(context);
        YD_URL = "alsc-im-paas.AlscImPaasExtensionService.deleteUserText";
        MTOP_URL = "";
    }

    public static DeletePhraseBody createBody(Context app, long contentId) {
        DeletePhraseBody body = new DeletePhraseBody(app);
        body.contentId = contentId;
        return body;
    }
}
