/*
 * Routes native-bound events through one shared instance. postMessageToNative wraps a name and
 * params into a Message2 addressed to the native channel. postMessage then hands it to whatever
 * MessageHandler2 was last set, so setMessageHandler must run before posting, or the event is only
 * logged and dropped. The private constructor runs once through getInstance and sets up a miniapp
 * channel and a native channel, each through createChannel and onMessage. addListener keeps a
 * per-name listener list in a concurrent map. Every method first checks the static surgeon flag;
 * when the flag claims that method's id, the arguments go to it and the method's own body is
 * skipped.
 */
package app.solution;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息中心
 * <p>主要功能：
 * <ul>
 *   <li>Native 消息发送</li>
 *   <li>消息监听器管理</li>
 *   <li>消息转发处理</li>
 * </ul>
 * </p>
 * <p>使用单例模式，通过 getInstance() 获取实例。</p>
 */
public class MessageCenter {
    /**
     * Hook checked at the top of each method. Each method copies it into a local first, so the
     * support check and the dispatch use the same object. When support reports false for an id,
     * the normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    /** 单例实例 */
    private static volatile MessageCenter instance;
    
    /**
     * Runs only from inside getInstance's locked block, so both channel setups happen once for the
     * single instance.
     */
    private MessageCenter() {
        // 创建小程序通知通道
        ChannelConfig miniappChannel = new ChannelConfig();
        miniappChannel.name = "broadcast_miniapp_channel";
        // This id is passed to onMessage just below, which ties that listener to this channel.
        miniappChannel.instanceId = "wmcep_miniapp";
        createChannel(miniappChannel);

        // 注册小程序消息监听
        onMessage(miniappChannel.instanceId, new MessageListener() {
        });

        // 创建 Native 通知通道
        ChannelConfig nativeChannel = new ChannelConfig();
        nativeChannel.name = "broadcast_native_channel";
        // Same instanceId that postMessageToNative stamps on every outgoing Message2, so the
        // events it posts belong to this channel.
        nativeChannel.instanceId = "wmcep_native";
        createChannel(nativeChannel);
        onMessage(nativeChannel.instanceId, new MessageListener() {
        });
    }

