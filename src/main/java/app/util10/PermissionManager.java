/*
 * Coordinates runtime permission requests and the dialogs that follow a denial. requestPermission
 * removes background location from the list, passes the rest to c_2.l().e, and on denial goes
 * through requestPermissionNow to an explanation dialog. That dialog's confirm button leads to
 * notifyPermissionStatus, which re-reads permission state once the settings screen returns. On Q
 * and later, background location is handled only after the other permissions are granted, through
 * requestLocationPermission, which chooses between two dialog flows based on config flags and the
 * device brand. A lazily created singleton holds category-keyed display text, which a provider
 * found through ServiceLocator can extend.
 */
package app.util10;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.qw.soul.permission.c_2;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config4.ServiceLocator;
import app.permission.popup.PermissionPopupDialog;
import app.resources.DrawableIds;
import callback.RequestPermissionsListener;
import callback.SettingsReturnCallback;
import config.ConfigReader;
import listener.PermissionPopupListener;
import me.ele.lpdfoundation.dialog.PermissionCustomerBuilder;
import me.ele.lpdfoundation.model.ImageEntry;
import permission.model.Permission;
import permission.model.PermissionList;
import permission.PermissionProvider;
import tracker.PermissionTracker;

/**
 * 权限管理
 */
public class PermissionManager {

    /**
     * Receives the result of each flow. The Permission array passed in depends on the path: it may
     * be the list from the earlier grant, the denied list, or the set read again after returning
     * from settings.
     */
    public interface PermissionCallback {
        void onGranted(Permission[] permissions);

        void onDenied(Permission[] permissions);
    }

    /**
     * Lazily created shared instance, built on the first getInstance call.
     */
    private static PermissionManager instance;


    /**
     * Keyed by the Chinese category names also used by getPermissionCategories. Each entry holds a
     * title, an icon resource and usage text. "电话状态" and "拨打电话" have identical entries.
     */
    private Map<String, ImageEntry> permissionInfos = new HashMap<>();

    /**
     * Shorter usage phrases keyed by the same categories. The field is public and mutable, and the
     * provider receives it so it can add or replace entries.
     */
    public Map<String, String> permissionDescriptions = new HashMap<>();
    private PermissionProvider provider;

    public PermissionManager() {
        // Only the location title changes with the SDK level; the icon and description are the
        // same on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionInfos.put("位置", new ImageEntry("位置信息使用说明", DrawableIds.hb_icon_permission_location, "用于查看附近订单、地图等服务，保障您正常接送单。"));
        } else {
            permissionInfos.put("位置", new ImageEntry("位置/定位", DrawableIds.hb_icon_permission_location, "用于查看附近订单、地图等服务，保障您正常接送单。"));
        }
        permissionInfos.put("摄像头", new ImageEntry("相机", DrawableIds.hb_icon_permission_camera, "用于扫码、修改图像、违规举证、完善车辆信息、装备信息、骑行安全监督及检查跑单过程中头盔佩戴情况。"));
        permissionInfos.put("相册", new ImageEntry("照片", DrawableIds.hb_icon_permission_store, "用于图片保存和读取，保障您正常接送单"));
        permissionInfos.put("电话状态", new ImageEntry("电话状态", DrawableIds.hb_icon_permission_phone, "用于帮助您通话时，能更好的使用语音交互使用App功能，如与客服联系、与客服机器人实现语音交互等功能。"));
        permissionInfos.put("拨打电话", new ImageEntry("电话状态", DrawableIds.hb_icon_permission_phone, "用于帮助您通话时，能更好的使用语音交互使用App功能，如与客服联系、与客服机器人实现语音交互等功能。"));
        permissionInfos.put("麦克风", new ImageEntry("麦克风/录音", DrawableIds.hb_icon_permission_audio, "用于帮助您完成音视频信息发布、语音交互使用App功能。如与客服联系、与客服机器人实现语音交互等功能。"));
        permissionInfos.put("日历", new ImageEntry("日历", DrawableIds.hb_icon_permission_calendar, "用于接受预订单、判断时间等服务，保障您正常接送单"));

        permissionDescriptions.put("摄像头", "扫码、修改图像、违规举证、完善车辆信息、装备信息、骑行安全监督及检查跑单过程中头盔佩戴情况");
        permissionDescriptions.put("相册", "图片保存和读取，保障您正常接送单");
        permissionDescriptions.put("日历", "接受预订单、判断时间");
        permissionDescriptions.put("麦克风", "帮助您完成音视频信息发布、语音交互使用App功能。如与客服联系、与客服机器人实现语音交互等功能");
        permissionDescriptions.put("电话状态", "帮助您通话时，能更好的使用语音交互使用App功能，如与客服联系、与客服机器人实现语音交互等功能");
        permissionDescriptions.put("拨打电话", "帮助您通话时，能更好的使用语音交互使用App功能，如与客服联系、与客服机器人实现语音交互等功能");
        permissionDescriptions.put("位置", "查看附近订单、地图等服务。");

