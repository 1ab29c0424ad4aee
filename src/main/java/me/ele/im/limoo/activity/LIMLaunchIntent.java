/*
 * Assembles and fires the Android Intent that opens the chat screen (LIMActivity or a
 * caller-chosen subclass). The nested Builder writes each setting straight into one Intent as an
 * extra, under fixed "me.ele.im.extra.*" keys; menu and panel items are held in lists until
 * build() copies them in. build() refuses to finish unless a conversation id was set. The built
 * LIMLaunchIntent then points that same Intent at the target activity and starts it, but only
 * after a device check passes. A static listener lets the running chat screen take new custom data
 * through updateCustomData.
 */
package me.ele.im.limoo.activity;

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
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.message.EIMMessageQueryArgs;
import me.ele.im.base.mist.EIMMistParseAdapter;
import me.ele.im.base.phrase.EIMOperatePhraseCallback;
import me.ele.im.base.recognizer.EIMSpeechRecognizerLoader;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.limoo.PhoneMenuManager;
import me.ele.im.limoo.member.EIMAvatorLoaderAdapter;
import me.ele.im.limoo.messagereply.EIMMessageReplyListener;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMAnnouncementCallback;
import me.ele.im.uikit.EIMAvatarCallback;
import me.ele.im.uikit.EIMAvatarExCallback;
import me.ele.im.uikit.EIMBannerView;
import me.ele.im.uikit.EIMBitmapLoaderAdapter;
import me.ele.im.uikit.EIMCardMessage;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.EIMGroupKickoutCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMLeaveInfoPhone;
import me.ele.im.uikit.EIMMenuCallback;
import me.ele.im.uikit.EIMMessageListViewAdapter;
import me.ele.im.uikit.EIMNavigationCallback;
import me.ele.im.uikit.EIMPanelCallback;
import me.ele.im.uikit.EIMPermissionsCallback;
import me.ele.im.uikit.EIMPopUpCallBack;
import me.ele.im.uikit.EIMRailView;
import me.ele.im.uikit.EIMTrackerCallback;
import me.ele.im.uikit.EIMemberStatusListener;
import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.ServiceNotConnectException;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.IMCardOderInfo;
import me.ele.im.uikit.message.model.ReminderMessageBean;
import me.ele.im.uikit.message.model.ShopInfoBean;
import me.ele.im.uikit.message.model.TemplateTextBean;
import me.ele.im.uikit.shortcut.EIMShortCutClickListener;

/**
 * Wraps a finished Builder and turns it into a started activity. Instances come only from
 * Builder.build(), so every instance has a non-empty conversation id. Each launch or intent call
 * works on the builder's single Intent object rather than a copy. Flags added by one call stay set
 * for any later call.
 */
public class LIMLaunchIntent {
    /**
     * Public so that the receiving screen and callers share one key for the rail's custom Bundle;
     * Builder.setRailCustomData writes under it.
     */
    public static final String EXTRA_RAIL_DATA = "me.ele,im.extra.RAIL_DATA";
    public static final String EXTRA_RAIL_VIEW_IMPL = "me.ele.im.extra.RAIL_VIEW_IMPL";
    public static final String MESSAGE_REPLY_STATUS = "me.ele,im.msg.extra.reply.status";

    /**
     * Static, so one listener serves every LIMLaunchIntent in the process. It is set through
     * setUpdateCustonBundleListener and used by updateCustomData.
     */
    private static BaseIMActivity.IUpdateCustonBundleListener mUpdateCustonBundleListener;
    /**
     * Holds the Intent, the menu and panel lists, and the launch options Bundle that the launch
     * methods read.
     */
    private Builder mBuilder;

    private LIMLaunchIntent(Builder mBuilder) {
        this.mBuilder = mBuilder;
    }

    /**
     * Only the device ABI is checked; the context argument is not used. On failure it logs the
     * error, shows a toast through the application context held by AppContext, and returns false,
     * so the calling launch method quietly does nothing.
     */
    private boolean checkRequirement(Context activity) {

        if (!DeviceUtil.checkAbiValid()) {
            LogMsg.buildMsg("本机型暂不支持该功能").e().submit();
            UI.showToast(AppContext.singleton().getContext(), "本机型暂不支持该功能");
            return false;
        }
        return true;
    }

