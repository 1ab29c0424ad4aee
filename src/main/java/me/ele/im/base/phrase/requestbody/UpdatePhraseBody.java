/*
 * Builds the request body for changing one phrase: the new content text and the content id of the
 * phrase to replace, on top of the shared client fields from the base.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;

public class UpdatePhraseBody extends BasePhraseBody {
    public String content;
    public long contentId;

    public UpdatePhraseBody(Context context) {
        super(context);
        YD_URL = "alsc-im-paas.AlscImPaasExtensionService.updateUserText";
        MTOP_URL = "";
    }

    public static UpdatePhraseBody createBody(Context app, String content, long contentId) {
        UpdatePhraseBody body = new UpdatePhraseBody(app);
        body.content = content;
        body.contentId = contentId;
        return body;
    }
}
