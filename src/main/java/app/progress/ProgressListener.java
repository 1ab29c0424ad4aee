/*
 * Callback that receives progress as a current amount out of a total.
 */
package app.progress;

public interface ProgressListener {
    void onProgress(long current, long total);
}
