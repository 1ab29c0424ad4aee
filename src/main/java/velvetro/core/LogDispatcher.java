package velvetro.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.interceptor.ChainImpl;
import app.analytics.interceptor.Event;
import app.compress.ConfigAccessor;
import velvetro.config.ConfigProvider;
import me.ele.wp.velvetro.response.DemoteConfig;

/**
 * Central coordinator for APF Analytics logging pipeline.
 * Manages threads, handlers, and coordination between storage layers.
 *
 * Threads:
 * - mmapThread: runs MmapManager work
 * - fileDataThread: runs FileDataManager work
 * - dataThread: runs UploadManager work
 */
public class LogDispatcher {

    // ============= State Management =============
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    // ============= Thread and Handler Management =============
    private static Handler mainHandler;
    private static Handler mmapHandler;
    private static Handler fileDataHandler;
    /**
     * Created when the class loads. A HandlerThread can be started only once, which the guard in
     * initialize ensures.
     */
    private static HandlerThread mmapThread = new HandlerThread("MmapManager");
    private static HandlerThread fileDataThread = new HandlerThread("FileDataManager");
    private static HandlerThread dataThread = new HandlerThread(UploadManager.TAG);
    private static Handler dataHandler = null;

    // ============= Lifecycle Methods =============

    /**
     * Start all manager components.
     */
    public static void startAll() {
        // Requires initialize first, because both handlers are null before it.
        flushMmap();
        syncFileData();
    }

    /**
     * Initialize manager components once.
     * Idempotent - safe to call multiple times.
     */
    public static void initialize() {
        // Only the first caller sets up the threads. A concurrent caller returns at once, possibly
        // before the handlers below are assigned.
        if (!LogDispatcher.initialized.compareAndSet(false, true)) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        startMmapThread();
        startFileDataThread();
        startDataThread();
    }

    // ============= Private Setup Methods =============

