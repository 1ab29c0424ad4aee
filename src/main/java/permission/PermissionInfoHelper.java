/*
 * Maps a runtime permission name to the banner content PermissionDialogManager displays. Four
 * permissions have a dedicated title and message. Any other name gets an empty title and message,
 * so no banner is shown for it.
 */
package permission;

import android.Manifest;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;

public class PermissionInfoHelper {
    private static transient ISurgeon $surgeonFlag;

    public static PermissionInfo getPermissionInfo(@NonNull String permission) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PermissionInfo) $surgeonFlag.surgeon$dispatch("1", new Object[]{permission});
        }
        // The defaults are the phone icon with an empty title and message; a permission that
        // matches no case keeps them, and PermissionDialogManager shows nothing for an empty
        // message.
        @DrawableRes int iconRes = DrawableIds.base_icon_permission_phone;
        String title = "";
        String message = "";
        // A switch on a String throws NullPointerException for null, hence the @NonNull parameter.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                iconRes = DrawableIds.base_icon_permission_location;
                title = "位置权限使用说明";
                message = "用于查看附近跑腿骑士、地图等服务，保障您正常发单，建议开启。";
                break;
            case Manifest.permission.CAMERA:
                iconRes = DrawableIds.base_icon_permission_camera;
                title = "相机权限使用说明";
                message = "用于提供扫码、拍照、上传图像等服务，保障您正常发单，建议开启。";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                iconRes = DrawableIds.base_icon_permission_pic;
                title = "图片储存权限使用说明";
                message = "用于图片保存和读取，保障您正常发单，建议开启。";
                break;
            // This case keeps the default phone icon and sets only the title and message.
            case Manifest.permission.READ_PHONE_STATE:
                title = "电话状态权限使用说明";
                message = "用于进行语音控制、聊天等服务，保障您正常发单，建议开启。";
                break;
        }
        return new PermissionInfo(iconRes, title, message);
    }
}