        // The provider runs after the defaults are filled in, so fillPermissionItems can add to or
        // overwrite both maps. A null provider leaves the defaults as they are.
        provider = loadProvider();
        if (provider != null) {
            provider.fillPermissionItems(permissionInfos, permissionDescriptions);
        }

    }

    /**
     * 加载provider
     *
     * @return IHBPermissionProvider
     */
    @Nullable
    public static PermissionProvider loadProvider() {
        // Any exception from the lookup is logged and turned into null, so callers must handle a
        // missing provider.
        try {
            return ServiceLocator.getService(PermissionProvider.class);
        } catch (Exception e) {
            KLog.e("PermissionsCommonUtils", "IHBPermissionProvider impl not found", e);
        }
        return null;
    }


    public static PermissionManager getInstance() {
        // There is no synchronization, so two threads calling this for the first time at once
        // could each construct an instance.
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 统一申请权限
     */
    private void requestPermissionNow(final Context context, final Permission[] permissions, final PermissionCallback callback, final String... names) {
        // Ends the tracking that requestPermission began, before any explanation dialog is shown.
        PermissionTracker.getInstance().endRequest();
        Set<String> names1 = new HashSet<>();
        // A request for background location alone is mapped straight to the location category
        // instead of going through getPermissionCategories.
        if (names != null && names.length == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(names[0])) {
            names1.add("位置");
        } else {
            names1 = PermissionDescriptions.getPermissionCategories(names);
        }


        // With no category to explain, denial is reported at once and no dialog is shown.
        if (names1 == null || names1.size() == 0) {
            if (callback != null) {
                callback.onDenied(permissions);
            }
            return;
        }
        // The dialog is shown asynchronously, so the usage report below runs before the user
        // answers. The try block keeps a reporting failure from breaking the flow.
        showSettingDialog(permissions, names1, context, callback, names);
        try {
            PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SysDialogCancel", names1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second-stage request for background location alone, reached from the rationale branch of the
     * new location flow. Tracking begins under the location category and ends on either outcome.
     */
    private void requestBackgroundPermission(Permission[] permissions, PermissionCallback callback) {
        Set<String> names1 = new HashSet<>();
        names1.add("位置");
        PermissionTracker.getInstance().beginRequest(names1);
        //申请权限
        PermissionList permissionList = PermissionList.fromNames("android.permission.ACCESS_BACKGROUND_LOCATION");
        c_2.l().e(permissionList, new RequestPermissionsListener() {
            @Override
            public void onPermissionsDenied(Permission[] permissions) {
                PermissionTracker.getInstance().endRequest();
                if (callback != null) {
                    callback.onDenied(permissions);
                }
            }

            @Override
            public void onPermissionsGranted(Permission[] grantedPermissions) {
                PermissionTracker.getInstance().endRequest();
                if (callback != null) {
                    // This passes the permissions captured from the earlier foreground grant, not
                    // grantedPermissions from this listener.
                    callback.onGranted(permissions);
                }
                KLog.d("Permission", "requestPermissionNow  SysDialogOK ");
            }
        });
    }


    /**
     * revoke_权限详细说明弹窗
     */
    private void showSettingDialog(final Permission[] permissions, Set<String> names, Context context, final PermissionCallback callback, final String... names1) {
        // The dialog gets the top activity from ActivityStack when the caller passes an
        // Application context; otherwise it uses the given context.
        PermissionPopupDialog permissionNormalPopupDialog;
        if (context instanceof Application) {
            permissionNormalPopupDialog = new PermissionPopupDialog(ActivityStack.getInstance().getTopActivity());
        } else {
            permissionNormalPopupDialog = new PermissionPopupDialog(context);
        }
        PermissionCustomerBuilder builder = new PermissionCustomerBuilder();
        builder.setIconRes(DrawableIds.hb_icon_permission_prompt);
        // Title and message are built from the whole category set, so a set such as {"摄像头", "相册"}
        // yields one dialog naming both categories.
        builder.setTitleCharSequence(PermissionDescriptions.buildPermissionSpannable(names));
        builder.setMessage(PermissionDescriptions.buildPermissionMessage(names));
        // The cancel button and the dialog's cancel listener below both report denial with the
        // original permissions and log SetDialogCancel.
        builder.setCancleButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onDenied(permissions);
                }
                PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetDialogCancel", "");
            }
        });
        builder.setSureButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm passes the raw permission names, not the categories, so each
                // permission's state is read again after the user comes back.
                notifyPermissionStatus(callback, names1);
            }
        });
        permissionNormalPopupDialog.setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onDenied(permissions);
            }
            PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetDialogCancel", "");
        });
        permissionNormalPopupDialog.setBuilder(builder);
        DialogUtils.showDialogSafely(permissionNormalPopupDialog);
    }


    /**
     * 说明：跳到能获取权限状态的页面，判断权限状态
     */
    public void notifyPermissionStatus(final PermissionCallback callback, final String... names1) {
        // The listener given to c_2.l().n handles onBackFromSettings. The SetDialogOk report at
        // the end of this method runs immediately, before that return.
        c_2.l().n(new SettingsReturnCallback() {
            @Override
            public void onBackFromSettings(Intent intent) {
                // Starts true and flips on the first permission whose state exists and is not
                // granted; a null state from h does not count as denied. Example: names {A, B}
                // with A granted and B denied gives false, then onDenied.
                boolean isAllGranted = true;
                Permission[] permissions = c_2.l().g(names1);

                try {
                    // An empty permissions array leaves isAllGranted true, so onGranted is called
                    // with an empty array.
                    for (int i = 0; i < permissions.length; i++) {
                        if (c_2.l().h(permissions[i].name) != null && !c_2.l().h(permissions[i].name).isGranted()) {
                            isAllGranted = false;
                            break;
                        }
                    }
                    PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetFrom", isAllGranted + "");
                    if (isAllGranted) {
                        if (callback != null) {
                            callback.onGranted(permissions);
                        }
                    } else {
                        if (callback != null) {
                            callback.onDenied(permissions);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the check, such as a null array, is reported as
                    // SetFromError and ends in onDenied.
                    PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetFromError", "");
                    e.printStackTrace();
                    KLog.d(e.getMessage());
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                }
            }
        });
        PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetDialogOk", "");
    }

    /**
     * Public entry point. Null or empty names return without calling the callback.
     */
    public void requestPermission(final Context context, final PermissionCallback callback, String... names) {

        if (names == null || names.length <= 0) {
            return;
        }
        boolean backRequest = false;
        List<String> permisssions = new ArrayList<>();
        // Background location is left out of the first system request and kept only as a flag.
        // Example: [CAMERA, ACCESS_BACKGROUND_LOCATION] first requests only CAMERA, with
        // backRequest set to true.
        for (int i = 0; i < names.length; i++) {
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(names[i])) {
                backRequest = true;
            } else {
                permisssions.add(names[i]);
            }
        }
        PermissionList permissionList = PermissionList.fromNames(
                permisssions.toArray(new String[0])
        );
        // Categories are computed from the full names, background location included. An empty
        // result means no category needs explaining, so the request goes out without tracking.
        Set<String> hasRequestNames = PermissionDescriptions.getPermissionCategories(names);
        if (hasRequestNames == null || hasRequestNames.size() == 0) {
            requestSystemPermission(context, callback, permissionList, backRequest, names);
            KLog.d("Permission", "requestPermission  都有权限或者都是不需要弹窗的权限");
            return;
        }

        try {
            PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "requestPermission", hasRequestNames.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking begins just before the system request. The grant handler in
        // requestSystemPermission or requestPermissionNow on denial ends it.
        PermissionTracker.getInstance().beginRequest(hasRequestNames);
        requestSystemPermission(context, callback, permissionList, backRequest, names);


        KLog.d("Permission", "requestPermission  存在需要指定的权限");
    }

    /**
     * 系统请求权限
     */
    private void requestSystemPermission(Context context, final PermissionCallback callback, PermissionList permissionList, boolean backRequest, String... names) {
        // On denial, requestPermissionNow receives the full original names, so background location
        // stays part of the explanation.
        c_2.l().e(permissionList, new RequestPermissionsListener() {

            @Override
            public void onPermissionsGranted(Permission[] permissions) {

                PermissionTracker.getInstance().endRequest();
                KLog.d("Permission", "requestPermissionNow  SysDialogOK_0 ");
                // Background location is handled only after the other permissions are granted, and
                // only on Q or later; on older versions the grant is reported directly.
                if (backRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestLocationPermission(context, permissions, callback);
                } else {
                    if (callback != null) {
                        callback.onGranted(permissions);
                    }
                    KLog.d("Permission", "requestPermissionNow  SysDialogOK ");
                }
            }

            @Override
            public void onPermissionsDenied(Permission[] permissions) {
                requestPermissionNow(context, permissions, callback, names);
            }
        });
    }

    private void requestLocationPermission(Context context, Permission[] permissions, PermissionCallback callback) {
        // Config inputs: canDo turns on the new flow, backRequest lets that flow's dialog branch
        // to a direct request, and a brand list below turns the new flow off.
        boolean canDo = ConfigReader.getBoolean("logindata", "newlocationpemission", false);
        boolean backRequest = ConfigReader.getBoolean("logindata", "backrequest", true);
        boolean isCanRequest = true;
        try {
            // The lower-cased brand is compared with two hard-coded brands and then searched for
            // in a config string. contains is a substring test, so the config "abc,xyz" also
            // matches the brand "ab". An exception leaves isCanRequest at whatever it had reached.
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("huawei") || brand.equals("honor")) {
                isCanRequest = false;
            }
            if (ConfigReader.getString("logindata", "newlocationpemissionbrand", "").contains(brand)) {
                isCanRequest = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canDo && isCanRequest) {
            //方案一
            KLog.d("Permission", "requestPermissionNow  新方案 ");
            // The new flow skips the dialog when background location has a state and that state is
            // granted.
            Permission permission = c_2.l().h("android.permission.ACCESS_BACKGROUND_LOCATION");
            if (permission != null && permission.isGranted()) {
                if (callback != null) {
                    callback.onGranted(permissions);
                }
                return;
            }
            // In the new flow, showLocationDialog decides whether confirm leads to
            // requestBackgroundPermission or to settings.
            showLocationDialog(context, new PermissionPopupListener() {

                @Override
                public void onOpenSettings() {
                    notifyPermissionStatus(callback, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    KLog.d("Permission", "打开设置");
                }

                @Override
                public void onRequestPermission() {
                    requestBackgroundPermission(permissions, callback);
                    KLog.d("Permission", "请求定位权限");
                }

                @Override
                public void onDismiss() {
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                    KLog.d("Permission", "关闭 ");
                }
            }, callback, backRequest, "android.permission.ACCESS_BACKGROUND_LOCATION");
        } else {
            //方案二
            KLog.d("Permission", "requestPermissionNow  老方案 ");
            // The old flow passes checkBackground as false, and both listener actions lead to
            // settings, so background location is never requested directly here.
            showLocationDialog(context, new PermissionPopupListener() {
                @Override
                public void onOpenSettings() {
                    notifyPermissionStatus(callback, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    KLog.d("Permission", "打开设置");
                }

                @Override
                public void onRequestPermission() {
                    notifyPermissionStatus(callback, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    KLog.d("Permission", "onLocationRequest 打开设置");
                }

                @Override
                public void onDismiss() {
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                    KLog.d("Permission", "关闭 ");
                }
            }, callback, false, "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
    }

    /**
     * 后台定位权限弹窗
     */
    private void showLocationDialog(Context context, final PermissionPopupListener listener, final PermissionCallback callback, boolean checkBackground, String... names) {
        PermissionPopupDialog permissionNormalPopupDialog;
        if (context instanceof Application) {
            permissionNormalPopupDialog = new PermissionPopupDialog(ActivityStack.getInstance().getTopActivity());
        } else {
            permissionNormalPopupDialog = new PermissionPopupDialog(context);
        }
        PermissionCustomerBuilder builder = new PermissionCustomerBuilder();
        builder.setIconRes(DrawableIds.hb_icon_permission_prompt);
        builder.setTitleCharSequence(PermissionTextBuilder.buildLocationPermissionTip());
        builder.setMessageCharSequence(PermissionTextBuilder.buildNearbyOrderTip());
        // Both dismissal paths call listener.onDismiss only when callback is non-null. The
        // SetDialogCancel report runs either way.
        builder.setCancleButton("暂不更改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    listener.onDismiss();
                }
                PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetDialogCancel", "");
            }
        });
        builder.setSureButton("更改设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // With checkBackground set, shouldShowRationale returning true leads to
                    // onRequestPermission. False, a null state, or any exception leads to
                    // onOpenSettings.
                    if (checkBackground) {
                        Permission permission = c_2.l().h("android.permission.ACCESS_BACKGROUND_LOCATION");
                        if (permission != null && permission.shouldShowRationale()) {//需要提示用户
                            if (listener != null) {
                                listener.onRequestPermission();
                            }
                        } else {
                            if (listener != null) {
                                listener.onOpenSettings();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onOpenSettings();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onOpenSettings();
                    }

                }
            }
        });
        permissionNormalPopupDialog.setOnCancelListener(dialog -> {
            if (callback != null) {
                listener.onDismiss();
            }
            PermissionDescriptions.reportPermissionUsage("requestPermissionNow", "SetDialogCancel", "");
        });
        permissionNormalPopupDialog.setBuilder(builder);
        DialogUtils.showDialogSafely(permissionNormalPopupDialog);
    }


    /**
     * 查询权限名称
     */
    public Set<String> getPermissionNames(String... names) {
        // Uses the same category lookup that decides whether an explanation dialog is needed.
        return PermissionDescriptions.getPermissionCategories(names);
    }

    /**
     * 权限图标
     */
    public Map<String, ImageEntry> getPermissionInfos() {
        // Returns the field itself, not a copy, so changes made by callers show up in this
        // instance.
        return permissionInfos;
    }
}
