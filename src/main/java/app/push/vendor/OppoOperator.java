/*
 * Tracker subclass whose report passes the context to listener.onRegisterOppo, together with an
 * app key and secret read from manifest meta-data. The log methods do nothing.
 */
package app.push.vendor;

import android.content.pm.ApplicationInfo;

import com.taobao.accs.utl.ALog;
import hf0.RegisterCallback;
import app.strategy2.Tracker;

public class OppoOperator extends Tracker {
    @Override
    public void report(RegisterCallback listener) {
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. Any
            // exception, such as absent meta-data, is logged and skips the listener call.
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128);
            String appKey = applicationInfo.metaData.getString("org.android.agoo.oppo.app_key");
            String appSecret = applicationInfo.metaData.getString("org.android.agoo.oppo.app_secret");
            listener.onRegisterOppo(this.context, appKey, appSecret);
        } catch (Exception e) {
            ALog.e("OppoOperator", "onRegister", e, new Object[0]);
        }
    }

    @Override
    public void logEvent(String tag) {
    }

    @Override
    public void logWarning(String tag) {
    }
}
