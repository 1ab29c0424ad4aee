/*
 * Hosts the shared setup for IM chat screens. In onCreate it reads class names from the launching
 * Intent's string extras, builds each object through an EIMClassLoader, and stores the resulting
 * loaders and callbacks in fields. Subclasses and views reach those objects by calling
 * getSystemService with the SERVICE_* names, and reach the IM service through the abstract
 * getIMServiceDelegate. Several objects are wrapped so callers never get null, and so a null
 * extras bundle is replaced by the Intent's CUSTOM_DATA read at call time. Each lifecycle step is
 * reported to the tracker. A listener registered with EIMLaunchIntent lets CUSTOM_DATA be replaced
 * on the main thread until onDestroy unregisters it. Most methods first ask InstrumentAPI whether
 * $surgeonFlag handles their key and, if it does, return the dispatched result without running
 * their own body.
 */
package me.ele.im.uikit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.base.ui.PermissionViewDelegate;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.mist.EIMMistParseAdapter;
import me.ele.im.base.phrase.EIMOperatePhraseCallback;
import me.ele.im.base.recognizer.EIMSpeechRecognizerLoader;
import me.ele.im.base.utils.Utils;
import me.ele.im.limoo.member.EIMAvatorLoaderAdapter;
import me.ele.im.limoo.messagereply.EIMMessageReplyListener;
import me.ele.im.uikit.internal.IMServiceDelegate;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.service.config.EIMAPI;
import me.ele.im.uikit.shortcut.EIMShortCutClickListener;

/**
 * Subclasses must supply getIMServiceDelegate. The lifecycle overrides assume onCreate ran first,
 * because tracker is only assigned there and is used without a null check.
 */
public abstract class BaseIMActivity extends AppCompatActivity {
    public static final String PAGE_NAME = "Page_elemeIM";
    public static final String SPM_B = "13908179";

    /**
     * Static, so it is shared by all instances. Each onCreate overwrites it, and getImageLoader
     * returns whatever the most recently created activity installed, even after that activity is
     * gone.
     */
    protected static EIMImageLoaderAdapter mImageLoader;
    protected EIMAvatarCallback avatarCallback;
    protected EIMAvatarExCallback avatarExCallback;
    /**
     * Bound to the main looper so CUSTOM_DATA updates posted from onUpdateIntent run on the UI
     * thread; onDestroy clears its queue.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected EIMAvatorLoaderAdapter mAvatorImageLoader;
    protected EIMMaterialLoader mToolBarLoader;
    protected EIMMistParseAdapter mMistLoader;
    protected EIMMaterialLoader mExtensionBoxLoader;
    /**
     * Assigned first in onCreate; every setup method resolves its class name through it.
     */
    protected EIMClassLoader classLoader;
    /**
     * Filled only when Utils.isHavePermissionView() is false; otherwise delegated is used instead,
     * and the show and hide methods choose between them with the same test.
     */
    protected EIMPermissionsCallback permissionsCallback;
    protected PermissionViewDelegate delegated = null;
    protected EIMShortCutClickListener mShortCutClickListener;
    /**
     * Always an EIMTrackerCallbackImpl after onCreate, even when the host class could not be
     * loaded, so the lifecycle methods call it unchecked.
     */
    protected EIMTrackerCallback tracker;
    protected EIMOperatePhraseCallback loadPhraseCallback;
    protected EIMGroupKickoutCallback groupKickoutCallback;
    protected EIMAnnouncementCallback announcementCallback;
    protected EIMMessageReplyListener messageReplyListener;
    protected EIMBitmapLoaderAdapter mBitmapLoader;
    protected EIMLeaveInfoPhone leaveInfoPhone;
    protected EIMMsgCallback customMsgCallback;
    protected EIMMaterialLoader mFixedPhraseLoader;
    protected EIMSpeechRecognizerLoader mSpeechRecognizeLoader;

    /**
     * Private, so subclasses only reach it through getSystemService with
     * SERVICE_CARD_MESSAGE_CLICK.
     */
    private EIMCardMessage cardMessage;
    protected EIMMsgTransmitCallback msgTransmitCallback;

