/*
 * Holds the arguments for opening an IM chat and hands itself to IMChatLauncher through launch.
 * Instances come only from the nested Builder. newBuilder starts with defaults, the with... calls
 * fill fields, and build copies each field into a new OpenParams through its public setters.
 * buildUpon goes the other way, seeding a Builder from an existing instance. Both directions copy
 * references, so the two Bundles and the conversation adapter are shared between a builder and
 * everything built from it. Every method first offers the call to a hotpatch under its own
 * dispatch key.
 */
package me.ele.imlogistics.im.chat.launcher;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.message.EIMMessageQueryArgs;
import me.ele.imlogistics.im.chat.IMChatLauncher;

import app.session4.StaticStore;

public class OpenParams {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;
    /**
     * 可直接使用 SDK 版本常量，所有值同 EIMSdkVer
     *
     * @see me.ele.im.base.constant.EIMSdkVer#SDK_2_0
     */
    private int imSdkVersion;
    /**
     * No default here; the Builder fills it from StaticStore.getSecondaryValue() unless
     * withRoleUserId overrides it.
     */
    private String roleUserId;
    private EIMMessageQueryArgs messageQueryArgs;
    private String orderId;
    private String extraParams;
    private String conversationId;
    private String title;
    /**
     * Caller extras filled through withCustomData; railCustomData is the matching Bundle for
     * withRailCustomData. A new Builder starts both as empty Bundles, but the public setters can
     * still set null.
     */
    private Bundle customData;
    private Bundle railCustomData;
    /**
     * Adapter set via withConversation, which also supplied conversationId and title. isGroupChat
     * reads the group type through it and returns false while it is null.
     */
    private ConversationAdapter conversation;

    private String refer;

