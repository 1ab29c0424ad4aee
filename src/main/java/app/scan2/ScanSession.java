/*
 * Controls a camera scan: start, stop, lifecycle forwarding, torch, and the view receiving
 * results.
 */
package app.scan2;

public interface ScanSession {

    void start();

    void stop();

    void onPause();

    void onResume();

    void onDestroy();

    void setTorch(boolean on);

    boolean isTorchOn();

    void setOnScanListener(ScanView listener);

}