    /**
     * Names answered by getSystemService below; any other name goes to the framework lookup.
     */
    public static final String SERVICE_IMAGE_LOADER = "me.ele.im.service.IMAGE_LOADER";
    public static final String SERVICE_MIST_LOADER = "me.ele.im.service.MIST_LOADER";
    public static final String SERVICE_AVATOR_IMAGE_LOADER = "me.ele.im.service.AVATOR_IMAGE_LOADER";
    public static final String SERVICE_TRACKER = "me.ele.im.service.TRACKER";
    public static final String SERVICE_IM = "me.ele.im.service.IM";
    public static final String SERVICE_AVATAR_CLICK = "me.ele.im.service.AVATAR_CLICK";
    public static final String SERVICE_AVATAR_CLICK_EX = "me.ele.im.service.AVATAR_CLICK_EX";
    public static final String SERVICE_EXTENSION_BOX_LOADER = "me.ele.im.service.EXTENSION_BOX_LOADER";
    public static final String SERVICE_CLASS_LOADER = "me.ele.im.service.CLASS_LOADER";
    public static final String SERVICE_CARD_MESSAGE_CLICK = "me.ele.im.service.CARD_MESSAGE_CLICK";
    public static final String SERVICE_CUSTOM_MESSAGE_CLICK = "me.ele.im.service.CUSTOM_MESSAGE_CLICK";
    public static final String SERVICE_MSG_FORWARD = "me.ele.im.service.MSG_FORWARD";
    public static final String SERVICE_MESSAGE_REPLY_STATUS_LISTENER = "me.ele.im.service.MSG_REPLY_STATUS_LISTENER";
    public static final String SERVICE_LEAVE_INFO_PHONE = "me.ele.im.service.LEAVE_INFO_PHONE";

