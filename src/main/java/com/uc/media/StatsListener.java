/*
 * Receives statistics as two strings, which AsyncMediaPlayer takes from onUploadStatistics events.
 */
package com.uc.media;

public interface StatsListener {
    void onStatistics(String str, String str2);
}
