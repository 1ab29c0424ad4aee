/*
 * Storage contract for app packages: an installed check by name, listing and saving app info and
 * manifest records by app id, and a readiness check.
 */
package app.storage2;

import com.taobao.themis.kernel.metaInfo.appinfo.storage.AppInfoDao;
import com.taobao.themis.kernel.metaInfo.manifest.storage.AppManifestDao;

import base.BaseListener;

import java.util.List;

public interface PackageStore extends BaseListener {

    boolean isInstalled(String name);

    List<AppInfoDao> listAppInfos(String appId);

    List<AppManifestDao> listManifests(String appId);

    boolean saveAppInfo(AppInfoDao appInfo);

    boolean saveManifest(AppManifestDao manifest);

    boolean isReady();
}
