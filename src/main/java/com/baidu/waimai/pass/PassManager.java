/*
 * Acts as the single entry point of the pass module. It holds the PassConfiguration, owns a
 * PassService, and forwards credential, session and custom-argument reads and writes to PassCache
 * using the configuration's Context. init must run first: every other public method except
 * getInstance calls checkConfiguration and throws IllegalStateException until then. A native
 * library loaded when the class loads supplies base64Encode, which getEncrypt uses. The service is
 * created only when init runs in the app's main process.
 */
package com.baidu.waimai.pass;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.pass.http.WMSTokenCallback;
import com.baidu.waimai.pass.model.CustomArgModel;
import com.baidu.waimai.pass.model.PassAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：
 */
public class PassManager {

    public static final String TAG = "PassManager";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    static {
        /**
         * 加载加密so
         */
        try {
            // A load failure is only logged, so the class still loads. A later base64Encode call
            // then throws, and getEncrypt catches that.
            System.loadLibrary("PassEncrypt");
        } catch (Throwable throwable) {
            if (throwable != null) {
                throwable.printStackTrace();
                Log.e(TAG, "loadLibrary failed：" + throwable.getMessage());
            }
        }
    }

    private PassConfiguration mPassConfiguration;
    private PassService mPassService;

    private PassManager() {

    }

