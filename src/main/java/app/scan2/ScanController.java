/*
 * Runs every scan-service operation on one dedicated HandlerThread, so calls from any thread
 * execute one at a time in the order they were posted, and the fields are only touched on that
 * thread. setScanService must be posted before pauseScan, resumeScan, setScanType or
 * registerEngine, because those dereference scanService. registerEngine does nothing until
 * setEngineContext has supplied a factory. reset drops the context and factory and releases the
 * media player, while release stops the thread so that later posts never run.
 */
package app.scan2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaEngineService;

import me.ele.hb.scanlib.util.ScanType;

public class ScanController {

    // Last requested scan state; every change is applied on the worker thread.
    private int scanState = 0;

    private MPaasScanService scanService;

    private HandlerThread workThread;

    private Handler workHandler;

    private Context context;

    private EngineCallbackFactory engineFactory;

    private MediaPlayer mediaPlayer;

    public ScanController() {
        workThread = new HandlerThread("Scan-Recognized", Thread.MAX_PRIORITY);
        workThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start
        // must come first.
        workHandler = new Handler(workThread.getLooper());
    }

    public void release() {
        // Quitting discards any posted tasks that have not run yet.
        workThread.quit();
    }

    public void pauseScan() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                scanState = 6;
                scanService.setScanEnable(false);
            }
        });
    }

    public void resumeScan() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                scanState = 4;
                scanService.setScanEnable(true);
            }
        });
    }

    public void registerEngine(boolean isEncrypted) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The factory is null before setEngineContext has run or after reset, and then
                // registration is silently skipped.
                if (engineFactory == null) {
                    return;
                }
                MaEngineService maEngineService = new MaEngineService();
                scanService.regScanEngine(ScanType.SCAN_MA.toBqcScanType(), maEngineService.getEngineClazz(),
                        engineFactory.createCallback(ScanType.SCAN_MA));
            }
        });
    }

    public void reset() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // scanService and scanState are left as they are; resetState is the call that
                // clears the state.
                context = null;
                engineFactory = null;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    public void resetState() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                scanState = 0;
            }
        });
    }

    public void setScanService(final MPaasScanService scanService) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The outer-class qualifier is needed because the parameter shadows the field.
                ScanController.this.scanService = scanService;
                scanState = 1;
            }
        });
    }

    public void setEngineContext(final Context context, final EngineCallbackFactory engineFactory) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                ScanController.this.context = context;
                ScanController.this.engineFactory = engineFactory;
            }
        });
    }

    public void setScanType(final ScanType scanType, final BQCCameraParam.MaEngineType maEngineType) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                scanState = 5;
                scanService.setScanType(scanType.toBqcScanType(), maEngineType);
            }
        });
    }

    /**
     * Supplies the engine callback for a scan type; registerEngine invokes it on the worker
     * thread.
     */
    public interface EngineCallbackFactory {

        BQCScanEngine.EngineCallback createCallback(ScanType scanType);

    }

}
