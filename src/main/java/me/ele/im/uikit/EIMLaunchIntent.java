/*
 * Builds the explicit Android Intent that opens LIMActivity and carries the chat screen's
 * configuration as extras. The nested Builder writes every setting straight into one Intent it
 * owns. Callback and adapter types go in as class-name strings, while simple values and model
 * objects go in directly. build() then adds the collected menu and panel item lists and refuses to
 * finish without a non-empty conversation id. The resulting EIMLaunchIntent keeps that same
 * Intent: intent() adds the component and any needed task flag, and launch() checks device support
 * before starting the activity. A separate static listener, registered through a protected setter,
 * lets updateCustomData pass a fresh Bundle to whatever registered it.
 */
package me.ele.im.uikit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessageQueryArgs;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.limoo.activity.LIMMenuCallback;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.IMCardOderInfo;
import me.ele.im.uikit.message.model.ReminderMessageBean;
import me.ele.im.uikit.message.model.ShopInfoBean;
import me.ele.im.uikit.message.model.TemplateTextBean;

public class EIMLaunchIntent {
    /**
     * Each EXTRA_ constant is the key under which a Builder setter stores its value in the Intent.
     * The string itself is the contract, so editing one changes the key that gets written while
     * the name stays the same.
     */
    public static final String EXTRA_TITLE = "me.ele.im.extra.TITLE";
    public static final String EXTRA_SUB_TITLE = "me.ele.im.extra.SUB_TITLE";
    public static final String EXTRA_EIM_USER_ID = "me.ele.im.extra.EIM_USER_ID";
    public static final String EXTRA_IM_VERSION = "me.ele.im.extra.IM_VERSION";
    public static final String EXTRA_CLOSE_BUTTON = "me.ele.im.extra.CLOSE_BUTTON";
    public static final String EXTRA_LEGACY_TITLE_BAR = "me.ele.im.extra.LEGACY_TITLE_BAR";
    public static final String EXTRA_MESSAGING_ENABLE = "me.ele.im.extra.MESSAGING_ENABLE";
    public static final String EXTRA_MESSAGING_RECEIVER_ENABLE = "me.ele.im.extra.MESSAGING_RECEIVER_ENABLE";
    public static final String EXTRA_MESSAGING_DISABLE_INFO = "me.ele.im.extra.MESSAGING_DISABLE_INFO";
    public static final String EXTRA_CONVERSATION_ID = "me.ele.im.extra.CONVERSATION_ID";
    public static final String EXTRA_INDUSTRY_TYPE = "me.ele.im.extra.INDUSTRY_TYPE";
    public static final String EXTRA_CONVERSATION_TYPE = "me.ele.im.extra.CONVERSATION_TYPE";
    public static final String EXTRA_OVERFLOW_ICON = "me.ele.im.extra.OVERFLOW_ICON";
    public static final String EXTRA_L_MENU_CALLBACK = "me.ele.im.extra.LMENU_CALLBACK";
    public static final String EXTRA_MENU_CALLBACK = "me.ele.im.extra.MENU_CALLBACK";
    public static final String EXTRA_TRACKER_CALLBACK = "me.ele.im.extra.TRACKER_CALLBACK";
    public static final String EXTRA_CLASS_LOADER = "me.ele.im.extra.CLASS_LOADER";
    public static final String EXTRA_PANEL_CALLBACK = "me.ele.im.extra.PANEL_CALLBACK";
    public static final String EXTRA_NAVIGATION_CALLBACK = "me.ele.im.extra.NAVIGATION_CALLBACK";
    public static final String EXTRA_AVATAR_CALLBACK = "me.ele.im.extra.AVATAR_CALLBACK";
    public static final String EXTRA_AVATAR_CALLBACK_EX = "me.ele.im.extra.AVATAR_CALLBACK_EX";
    public static final String EXTRA_GROUP_KICKOUT_CALLBACK = "me.ele.im.extra.GROUP_KICKOUT_CALLBACK";
    public static final String EXTRA_MSG_FORWARD_CALLBACK = "me.ele.im.extra.MSG_FORWARD_CALLBACK";
    public static final String EXTRA_MSG_SCHEME_CALLBACK = "me.ele.im.extra.CUSTOM_MSG_CALLBACK";
    public static final String EXTRA_CARD_MESSAGE_CLICK = "me.ele.im.extra.CARD_MESSAGE_CLICK";
    public static final String EXTRA_CARD_MESSAGE_CONTENT = "me.ele.im.extra.CARD_MESSAGE_CONTENT";
    public static final String EXTRA_REFRESH_COUNT = "me.ele.im.extra.REFRESH_COUNT";
    public static final String EXTRA_MESSAGE_SELF_SHOW_NAME = "me.ele.im.extra.EXTRA_MESSAGE_SELF_SHOW_NAME";
    public static final String EXTRA_MESSAGE_OTHER_SHOW_NAME = "me.ele.im.extra.EXTRA_MESSAGE_OTHER_SHOW_NAME";
    public static final String EXTRA_MESSAGE_ROLE_NAME = "me.ele.im.extra.EXTRA_MESSAGE_ROLE_NAME";
    public static final String EXTRA_MESSAGE_ROLE_TYPE = "me.ele.im.extra.EXTRA_MESSAGE_ROLE_TYPE";
    public static final String EXTRA_CAN_SHOW_INDICATORS = "me.ele.im.extra.EXTRA_CAN_SHOW_INDICATORS";
    public static final String EXTRA_SHARDING_KEY = "me.ele.im.extra.SHARDING_KEY";
    public static final String EXTRA_BANNER_VIEW_IMPL = "me.ele.im.extra.BANNER_VIEW_IMPL";
    public static final String EXTRA_IMAGE_LOADER_ADAPTER = "me.ele.im.extra.IMAGE_LOADER_ADAPTER";
    public static final String EXTRA_AVATOR_IMAGE_LOADER_ADAPTER = "me.ele.im.extra.AVATOR_IMAGE_LOADER_ADAPTER";
    public static final String EXTRA_BITMAP_LOADER_ADAPTER = "me.ele.im.extra.BITMAP_LOADER_ADAPTER";
    public static final String EXTRA_MESSAGE_ADAPTER = "me.ele.im.extra.MESSAGE_ADAPTER";
    public static final String EXTRA_MESSAGE_LISTVIEW_ADAPTER = "me.ele.im.extra.MESSAGE_LISTVIEW_ADAPTER ";
    public static final String EXTRA_MEMBER_STATUS_ADAPTER = "me.ele.im.extra.MEMBER_STATUS_ADAPTER";
    public static final String EXTRA_FIXED_PHRASES_LOADER = "me.ele.im.extra.FIXED_PHRASES_LOADER";
    public static final String EXTRA_LOAD_PHRASE_CALLBACK = "me.ele.im.extra.LOAD_PHRASE_CALLBACK";
    public static final String EXTRA_CUSTOM_DATA = "me.ele.im.extra.CUSTOM_DATA";
    public static final String EXTRA_CUSTOM_PHRASES_COUNT = "me.ele.im.extra.CUSTOM_PHRASES_COUNT";
    public static final String EXTRA_FIXED_PHRASES = "me.ele.im.extra.FIXED_PHRASES";
    public static final String EXTRA_SHOW_PHRASE_PANEL = "me.ele.im.extra.SHOW_PHRASE_PANEL";
    public static final String EXTRA_SHOW_SHORT_CUT_BAR = "me.ele.im.extra.SHOW_SHORT_CUT_BAR";
    public static final String EXTRA_SHORT_CUT_CLICK_LISTENER = "me.ele.im.extra.SHORT_CUT_CLICK_LISTENER";
    public static final String EXTRA_SHORT_CUT_DATA_LOADER = "me.ele.im.extra.SHORT_CUT_DATA_LOADER";
    public static final String EXTRA_SHOW_POP = "me.ele.im.extra.SHOW_POP";
    public static final String EXTRA_TOOL_BAR_LOADER = "me.ele.im.extra.TOOL_BAR_LOADER";
    public static final String EXTRA_MENU_ITEMS = "me.ele.im.extra.MENU_ITEMS";
    public static final String EXTRA_SHOW_AT_PANEL = "me.ele.im.extra.SHOW_AT_PANEL";
    public static final String EXTRA_SHOW_AT_ROLE = "me.ele.im.extra.SHOW_AT_ROLE";
    public static final String EXTRA_BE_FORCE_SHOW_TITLE = "me.ele.im.extra.be.force.show.TITLE";
    public static final String EXTRA_BE_FORBIDDEN_INVALID = "me.ele.im.extra.be.Forbidden.Invalid";
    public static final String EXTRA_IM_SCENE = "me.ele.im.extra.SCENE";
    /**
     * KEY_ID through KEY_TIPS name the entries inside each menu item Bundle built by addMenuItem,
     * and KEY_ICON is also the key in the close-button Bundle. The KEY_EXTRA_PANEL_ keys belong to
     * panel item Bundles, and KEY_LOCATE_MSG is used directly as an Intent extra by setLocateMsg.
     */
    public static final String KEY_ID = "me.ele.im.action.ID";
    public static final String KEY_ICON = "me.ele.im.action.ICON";
    public static final String KEY_TITLE = "me.ele.im.action.TITLE";
    public static final String KEY_OVERFLOW = "me.ele.im.action.OVERFLOW";
    public static final String KEY_ACTION = "me.ele.im.action.ACTION";
    public static final String KEY_TYPE = "me.ele.im.action.TYPE";
    public static final String KEY_TIPS = "me.ele.im.action.TIPS";
    public static final String KEY_BOARD_OPERATE_TYPE = "me.ele.im.action.keyboard.oprate";
    public static final String KEY_EXTRA_PANEL_TEXT = "me.ele.im.extra.panel_TEXT";
    public static final String KEY_EXTRA_PANEL_ACTION = "me.ele.im.extra.panel_ACTION";
    public static final String KEY_EXTRA_PANEL_ICON = "me.ele.im.extra.panel_ICON";
    public static final String KEY_LOCATE_MSG = "me.ele.im.extra.key_locate_msg";

