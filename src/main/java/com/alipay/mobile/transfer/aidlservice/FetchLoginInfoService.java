/*
 * Bound Android service whose binder calls first check who the caller is. checkSha256 maps the
 * binder calling uid to a package name and accepts only the one configured package. It then gets
 * that package's signing-certificate SHA-256 fingerprint from getPkgSHA256FingerPrint and compares
 * it with the stored string. onBind returns the same binder, built once per service instance.
 */
package com.alipay.mobile.transfer.aidlservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.security.MessageDigest;

public class FetchLoginInfoService extends Service {

    private static final String TAG = "FetchLoginInfoService";
    private Binder mBinder = new TokenLoginInfoBinder(this);
    private final static String WALLET_PKG_NAME = "com.eg.android.AlipayGphone";
    /**
     * Compared with String.equals, so it must match the exact format built below: uppercase hex
     * pairs joined by colons.
     */
    private final static String WALLET_PKG_SHA = "38:9B:49:F7:83:2F:53:E9:01:79:23:22:0A:A8:5E:14:DF:AA:48:86:EC:D7:42:88:18:BF:33:95:43:CF:49:8A";
    private final static char HEX_MAP[] = "0123456789ABCDEF".toCharArray();

    final boolean checkSha256() {
        // This value is only meaningful while an incoming binder transaction is being handled;
        // outside one it returns this process's own uid.
        final int callerUid = Binder.getCallingUid();
        String callerPkgName = getPackageManager().getNameForUid(callerUid);
        LoggerFactory.f().b(TAG, String.format("transfer login 调用方的uid:%s, pkgname:%s", callerUid, callerPkgName));
        // Because the constant comes first, equals also rejects a null name, which getNameForUid
        // returns for an unknown uid.
        if (WALLET_PKG_NAME.equals(callerPkgName)) {
            String callerSig256 = getPkgSHA256FingerPrint(callerPkgName);
            LoggerFactory.f().b(TAG, String.format("transfer login 配置的签名：%s，调用方的签名：%s", WALLET_PKG_SHA, callerSig256));
            boolean checkResult = WALLET_PKG_SHA.equals(callerSig256);
            if(!checkResult){
                LoggerFactory.f().b(TAG, "transfer login check SHa 256 "+ checkResult);
            }
            return checkResult;
        }else{
            LoggerFactory.f().d(TAG, "transfer login 配置不支持当前应用，非法获取");
        }
        return false;
    }

    public String getPkgSHA256FingerPrint(String packageName) {

        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            // Only the first signature is hashed. An empty array or a missing package throws, the
            // catch below handles it, and the method returns null, which never matches.
            byte[] cert = signatures[0].toByteArray();
            // get sha256
            MessageDigest sha256 = null;
            sha256 = MessageDigest.getInstance("SHA-256");
            byte[] publicKey = sha256.digest(cert);
            // The capacity is exact: two chars per byte plus one colon between bytes, so 32 digest
            // bytes give 95 chars.
            StringBuilder hexString = new StringBuilder(3 * publicKey.length - 1);
            for (int i = 0; i <= publicKey.length - 1; i++) {
                byte b = publicKey[i];
                // Masking after promotion to int drops the sign bits: byte 0x9B (-101) gives
                // indexes 9 and 11, which appends "9B".
                hexString.append(HEX_MAP[(b & 0xF0) >> 4]).append(HEX_MAP[b & 0x0F]);
                if(i < publicKey.length - 1){
                    hexString.append(':');
                }
            }
            return hexString.toString();
        } catch (Throwable e) {
            LoggerFactory.f().a(TAG, "transfer login 获取sha256异常", e);
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerFactory.f().b(TAG, "开启MyService服务");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerFactory.f().b(TAG, "销毁MyService服务");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
