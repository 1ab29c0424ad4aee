/*
 * Turns the IM SDK's raw conversations, messages, members and announcements into callback results
 * for the UI kit, mostly by chaining RxJava observables from ConversationUtils. Most list loaders
 * have the same shape: an outer observable fetches the raw list on the io scheduler, and inside
 * its doOnNext a second pipeline filters, converts, collects and hands the list to the callback.
 * The outer error handler answers with an empty list instead. getConversation is the converter the
 * richer loaders use: it zips business info from getConversationInfo with member info and takes
 * preview text and type from getMessageContentAndType. The single-item wrappers pass one emission
 * to the callback and turn errors into null or false.
 */
package me.ele.im.uikit.conversation;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.conversation.EIMGroupCallback;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.entity.EIMGroupMemberImpl;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.Conversation;
import me.ele.im.uikit.Conversation.MessageType;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMMemberExtension;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MessageUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.internal.Utils;




/**
 * Only static helpers, with no fields kept between calls, so every result travels through a
 * callback or a returned observable.
 */
public class ConversationHelper {

  /**
   * get conversation list
   *
   * @param context EIMCallback
   */
  @Deprecated
  public static void getAllConversationList(String userId, final EIMCallback<List<Conversation>> context) {
    // Passes count -1, which getConversationList turns into 100, an accept-all predicate and
    // filterEmpty false. Conversations with no last message therefore stay in the list, unlike
    // with getConversationList(userId, callback).
    getConversationList(userId, -1, new Predicate<Conversation>() {
      @Override
      public boolean test(Conversation conversation) throws Exception {
        return true;
      }
    }, false, context);
  }

  /**
   * A null raw conversation or one with an empty id gives an empty observable rather than an
   * error. Inside the flatMap of the list loaders, that entry is silently dropped and the rest of
   * the list still loads.
   */
  public static Observable<Conversation> getConversation(String userId, final EIMConversation rawConversation) {
    if (rawConversation == null || TextUtils.isEmpty(rawConversation.getId())) {
      return Observable.empty();
    }
    // zip emits one Conversation only after both sources have emitted, and if either source errors
    // the result errors. The list loaders turn that error into an empty list. When the gray flag
    // is set, the business info is built locally from the raw conversation's order id, with no
    // service call through getConversationInfo.
    return Observable.zip((EIMGrayConfig.loadConvInfoLocal ?
            Observable.just(new ConversationInfo("", rawConversation.getOrderId(), "", rawConversation))
            : getConversationInfo(userId, rawConversation.getId())),
        MemberManager.INT().getMemberInfo(userId, rawConversation),
        new BiFunction<ConversationInfo, Map<String, MemberInfo>, Conversation>() {
          @Override
          public Conversation apply(ConversationInfo conversationInfo, Map<String, MemberInfo> memberInfoMap)
              throws Exception {

            // The three preview values start null and are filled only when a last message exists.
            MessageType messageType = null;
            String content = null;
            String lastMessageSenderId = null;
            EIMMessage rawMessage = rawConversation.getLastMessage();
            if (rawMessage != null) {
              lastMessageSenderId = rawMessage.getSenderId();

              // The pair's first element is the preview text and its second the UI message type.
              Pair<String, MessageType> pair = getMessageContentAndType(rawMessage);
              messageType = pair.second;
              content = pair.first;
            } else {
              // With no last message, content and sender id stay null and the type is forced to
              // UNKNOWN, so the preview row has no text.
              messageType = MessageType.UNKNOWN;
            }

            ArrayList<MemberInfo> members;
            // A null member map becomes an empty list, so the built Conversation never gets a null
            // member list.
            if (memberInfoMap == null) {
              members = new ArrayList<>(0);
            } else {
              members = new ArrayList<>(memberInfoMap.values());
            }

            // The tracking id and ext come from the business info, the preview fields from the
            // values computed above, and the remaining fields from the raw conversation. The raw
            // message and raw conversation are kept so that callers can sort on them or read
            // fields that are not copied.
            return new Conversation.Builder()
                .setConversationId(rawConversation.getId())
                .setConversationType(rawConversation.getType().getValue())
                .setOrderId(conversationInfo.getOrderId())
                .setTrackingId(conversationInfo.getTrackingId())
                .setExt(conversationInfo.getRawInfo())
                .setUnreadCount(rawConversation.getUnReadCount())
                .setUpdateTime(rawConversation.getUpdateTime())
                .setCreateTime(rawConversation.getCreateTime())
                .setContent(content)
                .setMessageType(messageType)
                .setMembers(members)
                .setLastMessageSenderId(lastMessageSenderId)
                .setRawMessage(rawMessage)
                .setRawConversation(rawConversation)
                .setOrderId(rawConversation.getOrderId())
                .setConversationType(rawConversation.getType().getValue())
                .build();
          }
        });
  }

