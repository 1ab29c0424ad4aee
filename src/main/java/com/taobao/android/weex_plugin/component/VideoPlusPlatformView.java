/*
 * Embeds a video player in a Weex page as a platform view. Props arrive as setter calls that
 * mostly just record fields. onCreated (and later setup/reload) turns those fields into media and
 * config models, creates a Kirin engine instance, places its view in a FrameLayout root, and then
 * starts, prepares or pre-renders it. JS methods forward to that instance. Player callbacks come
 * back through the listener interfaces and become page events, but only for events the page
 * subscribed to in onUpdateEvents. PlayerRegistry is told when the view registers, unregisters and
 * changes playing state, and the player can be handed out with extractVideoInstance and taken back
 * with recoverVideoInstance.
 */
package com.taobao.android.weex_plugin.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.adapter.FirstRenderAdapter;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.bridge.JSCallback;
import com.taobao.android.weex_framework.platform.JSGetter;
import com.taobao.android.weex_framework.platform.JSMethod;
import com.taobao.android.weex_framework.platform.JSSetter;
import com.taobao.android.weex_framework.platform.WXComponentProp;
import com.taobao.android.weex_framework.util.ABTestConfig;
import com.taobao.android.weex_plugin.util.PlayerRegistry;
import com.taobao.android.weex_plugin.util.SnapshotCache;
import com.taobao.android.weex_plugin.util.TextureViewFinder;
import com.taobao.application.common.AppConfigCenter;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.avplayer.DWInstancePlus;
import com.taobao.avplayer.IDWVideoLifecycleListener;
import com.taobao.avplayer.IDWVideoLoopCompleteListener;
import com.taobao.avplayer.IDWVideoPlayTimeListener;
import com.taobao.avplayer.common.IDWMutedChangeListener;
import com.taobao.avplayer.common.IDWRootViewClickListener;
import com.taobao.kirinvideoengine.model.ConfigModel;
import com.taobao.kirinvideoengine.model.EngineModel;
import com.taobao.kirinvideoengine.model.MediaModel;
import com.taobao.kirinvideoengine.player.KirinVideoEngine;
import com.taobao.kirinvideoengine.player.instance.DWInstancePlusProxy;
import com.taobao.kirinvideoengine.player.instance.IKirinVideoInstance;
import com.taobao.tao.log.TLog;

import io.unicorn.plugin.platform.WeexPlatformView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Renders a video.
 * Attributes:
 * <ul>
 * <li>src(String)</li>
 * <li>controls(Boolean)</li>
 * <li>poster(String)</li>
 * <li>loop(Boolean)</li>
 * <li>autoPlay(Boolean)</li>
 * <li>p2ff(Boolean)</li>
 * <p>Styles:</p>
 * <ul>
 * <li>width</li>
 * <li>height</li>
 * </ul>
 * </ul>
 * <p>Methods:</p>
 * <ul>
 * <li>play()</li>
 * <li>pause()</li>
 * <li>setup()</li>
 * <li>stop()</li>
 * <li>mute(muting)</li>
 * <li>seek(sec)</li>
 * </ul>
 *
 */
