/*
 * Builds the request body for adding several phrases in one call, joining the non-empty items of a
 * list into one contents string separated by SPLIT_TAG.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class BatchAddPhraseBody extends BasePhraseBody {
    public String contents;
    private static final String SPLIT_TAG = "$&$";

    public BatchAddPhraseBody(Context context) {
        super(context);
        YD_URL = "alsc-im-paas.AlscImPaasExtensionService.batchAddUserText";
        MTOP_URL = "";
    }

    public static BatchAddPhraseBody createBody(Context app, List<String> contentList) {
        BatchAddPhraseBody body = new BatchAddPhraseBody(app);
        // A null or empty list leaves contents null.
        if (contentList != null && contentList.size() > 0) {
            StringBuffer strBuffer = new StringBuffer();
            int len = contentList.size();
            for (int i = 0; i < len; i++) {
                String item = contentList.get(i);
                if (!TextUtils.isEmpty(item)) {
                    // Removing the tag from inside an item stops one item from reading as two.
                    if (item.indexOf(SPLIT_TAG) != -1) {
                        item = item.replace(SPLIT_TAG, "");
                    }
                    strBuffer.append(item);
                    // The separator depends on the index, not on later items: ["a", ""] gives
                    // "a$&$", while ["a", "b"] gives "a$&$b".
                    if (i < len - 1) {
                        strBuffer.append(SPLIT_TAG);
                    }
                }
            }
            body.contents = strBuffer.toString();
        }
        return body;
    }
}
