package me.ele.im.base.search;

import com.alibaba.dingpaas.aim.AIMSearchChatContentListener;
import com.alibaba.dingpaas.aim.AIMSearchChatContentParams;
import com.alibaba.dingpaas.aim.AIMSearchConvByContentListener;

public interface EIMSearchService {
    void SearchConversationByContent(String userId, AIMSearchChatContentParams params, AIMSearchConvByContentListener listener);

    void SearchChatContent(String userId, AIMSearchChatContentParams params, AIMSearchChatContentListener listener);
}
