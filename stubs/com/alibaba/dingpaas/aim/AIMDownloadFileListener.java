// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMDownloadFileListener {
    void onCreate(String taskId);

    void onStart();

    void onProgress(long current, long total);

    void onSuccess(String result);

    void onFailure(DPSError error);
}
