/*
 * Runs one resource request through an ordered chain of ResLoader steps chosen by type, then an
 * optional final step. Only the first load call starts the chain: calls made during a run queue
 * their callbacks, and calls made after it get the stored result. runNextStep takes the step at
 * stepIndex and gives it a callback whose success and failure paths both call runNextStep again.
 * So a failing step falls through to the next, and the chain ends only when state.stopped is set
 * or the steps run out. Then the final step runs, status settles, the syncer is told and queued
 * callbacks fire.
 */
package app.oblevel.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.file.AppLog;
import app.res.ResInitialize;
import app.res.ResManager;
import me.ele.android.oblevel.res.model.ResModel;
import pipeline.handler.DevResLoader;
import pipeline.handler.DiskResLoader;
import pipeline.handler.DowngradeResLoader;
import pipeline.handler.DownloadResLoader;
import pipeline.handler.MemoryResLoader;
import pipeline.handler.PackageResLoader;
import pipeline.handler.ParseMistHandler;
import pipeline.handler.PresetHandler;
import pipeline.handler.SaveMemoryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 管道处理器，按照固定步骤逐个执行资源获取操作
 */
public class Pipeline {
    /**
     * As in every method here, when InstrumentAPI.support reports the method's index for this
     * flag, the call goes to surgeon$dispatch and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Taken from idCounter at construction, so ids start at 1 and differ between pipelines in one
     * process; it appears in every log prefix.
     */
    private final long pipelineId;
    private final static AtomicLong idCounter = new AtomicLong(0);

    private String type;
    private String uniqueId;

    /**
     * Filled in the constructor; stepIndex points at the next step to run and only grows.
     */
    private List<ResLoader> steps = new ArrayList<>();
    /**
     * Called once after the chain ends, with no callback. It is null for types other than mist and
     * mistp, and those runs finish without it.
     */
    private ResLoader finalStep;
    private int stepIndex = 0;
    private PipelineState state;

    private volatile int status = 0; // 0:未开始 1:进行中 2:成功 3:失败 4:已停止
    private volatile boolean running = false;
    /**
     * Callbacks queued while status is 0 or 1; flushCallbacks empties the list.
     */
    private List<ResCallback> callbacks = new ArrayList<>();

