/*
 * Supplies permission prompt content: a camera entry for the icon map, and the body text of a
 * dialog asking the user to enable a set of permissions, built from the descriptions held in
 * PermissionManager's shared map.
 */
package shop.service;

import android.text.TextUtils;
import android.util.Log;

import app.resources.DrawableIds;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

import me.ele.lpdfoundation.model.ImageEntry;
import me.ele.omniknight.annotation.Implementation;

import app.util10.PermissionManager;
import permission.PermissionProvider;

@Implementation
@Singleton
public class PermissionProviderImpl implements PermissionProvider {

    /**
     * Only the icon map is filled; the description map passed in is left unchanged.
     */
    @Override
    public void fillPermissionItems(Map<String, ImageEntry> permissionIconIds, Map<String, String> permissionDescription) {
        permissionIconIds.put("摄像头", new ImageEntry("相机", DrawableIds.hb_icon_permission_camera, "为了提供更好的扫描、上传图片等服务，请允许示例配送使用相机功能"));
    }

    @Override
    public String buildDialogContent(Set<String> conflictList) {
        StringBuilder sb =new StringBuilder();
        sb.append("用于");
        try {
            Iterator<String> iterator = conflictList.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                // Names without a non-empty description are skipped, so only permissions known to
                // PermissionManager appear in the text.
                String description = PermissionManager.getInstance().permissionDescriptions.get(item);
                if (!TextUtils.isEmpty(description)) {
                    sb.append(description);
                    if (iterator.hasNext()) {
                        sb.append(",");
                    }
                }
            }
        } catch (Throwable e) {
            // A failure while joining is logged and swallowed, so the fixed suffix below is still
            // appended to whatever was built.
            Log.e("HBPermissionProviderImp","getDialogContentText",e);
        }


        sb.append("等，保障您正常使用，建议开启");
        // Only the location key adds the clause asking the user to choose the always-allow option.
        if (conflictList.contains("位置")) {
            sb.append("，且请选择\"始终允许\"。");
        } else {
            sb.append("。");
        }
        return sb.toString();
    }
}