    /**
     * 获取单例实例
     * @return MessageCenter 实例
     */
    public static MessageCenter getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MessageCenter) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Double-checked locking. The unsynchronized test skips the lock once the instance exists.
        // The second test inside the lock stops two threads that both saw null from building two
        // instances. The volatile field makes the fully constructed object visible to every
        // thread.
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    /** 消息监听器映射表，key=消息名称，value=监听器列表 */
    private Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<>();

    /**
     * 添加消息监听器
     * @param name 消息名称
     * @param callback 监听器回调
     */
    public void addListener(String name, MessageListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, name, callback});
            return;
        }
        Log.d("wm.MessageCenter", "addListener: name=" + name);
        // A null name or callback is logged and ignored, so the map never receives a null key or a
        // null entry.
        if (name == null || callback == null) {
            Log.d("wm.MessageCenter", "addListener: name or callback is null, skipping");
            return;
        }

        // 获取或创建监听器列表
        List<MessageListener> messageListeners = listeners.get(name);
        // Creates the list lazily on the first callback for a name. CopyOnWriteArrayList lets one
        // thread iterate the list while another adds to it.
        if (messageListeners == null) {
            messageListeners = new CopyOnWriteArrayList<>();
            listeners.put(name, messageListeners);
        }

        // 避免重复添加
        if (!messageListeners.contains(callback)) {
            // contains compares with equals. Registering the same callback twice under one name
            // leaves that list at size 1, and the log below reports 1.
            messageListeners.add(callback);
        }
        Log.d("wm.MessageCenter", "addListener: listener added, total listeners for " + name + "=" + messageListeners.size());
    }

    /**
     * 创建通道
     * @param channel 通道配置
     */
    public void createChannel(ChannelConfig channel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, channel});
            return;
        }
        // Null-guarded, so a null config logs "name=null, instanceId=null" instead of throwing.
        Log.d("wm.MessageCenter", "createChannel: name=" + (channel != null ? channel.name : null) + ", instanceId=" + (channel != null ? channel.instanceId : null));
    }

    /**
     * 发布消息
     * @param message 消息对象
     */
    protected void postMessage(Message2 message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, message});
            return;
        }
        // Guards both message and message.event, so a null message logs nulls instead of throwing;
        // the message itself is still passed on unchanged.
        Log.d("wm.MessageCenter", "postMessage: instanceId=" + (message != null ? message.instanceId : null) + ", event=" + ((message != null && message.event != null) ? message.event.name : null));
        // 通过通道消息处理器转发
        if (messageHandler != null) {
            Log.d("wm.MessageCenter", "postMessage: invoking channelMessageHandler");
            messageHandler.handleMessage(message);
        } else {
            Log.d("wm.MessageCenter", "postMessage: channelMessageHandler is null, message not sent");
        }
    }

    /**
     * 发送消息到 Native
     * @param name 事件名称
     * @param params 事件参数
     */
    public void postMessageToNative(String name, Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, name, params});
            return;
        }
        Log.d("wm.MessageCenter", "postMessageToNative: name=" + name + ", params=" + params);
        // A null name returns early without building a message; null params are accepted.
        if (name == null) {
            Log.d("wm.MessageCenter", "postMessageToNative: name is null, skipping");
            return;
        }
        // Example: postMessageToNative("refresh", null) builds instanceId "wmcep_native",
        // event.name "refresh" and an empty HashMap as event.params, then postMessage forwards it.
        Message2 event = new Message2();
        event.instanceId = "wmcep_native";
        event.event = new MessageEvent();
        event.event.name = name;
        // Substitutes an empty map for null, so the handler always receives non-null params.
        event.event.params = params != null ? params : new HashMap<>();
        Log.d("wm.MessageCenter", "postMessageToNative: instanceId=" + event.instanceId + ", event=" + event.event.name);
        postMessage(event);
        Log.d("wm.MessageCenter", "postMessageToNative: done");
    }

    // 通道消息处理器
    private MessageHandler2 messageHandler;

    /**
     * 设置消息处理器
     * @param handler 消息处理器
     */
    public void setMessageHandler(MessageHandler2 handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, handler});
            return;
        }
        Log.d("wm.MessageCenter", "setChannelMessageHandler: handler=" + handler);
        // Replaces any earlier handler. Passing null turns forwarding off, after which postMessage
        // only logs.
        this.messageHandler = handler;
    }

    /**
     * 通道消息监听（仅记录日志）
     * @param instanceId 实例标识
     * @param listener 监听器
     */
    public void onMessage(String instanceId, MessageListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, instanceId, listener});
            return;
        }
        // Only logs the id and listener; the listener is not stored in the listeners map.
        Log.d("wm.MessageCenter", "onMessage: instanceId=" + instanceId + ", listener=" + listener);
    }

    /**
     * 通道配置
     */
    public static class ChannelConfig {
        /** 通道名称 */
        public String name;
        /** 实例标识 */
        public String instanceId;
    }

    /**
     * 事件
     */
    public static class MessageEvent {
        /** 事件名称 */
        public String name;
        /** 事件参数 */
        public Object params;
    }

    /**
     * 消息对象
     */
    public static class Message2 {
        /** 实例标识 */
        public String instanceId;
        /** 事件对象 */
        public MessageEvent event;
    }

    /**
     * 消息监听器接口
     */
    public interface MessageListener {
    }

    /**
     * 消息处理器接口
     * <p>用于处理需要转发的消息。</p>
     */
    public interface MessageHandler2 {
        /**
         * 处理消息
         * @param event 消息对象
         */
        void handleMessage(Message2 event);
    }
}
