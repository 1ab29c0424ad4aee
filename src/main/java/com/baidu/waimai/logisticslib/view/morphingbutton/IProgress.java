/*
 * Receives a progress value, set step by step by ProgressGenerator.
 */
package com.baidu.waimai.logisticslib.view.morphingbutton;

public interface IProgress {
    public void setProgress(int progress);
}
