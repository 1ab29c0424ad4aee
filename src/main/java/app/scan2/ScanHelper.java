/*
 * Groups static helpers taking a scan view, and sometimes a session, for attachment, torch and
 * scanned codes.
 */
package app.scan2;

public final class ScanHelper {

    public static void attachScanSession(ScanView view, ScanSession session) {

    }

    public static void setTorchState(ScanView view, boolean isOn) {

    }

    public static void handleScanCode(ScanView view, ScanSession session, String code) {

    }

}
