/*
 * Callback for when a registered spmC or spmC.spmD block becomes visible.
 */
package com.ralrolia.android.ltracker.listener;

/**
 * block展现监听
 */
public interface BlockVisibleListener {
    void onBlockVisible(String pageSpmB, String spmCD, String pageName);
}