    /**
     * Starts the given LIMActivity subclass with FLAG_ACTIVITY_NEW_TASK always set. It goes
     * through startActivity, so any Bundle given to Builder.setOptions is passed along.
     */
    public void launch(Context context, Class<? extends LIMActivity> clazz) throws ServiceNotConnectException {
        if (!checkRequirement(context)) {
            return;
        }
        LogMsg.buildMsg("EIMLaunchIntent launch").submit();
        startActivity(context, intent(context, clazz));
    }

    /**
     * Mutates and returns the builder's own Intent: it adds NEW_TASK and overwrites the component,
     * so the last call to any intent method decides which activity is targeted.
     */
    public Intent intent(Context context, Class<?> clazz) {
        Intent intent = mBuilder.mIntent;
        // NEW_TASK is added whatever the context type, which lets this Intent be started from an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(context, clazz));
        return intent;
    }

    /**
     * Same as intent(Context, Class) except that NEW_TASK is added only for a non-Activity
     * context, so an Activity caller opens the chat in its own task. A NEW_TASK flag left by an
     * earlier intent() call on this object is not cleared here.
     */
    public Intent intentStandard(Context context, Class<?> clazz) {
        Intent intent = mBuilder.mIntent;
        // A non-Activity context has no task to join, so starting from it needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setComponent(new ComponentName(context, clazz));
        return intent;
    }

    /**
     * 使用{@link me.ele.im.limoo.activity.LIMActivity}作为实际的Activity打开。
     */
    public void launchNew(Context context) throws ServiceNotConnectException {
        if (!checkRequirement(context)) {
            return;
        }
        context.startActivity(intent(context));
    }

    /**
     * Also calls context.startActivity directly, so launch options are not applied on this path.
     */
    public void launchStandard(Context context, Class<? extends LIMActivity> clazz) throws Exception {
        if (!checkRequirement(context)) {
            return;
        }
        context.startActivity(intentStandard(context, clazz));
    }

    /**
     * Always targets LIMActivity itself through intent(Context); getLIMActivityClass is not
     * consulted here.
     */
    public void launch(Context context) throws ServiceNotConnectException {
        if (!checkRequirement(context)) {
            return;
        }
        LogMsg.buildMsg("EIMLaunchIntent launch").submit();
        startActivity(context, intent(context));
    }

    /**
     * Targets getLIMActivityClass(), so a subclass that overrides that method changes only the
     * standard-mode launches. Options are not applied.
     */
    public void launchStandard(Context context) throws ServiceNotConnectException {
        if (!checkRequirement(context)) {
            return;
        }
        context.startActivity(intentStandard(context));
    }

