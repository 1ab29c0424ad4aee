/*
 * Launches a route screen in an external map app through a VIEW intent pinned to one package, and
 * reports whether that package is installed. Each method first reads the static ISurgeon in
 * $surgeonFlag. When InstrumentAPI.support accepts the method's key, the call and its arguments go
 * to surgeon$dispatch and the local body is skipped. openMap pins the same package literal that
 * getPackageName returns, so the launch target matches what isAvailable checks.
 */
package me.ele.im.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AmapNavigation implements MapOption {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 打开地图
     *
     * @param context    上下文
     * @param mode       打开模式：car，walk，bus
     * @param fromLat    起始位置纬度
     * @param fromLng    起始位置经度
     * @param fromName   起始位置名称
     * @param destLat    目的地纬度
     * @param destLng    目的地经度
     * @param destName   目的地名称
     * @param sourceApp  开发者的应用名字
     */
    @Override
    public void openMap(Context context, String mode, double fromLat, double fromLng, String fromName, double destLat, double destLng, String destName, String sourceApp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, mode, fromLat, fromLng, fromName, destLat, destLng, destName, sourceApp});
            return;
        }
        // Mode mapping for the t parameter: car gives 0, bus gives 1, walk gives 2, and any other
        // string keeps 3. A null mode throws NullPointerException, as any switch on a String does.
        String polishedMode = "3";
        switch (mode) {
            case "car":
                polishedMode = "0";
                break;
            case "bus":
                polishedMode = "1";
                break;
            case "walk":
                polishedMode = "2";
                break;
        }
        // Builds the route URI from sourceApp, the destination coordinates and name, and the
        // mapped mode.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(
                "amapuri://route/plan/?sourceApplication=" + sourceApp + "&did=&dlat=" + destLat + "&dlon="
                        + destLng + "&dname=" + destName + "&dev=0&t=" + polishedMode
        ));
        intent.setPackage("com.autonavi.minimap");
        // NEW_TASK lets startActivity work from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles the intent; isAvailable
        // is the shown way to test that beforehand.
        context.startActivity(intent);
    }

    /**
     * 是否可以跳转
     *
     * @param context  上下文
     * @return         true/false
     */
    @Override
    public boolean isAvailable(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, context});
        }
        // True only when MapUtils reports the package from getPackageName as installed.
        return MapUtils.isPackageInstalled(context, getPackageName());
    }

    public String getPackageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "com.autonavi.minimap";
    }
}
