/*
 * Routes content searches for a given user to that user's AIM search service. Each method looks up
 * the AIMModule through EIMClient.getAIMModule(userId) and passes params and listener on
 * unchanged. If no module is found, the call returns without invoking the listener, so the caller
 * gets neither a result nor an error.
 */
package me.ele.im.base.search;

import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMSearchChatContentListener;
import com.alibaba.dingpaas.aim.AIMSearchChatContentParams;
import com.alibaba.dingpaas.aim.AIMSearchConvByContentListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMState;

public class EIMSearchServiceImpl implements EIMSearchService {
    /**
     * Both methods read this first. When InstrumentAPI.support accepts it for the method's id,
     * surgeon$dispatch receives this plus the arguments, and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private EIMState mState;

    public EIMSearchServiceImpl(EIMState eimState) {
        mState = eimState;
    }

    @Override
    public void SearchConversationByContent(String userId, AIMSearchChatContentParams params, AIMSearchConvByContentListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, userId, params, listener});
            return;
        }
        AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {
            aimModule.getSearchService().searchConversationByContent(params, listener);
        }
    }

    @Override
    public void SearchChatContent(String userId, AIMSearchChatContentParams params, AIMSearchChatContentListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, userId, params, listener});
            return;
        }
        AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {
            aimModule.getSearchService().searchChatContent(params, listener);
        }
    }
}
