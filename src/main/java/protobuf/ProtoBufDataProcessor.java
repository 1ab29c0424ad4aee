/*
 * Turns plugin values into a protobuf DeviceReport and feeds a BatchResponse back to the plugins.
 * encode builds one name/value request per plugin and wraps them with app and device details
 * captured once at class load plus a rolling sequence number. decode parses the reply on the io
 * executor and hands each non-empty value to the plugin registered under that entry's name.
 */
package protobuf;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.mt.grand.internal.model.BatchResponse;
import me.ele.mt.grand.internal.model.DeviceReport;
import me.ele.mt.grand.internal.model.Gateway;
import me.ele.mt.grand.internal.model.GrandInfo;
import me.ele.mt.grand.internal.model.NameValueItem;
import me.ele.mt.grand.internal.model.NameValueRequest;

import app.sdk.core.SdkPlugin;

import util.StringUtil;

public class ProtoBufDataProcessor implements DataProcessor {

    private static final String TAG = "ProtoBufDataProcessor";
    private static final AtomicInteger sequence = new AtomicInteger(0);
    /**
     * Built once at class load and reused by every report.
     */
    private static GrandInfo appInfo = GrandInfo.newBuilder()
            .setPackageName(Application.getPackageName()).setVersionName(Application.getVersionName())
            .setVersionCode(String.valueOf(Application.getVersionCode())).setChannel(StringUtil.normalize(BaseValueProvider.channel()))
            .build();
    private static Gateway.DeviceInfo deviceInfo = (Gateway.DeviceInfo) Gateway.DeviceInfo.newBuilder()
            .setPlatform(Gateway.DeviceInfo.Platform.Android)
            .setBrand(Device.getBrand())
            .setModel(Device.getModel()).setAppUuid(Device.getAppUUID())
            .setKernelVersion(Device.getKernelVersion())
            .setOsVersion(Device.getOSVersion())
            .setResolution(Device.getResolution())
            .setRooted(Device.rooted()).build();

    // Returns the current value and advances it, wrapping around after 99999.
    private static int nextSequence() {
        while (true) {
            // Retries until no other thread changed the counter between the read and the
            // compare-and-set, so each caller gets a distinct value within a cycle; e.g. at 99999
            // the counter becomes 0 and 99999 is returned.
            int current = sequence.get();
            int next = (current + 1) % 100000;
            if (sequence.compareAndSet(current, next)) return current;
        }
    }

    @Override
    public byte[] encode(List<SdkPlugin> plugins) {
        List<NameValueRequest> requests = new ArrayList<>(plugins.size());
        for (SdkPlugin plugin : plugins) {
            NameValueRequest request = NameValueRequest.newBuilder().setName(plugin.name())
                    .setValue(StringUtil.normalize(plugin.provider().provideValue())).build();
            requests.add(request);
        }
        // Checked before nextSequence, so an empty plugin list returns a zero-length array without
        // using up a sequence number.
        if (requests.isEmpty()) return new byte[0];
        DeviceReport report = DeviceReport.newBuilder().setProtocolVersion("1.0").setSdkVersion("0.3.0")
                .setSequence(nextSequence()).setAppInfo(appInfo).setDeviceInfo(deviceInfo).addAllRequests(requests).build();
        Debuger.debug(TAG, report.toString());
        return report.toByteArray();
    }

    @Override
    public void decode(final byte[] data, final Map<String, SdkPlugin> plugins) {
        // Parsing runs asynchronously, so decode returns at once and the caller must not change
        // data afterwards.
        BaseValueProvider.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BatchResponse response = BatchResponse.parseFrom(data);
                    Debuger.debug(TAG, response.toString());
                    List<NameValueItem> entries = response.getEntriesList();
                    for (NameValueItem entry : entries) {
                        SdkPlugin plugin;
                        // Reads the map under its own monitor, so code changing the map should
                        // lock the same object.
                        synchronized (plugins) {
                            plugin = plugins.get(entry.getName());
                        }
                        // Names with no registered plugin are skipped, as are empty values, which
                        // never reach onVersion.
                        if (plugin == null) continue;
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            plugin.provider().onVersion(entry.getValue());
                        }
                    }
                } catch (InvalidProtocolBufferException | RuntimeException e) {
                    // Malformed bytes or runtime errors from plugins are logged and dropped, which
                    // ends processing of the remaining entries.
                    Debuger.debug(TAG, "", e);
                }
            }
        });
    }
}
