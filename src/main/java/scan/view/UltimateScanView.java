/*
 * A FrameLayout that hosts the camera preview and a finder overlay, and turns decoded codes into
 * listener calls. Construction tries to load the native decoder library, picks a SurfaceView or a
 * texture view from the hardware renderer, creates the scan service, camera handler and
 * ScanController, and opens the camera. After that, the view's onResume, onPause and onDestroy
 * drive it. Camera events are posted to the main handler, where attachPreview binds the preview
 * once both camera parameters and a display surface exist; each shown preview frame then pushes
 * the scan region to the service. Decoded results come through the callback built in
 * createCallback, which pauses scanning, sets resultFound, and either shows a multi-code chooser
 * or reports the first code.
 */
package scan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.socks.library.KLog;

import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.StyleableRes2;
import app.resources.ViewIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.ele.hb.scanlib.util.ScanType;
import me.ele.hb.scanlib.widget.APTextureView;
import me.ele.hb.scanlib.widget.MultiCodesGuideContainer;
import me.ele.hb.scanlib.widget.ScanFinderView;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

import p.r.o.x.y.PrivacyApi;

import app.scan2.ScanController;
import app.scan2.ScanListener;
import app.scan2.ScanSession;
import app.scan2.ScanView;

import scan.helper.LifecycleHelper;
import scan.helper.ScanTraceLogger;

import scan.service.ScanService;

/**
 * 二维码相机扫描的view。
 * 构造时加载so、初始化并打开相机，生命周期由onResume，onPause，onDestroy驱动。
 */
public class UltimateScanView extends FrameLayout implements ScanController.EngineCallbackFactory, ScanSession, ScanListener {
    /**
     * Tag for Log and KLog output in this view; it is static and not final, so every instance
     * shares it.
     */
    private static String logTag = UltimateScanView.class.getSimpleName();
    private SurfaceView surfaceView;
    private LifecycleHelper lifecycleHelper;

    private SurfaceHolder surfaceHolder;
    /**
     * True when the hardware renderer is skiagl; then the SurfaceView shows the preview, otherwise
     * the texture view does. initCamera sets it before bindViews reads it, and it is also passed
     * to the service as scan_use_new_surface.
     */
    private boolean useNewSurface = false;

    private ScanFinderView finderView;
    private MultiCodesGuideContainer codesContainer;
    /**
     * 一块显示调试信息的View
     */
    private ImageView debugView;
    /**
     * 一个显示动画的图片view,比如扫描线
     */
    private ImageView animateView;
    /**
     * 动画对象
     */
    private Animation scanAnimation;
    /**
     * 是否启用平均灰度检测
     */
    private boolean grayEnabled;
    /**
     * 环境较亮对应的灰度阈值
     */
    private final int grayThresholdHigh = 90;
    /**
     * 环境较暗对应的灰度阈值
     */
    private final int grayThresholdLow = 50;
    /**
     * 获取灰度的上次时间
     */
    private long lastGrayTime = 0;
    /**
     * 延时处理使用的handler
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set true at the end of construction and cleared by onPause. onResume reopens the camera only
     * when it is false, so the first resume after construction does not open the camera a second
     * time.
     */
    private boolean autoStart = false;
    /**
     * Set in initCamera before the first open attempt; onPause closes the camera only when it is
     * true.
     */
    private boolean cameraInitialized = false;
    /**
     * 扫描是否被阻塞，如果被阻塞，就不开启扫描
     */
    private boolean scanBlocked;
    /**
     * resultFound == true 说明已经在处理扫描结果了，后续需要暂停扫描
     */
    private boolean resultFound = false;
    /**
     * When true, a result with more than one code opens the chooser in codesContainer, and
     * startScan will not restart while codes are shown.
     */
    private boolean supportMultiCode;

    private APTextureView textureView;
    /**
     * Becomes true on the main thread once the camera reports its parameters; attachPreview needs
     * it together with a display target.
     */
    private boolean cameraReady;
    /**
     * 是否重新计算扫描区域
     */
    private boolean scanRegionDirty = false;
    /**
     * Camera id reported by onParametersSetted; it stays -1 until then and is passed to release in
     * onPause and onScanStart.
     */
    private long cameraId = -1;

    /**
     * view生命周期状态
     * 1 resume
     * -1 pause
     * 0 start
     */
    private int viewState = 0;

    /**
     * Current scan type; switchEngine skips an unforced switch when the requested type equals this
     * one.
     */
    private ScanType scanType = ScanType.SCAN_MA;
    private BQCCameraParam.MaEngineType engineType = BQCCameraParam.MaEngineType.DEFAULT;

    private boolean maEngineFlag = false;
    private ScanView scanListener;

