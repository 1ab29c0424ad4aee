/*
 * Feeds a list of Message objects into a RecyclerView. Each message is mapped to a view type, and
 * its holder is built from MessageAdapterHelper's factory table or from the optional custom
 * adapter. Binding hands the message to that holder and may attach a long-press window.
 * updateMessages replaces the list with a copy and turns a MessageChangeState into RecyclerView
 * notifications, so callers must describe the change that produced the new list. The custom
 * adapter, when present, gets first say in typing, creating and binding items, and DiffCallBack
 * compares two message lists for DiffUtil.
 */
package me.ele.im.uikit.message;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMMessageListViewAdapter;
import me.ele.im.uikit.Function;
import me.ele.im.uikit.message.model.ImageMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.window.MessageViewHelper;

public class MessageAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {
    private static final String TAG = "MessageAdapter";
    /**
     * Static, so one map is shared by all adapters, and every constructor call empties it.
     */
    public static HashMap<Integer, String> leaveInfoTempPhoneMap = new HashMap<>();
    /**
     * Both flags are passed as strings onto each message bound through the default path, not onto
     * items the custom adapter binds, so a change shows on the next bind.
     */
    public String canSelfShowName = "false";
    public String canShowIndicators = "true";
    private EIMMessageListViewAdapter cutomAdapter;
    /**
     * Null until the first updateMessages call; getItemCount and onBindViewHolder treat null as
     * empty.
     */
    private List<Message> messages;

    public MessageAdapter(EIMMessageListViewAdapter cutomAdapter) {
        this.cutomAdapter = cutomAdapter;
        MessageAdapter.leaveInfoTempPhoneMap.clear();
    }

    private static int generateViewType(int direction, int type) {
        return MessageAdapterHelper.generateViewType(direction, type);
    }