    /**
     * Fixed to LIMActivity.class with NEW_TASK always added; used by launch(Context) and
     * launchNew.
     */
    public Intent intent(Context context) {
        Intent intent = mBuilder.mIntent;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(context, LIMActivity.class));
        return intent;
    }

    /**
     * The only intent path that asks getLIMActivityClass() for the target activity.
     */
    public Intent intentStandard(Context context) {
        Intent intent = mBuilder.mIntent;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setComponent(new ComponentName(context, getLIMActivityClass()));
        return intent;
    }

    /**
     * Silently does nothing when context or intent is null. When the builder holds an options
     * Bundle, it is passed as the activity options argument; otherwise the plain overload is used.
     */
    public void startActivity(Context context, Intent intent) {
        if (context != null && intent != null) {
            if (mBuilder.options != null) {
                context.startActivity(intent, mBuilder.options);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts from a fresh, empty Intent.
     */
    public static Builder builder() {
        return builder(null);
    }

    /**
     * A non-null intent is written into directly, so extras and flags already on it are kept and
     * can be overwritten by the setters.
     */
    public static Builder builder(Intent intent) {
        return new Builder(intent);
    }

    /**
     * Forwards the bundle to the registered listener and returns true only when both the bundle
     * and the listener are non-null. Otherwise it returns false and nothing is delivered.
     */
    public static synchronized boolean updateCustomData(Bundle custom) {
        if (custom != null && mUpdateCustonBundleListener != null) {
            mUpdateCustonBundleListener.onUpdateIntent(custom);
            return true;
        }
        return false;
    }

    /**
     * 设置更新bundle监听
     *
     * @param listener 监听
     */
    protected static void setUpdateCustonBundleListener(BaseIMActivity
            .IUpdateCustonBundleListener listener) {
        // Replaces any earlier listener; passing null turns updateCustomData into a no-op that
        // returns false.
        mUpdateCustonBundleListener = listener;
    }

    /**
     * 此方法可以返回定制化的Activity
     */
    public Class<?> getLIMActivityClass() {
        return LIMActivity.class;
    }

    /**
     * Classifies a menu entry. The value is stored with putSerializable under
     * "me.ele.im.action.TYPE" in each menu item Bundle.
     */
    public enum MenuType {
        CALL_USER, // 联系买家
        CALL_KNIGHT, // 联系骑手
        CALL_NAPOS,
        CALL_EBAI,
        CALL_SERVICE, // 联系客服
        OTHER, // 其他
    }

    /**
     * Fluent setters each write one or a few extras into mIntent at once and return this for
     * chaining. The exceptions are menu items, panel items and options, which stay in fields until
     * build() or launch. Setters that take a Class store only klass.getName(), so the receiving
     * side gets a name string. A null class argument throws NullPointerException at getName().
     */
    public static class Builder {
        /**
         * Final and never replaced: either the caller's Intent or a new one. It is handed to the
         * built LIMLaunchIntent as the same object.
         */
        private final Intent mIntent;
        /**
         * Created on the first menu add and appended in call order; duplicate ids are not
         * filtered. It is copied into the intent only by build().
         */
        private ArrayList<Bundle> mMenuItems;
        private ArrayList<Bundle> mExtraPanelItems;
        /**
         * Not an intent extra; it reaches the system only through LIMLaunchIntent.startActivity.
         */
        private Bundle options;

        private Builder(Intent intent) {
            mIntent = intent == null ? new Intent() : intent;
        }

        public Builder setTitle(String title) {
            mIntent.putExtra("me.ele.im.extra.TITLE", title);
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            mIntent.putExtra("me.ele.im.extra.SUB_TITLE", subTitle);
            return this;
        }

        public Builder setShowAtRole(String role) {
            mIntent.putExtra("me.ele.im.extra.SHOW_AT_ROLE", role);
            return this;
        }

        public Builder setImVersion(int version) {
            mIntent.putExtra("me.ele.im.extra.IM_VERSION", 2);
            return this;
        }

        public Builder setMessageReceiverEnable(boolean enable) {
            mIntent.putExtra("me.ele.im.extra.MESSAGING_RECEIVER_ENABLE", enable);
            return this;
        }

        public Builder setLegacyTitleBar(boolean legacy) {
            mIntent.putExtra("me.ele.im.extra.LEGACY_TITLE_BAR", legacy);
            return this;
        }

        /**
         * The icon is wrapped in its own Bundle under the action ICON key, the same key the menu
         * item Bundles use, instead of being put as a direct extra.
         */
        public Builder setCloseButton(Bitmap icon) {
            Bundle closeBtn = new Bundle();
            closeBtn.putParcelable("me.ele.im.action.ICON", icon);
            mIntent.putExtra("me.ele.im.extra.CLOSE_BUTTON", closeBtn);
            return this;
        }

        public Builder setOverflowIcon(Bitmap overflowIcon) {
            mIntent.putExtra("me.ele.im.extra.OVERFLOW_ICON", overflowIcon);
            return this;
        }

        public Builder setRailCustomData(Bundle customData) {
            mIntent.putExtra(EXTRA_RAIL_DATA, customData);
            return this;
        }

        /**
         * Only the class name travels in the Intent, under the public EXTRA_RAIL_VIEW_IMPL key.
         */
        public Builder setRailViewImpl(Class<? extends EIMRailView> klass) {
            mIntent.putExtra(EXTRA_RAIL_VIEW_IMPL, klass.getName());
            return this;
        }

        public Builder setBannerViewImpl(Class<? extends EIMBannerView> klass) {
            mIntent.putExtra("me.ele.im.extra.BANNER_VIEW_IMPL", klass.getName());
            return this;
        }

        public Builder setPopUpCallBack(Class<? extends EIMPopUpCallBack> klass) {
            mIntent.putExtra("me.ele.im.extra.SHOW_POP", klass.getName());
            return this;
        }

        public Builder setCustomData(Bundle customData) {
            mIntent.putExtra("me.ele.im.extra.CUSTOM_DATA", customData);
            return this;
        }

        public Builder setMsgReplyListener(Class<? extends EIMMessageReplyListener> listener) {
            mIntent.putExtra(MESSAGE_REPLY_STATUS, listener.getName());
            return this;
        }

        public Builder setBitmapLoaderAdapter(Class<? extends EIMBitmapLoaderAdapter> adapter) {
            mIntent.putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", adapter.getName());
            return this;
        }

        public Builder setMistLoadAdapter(Class<? extends EIMMistParseAdapter> loadAdapter) {
            mIntent.putExtra("me.ele.im.extra.MIST_LOADER_ADAPTER", loadAdapter.getName());
            return this;

        }

        public Builder setImageLoaderAdapter(Class<? extends EIMImageLoaderAdapter> adapter) {
            mIntent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", adapter.getName());
            return this;
        }

        public Builder setShortCutClickListener(Class<? extends EIMShortCutClickListener> listener) {
            mIntent.putExtra("me.ele.im.extra.SHORT_CUT_CLICK_LISTENER", listener.getName());
            return this;
        }

        public Builder setAvatorImageLoaderAdapter(Class<? extends EIMAvatorLoaderAdapter> loadAdapter) {
            mIntent.putExtra("me.ele.im.extra.AVATOR_IMAGE_LOADER_ADAPTER", loadAdapter.getName());
            return this;
        }

        public Builder setMemberStatusListener(Class<? extends EIMemberStatusListener> clazz) {
            mIntent.putExtra("me.ele.im.extra.MEMBER_STATUS_ADAPTER", clazz.getName());
            return this;
        }

        /**
         * Stored as a String array list extra; a null list is put as a null extra and not skipped.
         */
        public Builder setFixedPhrases(ArrayList<String> fixedPhrases) {
            mIntent.putStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES", fixedPhrases);
            return this;
        }

        public Builder setFixedPhrasesLoader(Class<? extends EIMMaterialLoader> loader) {
            mIntent.putExtra("me.ele.im.extra.FIXED_PHRASES_LOADER", loader.getName());
            return this;
        }

        public Builder setExtensionBoxLoader(Class<? extends EIMMaterialLoader> loader) {
            mIntent.putExtra("me.ele.im.extra.EXTENSION_BOX_LOADER", loader.getName());
            return this;
        }

        public Builder setMessageAdapter(Class<? extends EIMessageAdapter> adapter) {
            mIntent.putExtra("me.ele.im.extra.MESSAGE_ADAPTER", adapter.getName());
            return this;
        }

        public Builder setToolBarDataLoader(Class<? extends EIMMaterialLoader> loader) {
            mIntent.putExtra("me.ele.im.extra.TOOL_BAR_LOADER", loader.getName());
            return this;
        }

        public Builder setSpeechRecognizerDataLoader(Class<? extends EIMSpeechRecognizerLoader> loader) {
            mIntent.putExtra("me.ele.im.extra.SPEECH_RECOGNIZER_LOADER", loader.getName());
            return this;
        }

        public Builder setCustomPhrasesCount(int count) {
            mIntent.putExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT", count);
            return this;
        }

        public Builder setShowPhrasePanel(boolean show) {
            mIntent.putExtra("me.ele.im.extra.SHOW_PHRASE_PANEL", show);
            return this;
        }

        public Builder setShowShortCut(boolean show) {

            mIntent.putExtra("me.ele.im.extra.SHOW_SHORT_CUT_BAR", show);
            return this;
        }

        public Builder setShowAtPanel(boolean show) {
            mIntent.putExtra("me.ele.im.extra.SHOW_AT_PANEL", show);
            return this;
        }

        public Builder setForceShowTitle(boolean show) {
            mIntent.putExtra("me.ele.im.extra.be.force.show.TITLE", show);
            return this;
        }

        public Builder setForbiddenInvalid(boolean forbiddenInvalid) {
            mIntent.putExtra("me.ele.im.extra.be.Forbidden.Invalid", forbiddenInvalid);
            return this;
        }

        @Deprecated
        public Builder setTrackerCallback(Class<? extends EIMTrackerCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.TRACKER_CALLBACK", callback.getName());
            return this;
        }

        public Builder setIndustryType(String type) {
            mIntent.putExtra("me.ele.im.extra.INDUSTRY_TYPE", type);
            return this;
        }

        /**
         * Writes user id, conversation id and conversation type together. Among the setters shown,
         * only this one sets the conversation id that build() requires, so calling build() without
         * a non-empty chatId throws.
         */
        public Builder setConversation(String userId, String chatId, int type) {

            mIntent.putExtra("me.ele.im.extra.EIM_USER_ID", userId);
            mIntent.putExtra("me.ele.im.extra.CONVERSATION_ID", chatId);
            mIntent.putExtra("me.ele.im.extra.CONVERSATION_TYPE", type);
            return this;
        }

        public Builder setClassLoader(Class<? extends EIMClassLoader> classLoader) {
            mIntent.putExtra("me.ele.im.extra.CLASS_LOADER", classLoader.getName());
            return this;
        }

        public Builder setLoadPhraseCallback(Class<? extends EIMOperatePhraseCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.LOAD_PHRASE_CALLBACK", callback.getName());
            return this;
        }

        public Builder setMenuCallback(Class<? extends EIMMenuCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.MENU_CALLBACK", callback.getName());
            return this;
        }

        public Builder setLMenuCallback(Class<? extends LIMMenuCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.LMENU_CALLBACK", callback.getName());
            return this;
        }

        public Builder setPanelCallback(Class<? extends EIMPanelCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.PANEL_CALLBACK", callback.getName());
            return this;
        }

        public Builder setNavigationCallback(Class<? extends EIMNavigationCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.NAVIGATION_CALLBACK", callback.getName());
            return this;
        }

        public Builder setAvatarCallback(Class<? extends EIMAvatarCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.AVATAR_CALLBACK", callback.getName());
            return this;
        }

        public Builder setPermissionCallback(Class<? extends EIMPermissionsCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK", callback.getName());
            return this;
        }

        public Builder setAvatarExCallback(Class<? extends EIMAvatarExCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.AVATAR_CALLBACK_EX", callback.getName());
            return this;
        }

        public Builder setGroupKickoutAndDissmisCallback(Class<? extends EIMGroupKickoutCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.GROUP_KICKOUT_CALLBACK", callback.getName());
            return this;
        }

        public Builder setAnnouncementCallback(Class<? extends
                EIMAnnouncementCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.ANNOUNCEMNET_CALLBACK_EX", callback
                    .getName());
            return this;
        }

        public Builder setMsgCallback(Class<? extends EIMMsgCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.CUSTOM_MSG_CALLBACK", callback.getName());
            return this;
        }

        public Builder setMessageTransmitCallback(Class<? extends EIMMsgTransmitCallback> callback) {
            mIntent.putExtra("me.ele.im.extra.MSG_FORWARD_CALLBACK", callback.getName());
            return this;
        }

        public Builder setCardMessageContent(ReminderMessageBean bean) {
            mIntent.putExtra("me.ele.im.extra.CARD_MESSAGE_CONTENT", bean);
            return this;
        }

        public Builder setCardMessageCallBack(Class<? extends EIMCardMessage> callback) {
            mIntent.putExtra("me.ele.im.extra.CARD_MESSAGE_CLICK", callback.getName());
            return this;
        }

        public Builder setRefreshCount(int count) {
            mIntent.putExtra("me.ele.im.extra.REFRESH_COUNT", count);
            return this;
        }

        /**
         * A null model leaves the intent unchanged. Otherwise four role extras are taken from the
         * model's getters and written, each replacing any earlier value.
         */
        public Builder setRoleInfo(EIMRoleModel roleModel) {
            if (roleModel == null) {
                return this;
            }
            mIntent.putExtra("me.ele.im.extra.EXTRA_MESSAGE_SELF_SHOW_NAME", roleModel.getSelfShowName());
            mIntent.putExtra("me.ele.im.extra.EXTRA_MESSAGE_OTHER_SHOW_NAME", roleModel.getOtherShowName());
            mIntent.putExtra("me.ele.im.extra.EXTRA_MESSAGE_ROLE_NAME", roleModel.getRoleName());
            mIntent.putExtra("me.ele.im.extra.EXTRA_MESSAGE_ROLE_TYPE", roleModel.getRoleType());
            return this;
        }

        public Builder setIMCardOderInfo(IMCardOderInfo oderInfo) {
            mIntent.putExtra("me.ele.im.extra.IMCARDODERINFO_MESSAGE_CONTENT", oderInfo);
            return this;
        }

        public Builder setShopInfo(ShopInfoBean shopInfoBean) {
            mIntent.putExtra("me.ele.im.extra.SHOPINFO_MESSAGE_CONTENT", shopInfoBean);
            return this;
        }

        public Builder setTemplateTextMessage(TemplateTextBean templateTextBean) {
            mIntent.putExtra("me.ele.im.extra.TEMPLATE_TEXT_MESSAGE_CONTENT", templateTextBean);
            return this;
        }

        public Builder setEIMLeaveInfoPhone(Class<? extends EIMLeaveInfoPhone> callback) {
            mIntent.putExtra("me.ele.im.extra.LEAVE_INFO_PHONE", callback.getName());
            return this;
        }

        public Builder setExtraParams(String params) {
            mIntent.putExtra("url-params", params);
            return this;
        }

        public Builder setOptions(Bundle options) {
            this.options = options;
            return this;
        }

        public Builder setScene(String scene) {
            mIntent.putExtra("me.ele.im.extra.SCENE", scene);
            return this;
        }

        /**
         * Id-only overload: action is set to "", type to OTHER and tips to "" before delegating to
         * the full addMenuItem.
         */
        public Builder addMenuItem(int id, Bitmap icon, String title, boolean overflow) {
            return addMenuItem(id, "", icon, title, overflow, MenuType.OTHER, "");
        }

        /**
         * Action-only overload: id is set to -1, so such items carry no usable id and are told
         * apart by action string.
         */
        public Builder addMenuItem(String action, Bitmap icon, String title, boolean overflow) {
            return addMenuItem(-1, action, icon, title, overflow, MenuType.OTHER, "");
        }

        public Builder addMenuItem(int id, Bitmap icon, String title, boolean overflow, MenuType menuType) {
            return addMenuItem(id, "", icon, title, overflow, menuType, "");
        }

        public Builder addMenuItem(int id, Bitmap icon, String title, boolean overflow, String tips) {
            return addMenuItem(id, "", icon, title, overflow, MenuType.OTHER, tips);
        }

        /**
         * Builds one menu item Bundle with all seven keys always present, so readers never meet a
         * missing key, only empty values. For example, addMenuItem(3, icon, "Call", false) stores
         * id 3, action "", overflow false, type OTHER and tips "".
         */
        public Builder addMenuItem(int id, String action, Bitmap icon, String title, boolean overflow, MenuType menuType, String tips) {
            if (mMenuItems == null) {
                mMenuItems = new ArrayList<>();
            }
            Bundle menuItem = new Bundle();
            menuItem.putInt("me.ele.im.action.ID", id);
            menuItem.putString("me.ele.im.action.ACTION", action);
            menuItem.putParcelable("me.ele.im.action.ICON", icon);
            menuItem.putString("me.ele.im.action.TITLE", title);
            menuItem.putBoolean("me.ele.im.action.OVERFLOW", overflow);
            menuItem.putSerializable("me.ele.im.action.TYPE", menuType);
            menuItem.putString("me.ele.im.action.TIPS", tips);
            mMenuItems.add(menuItem);
            return this;
        }

        /**
         * Like addMenuItem with overflow false and type OTHER, but no action key is written.
         */
        public Builder addPhoneMenuItem(int id, Bitmap icon, String title) {
            if (mMenuItems == null) {
                mMenuItems = new ArrayList<>();
            }
            Bundle menuItem = new Bundle();
            menuItem.putInt("me.ele.im.action.ID", id);
            menuItem.putParcelable("me.ele.im.action.ICON", icon);
            menuItem.putString("me.ele.im.action.TITLE", title);
            menuItem.putBoolean("me.ele.im.action.OVERFLOW", false);
            menuItem.putSerializable("me.ele.im.action.TYPE", MenuType.OTHER);
            menuItem.putString("me.ele.im.action.TIPS", "");
            mMenuItems.add(menuItem);

            // Side effect at add time: the title goes into the PhoneMenuManager singleton straight
            // away, even if build() is never called. A later phone item overwrites an earlier one.
            PhoneMenuManager.getInstance().setMenuTitle(title);

            return this;
        }

        /**
         * Keyboard entries are always id -1 and overflow true; besides the usual keys they carry
         * an operate string.
         */
        public Builder addKeyBoadMenuItem(String action, Bitmap
                icon, String title, String operate) {
            if (mMenuItems == null) {
                mMenuItems = new ArrayList<>();
            }
            Bundle menuItem = new Bundle();
            menuItem.putInt("me.ele.im.action.ID", -1);
            menuItem.putString("me.ele.im.action.ACTION",
                    action);
            menuItem.putParcelable("me.ele.im.action.ICON",
                    icon);
            menuItem.putString("me.ele.im.action.TITLE", title);
            menuItem.putBoolean("me.ele.im.action.OVERFLOW",
                    true);
            menuItem.putSerializable("me.ele.im.action.TYPE",
                    MenuType.OTHER);
            menuItem.putString("me.ele.im.action.TIPS", "");
            // This extra key appears only on keyboard items; other menu Bundles lack it.
            menuItem.putString("me.ele.im.action.keyboard.oprate", operate);
            mMenuItems.add(menuItem);
            return this;
        }

        /**
         * Panel items are plain string Bundles (text, action and icon as a string), kept apart
         * from menu items and copied in by build() under PANEL_ITEMS.
         */
        public Builder addExtraPanelItem(String title, String action, String icon) {
            if (mExtraPanelItems == null) {
                mExtraPanelItems = new ArrayList<>();
            }
            Bundle panelItem = new Bundle();
            panelItem.putString("me.ele.im.extra.panel_TEXT", title);
            panelItem.putString("me.ele.im.extra.panel_ACTION", action);
            panelItem.putString("me.ele.im.extra.panel_ICON", icon);
            mExtraPanelItems.add(panelItem);
            return this;
        }

        /**
         * The enable flag and its message are always written together, so a disable reason is
         * stored even when enable is true.
         */
        public Builder setMessagingEnable(boolean enable, String msg) {
            mIntent.putExtra("me.ele.im.extra.MESSAGING_ENABLE", enable);
            mIntent.putExtra("me.ele.im.extra.MESSAGING_DISABLE_INFO", msg);
            return this;
        }

        /**
         * Stored as the string "true" or "false" rather than a boolean extra, so the receiving
         * side must read it as a String.
         */
        public Builder setShowSelfNickname(boolean canSelfShowName) {
            mIntent.putExtra("imsdk_can_self_show_name",
                    canSelfShowName ? "true" : "false");
            return this;
        }

        public Builder setShowIndicators(boolean canShowIndicators) {
            mIntent.putExtra("me.ele.im.extra.EXTRA_CAN_SHOW_INDICATORS",
                    canShowIndicators ? "true" : "false");
            return this;
        }

        /**
         * A long extra; the value is stored as given and no unit conversion or range check is done
         * here.
         */
        public Builder setNoSendNoticeTimeout(long timeout) {
            mIntent.putExtra("me.ele.im.extra.EXTRA_NO_SEND_NOTICE_TIMEOUT", timeout);
            return this;
        }

        public Builder setNoReplayNoticeTimeout(long timeout) {
            mIntent.putExtra("me.ele.im.extra.EXTRA_NO_REPLAY_NOTICE_TIMEOUT", timeout);
            return this;
        }

        public Builder setShardingKey(String key) {
            mIntent.putExtra("me.ele.im.extra.SHARDING_KEY", key);
            return this;
        }

        public Builder setMessageListViewAdapter(Class<? extends EIMMessageListViewAdapter> adapter) {
            mIntent.putExtra("me.ele.im.extra.MESSAGE_LISTVIEW_ADAPTER ", adapter.getName());
            return this;
        }

        public Builder setLocateMsg(EIMMessageQueryArgs urlParams) {
            mIntent.putExtra("me.ele.im.extra.key_locate_msg", urlParams);
            return this;
        }

        /**
         * Must be called last: list extras are copied in here and the conversation check runs
         * here. A second call copies the current lists again and returns a new wrapper around the
         * same Intent.
         */
        public LIMLaunchIntent build() {
            // Lists that were never created are left out, so the intent then has no MENU_ITEMS
            // extra at all rather than an empty list.
            if (mMenuItems != null) {
                mIntent.putParcelableArrayListExtra("me.ele.im.extra.MENU_ITEMS", mMenuItems);
            }
            if (mExtraPanelItems != null) {
                mIntent.putParcelableArrayListExtra("me.ele.im.extra.PANEL_ITEMS", mExtraPanelItems);
            }

            // TextUtils.isEmpty treats both a missing extra (null) and "" as empty. So
            // setConversation("u1", "", 1) followed by build() logs an error and throws a
            // RuntimeException instead of returning.
            if (TextUtils.isEmpty(mIntent.getStringExtra("me.ele.im.extra.CONVERSATION_ID"))) {

                LogMsg.buildMsg("conversation Id can not be NULL!!!").e().submit();

                throw new RuntimeException("conversation Id can not be NULL!!!");
            }

            return new LIMLaunchIntent(this);
        }
    }
}
