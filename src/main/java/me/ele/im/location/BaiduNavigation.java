/*
 * Opens a directions screen in another map app by firing a VIEW intent on a baidumap URI, and
 * reports whether that app's package is installed. Like AmapNavigation, every method first offers
 * the call to the static ISurgeon via InstrumentAPI.support and returns early when it is
 * dispatched. openMap converts the destination through MapUtils.toMapCoordinate before writing it
 * into the URI.
 */
package me.ele.im.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.model.LatLng;

public class BaiduNavigation implements MapOption {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 打开地图
     *
     * @param context   上下文
     * @param mode      打开模式：car，walk，bus
     * @param fromLat   起始位置纬度
     * @param fromLng   起始位置经度
     * @param fromName  起始位置名称
     * @param destLat   目的地纬度
     * @param destLng   目的地经度
     * @param destName  目的地名称
     * @param sourceApp 开发者的应用名字
     */
    @Override
    public void openMap(Context context, String mode, double fromLat, double fromLng, String fromName, double destLat, double destLng, String destName, String sourceApp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, mode, fromLat, fromLng, fromName, destLat, destLng, destName, sourceApp});
            return;
        }
        // Mode mapping: car becomes driving, bus becomes transit, walk becomes walking, and
        // anything else stays riding. A null mode throws NullPointerException from the String
        // switch.
        String polishedMode = "riding";
        switch (mode) {
            case "car":
                polishedMode = "driving";
                break;
            case "bus":
                polishedMode = "transit";
                break;
            case "walk":
                polishedMode = "walking";
                break;
        }
        MapUtils.toMapCoordinate(fromLat, fromLng);
        // The URI declares coord_type=bd09ll, so the destination is passed through
        // MapUtils.toMapCoordinate and the result's latitude and longitude are written in that
        // order, comma separated.
        LatLng destCoordinate = MapUtils.toMapCoordinate(destLat, destLng);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(
                "baidumap://map/direction?destination=" + destCoordinate.latitude + "," + destCoordinate.longitude + "&coord_type=bd09ll&mode=" + polishedMode + "&src=AMAP"
        ));
        // No package is set, so Android resolves the target by the baidumap scheme. NEW_TASK
        // allows launching from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否可以跳转
     *
     * @param context 上下文
     * @return true/false
     */
    @Override
    public boolean isAvailable(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, context});
        }
        // Checks the package returned by getPackageName through MapUtils.
        return MapUtils.isPackageInstalled(context, getPackageName());
    }

    public String getPackageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "com.baidu.BaiduMap";
    }
}
