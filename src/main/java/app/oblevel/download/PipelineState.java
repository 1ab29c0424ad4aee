/*
 * Mutable state that one pipeline run shares across its steps: flags, the last error, the start
 * time and both models.
 */
package app.oblevel.download;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * 管道状态
 */
public class PipelineState {
    // 是否需要停止
    public boolean stopped = false;

    // 是否成功
    public boolean success = false;

    // 错误码
    public int errorCode = 0;

    // 错误消息
    public String errorMessage;

    public boolean completed = false;

    // 开始时间
    public long startTime;

    // 资源模型
    public ResModel model;

    public ResModel resModel;

    /**
     * Only model is set here; resModel stays null until a step assigns it.
     */
    public PipelineState(ResModel resModel) {
        this.model = resModel;
    }
}