    private static void startFileDataThread() {
        fileDataThread.start();
        // getLooper blocks until the thread has a looper. FileDataManager.init is posted first, so
        // it runs before any later work on this thread.
        fileDataHandler = new Handler(fileDataThread.getLooper());
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDataManager.init();
            }
        });
    }

    private static void startMmapThread() {
        mmapThread.start();
        mmapHandler = new Handler(mmapThread.getLooper());
        mmapHandler.post(new Runnable() {
            @Override
            public void run() {
                MmapManager.initialize();
            }
        });
    }

    private static void startDataThread() {
        // Runs on the calling thread before the data thread starts, so the client exists before
        // UploadManager.start runs.
        LogUploader.initHttpClient();
        dataThread.start();
        dataHandler = new Handler(dataThread.getLooper());
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadManager.start();
            }
        });
    }

    // ============= Common Upload Methods =============

    /**
     * Queue a record and its byte data on the data thread.
     *
     * @param pos The LogSnapshot identifying the data location
     * @param data The raw byte data
     */
    public static void enqueueRecord(final LogSnapshot pos, final byte[] data) {
        // Silently drops the record before initialization or when data is empty. The array is not
        // copied, so the caller must leave it unchanged until the task runs.
        if (dataHandler == null || pos == null || data == null || data.length <= 0) {
            return;
        }
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                ConfigAccessor.writeBytes(pos, data);
            }
        });
    }

    /**
     * Queue raw bytes on the data thread (without LogSnapshot position tracking).
     *
     * @param data The raw byte data
     * @param offset Start offset in data array
     * @param length Number of bytes
     */
    public static void enqueueBytes(final byte[] data, final int offset, final int length) {
        // offset and length are not checked here.
        if (dataHandler == null || data == null || data.length <= 0) {
            return;
        }
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                ConfigAccessor.writeSegment(data, offset, length);
            }
        });
    }

    /**
     * Update upload state in both the mmap and the file data managers.
     */
    public static void updateState(final int fileIndex, final  int blockIndex, final boolean allDone) {
        // The two managers run on different threads, so their order relative to each other is not
        // fixed.
        mmapHandler.post(new Runnable() {
            @Override
            public void run() {
                MmapManager.onUploadResult(fileIndex, blockIndex, allDone);
            }
        });
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDataManager.onUploadResult(fileIndex, blockIndex, allDone);
            }
        });
    }

    // ============= Main Thread =============

    /**
     * Post runnable to main thread.
     */
    public static void postToMain(Runnable r) {
        // Runnables are dropped until initialize has created the main handler.
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    // ============= MMAP Mode Processing =============

    /**
     * Record event parameters through the mmap manager.
     */
    public static void recordEvent(final String sdkId, final String sdkVersion,final String type, final HashMap<String, Object> params) {
        // Events with an empty type or no params are dropped.
        if (mmapHandler != null && !TextUtils.isEmpty(type) && params != null && params.size() > 0) {
            mmapHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MmapManager.writeLog(sdkId,sdkVersion,type, params,null,null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Record custom event.
     * Passes the event through the interceptor chain unless the demote config is present and disabled.
     */
    public static void recordCustomEvent(final String sdkId, final String sdkVersion, final String eventType,
                                         final HashMap<String, Object> attributes,
                                         final Set<String> uniqueTags, final Set<String> uniqueFields) {
        // Dropped before initialization. attributes must be non-null, because it is copied on the
        // mmap thread below.
        if (mmapHandler == null) {
            return;
        }

        mmapHandler.post(new Runnable() {
            @Override
            public void run() {
                DemoteConfig config = ConfigProvider.getDemoteConfig();
                // The copy keeps the interceptors and writeLog, which can remove "timestamp", from
                // changing the caller's map.
                HashMap<String, Object> comparisonMap = new HashMap<>(attributes);

                // A missing config takes the interceptor path. Only a config that exists and is
                // disabled skips it.
                if (config != null && !config.getConfigEnabled()) {
                    if (ApfConfig.isDebug()) {
                        Log.d("VelveTro", "type:" + eventType + "  attributes:" + attributes);
                    }

                    // This path is outside the try, so exceptions from it are not caught here.
                    MmapManager.writeLog(sdkId, sdkVersion, eventType, comparisonMap, uniqueTags, uniqueFields);
                } else {
                    ChainImpl chain = new ChainImpl(0, null, null);

                    Event event;
                    try {
                        event = chain.proceed(eventType, comparisonMap);
                        // A null event from the chain means the log is not written.
                        if (event != null) {
                            if (ApfConfig.isDebug()) {
                                Log.d("VelveTro", "type:" + event.getName() + "  attributes:" + event.getParams());
                            }
                            MmapManager.writeLog(sdkId, sdkVersion,event.getName(), event.getParams(), uniqueTags, uniqueFields);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // ============= Queue Methods =============

    /**
     * Resume pending file data operations on the file data thread.
     */
    public static void syncFileData() {
        // No null check, so calling this before initialize throws.
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDataManager.resumeUploads();
            }
        });
    }

    /**
     * Process pending MMAP data on the mmap thread.
     */
    public static void flushMmap() {
        mmapHandler.post(new Runnable() {
            @Override
            public void run() {
                MmapManager.processPending();
            }
        });
    }

    /**
     * Delete the oldest data file.
     */
    public static void flushFileData() {
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDataManager.deleteOldestFile();
            }
        });
    }

    /**
     * Enqueue character array for upload.
     */
    public static void enqueueChars(final char[] data, final int offset, final int length) {
        // No null check, so calling this before initialize throws.
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadManager.uploadBytes(data, offset, length);
            }
        });
    }

    /**
     * Enqueue JSON string for upload.
     */
    public static void enqueueString(final String json) {
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadManager.uploadJson(json);
            }
        });
    }

    // ============= Public Query Methods =============

    /**
     * Pass record data to the file data manager.
     */
    public static void writeRecordToFile(final LogSnapshot pos, final byte[] data) {
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDataManager.flushBuffer(pos, data);
            }
        });
    }

    /**
     * Get the file data handler for posting runnables.
     * @return The Handler, or null before initialization
     */
    public static Handler getFileDataHandler() {
        return fileDataHandler;
    }

    /**
     * Get the data upload handler for posting runnables.
     * @return The Handler, or null before initialization
     */
    public static Handler getDataHandler() {
        return dataHandler;
    }

    /**
     * Check if LogDispatcher is initialized.
     */
    public static boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Forward the flag to the file data manager on its thread.
     */
    public static void setEnabled(final boolean isEnabled) {
        fileDataHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passes the flag to FileDataManager.onDeleteFinished on the file data thread.
                FileDataManager.onDeleteFinished(isEnabled);
            }
        });
    }
}
