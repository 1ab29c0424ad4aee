/*
 * Builds the request body for adding one phrase with its content text, on top of the shared client
 * fields filled by the base constructor.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;

public class AddPhraseBody extends BasePhraseBody {
    public String content;

    public AddPhraseBody(Context context) {
        super(context);
        YD_URL = "alsc-im-paas.AlscImPaasExtensionService.addUserText";
        MTOP_URL = "";
    }

    public static AddPhraseBody createBody(Context app, String content) {
        AddPhraseBody body = new AddPhraseBody(app);
        body.content = content;
        return body;
    }
}