    /**
     * More Intent extra keys. EXTRA_URL_PARAMS has no package-style prefix and is written as-is by
     * setExtraParams.
     */
    public static final String EXTRA_NO_SEND_NOTICE_TIMEOUT = "me.ele.im.extra.EXTRA_NO_SEND_NOTICE_TIMEOUT";
    public static final String EXTRA_NO_REPLAY_NOTICE_TIMEOUT = "me.ele.im.extra.EXTRA_NO_REPLAY_NOTICE_TIMEOUT";
    public static final String EXTRA_SPEECH_RECOGNIZER_LOADER = "me.ele.im.extra.SPEECH_RECOGNIZER_LOADER";
    public static final String EXTRA_EXTENSION_BOX_LOADER = "me.ele.im.extra.EXTENSION_BOX_LOADER";
    public static final String EXTRA_EXTRA_PANEL_ITEMS = "me.ele.im.extra.PANEL_ITEMS";
    public static final String EXTRA_PERMISSION_VIEW_CALLBACK = "me.ele.im.extra.PERMISSION_VIEW_CALLBACK";
    public static final String EXTRA_EFS_CREDENTIALS_PROVIDER = "me.ele.im.extra.EFS_CREDENTIALS_PROVIDER";
    public static final String EXTRA_URL_PARAMS = "url-params";
    public static final String EXTRA_TEMPLATE_MESSAGE_CONTENT = "me.ele.im.extra.TEMPLATE_TEXT_MESSAGE_CONTENT";
    public static final String EXTRA_SHOPINFO_MESSAGE_CONTENT = "me.ele.im.extra.SHOPINFO_MESSAGE_CONTENT";
    public static final String EXTRA_MIST_LOADER_ADAPTER = "me.ele.im.extra.MIST_LOADER_ADAPTER";
    public static final String EXTRA_IMCARDODERINFO_MESSAGE_CONTENT = "me.ele.im.extra.IMCARDODERINFO_MESSAGE_CONTENT";
    public static final String EXTRA_ANNOUNCEMNET_CALLBACK = "me.ele.im.extra.ANNOUNCEMNET_CALLBACK_EX";
    public static final String EXTRA_LEAVE_INFO_PHONE = "me.ele.im.extra.LEAVE_INFO_PHONE";