    public static PassManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * * 模块初始化
     * * @param passConfiguration 配置
     */
    public synchronized void init(PassConfiguration passConfiguration) {
        // init is synchronized, so the null check on the old configuration and the assignment
        // below cannot interleave between two init calls.
        if (null == passConfiguration) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " initialized failed: PassConfiguration can't be null");
        }

        //如果模块未被初始化前，并且调用的进程为主进程，初始化PassService
        if (mPassConfiguration == null && isCurrentProcess(passConfiguration.getContext())) {
            // This runs only on the first init and only in the main process. Later init calls
            // replace the configuration but keep this service, and in other processes mPassService
            // stays null, so getService returns null there.
            mPassService = new PassService(passConfiguration.getContext());
        }
        mPassConfiguration = passConfiguration;
    }

    public PassService getService() {
        checkConfiguration();
        return mPassService;
    }

    public PassConfiguration getConfiguration() {
        checkConfiguration();
        return mPassConfiguration;
    }

    //是否已登录
    public boolean isLogin() {
        // Logged in means only that a non-empty WMUss is cached; no request is made here.
        checkConfiguration();
        // Each call passes the configuration's Context, but PassCache binds its preferences only
        // on the first call that has a non-null one.
        return !TextUtils.isEmpty(PassCache.getInstance(mPassConfiguration.getContext()).getWMUss());
    }

    //获取当前的WMUss
    public String getWMUss() {
        checkConfiguration();
        return PassCache.getInstance(mPassConfiguration.getContext()).getWMUss();
    }

    //设置当前的WMUss值
    public void setWMUss(String wMUss) {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).setWMUss(wMUss);
    }

    //设置当前的WMPtoken值
    public void setWMPtoken(String wMPToken) {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).setWMPtoken(wMPToken);
    }

    //获取当前的WMPtoken
    public String getWMPtoken() {
        checkConfiguration();
        return PassCache.getInstance(mPassConfiguration.getContext()).getWMPtoken();
    }

    //设置WMStoken
    public void setWMStoken(String key, String wMSToken) {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).setWMStoken(key, wMSToken);
    }

    /**
     * gets the cached sToken by the system_id.
     */
    public String getSToken(String systemId) {
        checkConfiguration();
        // Returns "" when no token is cached for systemId; no request is made.
        return PassCache.getInstance(mPassConfiguration.getContext()).getWMStoken(systemId);
    }

    /**
     * gets sToken by the system_id, requesting it from the service when it is not cached.
     */
    public void getOnlinWMSToken(String systemId, WMSTokenCallback callback) {
        checkConfiguration();
        String sToken = PassCache.getInstance(mPassConfiguration.getContext()).getWMStoken(systemId);
        // On a cache miss the request carries the current credentials as a cookie: ptoken p1 and
        // uss u1 give "WMPTOKEN=p1;WMUSS=u1". The callback is handed to the service.
        if (TextUtils.isEmpty(sToken)) {
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Cookie", (new StringBuilder()).append("WMPTOKEN=").append(getWMPtoken()).append(";WMUSS=").append(getWMUss()).toString());
            getService()
                    .getWMSToken(systemId, callback, headerMap);
        } else {
            // On a cache hit the callback runs at once on the caller's thread, with the cached
            // token and the same systemId.
            callback.onGetWMTtoken(sToken, systemId);
        }
    }

    //设置当前登录用户的信息

    /**
     * @param passAccount 如果是登录，请传实体，如果是退出登录，请传为null。
     */
    public void setSession(PassAccount passAccount) {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).setSession(passAccount);
    }

    /**
     * @return 获取当前登录用户的信息
     */
    public PassAccount getSession() {
        checkConfiguration();
        return PassCache.getInstance(mPassConfiguration.getContext()).getSession();
    }

    /**
     * @return 获取自定义参数
     */
    public List<CustomArgModel> getCustomArgs() {
        checkConfiguration();
        return PassCache.getInstance(mPassConfiguration.getContext()).getCustomArgs();
    }

    /**
     * @param customArgs 传入自定义参数
     */
    public void setCustomArgs(List<CustomArgModel> customArgs) {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).setCustomArgs(customArgs);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        checkConfiguration();
        PassCache.getInstance(mPassConfiguration.getContext()).clearCache();
    }

    private void checkConfiguration() {
        // mPassConfiguration is assigned only in init and never reset, so once init has succeeded
        // this check always passes.
        if (mPassConfiguration == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " have not been initialized");
        }
    }

    private static class SingletonHolder {

        private static final PassManager INSTANCE = new PassManager();
    }

    /**
     * 功能说明：获取当前进程名
     */
    private String getCurProcessName(Context context) {
        try {
            if (context != null) {
                // Matches this process's pid against the running app processes to find its name.
                // No match, a null context or any thrown error all give "".
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                        .getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Throwable e) {
            if (null != e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
        return "";
    }

    /**
     * 功能说明：获取应用配置的默认进程名
     */
    private String getPackageName(Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                // Returns ApplicationInfo.processName, the app's default process name, which is
                // the package name unless the manifest sets another. It does not return the
                // package name itself.
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                return ai.processName;
            }
        } catch (Throwable e) {
            if (null != e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
        return "";
    }

    /**
     * * 判断当前进程是否是应用的主进程
     */
    private boolean isCurrentProcess(Context context) {
        String curProcess = getCurProcessName(context);
        String packageProcess = getPackageName(context);
        // Example: a process named "pkg:remote" against the default "pkg" gives false. If either
        // lookup failed and returned "", the result is also false, so no service is created.
        if (!TextUtils.isEmpty(curProcess) && !TextUtils.isEmpty(packageProcess)) {
            return curProcess.equals(packageProcess);
        }
        return false;
    }

    //加密
    public String getEncrypt(String willEncryptPassword) {
        checkConfiguration();
        // Null or empty input is returned unchanged. Otherwise the UTF-8 bytes go through the
        // native base64Encode; on any failure, including an unloaded library, the input comes back
        // as it was.
        if (!TextUtils.isEmpty(willEncryptPassword)) {
            try {
                willEncryptPassword = new String(base64Encode(willEncryptPassword.getBytes("utf-8")));//先把原先的base64
            } catch (Throwable throwable) {
                if (null != throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return willEncryptPassword;
    }

    private String getSignature() {
        checkConfiguration();
        if (mPassConfiguration != null) {
            String packageName = mPassConfiguration.getContext().getPackageName();
            PackageInfo packageInfo;
            try {
                packageInfo = mPassConfiguration.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature sign = packageInfo.signatures[0];
                Log.e(TAG, "signature.hashcode=" + sign.hashCode());
                return sign.hashCode() + "";
            } catch (Throwable throwable) {
                if (null != throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Implemented in the native library loaded in the static block, and callable only if that load
     * succeeded.
     */
    public native byte[] base64Encode(byte[] source);
}