    /**
     * Keeps list order and skips non-image messages; for [text, image A, image B] it returns [A,
     * B].
     */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (Message msg : messages) {
            if (msg instanceof ImageMessage) {
                urls.add(((ImageMessage) msg).getUrl());
            }
        }
        return urls;
    }

    /**
     * 优先使用自定义适配器的类型，否则按消息方向（0 接收，1 发送，2 系统）和消息类型生成
     */
    @Override
    public int getItemViewType(int position) {

        Message msg = this.messages.get(position);

        // A custom type is used only when it is positive; zero or a negative value falls through
        // to the direction mapping below.
        if (cutomAdapter != null) {
            int viewType = cutomAdapter.getItemViewType(msg);
            if (viewType > 0) {
                return viewType;
            }
        }

        // The system check runs first, so a system message that also reports a send direction
        // still gets direction 2.
        if (msg.isSystemSend()) {
            return generateViewType(2, msg.getMessageType());
        }
        if (msg.isDirectionSend()) {
            return generateViewType(1, msg.getMessageType());
        }
        return generateViewType(0, msg.getMessageType());
    }

    public synchronized void updateMessages(List<Message> msgList, MessageChangeState state) {
        // Copies the caller's list, so later changes to msgList do not alter the shown data
        // without a notification.
        this.messages = new ArrayList<>(msgList);
        switch (state.getState()) {
            case MessageChangeState.MSG_REFRESH:
            // Any unrecognised state value is handled as a full refresh.
            default:
                notifyDataSetChanged();
                break;
            case MessageChangeState.MSG_UPDATE:
                // An update handles the delete pair first (a full refresh if set), then per-index
                // change notifications, then any insert range.
                msgDelete(msgList, state);
                if (state.getIndexList().size() > 0) {
                    for (Integer in : state.getIndexList()) {
                        // A failing notification is printed and the remaining indices are still
                        // notified.
                        try {
                            notifyItemChanged(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                msgInsert(msgList, state);
                break;
            case MessageChangeState.MSG_INSERT:
                msgInsert(msgList, state);
                break;
        }


    }

    /**
     * Reads the insert pair as (start, count); a count of 0 or less means everything from start to
     * the end of the new list was inserted, so start 5 with 12 messages notifies 7 items at 5.
     * Nothing happens without an insert pair.
     */
    private void msgInsert(List<Message> msgList, MessageChangeState state) {
        if (state.getInsertPair() != null) {
            Integer start = state.getInsertPair().first;
            int skip = state.getInsertPair().second;
            if (skip > 0) {
                notifyItemRangeInserted(start, skip);
            } else {
                notifyItemRangeInserted(start, msgList.size() - start);
            }
        }
    }

    /**
     * The delete pair's bounds are not read; its presence alone triggers a full refresh.
     */
    private void msgDelete(List<Message> msgList, MessageChangeState state) {
        if (state.getDeletePair() != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own copy, not the list given to updateMessages.
     */
    public List<Message> getData() {
        return messages;
    }

    /**
     * 不同的消息类型，不同的的界面进行展示
     */
    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Built-in factories are checked before the custom adapter, and a type found in neither
        // place falls back to a notice holder.
        Function<ViewGroup, BaseMessageViewHolder> createFun = MessageAdapterHelper
            .VIEW_TYPE_HOLDER_MAP.get(viewType);

        if (createFun != null) {
            return createFun.call(parent);
        }
        if (this.cutomAdapter != null) {
            return this.cutomAdapter.onCreateViewHolder(parent, viewType);
        }
        return NoticeViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        // Skips binding before any data has arrived or for a position past the current list end.
        if (messages == null || position >= messages.size()) {
            return;
        }
        final Message message = messages.get(position);
        if (message == null) {
            return;
        }

        // Exposure tracking runs once per message object, since the flag set here suppresses it on
        // rebinds; it also runs when the custom adapter takes over binding.
        if (!message.getUTExproState()) {
            BaseMessageViewHolder.UTTrackMessage(message, holder.itemView, false);
            message.setUTExproState();
        }
        // A true result means the custom adapter bound the item itself, so the flags, the default
        // bind and the long-press setup are all skipped.
        if (this.cutomAdapter != null && cutomAdapter.onBindViewHolder(holder, message, position)) {
            return;
        }

        message.setCanSelfShowName(canSelfShowName);
        message.setCanShowIndicators(canShowIndicators);
        holder.bindData(message);
        final Context context = holder.itemView.getContext();

        // The long-press listener is set only when this app-wide switch allows it.
        if (!AppUtils.isShowMsgLongClickWindow()) {
            return;
        }
        final View mMainView = holder.getMainView();
        if (mMainView != null) {
            mMainView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The cast requires the item view's context to be an Activity.
                    MessageViewHelper.showMsgLongClickWindow(message, (Activity) context,
                        mMainView);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.messages != null ? this.messages.size() : 0;
    }

    public class DiffCallBack extends DiffUtil.Callback {
        private final List<Message> oldMessages;
        private final List<Message> newMessages;

        public DiffCallBack(List<Message> oldList, List<Message> newList) {
            oldMessages = oldList;
            newMessages = newList;
            // Logs both list sizes each time a diff callback is created.
            EIMLogUtil.d(TAG, String.format("oldSize[%d] newSize[%d]", oldList.size(), newList.size()));
        }

        @Override
        public int getOldListSize() {
            return oldMessages.size();
        }

        @Override
        public int getNewListSize() {
            return newMessages.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object object = oldMessages.get(oldItemPosition);
            Object object2 = newMessages.get(newItemPosition);
            // Items match whenever their runtime classes match, so two messages of the same class
            // at different positions count as the same item and adapterEquals decides whether a
            // rebind is needed.
            return object.getClass().getName().equals(object2.getClass().getName());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean equals = oldMessages.get(oldItemPosition)
                .adapterEquals(newMessages.get(newItemPosition));
            return equals;
        }
    }
}