public class VideoPlusPlatformView extends WeexPlatformView implements FirstRenderAdapter,
    IDWVideoLifecycleListener,
    IDWVideoLoopCompleteListener,
    IDWVideoPlayTimeListener,
    IDWMutedChangeListener,
    IDWRootViewClickListener {
  /**
   * TAG goes to android Log; LOG_MODULE together with TAG goes to TLog.
   */
  private static final String TAG = "VideoPlatformView";
  /**
   * Event names as the page subscribes to them; onUpdateEvents matches incoming names against
   * these constants to set the mHas*Event flags, and every fireEvent call below is guarded by the
   * matching flag.
   */
  private static final String EVENT_CLICK = "click";
  private static final String EVENT_PLAYING = "playing";
  private static final String EVENT_CAN_PLAY_THROUGH = "canplaythrough";
  private static final String EVENT_STALLED = "stalled";
  private static final String EVENT_TIMEUPDATE = "timeupdate";
  private static final String EVENT_ENDED = "ended";
  private static final String EVENT_FIRST_FRAME = "firstvideoframe";
  private static final String EVENT_FIRST_FRAME_IN_RENDER = "firstvideoframeinrender";
  private static final String EVENT_FINISH = "finish";
  private static final String EVENT_ERROR = "error";
  private static final String EVENT_PAUSE = "pause";

  private static final String LOG_MODULE = "Weex/VideoPlatformView";

  //mini config
  private boolean mTBEnv = true;
  /**
   * Controls whether media - <i>video</i>
   * should automatically restart after it finishes.
   */
  private boolean mLoop = false;
  /**
   * Start playback automatically when the page containing a video finishes loading.
   */
  private boolean mAutoplay = false;
  /**
   * prepare the first frame automatically when the page containing a video finishes loading.
   */
  private boolean mPrepareToFirstFrame = false;
  /**
   * Show controller user interface of the video player
   */
  private boolean mShowControls = true;

  /**
   * Passed unchanged into the media model's index when the player is built.
   */
  private int mIndex;
  /**
   * Videoid
   */
  private String mVideoID;
  /**
   * Specifies the media - <i>video</i> resources.
   */
  private String mSrc;
  /**
   * Video Source
   */
  private String mVideoSourceStr;

  /**
   * Passed into the media model's source; only read in initMediaPlayer, so changing it takes
   * effect at the next setup or reload.
   */
  private String mSource;

  /**
   * Passed into the media model's type; read only when the player is built.
   */
  private String mType;

  /**
   * 调用方自定义的业务来源
   */
  private String mFrom;
  /**
   * A URL indicating a poster frame to show until the user plays or seeks.
   */
  private String mPoster;

  /**
   * Specifies whether the <i>audio</i> of <i>video</i> should be muted.
   * true indicates that the audio output should be muted.
   */
  private boolean mMuted = false;

  /**
   * Video visit source
   * 1.YKVideo
   * 2.TBVideo
   */
  private String mVideoSource = "TBVideo";

  /**
   * Recorded here and pushed straight to the instance when one exists.
   */
  private boolean mProgressGesture = false;

  private boolean mShownMuteBtn = false;

  /**
   * Stored inverted from the show-center-play-btn prop, so show=true gives false.
   */
  private boolean mHideThumbnailPlayBtn;

  private boolean mFullscreenBtnHidden;

  /**
   * In initMediaPlayer, "none" skips asyncPrepareVideo; null or any other value prepares
   * asynchronously unless autoplay already started playback.
   */
  private String mPreload;

  /**
   * Milliseconds, with two roles: before playback it holds the start offset from seek-to-time,
   * which onVideoStart applies once and then zeroes; afterwards seek and progress callbacks keep
   * it at the current position for timeupdate payloads.
   */
  private int mCurrentTime = 0;

  /**
   * Set by object-fit and read only when the config model is built; null when no recognised value
   * was given.
   */
  private DWAspectRatio mAspectRatio;

  private ImageView.ScaleType mPosterScaleType;

  /**
   * The live player. It is null before onCreated, after destroyDWInstance, and after
   * extractVideoInstance; most methods check for null and then do nothing.
   */
  private IKirinVideoInstance mTBDWInstance;
  /**
   * Hide the playing progress.
   */
  private boolean mHideThinProgressBar;

  private long mUserId = -1;
  private long mInteractiveId = -1;
  private String mContentId;
  /**
   * Only stored and returned by getStartTime.
   */
  private long mStartTime;
  private String mUniqueIdentifierId;
  private String mPlayScene;

  /**
   * Hide the video loading view
   */
  private boolean mLoadingHide = false;

  /**
   * Hide playing Icon
   */
  private boolean mHidePlayingIcon = true;

  private boolean mShowNotWifiHint = true;

  /**
   * whether the video is playing
   */
  private boolean mHasPlay = false;

  //event config
  private boolean mHasPreparedEvent = false;
  /**
   * Subscription flags are only ever set to true by onUpdateEvents; nothing in this class clears
   * them.
   */
  private boolean mHasEndEvent = false;
  private boolean mHasFinishEvent = false;
  private boolean mHasErrorEvent = false;
  private boolean mHasPlayingEvent = false;
  private boolean mHasStalledEvent = false;
  private boolean mHasPausedEvent = false;
  private boolean mHasTimeUpdateEvent = false;
  private boolean mHasClickEvent = false;
  private boolean mHasFirstFrameEvent = false;
  private boolean mHasFirstFrameInRenderEvent = false;

  /**
   * Last string received through playStatus or play-control.
   */
  private String mPlayStatus;

  /**
   * True after onVideoComplete; start, play and prepared callbacks reset it.
   */
  private boolean isCompleted = false;

  /**
   * A new engine is created on each initMediaPlayer, and the latest one is destroyed in
   * onActivityDestroy.
   */
  private KirinVideoEngine videoEngine;

  /**
   * The view returned to the platform; the player view and the snapshot overlay are its children.
   */
  private RootLayout mRootView;

  /**
   * Tracks full-screen callbacks only.
   */
  private boolean mLandscape = false;

  /**
   * Pixel sizes; 0 means not yet known, and changeVideoFrame ignores the pair until both are
   * nonzero.
   */
  private int mWidth = 0;
  private int mHeight = 0;

  /**
   * Overlay created lazily by getSnapshotImage and hidden again once playback resumes.
   */
  private ImageView mSnapshotImageView;

  private HashMap<String, Object> mVideoSourceConfig;

  // whether the video instance has been extracted from this view
  private boolean mExtractVideoInstance = false;
  /**
   * Passed to the engine model at build time and to a live instance through setUTParams.
   */
  private HashMap<String, String> mUTParams;

  /**
   * Milliseconds, taken from progress callbacks while it is still 0, so the first nonzero total
   * sticks.
   */
  private int mVideoDuration;

  /**
   * Read once in the constructor; it picks the timeupdate payload format and whether a
   * progress-time param is sent.
   */
  private boolean mIsEnableUseW3CUpdateEvent = false;

  public VideoPlusPlatformView(Context context, int instanceId) {
    super(context, instanceId);
    // Is false only when the package name is the playground one; see isTaobaoEnv.
    mTBEnv = isTaobaoEnv(context);
    mRootView = new RootLayout(context);
    // Layout size changes resize the live player, so it follows the component box without any
    // further prop updates.
    mRootView.setSizeChangeListener(new SizeChangeListener() {
      @Override
      public void onSizeChanged2(int w, int h, int oldw, int oldh) {
        resizeVideoInstance(w, h);
      }
    });
    // When the root leaves its window, playback pauses if the view believes it is playing;
    // destruction is left to the dispose and detach hooks.
    mRootView.setDetachListener(new DetachListener() {
      @Override
      public void onDetached() {
        if (mTBDWInstance != null && mHasPlay) {
          mTBDWInstance.pause();
        }
      }
    });
    mIsEnableUseW3CUpdateEvent = isEnableNewUpdateEvent();
  }

  @Override
  protected void onCreated() {
    // Bails out if a player already exists, or if src is empty while the source is neither
    // "TBVideo" nor "YKVideo" with a video id. Traces: empty src with "TBVideo" proceeds; empty
    // src with "YKVideo" and an empty id returns.
    if ((TextUtils.isEmpty(mSrc) && !"TBVideo".equals(mVideoSource) && !("YKVideo".equals(mVideoSource) && !TextUtils.isEmpty(mVideoID)))
            || mTBDWInstance != null) {
      Log.e(TAG, "src or videoid is empty");
      return;
    }
    initMediaPlayer();
  }

  @Override
  public View getView() {
    return mRootView;
  }

  @Override
  public void onFlutterViewDetached() {
    super.onFlutterViewDetached();
    destroyDWInstance();
  }

  @Override
  protected void onDispose() {
    destroyDWInstance();
  }

  /**
   * 初始化播放器
   */
  private void initMediaPlayer() {
    // The media model is keyed by mVideoID, which may be null when only src was given.
    MediaModel.MediaModelBuilder mediaModelBuilder = new MediaModel.MediaModelBuilder(mVideoID);
    mediaModelBuilder.mediaType("DWVideo")
            .type(mType)
            .source(mSource)
            .uniqueIdentifier(mUniqueIdentifierId)
            .index(mIndex)
            .videoSource(mVideoSource)
            .videoResourceStr(mVideoSourceStr)
            .videoUrl(mSrc)
            .videoPlayScenes(mPlayScene);

    ConfigModel.ConfigModelBuilder configModelBuilder = new ConfigModel.ConfigModelBuilder();
    // Pre-download, bitrate selection and both background flags are fixed; size, aspect ratio,
    // loop and mute come from the recorded props.
    configModelBuilder.enablePreDownload(true)
            .enableBitrateDecide(true)
            .videoAspectRatio(mAspectRatio)
            .enableBackgroundPlayVideo(true)
            .enablePauseInBackGround(true)
            .videoHeight(mHeight)
            .videoWidth(mWidth)
            .looping(mLoop)
            .mute(mMuted);

    EngineModel engineModel = new EngineModel();
    engineModel.currentMediaModel = mediaModelBuilder.build();
    engineModel.configModel = configModelBuilder.build();
    engineModel.utParams = mUTParams;

    // The environment's video adapter must be a PlayerRegistry, otherwise the cast throws. The
    // context must also be an Activity for createEngineConfig.
    PlayerRegistry playerRegistry = PlayerRegistry.class.cast(MUSEnvironment.getInstance()
    .getVideoAdapter());

    videoEngine = new KirinVideoEngine(getContext());

    mTBDWInstance = videoEngine.initWithEngineModel(engineModel,
            playerRegistry.createEngineConfig((Activity) getContext()));

    // Only in W3C timeupdate mode, device levels 1, 2 and 3 map to "_progressTime" values 20, 10
    // and 5. Any other level, including the -1 default, sends no custom params.
    if (mIsEnableUseW3CUpdateEvent) {
      HashMap params = new HashMap();
      int level = AppConfigCenter.getInstance().getInt("deviceLevel", -1);
      String progressTime = "";
      if (level == 1) {
        progressTime = "20";
      } else if (level == 2) {
        progressTime = "10";
      } else if (level == 3) {
        progressTime = "5";
      }
      if (!TextUtils.isEmpty(progressTime)) {
        params.put("_progressTime", progressTime);
        mTBDWInstance.addCustomParams(params);
      }
    }

    // Must run after the instance exists, because setupListener returns early on null and
    // callbacks would otherwise never reach this view.
    setupListener(this);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    mRootView.addView(mTBDWInstance.videoView(), layoutParams);

    // Autoplay wins. Otherwise preload decides, and p2ff is consulted only when preload is "none";
    // for example autoplay=false, preload="none", p2ff=true calls prepareToFirstFrame.
    if (mAutoplay) {
      mTBDWInstance.start();
    } else if (!"none".equals(mPreload)) {
      mTBDWInstance.asyncPrepareVideo();
    } else {
      if (mPrepareToFirstFrame) {
        mTBDWInstance.prepareToFirstFrame();
      }
    }
    // Registers with the singleton; destroyDWInstance and extractVideoInstance unregister.
    PlayerRegistry.getInstance().register(this);
  }

  /**
   * @js_plus commitEndForMultiplexing
   */
  @JSMethod
  public void commitEndForMultiplexing() {
    // Works on the underlying DW instance, so it needs both the wrapper and its inner instance.
    if (mTBDWInstance == null || mTBDWInstance.getDWInstance() == null) {
      return;
    }
    mTBDWInstance.getDWInstance().commitEndForMultiplexing();
  }

  /**
   * @js_plus requestFullScreen
   */
  @JSMethod
  public void requestFullScreen() {
    // not supported
  }

  /**
   * @js_plus exitFullScreen
   */
  @JSMethod
  public void exitFullScreen() {
    // not supported
  }

  /**
   * @js_plus play - start video with the source designated.
   */
  @JSMethod
  public void play() {
    // When the state code is 2, play() resumes on the existing session; every other state goes
    // through start().
    if (mTBDWInstance != null) {
      if (mTBDWInstance.getVideoState() == 2) {
        mTBDWInstance.play();
      } else {
        mTBDWInstance.start();
      }
    }
  }

  /**
   * @js_plus pause - pause the ongoing video.
   */
  @JSMethod
  public void pause() {
    if (mTBDWInstance != null) {
      mTBDWInstance.pause();
    }
  }

  /**
   * @js_plus setup - set up the video player.
   */
  @JSMethod
  public void setup() {
    // Rebuilds the player from the current field values, so props changed since creation (type,
    // source, aspect ratio, loop) take effect here.
    destroyDWInstance();
    initMediaPlayer();
  }

  /**
   * @js_plus stop - halt the ongoing video.
   */
  @JSMethod
  public void stop() {
    // Stop destroys the player rather than pausing it. Afterwards play, pause and reload do
    // nothing until setup creates a new one.
    destroyDWInstance();
  }

  /**
   * @param muting controls whether mute the video.
   * @js_plus mute - set the property <i>muted</i> of the video's <i>audio</i>.
   */
  @JSMethod
  public void mute(boolean muting) {
    if (mTBDWInstance != null) {
      mTBDWInstance.setMute(muting);
    }
  }

  /**
   * @param sec specifies the seek time.
   * @js_plus seek - seek to a time designated.
   */
  @JSMethod
  public void seek(int sec) {
    if (mTBDWInstance != null) {
      // Seconds to milliseconds, e.g. seek(12) seeks to 12000.
      mTBDWInstance.seekTo(sec * 1000);
    }
  }

  @JSMethod
  public void playbackRate(float speed) {
    // Only rates from 0.5 to 2 inclusive are applied; anything else is silently ignored.
    if (mTBDWInstance != null && speed <= 2 && speed >= 0.5) {
      mTBDWInstance.setSpeed(speed);
    }
  }

  @JSMethod
  public void setCurrentTime(int sec) {
    if (mTBDWInstance != null) {
      mTBDWInstance.seekTo(sec * 1000);
    }
  }

  /**
   * @js_plus getCurrentTime
   */
  @JSMethod
  public void getCurrentTime(JSCallback callback) {
    if (mTBDWInstance != null && callback != null) {
      Map map = new HashMap(1);
      // Milliseconds to float seconds, e.g. 1500 gives 1.5.
      map.put("result", (float) mTBDWInstance.getCurrentPosition() / 1000);
      callback.invoke(MUSValue.ofJSON(map));
    }
  }


  /**
   * @js_plus getDuration
   */
  @JSMethod
  public void getDuration(JSCallback callback) {
    if (mTBDWInstance != null && callback != null) {
      Map map = new HashMap(1);
      map.put("result", (float) mTBDWInstance.duration() / 1000);
      callback.invoke(MUSValue.ofJSON(map));
    }
  }

  /**
   * @js_plus reload destory and create
   */
  @JSMethod
  public void reload() {
    // Reload requires a live player; after stop, only setup can recreate it.
    if (mTBDWInstance != null) {
      destroyDWInstance();
      initMediaPlayer();
    }
  }

  /**
   * @js_plus getSnapshotImage
   */
  @JSMethod
  public void getSnapshotImage(float p2, JSCallback callback) {
    if (getView() == null) return;
    // Searches the root's view tree for the player's TextureView; any missing piece ends the call
    // without invoking the callback.
    TextureView textureView = TextureViewFinder.findTextureView((ViewGroup)getView());
    if (textureView == null) return;
    Context context = getContext();
    if (context == null) return;
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    Bitmap bitmap;
    // A texture at least as wide as the screen is captured at screen width with its own height,
    // which caps the bitmap width. Narrower textures are captured at their own size.
    if (textureView.getWidth() >= screenWidth) {
      bitmap = textureView.getBitmap(screenWidth, textureView.getHeight());
    } else {
      bitmap = textureView.getBitmap();
    }
    if (bitmap == null) return;
    // The overlay is created once and reused; onVideoPlay and onVideoPlayTimeChanged hide it when
    // playback continues.
    if (mSnapshotImageView == null) {
      mSnapshotImageView = new ImageView(getContext());
      mSnapshotImageView.setImageBitmap(bitmap);
      mRootView.addView(mSnapshotImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      mSnapshotImageView.setImageBitmap(bitmap);
      mSnapshotImageView.setVisibility(View.VISIBLE);
    }
    // The cache key is timestamp-based, and the page gets only the key back, not the image.
    String fileName = "video" + System.currentTimeMillis();
    SnapshotCache.getInstance().put(fileName, bitmap);
    Map map = new HashMap(1);
    map.put("fileName", fileName);
    callback.invoke(MUSValue.ofJSON(map));
  }

  /**
   * Skips the engine call when the size has not changed.
   */
  private void resizeVideoInstance(int nw, int nh) {
    if (mTBDWInstance != null && (mWidth != nw || mHeight != nh)) {
      mWidth = nw;
      mHeight = nh;
      mTBDWInstance.setEngineFrame(mWidth, mHeight);
    }
  }

  /**
   * @param width specifies value of width property.
   */
  @WXComponentProp(name = "width")
  public void setWidth(double width) {
    // Density-independent units to pixels, truncated, e.g. width 100 at density 3.0 gives 300.
    mWidth = (int)(width * getContext().getResources().getDisplayMetrics().density);
    changeVideoFrame();
  }

  /**
   * @param height specifies value of height property.
   */
  @WXComponentProp(name = "height")
  public void setHeight(double height) {
    mHeight = (int)(height * getContext().getResources().getDisplayMetrics().density);
    changeVideoFrame();
  }

  /**
   * @param src specifies media - <i>video</i> - resource.
   */
  @WXComponentProp(name = "src")
  public void setSrc(String src) {
    mSrc = src;

    // A src containing "videoId" is parsed as JSON into TBVideoInfo. On success the url, id,
    // source and bizCode fields replace the current ones (possibly with null); on any parse
    // failure mSrc keeps the raw string.
    if (mSrc.contains("videoId")) {
      try {
        TBVideoInfo videoWVModel =
                JSONObject.parseObject(mSrc, TBVideoInfo.class);
        mSrc = videoWVModel.url;
        mVideoID = videoWVModel.videoId;
        mVideoSource = videoWVModel.videoSource;
        mFrom = videoWVModel.bizCode;
      } catch (Throwable t) {
      }
    }
  }

  /**
   * @param videoSourceStr specifies media - <i>videoSourceStr</i> - videoSourceStr.
   */
  @WXComponentProp(name = "videoSourceStr")
  public void setVideoSourceStr(String videoSourceStr) {
    mVideoSourceStr = videoSourceStr;
  }

  /**
   * @param source specifies kirin component source.
   */
  @WXComponentProp(name = "source")
  public void setSource(String source) {
    mSource = source;
  }

  /**
   * @param index specifies kirin component index.
   */
  @WXComponentProp(name = "index")
  public void setIndex(int index) {
    mIndex = index;
  }

  /**
   * @param type specifies kirin component type.
   */
  @WXComponentProp(name = "type")
  public void setType(String type) {
    mType = type;
  }

  /**
   * @param videoSourceConfig specifies video source params.
   */
  @WXComponentProp(name = "videoSourceConfig")
  public void setVideoSourceConfig(HashMap<String, Object> videoSourceConfig) {
    mVideoSourceConfig = videoSourceConfig;
  }

  /**
   * @param id specifies media - <i>video</i> - id.
   */
  @WXComponentProp(name = "video-id")
  public void setVideoId(String id) {
    mVideoID = id;
  }

  /**
   * @param bizCode specifies the business code of the caller.
   */
  @WXComponentProp(name = "from")
  public void setBizCode(String bizCode) {
    mFrom = bizCode;
  }

  /**
   * @param videoSource specifies media - <i>video</i> - source.
   */
  @WXComponentProp(name = "video-source")
  public void setVideoSource(String videoSource) {
    mVideoSource = videoSource;
  }

  /**
   * Both "autoplay" and "autoPlay" spellings write the same flag.
   */
  @WXComponentProp(name = "autoplay")
  public void setAutoplay(boolean autoplay) {
    mAutoplay = autoplay;
  }

  @WXComponentProp(name = "videoPlayScenes")
  public void setVideoScene(String videoScene) {
    mPlayScene = videoScene;
  }

  @WXComponentProp(name = "userId")
  public void setUserId(long userId) {
    mUserId = userId;
  }

  @WXComponentProp(name = "contentId")
  public void setContentId(String contentId) {
    mContentId = contentId;
  }

  @WXComponentProp(name = "interactiveId")
  public void setInteractiveId(long interactiveId) {
    mInteractiveId = interactiveId;
  }

  @WXComponentProp(name = "uniqueIdentifier")
  public void setUniqueIdentifier(String uniqueIdentifier) {
    mUniqueIdentifierId = uniqueIdentifier;
  }

  @WXComponentProp(name = "autoPlay")
  public void setAutoPlay(boolean autoPlay) {
    mAutoplay = autoPlay;
  }

  @WXComponentProp(name = "p2ff")
  public void setPrepareToFirstFrame(boolean p2ff) {
    mPrepareToFirstFrame = p2ff;
  }

  @WXComponentProp(name = "loop")
  public void setLoop(boolean loop) {
    mLoop = loop;
  }

  /**
   * @param poster specifies the poster image of the video.
   */
  @WXComponentProp(name = "poster")
  public void setPoster(String poster) {
    mPoster = poster;
  }

  /**
   * @param showControls specifies value of controls property.
   */
  @WXComponentProp(name = "controls")
  public void setControls(boolean showControls) {
    mShowControls = showControls;
  }

  /**
   * @param muted specifies value of muted property.
   */
  @WXComponentProp(name = "muted")
  public void setMuted(boolean muted) {
    // Stored for the next build and applied at once to a live player.
    mMuted = muted;
    if (mTBDWInstance != null) {
      mTBDWInstance.setMute(muted);
    }
  }

  /**
   * @param hide specifies value of hide property.
   */
  @WXComponentProp(name = "loadingHidden")
  public void setHideLoading(boolean hide) {
    mLoadingHide = hide;
  }

  @WXComponentProp(name = "hide-mini-progress-view")
  public void setHideMiniProgressView(boolean show) {

  }

  /**
   * @param preload specifies value of preload property.
   */
  @WXComponentProp(name = "preload")
  public void setPreload(String preload) {
    mPreload = preload;
  }

  /**
   * @param time time in seconds to seek to once playback starts
   * @js_plus seek-to-time - set the start position of the video.
   */
  @WXComponentProp(name = "seek-to-time")
  public void setSeekToTime(float time) {
    // Seconds to milliseconds, e.g. 2.5 gives 2500, applied in onVideoStart.
    mCurrentTime = (int)(time * 1000);
  }


  /**
   * @param controlPlayer control player status
   * @js_plus playStatus - set the play status of the video.
   */
  @WXComponentProp(name = "playStatus")
  public void setPlaystatus(String controlPlayer) {
    mPlayStatus = controlPlayer;
    if (mTBDWInstance != null) {
      // "play" marks the view as playing before the call; unknown strings are ignored, and nothing
      // happens without a live player.
      if ("play".equals(mPlayStatus)) {
        mHasPlay = true;
        play();
      } else if ("pause".equals(mPlayStatus)) {
        pause();
      } else if ("stop".equals(mPlayStatus)) {
        stop();
      }
    }
  }

  @WXComponentProp(name = "utParams")
  public void setUTParams(HashMap<String, String> utParams) {
    mUTParams = utParams;
    if (mTBDWInstance != null) {
      mTBDWInstance.setUTParams(mUTParams);
    }
  }

  @WXComponentProp(name = "outStartTime")
  public void setOutStartTime(long startTime) {
    mStartTime = startTime;
  }

  /**
   * @param play_control control player status
   * @js_plus play_control - set the play_control of the video.
   */
  @WXComponentProp(name = "play-control")
  public void setPlayControl(String play_control) {
    setPlaystatus(play_control);
  }

  /**
   * @param scale set spec scale type
   * @js_plus object-fit - set the property <i>object-fit</i> of the video.
   */
  @WXComponentProp(name = "object-fit")
  public void setObjectFit(String scale) {
    // Unrecognised or empty values leave the previous ratio in place. The ratio reaches the player
    // only when it is next built.
    if (!TextUtils.isEmpty(scale)) {
      switch (scale) {
        case "fill":
          mAspectRatio = DWAspectRatio.DW_FIT_X_Y;
          mPosterScaleType = ImageView.ScaleType.FIT_XY;
          break;

        case "cover":
          mAspectRatio = DWAspectRatio.DW_CENTER_CROP;
          mPosterScaleType = ImageView.ScaleType.CENTER_CROP;
          break;

        case "contain":
          mAspectRatio = DWAspectRatio.DW_FIT_CENTER;
          mPosterScaleType = ImageView.ScaleType.FIT_CENTER;
          break;
        default:
          break;
      }
    }
  }

  @WXComponentProp(name = "enable-progress-gesture")
  public void setEnableProgressGesture(boolean enable) {
    mProgressGesture = enable;
    if (mTBDWInstance != null) {
      mTBDWInstance.setNeedGesture(enable);
    }
  }

  @WXComponentProp(name = "show-mute-btn")
  public void setShowMuteBtn(boolean show) {
    mShownMuteBtn = show;
  }

  @WXComponentProp(name = "show-center-play-btn")
  public void setShowCenterPlayBtn(boolean show) {
    mHideThumbnailPlayBtn = !show;
  }

  @WXComponentProp(name = "show-fullscreen-btn")
  public void setShowFullScreenBtn(boolean show) {
    mFullscreenBtnHidden = !show;
  }

  @WXComponentProp(name = "playingIconHidden") // hide play icon while playing
  public void setHidePlayingIcon(boolean hide) {
    mHidePlayingIcon = hide;
  }

  /**
   * @param muted set specified mute status
   * @js_plus muted - set the property <i>muted</i> of the video.
   */
  @JSSetter(name = "muted")
  public void setMutedProp(boolean muted) {
    mMuted = muted;
    if (mTBDWInstance != null) {
      mTBDWInstance.setMute(muted);
    }
  }

  /**
   *
   * @return mute status of the video
   */
  @JSGetter(name = "muted")
  public boolean getMutedProp() {
    // Reports the player's own state; with no player it returns false even if mMuted is true.
    if (mTBDWInstance == null) {
      return false;
    }
    boolean isMuted = mTBDWInstance.isMute();
    return isMuted;
  }

  @Override
  public void onUpdateEvents(HashSet<String> events) {
    if (events == null) {
      return;
    }
    // Subscriptions only add; names not in the list are ignored.
    for(String event : events) {
      if (EVENT_CAN_PLAY_THROUGH.equals(event)) {
        mHasPreparedEvent = true;
      } else if (EVENT_ENDED.equals(event)) {
        mHasEndEvent = true;
      } else if (EVENT_FINISH.equals(event)) {
        mHasFinishEvent = true;
      } else if (EVENT_ERROR.equals(event)) {
        mHasErrorEvent = true;
      } else if (EVENT_PLAYING.equals(event)) {
        mHasPlayingEvent = true;
      } else if (EVENT_STALLED.equals(event)) {
        mHasStalledEvent = true;
      } else if (EVENT_PAUSE.equals(event)) {
        mHasPausedEvent = true;
      } else if (EVENT_TIMEUPDATE.equals(event)) {
        mHasTimeUpdateEvent = true;
      } else if (EVENT_CLICK.equals(event)) {
        mHasClickEvent = true;
      } else if (EVENT_FIRST_FRAME.equals(event)) {
        mHasFirstFrameEvent = true;
      } else if (EVENT_FIRST_FRAME_IN_RENDER.equals(event)) {
        mHasFirstFrameInRenderEvent = true;
      }
    }
  }

  private void destroyDWInstance() {
    if (mTBDWInstance != null) {
      // Unregisters and removes the view before destroy, and drops the lifecycle listener so
      // teardown callbacks do not fire back into this view.
      PlayerRegistry.getInstance().unregister(this);
      mRootView.removeView(mTBDWInstance.videoView());
      mTBDWInstance.getDWInstance().setVideoLifecycleListener(null);
      mTBDWInstance.destroy();
      mTBDWInstance = null;
    }
  }

  @Override
  public void onVideoStart() {
    isCompleted = false;
    mHasPlay = true;
    // Applies the pending seek-to-time offset once and then clears it, so a later restart begins
    // at 0.
    if (mCurrentTime > 0 && mTBDWInstance != null) {
      mTBDWInstance.seekTo(mCurrentTime);
    }
    mCurrentTime = 0;
    if (mHasPlayingEvent) {
      fireEvent(EVENT_PLAYING);
    }
    PlayerRegistry.getInstance().setPlaying(this, true);
  }

  @Override
  public void onVideoPause(boolean isUser) {
    // Only pauses not caused by the user clear mHasPlay; after a user pause the detach listener
    // still sees the view as playing.
    if (!isUser) {
      mHasPlay = false;
    }
    if (mHasPausedEvent) {
      fireEvent(EVENT_PAUSE);
    }
    PlayerRegistry.getInstance().setPlaying(this, false);
  }

  @Override
  public void onVideoPlay() {
    // Resumed playback hides any snapshot overlay left by getSnapshotImage.
    if (mSnapshotImageView != null) {
      mSnapshotImageView.setVisibility(View.GONE);
    }
    mHasPlay = true;
    isCompleted = false;
    if (mHasPlayingEvent) {
      fireEvent(EVENT_PLAYING);
    }
    PlayerRegistry.getInstance().setPlaying(this, true);
  }

  @Override
  public void onVideoSeekTo(int time) {
    mCurrentTime = time;
  }

  @Override
  public void onVideoPrepared(Object player) {
    // canplaythrough can also come from onVideoInfo, so subscribers may see it more than once.
    this.isCompleted = false;
    if (mHasPreparedEvent) {
      fireEvent(EVENT_CAN_PLAY_THROUGH);
    }
  }

  @Override
  public void onVideoError(Object player, int what, int extra) {
    // The error event carries the code and an empty message. Reporting below happens whether or
    // not the page subscribed.
    if (mHasErrorEvent) {
      Map<String, Object> params = new HashMap<>();
      params.put("code", what);
      params.put("message", "");
      fireEvent(EVENT_ERROR, params);
      TLog.loge(LOG_MODULE, TAG, "onVideoError:" + what);
    }
    reportErrorException(String.valueOf(what));
  }

  /**
   * Reports an exception and, when there is a MUS instance, an alarm, then records white-screen
   * info. Any Exception along the way is caught and logged, so reporting never throws to the
   * player.
   */
  private void reportErrorException(String error) {
    try {
      if (MUSEnvironment.getInstance().getExceptionAdapter() != null) {
        MUSEnvironment.getInstance().getExceptionAdapter().reportException(
                10021, "VIDEO",
                mSrc, error, "video error",
                "video error src:" + mSrc + ",videoId:" + mVideoID, getMUSInstance().getInstanceId());

        if (getMUSInstance() != null) {
          MUSEnvironment.getInstance().getExceptionAdapter().reportAlarm(10021, "VIDEO",
                  error, "video error src:" + mSrc + ",videoId:" + mVideoID, getMUSInstance().getInstanceId());
        }
      }
      setWhiteScreenInfo("krin_video error src:" + mSrc + ",videoId:" + mVideoID + ",VIDEO_" + error);
    } catch (Exception e) {
      TLog.loge(LOG_MODULE, TAG, "exception error:" + e.toString());
    }
  }

  @Override
  public void onVideoInfo(Object player, int what, int extra) {
    // Info codes map to page events: 3 to firstvideoframe, 701 to stalled, 702 to canplaythrough
    // and 12100 to firstvideoframeinrender; other codes are ignored.
    switch (what) {
      case 3:
        if (mHasFirstFrameEvent) {
          fireEvent(EVENT_FIRST_FRAME);
        }
        break;
      case 701:
        if (mHasStalledEvent) {
          fireEvent(EVENT_STALLED);
        }
        break;
      case 702:
        if (mHasPreparedEvent) {
          fireEvent(EVENT_CAN_PLAY_THROUGH);
        }
        break;
      case 12100:
        if (mHasFirstFrameInRenderEvent) {
          fireEvent(EVENT_FIRST_FRAME_IN_RENDER);
        }
      default:
        break;
    }
  }

  @Override
  public void onVideoComplete() {
    // Resets the position so a replay does not reuse a stale offset, and fires ended before
    // finish.
    isCompleted = true;
    mHasPlay = false;
    mCurrentTime = 0;
    if (mHasEndEvent) {
      fireEvent(EVENT_ENDED);
    }
    if (mHasFinishEvent) {
      fireEvent(EVENT_FINISH);
    }
    PlayerRegistry.getInstance().setPlaying(this, false);
  }

  @Override
  public void onVideoClose() {
    PlayerRegistry.getInstance().setPlaying(this, false);
  }

  @Override
  public void onVideoFullScreen() {
    mLandscape = true;
  }

  @Override
  public void onVideoNormalScreen() {
    mLandscape = false;
  }


  @Override
  public void onVideoProgressChanged(int currPosition, int bufferPosition, int totalTime) {
    // Progress callbacks keep mCurrentTime current for the timeupdate payload.
    mCurrentTime = currPosition;
    if (mVideoDuration == 0) {
      mVideoDuration = totalTime;
    }
  }

  @Override
  public void onLoopCompletion() {
    // Once the instance has been extracted, loop completions must no longer produce events on this
    // view.
    if (mExtractVideoInstance) {
      return;
    }

    if (mHasEndEvent) {
      fireEvent(EVENT_ENDED);
    }
    if (mHasFinishEvent) {
      fireEvent(EVENT_FINISH);
    }
    PlayerRegistry.getInstance().setPlaying(this, false);
  }

  @Override
  public boolean hook() {
    // Returning false lets the player continue its own click handling after the event fires.
    if (mHasClickEvent) {
      fireEvent(EVENT_CLICK);
    }
    return false;
  }

  @Override
  public void onMutedChange(boolean mute) {

  }

  private boolean isTaobaoEnv(Context context) {
    // Every package except the playground one counts as the Taobao environment.
    return !"com.unicorn.playground".equals(context.getPackageName());
  }

  /**
   *
   * @return 脚本设置的播放开始时间
   */
  public long getStartTime() {
    return mStartTime;
  }

  @JSSetter(name = "currentTime")
  public void setJSCurrentTime(int sec) {
    // Same seconds-to-milliseconds conversion as seek.
    setCurrentTime(sec);
  }

  @JSGetter(name = "currentTime")
  public float getCurrentTime() {
    float result = 0;
    if (mTBDWInstance != null) {
      result = ((float) mTBDWInstance.getCurrentPosition()) / 1000;
    }
    return result;
  }

  @Override
  public void onVideoPlayTimeChanged(long playTime) {
    // Legacy mode sends whole seconds by integer division (2500 ms gives 2); W3C mode sends floats
    // (2.5). totalPlayTime is passed through unchanged in both modes.
    if (mHasTimeUpdateEvent && !mIsEnableUseW3CUpdateEvent) {
        Map<String, Object> perf = new HashMap<>();
        perf.put("currentTime", (mCurrentTime / 1000));
        perf.put("totalPlayTime", playTime);
        perf.put("duration", mVideoDuration / 1000);
      fireEvent(EVENT_TIMEUPDATE, perf);
    } else if (mHasTimeUpdateEvent && mIsEnableUseW3CUpdateEvent) {
      //currentTime changed to float type
      Map<String, Object> perf = new HashMap<>();
      perf.put("currentTime", mCurrentTime / 1000.0f);
      perf.put("duration", mVideoDuration / 1000.0f);
      perf.put("totalPlayTime", playTime);
      fireEvent(EVENT_TIMEUPDATE, perf);
    }
    // A time tick means frames are flowing again, so a visible snapshot overlay is hidden.
    if (mSnapshotImageView != null && mSnapshotImageView.getVisibility() == View.VISIBLE) {
      mSnapshotImageView.setVisibility(View.GONE);
    }
  }

  public DWInstancePlus extractVideoInstance() {
    // Requires a live player. The caller takes over the inner instance undestroyed, and listeners
    // are cleared so its callbacks stop reaching this view. mTBDWInstance becomes null, so later
    // calls here do nothing.
    DWInstancePlus videoInstance = mTBDWInstance.getDWInstance();
    if (videoInstance != null) {
      mRootView.removeView(videoInstance.getView());
      mExtractVideoInstance = true;
      setupListener(null);
      PlayerRegistry.getInstance().unregister(this);
      mTBDWInstance = null;
      return videoInstance;
    }
    return null;
  }

  public void recoverVideoInstance(DWInstancePlus videoInstance) {
    // If a player was built in the meantime, the returned one is destroyed instead of replacing
    // it.
    if (mTBDWInstance != null) {
      videoInstance.destroy();
      return;
    }
    DWInstancePlusProxy.DwPlusProxyBuilder dwPlusProxyBuilder =
            new DWInstancePlusProxy.DwPlusProxyBuilder((Activity) getContext());
    mTBDWInstance = dwPlusProxyBuilder.createKirinVideoInstanceByDWInstancePlus(videoInstance);
    mExtractVideoInstance = false;
    setupListener(this);
    mRootView.addView(videoInstance.getView());
    if (mTBDWInstance != null) {
      // recover mute status
      if (VideoPlatformView.isOpenWindowMuteRecover()) {
        mTBDWInstance.setMute(mMuted);
      }
      // Uses the root's current layout size, since the instance may have been sized for another
      // container.
      mTBDWInstance.setEngineFrame(mRootView.getWidth(), mRootView.getHeight());
    }

    PlayerRegistry.getInstance().register(this);
    // Reports playing only when the state code is 1.
    PlayerRegistry.getInstance().setPlaying(this, mTBDWInstance.getVideoState() == 1 ? true : false);
  }

  @Override
  public void onActivityDestroy() {
    // Only the latest engine is destroyed; the player itself is torn down through
    // destroyDWInstance.
    if (videoEngine != null) {
      videoEngine.destory();
    }
  }

  /**
   * Forwards size, visibility and detach callbacks to optional listeners, so the outer view can
   * react without subclassing the layout itself.
   */
  public static class RootLayout extends FrameLayout {
    private SizeChangeListener sizeChangeListener;
    private VisibilityListener visibilityListener;
    private DetachListener detachListener;

    public RootLayout(Context context) {
      super(context);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
      super.onSizeChanged(width, height, oldw, oldh);
      if (sizeChangeListener != null) {
        sizeChangeListener.onSizeChanged2(width, height, oldw, oldh);
      }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      if (visibilityListener != null) {
        visibilityListener.onVisibilityChanged2(visibility);
      }
    }

    @Override
    protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (detachListener != null) {
        detachListener.onDetached();
      }
    }

    public RootLayout setSizeChangeListener(SizeChangeListener listener) {
      this.sizeChangeListener = listener;
      return this;
    }

    public RootLayout setDetachListener(DetachListener listener) {
      this.detachListener = listener;
      return this;
    }
  }

  public interface SizeChangeListener {
    void onSizeChanged2(int w, int h, int oldw, int oldh);
  }

  public interface VisibilityListener {
    void onVisibilityChanged2(int visibility);
  }

  public interface DetachListener {
    void onDetached();
  }

  /**
   * Passing null detaches this view from every player callback. The loop-complete listener is set
   * or cleared only when mLoop is true at the time of the call.
   */
  private void setupListener(VideoPlusPlatformView listener) {
    if (mTBDWInstance == null) return;
    mTBDWInstance.setFirstRenderAdapter(listener);
    mTBDWInstance.getDWInstance().setVideoLifecycleListener(listener);
    if (mLoop) {
      mTBDWInstance.setIVideoLoopCompleteListener(listener);
    }
    mTBDWInstance.setPicViewClickListener(listener);
    mTBDWInstance.setIDWMutedChangeListener(listener);
    mTBDWInstance.setVideoPlayTimeListener(listener);
  }

  /**
   * Waits until both dimensions are known before resizing, so setting width alone does nothing.
   */
  private void changeVideoFrame() {
    if (mTBDWInstance != null && mWidth != 0 && mHeight != 0) {
      mTBDWInstance.setEngineFrame(mWidth, mHeight);
    }
  }

  private boolean isEnableNewUpdateEvent() {
    // A missing config returns the default "true", which enables the W3C timeupdate mode.
    return "true".equals(
            ABTestConfig.getInstance().getConfig("weexv2_option_abconfig", "enable_callback", "true"));
  }

  /**
   * Target of the JSON parse in setSrc; the field names are the JSON keys.
   */
  public static class TBVideoInfo implements Serializable {
    public String url;
    public String videoId;
    public String videoSource;
    public String bizCode;
  }
}
