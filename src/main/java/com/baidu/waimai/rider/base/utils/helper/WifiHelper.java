/*
 * Turns Wi-Fi on for scanning without keeping it connected. On API 18 and above, openWifi opens
 * the system prompt for always-available scanning when it is off. Below 18, it enables Wi-Fi and
 * registers mDisconnectReceiver, which disconnects as soon as Wi-Fi connects and then unregisters
 * itself. reOpenWifi only counts checks that find scanning, or Wi-Fi on older versions, still off.
 */
package com.baidu.waimai.rider.base.utils.helper;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;

/**
 * Wifi辅助类
 */
public class WifiHelper {
    private static final String TAG = "WifiHelper";
    private Context mContext;
    private WifiManager mWifiManager;
    /**
     * Used only by the receiver to read the current Wi-Fi connection state.
     */
    private ConnectivityManager mConnectivityManager; 
    //记录未打开的次数
    private int mCount;
    
    public WifiHelper(Context context){
        mContext = context;
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
    }
    
    /**
     * 打开wifi扫描开关：4.3及以上请求始终允许wifi扫描；以下版本直接打开wifi
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void openWifi(){
        // JELLY_BEAN_MR2 is API 18, the first level with isScanAlwaysAvailable and
        // ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            //如果未打开，直接打开配置界面
            if(mWifiManager.isScanAlwaysAvailable()==false){
                try{
                    // The system activity asks the user to allow scanning. FLAG_ACTIVITY_NEW_TASK
                    // lets a non-Activity context start it, and any Throwable, such as a missing
                    // handler activity, is only logged.
                    Intent intent = new Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }catch(Throwable e){
                    if(e!=null){
                        e.printStackTrace();
                    }
                }
            }else{
                LogUtil.e(TAG, "open wifi scan failed，wifi scan had opened");
            }
        }else{
            LogUtil.e(TAG, "open wifi scan failed，VERSION < 18");
            // Enabling and listening happen only when Wi-Fi is off, so an already-on radio keeps
            // its current connection.
            if(isWifiOpen()==false){
                mWifiManager.setWifiEnabled(true);
                // The same receiver instance is unregistered and then registered again for
                // CONNECTIVITY_ACTION, the broadcast that carries connection changes.
                Util.unregisterReceiver(mDisconnectReceiver);
                Util.registerReceiver(mDisconnectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); 
            }
        }
    }
    
    /**
     * 关闭wifi
     */
    public void closeWifi(){
        // Acts only when Wi-Fi is enabled; otherwise nothing happens.
        if(isWifiOpen()){
            mWifiManager.setWifiEnabled(false);
        }
    }
    
    /**
     * 监听网络变化，wifi连接上时断开连接并取消监听
     */
    private BroadcastReceiver mDisconnectReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Queries the Wi-Fi network directly instead of reading the broadcast extras, so any
            // connectivity change triggers the check.
            NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
            if(info!=null&&info.isConnected()){
                // Disconnects only the current network, leaving the radio on for scans, then
                // unregisters so this happens once per openWifi.
                mWifiManager.disconnect();
                Util.unregisterReceiver(mDisconnectReceiver);
            }
        }
    };
    
    /**
     * 记录wifi扫描或wifi未打开的次数
     */
    public void reOpenWifi(){
        // Nothing is reopened here; only mCount is incremented.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(isScanOpen()==false){
                mCount++;
            }
        }else{
            if(isWifiOpen()==false){
                mCount++;
            }
        }
    }
    
    public boolean isWifiOpen(){
        // Returns false when the WifiManager service was not available.
        return mWifiManager!=null&&mWifiManager.isWifiEnabled();
    }
    
    /**
     * 获取扫描开关状况
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean isScanOpen(){
        // Always false below API 18, which is why reOpenWifi checks isWifiOpen on those versions
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return mWifiManager.isScanAlwaysAvailable();
        } else {
            return false;
        }
    }
}
