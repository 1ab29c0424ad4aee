/*
 * Runs full-text searches through the IM SDK search service and reports EIMSearchResult objects to
 * a LIMCallback. searchChatByKeyword first asks which conversations match the keyword. It then
 * uses RxJava to start a message search inside each of them via searchChatByConversation and
 * collects all results into one list. searchMsgInConversation searches one given conversation
 * directly. Both paths convert raw SDK hits with parseSearchMsgToEIMMsg, and both report an
 * uninitialised SDK as error code -1.
 */
package me.ele.im.uikit.search;

import android.annotation.SuppressLint;

import com.alibaba.dingpaas.aim.AIMSearchChatContentListener;
import com.alibaba.dingpaas.aim.AIMSearchChatContentParams;
import com.alibaba.dingpaas.aim.AIMSearchChatResult;
import com.alibaba.dingpaas.aim.AIMSearchConvByContentListener;
import com.alibaba.dingpaas.aim.AIMSearchConversationResult;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.ele.im.base.EIMClient;
import me.ele.im.base.conversation.EIMConversationImpl;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageImpl;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import me.ele.im.uikit.LIMCallback;



public class SearchHelper {

    public static void searchChatByKeyword(String uid, String keyword, int offset, int maxNum, final LIMCallback<List<EIMSearchResult>> callBack) {
        try {
            AIMSearchChatContentParams params = new AIMSearchChatContentParams();
            params.keyword = keyword;
            params.offset = offset;
            params.maxNum = maxNum;
            // The same params object is later handed to every per-conversation search, so its
            // keyword, offset, maxNum and isAsc apply at both levels.
            params.isAsc = false;
            AIMSearchConvByContentListener listener = new AIMSearchConvByContentListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onSuccess(ArrayList<AIMSearchConversationResult> result, int totalNum) {
                    if (result != null) {
                        // Each conversation hit becomes its own asynchronous search. flatMap
                        // merges them as they finish, so the final list follows completion order,
                        // not the order of result. The totalNum from this outer call is not used.
                        Observable.fromIterable(result)
                                .flatMap(new Function<AIMSearchConversationResult, ObservableSource<EIMSearchResult>>() {
                                    @Override
                                    public ObservableSource<EIMSearchResult> apply(AIMSearchConversationResult result) throws Exception {
                                        return searchChatByConversation(uid, params, result);
                                    }
                                })
                                .hide()
                                .collect(new Callable<List<EIMSearchResult>>() {
                                    @Override
                                    public List<EIMSearchResult> call() throws Exception {
                                        return new ArrayList<>();
                                    }
                                }, new BiConsumer<List<EIMSearchResult>, EIMSearchResult>() {
                                    @Override
                                    public void accept(List<EIMSearchResult> eimSearchResultList, EIMSearchResult eimSearchResult) throws Exception {
                                        eimSearchResultList.add(eimSearchResult);
                                    }
                                }).subscribe(new Consumer<List<EIMSearchResult>>() {
                                    @Override
                                    public void accept(List<EIMSearchResult> eimSearchResultList) throws Exception {
                                        callBack.onResult(eimSearchResultList);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Any inner failure ends the whole stream through flatMap.
                                        // The callback then gets one error, with the throwable's
                                        // hashCode as the code, and no partial list.
                                        callBack.onError(throwable.hashCode(), throwable.toString());
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    callBack.onError(dpsError.code, dpsError.toString());
                }
            };
            // SDKNotInitException raised on this path is caught below and reported as code -1.
            EIMClient.getSearchService().SearchConversationByContent(uid, params, listener);
        } catch (SDKNotInitException e) {
            callBack.onError(-1, "SDKNotInitException:sdk is not init");
            e.printStackTrace();
        }
    }

    public static void searchMsgInConversation(String uid, String cid, String keyword, int offset, int maxNum, final LIMCallback<EIMSearchResult> callBack) {
        AIMSearchChatContentParams chatContentParams = new AIMSearchChatContentParams();
        chatContentParams.keyword = keyword;
        chatContentParams.offset = offset;
        chatContentParams.maxNum = maxNum;
        chatContentParams.isAsc = false;
        // A cids list with a single entry confines the search to the given conversation.
        ArrayList<String> cids = new ArrayList<>();
        cids.add(cid);
        chatContentParams.cids = cids;

        try {
            EIMClient.getSearchService().SearchChatContent(uid, chatContentParams, new AIMSearchChatContentListener() {
                @Override
                public void onSuccess(ArrayList<AIMSearchChatResult> result, int totalNum) {
                    List<EIMMessage> eimMessageList = parseSearchMsgToEIMMsg(result);
                    // No conversation is attached, so getConversation() returns null for this
                    // result. The count is the service's totalNum, not the size of the list.
                    EIMSearchResult eimSearchResult = new EIMSearchResult(null, eimMessageList);
                    eimSearchResult.setTotalCount(totalNum);
                    callBack.onResult(eimSearchResult);
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    callBack.onError(dpsError.code, dpsError.toString());
                }
            });
        } catch (SDKNotInitException e) {
            callBack.onError(-1, "SDKNotInitException:sdk is not init");
            e.printStackTrace();
        }
    }

    /**
     * Wraps each SDK hit's message in an EIMMessageImpl, keeping the order. A null input yields an
     * empty list rather than null, so callers never need a null check.
     */
    private static List<EIMMessage> parseSearchMsgToEIMMsg(ArrayList<AIMSearchChatResult> result) {
        List<EIMMessage> eimMessageList = new ArrayList<>();
        if (result != null) {
            for (AIMSearchChatResult searchMsg : result) {
                EIMMessage eimMessage = new EIMMessageImpl(searchMsg.getMessage());
                eimMessageList.add(eimMessage);
            }
        }
        return eimMessageList;
    }

    private static ObservableSource<EIMSearchResult> searchChatByConversation(String uid, final AIMSearchChatContentParams params, final AIMSearchConversationResult aimSearchConversationResult) throws SDKNotInitException {
        if (params == null || aimSearchConversationResult == null || aimSearchConversationResult.getConversation() == null) {
            return Observable.just(null);
        }

        // The request is only sent when flatMap subscribes, so each conversation's search starts
        // lazily.
        return Observable.create(new ObservableOnSubscribe<EIMSearchResult>() {
            @Override
            public void subscribe(final ObservableEmitter<EIMSearchResult> emitter) throws Exception {
                // Skips the request if the subscriber was disposed before this ran.
                if (emitter.isDisposed()) {
                    return;
                }

                if (params == null) {
                    emitter.onError(new Exception("searchChatByConversation params 不能为空"));
                    return;
                }
                // Restrict the search to this single conversation
                ArrayList<String> cids = params.getCids();
                if (cids == null) {
                    cids = new ArrayList<>();
                }
                // The shared list is cleared and refilled on each subscription, so at the moment
                // of each request params names exactly this one conversation.
                cids.clear();
                cids.add(aimSearchConversationResult.getConversation().getCid());
                params.cids = cids;
                AIMSearchChatContentListener listener = new AIMSearchChatContentListener() {
                    @Override
                    public void onSuccess(ArrayList<AIMSearchChatResult> result, int totalNum) {
                        // The result carries the conversation from the outer hit, wrapped in
                        // EIMConversationImpl, together with the count this inner search reported.
                        EIMSearchResult eimSearchResult = new EIMSearchResult(new EIMConversationImpl(aimSearchConversationResult.getConversation()), parseSearchMsgToEIMMsg(result));
                        eimSearchResult.setTotalCount(totalNum);
                        emitter.onNext(eimSearchResult);
                        // Completing after the single onNext lets flatMap count this source as
                        // finished. Without it, collect would never emit.
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(DPSError dpsError) {
                        // The message includes the params, recording what was searched when the
                        // request failed.
                        emitter.onError(new Exception("searchChatByConversation fail " + dpsError.toString() + params.toString()));
                    }
                };

                EIMClient.getSearchService().SearchChatContent(uid, params, listener);
            }
        });
    }

}