    /**
     * One listener shared by the whole process, since it is static. It stays null until
     * setUpdateCustonBundleListener is called, and while it is null updateCustomData does nothing.
     */
    private static BaseIMActivity.IUpdateCustonBundleListener mUpdateCustonBundleListener;

    /**
     * Synchronized on the class so that concurrent callers pass bundles to the listener one at a
     * time. It returns true only when both the bundle and the registered listener are non-null and
     * the bundle has been forwarded. Otherwise it returns false and changes nothing.
     */
    public static synchronized boolean updateCustomData(Bundle _d) {
        if (_d != null && mUpdateCustonBundleListener != null) {
            mUpdateCustonBundleListener.onUpdateIntent(_d);
            return true;
        }
        return false;
    }

    /**
     * The Builder that produced this object. Its Intent is not copied, so setters called on the
     * Builder after build() still change what intent() returns.
     */
    private Builder mBuilder;

    /**
     * Returns the builder's own Intent rather than a copy. Android requires FLAG_ACTIVITY_NEW_TASK
     * when an activity is started from a non-Activity context such as the application context.
     * Once that flag has been added, it stays on the shared Intent for later calls, even calls
     * made with an Activity. Setting the component makes the Intent explicit for LIMActivity in
     * the caller's package.
     */
    public Intent intent(Context context) {
        final Intent _i = mBuilder.mIntent;
        if (!(context instanceof Activity)) {
            _i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        _i.setComponent(new ComponentName(context, LIMActivity.class));
        return _i;
    }

    /**
     * If DeviceUtil.checkAbiValid() reports the device unsupported, an error is logged and a toast
     * is shown using the global app context rather than the caller's. The method then returns
     * quietly without starting anything and without throwing. Otherwise it logs and starts the
     * Intent built by intent(context).
     */
    public void launch(Context context) throws ServiceNotConnectException {
        boolean hasNativeLib = DeviceUtil.checkAbiValid();
        if (!hasNativeLib) {
            LogMsg.buildMsg("本机型暂不支持该功能").e().submit();
            UI.showToast(AppContext.singleton().getContext(), "本机型暂不支持该功能");
            return;
        }

        LogMsg.buildMsg("EIMLaunchIntent launch").submit();
        context.startActivity(intent(context));
    }

    /**
     * Private, so the only way to get an instance is Builder.build(), which means the
     * conversation-id check has always passed.
     */
    private EIMLaunchIntent(Builder _builder) {
        mBuilder = _builder;
    }

    /**
     * The Builder constructor is private as well, so this factory is the single entry point.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Replaces any earlier listener. Passing null turns updateCustomData into a no-op that returns
     * false. It is protected, so only this package or subclasses can register.
     */
    protected static void setUpdateCustonBundleListener(BaseIMActivity.IUpdateCustonBundleListener _l) {
        mUpdateCustonBundleListener = _l;
    }

    /**
     * Stored in each menu item Bundle under KEY_TYPE through putSerializable, which works because
     * enums are Serializable. The shorter addMenuItem overloads default to OTHER.
     */
    public static enum MenuType {
        CALL_USER,
        CALL_KNIGHT,
        CALL_NAPOS,
        CALL_EBAI,
        CALL_SERVICE,
        OTHER
    }

    /**
     * Settings go straight into mIntent as each setter runs, so calling a setter twice keeps only
     * the last value for that key. The two item lists are held in fields and copied into the
     * Intent only when build() runs.
     */
    public static class Builder {
        /**
         * Created once in the constructor and later shared with the EIMLaunchIntent that build()
         * returns.
         */
        private final Intent mIntent;

        /**
         * Created lazily by the first addMenuItem call. While it stays null, build() writes no
         * EXTRA_MENU_ITEMS extra.
         */
        private ArrayList<Bundle> mMenuItems;

        /**
         * Created lazily by addExtraPanelItem. While it stays null, build() writes no
         * EXTRA_EXTRA_PANEL_ITEMS extra.
         */
        private ArrayList<Bundle> mExtraPanelItems;

        private Builder() {
            mIntent = new Intent();
        }

        /**
         * The model object is stored directly under its key, and a later call replaces it.
         */
        public Builder setIMCardOderInfo(IMCardOderInfo info) {
            mIntent.putExtra(EXTRA_IMCARDODERINFO_MESSAGE_CONTENT, info);
            return this;
        }


        public Builder setShopInfo(ShopInfoBean info) {
            mIntent.putExtra(EXTRA_SHOPINFO_MESSAGE_CONTENT, info);
            return this;
        }

        public Builder setTemplateTextMessage(TemplateTextBean bean) {
            mIntent.putExtra(EXTRA_TEMPLATE_MESSAGE_CONTENT, bean);
            return this;
        }

        /**
         * Stored as an int extra, so a reader must use getIntExtra.
         */
        public Builder setRefreshCount(int refreshCount) {
            mIntent.putExtra(EXTRA_REFRESH_COUNT, refreshCount);
            return this;
        }

        /**
         * The flag is stored as the string "true" or "false", not a boolean, and its key is a
         * literal rather than one of the constants. A reader must therefore use getStringExtra and
         * compare text.
         */
        public Builder setShowSelfNickname(boolean canShow) {
            mIntent.putExtra("imsdk_can_self_show_name", canShow ? "true" : "false");
            return this;
        }

        /**
         * Also stored as the string "true" or "false" rather than a boolean extra.
         */
        public Builder setShowIndicators(boolean canShow) {
            mIntent.putExtra(EXTRA_CAN_SHOW_INDICATORS, canShow ? "true" : "false");
            return this;
        }

        public Builder setShardingKey(String shardingKey) {
            mIntent.putExtra(EXTRA_SHARDING_KEY, shardingKey);
            return this;
        }

        public Builder setImVersion(int version) {
            mIntent.putExtra(EXTRA_IM_VERSION, version);
            return this;
        }

        /**
         * Wraps the bitmap in its own Bundle under KEY_ICON, so it nests one level deeper than
         * setOverflowIcon, which puts the Bitmap in the Intent directly.
         */
        public Builder setCloseButton(Bitmap closeButton) {
            Bundle _b = new Bundle();
            _b.putParcelable(KEY_ICON, closeButton);
            mIntent.putExtra(EXTRA_CLOSE_BUTTON, _b);
            return this;
        }


        public Builder setTitle(String title) {
            mIntent.putExtra(EXTRA_TITLE, title);
            return this;
        }


        public Builder setSubTitle(String subTitle) {
            mIntent.putExtra(EXTRA_SUB_TITLE, subTitle);
            return this;
        }


        /**
         * Stores the query arguments under KEY_LOCATE_MSG, the only KEY_ constant used as a
         * top-level Intent extra.
         */
        public Builder setLocateMsg(EIMMessageQueryArgs queryArgs) {
            mIntent.putExtra(KEY_LOCATE_MSG, queryArgs);
            return this;
        }

        /**
         * The enable flag and the explanation text are always written together. Calling this with
         * enable true still overwrites any earlier disable text, even with null.
         */
        public Builder setMessagingEnable(boolean enable, String disableInfo) {
            mIntent.putExtra(EXTRA_MESSAGING_ENABLE, enable);
            mIntent.putExtra(EXTRA_MESSAGING_DISABLE_INFO, disableInfo);
            return this;
        }

        public Builder setMessageReceiverEnable(boolean receiverEnable) {
            mIntent.putExtra(EXTRA_MESSAGING_RECEIVER_ENABLE, receiverEnable);
            return this;
        }

        public Builder setForceShowTitle(boolean forceShowTitle) {
            mIntent.putExtra(EXTRA_BE_FORCE_SHOW_TITLE, forceShowTitle);
            return this;
        }

        /**
         * This is the only setter that writes EXTRA_CONVERSATION_ID. build() throws unless it was
         * called with a non-empty id, for example setConversation("abc", 1); setConversation("",
         * 1) makes build() fail.
         */
        public Builder setConversation(String conversationId, int conversationType) {
            mIntent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
            mIntent.putExtra(EXTRA_CONVERSATION_TYPE, conversationType);
            return this;
        }


        public Builder setIndustryType(String industryType) {
            mIntent.putExtra(EXTRA_INDUSTRY_TYPE, industryType);
            return this;
        }

        public Builder setOverflowIcon(Bitmap overflowIcon) {
            mIntent.putExtra(EXTRA_OVERFLOW_ICON, overflowIcon);
            return this;
        }

        /**
         * This setter and the similar ones below store only the class's binary name from
         * getName(), a String, never an instance. A nested class therefore appears as Outer$Inner,
         * and passing a null class throws NullPointerException right here.
         */
        public Builder setLMenuCallback(Class<? extends LIMMenuCallback> menuCallbackClass) {
            mIntent.putExtra(EXTRA_L_MENU_CALLBACK, menuCallbackClass.getName());
            return this;
        }

        public Builder setMenuCallback(Class<? extends EIMMenuCallback> menuCallbackClass) {
            mIntent.putExtra(EXTRA_MENU_CALLBACK, menuCallbackClass.getName());
            return this;
        }

        /**
         * Marked deprecated but still writes its class name the same way as the other callback
         * setters.
         */
        @Deprecated
        public Builder setTrackerCallback(Class<? extends EIMTrackerCallback> trackerCallbackClass) {
            mIntent.putExtra(EXTRA_TRACKER_CALLBACK, trackerCallbackClass.getName());
            return this;
        }

        public Builder setClassLoader(Class<? extends EIMClassLoader> classloaderClass) {
            mIntent.putExtra(EXTRA_CLASS_LOADER, classloaderClass.getName());
            return this;
        }

        public Builder setPanelCallback(Class<? extends EIMPanelCallback> panelCallbackClass) {
            mIntent.putExtra(EXTRA_PANEL_CALLBACK, panelCallbackClass.getName());
            return this;
        }

        public Builder setNavigationCallback(Class<? extends EIMNavigationCallback> navigationCallbackClass) {
            mIntent.putExtra(EXTRA_NAVIGATION_CALLBACK, navigationCallbackClass.getName());
            return this;
        }

        public Builder setAvatarCallback(Class<? extends EIMAvatarCallback> avatarCallbackClass) {
            mIntent.putExtra(EXTRA_AVATAR_CALLBACK, avatarCallbackClass.getName());
            return this;
        }

        public Builder setAvatarExCallback(Class<? extends EIMAvatarExCallback> avatarExCallbackClass) {
            mIntent.putExtra(EXTRA_AVATAR_CALLBACK_EX, avatarExCallbackClass.getName());
            return this;
        }

        public Builder setGroupKickoutAndDissmisCallback(Class<? extends EIMGroupKickoutCallback> kickoutCallbackClass) {
            mIntent.putExtra(EXTRA_GROUP_KICKOUT_CALLBACK, kickoutCallbackClass.getName());
            return this;
        }

        public Builder setMessageTransmitCallback(Class<? extends EIMMsgTransmitCallback> msgTransmitCallback) {
            mIntent.putExtra(EXTRA_MSG_FORWARD_CALLBACK, msgTransmitCallback.getName());
            return this;
        }


        public Builder setMsgCallback(Class<? extends EIMMsgCallback> msgCallback) {
            mIntent.putExtra(EXTRA_MSG_SCHEME_CALLBACK, msgCallback.getName());
            return this;
        }

        public Builder setCardMessageCallBack(Class<? extends EIMCardMessage> cardMessage) {
            mIntent.putExtra(EXTRA_CARD_MESSAGE_CLICK, cardMessage.getName());
            return this;
        }

        public Builder setCardMessageContent(ReminderMessageBean reminderMessage) {
            mIntent.putExtra(EXTRA_CARD_MESSAGE_CONTENT, reminderMessage);
            return this;
        }

        /**
         * A null role model returns early and keeps any role extras already set. Otherwise all
         * four values are copied from the model, including nulls it returns.
         */
        public Builder setRoleInfo(EIMRoleModel roleModel) {
            if (roleModel == null) {
                return this;
            }
            mIntent.putExtra(EXTRA_MESSAGE_SELF_SHOW_NAME, roleModel.getSelfShowName());
            mIntent.putExtra(EXTRA_MESSAGE_OTHER_SHOW_NAME, roleModel.getOtherShowName());
            mIntent.putExtra(EXTRA_MESSAGE_ROLE_NAME, roleModel.getRoleName());
            mIntent.putExtra(EXTRA_MESSAGE_ROLE_TYPE, roleModel.getRoleType());
            return this;
        }

        public Builder setBannerViewImpl(Class<? extends EIMBannerView> bannerView) {
            mIntent.putExtra(EXTRA_BANNER_VIEW_IMPL, bannerView.getName());
            return this;
        }

        public Builder setImageLoaderAdapter(Class<? extends EIMImageLoaderAdapter> imageLoaderAdapter) {
            mIntent.putExtra(EXTRA_IMAGE_LOADER_ADAPTER, imageLoaderAdapter.getName());
            return this;
        }

        public Builder setBitmapLoaderAdapter(Class<? extends EIMBitmapLoaderAdapter> bitmapLoaderAdapter) {
            mIntent.putExtra(EXTRA_BITMAP_LOADER_ADAPTER, bitmapLoaderAdapter.getName());
            return this;
        }

        public Builder setMessageAdapter(Class<? extends EIMessageAdapter> messageAdapter) {
            mIntent.putExtra(EXTRA_MESSAGE_ADAPTER, messageAdapter.getName());
            return this;
        }

        public Builder setMessageListViewAdapter(Class<? extends EIMMessageListViewAdapter> messageAdapter) {
            mIntent.putExtra(EXTRA_MESSAGE_LISTVIEW_ADAPTER, messageAdapter.getName());
            return this;
        }

        public Builder setMemberStatusListener(Class<? extends EIMemberStatusListener> memberStatusAdapter) {
            mIntent.putExtra(EXTRA_MEMBER_STATUS_ADAPTER, memberStatusAdapter.getName());
            return this;
        }

        /**
         * This bundle is fixed when the activity starts. updateCustomData is the separate static
         * path for handing a newer bundle to the registered listener.
         */
        public Builder setCustomData(Bundle customData) {
            mIntent.putExtra(EXTRA_CUSTOM_DATA, customData);
            return this;
        }

        public Builder setCustomPhrasesCount(int count) {
            mIntent.putExtra(EXTRA_CUSTOM_PHRASES_COUNT, count);
            return this;
        }

        /**
         * Written with putStringArrayListExtra, so a reader must use getStringArrayListExtra. A
         * null list is stored as null under the key.
         */
        public Builder setFixedPhrases(ArrayList<String> phrases) {
            mIntent.putStringArrayListExtra(EXTRA_FIXED_PHRASES, phrases);
            return this;
        }

        public Builder setShowPhrasePanel(boolean show) {
            mIntent.putExtra(EXTRA_SHOW_PHRASE_PANEL, show);
            return this;
        }

        public Builder setShowShortCut(boolean show) {
            mIntent.putExtra(EXTRA_SHOW_SHORT_CUT_BAR, show);
            return this;
        }

        public Builder setShowAtPanel(boolean showAtPanel) {
            mIntent.putExtra(EXTRA_SHOW_AT_PANEL, showAtPanel);
            return this;
        }

        /**
         * Both notice timeouts are stored as long extras, so a reader must use getLongExtra.
         */
        public Builder setNoSendNoticeTimeout(long sendout) {
            mIntent.putExtra(EXTRA_NO_SEND_NOTICE_TIMEOUT, sendout);
            return this;
        }

        public Builder setNoReplayNoticeTimeout(long wztout) {
            mIntent.putExtra(EXTRA_NO_REPLAY_NOTICE_TIMEOUT, wztout);
            return this;
        }

        /**
         * Stored under the plain "url-params" key as a single string.
         */
        public Builder setExtraParams(String extraParams) {
            mIntent.putExtra(EXTRA_URL_PARAMS, extraParams);
            return this;
        }

        /**
         * The steps run in a fixed order: the item lists are copied into the Intent first, then
         * the conversation id is checked. A failed build therefore still leaves the list extras on
         * the Intent. Calling build() again overwrites those keys with the lists as they are now.
         * Each successful call returns a new EIMLaunchIntent wrapping this same Builder.
         */
        public EIMLaunchIntent build() {
            if (mMenuItems != null) {
                mIntent.putParcelableArrayListExtra(EXTRA_MENU_ITEMS, mMenuItems);
            }
            if (mExtraPanelItems != null) {
                mIntent.putParcelableArrayListExtra(EXTRA_EXTRA_PANEL_ITEMS, mExtraPanelItems);
            }

            // TextUtils.isEmpty treats both a missing extra (null) and "" as empty, so either one
            // logs an error and throws a RuntimeException.
            if (TextUtils.isEmpty(mIntent.getStringExtra(EXTRA_CONVERSATION_ID))) {
                LogMsg.buildMsg("conversation Id can not be NULL!!!").e().submit();
                throw new RuntimeException("conversation Id can not be NULL!!!");
            }
            return new EIMLaunchIntent(this);
        }

        /**
         * Each call appends one Bundle with three string entries. List order follows call order,
         * and duplicate entries are kept.
         */
        public Builder addExtraPanelItem(String text, String action, String iconId) {
            if (mExtraPanelItems == null) mExtraPanelItems = new ArrayList<>();
            Bundle item = new Bundle();
            item.putString(EIMLaunchIntent.KEY_EXTRA_PANEL_TEXT, text);
            item.putString(EIMLaunchIntent.KEY_EXTRA_PANEL_ACTION, action);
            item.putString(EIMLaunchIntent.KEY_EXTRA_PANEL_ICON, iconId);
            mExtraPanelItems.add(item);
            return this;
        }


        /**
         * The id-based shorter overloads pass "" as the action, and the action-based one passes -1
         * as the id. Type defaults to OTHER and tips to "" unless supplied. For example,
         * addMenuItem("open", icon, "Help", false) stores id -1, action "open", type OTHER and
         * tips "".
         */
        public Builder addMenuItem(int id, Bitmap icon, String title, boolean fromOverflow) {
            return addMenuItem(id, "", icon, title, fromOverflow, MenuType.OTHER, "");

        }

        public Builder addMenuItem(int id, Bitmap icon, String title, boolean fromOverflow, String tips) {
            return addMenuItem(id, "", icon, title, fromOverflow, MenuType.OTHER, tips);

        }

        public Builder addMenuItem(String action, Bitmap icon, String title, boolean fromOverflow) {
            return addMenuItem(-1, action, icon, title, fromOverflow, MenuType.OTHER, "");

        }

        public Builder addMenuItem(int id, Bitmap icon, String title, boolean fromOverflow, MenuType type) {
            return addMenuItem(id, "", icon, title, fromOverflow, type, "");

        }

        /**
         * The full form, which all the other overloads call. It builds one Bundle of seven entries
         * and appends it, so adding the same id twice produces two separate menu entries. The list
         * reaches the Intent only when build() runs.
         */
        public Builder addMenuItem(int id, String action, Bitmap icon, String title, boolean fromOverflow, MenuType type, String tips) {
            if (mMenuItems == null) {
                mMenuItems = new ArrayList<Bundle>();
            }

            Bundle _tmp = new Bundle();
            _tmp.putInt(KEY_ID, id);
            _tmp.putString(KEY_ACTION, action);
            _tmp.putParcelable(KEY_ICON, icon);
            _tmp.putString(KEY_TITLE, title);
            _tmp.putBoolean(KEY_OVERFLOW, fromOverflow);
            _tmp.putSerializable(KEY_TYPE, type);
            _tmp.putString(KEY_TIPS, tips);
            mMenuItems.add(_tmp);
            return this;
        }
    }

}
