/*
 * Implements the five phrase operations (add, batch add, delete, download and update), each as a
 * single dispatch: when the static $surgeonFlag supports the method's key, the context, request
 * body and result callback are passed to surgeon$dispatch. Keys are 1 for batch add, 2 for
 * download, 3 for add, 4 for delete and 5 for update. When the key is not supported, the method
 * returns at once without reading the body or invoking resultCallBack.
 */
package me.ele.imlogistics.im.chat.callback;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.phrase.EIMOperatePhraseCallback;
import me.ele.im.base.phrase.EIMPhraseResultCallBack;
import me.ele.im.base.phrase.requestbody.AddPhraseBody;
import me.ele.im.base.phrase.requestbody.BatchAddPhraseBody;
import me.ele.im.base.phrase.requestbody.DeletePhraseBody;
import me.ele.im.base.phrase.requestbody.QueryPhraseBody;
import me.ele.im.base.phrase.requestbody.UpdatePhraseBody;

public class IMOperatePhraseCallback implements EIMOperatePhraseCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override  // me.ele.im.base.phrase.EIMOperatePhraseCallback
    public void onAddPhrase(Context context, AddPhraseBody addPhraseBody, EIMPhraseResultCallBack resultCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            // No statement follows the if, so a dispatched call and a skipped one both simply
            // return to the caller.
            surgeon.surgeon$dispatch("3", new Object[]{this, context, addPhraseBody, resultCallBack});
        }
    }

    /**
     * Keys are assigned per method, not by order in the file: batch add is 1 even though add comes
     * first.
     */
    @Override  // me.ele.im.base.phrase.EIMOperatePhraseCallback
    public void onBatchAddPhrase(Context context, BatchAddPhraseBody batchAddPhraseBody, EIMPhraseResultCallBack resultCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, batchAddPhraseBody, resultCallBack});
        }
    }

    @Override  // me.ele.im.base.phrase.EIMOperatePhraseCallback
    public void onDeletePhrase(Context context, DeletePhraseBody deletePhraseBody, EIMPhraseResultCallBack resultCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, deletePhraseBody, resultCallBack});
        }
    }

    @Override  // me.ele.im.base.phrase.EIMOperatePhraseCallback
    public void onDonwLoadPhrase(Context context, QueryPhraseBody queryPhraseBody, EIMPhraseResultCallBack resultCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, queryPhraseBody, resultCallBack});
        }
    }

    @Override  // me.ele.im.base.phrase.EIMOperatePhraseCallback
    public void onUpdatePhrase(Context context, UpdatePhraseBody updatePhraseBody, EIMPhraseResultCallBack resultCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, updatePhraseBody, resultCallBack});
        }
    }
}