    /**
     * onSuccess is called only for a non-null state with success set; a null state goes to
     * onFailure. An exception from the callback, including one from a null callback, is logged so
     * the other callbacks still run.
     */
    private void dispatchCallback(final PipelineState pipelineState, final ResCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, pipelineState, callback});
            return;
        }
        try {
            if (pipelineState != null && pipelineState.success) {
                callback.onSuccess(pipelineState);
            } else {
                callback.onFailure(pipelineState);
            }
        } catch (Exception e) {
            logErrorWithThrowable("single callback exception",
                    pipelineState != null ? pipelineState.errorCode : -1,
                    pipelineState != null ? pipelineState.errorMessage : "null",
                    e);
        }
    }

    private void flushCallbacks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The list is copied and cleared under the monitor and then dispatched outside it, so each
        // queued callback fires once and slow callbacks don't hold the lock. Status is already 2
        // or 3 when this runs, so a later load call dispatches directly instead of queuing into
        // the cleared list.
        List<ResCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (ResCallback cb : copy) {
            dispatchCallback(state, cb);
        }
    }

    private void logError(String log, int errorCode, String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, log, Integer.valueOf(errorCode), errorMessage});
            return;
        }
        log = log + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage;
        AppLog.error("Pipeline", buildLogMessage(log));
    }

    private void logErrorWithThrowable(String log, int errorCode, String errorMessage, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, log, Integer.valueOf(errorCode), errorMessage, throwable});
            return;
        }
        log = log + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage;
        AppLog.errorWithThrowable("Pipeline", buildLogMessage(log), throwable);
    }

    private void logInfo(String log) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, log});
            return;
        }
        AppLog.info("Pipeline", buildLogMessage(log));
    }

    private void logThrowable(String log, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, log, throwable});
            return;
        }
        AppLog.errorWithThrowable("Pipeline", buildLogMessage(log), throwable);
    }

    /**
     * Example output: Pipeline id: 3 uniqueId: u1 type: mist created.
     */
    private String buildLogMessage(String log) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, log});
        }
        log = "Pipeline id: " + pipelineId + " uniqueId: " + uniqueId + " type: " + type + " " + log;
        return log;
    }

    /**
     * 构造方法
     *
     * @param type     管道类型（"mistp"/"mist"/其他）
     * @param uniqueId 全局唯一Id，用于debug
     */
    public Pipeline(String type, String uniqueId) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.pipelineId = idCounter.incrementAndGet();
        logInfo("created");
        // DevResLoader leads only when debug is enabled, and in mistp the disk and download steps
        // are left out when ResManager.diskDisabled is set. Order matters because a failed step
        // falls through to the next one.
        if ("mistp".equals(type)) {
            if (ResInitialize.isDebugEnabled()) {
                steps.add(new DevResLoader());
            }
            // 内存加载
            steps.add(new MemoryResLoader());
            // 预置处理
            steps.add(new PresetHandler());
            // 磁盘加载
            if (!ResManager.diskDisabled) {
                steps.add(new DiskResLoader());
            }
            // 降级处理
            steps.add(new DowngradeResLoader());
            // 下载处理
            if (!ResManager.diskDisabled) {
                steps.add(new DownloadResLoader());
            }
            // 保存到内存
            finalStep = new SaveMemoryHandler();
        } else if ("mist".equals(type)) {
            if (ResInitialize.isDebugEnabled()) {
                steps.add(new DevResLoader());
            }
            // 内存加载
            steps.add(new MemoryResLoader());
            // 解包mistp
            steps.add(new PackageResLoader());
            // 解析mist
            steps.add(new ParseMistHandler());
            // 保存到内存
            finalStep = new SaveMemoryHandler();
        } else {
            // Other types get no final step, so the run ends right after the last loader.
            if (ResInitialize.isDebugEnabled()) {
                steps.add(new DevResLoader());
            }
            steps.add(new PackageResLoader());
        }
    }

    /**
     * 加载资源，按照固定步骤开始处理，每次只允许启动一次，重复调用时不会重复启动
     *
     * @param resModel 资源模型
     * @param callback 加载完成回调
     */
    public void load(final ResModel resModel, final ResCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, resModel, callback});
            return;
        }
        logInfo("load started");

        // Status changes and callback queuing share the monitor, so exactly one caller moves
        // status from 0 to 1 and starts the chain.
        synchronized (this) {
            switch (status) {
                case 0:
                    callbacks.add(callback);
                    status = 1;
                    // The request becomes state.model, and the startTime set below is the base for
                    // loadTime, fileTime and the total cost logs.
                    state = new PipelineState(resModel);
                    // 记录开始时间
                    state.startTime = SystemClock.uptimeMillis();
                    break;
                case 1:
                    // 正在进行中，加入callback，返回即可，等待管道结束后回调
                    logInfo("already loading, adding callback");
                    callbacks.add(callback);
                    return;
                case 2:
                case 3:
                case 4:
                    // 已经有结果了，直接回调
                    if (callback != null) {
                        dispatchCallback(state, callback);
                    }
                    return;
            }
        }

        // Runs outside the monitor so other load callers can queue callbacks while steps execute.
        runNextStep();
    }

    private void runNextStep() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // A quick exit without the monitor; the status is checked again under the monitor after
        // the final step.
        if (status == 4) {
            logInfo("execution stopped");
            return;
        }

        ResLoader handle = null;
        boolean finished = false;
        ResLoader finalStepToRun = null;

        // The chain is over when a step has set state.stopped or every step has been taken;
        // finalStep is picked only then.
        synchronized (this) {
            if (state.stopped || stepIndex >= steps.size()) {
                finalStepToRun = finalStep;
            }
        }

        if (finalStepToRun != null) {
            long start = SystemClock.uptimeMillis();
            try {
                // From the pipeline's view the final step runs synchronously: it gets no callback,
                // and an exception from it is logged and ignored so the outcome still settles
                // below.
                finalStepToRun.load(state, null);
            } catch (Throwable t) {
                long costTime = SystemClock.uptimeMillis() - start;
                String errorMessage = AppLog.throwableToString(t);
                logThrowable("step exception, step: final, errorCode: -1, errorMessage: " + errorMessage + ", costTime: " + costTime, t);
            } finally {
                long costTime = SystemClock.uptimeMillis() - start;
                logInfo("final handle costTime: " + costTime);
            }
        }

        synchronized (this) {
            if (status == 4) {
                logInfo("execution stopped");
                return;
            }

            // The outcome comes from state.success as the steps left it. The reported error is
            // whatever the steps set after the last success, because onSuccess resets it.
            if (state.stopped || stepIndex >= steps.size()) {
                status = state.success ? 2 : 3;
                if (state.success) {
                    // Example: startTime 1000 and now 1250 give loadTime 250.
                    long costTime = SystemClock.uptimeMillis() - state.startTime;
                    // 记录加载耗时
                    StringBuilder sb = new StringBuilder();
                    sb.append("finished successfully");
                    if (state.resModel != null) {
                        state.resModel.loadTime = costTime;
                        if (state.resModel.fileUniqueId != null) {
                            sb.append(", fileUniqueId: ").append(state.resModel.fileUniqueId);
                        }
                        if (state.resModel.fileMd5 != null) {
                            sb.append(", fileMd5: ").append(state.resModel.fileMd5);
                        }
                    }
                    sb.append(", costTime: ").append(costTime);
                    AppLog.info("Pipeline", buildLogMessage(sb.toString()));
                    // Success goes to the syncer with the state's resModel and a true flag.
                    ResInitialize.getSyncer().onError(null, state.resModel, true, null);
                } else {
                    long finishTime = SystemClock.uptimeMillis();
                    long costTime = finishTime - state.startTime;
                    int errorCode = state.errorCode;
                    String errorMessage = state.errorMessage;
                    logError("finished with failure costTime: " + costTime, errorCode, errorMessage);
                    // Failure is reported on a clone of the model passed to load, carrying the
                    // code as text; for example, errorCode -1 becomes loadErrorCode "-1".
                    ResModel errorModel = state.model.clone();
                    errorModel.loadErrorCode = String.valueOf(errorCode);
                    errorModel.loadErrorMessage = errorMessage;
                    ResInitialize.getSyncer().onError(null, errorModel, false, null);
                }
                finished = true;
            } else {
                // stepIndex moves on before the step runs, so inside the callbacks stepIndex - 1
                // names the running step; step 0 runs while stepIndex is 1.
                handle = steps.get(stepIndex);
                logInfo("executing step " + stepIndex + ", handle: " + handle.getClass().getSimpleName());
                stepIndex++;
            }
        }

        if (finished) {
            flushCallbacks();
            return;
        }
        // A null step ends the run as a failure with errorCode -1 and flushes the callbacks,
        // creating a state first if none exists.
        if (handle == null) {
            logError("failed to get handle", state != null ? state.errorCode : -1, state != null ? state.errorMessage : "null");
            if (state == null) {
                state = new PipelineState(null);
            }
            state.success = false;
            state.errorCode = -1;
            state.errorMessage = "Failed to get handle";
            synchronized (this) {
                status = 3;
            }
            flushCallbacks();
            return;
        }

        final ResLoader currentHandler = handle;
        final long startMillis = SystemClock.uptimeMillis();
        try {
            // A step that finishes asynchronously resumes the chain on whichever thread calls this
            // callback.
            currentHandler.load(state, new ResCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(PipelineState pipelineState) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, pipelineState});
                        return;
                    }
                    long costTime = SystemClock.uptimeMillis() - startMillis;
                    StringBuilder sb = new StringBuilder();
                    sb.append("step succeeded, step: ").append(stepIndex - 1);
                    sb.append(", handler: ").append(currentHandler.getName());
                    if (pipelineState != null && pipelineState.resModel != null) {
                        // Timings go on the output resModel. In mist pipelines, ParseMistHandler's
                        // own duration becomes parseTime, while fileTime counts from pipeline
                        // start, not step start.
                        if (TextUtils.equals(type, "mist") && currentHandler instanceof ParseMistHandler) {
                            pipelineState.resModel.parseTime = costTime;
                        } else if (currentHandler instanceof DevResLoader ||
                                currentHandler instanceof MemoryResLoader ||
                                currentHandler instanceof PresetHandler ||
                                currentHandler instanceof DowngradeResLoader ||
                                currentHandler instanceof DiskResLoader ||
                                currentHandler instanceof PackageResLoader) {
                            // For a mist package, fileTime is set only if state.stopped is set
                            // when a loader succeeds. For a single mist file, a successful
                            // PackageResLoader also sets it. Example: start 1000, stopped at 1300
                            // gives 300.
                            if (pipelineState.resModel.isMistPackage()) {
                                // 如果是停止后才收敛
                                if (pipelineState.stopped) {
                                    pipelineState.resModel.fileTime = SystemClock.uptimeMillis() - pipelineState.startTime;
                                }
                            } else if (pipelineState.resModel.isMist()) {
                                // 如果是单mist文件的话，停止时才收敛
                                if (pipelineState.stopped) {
                                    pipelineState.resModel.fileTime = SystemClock.uptimeMillis() - pipelineState.startTime;
                                } else {
                                    if (currentHandler instanceof PackageResLoader) {
                                        pipelineState.resModel.fileTime = SystemClock.uptimeMillis() - pipelineState.startTime;
                                    }
                                }
                            }
                        }
                        if (pipelineState.resModel.fileUniqueId != null) {
                            sb.append(", fileUniqueId: ").append(pipelineState.resModel.fileUniqueId);
                        }
                        if (pipelineState.resModel.fileMd5 != null) {
                            sb.append(", fileMd5: ").append(pipelineState.resModel.fileMd5);
                        }
                    }
                    sb.append(", costTime: ").append(costTime);
                    AppLog.info("Pipeline", buildLogMessage(sb.toString()));
                    // A later success erases an earlier failed step's code and message, so they
                    // don't reach the final result.
                    pipelineState.errorCode = 0;
                    pipelineState.errorMessage = "";
                    runNextStep();
                }

                @Override
                public void onFailure(PipelineState pipelineState) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, pipelineState});
                        return;
                    }
                    long costTime = SystemClock.uptimeMillis() - startMillis;
                    int errorCode = pipelineState != null ? pipelineState.errorCode : -1;
                    String errorMessage = pipelineState != null ? pipelineState.errorMessage : "null";
                    logInfo("step failed, step: " + (stepIndex - 1) + ", handler:" + currentHandler.getName() + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage + ", costTime: " + costTime);
                    // A failed step doesn't end the run; the next step is tried.
                    runNextStep();
                }
            });
        } catch (Throwable t) {
            // A step that throws from load counts as a failure, and the chain moves on.
            long costTime = SystemClock.uptimeMillis() - startMillis;
            String errorMessage = AppLog.throwableToString(t);
            logThrowable("step exception, step: " + (stepIndex - 1) + ", handler:" + currentHandler.getName() + ", errorCode: -1, errorMessage: " + errorMessage + ", costTime: " + costTime, t);
            runNextStep();
        }
    }
}
