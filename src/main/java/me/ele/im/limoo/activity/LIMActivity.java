/*
 * Runs one chat conversation screen. onCreate reads the conversation and user ids from the
 * launching intent, stores them as current and loads conversation info in the background.
 * ConversationCallback stores that info and starts a member refresh. On success,
 * RefreshMemberConsumer calls setupUi on the main thread, which builds the toolbar, message list,
 * input bar and panels. The input bar switches between enabled and disabled, tracked by isSlience
 * and disableView. Intent flags, conversation status, silence settings and group dismiss or
 * kick-out events drive that switch. Gallery results that arrive before the message controller
 * exists are cached and replayed by a delayed handler message.
 */
package me.ele.im.limoo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.dingpaas.aim.AIMConvStatus;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;


import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConversationAdapter;
import me.ele.im.base.EIMGroupAdapter;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.EIMState;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.Announcement.AnnouncementJsonData;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.conversation.EIMConversationImpl;
import me.ele.im.base.emoji.ChatEmoji;
import me.ele.im.base.emoji.network.EmojiLoader;
import me.ele.im.base.emoji.network.IMEmojiloadListener;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.group.EIMGroup;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.material.EIMMaterialCallBack;
import me.ele.im.base.material.MaterialData;
import me.ele.im.base.material.RequestMaterialBody;
import me.ele.im.base.message.EIMMessageBuilder;
import me.ele.im.base.mist.IMistLoadListener;
import me.ele.im.base.mist.MistTemplateMananger;
import me.ele.im.base.recognizer.EIMSpeechRecognizerCallBack;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.model.Command;
import me.ele.im.limoo.LIMRouter;
import me.ele.im.limoo.activity.emoticon.EmoticonPanel;
import me.ele.im.limoo.activity.emoticon.EmoticonPanelController;
import me.ele.im.limoo.activity.extension.AnnouncementController;
import me.ele.im.limoo.activity.extension.ExtensionPanelController;
import me.ele.im.limoo.activity.member.AtMemberView;
import me.ele.im.limoo.activity.member.IAddAtTextListener;
import me.ele.im.limoo.activity.member.UTTrackUtils;
import me.ele.im.limoo.activity.message.HandView;
import me.ele.im.limoo.plugin.LIMPluginManager;
import me.ele.im.limoo.plugin.imp.LIMCommandPlugin;
import me.ele.im.limoo.skin.LIMSkinManager;
import me.ele.im.limoo.utils.KeyboardHelper;
import me.ele.im.limoo.utils.PhraseClick;
import me.ele.im.limoo.utils.ThreadUtils;
import me.ele.im.location.LocationPermissionUtils;
import me.ele.im.location.LocationResult;
import me.ele.im.location.MapUtils;
import me.ele.im.location.ShowLocateActivity;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMBannerListener;
import me.ele.im.uikit.EIMBannerView;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMPopUpCallBack;
import me.ele.im.uikit.EIMRailListener;
import me.ele.im.uikit.EIMRailView;
import me.ele.im.uikit.ImagePreviewActivity;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MessageController;
import me.ele.im.uikit.bean.ShortCutBean;
import me.ele.im.uikit.bean.ShortCutBeanType4;
import me.ele.im.uikit.camera.CameraUtils;
import me.ele.im.uikit.camera.PermissionUtils;
import me.ele.im.uikit.conversation.ConversationHelper;
import me.ele.im.uikit.conversation.ConversationInfo;
import me.ele.im.uikit.conversation.ConversationStatusManager;
import me.ele.im.uikit.db.UISP;
import me.ele.im.uikit.internal.ActivityResultDelegate;
import me.ele.im.uikit.internal.DialogDelegate;
import me.ele.im.uikit.internal.ExecutorManager;
import me.ele.im.uikit.internal.IMServiceDelegate;
import me.ele.im.uikit.internal.Lazy;
import me.ele.im.uikit.internal.SystemUIUtils;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.menu.MenuController;
import me.ele.im.uikit.message.LeftReminderMessageViewHolder;
import me.ele.im.uikit.message.SpeechRecognizeStatus;
import me.ele.im.uikit.message.model.IMCardOderInfo;
import me.ele.im.uikit.message.model.ShopInfoBean;
import me.ele.im.uikit.message.model.VoiceMessage;
import me.ele.im.uikit.negativerating.NegativeRatingManager;
import me.ele.im.uikit.phrase.EditPhraseActivity;
import me.ele.im.uikit.phrase.EditPhraseActivityEx;
import me.ele.im.uikit.phrase.IPhrasePanelController;
import me.ele.im.uikit.phrase.OnEditPhraseListener;
import me.ele.im.uikit.phrase.OnSendPhraseListener;
import me.ele.im.uikit.phrase.PhraseDataMananger;
import me.ele.im.uikit.phrase.PhrasePanelController;
import me.ele.im.uikit.phrase.PhrasePanelControllerEx;
import me.ele.im.uikit.service.config.EIMAPI;
import me.ele.im.uikit.shortcut.MeterialShortCutBean;
import me.ele.im.uikit.shortcut.OnSendAtTextListener;
import me.ele.im.uikit.shortcut.ShortCutPanel;
import me.ele.im.uikit.text.TextAtModel;
import me.ele.im.uikit.text.TextPanelController;
import me.ele.im.uikit.ui_upgrade.FontThemeManager;
import me.ele.im.uikit.voice.SpeechRecognizerController;
import me.ele.im.uikit.voice.VoiceController;
import me.ele.im.uikit.voice.VoicePlayerManager;
import me.ele.im.uikit.widget.RichEditText;
import me.ele.im.uikit.widget.RichInputBar;
import me.ele.privacy.error.InvokeOriginalMethodException;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import p.r.o.x.y.PrivacyApi;



/**
 * The activity implements many callback interfaces so that the input bar, panels and controllers
 * it creates can all report back to it by receiving `this`. Keep each interface method cheap,
 * because several of them are called from view events.
 */
