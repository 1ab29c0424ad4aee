/*
 * Receives scan session events: camera readiness, decoded codes, errors and torch changes.
 */
package app.scan2;

public interface ScanView {

    void onCameraReady(ScanSession session);

    void onScanResult(ScanSession session, String code);

    void onScanCode(String codeType);

    void onError(String error);

    void onTorchChanged(boolean isOn);

}