    /**
     * 提供一个 ImageLoader 的唯一解决方案，未设置时返回一个空实现
     */
    public static EIMImageLoaderAdapter getImageLoader() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (EIMImageLoaderAdapter) $surgeonFlag.surgeon$dispatch("5", new Object[0]);
        }
        // When no activity has run onCreate yet, a fresh no-op adapter is built on every call.
        // Callers can use the result without a null check, but their loads are silently dropped.
        return mImageLoader == null ? new EIMImageLoaderAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void loadImage(String url, ImageView imageView, EIMImageLoaderAdapter.Quality quality, int placeholderRes) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, imageView, quality, placeholderRes});
                }
            }
        } : mImageLoader;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return $surgeonFlag.surgeon$dispatch("12", new Object[]{this, name});
        }
        // Returns each field as it is now. Before onCreate, or when a setup method caught an
        // exception, these names give null rather than falling through to super.
        if (SERVICE_IMAGE_LOADER.equals(name)) {
            return mImageLoader;
        }else if (SERVICE_EXTENSION_BOX_LOADER.equals(name)){
            return mExtensionBoxLoader;
        }else if (SERVICE_MIST_LOADER.equals(name)){
            return mMistLoader;
        } else if (SERVICE_AVATOR_IMAGE_LOADER.equals(name)) {
            return mAvatorImageLoader;
        } else if (SERVICE_TRACKER.equals(name)) {
            return tracker;
        } else if (SERVICE_CLASS_LOADER.equals(name)) {
            return classLoader;
        } else if (SERVICE_IM.equals(name)) {
            // Not cached: the subclass is asked again on every SERVICE_IM lookup.
            return getIMServiceDelegate();
        } else if (SERVICE_AVATAR_CLICK.equals(name)) {
            return avatarCallback;
        } else if (SERVICE_AVATAR_CLICK_EX.equals(name)) {
            return avatarExCallback;
        } else if (SERVICE_CARD_MESSAGE_CLICK.equals(name)) {
            return cardMessage;
        } else if (SERVICE_CUSTOM_MESSAGE_CLICK.equals(name)) {
            return customMsgCallback;
        } else if (SERVICE_MSG_FORWARD.equals(name)) {
            return msgTransmitCallback;
        } else if (SERVICE_MESSAGE_REPLY_STATUS_LISTENER.equals(name)) {
            return messageReplyListener;
        } else if (SERVICE_LEAVE_INFO_PHONE.equals(name)) {
            return leaveInfoPhone;
        }

        return super.getSystemService(name);
    }

    /**
     * Supplies the object returned for SERVICE_IM and is called on every such lookup, so an
     * implementation may return a shared instance.
     */
    protected abstract IMServiceDelegate getIMServiceDelegate();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // super.onCreate runs before any field is set, so anything it triggers that queries
        // getSystemService with these names gets null.
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // CUSTOM_DATA is handed to every loadClass call so the class loader can use it; it is null
        // when the extra is absent.
        final Bundle bundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        // Must precede the other setup calls, which all pass this loader in.
        classLoader = setupClassLoader(intent);
        mImageLoader = setupImageLoaderAdapter(intent, bundle, classLoader);
        mAvatorImageLoader = setupAvatorImageLoaderAdapter(intent, bundle, classLoader);
        mBitmapLoader = setupBitmapLoaderAdapter(intent, bundle, classLoader);
        mMistLoader = setupMistLoaderAdapter(intent,bundle,classLoader);
        mShortCutClickListener = setupEIMShortCutClickListener(intent, bundle, classLoader);
        mFixedPhraseLoader = setupFixedPhraseLoader(intent, bundle, classLoader);
        mToolBarLoader = setupToolBarLoader(intent,bundle,classLoader);
        mSpeechRecognizeLoader = setupSpeechRecognizerLoader(intent,bundle,classLoader);
        mExtensionBoxLoader = setupExtensionBoxLoader(intent,bundle,classLoader);

        // The tracker is built before its first use. Code 20 is the onCreate report; onStart,
        // onResume, onPause, onStop and onDestroy follow with 21 to 25.
        tracker = setupTrackerCallback(intent, bundle, classLoader);
        tracker.onTracker(this, 20, null);

        // Exactly one of delegated and permissionsCallback is set, decided by
        // Utils.isHavePermissionView(). showPermissionView and hidePermissionView repeat the same
        // test.
        if (Utils.isHavePermissionView()) {
            delegated = new PermissionViewDelegate(this);
        } else {
            permissionsCallback = setupPermissionsCallback(intent, bundle, classLoader);
        }
        avatarCallback = setupAvatarCallback(intent, bundle, classLoader);
        loadPhraseCallback = setupLoadPhraseCallback(intent, bundle, classLoader);
        groupKickoutCallback = setupGroupKickoutCallback(intent, bundle, classLoader);

        avatarExCallback = setupAvatarExCallback(intent, bundle, classLoader);
        announcementCallback = setupAnnounCallback(intent, bundle, classLoader);
        messageReplyListener = setupMsgReplyStatusListener(intent, bundle, classLoader);
        cardMessage = setupCardMessage(intent, bundle, classLoader);
        customMsgCallback = setupMsgCallback(intent, bundle, classLoader);
        msgTransmitCallback = setupMessageTransmitCallback(intent, bundle, classLoader);
        leaveInfoPhone = setupEIMLeaveInfoPhone(intent, bundle, classLoader);

        // Registers through a static setter on EIMLaunchIntent, so the newest activity replaces
        // any earlier listener and onDestroy sets it back to null. A null bundle is ignored.
        EIMLaunchIntent.setUpdateCustonBundleListener(new IUpdateCustonBundleListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onUpdateIntent(final Bundle bundle) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
                    return;
                }
                if (bundle != null) {
                    // Posted to the main handler so the Intent is changed on the UI thread. The
                    // tracker wrapper and the avatar wrapper keep this same Intent object and read
                    // CUSTOM_DATA when they fire, so later events carry the new bundle as long as
                    // getIntent still returns that object.
                    handler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            Intent intent = BaseIMActivity.this.getIntent();
                            if (intent != null) {
                                intent.putExtra("me.ele.im.extra.CUSTOM_DATA", bundle);
                            }
                        }
                    });

                }
            }
        });
    }

    private EIMBitmapLoaderAdapter setupBitmapLoaderAdapter(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (EIMBitmapLoaderAdapter) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, intent, bundle, classLoader});
        }
        EIMBitmapLoaderAdapter ret = null;
        // If the extra is missing, the fallback class loader returns null and newInstance throws
        // NullPointerException. That, a failed lookup, or a ClassCastException is caught and
        // printed, and the method returns null; the other setup methods follow the same pattern.
        try {
            ret = (EIMBitmapLoaderAdapter) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the adapter loaded, setting the hash flag from
        // EIMAPI.enableNewHash(); setupImageLoaderAdapter sets the same flag.
        Utils.setsNewImageHashEnable(EIMAPI.enableNewHash());
        return ret;
    }

    private EIMTrackerCallback setupTrackerCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (EIMTrackerCallback) $surgeonFlag.surgeon$dispatch("23", new Object[]{this, intent, bundle, classLoader});
        }
        EIMTrackerCallback orginalCallback = null;
        try {
            orginalCallback = (EIMTrackerCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.TRACKER_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always wraps, even a null host tracker, so tracker is never null after onCreate; events
        // for a missing host are dropped inside the wrapper instead.
        return new EIMTrackerCallbackImpl(orginalCallback, intent);
    }

    /**
     * Forwards tracker events to the host callback, filling in the launching Intent's CUSTOM_DATA
     * bundle whenever the caller passes null.
     */
    public static class EIMTrackerCallbackImpl implements EIMTrackerCallback {
        private static transient ISurgeon $surgeonFlag;

        /**
         * May be null; onTracker then does nothing.
         */
        private final EIMTrackerCallback tracker;
        /**
         * Kept so CUSTOM_DATA is read when each event fires, not once at construction.
         */
        private final Intent intent;

        EIMTrackerCallbackImpl(EIMTrackerCallback tracker, Intent intent) {
            this.tracker = tracker;
            this.intent = intent;
        }

        @Override
        public void onTracker(Context context, int type, Object bundle) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, type, bundle});
                return;
            }
            if (tracker != null) {
                // Example: onStart calls onTracker(this, 21, null), so the host receives 21 with
                // the current CUSTOM_DATA bundle, which may itself be null. A non-null bundle
                // passes through unchanged.
                tracker.onTracker(context, type, bundle == null ? intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA") : bundle);
            }
        }
    }

    private EIMClassLoader setupClassLoader(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (EIMClassLoader) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, intent});
        }
        // A missing extra gives null, and Class.forName(null) throws. The fallback below is
        // therefore used when no class loader was named, as well as when the class cannot be
        // found, instantiated or cast.
        String classStr = intent.getStringExtra("me.ele.im.extra.CLASS_LOADER");
        EIMClassLoader classLoader;
        try {
            classLoader = (EIMClassLoader) Class.forName(classStr).newInstance();
        } catch (Exception e) {
            classLoader = new EIMClassLoader() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Class<?> loadClass(Bundle extra, String className) throws Exception {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return (Class<?>) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, extra, className});
                    }
                    // Empty or null names return null instead of throwing. The setup methods then
                    // hit a NullPointerException on newInstance, catch it, and leave their field
                    // null.
                    if (!TextUtils.isEmpty(className)) {
                        // The extra bundle is ignored here; names resolve through plain
                        // Class.forName.
                        return Class.forName(className);
                    }
                    return null;
                }
            };
        }
        return classLoader;
    }

    @Override
    protected void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onStart();
        // No null check: relies on onCreate having assigned tracker.
        tracker.onTracker(this, 21, null);
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.onResume();
        tracker.onTracker(this, 22, null);
    }

    @Override
    protected void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        super.onPause();
        tracker.onTracker(this, 23, null);
    }

    @Override
    protected void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.onStop();
        tracker.onTracker(this, 24, null);
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // Unregisters the static listener and drops pending runnables before teardown. A bundle
        // update posted earlier then cannot touch this activity's Intent, and EIMLaunchIntent no
        // longer refers to this activity.
        EIMLaunchIntent.setUpdateCustonBundleListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Reported only after super.onDestroy returns.
        tracker.onTracker(this, 25, null);
    }

    protected void hidePermissionView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Checks the flag as well as delegated, so when neither object is set, nothing happens.
        if (Utils.isHavePermissionView() && delegated != null) {
            delegated.hidePermissionRationale();
        } else if (permissionsCallback != null) {
            permissionsCallback.hidePermissionsView(this);
        }
    }

    protected void showPermissionView(String permission) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, permission});
            return;
        }
        if (Utils.isHavePermissionView() && delegated != null) {
            // The delegate's method takes an array, so the single permission is wrapped in a
            // one-element array.
            delegated.showPermissionRationale(new String[]{permission}, 350L);
        } else if (permissionsCallback != null) {
            permissionsCallback.showPermissionsView(this, permission);
        }
    }

    private EIMImageLoaderAdapter setupImageLoaderAdapter(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (EIMImageLoaderAdapter) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, intent, bundle, classLoader});
        }
        EIMImageLoaderAdapter imageLoaderAdapter = null;
        try {
            imageLoaderAdapter = (EIMImageLoaderAdapter) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.setsNewImageHashEnable(EIMAPI.enableNewHash());
        // 自动拼接地址
        final EIMImageLoaderAdapter finalLoader = imageLoaderAdapter;
        // The returned wrapper is never null, even if the host adapter failed to load. In that
        // case it still rewrites the URL and logs it, but loads nothing, leaving the ImageView
        // untouched.
        return new EIMImageLoaderAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void loadImage(String uri, ImageView imageView, Quality quality, int placeHolder) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, uri, imageView, quality, placeHolder});
                    return;
                }
                String originalUrl = uri;
                // A missing quality defaults to 80 by 80. That size is used both for the hash URL
                // and for the quality passed on to the host loader.
                if (quality == null) {
                    quality = new EIMImageLoaderAdapter.Quality(80, 80);
                }
                // Only non-empty values without a file:, http: or https: prefix are treated as
                // image hashes and turned into a URL of the given size. Example: "abc" with null
                // quality becomes Utils.getUrlFromHash("abc", 80, 80) and both forms are logged. A
                // value starting with https: passes through unchanged.
                if (!TextUtils.isEmpty(uri) && !uri.startsWith("file:") && !uri.startsWith("http:") && !uri.startsWith("https:")) {
                    uri = Utils.getUrlFromHash(uri, quality.width, quality.height);
                    EIMLogUtil.d(EIMManager.TAG, "loadImage url: " + originalUrl + " -> " + uri);
                }
                if (finalLoader != null) {
                    finalLoader.loadImage(uri, imageView, quality, placeHolder);
                }
            }
        };
    }

    /**
     * Unlike the image loader, this adapter is not wrapped, so SERVICE_AVATOR_IMAGE_LOADER lookups
     * return null when loading failed.
     */
    private EIMAvatorLoaderAdapter setupAvatorImageLoaderAdapter(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (EIMAvatorLoaderAdapter) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, intent, bundle, classLoader});
        }
        EIMAvatorLoaderAdapter ret = null;
        try {
            ret = (EIMAvatorLoaderAdapter) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.AVATOR_IMAGE_LOADER_ADAPTER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Kept in mSpeechRecognizeLoader, which getSystemService does not expose; null on any failure.
     */
    private EIMSpeechRecognizerLoader setupSpeechRecognizerLoader(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (EIMSpeechRecognizerLoader) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, intent, bundle, classLoader});
        }
        EIMSpeechRecognizerLoader retLoader = null;
        try {
            retLoader = (EIMSpeechRecognizerLoader) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.SPEECH_RECOGNIZER_LOADER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Backs SERVICE_EXTENSION_BOX_LOADER; null when the extra names no usable class.
     */
    private EIMMaterialLoader setupExtensionBoxLoader(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (EIMMaterialLoader) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMaterialLoader retLoader = null;
        try {
            retLoader = (EIMMaterialLoader) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.EXTENSION_BOX_LOADER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Kept in mToolBarLoader, which getSystemService does not expose; null on any failure.
     */
    private EIMMaterialLoader setupToolBarLoader(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (EIMMaterialLoader) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMaterialLoader retLoader = null;
        try {
            retLoader = (EIMMaterialLoader) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.TOOL_BAR_LOADER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Kept in mFixedPhraseLoader, which getSystemService does not expose; null on any failure.
     */
    private EIMMaterialLoader setupFixedPhraseLoader(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (EIMMaterialLoader) $surgeonFlag.surgeon$dispatch("20", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMaterialLoader retLoader = null;
        try {
            retLoader = (EIMMaterialLoader) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.FIXED_PHRASES_LOADER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Kept in mShortCutClickListener for subclasses; null when the extra names no usable class.
     */
    private EIMShortCutClickListener setupEIMShortCutClickListener(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (EIMShortCutClickListener) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, intent, bundle, classLoader});
        }
        EIMShortCutClickListener retLoader = null;
        try {
            retLoader = (EIMShortCutClickListener) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.SHORT_CUT_CLICK_LISTENER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Kept in loadPhraseCallback for subclasses; null on any failure.
     */
    private EIMOperatePhraseCallback setupLoadPhraseCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (EIMOperatePhraseCallback) $surgeonFlag.surgeon$dispatch("24", new Object[]{this, intent, bundle, classLoader});
        }
        EIMOperatePhraseCallback operateCallback = null;
        try {
            operateCallback = (EIMOperatePhraseCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.LOAD_PHRASE_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operateCallback;
    }

    /**
     * Kept in groupKickoutCallback for subclasses; null on any failure.
     */
    private EIMGroupKickoutCallback setupGroupKickoutCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (EIMGroupKickoutCallback) $surgeonFlag.surgeon$dispatch("25", new Object[]{this, intent, bundle, classLoader});
        }
        EIMGroupKickoutCallback operateCallback = null;
        try {
            operateCallback = (EIMGroupKickoutCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.GROUP_KICKOUT_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operateCallback;
    }

    /**
     * Called only when the permission view is absent. A null result leaves showPermissionView and
     * hidePermissionView doing nothing.
     */
    private EIMPermissionsCallback setupPermissionsCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (EIMPermissionsCallback) $surgeonFlag.surgeon$dispatch("26", new Object[]{this, intent, bundle, classLoader});
        }
        EIMPermissionsCallback permissionsCallback = null;
        try {
            permissionsCallback = (EIMPermissionsCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionsCallback;
    }

    private EIMAvatarCallback setupAvatarCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (EIMAvatarCallback) $surgeonFlag.surgeon$dispatch("27", new Object[]{this, intent, bundle, classLoader});
        }
        EIMAvatarCallback orgin = null;
        try {
            orgin = (EIMAvatarCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.AVATAR_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final EIMAvatarCallback finalOrginCallback = orgin;
        // Always returns a wrapper, so SERVICE_AVATAR_CLICK never yields null after onCreate.
        // Clicks are dropped when no host callback loaded, and null extras are replaced by
        // CUSTOM_DATA read from the captured Intent at click time.
        return new EIMAvatarCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(Context context, Message message, Bundle extras) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, message, extras});
                    return;
                }
                if (finalOrginCallback != null) {
                    finalOrginCallback.onClick(context, message, extras == null ? intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA") : extras);
                }
            }
        };
    }

    /**
     * Not wrapped, unlike setupAvatarCallback: extras reach the host as the caller gives them, and
     * SERVICE_AVATAR_CLICK_EX may return null.
     */
    private EIMAvatarExCallback setupAvatarExCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (EIMAvatarExCallback) $surgeonFlag.surgeon$dispatch("28", new Object[]{this, intent, bundle, classLoader});
        }
        EIMAvatarExCallback avatarExCallback = null;
        try {
            avatarExCallback = (EIMAvatarExCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.AVATAR_CALLBACK_EX")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatarExCallback;
    }

    /**
     * Kept in announcementCallback, which getSystemService does not expose; null on any failure.
     */
    private EIMAnnouncementCallback setupAnnounCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (EIMAnnouncementCallback) $surgeonFlag.surgeon$dispatch("29", new Object[]{this, intent, bundle, classLoader});
        }
        EIMAnnouncementCallback callback = null;
        try {
            callback = (EIMAnnouncementCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.ANNOUNCEMNET_CALLBACK_EX")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callback;
    }

    private EIMMsgTransmitCallback setupMessageTransmitCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return (EIMMsgTransmitCallback) $surgeonFlag.surgeon$dispatch("30", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMsgTransmitCallback orginCallback = null;
        try {
            orginCallback = (EIMMsgTransmitCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.MSG_FORWARD_CALLBACK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final EIMMsgTransmitCallback finalOriginCallback = orginCallback;
        // The wrapper is never null, so SERVICE_MSG_FORWARD always yields an object. onTransmit
        // does nothing when the host callback failed to load.
        return new EIMMsgTransmitCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTransmit(Message message) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                if (finalOriginCallback != null)
                    finalOriginCallback.onTransmit(message);
            }
        };
    }

    /**
     * Not wrapped; SERVICE_CARD_MESSAGE_CLICK returns null when loading fails.
     */
    private EIMCardMessage setupCardMessage(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            return (EIMCardMessage) $surgeonFlag.surgeon$dispatch("32", new Object[]{this, intent, bundle, classLoader});
        }
        EIMCardMessage cardMessage = null;
        try {
            cardMessage = (EIMCardMessage) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.CARD_MESSAGE_CLICK")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardMessage;
    }

    private EIMMsgCallback setupMsgCallback(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return (EIMMsgCallback) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMsgCallback msgCallback = null;
        try {
            // A class named in CUSTOM_MSG_CALLBACK is instantiated and also registered as the
            // process-wide callback in EIMServiceProvider, replacing any earlier one. Otherwise
            // the callback the provider already holds is reused.
            msgCallback = (EIMMsgCallback) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.CUSTOM_MSG_CALLBACK")).newInstance();
            if (msgCallback != null) {
                EIMServiceProvider.getInstance().setMsgCallback(msgCallback);
            } else {
                EIMMsgCallback allback = EIMServiceProvider.getInstance().getMsgCallback();
                if (allback != null) {
                    msgCallback = allback;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers the exception path. With no extra, newInstance on a null class throws and is
        // caught, and this line returns whatever callback an earlier activity or the host
        // registered, which may be null.
        if (msgCallback == null) {
            msgCallback = EIMServiceProvider.getInstance().getMsgCallback();
        }
        return msgCallback;
    }

    /**
     * Backs SERVICE_MIST_LOADER; null when loading fails.
     */
    private EIMMistParseAdapter setupMistLoaderAdapter(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return (EIMMistParseAdapter) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMistParseAdapter ret = null;
        try {
            ret = (EIMMistParseAdapter) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.MIST_LOADER_ADAPTER")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private EIMMessageReplyListener setupMsgReplyStatusListener(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (EIMMessageReplyListener) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, intent, bundle, classLoader});
        }
        EIMMessageReplyListener retLoader = null;
        try {
            // The class name is read from this extra key exactly as written, so hosts must use the
            // same string. The result backs SERVICE_MESSAGE_REPLY_STATUS_LISTENER and is null when
            // loading fails.
            retLoader = (EIMMessageReplyListener) classLoader.loadClass(bundle, intent.getStringExtra("me.ele,im.msg.extra.reply.status")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Backs SERVICE_LEAVE_INFO_PHONE; null when loading fails.
     */
    private EIMLeaveInfoPhone setupEIMLeaveInfoPhone(Intent intent, Bundle bundle, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            return (EIMLeaveInfoPhone) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, intent, bundle, classLoader});
        }
        EIMLeaveInfoPhone retLoader = null;
        try {
            retLoader = (EIMLeaveInfoPhone) classLoader.loadClass(bundle, intent.getStringExtra("me.ele.im.extra.LEAVE_INFO_PHONE")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLoader;
    }

    /**
     * Does nothing itself apart from the dispatch check; as a public non-final method, subclasses
     * can override it.
     */
    public void hidePanels() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
    }

    /**
     * Receives a replacement CUSTOM_DATA bundle. onCreate registers an implementation with
     * EIMLaunchIntent that stores the bundle in this activity's Intent.
     */
    public interface IUpdateCustonBundleListener {
        void onUpdateIntent(Bundle bundle);
    }

    /**
     * One static field for the whole class, checked at the start of nearly every method; each
     * anonymous class declares its own.
     */
    private static transient ISurgeon $surgeonFlag;
}
