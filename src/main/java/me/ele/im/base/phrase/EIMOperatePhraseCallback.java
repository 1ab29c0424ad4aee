package me.ele.im.base.phrase;

import android.content.Context;
import me.ele.im.base.phrase.requestbody.AddPhraseBody;
import me.ele.im.base.phrase.requestbody.BatchAddPhraseBody;
import me.ele.im.base.phrase.requestbody.DeletePhraseBody;
import me.ele.im.base.phrase.requestbody.QueryPhraseBody;
import me.ele.im.base.phrase.requestbody.UpdatePhraseBody;

public interface EIMOperatePhraseCallback {
    void onAddPhrase(Context context, AddPhraseBody addPhraseBody, EIMPhraseResultCallBack resultCallBack);

    void onBatchAddPhrase(Context context, BatchAddPhraseBody batchAddPhraseBody, EIMPhraseResultCallBack resultCallBack);

    void onDeletePhrase(Context context, DeletePhraseBody deletePhraseBody, EIMPhraseResultCallBack resultCallBack);

    void onDonwLoadPhrase(Context context, QueryPhraseBody queryPhraseBody, EIMPhraseResultCallBack resultCallBack);

    void onUpdatePhrase(Context context, UpdatePhraseBody updatePhraseBody, EIMPhraseResultCallBack resultCallBack);
}
