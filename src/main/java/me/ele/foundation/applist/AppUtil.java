package me.ele.foundation.applist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.foundation.Application;

/**
 * The apps the user installed (system apps left out), as the daily app-list event reports them.
 */
public class AppUtil {

    public static Map<String, Object> getAppListParamMap() {
        List<String> packages = new ArrayList<>();
        PackageManager pm = Application.getApplicationContext().getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info.packageName);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("apps", packages);
        params.put("count", packages.size());
        return params;
    }
}
