/*
 * Callbacks for scan start and for successful or failed recognition results.
 */
package app.scan2;

import com.alipay.mobile.mascanengine.MaScanResult;

public interface ScanListener {

    void onScanStart();

    void onScanSuccess(MaScanResult result);

    void onScanFailure(MaScanResult result);

}