    /**
     * Starts a Builder with its field defaults: SDK_2_0's version, the StaticStore role id and two
     * empty Bundles.
     */
    public static Builder newBuilder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Builder) surgeon.surgeon$dispatch("23", new Object[0]);
        }
        return new Builder();
    }

    /**
     * 使用已有步骤的值生成一个新的 Builder
     *
     * @return 新的 Builder
     */
    public Builder buildUpon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Builder) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        // The new Builder shares this object's Bundles and adapter, so withCustomData on it also
        // adds the key to this OpenParams' customData.
        return new Builder(this);
    }

    public ConversationAdapter getConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (ConversationAdapter) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return conversation;
    }

    public String getConversationId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return conversationId;
    }

    /**
     * Returns the live Bundle, so adding keys to it changes this OpenParams and any builder
     * sharing it.
     */
    public Bundle getCustomData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Bundle) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return customData;
    }

    public String getExtraParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return extraParams;
    }

    /**
     * Instances from build always carry the Builder's value, which is SDK_2_0's version unless
     * withImSdkVersion changed it.
     */
    public int getImSdkVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return imSdkVersion;
    }

    public EIMMessageQueryArgs getMessageQueryArgs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (EIMMessageQueryArgs) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return messageQueryArgs;
    }

    public String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return orderId;
    }

    public Bundle getRailCustomData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Bundle) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return railCustomData;
    }

    public String getRefer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return refer;
    }

    public String getRoleUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return roleUserId;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return title;
    }

    public boolean isGroupChat(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (Boolean) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        // False when no adapter is set; otherwise the adapter's groupType check decides.
        // getConversation is called twice, and each call goes through its own dispatch check.
        if(getConversation() != null){
            return getConversation().isGroupChat();
        }
        return false;
    }
    public void launch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        // Passes this object to openIMChat on the instance returned by IMChatLauncher.get().
        IMChatLauncher.get().openIMChat(OpenParams.this);
    }

    /**
     * Setting the adapter here does not touch conversationId or title; only
     * Builder.withConversation copies those across.
     */
    public void setConversation(ConversationAdapter conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, conversation});
            return;
        }
        this.conversation = conversation;
    }

    public void setConversationId(String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, conversationId});
            return;
        }
        this.conversationId = conversationId;
    }

    /**
     * Accepts null, after which getCustomData returns null, unlike a freshly built instance.
     */
    public void setCustomData(Bundle customData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, customData});
            return;
        }
        this.customData = customData;
    }

    public void setExtraParams(String extraParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, extraParams});
            return;
        }
        this.extraParams = extraParams;
    }

    public void setImSdkVersion(int imSdkVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, imSdkVersion});
            return;
        }
        this.imSdkVersion = imSdkVersion;
    }

    public void setMessageQueryArgs(EIMMessageQueryArgs messageQueryArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, messageQueryArgs});
            return;
        }
        this.messageQueryArgs = messageQueryArgs;
    }

    public void setOrderId(String orderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }

    public void setRailCustomData(Bundle railCustomData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, railCustomData});
            return;
        }
        this.railCustomData = railCustomData;
    }

    public void setRefer(String refer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, refer});
            return;
        }
        this.refer = refer;
    }

    public void setRoleUserId(String roleUserId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, roleUserId});
            return;
        }
        this.roleUserId = roleUserId;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    /**
     * Private, so outside code must go through newBuilder and Builder.build.
     */
    private OpenParams() {
    }

    /**
     * Mutable collector of launch arguments; each with... call returns this same builder for
     * chaining.
     */
    public static final class Builder {
        // Hotpatch hook: when a patch is installed, calls are dispatched to it
        private static transient ISurgeon $surgeonFlag;
        /**
         * 可直接使用 SDK 版本常量，所有值同 EIMSdkVer
         *
         * @see me.ele.im.base.constant.EIMSdkVer#SDK_2_0
         */
        private int imSdkVersion = EIMSdkVer.SDK_2_0.version;
        /**
         * Read once when the Builder is created, so a later change in StaticStore does not reach
         * an existing builder; buildUpon replaces it with the source's value.
         */
        private String roleUserId = StaticStore.getSecondaryValue();
        private EIMMessageQueryArgs messageQueryArgs;
        private String orderId;
        private String extraParams;
        private String conversationId;
        private String title;
        /**
         * Built OpenParams receive these same Bundle objects, so calling withCustomData after
         * build still changes what an earlier build returned.
         */
        private Bundle customData = new Bundle();
        private Bundle railCustomData = new Bundle();
        private ConversationAdapter conversation;
        private String refer;

        private Builder() {
        }

        /**
         * Copies each field of params directly, bypassing the getters and their dispatch, and
         * clones nothing.
         */
        private Builder(OpenParams params) {
            imSdkVersion = params.imSdkVersion;
            roleUserId = params.roleUserId;
            messageQueryArgs = params.messageQueryArgs;
            orderId = params.orderId;
            extraParams = params.extraParams;
            conversationId = params.conversationId;
            title = params.title;
            customData = params.customData;
            railCustomData = params.railCustomData;
            conversation = params.conversation;
            refer = params.refer;
        }

        /**
         * Stores value under key only for String, Integer, Boolean, Long or Bundle. Any other
         * type, and null, match no branch, so the Bundle is left unchanged and an older value
         * under that key survives. For example, putBundle(b, "n", 5) autoboxes to Integer and
         * calls putInt, while putBundle(b, "d", 1.5) stores nothing.
         */
        private void putBundle(Bundle bundle, String key, Object value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, bundle, key, value});
                return;
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (int) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (boolean) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (long) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            }
        }

        /**
         * 构造打开 IM 会话的参数
         *
         * @return 打开参数
         */
        public OpenParams build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (OpenParams) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            OpenParams openParams = new OpenParams();

            // Fields go through the public setters rather than direct assignment, so a patch
            // installed on any setter also applies while building.
            openParams.setImSdkVersion(imSdkVersion);
            openParams.setRoleUserId(roleUserId);
            openParams.setMessageQueryArgs(messageQueryArgs);
            openParams.setOrderId(orderId);
            openParams.setExtraParams(extraParams);
            openParams.setConversationId(conversationId);
            openParams.setTitle(title);
            openParams.setCustomData(customData);
            openParams.setRailCustomData(railCustomData);
            openParams.setConversation(conversation);
            openParams.setRefer(refer);

            return openParams;
        }

        /**
         * 指定会话
         *
         * @param conversation 会话适配器，传入非null时，conversationId和title会被覆盖
         * @return 本对象
         */
        public Builder withConversation(ConversationAdapter conversation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (Builder) surgeon.surgeon$dispatch("10", new Object[]{this, conversation});
            }
            // Order matters: a later withConversationId or withTitle overrides the copied values,
            // and an earlier one is overwritten. Passing null clears the adapter but keeps the
            // current id and title. An adapter holding neither conversation sets both to "", since
            // its getters fall back to the empty string.
            this.conversation = conversation;
            if (conversation != null) {
                conversationId = conversation.getId();
                title = conversation.getName();
            }
            return this;
        }

        /**
         * 指定IM SDK的版本。如果不设置，默认使用 SDK_2_0
         *
         * @param version SDK版本
         * @return 本对象
         * @see EIMSdkVer#SDK_2_0
         */
        public Builder withImSdkVersion(int version) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, version});
            }
            // Not range-checked; any int is passed to OpenParams unchanged.
            this.imSdkVersion = version;
            return this;
        }

        /**
         * 指定角色Id。如果不设置，默认使用StaticStore中的角色id
         *
         * @param roleUserId 角色id
         * @return 本对象
         */
        public Builder withRoleUserId(String roleUserId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, roleUserId});
            }
            // Null is accepted and replaces the StaticStore default.
            this.roleUserId = roleUserId;
            return this;
        }

        /**
         * 指定消息查询参数
         *
         * @param messageQueryArgs 消息查询参数
         * @return 本对象
         */
        public Builder withMessageQueryArgs(EIMMessageQueryArgs messageQueryArgs) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, messageQueryArgs});
            }
            // Defaults to null; nothing fills it unless this method or buildUpon does.
            this.messageQueryArgs = messageQueryArgs;
            return this;
        }

        /**
         * 指定订单Id。
         *
         * @param orderId 订单id
         * @return 本对象
         */
        public Builder withOrderId(String orderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, orderId});
            }
            // Null and empty strings are stored as given; nothing validates the id.
            this.orderId = orderId;
            return this;
        }

        /**
         * 打开 IM 时的外部参数
         *
         * @param extraParams 外部参数
         * @return 本对象
         */
        public Builder withExtraParams(String extraParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, extraParams});
            }
            // Kept as an opaque string that the builder neither parses nor merges, so a second
            // call replaces the first.
            this.extraParams = extraParams;
            return this;
        }

        /**
         * 指定会话id。
         *
         * @param conversationId 会话id
         * @return 本对象
         */
        public Builder withConversationId(String conversationId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Builder) surgeon.surgeon$dispatch("6", new Object[]{this, conversationId});
            }
            // A later withConversation with a non-null adapter replaces this value.
            this.conversationId = conversationId;
            return this;
        }

        /**
         * 指定标题。
         *
         * @param title 标题
         * @return 本对象
         */
        public Builder withTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Builder) surgeon.surgeon$dispatch("7", new Object[]{this, title});
            }
            // Overwritten by any later withConversation given a non-null adapter.
            this.title = title;
            return this;
        }

        /**
         * 额外参数
         *
         * @param key   属性名
         * @param value 属性值
         * @return 本对象
         */
        public Builder withCustomData(String key, Object value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Builder) surgeon.surgeon$dispatch("8", new Object[]{this, key, value});
            }
            // Repeating a key with a supported type replaces the earlier entry; an unsupported
            // type leaves it in place.
            putBundle(customData, key, value);
            return this;
        }

        /**
         * 指定一些内部参数
         *
         * @param key   属性名
         * @param value 属性值
         * @return 本对象
         */
        public Builder withRailCustomData(String key, Object value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Builder) surgeon.surgeon$dispatch("9", new Object[]{this, key, value});
            }
            // Same storage rules as withCustomData, but into railCustomData, which stays separate
            // from customData in the built OpenParams.
            putBundle(railCustomData, key, value);
            return this;
        }

        public Builder withRefer(String refer) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Builder) surgeon.surgeon$dispatch("11", new Object[]{this, refer});
            }
            // Unlike conversationId and title, refer is never set indirectly, so it holds whatever
            // was last passed here or copied by buildUpon.
            this.refer = refer;
            return this;
        }
    }
}