  @SuppressLint("CheckResult")
  public static void getConversationAnnouncement(String userId, String cid, EIMCallback<EIMGroupAnnouncement> callback) {
    // An empty cid answers null at once, without touching the SDK.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(null);
      return;
    }
    // An error is reported as null, the same value an empty cid gives, so callers cannot tell the
    // two apart. If the source completes without an item, the callback is not invoked at all.
    ConversationUtils.queryConAnnouncementById(userId, cid).subscribe(new Observer<EIMGroupAnnouncement>() {
      @Override
      public void onSubscribe(Disposable dis) {
      }

      @Override
      public void onNext(EIMGroupAnnouncement conversationAnnouncement) {
        callback.onResult(conversationAnnouncement);
      }

      @Override
      public void onError(Throwable e) {
        callback.onResult(null);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * @param userId   用户ID
   * @param callback 获取会话回调
   */
  public static void getConversationList(String userId, final EIMCallback<List<Conversation>> callback) {
    // Same as getAllConversationList except that filterEmpty is true, so conversations with no
    // last message are dropped. Count -1 means 100 are fetched.
    getConversationList(userId, -1, new Predicate<Conversation>() {
      @Override
      public boolean test(Conversation conversation) throws Exception {
        return true;
      }
    }, true, callback);
  }

  public static void getConversationListAfterTimestamp(String userId, final long timestamp,
      final EIMCallback<List<Conversation>> callback) {
    // The creation-time test is inclusive: with timestamp 1000, a conversation created at 1000 is
    // kept and one created at 999 is dropped. It runs on built Conversation objects, so
    // getConversation's lookups have already been made for every raw entry.
    getConversationList(userId, -1, new Predicate<Conversation>() {
      @Override
      public boolean test(Conversation conversation) throws Exception {
        return conversation.getCreateTime() >= timestamp;
      }
    }, true, callback);
  }

  @SuppressLint("CheckResult")
  public static void getConversationListAfterTimestamp2(String userId, final long timestamp,
      int limit,
      final EIMCallback<List<EIMConversation>> callback) {
    // The time test runs on raw conversations before any conversion, so no member or business
    // lookup is made. This variant returns EIMConversation, not Conversation.
    Predicate<EIMConversation> predicate = new Predicate<EIMConversation>() {
      @Override
      public boolean test(EIMConversation conversation) throws Exception {
        return conversation.getCreateTime() >= timestamp;
      }
    };
    // The limit goes straight to getRawConversationListEx. The inner pipeline then keeps
    // conversations created at or after timestamp that also have a last message. Example: with
    // timestamp 1000, entries created at 999, at 1000 without a message and at 1200 with a message
    // yield only the 1200 entry.
    ConversationUtils.getRawConversationListEx(userId, limit).doOnNext(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> conversations) throws Exception {
        // fromIterable, filter and collect add no scheduler of their own. This inner chain
        // therefore runs on whatever thread the outer observable emits its list on, and the
        // callback is called from that thread.
        Observable.fromIterable(conversations).filter(predicate).collect(new Callable<List<EIMConversation>>() {
              @Override
              public List<EIMConversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<EIMConversation>, EIMConversation>() {
              @Override
              public void accept(List<EIMConversation> eimConversations, EIMConversation conversation)
                  throws Exception {
                // Only conversations that have a last message are collected; this variant has no
                // flag to keep empty ones.
                if (conversation.getLastMessage() != null) {
                  eimConversations.add(conversation);
                }
              }
            }).subscribe(new Consumer<List<EIMConversation>>() {
              @Override
              public void accept(List<EIMConversation> result) throws Exception {
                EIMLogUtil.i(
                    EIMManager.TAG, String.format(
                        "[getConversationList] onSuccess, size: %s",
                        result != null ? result.size() : 0));
                // The successful list is reported here, inside doOnNext; the outer subscriber
                // below reacts only to errors of the raw fetch.
                callback.onResult(result);
              }
            },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    // An error inside the inner pipeline answers with an empty list, without the
                    // error reporting the outer handler does.
                    callback.onResult(new ArrayList<EIMConversation>());
                  }
                });
      }
    }).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<List<EIMConversation>>() {
          // The outer onNext does nothing because the inner pipeline has already delivered the
          // result.
          @Override
          public void accept(List<EIMConversation> eimConversations) throws Exception {
          }
        },
        new Consumer<Throwable>() {
          @Override
          public void accept(final Throwable throwable1) throws Exception {
            // A failed raw fetch still answers with an empty list, so callers always receive a
            // list. The error is then sent to the IM error log and counted as a LoadConvListFail
            // metric.
            callback.onResult(new ArrayList<EIMConversation>());
            EIMLogManager.getInstance().reportIMError("get conversation list failed", throwable1);
            Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
              {
                put("msg", "get conversation list failed");
                put("exception", throwable1);
                put("version", "0");
              }
            });

          }
        }
    );
  }

  @SuppressLint("CheckResult")
  public static void getConversationListAfterTimestamp2Offset(String userId, final long timestamp, final int offset,
      int limit,
      final boolean beFilterEmpty, final EIMCallback<List<EIMConversation>> callback) {
    // Same flow as the limit variant, but paged by offset and limit, and dropping empty
    // conversations is optional through beFilterEmpty.
    Predicate<EIMConversation> predicate = new Predicate<EIMConversation>() {
      @Override
      public boolean test(EIMConversation conversation) throws Exception {
        return conversation.getCreateTime() >= timestamp;
      }
    };
    // offset and limit are passed unchanged to getRawConversationListOffset. The time filter then
    // applies to that page only, so a page can come back shorter than limit.
    ConversationUtils.getRawConversationListOffset(userId, offset, limit).doOnNext(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> conversations) throws Exception {
        Observable.fromIterable(conversations).filter(predicate).collect(new Callable<List<EIMConversation>>() {
              @Override
              public List<EIMConversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<EIMConversation>, EIMConversation>() {
              @Override
              public void accept(List<EIMConversation> eimConversations, EIMConversation conversation)
                  throws Exception {
                // With beFilterEmpty true, conversations without a last message are skipped; with
                // false, every conversation that passed the time test is kept.
                if (beFilterEmpty && conversation.getLastMessage() == null) {
                  return;
                }
                eimConversations.add(conversation);
              }
            }).subscribe(new Consumer<List<EIMConversation>>() {
              @Override
              public void accept(List<EIMConversation> result) throws Exception {
                EIMLogUtil.i(
                    EIMManager.TAG, String.format(
                        "[getConversationList] onSuccess, size: %s",
                        result != null ? result.size() : 0));
                // Called from inside doOnNext, on the thread the page was emitted on.
                callback.onResult(result);
              }
            },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    callback.onResult(new ArrayList<EIMConversation>());
                  }
                });
      }
    }).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<List<EIMConversation>>() {
          @Override
          public void accept(List<EIMConversation> eimConversations) throws Exception {
          }
        },
        new Consumer<Throwable>() {
          @Override
          public void accept(final Throwable t) throws Exception {
            // Same outer failure handling as the other raw-list loaders: an empty list goes to the
            // caller, then the error is reported and counted.
            callback.onResult(new ArrayList<EIMConversation>());
            EIMLogManager.getInstance().reportIMError("get conversation list failed", t);
            Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
              {
                put("msg", "get conversation list failed");
                put("exception", t);
                put("version", "0");
              }
            });

          }
        }
    );
  }

  @SuppressLint("CheckResult")
  public static void getConversationListAfterTimestamp3(String userId, final long timestamp,
      final EIMCallback<List<Conversation>> callback) {
    // Inclusive creation-time test, applied to raw conversations before anything is built.
    Predicate<EIMConversation> predicate = new Predicate<EIMConversation>() {
      @Override
      public boolean test(EIMConversation conversation) throws Exception {
        return conversation.getCreateTime() >= timestamp;
      }
    };
    // Fetches the full raw list with no count and builds each Conversation directly from raw
    // fields instead of calling getConversation. No member info, tracking id or ext is filled in,
    // and no lookup is made per item.
    ConversationUtils.getRawConversationList(userId).doOnNext(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> conversations) throws Exception {
        Observable.fromIterable(conversations).filter(predicate).collect(new Callable<List<Conversation>>() {
              @Override
              public List<Conversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<Conversation>, EIMConversation>() {
              @Override
              public void accept(List<Conversation> eimConversations, EIMConversation conversation) throws Exception {
                // Conversations with no last message are skipped before anything is built.
                if (conversation.getLastMessage() != null) {
                  Conversation.Builder builder = new Conversation.Builder()
                      .setConversationId(conversation.getId())
                      .setConversationType(conversation.getType().getValue())
                      .setOrderId(conversation.getOrderId())
                      .setUnreadCount(conversation.getUnReadCount())
                      .setUpdateTime(conversation.getUpdateTime())
                      .setCreateTime(conversation.getCreateTime())
                      .setRawConversation(conversation);

                  MessageType messageType = null;
                  String content = null;
                  EIMMessage lastMsg = conversation.getLastMessage();
                  String lastMessageSenderId = null;
                  // The enclosing check already requires a last message, so the sender id and
                  // preview here always come from getMessageContentAndType.
                  if (lastMsg == null) {
                    messageType = MessageType.UNKNOWN;
                  } else {
                    lastMessageSenderId = lastMsg.getSenderId();
                    Pair<String, MessageType> pair = getMessageContentAndType(lastMsg);
                    content = pair.first;
                    messageType = pair.second;
                  }

                  builder.setLastMessageSenderId(lastMessageSenderId)
                      .setContent(content)
                      .setMessageType(messageType)
                      .setRawMessage(lastMsg);
                  // Collected in the order the raw list gave, with no sorting, unlike the
                  // getConversation-based loaders.
                  eimConversations.add(builder.build());
                }
              }
            }).subscribe(new Consumer<List<Conversation>>() {
              @Override
              public void accept(List<Conversation> result) throws Exception {
                EIMLogUtil.i(
                    EIMManager.TAG, String.format(
                        "[getConversationList] onSuccess, size: %s",
                        result != null ? result.size() : 0));
                callback.onResult(result);
              }
            },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    callback.onResult(new ArrayList<Conversation>());
                  }
                });
      }
    }).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<List<EIMConversation>>() {
          @Override
          public void accept(List<EIMConversation> eimConversations) throws Exception {
          }
        },
        new Consumer<Throwable>() {
          @Override
          public void accept(final Throwable throwable1) throws Exception {
            // An outer failure answers with an empty list of Conversation and reports the error.
            callback.onResult(new ArrayList<Conversation>());
            EIMLogManager.getInstance().reportIMError("get conversation list failed", throwable1);
            Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
              {
                put("msg", "get conversation list failed");
                put("exception", throwable1);
                put("version", "0");
              }
            });

          }
        }
    );
  }

  public static void getConversationListByCount(String userId, int count,
      final EIMCallback<List<Conversation>> callback) {
    // Passes count through, so a count of -1 still means 100, and keeps the empty-conversation
    // filter on.
    getConversationList(userId, count, new Predicate<Conversation>() {
      @Override
      public boolean test(Conversation conversation) throws Exception {
        return true;
      }
    }, true, callback);
  }

  public static void getConversationListCount(List<Conversation> conversations, final EIMCallback<Integer> callback) {
    // Sums unread counts over an already built list, using each item's raw conversation. The
    // reduce seed of 0 means an empty list gives 0, not null. Example: unread counts 2, 0 and 5
    // give 7. The work is subscribed on the io scheduler, and any exception while mapping makes
    // the callback receive null.
    Observable.fromIterable(conversations).map(new Function<Conversation, Integer>() {
      @Override
      public Integer apply(Conversation conversation) throws Exception {
        return conversation.getRawConversation().getUnReadCount();
      }
    }).reduce(0, new BiFunction<Integer, Integer, Integer>() {
      @Override
      public Integer apply(Integer integer, Integer integer2) throws Exception {
        return integer + integer2;
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
      @Override
      public void accept(Integer integer) throws Exception {
        callback.onResult(integer);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        callback.onResult(null);
      }
    });
  }

  public static void getConversationListCountAfterTimeStamp(String userId, final long time,
      final EIMCallback<Integer> callback) {
    // Fetches the full raw list, keeps conversations created at or after time, and sums their
    // unread counts; conversations with no last message are counted too. Example: with time 1000,
    // unread counts 2 at 1000, 3 at 1500 and 5 at 900 give 5.
    ConversationUtils.getRawConversationList(userId).doOnNext(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> conversations) throws Exception {
        Observable.fromIterable(conversations).filter(new Predicate<EIMConversation>() {
          @Override
          public boolean test(EIMConversation conversation) throws Exception {
            return conversation.getCreateTime() >= time;
          }
        }).map(new Function<EIMConversation, Integer>() {
          @Override
          public Integer apply(EIMConversation conversation) throws Exception {
            return conversation.getUnReadCount();
          }
        }).reduce(0, new BiFunction<Integer, Integer, Integer>() {
          @Override
          public Integer apply(Integer integer, Integer integer2) throws Exception {
            return integer + integer2;
          }
        }).subscribe(new Consumer<Integer>() {
          @Override
          public void accept(Integer integer) throws Exception {
            // Called inside doOnNext, so the count arrives on whichever thread the raw list was
            // emitted on.
            callback.onResult(integer);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            callback.onResult(null);
          }
        });
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> result) throws Exception {
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // A failed fetch gives null, the same as an error in the inner sum, and unlike the list
        // loaders nothing is reported or counted.
        callback.onResult(null);
      }
    });
  }

  /**
   * 获取会话列表（按 count 直接拉取）
   *
   * @param userId      用户id
   * @param count       拉取数量
   * @param filter      过滤
   * @param filterEmpty 是否过滤空会话
   * @param callback    回调
   */
  public static void getConversationListEx(String userId, final int count, final Predicate filter,
      final boolean filterEmpty, final EIMCallback<List<Conversation>> callback) {
    // Unlike getConversationList, count is passed to getRawConversationListEx unchanged, with no
    // mapping of -1 to 100.
    ConversationUtils.getRawConversationListEx(userId, count)
        .doOnNext(new Consumer<List<EIMConversation>>() {
          @SuppressLint("CheckResult")
          @Override
          public void accept(List<EIMConversation> rawConversations) throws Exception {
            // flatMap runs getConversation for each raw conversation and merges the results as
            // each one finishes, so the output order need not match the input order; the sort
            // below gives a defined order. A single conversion error fails the whole collect.
            Observable.fromIterable(rawConversations).flatMap(new Function<EIMConversation, ObservableSource<Conversation>>() {
              @Override
              public ObservableSource<Conversation> apply(EIMConversation rawConversation) throws Exception {
                return getConversation(userId, rawConversation);
              }
            }).filter(filter).hide().collect(new Callable<List<Conversation>>() {
              @Override
              public List<Conversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<Conversation>, Conversation>() {
              @Override
              public void accept(List<Conversation> conversations, Conversation conversation) throws Exception {
                // With filterEmpty true, a conversation whose raw form has no last message is left
                // out even though the caller's predicate accepted it.
                if (filterEmpty && conversation.getRawConversation().getLastMessage() == null) {
                  return;
                }
                conversations.add(conversation);
              }
            }).subscribe(new Consumer<List<Conversation>>() {
              @Override
              public void accept(List<Conversation> result) throws Exception {
                EIMLogUtil.i(EIMManager.TAG, String.format("getConversationList after filter, size: %s", result.size()));
                // 按最后一条消息时间倒序
                Collections.sort(result, new Comparator<Conversation>() {
                  @Override
                  public int compare(Conversation first, Conversation second) {
                    // A missing last message counts as time 0, so such conversations sink to the
                    // end: last-message times 5, none and 9 sort as 9, 5, none. Collections.sort
                    // is stable, so equal times keep their merged order.
                    return -Long.compare(
                        first.getRawConversation().getLastMessage() == null ? 0 : first.getRawConversation()
                            .getLastMessage().getCreateTime(),
                        second.getRawConversation().getLastMessage() == null ? 0 : second.getRawConversation()
                            .getLastMessage().getCreateTime());
                  }
                });
                callback.onResult(result);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // A failure in any one conversion lands here and replaces the whole result with an
                // empty list, which is then logged and counted as a LoadConvListFail metric.
                LogMsg.buildMsg("conversationget conversation failed each :" + throwable.getMessage())
                    .e().submit();
                callback.onResult(new ArrayList<Conversation>());
                final Throwable finalThrowable = throwable;
                Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
                  {
                    put("msg", "get conversation list failed");
                    put("exception", finalThrowable);
                    put("version", "0");
                  }
                });
              }
            });
          }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<EIMConversation>>() {
      @Override
      public void onSubscribe(Disposable dis) {
      }

      @Override
      public void onNext(List<EIMConversation> list) {
      }

      @Override
      public void onError(Throwable e) {
        // A failure of the raw fetch itself also answers with an empty list, but is only
        // debug-logged, not counted.
        callback.onResult(new ArrayList<Conversation>());
        EIMLogUtil.d("conversation", "get conversation failed: " + e.getMessage());
      }

      @Override
      public void onComplete() {

      }
    });
  }

  public static void getEIMConversationById(String uid, String cid, final EIMCallback<EIMConversation> context) {
    // Runs the lookup on the io scheduler and passes the raw conversation, or null on error, to
    // the callback.
    ConversationUtils.queryRawConversationById(uid, cid).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<EIMConversation>() {
          @Override
          public void accept(EIMConversation eimConversation) throws Exception {
            context.onResult(eimConversation);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            context.onResult(null);
            throwable.printStackTrace();
          }
        }
    );
  }

  /**
   * Maps a message to preview text and a UI message type, first by who created it and then by its
   * content type. Image, voice and video give null text, text and at messages give their text, and
   * a location gives its place name. Custom and card messages get a type chosen from their custom
   * type. Any exception, including one from a null message or a failed content cast, is caught:
   * the type found so far is kept, and the text keeps its initial value unless a branch had
   * already assigned it.
   */
  public static Pair<String, MessageType> getMessageContentAndType(EIMMessage eimMessage) {
    String content = "";
    MessageType messageType = null;
    try {
      switch (eimMessage.getCreateType()) {
        case USER: {
          switch (eimMessage.getContentType()) {
            case IMAGE: {
              messageType = MessageType.IMAGE;
              content = null;
              break;
            }
            case AUDIO: {
              messageType = MessageType.VOICE;
              content = null;
              break;
            }
            // The type is set before the cast, so if the content is not a location content, the
            // catch keeps GEO and the text keeps its initial value.
            case GEO: {
              messageType = MessageType.GEO;
              EIMMessageContent.EIMLocationContent locationContent =
                  (EIMMessageContent.EIMLocationContent) eimMessage.getContent();
              content = locationContent.getLocationName();
              break;
            }
            case VIDEO: {
              // When this remote switch is on, video previews are reported as UNKNOWN instead of
              // VIDEO.
              if (LimooSwitchManager.getInstance().getSwitchValue("Ban_video_switch")) {
                messageType = MessageType.UNKNOWN;
              } else {
                messageType = MessageType.VIDEO;
              }
              content = null;
              break;
            }
            case ELE_CARD:
            case ELE_CUSTOM: {
              EIMMessageContent.EIMCustomContent eimCustomContent =
                  (EIMMessageContent.EIMCustomContent) eimMessage.getContent();
              // Card and custom messages share this path, and the numeric custom type selects the
              // preview type. A custom type outside the listed cases reaches the default and gives
              // UNKNOWN with null text. If forNumber returns null, the switch throws and the catch
              // records UNKNOWN.
              EIMMessage.CustomType customType = EIMMessage.CustomType.forNumber(eimCustomContent.customType());
              switch (customType) {
                case ELE_REMINDER: {
                  // map.get can return null for a missing key, and with no extension map both
                  // parts keep their initial values, so both go through Utils.checkNull before
                  // being formatted as the title in corner brackets followed by the detail.
                  Map<String, String> map = eimCustomContent.getExtension();
                  String title = "";
                  String answer = "";
                  if (map != null) {
                    title = map.get("title");
                    answer = map.get("detail");
                  }
                  messageType = MessageType.ELE_REMINDER;
                  content = String.format("【%s】%s", Utils.checkNull(title), Utils.checkNull(answer));
                  break;
                }
                // These custom kinds differ only in their preview type; their text all comes from
                // MessageUtils.getCustomContent.
                case ELE_TEMPLATE: {
                  messageType = MessageType.ELE_TEMPLATE;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_RED_PACKET: {
                  messageType = MessageType.ELE_RED_PACKET;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_SYSTEM: {
                  messageType = MessageType.SYSTEM;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_AUTO_REPLY: {
                  messageType = MessageType.ELE_AUTO_REPLY;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_ACTION_SYSTEM: {
                  messageType = MessageType.ACTION_SYSTEM;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_SHOP_INFO: {
                  messageType = MessageType.ELE_SHOP_INFO;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_TEMPLATE_TEXT: {
                  messageType = MessageType.ELE_TEMPLATE_TEXT;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_MULTI_TEXT: {
                  messageType = MessageType.ELE_MULTI_TEXT;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_SYSTEM_MULTI_TEXT: {
                  messageType = MessageType.ELE_SYSTEM_MULTI_TEXT;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                case ELE_MIST_MESSAGE: {
                  messageType = MessageType.ELE_MIST_MESSAGE;
                  content = MessageUtils.getCustomContent(eimMessage);
                  break;
                }
                default: {
                  messageType = MessageType.UNKNOWN;
                  content = null;
                }
              }
              break;
            }

            case TEXT: {
              messageType = MessageType.TEXT;
              content = ((EIMMessageContent.EIMTextContent) eimMessage.getContent()).getContent();
              break;
            }

            case AT: {
              messageType = MessageType.AT;
              content = ((EIMMessageContent.EIMTextContent) eimMessage.getContent()).getContent();
              break;
            }

            default: {
              messageType = MessageType.UNKNOWN;
              content = null;
            }
          }
          break;
        }

        // System-created messages get a preview only when their content is text, shown as SYSTEM;
        // any other content type is UNKNOWN.
        case SYSTEM:
          switch (eimMessage.getContentType()) {
            case TEXT: {
              messageType = MessageType.SYSTEM;
              content = ((EIMMessageContent.EIMTextContent) eimMessage.getContent()).getContent();
              break;
            }
            default: {
              messageType = MessageType.UNKNOWN;
              content = null;
            }
          }
          break;
        // Any other creator type gives UNKNOWN with null text.
        default:
          messageType = MessageType.UNKNOWN;
          content = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // 已识别出的类型保留，否则记为未知
      if (messageType == null) {
        messageType = MessageType.UNKNOWN;
      }
    }
    return new Pair<>(content, messageType);
  }

  /**
   * 群聊主动退出群
   *
   * @param userId   userId
   * @param cid      conversationId
   * @param callback 回调
   */
  @SuppressLint("CheckResult")
  public static void leaveConversation(String userId, String cid, EIMCallback<Boolean> callback) {
    // An empty cid answers false without calling the SDK. SDK errors also give false, so false
    // covers both cases.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(false);
      return;
    }
    ConversationUtils.leaveConversation(userId, cid).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable dis) {

      }

      @Override
      public void onNext(Boolean result) {
        // The SDK's Boolean is passed on as it is.
        callback.onResult(result);
      }

      @Override
      public void onError(Throwable e) {
        callback.onResult(false);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  @SuppressLint("CheckResult")
  public static void listAllMembers(String userId, String conversationId,
      EIMGroupCallback<List<EIMGroupMember>> callback) {
    // Reports through onFailure rather than onResult because this method forwards the SDK's group
    // callback type directly.
    if (TextUtils.isEmpty(conversationId)) {
      callback.onFailure("cid is empty");
      return;
    }

    try {
      // No RxJava here: the SDK call gets the caller's callback and answers it itself. Only an
      // uninitialised SDK is handled locally, by calling onFailure and logging.
      EIMClient.getConversationService().listAllMembers(userId, conversationId, callback);
    } catch (SDKNotInitException e) {
      callback.onFailure(" listAllMembers error");
      LogMsg.buildMsg("listAllMembers", e).tag(EIMManager.TAG).e().submit();
      e.printStackTrace();
    }
  }

  @SuppressLint("CheckResult")
  public static void listAllMembersByConversationId(String userId, String conversationId, int count,
      final EIMCallback<List<EIMGroupMember>> callback) {
    // An empty id answers null, the same value an SDK error gives.
    if (TextUtils.isEmpty(conversationId)) {
      callback.onResult(null);
      return;
    }

    // count is forwarded unchanged to ConversationUtils.
    ConversationUtils.listAllMembersByConversationId(userId, conversationId, count)
        .subscribe(new Observer<List<EIMGroupMember>>() {
          @Override
          public void onSubscribe(Disposable dis) {

          }

          @Override
          public void onNext(List<EIMGroupMember> result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            callback.onResult(null);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  @SuppressLint("CheckResult")
  public static void listLocalMembersByConversationId(String userId, String conversationId, int offset, int count,
      final EIMCallback<List<EIMGroupMember>> callback) {
    // An empty id answers null without calling ConversationUtils; errors also give null.
    if (TextUtils.isEmpty(conversationId)) {
      callback.onResult(null);
      return;
    }

    // offset and count are forwarded unchanged.
    ConversationUtils.listLocalMembersByConversationId(userId, conversationId, offset, count)
        .subscribe(new Observer<List<EIMGroupMember>>() {
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(List<EIMGroupMember> result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            callback.onResult(null);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  @SuppressLint("CheckResult")
  public static void listMembersByUids(String userId, String conversationId, ArrayList<String> uids,
      final EIMCallback<List<EIMGroupMember>> callback) {
    // An empty conversation id answers null, as do errors from the lookup.
    if (TextUtils.isEmpty(conversationId)) {
      callback.onResult(null);
      return;
    }

    // The uid list is forwarded unchanged.
    ConversationUtils.listMembersByUids(userId, conversationId, uids)
        .subscribe(new Observer<List<EIMGroupMember>>() {
          @Override
          public void onSubscribe(Disposable dis) {

          }

          @Override
          public void onNext(List<EIMGroupMember> result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            callback.onResult(null);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  @SuppressLint("CheckResult")
  public static Disposable queryConversationInfo(final String userId, String cid,
      final EIMCallback<Conversation> callback) {
    // For an empty cid the callback gets null and the method returns a null Disposable, so callers
    // must check for null before disposing.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(null);
      return null;
    }

    // Works in two stages: the raw lookup, then getConversation inside doOnNext to convert the
    // result and answer the callback. The inner subscription is not linked to the returned
    // Disposable. If the raw conversation's id is empty, getConversation completes without
    // emitting and the inner stage never calls the callback.
    return ConversationUtils.queryRawConversationById(userId, cid)
        .doOnNext(new Consumer<EIMConversation>() {
          @Override
          public void accept(EIMConversation eimConversation) throws Exception {
            getConversation(userId, eimConversation).subscribe(new Observer<Conversation>() {
              @Override
              public void onSubscribe(Disposable disposable) {

              }

              @Override
              public void onNext(Conversation result) {
                callback.onResult(result);
              }

              @Override
              public void onError(Throwable e) {
                callback.onResult(null);
              }

              @Override
              public void onComplete() {
              }
            });
          }
        })
        .subscribe(new Consumer<EIMConversation>() {
          @Override
          public void accept(EIMConversation eimConversation) throws Exception {
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // An error in the raw lookup answers null.
            callback.onResult(null);
          }
        });
  }

  public static void queryIMConversation(String userId, String cid, final EIMCallback<EIMConversation> callback) {
    // Returns the raw EIMConversation without conversion; both an empty cid and an error give
    // null.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(null);
      return;
    }
    ConversationUtils.queryRawConversationById(userId, cid)
        .subscribe(new Observer<EIMConversation>() {
          @Override
          public void onSubscribe(Disposable dis) {
          }

          @Override
          public void onError(Throwable e) {
            callback.onResult(null);
          }

          @Override
          public void onNext(EIMConversation conversation) {
            callback.onResult(conversation);
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * 移除指定的会话数据
   *
   * @param userId   userId
   * @param cid      convId
   * @param callback 回调
   */
  @SuppressLint("CheckResult")
  public static void removeLocalConversation(String userId, String cid, EIMCallback<Boolean> callback) {
    // An empty cid answers false without calling the SDK, and errors also give false; otherwise
    // the SDK's Boolean is passed on.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(false);
      return;
    }
    ConversationUtils.removeLocalConversation(userId, cid).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable dis) {
      }

      @Override
      public void onNext(Boolean result) {
        callback.onResult(result);
      }

      @Override
      public void onError(Throwable e) {
        callback.onResult(false);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * 将某个会话免打扰/打开消息通知
   *
   * @param userId               userId
   * @param cid                  conversationId
   * @param isShieldNotification 是否屏蔽消息通知
   * @param callback             回调
   */
  @SuppressLint("CheckResult")
  public static void setConversationMute(String userId, String cid, boolean isShieldNotification,
      EIMCallback<Boolean> callback) {
    // isShieldNotification is forwarded as the mute flag. An empty cid or an error gives false;
    // otherwise the SDK's Boolean is passed on.
    if (TextUtils.isEmpty(cid)) {
      callback.onResult(false);
      return;
    }
    ConversationUtils.setConversationMuteFlag(userId, cid, isShieldNotification).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable dis) {
      }

      @Override
      public void onNext(Boolean result) {
        callback.onResult(result);
      }

      @Override
      public void onError(Throwable e) {
        callback.onResult(false);
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * 设置 member 扩展信息
   *
   * @param extensions     扩展信息
   * @param conversationId 会话id
   */
  public static void setExtensionMemberInfo(final List<EIMMemberExtension> extensions, final String conversationId) {
    // Builds one group member per extension for the given conversation and writes them all with a
    // single updateGroupMembers call on the io scheduler. The observable emits nothing, and the
    // error consumer is empty, so the caller gets no feedback on success or failure.
    Observable.create(new ObservableOnSubscribe<Void>() {
          @Override
          public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
            List<EIMGroupMember> members = new ArrayList<>();
            // Each member takes its id, avatar and nickname from the extension and its group id
            // from conversationId.
            for (EIMMemberExtension extension : extensions) {
              EIMGroupMemberImpl member = new EIMGroupMemberImpl();
              member.setGroupId(conversationId);
              member.setId(extension.getDingOpenId());
              member.setAvatar(extension.getUserAvatar());
              member.setNickName(extension.getNickName());
              // The role goes from the extension's role type to its numeric id and then through
              // EIMGroupMemberRoleEnum.forNumber.
              member.setRole(EIMGroupMemberRoleEnum.forNumber(extension.getRoleType().roleId()));
              members.add(member);
            }
            EIMClient.getConversationService().updateGroupMembers(members);
          }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Void>() {
          @Override
          public void accept(Void aVoid) throws Exception {

          }
        },
        new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  /**
   * 获取会话列表
   *
   * @param userId      用户id
   * @param count       拉取数量，-1 时取 100
   * @param filter      过滤
   * @param filterEmpty 是否过滤空会话
   * @param callback    回调
   */
  public static void getConversationList(String userId, final int count, final Predicate filter,
      final boolean filterEmpty, final EIMCallback<List<Conversation>> callback) {
    // Only -1 is mapped, to 100: count -1 fetches 100 and count 20 fetches 20, while any other
    // negative value is passed through unchanged.
    ConversationUtils.getRawConversationList(userId, (count == -1 ? 100 : count))
        .doOnNext(new Consumer<List<EIMConversation>>() {
          @SuppressLint("CheckResult")
          @Override
          public void accept(List<EIMConversation> rawConversations) throws Exception {
            // Same conversion, filtering, sorting and error path as getConversationListEx; only
            // the raw fetch and its count mapping differ.
            Observable.fromIterable(rawConversations).flatMap(new Function<EIMConversation, ObservableSource<Conversation>>() {
              @Override
              public ObservableSource<Conversation> apply(EIMConversation rawConversation) throws Exception {
                return getConversation(userId, rawConversation);
              }
            }).filter(filter).hide().collect(new Callable<List<Conversation>>() {
              @Override
              public List<Conversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<Conversation>, Conversation>() {
              @Override
              public void accept(List<Conversation> conversations, Conversation conversation) throws Exception {
                if (filterEmpty && conversation.getRawConversation().getLastMessage() == null) {
                  return;
                }
                conversations.add(conversation);
              }
            }).subscribe(new Consumer<List<Conversation>>() {
              @Override
              public void accept(List<Conversation> result) throws Exception {
                EIMLogUtil.i(EIMManager.TAG, String.format("getConversationList after filter, size: %s", result.size()));
                Collections.sort(result, new Comparator<Conversation>() {
                  @Override
                  public int compare(Conversation first, Conversation second) {
                    // Descending by last-message time, with a missing last message counted as 0 so
                    // that such conversations end up last.
                    return -Long.compare(
                        first.getRawConversation().getLastMessage() == null ? 0 : first.getRawConversation()
                            .getLastMessage().getCreateTime(),
                        second.getRawConversation().getLastMessage() == null ? 0 : second.getRawConversation()
                            .getLastMessage().getCreateTime());
                  }
                });
                callback.onResult(result);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                LogMsg.buildMsg("conversationget conversation failed each :" + throwable.getMessage())
                    .e().submit();
                callback.onResult(new ArrayList<Conversation>());
                final Throwable finalThrowable = throwable;
                Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
                  {
                    put("msg", "get conversation list failed");
                    put("exception", finalThrowable);
                    put("version", "0");
                  }
                });
              }
            });
          }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<EIMConversation>>() {
      @Override
      public void onSubscribe(Disposable dis) {
      }

      @Override
      public void onNext(List<EIMConversation> list) {
      }

      @Override
      public void onError(Throwable e) {
        callback.onResult(new ArrayList<Conversation>());
        EIMLogUtil.d("conversation", "get conversation failed: " + e.getMessage());
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * 获取会话列表
   *
   * @param userId    用户id
   * @param timestamp 会话创建时间下限
   * @param callback  回调
   */
  @SuppressLint("CheckResult")
  public static void getConversationListAfterTimestamp2(String userId, final long timestamp,
      final EIMCallback<List<EIMConversation>> callback) {
    // This overload takes no limit and fetches the full raw list with getRawConversationList; the
    // filtering and reporting otherwise match the limited variant.
    Predicate<EIMConversation> predicate = new Predicate<EIMConversation>() {
          @Override
          public boolean test(EIMConversation conversation) throws Exception {
            return conversation.getCreateTime() >= timestamp;
          }
        };
    ConversationUtils.getRawConversationList(userId).doOnNext(new Consumer<List<EIMConversation>>() {
      @Override
      public void accept(List<EIMConversation> conversations) throws Exception {
        Observable.fromIterable(conversations).filter(predicate).collect(new Callable<List<EIMConversation>>() {
              @Override
              public List<EIMConversation> call() throws Exception {
                return new ArrayList<>();
              }
            }, new BiConsumer<List<EIMConversation>, EIMConversation>() {
              @Override
              public void accept(List<EIMConversation> eimConversations, EIMConversation conversation)
                  throws Exception {
                // Conversations without a last message are always skipped.
                if (conversation.getLastMessage() != null) {
                  eimConversations.add(conversation);
                }
              }
            }).subscribe(new Consumer<List<EIMConversation>>() {
              @Override
              public void accept(List<EIMConversation> result) throws Exception {
                EIMLogUtil.i(
                    EIMManager.TAG, String.format(
                        "[getConversationList] onSuccess, size: %s",
                        result != null ? result.size() : 0));
                callback.onResult(result);
              }
            },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    callback.onResult(new ArrayList<EIMConversation>());
                  }
                });
      }
    }).subscribeOn(Schedulers.io()).subscribe(
        new Consumer<List<EIMConversation>>() {
          @Override
          public void accept(List<EIMConversation> eimConversations) throws Exception {
          }
        },
        new Consumer<Throwable>() {
          @Override
          public void accept(final Throwable throwable1) throws Exception {
            callback.onResult(new ArrayList<EIMConversation>());
            EIMLogManager.getInstance().reportIMError("get conversation list failed", throwable1);
            Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
              {
                put("msg", "get conversation list failed");
                put("exception", throwable1);
                put("version", "0");
              }
            });

          }
        }
    );
  }


  /**
   * 获取会话业务需要的额外数据
   *
   * @param userId 用户id
   * @param cid    会话id
   * @return 会话业务信息
   */
  public static Observable<ConversationInfo> getConversationInfo(final String userId, final String cid) {
    // Lazy: nothing is queried until subscription, and each subscription makes its own service
    // call. Checking for disposal first skips the call when the subscriber has already gone.
    return Observable.create(new ObservableOnSubscribe<ConversationInfo>() {
      @Override
      public void subscribe(final ObservableEmitter<ConversationInfo> emitter) throws Exception {
        if (emitter.isDisposed()) {
          return;
        }
        // An empty cid errors instead of completing empty. getConversation's zip then fails, and
        // the list loaders fall back to an empty list.
        if (TextUtils.isEmpty(cid)) {
          emitter.onError(new Exception("null"));
          EIMLogUtil.d("conversation", "conversation id is null :" + cid);
          return;
        }
        try {
          // The SDK answers through a callback, so the emitter is completed from that callback,
          // possibly later and on another thread.
          EIMClient.getConversationService().queryConversationInfo(userId, cid).setCallback(new EIMRequestCallback<EIMConversation>() {

            @Override
            public void onFailed(String code, String reason) {
              emitter.onError(new Exception("query conversation failed"));
              EIMLogUtil.d("conversation", "query conversation failed :" + cid);

            }

            @Override
            public void onSuccess(EIMConversation eimConversation) {
              if (eimConversation != null) {
                EIMLogUtil.d("conversation", "get conversationInfo success :" + cid);
                String orderId = eimConversation.getOrderId();
                // Only the order id and the raw conversation are filled in; the other two strings
                // stay empty, matching the local path in getConversation.
                ConversationInfo businessExtension = new ConversationInfo("", orderId, "", eimConversation);
                emitter.onNext(businessExtension);
                emitter.onComplete();
              } else {
                // A null conversation reported as success is turned into an error, so downstream
                // code never receives a ConversationInfo without a raw conversation.
                emitter.onError(new Exception("conversation is null"));
                EIMLogUtil.d("conversation", "conversation is null :" + cid);
              }
            }
          });
        } catch (SDKNotInitException e) {
          // An uninitialised SDK is passed to the subscriber as an error and also logged.
          EIMLogUtil.d("conversation", "getConversationInfo sdk not init :" + cid);
          emitter.onError(e);
          LogMsg.buildMsg("getConversationInfo", e).tag(EIMManager.TAG).e().submit();
          e.printStackTrace();
        }
      }
    });
  }
}