    /**
     * Camera and engine events from the scan service arrive here. Handlers that touch views or the
     * controller are posted to mainHandler, and several return early while viewState is -1, so a
     * paused view ignores late events.
     */
    private BQCScanCallback scanCallback = new BQCScanCallback() {
        @Override
        public void onCameraAutoFocus(boolean success) {
        }

        @Override
        public void onCameraClose() {
        }

        @Override
        public void onCameraFrameRecognized(boolean recognized, long time) {

        }

        @Override
        public void onCameraManualFocusResult(boolean success) {
        }

        @Override
        public void onCameraOpened() {
            if (viewState == -1) {
                return;
            }
        }

        @Override
        public void onCameraParametersSetFailed() {

        }

        @Override
        public void onCameraReady() {
        }

        @Override
        public void onEngineLoadSuccess() {
        }

        @Override
        public void onError(final BQCScanError error) {
            // The error message goes to the listener through onScanCode on the main thread, the
            // same callback used for decoded text; nothing is sent while paused.
            Log.i(logTag, "onCameraError");
            if (viewState == -1) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanListener != null) {
                        scanListener.onScanCode(error.msg);
                    }
                }
            });
        }

        @Override
        public void onOuterEnvDetected(boolean env) {
        }

        /**
         * 相机参数设置成功后绑定预览
         */
        @Override
        public void onParametersSetted(final long cameraId) {
            // Posted so that cameraId, cameraReady and attachPreview all run on the main thread.
            // attachPreview does nothing until a display target also exists, so whichever of the
            // two arrives last binds the preview.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UltimateScanView.this.cameraId = cameraId;
                    cameraReady = true;
                    attachPreview();
                }
            });
        }

        /**
         * 预览帧显示时更新扫描区域
         */
        @Override
        public void onPreviewFrameShow() {
            if (viewState == -1) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // updateScanRegion reads view sizes, so it runs on the main thread; it
                    // recomputes only when the cached rect is missing or dirty, and otherwise
                    // resubmits the cached one.
                    updateScanRegion();
                }
            });

        }

        @Override
        public void onPreOpenCamera() {
        }

        @Override
        public void onSetEnable() {
        }

        @Override
        public void onStartingPreview() {
        }

        @Override
        public void onSurfaceAvaliable() {
            if (viewState == -1) {
                return;
            }
            // The null check is on scanService, but the call goes to cameraHandler, which
            // initCamera took from that service.
            if (scanService != null) {
                cameraHandler.onSurfaceViewAvailable();
            }
        }

        @Override
        public void onSurfaceUpdated() {
        }
    };
    private CameraHandler cameraHandler;
    private MPaasScanService scanService;
    private ScanController engineController;
    private Rect scanRegion;
    private Rect multiCodeResultArea;
    private int previewWidth;
    private int previewHeight;
    private int viewHeight;
    private int viewWidth;
    private boolean doubleEngineMode = false;
    private boolean useEngineM = false;
    /**
     * Static, so a failed native load in one constructor holds for every later instance until
     * setScanEngineMDowngrade changes it again.
     */
    private static boolean sIsScanEngineMDowngrade = false;
    private Rect scanRect;

    public UltimateScanView(Context context) {
        this(context, null);
    }

    /**
     * Order matters. The library load sets the downgrade flag first. initCamera sets useNewSurface
     * and opens the camera before bindViews uses that flag to pick the preview view.
     * applyAttributes comes last because it writes to finderView, which bindViews looks up.
     */
    public UltimateScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBarhopperLib();
        View.inflate(context, LayoutIds.sc_lc_ali_scan_view_layout, this);
        initCamera();
        bindViews();
        applyAttributes(context, attrs);
    }

    /**
     * Reports a native load outcome as a timed event. A succeed of 1 is reported as success and
     * any other value as failure (loadBarhopperLib passes 2), at Error level either way. Tracker
     * exceptions are printed and swallowed, so reporting never breaks construction.
     */
    private void reportSoLoad(int succeed, String engineName, String type, String msg) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("modulename", engineName);
            map.put("status", succeed==1?"success":"failure");
            map.put("scene", type);
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("msg",msg);
            VelveTro.getInstance().trackTimedEventWithLevel("mlkit_so_load", succeed, map1, map, "SO", APFAnswersLogLevel.Error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the camera handler the event callback and gives the controller this view as its
     * engine-callback factory, then opens the camera. Called at construction, from start and from
     * onResume after a pause; each caller catches and logs exceptions.
     */
    private void initScanCamera() {
        cameraHandler.init(getContext(), scanCallback);//camera
        engineController.setEngineContext(getContext(), this);//UltimateScanView实现 ScanController.EngineCallbackFactory

        openCamera();
    }

    /**
     * Catches Throwable so that a missing or broken library, which fails with an Error rather than
     * an Exception, only sets the downgrade flag instead of failing the constructor. The elapsed
     * milliseconds are logged in both cases.
     */
    private void loadBarhopperLib() {
        long start = System.currentTimeMillis();
        try {
            System.loadLibrary("barhopper_v3");
            setScanEngineMDowngrade(false);
            KLog.e(logTag, "barhopper_v3 load succ");
            reportSoLoad(1, "mlkit", " load so", "");
        } catch (Throwable t) {
            setScanEngineMDowngrade(true);
            KLog.e(logTag, "barhopper_v3 load error:", t);
            reportSoLoad(2, "mlkit", " load so", t.getMessage());
        }
        KLog.e(logTag, "checkSo barhopper_v3 load finish:time:" + (System.currentTimeMillis() - start));
    }

    /**
     * Binds the preview to the view chosen by useNewSurface, but only when cameraReady is set and
     * that target exists (textureView, or surfaceHolder from surfaceCreated). It is called from
     * bindViews, surfaceCreated and onParametersSetted, so whichever comes last does the work. It
     * then registers the engine and forces switchEngine with the current type, which resumes
     * scanning unless it is blocked or a result is pending.
     */
    private void attachPreview() {
        if(!useNewSurface){
            if (textureView != null && cameraReady) {
                scanService.setDisplay(textureView);
                cameraHandler.onSurfaceViewAvailable();
                if (engineController == null) {
                    engineController = new ScanController();
                    engineController.setScanService(scanService);
                }
                engineController.registerEngine(false);
                switchEngine(scanType, engineType, true);
            }
        }
        else if (cameraReady && surfaceHolder != null) {
            if (engineController == null) {
                engineController = new ScanController();
                engineController.setScanService(scanService);
            }
            scanService.setDisplay(surfaceView);
            cameraHandler.onSurfaceViewAvailable();
            engineController.registerEngine(false);
            switchEngine(scanType, engineType, true);
        }
    }

    private void applyTraceLogger() {
        if (scanService != null) {
            scanService.setTraceLogger(ScanTraceLogger.INSTANCE);
        }
    }

    /**
     * 隐藏多码选择链接
     */
    private void hideGuide() {
        // Skips the work when the chooser is already GONE. Off the main thread the change is
        // posted, because views must be changed on the UI thread.
        if (codesContainer.getVisibility() != GONE) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                codesContainer.setVisibility(GONE);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        codesContainer.setVisibility(GONE);
                    }
                });
            }
        }
    }

    /**
     * Reads the ScanView styleable attributes and pushes each one to finderView. Every number and
     * colour defaults to -1, so a value of -1 counts as unset and leaves the finder's own default;
     * a null prompt text is skipped the same way. Returns at once when the view is built without
     * attributes.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes2.ScanView);
        int maskColor = ta.getColor(StyleableRes2.ScanView_maskColor, -1);
        int laserColor = ta.getColor(StyleableRes2.ScanView_laserColor, -1);
        float laserWidth = ta.getDimension(StyleableRes2.ScanView_laserStrokeWidth, -1);
        int finderFrameColor = ta.getColor(StyleableRes2.ScanView_bgBorderColor, -1);
        float finderLineLength = ta.getDimension(StyleableRes2.ScanView_borderLineLength, -1);
        float finderLineWidth = ta.getDimension(StyleableRes2.ScanView_borderStrokeWidth, -1);
        String text = ta.getString(StyleableRes2.ScanView_promptText);
        int textColor = ta.getColor(StyleableRes2.ScanView_promptTextColor, -1);
        float textSize = ta.getDimension(StyleableRes2.ScanView_promptTextSize, -1);
        float textMargin = ta.getDimension(StyleableRes2.ScanView_promptTextMargin, -1);
        // Recycled only after every read; the TypedArray must not be touched afterwards.
        ta.recycle();

        if (maskColor != -1) {
            finderView.setMaskColor(maskColor);
        }
        if (laserColor != -1) {
            finderView.setLaserColor(laserColor);
        }
        if (laserWidth != -1) {
            finderView.setLaserStrokeWidth(laserWidth);
        }
        if (finderFrameColor != -1) {
            finderView.setBorderColor(finderFrameColor);
        }
        if (finderLineLength != -1) {
            finderView.setBorderLineLength(finderLineLength);
        }
        if (finderLineWidth != -1) {
            finderView.setBorderStrokeWidth(finderLineWidth);
        }
        if (text != null) {
            finderView.setText(text);
        }
        if (textColor != -1) {
            finderView.setTextColor(textColor);
        }
        if (textSize != -1) {
            finderView.setTextSize(textSize);
        }
        if (textMargin != -1) {
            finderView.setTextMargin(textMargin);
        }


    }

    /**
     * Builds the service side. It decides the surface mode, creates the service with that flag,
     * takes its camera handler, creates the controller, attaches the trace logger and opens the
     * camera. cameraInitialized and autoStart are set before the open attempt, so they stay true
     * even when initScanCamera throws and only logs.
     */
    private void initCamera() {
		KLog.i(logTag, "UltimateScanView  initCamera  start :");
        useNewSurface = isSkiaGlRenderer();
        lifecycleHelper = new LifecycleHelper(this);
        scanService = new ScanService();
        scanService.serviceInit(null);

        Map<String, String> cameraConfigs = new HashMap<>();
        // Tells the service which kind of surface attachPreview will later pass to setDisplay.
        cameraConfigs.put("scan_use_new_surface", useNewSurface ? "yes" : "no");
        scanService.setServiceParameters(cameraConfigs);

        cameraHandler = scanService.getCameraHandler();
        engineController = new ScanController();
        engineController.setScanService(scanService);

        applyTraceLogger();
        cameraInitialized = true;
        autoStart = true;
        try {
            initScanCamera();//camera
        } catch (Exception e) {
            Log.e(logTag, "autoStartScan: Exception " + e.getMessage());
        }
    }

    /**
     * Fixed camera options, passed through as they are. Each call returns a new map, so the key
     * openCamera adds does not pile up across calls.
     */
    private Map<String, Object> buildCameraParams() {
        Map<String, Object> configs = new HashMap<String, Object>();
        configs.put("support_picture_size","no");
        configs.put("enable_compatible", "no");
        configs.put("merge_camera_param", ",,,,yes,,yes,c_picture,,");
        return configs;
    }


    /**
     * Takes the size of whichever preview view is in use. A recompute also caches the preview size
     * (0 when the service has none) and the view size, which onResultMa later hands to the
     * chooser.
     */
    private void updateScanRegion() {
        int w = 0;
        int h = 0;
        if(!useNewSurface) {
            w = textureView.getWidth();
            h = textureView.getHeight();
        }
        else {
            w = surfaceView.getWidth();
            h = surfaceView.getHeight();
        }
        // w,h are the view's size, transform to camera's size
        if (scanRect == null || scanRegionDirty) {
            // computeScanRect returns null when there is no camera or preview size; scanRect then
            // stays null and the next preview frame tries again.
            scanRect = computeScanRect(scanService.getCamera(), w, h);
            scanRegionDirty = false;
            Integer pw = (Integer) scanService.getCameraParam("Preview_Width");
            Integer ph = (Integer) scanService.getCameraParam("Preview_Height");
            this.previewWidth = pw == null ? 0 : pw;
            this.previewHeight = ph == null ? 0 : ph;
            this.viewWidth = w;
            this.viewHeight = h;
        }
        scanService.setScanRegion(scanRect);
        // getScanRegion returns null for a region that fails its checks, and that null is what
        // reaches setFocusArea.
        Rect region = this.getScanRegion();
        scanService.setFocusArea(region);
    }

    /**
     * Looks up the children of the inflated layout; useNewSurface must already be set. On the
     * SurfaceView path the holder is tracked through its callback, and surfaceDestroyed clears it,
     * so attachPreview waits for the next surfaceCreated. The final attachPreview serves the
     * texture view path and binds only if the camera is already ready.
     */
    private void bindViews() {
        finderView = (ScanFinderView) findViewById(ViewIds.scan_finder_view);
        codesContainer = (MultiCodesGuideContainer) findViewById(ViewIds.multi_codes_container);
        codesContainer.setToolScanTopView(this);
        debugView = (ImageView) findViewById(ViewIds.debug_view);
        animateView = (ImageView) findViewById(ViewIds.img_animate);
        Log.d(logTag,"mUseNewSurface= "+useNewSurface);
        if(useNewSurface){
            surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);
            surfaceView.setVisibility(VISIBLE);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    attachPreview();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                }
            });
        }
        else {
            textureView = (APTextureView) findViewById(ViewIds.textureView);
            textureView.setVisibility(VISIBLE);
        }
        attachPreview();
    }

    /**
     * 判断是否skiagl模式
     *
     * @return true 是
     */
    private static boolean isSkiaGlRenderer() {
        // Below Android O it returns false without reading the property.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        String openGlRenderer = null;
        try {
            // android.os.SystemProperties is hidden, so its static get(String) is found by
            // reflection and invoked through PrivacyApi.invoke with a null receiver. Any
            // reflection failure is logged and leaves the value null, which yields false.
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            openGlRenderer = (String) PrivacyApi.invoke(method,null, "debug.hwui.renderer");
        } catch (IllegalAccessException e) {
            Log.e("skiaGlUsedDetect","IllegalAccessException error");
        } catch (InvocationTargetException e) {
            Log.e("skiaGlUsedDetect","InvocationTargetException error");
        } catch (ClassNotFoundException e) {
            Log.e("skiaGlUsedDetect","ClassNotFoundException error");
        } catch (NoSuchMethodException e) {
            Log.e("skiaGlUsedDetect","NoSuchMethodException error");
        }
        if (!TextUtils.isEmpty(openGlRenderer)) {
            // Only the exact value skiagl counts; any other renderer name, or an empty one, gives
            // false.
            if (TextUtils.equals(openGlRenderer, "skiagl")) {
                return true;
            }
        }

        return false;
    }
	
	//播放扫描线动画
    private void startScanAnimation() {
        // On the first call the animation is loaded and started from a one-shot global layout
        // listener that removes itself, so it starts after layout. Later calls restart the cached
        // animation directly.
        if (scanAnimation == null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scanAnimation = AnimationUtils.loadAnimation(getContext(), AnimResources.sc_bcd_scan_animation);
                    animateView.startAnimation(scanAnimation);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            animateView.startAnimation(scanAnimation);
        }
    }
	//停止播放动画
    private void stopScanAnimation() {
        // Does nothing if the animation was never loaded, including when the first layout has not
        // happened yet; cancel or reset failures are only logged.
        if (scanAnimation != null) {
            try {
                scanAnimation.cancel();
                scanAnimation.reset();
            } catch (Exception e) {
                KLog.d(logTag, "stopImageAnimation() error = " + e.getMessage());
            }
        }
    }

    /**
     * Static flag read by setUseEngineM; loadBarhopperLib overwrites it on every construction.
     */
    public static void setScanEngineMDowngrade(boolean isDowngrade) {
        sIsScanEngineMDowngrade = isDowngrade;
        KLog.e("[scan]", "UltimateScanView  setScanEngineMDowngrade  isDowngrade:" + isDowngrade);
    }

    //sIsScanEngineMDowngrade    So加载失败开关

    /**
     * 根据扫描框计算预览数据中的扫描矩形：扫描框外延5%，换算到预览坐标并取正方形，同时更新scanRegion。
     *
     * @param camera 正在预览的相机
     * @param w      预览view的宽度
     * @param h      预览view的高度
     * @return 预览data中扫描区域的矩形, 如果失败返回null
     */
    public Rect computeScanRect(Camera camera, int w, int h) {
        // Returns null when there is no camera, when reading parameters throws, or when there is
        // no preview size.
        if (camera == null) {
            return null;
        }
        final Rect frame = finderView.getFramingRect();
        Camera.Size cameraSize = null;
        try {
            Camera.Parameters parameters = camera.getParameters();
            cameraSize = parameters.getPreviewSize();
        } catch (Exception e) {
            return null;
        }
        if (cameraSize == null) {
            return null;
        }
        // The axes cross: preview height maps to view width and preview width to view height.
        // Example: a 1080x1920 view with a 1920x1080 preview gives wr = hr = 1.0.
        double wr = (double) cameraSize.height / (double) w;
        double hr = (double) cameraSize.width / (double) h;
        // 外延5%
        int dw = (int) ((finderView.getFramingRect().right - finderView.getFramingRect().left) * 0.05);
        int dh = (int) ((finderView.getFramingRect().bottom - finderView.getFramingRect().top) * 0.05);

        // view坐标换算到预览图坐标（横纵互换）
        Rect rect0 = new Rect(
            (int) ((frame.top - dh) * hr),
            (int) ((frame.left - dw) * wr),
            (int) ((frame.bottom + dh) * hr),
            (int) ((frame.right + dw) * wr));

        // 限制在预览尺寸内
        Rect rect1 = new Rect(
                rect0.left < 0 ? 0 : rect0.left,
                rect0.top < 0 ? 0 : rect0.top,
                rect0.width() > cameraSize.width ? cameraSize.width : rect0.width(),
                rect0.height() > cameraSize.height ? cameraSize.height : rect0.height());

        // 限制在view尺寸内
        this.scanRegion = new Rect(
                rect0.left < 0 ? 0 : rect0.left,
                rect0.top < 0 ? 0 : rect0.top,
                rect0.width() > w ? w : rect0.width(),
                rect0.height() > h ? h : rect0.height());
        // rect2 四边均对齐为4的倍数
        Rect rect2 = new Rect(
                rect1.left / 4 * 4,
                rect1.top / 4 * 4,
                rect1.right / 4 * 4,
                rect1.bottom / 4 * 4);
        // 找出合适的正方形边长
        int edgeLen = Math.max(rect2.right, rect2.bottom);//边长取较大值
        // Continuing the example, rect0 is (630,210,1290,870). rect1 keeps left and top and stores
        // width 660 and height 660 in right and bottom, and rect2 rounds these down to
        // (628,208,660,660). From here, right and bottom of rect2 and rect hold sizes, not edges.
        // d is half the size gap rounded down to a multiple of 4: sizes 400 and 320 give d = 40.
        int d = Math.abs(rect2.right - rect2.bottom) / 8 * 4;

        Rect rect = null;
        // The shorter axis grows to edgeLen and its start moves back by d, so a 400x320 area
        // becomes 400x400 with its top raised by 40. In the equal-size example d is 0 and rect is
        // (628,208,660,660).
        if (rect2.right > rect2.bottom) {
            rect = new Rect(
                    rect2.left,
                    rect2.top - d,
                    edgeLen,
                    edgeLen);
        } else {
            rect = new Rect(
                    rect2.left - d,
                    rect2.top,
                    edgeLen,
                    edgeLen);
        }

        //将扫描区域平移到预览图中心
        this.scanRegion = new Rect(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
        // Shifts scanRegion so its centre sits at the preview centre; the returned rect is not
        // shifted. In the example scanRegion is (628,208,1288,868), and with a 1920x1080 preview
        // dirX = (1920-628-1288)/2 = 2 and dirY = (1080-208-868)/2 = 2, giving (630,210,1290,870).
        int dirX = (cameraSize.width - this.scanRegion.left - this.scanRegion.right) / 2;
        int dirY = (cameraSize.height - this.scanRegion.top - this.scanRegion.bottom) / 2;
        this.scanRegion.left += dirX;
        this.scanRegion.right += dirX;
        this.scanRegion.top += dirY;
        this.scanRegion.bottom += dirY;

        MPaasLogger.d(logTag, "getScanRegion(left:" + this.scanRegion.left + ", top:" + this.scanRegion.top +
                ", right:" + this.scanRegion.right + ", bottom:" + this.scanRegion.bottom);
        MPaasLogger.d(logTag, "getScanRect(left:" + rect.left + ", top:" + rect.top +
                ", right:" + rect.right + ", bottom:" + rect.bottom);
        return rect;
    }

    /**
     * 关闭相机
     */
    public void closeCamera() {
        // Closes the camera and then pauses the engine; cameraHandler and engineController are
        // used without null checks.
        cameraHandler.closeCamera();
        engineController.pauseScan();
    }

    /**
     * 切换扫码的引擎
     *
     * @param scanType   扫码类型
     * @param engineType 引擎类型
     * @param isForce    是否强制切换
     */
    public void switchEngine(ScanType scanType, BQCCameraParam.MaEngineType engineType, boolean isForce) {
        // An unforced call with the same scanType returns even when engineType differs, so a new
        // engine type alone needs isForce.
        if (!isForce) {
            //if new scan type equals to current scan type, just return
            if (this.scanType == scanType) {
                return;
            }
        }
        if (scanService == null) {
            //just return, since if service not available，switching engine is meaningless
            return;
        }
        // Scanning is paused before the type changes. Double-engine mode is reapplied before
        // engine M because setUseEngineM forces false unless double-engine mode is on.
        this.engineController.pauseScan();
        this.scanType = scanType;
        this.engineType = engineType;
        this.engineController.setScanType(scanType, engineType);
        setDoubleEngineMode(this.doubleEngineMode);
        setUseEngineM(this.useEngineM);
        // Resumes only when scanning is not blocked and no result is being handled; otherwise it
        // stays paused until startScan.
        if (!scanBlocked && !resultFound) {
            this.engineController.resumeScan();
        }
    }

    /**
     * Clears the chooser first so the multi-code guard in startScan does not return early, then
     * resumes scanning and runs the camera open sequence again.
     */
    @Override
    public void start() {
        codesContainer.clearCodes();
        startScan();
        try {
            initScanCamera();//camera
        } catch (Exception e) {
            Log.e(logTag, "autoStartScan: Exception " + e.getMessage());
        }
    }

    /**
     * Each call adds the frame-callback key to a new option map; scanning is switched on only when
     * it is not blocked.
     */
    public void openCamera(){
        Map<String, Object> cameraConfigs = buildCameraParams();
        cameraConfigs.put("key_support_frame_callback", "yes");
        cameraHandler.configAndOpenCamera(cameraConfigs);
        if (!scanBlocked) {
            scanService.setScanEnable(true);
        }
    }

    /**
     * Closes and releases the camera on the calling thread, then on the main thread stops the
     * laser, animation and engine and passes this view to the listener's onCameraReady.
     */
    @Override
    public void onScanStart() {
        closeCamera();
        if (this.cameraHandler != null) {
            this.cameraHandler.release(cameraId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stop();
                if (scanListener != null) {
                    scanListener.onCameraReady(UltimateScanView.this);
                }
            }
        });
    }

    /**
     * Returns without resuming while multi-code mode has codes shown, so a pending choice is kept.
     * Otherwise it hides the chooser, restarts the laser and animation, and resumes the engine.
     * resultFound is cleared only when a controller exists.
     */
    public void startScan() {
        Log.i(logTag, "startScan");
        if (supportMultiCode && codesContainer.hasCodes()) {
            return;
        }
        hideGuide();
        finderView.setPauseLaserScroll(false);
        startScanAnimation();
        if (engineController != null) {
            engineController.resumeScan();
            resultFound = false;
        }
    }

    @Override
    public BQCScanEngine.EngineCallback createCallback(ScanType scanType) {
        class EngineResultCallback implements MaScanCallback, IOnMaSDKDecodeInfo {
            @Override
            public void onGetAvgGray(int avgLuma) {
                // Checks at most once per 500 ms. Below 50 it asks the listener to turn the torch
                // on, above 90 to turn it off, and in between it sends nothing but still restarts
                // the timer. Example: luma 40 at t=0 posts torch on, luma 95 at t=300 is ignored,
                // and luma 95 at t=600 posts torch off.
                if (grayEnabled) {
                    long now = System.currentTimeMillis();
                    long span = now - lastGrayTime;
                    if (span >= 500) {
                        if (avgLuma < grayThresholdLow) {
                            // Created once and reused for every later torch-on hint.
                            if (darkRunnable == null) {
                                darkRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (scanListener != null) {
                                            scanListener.onTorchChanged(true);
                                        }
                                    }
                                };
                            }
                            mainHandler.post(darkRunnable);
                        } else if (avgLuma > grayThresholdHigh) {
                            if (brightRunnable == null) {
                                brightRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (scanListener != null) {
                                            scanListener.onTorchChanged(false);
                                        }
                                    }
                                };
                            }
                            mainHandler.post(brightRunnable);
                        }
                        lastGrayTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onResultMa(final MultiMaScanResult result) {
                // Marks the result and pauses before dispatching, so no further frames are decoded
                // while this one is handled; startScan clears the flag.
                resultFound = true;
                if (engineController != null) {
                    engineController.pauseScan();
                }
                // With multi-code support and more than one code, the chooser is shown on the UI
                // thread using the cached preview and view sizes and multiCodeResultArea.
                // Otherwise the first result goes to onScanSuccess.
                if (supportMultiCode && result.maScanResults.length > 1) {
                    UltimateScanView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            codesContainer.showResults(result.maScanResults, previewHeight, previewWidth, -1, viewHeight, viewWidth, multiCodeResultArea);
                        }
                    });
                } else {
                    onScanSuccess(result.maScanResults[0]);
                }
            }

            @Override
            public void onGetMaProportion(float proportion) {
            }

            @Override
            public void onGetWhetherFrameBlur(float rate, float type, boolean isBlur) {
            }

            @Override
            public void onGetMaProportionAndSource(float rate, int Source) {
            }

            @Override
            public void onGetRecognizeStage(int stage) {
            }
        }
        if (scanType == ScanType.SCAN_MA) {
            return new EngineResultCallback();
        }
        return null;
    }

	/**
     * 停止扫描
     */
    @Override
    public void stop() {
        // Pauses the laser, animation and engine but leaves the camera open and resultFound
        // unchanged.
        Log.i(logTag, "stopScan");
        finderView.setPauseLaserScroll(true);
        stopScanAnimation();
		//stop scanning
        if (engineController != null) {
            engineController.pauseScan();
        }
    }

    /**
     * Get the region of finder frame.
     *
     * @return Rect of the scan region, null if invalid.
     */
    public Rect getScanRegion() {
        if (this.scanRegion == null) {
            return null;
        }

        // Valid only with strictly positive left and top and a positive width and height, so a
        // region starting at 0 yields null.
        if (this.scanRegion.left > 0 && this.scanRegion.top > 0 &&
                this.scanRegion.right > this.scanRegion.left && this.scanRegion.bottom > this.scanRegion.top) {
            return this.scanRegion;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Shuts down the service, resets and releases the controller, and releases the lifecycle
        // helper. Removing callbacks with a null token drops every pending post, so no queued
        // listener call runs after destroy.
        if (scanService != null) {
            scanService.serviceOut(null);
        }
        if (engineController != null) {
            engineController.reset();
            engineController.release();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        // With -1 the camera callbacks ignore late events, and clearing autoStart lets the next
        // onResume reopen the camera.
        viewState = -1;
        autoStart = false;
        if (cameraInitialized) {
            closeCamera();
        }
        if (scanService != null && cameraHandler != null) {
            // Releases by the id reported in onParametersSetted, or -1 if parameters never
            // arrived.
            cameraHandler.release(cameraId);
        }
        if (engineController != null) {
            engineController.resetState();
        }
    }

    @Override
    public void onResume() {
        // Clears the chooser and marks the view resumed. The camera is reopened only after a
        // pause, because construction already opened it and left autoStart true.
        codesContainer.clearCodes();
        viewState = 1;
        if (engineController == null) {
            engineController = new ScanController();
            engineController.setScanService(scanService);
        }
        if (!autoStart && cameraInitialized) {
            try {
                initScanCamera();//camera
            } catch (Exception e) {
                Log.e(logTag, "autoStartScan: Exception " + e.getMessage());
            }
        }
    }

    /**
     * 设置是否使用双引擎模式
     *
     * @param set true: double engine mode; false: single engine mode
     */
    public void setDoubleEngineMode(boolean set) {
        // The flag is stored even when the service is not a ScanService, so switchEngine can
        // reapply it later.
        this.doubleEngineMode = set;
        if (this.scanService instanceof ScanService) {
            ((ScanService) this.scanService).setDoubleEngineMode(set);
        }
    }

    @Override
    public void setTorch(boolean on) {
        // Does nothing without a service or when the torch is already in the requested state.
        if (this.scanService != null) {
            if (this.scanService.isTorchOn() == on) {
                return;
            }
            this.scanService.setTorch(on);
        }
    }

    /**
     * This configuration can only take effect in double engine mode and when the so library is loaded;
     * otherwise it is forced to false.
     *
     * @param set true: use mEngine
     */
    public void setUseEngineM(boolean set) {
        // The stored value is the forced one, so a later switchEngine reapplies false as well.
        if (sIsScanEngineMDowngrade || !this.doubleEngineMode) {
            KLog.e("[scan]", "UltimateScanView  setUseEngineM  sIsScanEngineMDowngrade:" + sIsScanEngineMDowngrade + "   this.mIsDoubleEngineMode:" + this.doubleEngineMode);
            set = false;
        }
        this.useEngineM = set;
        if (this.scanService instanceof ScanService) {
            ((ScanService) this.scanService).setUseEngineM(set);
        }
    }

    public void setZoom(int level) {
        if (this.scanService != null) {
            // Zoom is passed to the service unchanged and ignored without a service.
            this.scanService.setZoom(level);
        }
    }


    @Override
    public void onScanSuccess(final MaScanResult result) {
        // Posted to the main thread; a null result or a missing listener drops the call, and
        // otherwise the text goes to onScanCode.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scanListener == null || result == null) {
                    return;
                }
				scanListener.onScanCode(result.text);
            }
        });

    }

    @Override
    public void onScanFailure(final MaScanResult result) {
        // Same pattern as onScanSuccess, but the text goes to onScanResult along with this view.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scanListener == null || result == null) {
                    return;
                }
                scanListener.onScanResult(UltimateScanView.this, result.text);
            }
        });

    }

    @Override
    public boolean isTorchOn() {
        // False whenever there is no service.
        return this.scanService != null && this.scanService.isTorchOn();
    }

    public void setBorderColor(int color) {
        finderView.setBorderColor(color);
    }

    public void setBorderLineLength(float width) {
        finderView.setBorderLineLength(width);
    }

    public void setBorderStrokeWidth(float width) {
        finderView.setBorderStrokeWidth(width);
    }

    public void setFrameOffset(int offset) {
        finderView.setFrameOffset(offset);
    }

    public void setIsGetAvgGrayEnable(boolean isEnable) {
        // Turns on the brightness-based torch hints in onGetAvgGray.
        this.grayEnabled = isEnable;
    }

    public void setIsSupportMultiCode(boolean isSupport) {
        supportMultiCode = isSupport;
    }

    public void setLaserColor(int color) {
        finderView.setLaserColor(color);
    }

    public void setLaserStrokeWidth(float width) {
        finderView.setLaserStrokeWidth(width);
    }

    public void setMaskColor(int color) {
        finderView.setMaskColor(color);
    }

    public void setMultiCodeResultArea(Rect rect) {
        // Passed unchanged to the chooser in onResultMa; it may be null.
        multiCodeResultArea = rect;
    }

    @Override
    public void setOnScanListener(ScanView scanListener) {
        this.scanListener = scanListener;
    }


    public void setPromptText(String text) {
        finderView.setText(text);
    }

    public void setPromptTextColor(int color) {
        finderView.setTextColor(color);
    }

    public void setPromptTextSize(float size) {
        finderView.setTextSize(size);
    }

    public void setTextMargin(float margin) {
        finderView.setTextMargin(margin);
    }

    /**
     * Created lazily by onGetAvgGray and reused for every torch-on hint; brightRunnable below does
     * the same for torch-off hints.
     */
    private Runnable darkRunnable;
    private Runnable brightRunnable;

}
