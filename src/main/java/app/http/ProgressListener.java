/*
 * Callback that receives cumulative bytes written, the total length and a done flag.
 */
package app.http;

public interface ProgressListener {
    void onProgress(long hasWrittenBytes, long totalBytes, boolean done);
}