public class LIMActivity extends BaseIMActivity implements ActivityResultDelegate, IMServiceDelegate,
        DialogDelegate, OnSendPhraseListener, OnEditPhraseListener, RichInputBar.OnSendTextListener,
        VoiceController.OnSendVoiceListener, ConversationStatusManager.Listener,
        OnSendAtTextListener, IAddAtTextListener, EmoticonPanel.OnEmoticonListener, RichInputBar.OnTextChangeListener {
    private static final String TAG = "LIMActivity";
    /**
     * These are the action and extra keys of the in-app broadcast handled by mBroadcastReceiver,
     * which inserts text into the input bar. The receiver is registered as not exported, so other
     * apps cannot deliver this action to it.
     */
    public static final String LIMACTIVITY_INPUT_ACTION = "limoo_input_action";
    public static final String LIMACTIVITY_INPUT_CONTENT = "limoo_input_content";
    public static final String LIMACTIVITY_INPUT_BE_SHOW_KEYBOARD = "limoo_input_be_show_keyboard";
    public static final String SPM_B = "bx24059";
    public static final String PAGE_NAME = "Page_elemeIM";
    /**
     * This is the what-code of the message posted to mHandler 100 ms after the message controller
     * is created. It triggers a replay of gallery results that were cached while the controller
     * was still null.
     */
    public static final int LIM_CODE_MESSAGE_MEDIA_RESULT = 1736;

    /**
     * These are request codes for startActivityForResult; onActivityResult dispatches on them.
     * REQUEST_CODE_AUDIO is also used as a permission request code, and the permission result
     * falls through to the default branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_AUDIO = 101;       // 录音
    public static final int REQUEST_CODE_CAMERA = 102;       // 相机
    public static final int REQUEST_CODE_GALLERY = 103;      // 相册

    public static final int REQUEST_CODE_GALLERY_DIY = 1031; // 相册DIY
    public static final int REQUEST_CODE_LOCATION = 104;     // 位置
    public static final int REQUEST_CODE_PHRESE = 106;       // 编辑常用语
    public static final int REQUEST_CODE_PHRESE_EX = 107;    // 编辑常用语

    /**
     * These are permission request codes matched in onRequestPermissionsResult. Each one decides
     * which follow-up action runs after the user answers the system dialog.
     */
    public static final int REQUEST_PERMISSIONS_GALLERY = 105;//相册权限
    public static final int REQUEST_PERMISSIONS_CAMERA = 10701;//拍照权限
    public static final int REQUEST_PERMISSIONS_LOCATION = 10801;//定位权限
    public static final int REQUEST_PERMISSIONS_SHOW_LOCATION = 10901;//定位显示权限

    /**
     * Holds DIY gallery results that arrived while messageController was null, keyed by arrival
     * time in milliseconds. A second result arriving in the same millisecond replaces the first
     * under that key. handleCachedMediaResult empties this map after replaying it.
     */
    private ConcurrentHashMap<Long, Intent> cachedResult = new ConcurrentHashMap<>();
    private RichInputBar richInputBar;
    private FrameLayout panelHolder;
    private FrameLayout extensionPanelHolder;
    private FrameLayout phrasePanelHolder;
    private FrameLayout emoticonPanelHolder;
    private FrameLayout shopInfoHolder;
    private FrameLayout textHolder;
    private ShortCutPanel mShorCutPanel;
    private TextView disableView;
    private ExtensionPanelController extensionPanelController;
    private IPhrasePanelController phrasePanelController;
    private EmoticonPanelController emoticonPanelController;
    private MenuController menuController;
    private MessageController messageController;
    private AnnouncementController mAnnController;
    private String conversationId;
    /**
     * Set from the loaded conversation in onQueryStatus. While true, the following are skipped:
     * silence commands, the keyboard menu refresh and the enabling done in
     * negativeRatingInputProcess. It also changes how mentions are inserted and which notice text
     * is used when input is disabled.
     */
    private boolean isLargeGroup = false;
    private String eimUserId;
    private String industryType;
    private String scene;
    /**
     * Reported as "shopid" in page-disappear tracking. It stays "0" until setShopId finds a member
     * id that qualifies.
     */
    private String shopid = "0";
    private VoiceController voiceController;
    /**
     * Retry counter for member loading. RefreshMemberErrorConsumer retries while the counter is
     * below 2, and RefreshMemberConsumer resets it to 0 on success.
     */
    private int tryCount = 0;
    private InternalGroupAdapter internalGroupAdapter;
    private InternalEmojiLoad internalEmojiLoad;
    private InternalMistLoad internalMistLoad;
    private Disposable memberDisposable, convDisposable;
    private CountDownTimer replyCount;
    /**
     * Set just before the delayed automatic mention from SHOW_AT_ROLE is inserted. onSendAtText
     * then skips opening the keyboard once for that mention and clears the flag, so later mentions
     * behave normally.
     */
    private boolean mFirstShowAtRole;
    private KeyboardHelper keyboardHelper;
    private SpeechRecognizerController recognizeController;
    private Executor threadExecutor;
    private ConversationStatusManager statusManager;
    private TextPanelController textPanelController;

    /**
     * The player is created on the first get(). Pause, stop and record-start use opt() instead, so
     * they release a player only if one already exists and never build one just to release it.
     */
    private Lazy<VoicePlayerManager> voicePlayerManagerLazy = new Lazy<VoicePlayerManager>() {
        @Override
        protected VoicePlayerManager newInstance() {
            return new VoicePlayerManager(getApplicationContext());
        }
    };
    private AtMemberView mAtMemberView;
    /**
     * Accepts only LIMACTIVITY_INPUT_ACTION and ignores empty content. Otherwise it appends the
     * content to the input bar and shows the keyboard only when the boolean extra is true; the
     * extra defaults to false.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!LIMACTIVITY_INPUT_ACTION.equals(action)) {
                return;
            }
            String content = intent.getStringExtra(LIMACTIVITY_INPUT_CONTENT);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            boolean beShowKeyboard = intent.getBooleanExtra(LIMACTIVITY_INPUT_BE_SHOW_KEYBOARD, false);
            addTextTpInput(content, beShowKeyboard);
        }
    };
    private LatLng mLatLng;
    private String mLocationTitle;
    private String mLocationAddress;

    // @通知Panel消失时逻辑
    private AtMemberView.onDismissListener onDismissListener = new AtMemberView.onDismissListener() {
        @Override
        public void dismiss() {
            richInputBar.focusAndShowInput();
        }
    };

    private int unReadCount = 0;

    /**
     * Listens to conversation events for this user id. It is registered in judgeSlience and
     * removed in onDestroy, so it is active only after initInputBar has run.
     */
    private EIMConversationAdapter conversationAdapter = new EIMConversationAdapter() {

        // Linear search by id. Returns null for a null or empty list, skips null entries and
        // entries with an empty id, and returns the first conversation whose id equals cid.
        private EIMConversation getCurConversation(String cid, List<EIMConversation> conversations) {
            if (conversations == null || conversations.size() == 0) {
                return null;
            }
            for (EIMConversation conversation : conversations) {
                if (conversation != null && !TextUtils.isEmpty(conversation.getId())
                        && conversation.getId().equals(cid)) {
                    return conversation;
                }
            }
            return null;
        }

        @Override
        public void onMemberChanged(List<EIMConversation> conversations) {
            super.onMemberChanged(conversations);
            mShorCutPanel.onMemberChanged();
        }

        @Override
        public void onRemoteExtChanged(List<EIMConversation> conversations) {
            super.onRemoteExtChanged(conversations);
            EIMConversation conversation = EIMConvManager.getInstance().getConversation();
            if (conversation != null) {
                MemberManager.INT().setRobots(conversation.getRobotInfo());
            }
        }

        @Override
        public void onSilenceChange(List<EIMConversation> conversations) {
            super.onSilenceChange(conversations);
            EIMConversation curConversation = getCurConversation(conversationId, conversations);
            if (curConversation == null) {
                return;
            }
            checkGroupSilence(curConversation);
        }

        @Override
        public void onUpdate(List<EIMConversation> conversations) {
            super.onUpdate(conversations);
            negativeRatingInputProcess();
            if (!negativeRatingInputProcess()) {
                executeSlienceCommand();
            }
            UTExposureInputBarEntrance();
            refreshKeyBoardMenu();
        }

        @Override
        public String getEimUserId() {
            return eimUserId;
        }
    };
    private boolean isSlience = false;
    private ConcurrentHashMap<String, SpeechRecognizeStatus> recognizeMap = new ConcurrentHashMap<>();
    private MediaResultHandler mHandler = new MediaResultHandler(this);


    /**
     * The position code joins a fixed prefix with the 1-based index; for example, num 3 gives the
     * suffix "_3". The spm string is built as SPM_B, section and position joined by dots. The
     * phrase text is sent as realtitle.
     */
    private void UTClickPhrases(String avg1, int num) {
        String positionCode = "dx76435" + "_" + num;
        Map<String, String> params = EIMUTManager.getDefaultMap(conversationId);
        params.put("realtitle", avg1);
        EIMUTManager.getInstance().trackClickEvent(phrasePanelHolder,
                "IM",
                "Click_IM_Phrase",
                String.format("%s.%s.%s", SPM_B, "cx81731", positionCode),
                params);
    }

    /**
     * 曝光Emoji
     */
    private void UTExposureEmoticon() {
        // Exposure cannot be tracked before the panel holder has been bound by initInputView, so
        // the method returns early in that case.
        if (emoticonPanelHolder == null) {
            return;
        }
        Map<String, String> params = EIMUTManager.getDefaultMap(conversationId);
        EIMUTManager.getInstance().trackExposureView(emoticonPanelHolder,
                "IM",
                "Expo_IM_emojiboard",
                String.format("%s.%s.%s", SPM_B, "cx89267", "dx88483"),
                params);
    }

    /**
     * 输入框里面的一些入口曝光
     */
    private void UTExposureInputBarEntrance() {
        // Entrance exposure is tracked only while input is not silenced. The last entry depends on
        // whether the phrase panel opens by default. If it does, the keyboard entrance is reported
        // with the "shortcut" tag; otherwise the shortcut entrance is reported.
        if (!isSlience) {
            if (richInputBar == null) {
                return;
            }
            RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox", "cx81723", "dx76003", null);
            RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox_audio", "cx89883", "dx88515", null);
            RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox_emoji", "cx89891", "dx88523", null);
            RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox_toolbox", "cx89907", "dx88539", null);

            if (isShowPhrase(getIntent())) {
                RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox_keyboard", "cx89915", "dx88547", "shortcut");
            } else {
                RichInputBar.UTExposureInputBarEntrance(richInputBar, "Expo_IM_inputbox_shortcut", "cx89899", "dx88531", null);
            }
        }
    }

    private void addAtModelToController(List<TextAtModel> atModels) {
        // Observable.fromIterable with a plain subscribe walks the list synchronously on the
        // calling thread. Each model is handed to messageController so the sent text carries its
        // mention; models are dropped silently while the controller is null.
        Observable.fromIterable(atModels).subscribe(new Consumer<TextAtModel>() {
            @Override
            public void accept(TextAtModel textAtModel) throws Exception {
                if (messageController != null) {
                    messageController.addAtModel(textAtModel);
                }
            }
        });
    }

    private void addAtTextToRichInput(List<TextAtModel> atModels, boolean isSelected) {
        if (CollectionUtils.isEmpty(atModels)) {
            return;
        }
        if (richInputBar == null) {
            return;
        }


        StringBuffer stringBuffer = new StringBuffer();
        for (TextAtModel model : atModels) {
            if (model == null) {
                continue;
            }
            stringBuffer.append(model.getAtNameString());
        }
        richInputBar.addTextInSelection(stringBuffer.toString(), isSelected);
        richInputBar.showKeyboard();
    }

    private void addTextTpInput(String content, boolean beShowKeyboard) {
        if (richInputBar != null) {
            if (!TextUtils.isEmpty(content)) {
                richInputBar.addText(content);
                if (beShowKeyboard) {
                    richInputBar.showKeyboard();
                }
            }
        }
    }


    private void alertMessage(String content) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(content).setPositiveButton("确定", null).show();
    }

    /**
     * Divides each dimension by 1024, rounds up by adding 0.5 before rounding, and returns the
     * larger result. Example: for a 3000x2000 image, width gives round(3.43)=3 and height gives
     * round(2.45)=2, so the sample size is 3. Images up to 1024 pixels on both sides, including
     * zero sizes, give 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        return Math.max(Math.round((float) width / 1024 + 0.5f),
                Math.round((float) height / 1024 + 0.5f));
    }

    /**
     * 检查是否有@对象
     *
     * @param content 文本消息
     */
    private void checkAtModel(String content) {
        // Iterates over a copy so that removing from the controller's list does not disturb the
        // loop. Any mention whose at-name no longer appears in the outgoing text is dropped, for
        // example after the user deleted it by hand.
        List<TextAtModel> atModels = new ArrayList<>(messageController.getAtList());
        for (TextAtModel model : atModels) {
            if (!content.contains(model.getAtNameString())) {
                messageController.removeAtModel(model);
            }
        }
    }

    /**
     * Handles only extra-large groups. With all-silence on, whitelisted users keep input and
     * everyone else is blocked. With all-silence off, only blacklisted users are blocked. UI
     * changes are posted with runOnUiThread so this can be called from any thread.
     */
    private void checkGroupSilence(final EIMConversation conversation) {
        if (conversation == null) {
            return;
        }
        if (!conversation.isExtraLargeGroup()) {
            return;
        }

        if (conversation.getSilenceAll()) {
            if (conversation.isSilenceInWhite()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enableInputBar();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disableKeyboardOperation("禁言中");
                    }
                });
            }
        } else {
            if (conversation.isSilenceInBalck()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disableKeyboardOperation("禁言中");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enableInputBar();
                    }
                });
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions, because inJustDecodeBounds
     * returns no pixels; the second decodes downsampled and then rotates by degree. Any exception
     * yields null, which saveCompressBitmap treats as failure.
     */
    private Bitmap decodeSampledBitmap(int degree, String filePath) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap_deco = BitmapFactory.decodeFile(filePath, options);
            bitmap = CameraUtils.rotaingImageView(degree, bitmap_deco);
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }

    private void disableInputBar(Intent intent, String text) {
        // Marks the state as silenced before touching any view, so later exposure tracking and
        // shortcut setup see it even if some views are missing.
        isSlience = true;
        if (disableView != null) {
            disableView.setVisibility(View.VISIBLE);
            // The notice text is chosen in this order: the explicit text, then the intent's
            // MESSAGING_DISABLE_INFO extra, then the default string resource. An empty text with
            // an empty intent therefore shows the default resource.
            if (TextUtils.isEmpty(text)) {
                if (intent != null) {
                    String content = intent.getStringExtra("me.ele.im.extra.MESSAGING_DISABLE_INFO");
                    if (!TextUtils.isEmpty(content)) {
                        disableView.setText(content);
                    } else {
                        disableView.setText(StringIds.im_default_messaging_disable_info);
                    }
                } else {
                    disableView.setText(StringIds.im_default_messaging_disable_info);
                }
            } else {
                disableView.setText(text);
            }
        }

        // The bar, panel holder, shortcut panel and text holder are hidden only when all of those
        // views exist and the shortcut panel reports that it is not empty. Otherwise only the
        // notice view changes.
        if (richInputBar != null && panelHolder != null && !mShorCutPanel.isEmpty() && textHolder != null) {
            Utils.hideKeyboard(richInputBar);
            richInputBar.setVisibility(View.GONE);
            panelHolder.setVisibility(View.GONE);
            mShorCutPanel.hide();
            textHolder.setVisibility(View.GONE);

        }
    }

    /**
     * Runs on every display-mode change before the new panel is shown, so at most one panel holder
     * is visible and the text mention controller is detached.
     */
    private void dismissPanels() {
        phrasePanelHolder.setVisibility(View.GONE);
        extensionPanelHolder.setVisibility(View.GONE);
        emoticonPanelHolder.setVisibility(View.GONE);
        if (textPanelController != null) {
            textPanelController.detach();
        }
    }

    /**
     * Counterpart of disableInputBar. The text holder is not made visible here; it becomes visible
     * only when showTextAtPanel runs in KEYBOARD mode.
     */
    private void enableInputBar() {
        isSlience = false;
        if (disableView != null) {
            disableView.setVisibility(View.GONE);
        }
        if (richInputBar != null && panelHolder != null && !mShorCutPanel.isEmpty()) {
            richInputBar.setVisibility(View.VISIBLE);
            panelHolder.setVisibility(View.VISIBLE);
            mShorCutPanel.onEnableInputBar();
        }
    }

    /**
     * Reads the remote extension "commands" as a JSON list of Command. Each non-empty schema is
     * passed to LIMRouter in list order, and null entries are skipped. Malformed JSON is logged
     * and ignored. Large groups skip this entirely.
     */
    private void executeSlienceCommand() {
        if (isLargeGroup) {
            return;
        }

        if (EIMConvManager.getInstance() == null) {
            return;
        }

        EIMConversation eimConversation = EIMConvManager.getInstance().getConversation();
        if (eimConversation == null) {
            return;
        }
        String commands = eimConversation.getRemoteExt("commands", null);
        if (!TextUtils.isEmpty(commands)) {
            try {
                Type type = new TypeToken<List<Command>>() {
                }.getType();
                List<Command> commandList = GsonUtils.singleton().fromJson(commands, type);

                if (CollectionUtils.isEmpty(commandList)) {
                    return;
                }

                for (Command command : commandList) {

                    if (command == null) {
                        continue;
                    }

                    String schema = command.getSchema();
                    if (!TextUtils.isEmpty(schema)) {
                        LIMRouter.excuteScheme(this, schema, null);
                    }
                }
            } catch (JsonSyntaxException exception) {
                EIMLogUtil.e(TAG, exception.getMessage());
            }
        }
    }


    /**
     * Prefers the phrases held by the live phrase controller and falls back to the FIXED_PHRASES
     * extra of the launching intent if the input bar was never initialised.
     */
    private ArrayList<String> getFixPhrase() {
        if (phrasePanelController != null) {
            return phrasePanelController.getFixPhrase();
        }
        return getIntent().getStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES");
    }

    /**
     * Formats milliseconds as minutes and seconds without zero padding. For example, 125000 ms is
     * 125 s, which gives "2:5".
     */
    public static String getReplyTime(long time) {
        long leftTime = time / 1000;
        return leftTime / 60 + ":" + leftTime % 60;
    }

    /**
     * Replays every cached DIY gallery result and then clears the map. Called from
     * MediaResultHandler after the message controller exists.
     */
    private void handleCachedMediaResult() {
        if (cachedResult.isEmpty()) {
            return;
        }

        for (Map.Entry<Long, Intent> entry : cachedResult.entrySet()) {
            handleMediaResult(entry.getValue());
        }
        cachedResult.clear();
    }

    /**
     * The extras carry a "type" and a string list under "result". For "image", each entry is a
     * file path. For "video", each entry is a JSON object string with path, coverPath and
     * duration. A video entry that fails to parse, or has no path, ends processing of all
     * remaining entries.
     */
    private void handleMediaResult(Intent data) {
        if (messageController == null ||
                data == null || data.getExtras() == null) {
            return;
        }

        String type = data.getExtras().getString("type");
        ArrayList<String> urls = data.getExtras().getStringArrayList("result");
        if (urls == null || urls.isEmpty()) {
            return;
        }

        if ("image".equals(type)) {
            for (String url : urls) {
                sendImageFromSelectDiy(url);
            }
        } else if ("video".equals(type)) {
            for (String url : urls) {
                JSONObject object = JSON.parseObject(url);
                if (object == null) {
                    return;
                }
                String path = (String)object.get("path");
                String coverPath = (String)object.get("coverPath");
                long duration = Long.valueOf(object.get("duration") + "");
                if (path == null) {
                    return;
                }
                messageController.sendVideoMessage(Uri.fromFile(new File(path)), coverPath, duration);
            }
        }
    }

    private void hideShorCutPanelIfEmpty() {
        if (mShorCutPanel != null) {
            mShorCutPanel.hideIfEmpty();
        }
    }

    /**
     * Builds the shortcut panel, loads toolbar materials when the shortcut bar is enabled and a
     * loader exists, and wires the input bar listeners. It then creates the phrase, extension and
     * emoticon controllers and attaches each to its holder. It ends with judgeSlience.
     * onConversationAdded can run this again.
     */
    private void initInputBar(final Intent intent) {
        initShortCutPanel();
        if (isEnableRvFunction(intent) && mToolBarLoader != null) {
            loadNewShortCutData();
        }
        if (richInputBar != null) {
            richInputBar.setOnSendTextListener(this);
            richInputBar.setOnTextChangeListener(this);
            // Every mode change first hides all panels through dismissPanels. Each case then shows
            // only its own panel, or requests the microphone permission for voice.
            richInputBar.setOnDisplayModeChangedListener(new RichInputBar.OnDisplayModeChangedListener() {
                @Override
                public void onDisplayModeChanged(RichInputBar.Mode mode) {
                    dismissPanels();
                    EIMLogUtil.d(TAG, "mode :" + mode.name());
                    switch (mode) {
                        case EXTENSION:
                            textHolder.setVisibility(View.GONE);
                            showExtensionPanel();
                            break;
                        case KEYBOARD:
                            showKeyboard();
                            // In keyboard mode the mention panel appears only if the intent allows
                            // it. Under IM 2 it also requires a multi-person conversation.
                            if (isEnableShowAtPanel(intent)) {
                                if (!EIMClient.useIm2() || EIMConvManager.getInstance().isTypeMulti()) {
                                    showTextAtPanel();
                                }
                            }
                            break;
                        case VOICE:
                            textHolder.setVisibility(View.GONE);
                            requestAudioPermissionIfNeed();
                            break;
                        case PHRASES:
                            textHolder.setVisibility(View.GONE);
                            showPhrasesPanel();
                            break;
                        case EMOTICON:
                            textHolder.setVisibility(View.GONE);
                            showEmoticonPanel();
                            break;
                        default:
                            break;
                    }
                }
            });

            // Guarded so that a second initInputBar call, made from onConversationAdded, does not
            // create a second voice controller for the same voice board.
            if (voiceController == null) {
                voiceController = new VoiceController(richInputBar.getVoiceBoard(), this);
                voiceController.setup();
            }

            // A new keyboard helper is bound to the input bar and the root container each time.
            // onDestroy closes only the most recent one.
            keyboardHelper = new KeyboardHelper(this);
            ViewGroup rootView = (ViewGroup)findViewById(ViewIds.container);
            keyboardHelper.bindRichInputBar(richInputBar);
            keyboardHelper.bindRootLayout(rootView);

            // Shared phrase data is cleared before the controller is rebuilt, so phrases from a
            // previous screen are not shown. The Phrase_switch value picks between the two
            // controller implementations.
            PhraseDataMananger.INT().clear();
            // 常用语新旧方案
            if (isNewPhrase()) {
                phrasePanelController = new PhrasePanelControllerEx(this, this, loadPhraseCallback);
            } else {
                phrasePanelController = new PhrasePanelController(this, this);
            }
            phrasePanelController.setup(this, getIntent(), mFixedPhraseLoader);
            phrasePanelController.attach(phrasePanelHolder);

            extensionPanelController = new ExtensionPanelController();
            extensionPanelController.setup(this, this, getIntent());
            extensionPanelController.setSessionid(conversationId);
            extensionPanelController.attach(extensionPanelHolder);

            emoticonPanelController = new EmoticonPanelController(this);
            emoticonPanelController.setup(this);
            emoticonPanelController.attach(emoticonPanelHolder);

            recognizeController = new SpeechRecognizerController(this);
            // When the intent allows phrases and the user is not in negative rating, the phrase
            // panel opens by default instead of the keyboard.
            if (isShowPhrase(intent)) {
                richInputBar.showPhrasesPanel();
            }
        }
        judgeSlience();
    }

    /**
     * Called from onCreate before the conversation loads, so disableInputBar and the silence
     * callbacks have views to work on. The shortcut panel is bound to the function RecyclerView
     * and the current conversation id.
     */
    private void initInputView() {
        disableView = (TextView)findViewById(ViewIds.tv_disable);
        richInputBar = (RichInputBar)findViewById(ViewIds.input_bar);
        panelHolder = (FrameLayout)findViewById(ViewIds.panel_holder);
        extensionPanelHolder = (FrameLayout)findViewById(ViewIds.extension_panel_holder);
        phrasePanelHolder = (FrameLayout)findViewById(ViewIds.phrase_panel_holder);
        emoticonPanelHolder = (FrameLayout)findViewById(ViewIds.emoticon_panel_holder);
        textHolder = (FrameLayout)findViewById(ViewIds.text_holder);

        RecyclerView recyclerView = (RecyclerView)findViewById(ViewIds.rv_function);

        mShorCutPanel = new ShortCutPanel(this, recyclerView, conversationId);
    }

    /**
     * Inflates the order card directly into parent. Send passes the card to the message controller
     * and hides the holder; close only hides it. The image is requested at 60x60 dp.
     */
    private void initOderInfoCardUI(final ViewGroup parent, final IMCardOderInfo imCardOderInfo) {
        View view = LayoutInflater.from(this).inflate(LayoutIds.im_item_order_info, parent, true);
        ImageView img_icon = (ImageView)view.findViewById(ViewIds.iv_content);
        TextView tv_title = (TextView)view.findViewById(ViewIds.tv_title);
        TextView tv_subtitle = (TextView)view.findViewById(ViewIds.tv_subtitle);
        Button close = (Button)view.findViewById(ViewIds.close);
        int width = Utils.dp2px(this, 60);
        int height = Utils.dp2px(this, 60);
        AppUtils.getImageLoader().loadImage(imCardOderInfo.getNeedSendCard().getSkuPicUrl(), img_icon,
                new EIMImageLoaderAdapter.Quality(width, height), 10002);
        tv_title.setText(imCardOderInfo.getNeedSendCard().getItems());
        // The subtitle shows the total quantity and total pay. For example, 3 items totalling 25
        // show "共3件商品，合计￥25".
        tv_subtitle.setText("共" + imCardOderInfo.getNeedSendCard().getTotalQuantity() + "件商品，合计￥" + imCardOderInfo.getNeedSendCard().getTotalPay());
        view.findViewById(ViewIds.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageController.sendIMCardOderInfo(imCardOderInfo);
                parent.setVisibility(View.GONE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates the shop card into parent and tracks its exposure. Send passes the shop info to the
     * message controller, hides the holder and tracks a click carrying the current user id.
     */
    private void initShopInfoCardUI(final ViewGroup parent, final ShopInfoBean shopInfoBean) {
        View view = LayoutInflater.from(this).inflate(LayoutIds.im_item_shop_info, parent, true);
        ImageView img_icon = (ImageView)view.findViewById(ViewIds.iv_content);
        TextView tv_title = (TextView)view.findViewById(ViewIds.tv_title);
        TextView tv_subtitle = (TextView)view.findViewById(ViewIds.tv_subtitle);
        TextView tv_real = (TextView)view.findViewById(ViewIds.tv_price_real);
        TextView tv_orgin = (TextView)view.findViewById(ViewIds.tv_price_origin);
        Button close = (Button)view.findViewById(ViewIds.close);
        int width = Utils.dp2px(this, 60);
        int height = Utils.dp2px(this, 60);
        AppUtils.getImageLoader().loadImage(shopInfoBean.getShopIcon(), img_icon,
                new EIMImageLoaderAdapter.Quality(width, height), 10002);
        tv_title.setText(shopInfoBean.getShopName());

        // Subtitle rules: when both sales count and rating are present they are joined by two
        // spaces; when only one is present it is shown alone; when neither is present the view
        // turns INVISIBLE, so it keeps its space in the layout.
        tv_subtitle.setVisibility(View.VISIBLE);
        if (!MapUtils.isBlank(shopInfoBean.getSaleCount()) && !MapUtils.isBlank(shopInfoBean.getGoodEvaluationRate())) {
            tv_subtitle.setText(shopInfoBean.getSaleCount() + "  " + shopInfoBean.getGoodEvaluationRate());
        } else if (!MapUtils.isBlank(shopInfoBean.getSaleCount())) {
            tv_subtitle.setText(shopInfoBean.getSaleCount());
        } else if (!MapUtils.isBlank(shopInfoBean.getGoodEvaluationRate())) {
            tv_subtitle.setText(shopInfoBean.getGoodEvaluationRate());

        } else {
            tv_subtitle.setVisibility(View.INVISIBLE);
        }

        tv_real.setText(shopInfoBean.getRealPrice());
        tv_orgin.setText(shopInfoBean.getOriginPrice());
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain on
        // the original-price text.
        tv_orgin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        view.findViewById(ViewIds.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageController.sendShopInfo(shopInfoBean);
                parent.setVisibility(View.GONE);
                EIMUTManager.getInstance().trackClickEvent(v, PAGE_NAME,"ShangPingKaPian-fasong", "13908179.c1594123109751.d1594123109751", new HashMap<String, String>(){{
                    put("id", BizUtils.getImPaaSUserId());
                }});
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.setVisibility(View.GONE);
            }
        });

        EIMUTManager.getInstance().trackExposureView(view, PAGE_NAME,"FaSongShangPingKaPian-BaoGuang", "13908179.c1594111201899.d1594111201899", new HashMap<String, String>(){{
            put("id", BizUtils.getImPaaSUserId());
        }});
    }


    /**
     * Mention input is enabled only when the intent allows the mention panel and there is no
     * negative rating. Because isEnable cannot be true when the panel flag is false, the panel is
     * silenced and hidden exactly when SHOW_AT_PANEL is false.
     */
    private void initShortCutPanel() {

        if (mShorCutPanel != null) {
            boolean isEnable = isEnableShowAtPanel(getIntent()) && !NegativeRatingManager.getInstance()
                    .isNegativeRating();
            mShorCutPanel.setupInputFunction(messageController, MemberManager.INT(), isSlience, isEnable, this);
            mShorCutPanel.updateMemberNames();

            boolean isEnableAtPanel = isEnableShowAtPanel(getIntent());
            if (!isEnable && !isEnableAtPanel) {
                mShorCutPanel.setSilence(true);
                mShorCutPanel.hide();
            }
        }
    }

    /**
     * Returns true only when a conversation exists, the menu controller has been built and the
     * conversation's keyboard operation is "1". It is false before setupToolbar runs.
     */
    private boolean isForbidKeyBoard() {
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        if (conversation == null) {
            return false;
        }

        if (this.menuController == null) {
            return false;
        }

        return "1".equals(conversation.getKeyboardOperation());
    }

    /**
     * True if any of the three listed role types is in negative rating. isShowPhrase uses this to
     * suppress the default phrase panel.
     */
    private boolean isNegative() {
        return NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.NAPOS)
                || NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.ELEME)
                || NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.CHAT_BUY_C);
    }

    /**
     * Silence commands run only for ordinary groups and only when the intent's Forbidden.Invalid
     * flag is false or missing. The conversation listener is registered only here, after the input
     * bar has been initialised.
     */
    private void judgeSlience() {
        if (!negativeRatingInputProcess()) {
            if (!isForbiddenInvalid(getIntent())) {
                executeSlienceCommand();
            }
        }
        UTExposureInputBarEntrance();
        EIMManager.addConversationListener(eimUserId, conversationAdapter);
    }


    /**
     * Requests TOOLBAR materials for this industry, scene and conversation. A non-empty parsed
     * list replaces the shortcut data, and an empty one hides the panel if it has nothing to show.
     * Failures are ignored.
     */
    private void loadNewShortCutData() {

        if (mToolBarLoader == null) {
            return;
        }
        RequestMaterialBody requestMaterialBody = RequestMaterialBody.createBody(this, "TOOLBAR",
                industryType, scene, conversationId);
        mToolBarLoader.load("mtop.alsc.impaas.queryMaterialListWithRule", requestMaterialBody, new EIMMaterialCallBack() {
            @Override
            public void onSuccess(List<JSONObject> jsonObjects) {
                List<ShortCutBean> shortCutBeans = parseJson(jsonObjects);
                if (shortCutBeans != null && shortCutBeans.size() > 0) {
                    setShortCutData(shortCutBeans);
                } else {
                    hideShorCutPanelIfEmpty();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }

            /**
             * 解析成 ShortCutBean 或者 ShortCutBeanType4
             */
            private List<ShortCutBean> parseJson(List<JSONObject> list) {
                List<ShortCutBean> mListData = new ArrayList<>();
                if (list == null || list.size() == 0) {
                    return mListData;
                }

                for (JSONObject jsonObject : list) {
                    if (jsonObject == null) {
                        continue;
                    }

                    MaterialData data = MaterialData.parse(jsonObject.toJSONString());
                    if (data != null && !TextUtils.isEmpty(data.data) && data.isToolBar()) {
                        MeterialShortCutBean shortCutBean = MeterialShortCutBean.parse(data.data);

                        if (shortCutBean != null && !TextUtils.isEmpty(shortCutBean.getTitle())) {
                            if (shortCutBean.getActionType() == 1) {
                                ShortCutBean item = new ShortCutBean();
                                item.desc = shortCutBean.getTitle();
                                item.msgType = 1;
                                item.msgContent = shortCutBean.getContent();
                                item.extension = shortCutBean.getExtension();

                                item.iconUrl = shortCutBean.getIcon();
                                item.titleColor = shortCutBean.getTitleColor();
                                item.bgColor = shortCutBean.getBgColor();
                                item.bgFrameColor = shortCutBean.getBgFrameColor();
                                mListData.add(item);
                            } else if (shortCutBean.getActionType() == 2) {
                                ShortCutBean item = new ShortCutBean();
                                item.desc = shortCutBean.getTitle();
                                item.msgType = 2;
                                item.actionUrl = shortCutBean.getActionUrl();
                                item.iconUrl = shortCutBean.getIcon();
                                item.titleColor = shortCutBean.getTitleColor();
                                item.bgColor = shortCutBean.getBgColor();
                                item.bgFrameColor = shortCutBean.getBgFrameColor();
                                mListData.add(item);
                            } else if (shortCutBean.getActionType() == 4) {
                                ShortCutBeanType4 item = new ShortCutBeanType4();
                                item.desc = shortCutBean.getTitle();
                                item.msgType = 4;
                                item.requestUri = shortCutBean.getActionRequestUri();
                                item.paramExtension = shortCutBean.getActionParamExtension();

                                item.requestType = shortCutBean.getActionRequestType();
                                item.dialogTitle = shortCutBean.getActionDialogTitle();
                                item.dialogContent = shortCutBean.getActionDialogContent();
                                item.dialogCancel = shortCutBean.getActionDialogCancel();
                                item.dialogConfirm = shortCutBean.getActionDialogConfirm();

                                item.iconUrl = shortCutBean.getIcon();
                                item.titleColor = shortCutBean.getTitleColor();
                                item.bgColor = shortCutBean.getBgColor();
                                item.bgFrameColor = shortCutBean.getBgFrameColor();
                                mListData.add(item);
                            }
                        }
                    }
                }

                return mListData;
            }
        });
    }

    /**
     * Returns true for large groups without changing anything. Otherwise it enables the input bar
     * and returns false, which lets callers go on to run silence commands.
     */
    private boolean negativeRatingInputProcess() {
        if (isLargeGroup) {
            return true;
        }
        enableInputBar();
        return false;
    }

    /**
     * Member info is refreshed on the computation scheduler. Success calls setupUi on the main
     * thread; errors are retried by RefreshMemberErrorConsumer. The disposable is stored so
     * onDestroy can cancel it.
     */
    @SuppressLint("CheckResult")
    private void obtainMemberInfos(final Intent intent) {
        memberDisposable = MemberManager.INT()
                .refreshMemberInfos()
                .subscribeOn(Schedulers.computation())
                .subscribe(new RefreshMemberConsumer(this, intent), new RefreshMemberErrorConsumer(this));

    }

    private void onShowAtRole(String role) {
        if (mShorCutPanel != null) {
            mShorCutPanel.showAtRole(role);
        }
    }

    /**
     * Active only in the prerelease environment. There, the exact text "#517517#" is replaced by a
     * two-line text listing the conversation id and the current uid@domain; any other text is
     * returned unchanged.
     */
    private String parseKouling(String content) {
        if (EIMClient.getIMEnv() != EIMClient.EIMEnv.PRERELEASE) {
            return content;
        }
        String txtMessage;
        if ("#517517#".equals(content)) {
            txtMessage = new StringBuffer()
                    .append("cid:")
                    .append(conversationId)
                    .append("\r\n")
                    .append("uid:")
                    .append(EIMUserManager.INT().getCurrentEIMUserId().getUid())
                    .append("@")
                    .append(EIMUserManager.INT().getCurrentEIMUserId().getDomain())
                    .toString();
        } else {
            txtMessage = content;
        }
        return txtMessage;
    }

    /**
     * Large groups, a missing conversation and a missing menu controller all skip the refresh. An
     * empty keyboard operation is passed on as "0".
     */
    private void refreshKeyBoardMenu() {

        if (isLargeGroup) {
            return;
        }
        EIMConversation conversation = EIMConvManager.getInstance().getConversation();
        if (conversation == null) {
            return;
        }
        if (this.menuController == null) {
            return;
        }

        String keyboard = conversation.getKeyboardOperation();
        if (TextUtils.isEmpty(keyboard)) {
            keyboard = "0";
        }

        menuController.refreshKeyBoardMenu(keyboard);
    }

    /**
     * Called from setupUi, so the receiver exists only after member loading succeeds.
     * unRegisterBroad removes it in onStop when the activity is finishing.
     */
    private void registerBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LIMACTIVITY_INPUT_ACTION);
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On Android M and later, a denied microphone permission triggers a request and shows the
     * explanation view. Keep-bottom is set either way, so the list stays scrolled to the end while
     * the voice board is open.
     */
    private void requestAudioPermissionIfNeed() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                //请求权限
                requestPermissionsCompat(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);
                showPermissionView(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (messageController != null) {
            messageController.setKeepBottom(true);
        }
    }

    /**
     * Decoding, rotation and compression run on the single worker thread. Sending is posted back
     * to the main looper and happens only if the activity is still alive and not finishing. A null
     * file ends the task silently.
     */
    private void rotaingImageAndSend(final int degree, final String path) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(this);
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        singleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final File file = saveCompressBitmap(degree, path, activityWeakReference);
                if (file == null) {
                    return;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = activityWeakReference.get();
                        if (activity != null && !activity.isFinishing()) {
                            if (file != null) {
                                sendImage(file);
                            } else {
                                Toast.makeText(activity, "发送图片失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * When the input has focus the soft keyboard may still be open. The runnable is therefore
     * delayed so the panel appears after the keyboard hides; otherwise it runs at once.
     */
    private void runAfterKeyBoardHide(Runnable runnable) {
        if (richInputBar.hasInputFocus()) {
            UI.postDelayFixed(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Compresses to JPEG at quality 80 in memory and hands the bytes to CameraUtils.save. Returns
     * null when decoding failed.
     */
    private File saveCompressBitmap(int degree, String filePath, WeakReference<? extends Activity> activityWeakReference) {
        Bitmap orgBitmap = decodeSampledBitmap(degree, filePath);
        if (orgBitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        orgBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return CameraUtils.save(baos.toByteArray(), activityWeakReference);
    }

    private void sendImageFromSelectDiy(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        int degree = CameraUtils.readPictureDegree(url);
        if (degree == 0) {
            if(!url.startsWith("file://")){
                url = "file://"+url;
            }
            Uri file = Uri.parse(url);
            messageController.sendImageMessage(file);
        } else {
            rotaingImageAndSend(degree, url);
        }
    }

    private void setShortCutData(List<ShortCutBean> shortCutBeans) {
        if (mShorCutPanel != null) {
            mShorCutPanel.setShortCutData(shortCutBeans);
        }
    }

    /**
     * Loads the class named by the RAIL_VIEW_IMPL extra through classLoader and instantiates it
     * with its no-argument constructor. A failure to load or instantiate becomes a
     * RuntimeException thrown from onCreate. The view's attach and detach follow the holder's
     * window attachment.
     */
    private void setUpRailView(final ViewGroup railViewHolder, Intent intent) {
        String impl = intent.getStringExtra("me.ele.im.extra.RAIL_VIEW_IMPL");
        if (TextUtils.isEmpty(impl)) {
            return;
        }
        Bundle data = intent.getBundleExtra("me.ele,im.extra.RAIL_DATA");
        final EIMRailView railView;
        try {
            railView = (EIMRailView)classLoader.loadClass(data, impl).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        final Bundle customData = data;
        railViewHolder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                railView.onAttach(railViewHolder, customData, new EIMRailListener() {
                    @Override
                    public void show() {

                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                railView.onDetach(railViewHolder);
            }
        });
    }

    /**
     * Unlike the banner and rail views, any failure to load or create the popup class returns
     * silently. On success, the popup is shown immediately with the custom data bundle.
     */
    private void setUpShowPopUp(Context context, Intent intent) {
        String pop = intent.getStringExtra("me.ele.im.extra.SHOW_POP");
        if (TextUtils.isEmpty(pop)) {
            return;
        }
        Bundle data = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        EIMPopUpCallBack instance;
        try {
            instance = (EIMPopUpCallBack)classLoader.loadClass(data, pop).newInstance();
            if (instance == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        instance.onShowPop(context, data);
    }

    /**
     * Only a null implementation name skips setup; an empty one still reaches loadClass. Slide
     * updates may arrive before setupToolbar, so the menu controller is created here if needed,
     * and setupToolbar reuses it.
     */
    private void setupCustomView(final ViewGroup bannerHolder, Intent intent) {
        String impl = intent.getStringExtra("me.ele.im.extra.BANNER_VIEW_IMPL");
        if (impl == null) {
            return;
        }
        Bundle data = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        final EIMBannerView bannerView;
        try {
            bannerView = (EIMBannerView)classLoader.loadClass(data, impl).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        final Bundle customData = data;
        bannerHolder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                bannerView.onAttach(bannerHolder, customData, new EIMBannerListener() {
                    @Override
                    public void onSlideUpdate(Bundle data) {
                        if (menuController == null) {
                            Toolbar toolbar = (Toolbar)findViewById(ViewIds.toolbar);
                            menuController = new MenuController(toolbar);
                        }

                        menuController.setTitle(data.getString("title"), data.getString("subTitle"));
                        menuController.setBannerBundle(data);
                        menuController.showPhoneMenu(data);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                bannerView.onDetach(bannerHolder);
            }
        });
    }

    /**
     * Input is enabled only when the intent allows messaging and the conversation status is NORMAL
     * or HIDE. Otherwise the bar is disabled with the "conversation ended" notice. The cast
     * expects the EIMConversationImpl held by EIMConvManager.
     */
    private void setupInputBar(Intent intent) {
        boolean isMessagingEnable = intent.getBooleanExtra("me.ele.im.extra.MESSAGING_ENABLE", true);
        EIMConversationImpl conversation = (EIMConversationImpl)EIMConvManager.getInstance().getConversation();
        if (isMessagingEnable && conversation != null && conversation.getAimConversation() != null &&
                (conversation.getAimConversation().getStatus() == AIMConvStatus.CONV_STATUS_NORMAL ||
                        conversation.getAimConversation().getStatus() == AIMConvStatus.CONV_STATUS_HIDE)) {
            initInputBar(intent);
        } else {
            disableInputBar(intent, "会话已结束");
        }
    }

    /**
     * The message controller is created only once. The media-result message is then scheduled 100
     * ms later, so gallery results cached while it was null are replayed.
     */
    private void setupMessageList(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, HandView handView,
                                  HandView handViewDown, Intent extra) {
        if (messageController == null) {
            messageController = new MessageController(this, recyclerView, refreshLayout, handView, handViewDown);
            messageController.setup(this, extra, MemberManager.INT(), unReadCount, mShortCutClickListener);
            Message message = mHandler.obtainMessage(LIM_CODE_MESSAGE_MEDIA_RESULT);
            mHandler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Reuses a menu controller created earlier by a banner slide update. The keyboard menu is
     * refreshed right after setup, once the menu exists.
     */
    private void setupToolbar(Toolbar toolbar, Intent intent) {
        if (menuController == null) {
            menuController = new MenuController(toolbar);
        }
        menuController.setup(this, intent, MemberManager.INT(), isLargeGroup);
        refreshKeyBoardMenu();
    }

    /**
     * The order matters. The toolbar comes first so menuController exists for the keyboard refresh
     * and the group adapter. The message list comes before the input bar because shortcut setup
     * passes messageController on. The silence check runs last, when the input bar exists.
     */
    private synchronized void setupUi(Intent intent) {
        final Toolbar toolbar = (Toolbar)findViewById(ViewIds.toolbar);
        setupToolbar(toolbar, intent);

        final String showRole = intent.getStringExtra("me.ele.im.extra.SHOW_AT_ROLE");
        if (!TextUtils.isEmpty(showRole)) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The automatic mention is skipped when input is disabled. Without this check,
                    // text would be inserted into a hidden bar.
                    if (!isDisableInputBar()) {
                        mFirstShowAtRole = true;
                        onShowAtRole(showRole);
                    }
                }
            }, 300);
        }

        registerBroad();

        // After one second, the shortcut panel is hidden if it is still empty. This gives the
        // material load time to fill it.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideShorCutPanelIfEmpty();
            }
        }, 1000);

        RecyclerView recyclerView = (RecyclerView)findViewById(ViewIds.message_list);
        // A skin color of 0 means none is configured, so the layout's background is kept.
        if (LIMSkinManager.getInstance().getMessageListBgColor() != 0) {
            recyclerView.setBackgroundColor(LIMSkinManager.getInstance().getMessageListBgColor());
        }
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)findViewById(ViewIds.refresh_layout);
        HandView handView = (HandView)findViewById(ViewIds.message_up);
        handView.setUpHandAtYou();
        HandView handViewDown = (HandView)findViewById(ViewIds.message_next);
        handViewDown.setDownHand();
        setupMessageList(recyclerView, refreshLayout, handView, handViewDown, intent);

        shopInfoHolder = (FrameLayout)findViewById(ViewIds.shop_info_holder);
        setUpShopInfoHolder(shopInfoHolder, intent);

        setupInputBar(intent);
        // The group adapter captures the menu controller now, so it must run after setupToolbar.
        // Member icon updates then go to that instance.
        internalGroupAdapter = new InternalGroupAdapter(this, MemberManager.INT(), menuController, intent, conversationId,
                eimUserId);
        EIMState.getInstance().addGroupListener(internalGroupAdapter);
        internalEmojiLoad = new InternalEmojiLoad(this);
        EmojiLoader.INT().addLoadListener(internalEmojiLoad);
        internalMistLoad = new InternalMistLoad(this);
        MistTemplateMananger.INT().addLoadListener(internalMistLoad);

        ViewGroup viewGroup = (ViewGroup)findViewById(ViewIds.content_container);
        if (viewGroup != null) {
            mAnnController = new AnnouncementController(this, conversationId, viewGroup, getImageLoader(),
                    announcementCallback);
        }
        setupAnnouncement();
        checkGroupSilence(EIMConvManager.getInstance().getConversation());
    }

    /**
     * Requires the new_at_member_switch switch and a large group. The keyboard is hidden before
     * the member view opens, and the view is created once and reused. Exposure is tracked only
     * when the view is opened to mention others.
     */
    private void showAtMemberView(boolean isAtOther) {
        if (!LimooSwitchManager.getInstance().getSwitchValue("new_at_member_switch")) {
            return;
        }
        if (!isLargeGroup) {
            return;
        }
        Utils.hideKeyboard(richInputBar);
        if (mAtMemberView == null) {
            mAtMemberView = new AtMemberView(this, getImageLoader());
            mAtMemberView.setOnAddAtTextListener(this);
        }
        if (isAtOther) {
            View parentView = mAtMemberView.getParentView();
            UTTrackUtils.showUT(parentView == null ? new View(this) : parentView, "大群");
        }
        mAtMemberView.show(eimUserId, conversationId, onDismissListener, isAtOther);
    }

    /**
     * Tracks extension exposure immediately but shows the panel only after the keyboard hides. It
     * also keeps the message list pinned to the bottom.
     */
    private void showExtensionPanel() {
        if (extensionPanelController != null) {
            extensionPanelController.UTExposureExtension();
        }
        runAfterKeyBoardHide(new Runnable() {
            @Override
            public void run() {
                phrasePanelHolder.setVisibility(View.GONE);
                emoticonPanelHolder.setVisibility(View.GONE);
                extensionPanelHolder.setVisibility(View.VISIBLE);
                if (messageController != null) {
                    messageController.setKeepBottom(true);
                }
            }
        });
    }

    /**
     * Uses the location and POI fields set by checkLocationPermission, so it must not run before
     * that method has stored them.
     */
    private void showLocateActivity() {
        Intent intent = new Intent(this, ShowLocateActivity.class);
        intent.putExtra("location", mLatLng);
        intent.putExtra("suggest_title", mLocationTitle);
        intent.putExtra("suggest_address", mLocationAddress);
        startActivity(intent);
    }

    private void showPhrasesPanel() {
        if (phrasePanelController != null) {
            phrasePanelController.UTExposurePhrases();
        }
        runAfterKeyBoardHide(new Runnable() {
            @Override
            public void run() {
                extensionPanelHolder.setVisibility(View.GONE);
                phrasePanelHolder.setVisibility(View.VISIBLE);
                emoticonPanelHolder.setVisibility(View.GONE);
                if (messageController != null) {
                    messageController.setKeepBottom(true);
                }
            }
        });
    }

    /**
     * Returns without doing anything when the new mention panel switch is on. Otherwise the
     * controller is created once and attached to the text holder after the keyboard hides.
     */
    private void showTextAtPanel() {
        if (LimooSwitchManager.beUseNewAtPanel()) {
            return;
        }
        if (textPanelController == null) {
            textPanelController = new TextPanelController();
            textPanelController.setup(this, getIntent(), MemberManager.INT(), this);
        }
        runAfterKeyBoardHide(new Runnable() {
            @Override
            public void run() {
                textHolder.setVisibility(View.VISIBLE);
                if (textPanelController != null) {
                    textPanelController.attach(textHolder);
                }

                if (messageController != null) {
                    messageController.setKeepBottom(true);
                }
            }
        });
    }

    /**
     * Created lazily with a single worker, so image rotations run one at a time in submission
     * order.
     */
    private Executor singleThreadExecutor() {
        if (threadExecutor == null) {
            threadExecutor = ThreadUtils.SingleThreadExecutor(ThreadUtils.newThreadFactory(" rotate image Thread"));
        }
        return threadExecutor;
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. That can
     * happen when setupUi never ran, so the error is caught and printed.
     */
    private void unRegisterBroad() {
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void checkLocationPermission(LatLng latlng, String poiTitle, String poiAddress) {
        mLatLng = latlng;
        mLocationTitle = poiTitle;
        mLocationAddress = poiAddress;
        if (UISP.isInLocationTime()) {
            if (!LocationPermissionUtils.checkLocationPermission(this)) {
                LocationPermissionUtils.showPermissionDenied(this);
            }
            showLocateActivity();
        } else {
            if (LocationPermissionUtils.checkLocationPermission(this)) {
                showLocateActivity();
            } else {
                setRequestShowLocationPermissions();
                UISP.setLocationTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Passes a fresh, empty intent, so an empty notice falls back to the default string resource
     * rather than to the launching intent's extra. For example, "" shows the default text.
     */
    public void disableKeyboardOperation(String spokenNotice) {
        Intent intent = new Intent();
        disableInputBar(intent, spokenNotice);

    }

    @Override
    public void hidePanels() {
        if (richInputBar != null) {
            richInputBar.hidePanels();
        }
    }

    @Override
    public void markAsRead(me.ele.im.uikit.message.model.Message message) {
        if (messageController != null) {
            messageController.setKeepBottom(false);
            messageController.markAudioAsRead(message.getRawMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. The camera result carries the captured file
        // path in an extra.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA) {
            String filePath = data.getStringExtra("me.ele.im.camera.EXTRA.FILE_PATH");
            File file = new File(filePath);
            if (messageController != null) {
                messageController.sendImageMessage(Uri.fromFile(file));
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            if (messageController != null && (data != null) && (data.getData() != null)) {

                // Gallery images without rotation are sent by their content Uri. Rotated images
                // are resolved to a file path and re-encoded, and an unresolvable path is skipped.
                int degree = CameraUtils.readPictureDegree(this, data.getData());
                if (degree == 0) {
                    messageController.sendImageMessage(data.getData());
                } else {
                    final String path = CameraUtils.getPath(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        rotaingImageAndSend(degree, path);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_GALLERY_DIY) {
            // DIY results are handled at once when the controller exists. They are cached by time
            // when it does not yet exist, which can happen when the activity is recreated before
            // member loading finishes.
            if (messageController != null && (data != null) && (data.getExtras() != null)) {
                handleMediaResult(data);
            } else if (messageController == null && (data != null) && (data.getExtras() != null)) {
                EIMLogUtil.w(TAG, String.format("[onActivityResult] invalid messageController: %s", System.currentTimeMillis()));
                cachedResult.put(System.currentTimeMillis(), data);
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // A missing location extra shows an error dialog instead of sending anything.
            LocationResult location = data.getParcelableExtra("location");
            if (location != null) {
                if (messageController != null) {
                    messageController.sendLocationMessage(location);
                }
            } else {
                alertMessage("定位信息出错，请稍后重试");
            }
        } else if (requestCode == REQUEST_CODE_PHRESE) {
            // Both phrase editors only require the phrase panel to reload its list.
            if (phrasePanelController != null) {
                phrasePanelController.refreshPhrase();
            }
        } else if (requestCode == REQUEST_CODE_PHRESE_EX) {
            if (phrasePanelController != null) {
                phrasePanelController.refreshPhrase();
            }
        }
    }

    @Override
    public void onAddAtText() {
        showAtMemberView(true);
    }

    @Override
    public void onBackPressed() {
        //已失效或者禁言
        if (isDisableInputBar()) {
            super.onBackPressed();
        } else {
            if (richInputBar != null && richInputBar.onBackPressed()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onBeginRecord() {
        VoicePlayerManager voicePlayerManager = voicePlayerManagerLazy.opt();
        if (voicePlayerManager != null) {
            voicePlayerManager.release();
        }
    }

    @Override
    public void onConversationDeleted() {
        if (!isFinishing()) {
            disableInputBar(getIntent(), disableContent());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTheme(getThemeId());
        LIMPluginManager.register("command", LIMCommandPlugin.class);
        EIMUTManager.getInstance().skipPage(this);
        EIMUTManager.getInstance().startExpoTrack(this);
        Window window = getWindow();
        if (SystemUIUtils.setLightStatusBar(window, true)) {
            SystemUIUtils.setStatusBarColor(window, Color.WHITE);
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(LayoutIds.lim_activity_im);

        Intent intent = getIntent();

        Object extras = intent != null ? intent.getExtras() : null;
        LogMsg.buildMsg("onCreate").addDetail(4, extras == null ? "extra is null" : extras)
                .tag(TAG).submit();
        scene = intent.getStringExtra("me.ele.im.extra.SCENE");
        industryType = intent.getStringExtra("me.ele.im.extra.INDUSTRY_TYPE");
        EIMClient.setImVersion(EIMSdkVer.SDK_2_0);

        conversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
        eimUserId = intent.getStringExtra("me.ele.im.extra.EIM_USER_ID");
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(eimUserId)) {
            LogMsg.buildMsg("conversationId or eimUserId is null").e().submit();
            EIMLogManager.getInstance().reportIMError("LoadConvFail", null);
            finish();
            return;
        }

        // The current user and conversation are stored globally here and reset in onDestroy. Other
        // screens reading them see this conversation only while it is open.
        EIMUserManager.INT().setCurrentEimUserId(new EIMUserId(eimUserId));
        EIMConvManager.getInstance().setCurCid(conversationId);

        EIMMessageBuilder.isNeedSetReceiver = intent.getBooleanExtra("me.ele.im.extra.MESSAGING_RECEIVER_ENABLE", true);
        EIMUserManager.INT().setRoleType(
                (EIMRoleModel.EIMRoleType)intent.getSerializableExtra("me.ele.im.extra.EXTRA_MESSAGE_ROLE_TYPE"));

        statusManager = new ConversationStatusManager(eimUserId, conversationId);
        statusManager.setListener(this);

        MemberManager.INT().setData(eimUserId, conversationId);
        FrameLayout bannerHolder = (FrameLayout)findViewById(ViewIds.custom_view_holder);
        setupCustomView(bannerHolder, intent);

        FrameLayout railViewHolder = (FrameLayout)findViewById(ViewIds.rail_view_holder);
        setUpRailView(railViewHolder, intent);

        initInputView();
        // Conversation info loads in the background. Success continues in ConversationCallback;
        // failure reports LoadConvFail and finishes the activity.
        convDisposable = ConversationHelper.getConversationInfo(eimUserId, conversationId)
                .subscribe(new ConversationCallback(intent, this, eimUserId, conversationId), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        EIMLogManager.getInstance().reportIMError("LoadConvFail", null);
                        finish();
                    }
                });
        setUpShowPopUp(this, intent);
    }

    @Override
    protected void onDestroy() {
        Map<String, LeftReminderMessageViewHolder.ReminderCallback> reminderCallbackMap = EIMManager.reminderCallbackMap;
        if (reminderCallbackMap != null) {
            reminderCallbackMap.clear();
        }
        MemberManager.INT().clear();
        ExecutorManager.getInstance().shutdown();
        if (memberDisposable != null && !memberDisposable.isDisposed()) {
            memberDisposable.dispose();
        }
        if (convDisposable != null && !convDisposable.isDisposed()) {
            convDisposable.dispose();
        }
        UI.clear();
        if (replyCount != null) {
            replyCount.cancel();
        }
        EIMManager.removeConversationListener(conversationAdapter);
        if (keyboardHelper != null) {
            keyboardHelper.close();
        }

        EIMConvManager.getInstance().setCurCid("");
        EIMUserManager.INT().setCurrentEimUserId(null);
        super.onDestroy();
    }


    @Override
    public void onEditPhrase() {
        if (isNewPhrase()) {
            Intent intent = new Intent();
            intent.setClass(this, EditPhraseActivityEx.class);
            intent.putStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES",
                    getIntent().getStringArrayListExtra("me.ele.im.extra.FIXED_PHRASES"));
            intent.putExtra("me.ele.im.extra.CLASS_LOADER", getIntent().getStringExtra("me.ele.im.extra.CLASS_LOADER"));
            intent.putExtra("me.ele.im.extra.LOAD_PHRASE_CALLBACK",
                    getIntent().getStringExtra("me.ele.im.extra.LOAD_PHRASE_CALLBACK"));
            startActivityForResult(intent, REQUEST_CODE_PHRESE_EX);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, EditPhraseActivity.class);
            intent.putStringArrayListExtra("default_fixed_phrase", getFixPhrase());
            intent.putExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT",
                    getIntent().getIntExtra("me.ele.im.extra.CUSTOM_PHRASES_COUNT", 0));
            startActivityForResult(intent, REQUEST_CODE_PHRESE);
        }

        if (phrasePanelController != null) {
            phrasePanelController.UTClickEditPhrases();
            phrasePanelController.UTExposureEditPhrases();
        }
    }


    @Override
    protected void onPause() {
        VoicePlayerManager voicePlayerManager = voicePlayerManagerLazy.opt();
        if (voicePlayerManager != null) {
            voicePlayerManager.release();
        }

        Map<String, String> params = EIMUTManager.getDefaultMap(conversationId);
        params.put("lbehavor_biztype", industryType);
        params.put("shopid", shopid);
        EIMUTManager.getInstance().trackPageDisappear(this,
                PAGE_NAME,
                SPM_B,
                params);
        super.onPause();
    }

    @Override
    public void onQueryStatus(EIMConversation conversation) {
        if (conversation != null) {
            isLargeGroup = conversation.isExtraLargeGroup();
            MemberManager.INT().setLargeGroup(isLargeGroup);
            MemberManager.INT().setRobots(conversation.getRobotInfo());
        }
    }

    @Override
    public void onRemoteExtChanged(List<EIMConversation> conversations) {
        if (conversations != null && conversations.size() > 0) {
            EIMConversation eimConversation = conversations.get(0);
            if (eimConversation instanceof EIMConversationImpl) {
                showReplyHint((EIMConversationImpl)eimConversation);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        hidePermissionView();
        switch (requestCode) {
            case REQUEST_PERMISSIONS_GALLERY:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    //读取相册的权限被赋予
                    extensionPanelController.galley(this);
                } else {
                    Toast.makeText(this, "您拒绝了读取相册的权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSIONS_CAMERA:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    setRequestCameraPermissions();
                } else {
                    Toast.makeText(this, "您拒绝了拍照功能相关的权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSIONS_LOCATION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    //读取定位的赋予
                    extensionPanelController.loction(this);
                } else {
                    LocationPermissionUtils.showPermissionDenied(this);
                    extensionPanelController.loction(this);
                }
                break;
            case REQUEST_PERMISSIONS_SHOW_LOCATION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    showLocateActivity();
                } else {
                    LocationPermissionUtils.showPermissionDenied(this);
                    showLocateActivity();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        EIMUTManager.getInstance().trackPageAppearDonnotSkip(this, PAGE_NAME, SPM_B, EIMUTManager.getDefaultMap(conversationId));
        Apf2Utils.logCustom("limoo_render_pv", new HashMap<String, Number>() {
            {
                put("pv", 1);
                put("pv_cost", 0);
            }
        }, new HashMap<String, Object>() {
            {
                put("detail", "Page View");
            }
        });
        super.onResume();
    }

    @Override
    public void onSelectEmoticon(ChatEmoji emojicon) {
        richInputBar.addText(emojicon.emojiName);
        emoticonPanelController.updateRecentlyEmoji(emojicon);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSendAtText(List<TextAtModel> atModels) {
        if (CollectionUtils.isEmpty(atModels)) {
            return;
        }
        tracker.onTracker(this, 12, atModels.get(0).getName());
        if (richInputBar != null) {
            if (isLargeGroup) {
                richInputBar.addTextInSelection(atModels.get(0).getAtNameString(), false);
            } else {
                richInputBar.addText(atModels.get(0).getAtNameString());
            }
            if (!mFirstShowAtRole) {
                richInputBar.showKeyboard();
            } else {
                mFirstShowAtRole = false;
            }
        }
        addAtModelToController(atModels);
    }

    @Override
    public void onSendPhrase(final String phrase, int position) {
        if (LimooSwitchManager.getInstance().getSwitchValue("Prevent_Violent_Click")) {
            if (PhraseClick.isFastClick(this)) {
                return;
            }
        }
        if (messageController != null) {
            messageController.sendTextMessage(phrase);
        }
        tracker.onTracker(this, 11, new Pair<Integer, String>(position, phrase));

        UTClickPhrases(phrase, position + 1);
    }

    @Override
    public void onSendText(String text) {
        if (text == null || text.trim().length() == 0) {
            alertMessage("不能发送空白消息");
            return;
        }

        if (text.contains("\\u0737")) {
            text = text.replace("\\u0737", "");
        }

        if (text.contains("\\u0736")) {
            text = text.replace("\\u0736", "");
        }

        if (text.length() > 1000) {
            alertMessage("消息长度超限");
            return;
        }

        String txtMessage = parseKouling(text);
        if (messageController != null) {
            checkAtModel(txtMessage);
            messageController.sendTextMessage(txtMessage);
        }
        if (richInputBar != null) {
            richInputBar.clearText();
        }
    }

    @Override
    public void onSendVoice(File file, long duration) {
        // 不发送空语音
        EIMLogUtil.d("elang", "file size:" + file.length());
        if (file.length() < 100) {
            return;
        }

        if (messageController != null) {
            messageController.sendAudioMessage(file, duration);
        }
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            if (messageController != null) {
                messageController.cancel();
            }
            VoicePlayerManager voicePlayerManager = voicePlayerManagerLazy.opt();
            if (voicePlayerManager != null) {
                voicePlayerManager.release();
            }
            if (statusManager != null) {
                statusManager.setListener(null);
            }
            if (menuController != null) {
                menuController.destory();
            }

            if (textPanelController != null) {
                textPanelController.destory();
            }

            if (mShorCutPanel != null) {
                mShorCutPanel.destory();
            }

            if (replyCount != null) {
                replyCount.cancel();
            }

            unRegisterBroad();
            EIMState.getInstance().removeGroupListener(internalGroupAdapter);
            EmojiLoader.INT().removeLoadListener(internalEmojiLoad);
            MistTemplateMananger.INT().removeLoadListener(internalMistLoad);
        }
        super.onStop();
    }

    @Override
    public void playAudio(String path) {
        voicePlayerManagerLazy.get().play(path);
    }

    @Override
    public void previewImage(String path, int width, int height) {
        Intent intent = getIntent();
        Intent intentPreview = new Intent(this, ImagePreviewActivity.class);
        intentPreview
                .putExtra("me.ele.im.extra.CLASS_LOADER", intent.getStringExtra("me.ele.im.extra.CLASS_LOADER"));
        intentPreview
                .putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));
        intentPreview
                .putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER"));
        intentPreview.putExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK", intent.getStringExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK"));
        intentPreview.putExtra("me.ele.im.PREVIEW.IMAGE_URL", path);
        intentPreview.putExtra("me.ele.im.PREVIEW.IMAGE_WIDTH", width);
        intentPreview.putExtra("me.ele.im.PREVIEW.IMAGE_HEIGHT", height);
        startActivity(intentPreview);
    }

    /**
     * The request is made only on Android M and later. Below M nothing happens here, so the
     * caller's follow-up must not depend on a result.
     */
    public void requestGalleryPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissionsCompat(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS_GALLERY);
            showPermissionView(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void resendMessage(final me.ele.im.uikit.message.model.Message message) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("重发该消息？")
                .setPositiveButton("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (messageController != null) {
                            messageController.resendMessage(message.getRawMessage());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void sendImage(File imageFile) {
        if (messageController != null) {
            messageController.sendImageMessage(Uri.fromFile(imageFile));
        }
    }

    /**
     * On Android M and later the camera opens directly when permission is present; otherwise it is
     * requested and onRequestPermissionsResult calls back here after a grant. Below M the camera
     * opens directly.
     */
    public void setRequestCameraPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!PermissionUtils.isPermissionCamera(this)) {
                //请求权限
                requestPermissionsCompat(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_CAMERA);
                showPermissionView(Manifest.permission.CAMERA);
            } else {
                //有权限
                extensionPanelController.camera(this);
            }
        } else {
            extensionPanelController.camera(this);
        }
    }

    /**
     * This is the same pattern as the camera method. On a grant, onRequestPermissionsResult opens
     * location selection through the extension controller.
     */
    public void setRequestLocationPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!LocationPermissionUtils.hasLocationPermission(this)) {
                //请求权限
                requestPermissionsCompat(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS_LOCATION);
                showPermissionView(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                //有权限
                extensionPanelController.loction(this);
            }
        } else {
            extensionPanelController.loction(this);
        }
    }


    /**
     * Uses its own request code, so the permission result opens the map view instead of location
     * selection.
     */
    public void setRequestShowLocationPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!LocationPermissionUtils.hasLocationPermission(this)) {
                //请求权限
                requestPermissionsCompat(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS_SHOW_LOCATION);
                showPermissionView(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                //有权限
                showLocateActivity();
            }
        } else {
            showLocateActivity();
        }
    }

    public void setShopId(ConversationInfo conversationInfo) {

        try {

            if(conversationInfo == null || conversationInfo.getRawConversation() == null) {
                return;
            }
            List<EIMGroupMember> memberList = conversationInfo.getRawConversation().getEimGroupMembers();
            if (memberList == null || memberList.size() == 0) {
                return;
            }
            Iterator<EIMGroupMember> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                EIMGroupMember eimGroupMember = iterator.next();
                if (eimGroupMember != null && !TextUtils.isEmpty(eimGroupMember.getId())) {
                    String eimServerUserId = eimGroupMember.getId();
                    if (eimServerUserId.startsWith("3") && eimServerUserId.length() > 2) {
                        shopid = eimServerUserId.substring(2);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early when shop-info sending is disabled or the keyboard is forbidden. A shop card
     * takes precedence over an order card, and an order card needs its send-card data.
     */
    public void setUpShopInfoHolder(ViewGroup shopInfoHolder, Intent data) {

        if (!EIMAPI.enableSendShopInfo() || isForbidKeyBoard()) {
            return;
        }
        final ShopInfoBean shopInfoBean = (ShopInfoBean)data.getSerializableExtra("me.ele.im.extra.SHOPINFO_MESSAGE_CONTENT");
        final IMCardOderInfo imCardOderInfo = (IMCardOderInfo)data.getSerializableExtra("me.ele.im.extra.IMCARDODERINFO_MESSAGE_CONTENT");
        if (shopInfoBean != null) {
            initShopInfoCardUI(shopInfoHolder, shopInfoBean);
        } else if (imCardOderInfo != null && imCardOderInfo.getNeedSendCard() != null) {
            initOderInfoCardUI(shopInfoHolder, imCardOderInfo);
        }
    }

    /**
     * Focuses the input area and opens the keyboard through the edit text found inside the bar.
     */
    public void showKeyboard() {
        RichEditText editText = (RichEditText)richInputBar.findViewById(ViewIds.input_area);
        if (editText != null) {
            Utils.showKeyboard(editText);
            if (messageController != null) {
                messageController.setKeepBottom(true);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so confirming is the only way out. Confirming runs the
     * kick-out callback if one is set and then finishes the activity. The stored announcement hash
     * for this conversation is cleared when the dialog shows.
     */
    public void showKickOutDialog(final String content) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (groupKickoutCallback != null) {
                        groupKickoutCallback.onCallBack(getApplicationContext(), eimUserId, conversationId);
                    }
                    finish();
                }
            };
            builder.setMessage(content).setPositiveButton("确认", dialogClickListener);
            // 主动禁止
            builder.setCancelable(false);
            builder.show();

            UISP.removeAnnouncementContentHash(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void speechRecognize(final VoiceMessage message) {
        // Recognition runs only for messages that already have an entry in recognizeMap. Results
        // are written on the main thread, with status 1 plus text on success and status 2 on
        // failure, and the message row is then refreshed.
        if (message == null || message.getRawMessage() == null || recognizeController == null) {
            return;
        }
        String messageId = message.getId();

        final SpeechRecognizeStatus status = recognizeMap.get(messageId);
        if (status == null) {
            return;
        }

        recognizeController.init(mSpeechRecognizeLoader);
        recognizeController.start(message, new EIMSpeechRecognizerCallBack() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        status.status = 2;
                        messageController.refreshItem(message);
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        status.status = 1;
                        status.transferText = content;
                        messageController.refreshItem(message);

                    }
                });
            }
        });
    }

    @Override
    public void onAddAtText(List<TextAtModel> atModels, boolean isSelected) {
        addAtTextToRichInput(atModels, isSelected);
        addAtModelToController(atModels);
    }

    @Override
    public void playAudio(byte[] content, String path) {
        voicePlayerManagerLazy.get().play(content, path);
    }

    /**
     * Goes through PrivacyApi first. If that throws InvokeOriginalMethodException, the platform
     * request is made directly.
     */
    private static void requestPermissionsCompat(LIMActivity activity, String[] permissions, int requestCode) {
        try {
            PrivacyApi.requestPermissions(activity, permissions, requestCode);
        } catch (InvokeOriginalMethodException e) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * The notice shown when the conversation is deleted: "muted" text for large groups and
     * "conversation ended" otherwise.
     */
    private String disableContent() {
        return isLargeGroup ? "禁言中" : "会话已结束";
    }

    private TextView getReplyHintView(long expireTime) {
        TextView replyHint = new TextView(this);

        return replyHint;
    }

    /**
     * The disabled state is read from disableView's visibility, not from isSlience. Both are set
     * together in disableInputBar and enableInputBar.
     */
    private boolean isDisableInputBar() {
        return (disableView != null && disableView.getVisibility() == View.VISIBLE);
    }

    private boolean isEnableRvFunction(Intent intent) {
        return isShowShortCut(intent);
    }

    /**
     * A null intent means the panel is enabled, and a missing extra also defaults to true.
     */
    private boolean isEnableShowAtPanel(Intent data) {
        if (data == null) {
            return true;
        }
        return data.getBooleanExtra("me.ele.im.extra.SHOW_AT_PANEL", true);
    }

    /**
     * A null intent or a missing extra means false, so silence commands run by default.
     */
    private boolean isForbiddenInvalid(Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("me.ele.im.extra.be.Forbidden.Invalid", false);
    }

    private boolean isNewPhrase() {
        return LimooSwitchManager.getInstance().getSwitchValue("Phrase_switch");
    }

    /**
     * A null intent means false. Otherwise the extra defaults to true but is turned off by any
     * negative rating.
     */
    private boolean isShowPhrase(Intent data) {
        if (data == null) {
            return false;
        }
        boolean enablePhrase = data.getBooleanExtra("me.ele.im.extra.SHOW_PHRASE_PANEL", true) && !isNegative();
        return enablePhrase;
    }

    /**
     * A null intent or a missing extra means the shortcut bar is shown.
     */
    private boolean isShowShortCut(Intent data) {
        if (data == null) {
            return true;
        }
        return data.getBooleanExtra("me.ele.im.extra.SHOW_SHORT_CUT_BAR", true);
    }

    private boolean isUseNewShortCut() {
        return LimooSwitchManager.getInstance().getSwitchValue("short_cup_switch");
    }

    /**
     * Called from the emoji loader's callback, so the panel refresh is posted to the main thread.
     */
    private void refreshEmojiPanel(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (emoticonPanelController != null) {
                    emoticonPanelController.refreshEmojiPanel(success);
                }
            }
        });
    }

    /**
     * templateName is not used; the whole message list is refreshed on the main thread.
     */
    private void refreshMistItem(final String templateName) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageController != null) {
                    messageController.refresh();
                }
            }
        });
    }

    /**
     * The announcement arrives through a callback. Null announcements are ignored, and showing is
     * posted to the main thread. Also called again when the group reports an announcement change.
     */
    private void setupAnnouncement() {
        ConversationHelper.getConversationAnnouncement(eimUserId, conversationId, new EIMCallback<EIMGroupAnnouncement>() {
            @Override
            public void onResult(EIMGroupAnnouncement annout) {
                if (annout == null || annout.getAnnouncementData() == null) {
                    return;
                }

                final AnnouncementJsonData announcement = annout.getAnnouncementData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAnnController != null) {
                            mAnnController.showAnnouncement(announcement);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the emoticon panel after the keyboard hides, refreshes the recent emojis and tracks
     * its exposure.
     */
    private void showEmoticonPanel() {
        runAfterKeyBoardHide(new Runnable() {
            @Override
            public void run() {
                phrasePanelHolder.setVisibility(View.GONE);
                extensionPanelHolder.setVisibility(View.GONE);
                emoticonPanelHolder.setVisibility(View.VISIBLE);
                emoticonPanelController.refreshRecently();
                if (messageController != null) {
                    messageController.setKeepBottom(true);
                }
                UTExposureEmoticon();
            }
        });
    }

    private void showReplyHint(EIMConversationImpl eimConversation) {

    }

    /**
     * Formats the remaining time with getReplyTime into the reply prompt. A null view is ignored.
     */
    public static void updateReplyHint(TextView replyHint, long expired) {

        if (replyHint == null) {
            return;
        }

        String restTime = getReplyTime(expired);
        replyHint.setText(String.format("为提升顾客满意度，请在 %s 内回复顾客消息", restTime));
    }


    public void enableKeyboardOperation() {
        enableInputBar();
    }

    @Override
    protected IMServiceDelegate getIMServiceDelegate() {
        return this;
    }

    public MessageController getMessageController() {
        return messageController;
    }

    /**
     * The theme id comes from the font theme manager and is applied in onCreate before the layout
     * is inflated.
     */
    protected int getThemeId() {
        return FontThemeManager.getInstance().getFontTheme();
    }


    @Override
    public Map<String, SpeechRecognizeStatus> getVoiceTransferMap() {
        return recognizeMap;
    }


    @Override
    public void onChangeText(boolean isNotEmpty) {

        emoticonPanelController.updateButtonBg(isNotEmpty);

    }

    @Override
    public void onConversationAdded() {
        setupInputBar(getIntent());
    }

    @Override
    public void onDeleteEmoticon() {
        richInputBar.inputUndo();
    }

    @Override
    public void onDialogDismiss() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDialogShow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onSendEmoticon() {

        onSendText(richInputBar.getText());
    }

    @Override
    public void onShowAtOther() {

        showAtMemberView(false);
    }

    @Override
    public void registerAudioListener(String key, VoicePlayerManager.OnStateChangedListener listener) {

        voicePlayerManagerLazy.get().registerListener(key, listener);
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    @Override
    public void unregisterAudioListener(String key) {

        voicePlayerManagerLazy.get().unregisterListener(key);
    }

    /**
     * Holds the activity weakly, so the global emoji loader does not keep a destroyed screen
     * alive. Callbacks arriving after destroy or finish are ignored.
     */
    public static class InternalEmojiLoad implements IMEmojiloadListener {
        private WeakReference<LIMActivity> activityRef;

        public InternalEmojiLoad(LIMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void loadEnd(boolean isSuccess) {
            if (activityRef.get() == null) {
                return;
            }

            if (activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
                return;
            }

            activityRef.get().refreshEmojiPanel(isSuccess);
        }
    }

    /**
     * Receives group events for this user. It captures the menu controller and the conversation id
     * when constructed in setupUi. Every event that acts on the activity re-reads the weak
     * reference.
     */
    public class InternalGroupAdapter extends EIMGroupAdapter {
        private WeakReference<LIMActivity> activityRef;
        private String conversationId;
        private Intent data;
        private MemberManager memberManager;
        private MenuController menuController;
        private String userId;

        InternalGroupAdapter(LIMActivity activity, MemberManager memberManager, MenuController menuController,
                             Intent data, String conversationId, String userId) {
            this.activityRef = new WeakReference<>(activity);
            this.data = data;
            this.conversationId = conversationId;
            this.userId = userId;
            this.memberManager = memberManager;
            this.menuController = menuController;
        }

        @Override
        public void onAnnountChanged(String id) {
            super.onAnnountChanged(id);
            if (TextUtils.isEmpty(id) || !id.equals(conversationId)) {
                return;
            }

            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().setupAnnouncement();
        }

        @Override
        public void onDismiss(List<EIMGroup> list) {
            if (Utils.antiShakeCheck()) {
                return;
            }
            if (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
                return;
            }

            super.onDismiss(list);
            if (list != null) {
                for (EIMGroup group : list) {
                    if (group.getId().equals(conversationId)) {

                        if (activityRef.get() == null) {
                            return;
                        }

                        if (activityRef.get().isLargeGroup) {
                            activityRef.get().disableKeyboardOperation("当前群聊已经被解散");
                        } else {
                            activityRef.get().disableKeyboardOperation("");
                        }

                        activityRef.get().showKickOutDialog("当前群聊已经被解散");
                    }
                }
            }
        }

        @Override
        public void onKickOut(List<EIMGroup> list) {
            if (Utils.antiShakeCheck()) {
                return;
            }
            super.onKickOut(list);
            if (list != null) {
                for (EIMGroup group : list) {
                    if (group.getId() != null && group.getId().equals(conversationId)) {
                        if (activityRef.get() == null) {
                            return;
                        }
                        if (activityRef.get().isLargeGroup) {
                            activityRef.get().disableKeyboardOperation("你已被移出此群");
                        } else {
                            activityRef.get().disableKeyboardOperation("");
                        }

                        activityRef.get().showKickOutDialog("你已被移出此群");
                    }
                }
            }
        }

        @Override
        public void onMemberAdd(List<EIMGroupMember> list) {
            super.onMemberAdd(list);
            List<MemberInfo> members = MemberManager.INT().getMemberInfoList(list, conversationId);
            if (CollectionUtils.isEmpty(members)) {
                return;
            }

            memberManager.addMemberList(members);

            if (menuController != null) {
                menuController.updateMemberIcons(memberManager.getMemberListWithoutMine());
            }
        }

        @Override
        public void onMemberDel(List<EIMGroupMember> list) {
            super.onMemberDel(list);

            List<MemberInfo> members = MemberManager.INT().getMemberInfoList(list, conversationId);

            if (CollectionUtils.isEmpty(members)) {
                return;
            }

            memberManager.removeMemberList(members);

            if (menuController != null) {
                menuController.updateMemberIcons(memberManager.getMemberListWithoutMine());
            }
        }

        @Override
        public void onMemberUpdate(List<EIMGroupMember> list) {
            super.onMemberUpdate(list);

            List<MemberInfo> members = MemberManager.INT().getMemberInfoList(list, conversationId);
            if (CollectionUtils.isEmpty(members)) {
                return;
            }

            memberManager.UpdateMemberList(members);
        }

        @Override
        public String getEimUserId() {
            return userId;
        }
    }

    /**
     * Holds the activity weakly. When a template finishes loading it refreshes the whole message
     * list, unless the screen is destroyed or finishing.
     */
    public static class InternalMistLoad implements IMistLoadListener {
        private WeakReference<LIMActivity> activityRef;

        public InternalMistLoad(LIMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void loadEnd(String businessType, String msgJson) {
            if (activityRef.get() == null) {
                return;
            }

            if (activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
                return;
            }

            activityRef.get().refreshMistItem(businessType);
        }
    }

    /**
     * Success side of obtainMemberInfos. It resets the retry counter and runs setupUi on the main
     * thread with the original intent, unless the activity is finishing.
     */
    public static class RefreshMemberConsumer implements Consumer<ArrayList<MemberInfo>> {
        private Intent data;
        private WeakReference<LIMActivity> imActivityWeakReference;

        public RefreshMemberConsumer(LIMActivity activity, Intent data) {
            imActivityWeakReference = new WeakReference<>(activity);
            this.data = data;
        }

        @Override
        public void accept(ArrayList<MemberInfo> memberInfos) throws Exception {
            if (imActivityWeakReference.get() == null) {
                return;
            }

            imActivityWeakReference.get().tryCount = 0;
            UI.runOnUi(new Runnable() {
                           @Override
                           public void run() {
                               LIMActivity limActivity = imActivityWeakReference.get();
                               if (limActivity != null && !limActivity.isFinishing()) {
                                   limActivity.setupUi(data);
                               }
                           }
                       }

            );
        }
    }

    /**
     * Success side of the conversation load. A null result reports LoadConvFail and finishes.
     * Otherwise it stores the conversation globally, sets the unread count, the active cid and the
     * shop id, and then starts member loading.
     */
    public static class ConversationCallback implements Consumer<ConversationInfo> {
        private String conversationId;
        private WeakReference<LIMActivity> activityWeakReference;
        private Intent intent;
        private String mCurUseId;

        ConversationCallback(Intent intent, LIMActivity activity, String curUserId, String conversationId) {
            this.intent = intent;
            this.activityWeakReference = new WeakReference<>(activity);
            this.conversationId = conversationId;
            this.mCurUseId = curUserId;
        }

        @Override
        public void accept(ConversationInfo conversationInfo) throws Exception {
            if (conversationInfo == null) {
                EIMLogManager.getInstance().reportIMError("LoadConvFail", null);
                if (activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }
                return;
            }
            // Stored before member loading, because setupUi and the input bar read the
            // conversation from EIMConvManager.
            EIMConvManager.getInstance().setConversation(conversationInfo.getRawConversation());

            //设置未读数
            if (activityWeakReference.get() != null && conversationInfo.getRawConversation() != null) {
                activityWeakReference.get().setUnReadCount(conversationInfo.getRawConversation().getUnReadCount());
            }

            AIMModule aimModule = EIMClient.getAIMModule(mCurUseId);
            if (aimModule != null) {
                aimModule.getConvService().setActiveCid(conversationId);
            }

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().setShopId(conversationInfo);
            }

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().obtainMemberInfos(intent);
            }
        }
    }

    /**
     * Created as a field initializer on the activity's thread, so its messages are handled on that
     * looper. It holds the activity weakly and only reacts to LIM_CODE_MESSAGE_MEDIA_RESULT.
     */
    public static class MediaResultHandler extends Handler {
        WeakReference<LIMActivity> weakReference;

        public MediaResultHandler(LIMActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LIM_CODE_MESSAGE_MEDIA_RESULT) {
                LIMActivity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                activity.handleCachedMediaResult();
            }
        }
    }

    /**
     * Retries while tryCount is below 2, giving three attempts in all. The first error raises the
     * counter to 1 and retries, the second raises it to 2 and retries, and the third reports
     * LoadConvMemberFail. Only in the ONLINE environment does that final failure also finish the
     * activity.
     */
    public static class RefreshMemberErrorConsumer implements Consumer<Throwable> {
        private WeakReference<LIMActivity> activityRef;

        public RefreshMemberErrorConsumer(LIMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(final Throwable throwable) throws Exception {
            if (activityRef.get() == null) {
                return;
            }
            if (activityRef.get().tryCount < 2) {
                activityRef.get().tryCount++;
                // 重试
                activityRef.get().obtainMemberInfos(activityRef.get().getIntent());
                return;
            }
            UI.runOnUi(new Runnable() {
                @Override
                public void run() {
                    throwable.printStackTrace();

                    EIMLogManager.getInstance().reportIMError("LoadConvMemberFail", null);
                    if (EIMClient.getIMEnv() == EIMClient.EIMEnv.ONLINE) {
                        if (activityRef.get() != null) {
                            activityRef.get().finish();
                        }
                    }

                }
            });
        }
    }
}
