/*
 * Turns Android permission names into user-facing category labels and builds prompt text from
 * them. getPermissionCategories maps entries that are not yet granted to labels.
 * buildPermissionMessage turns a label set into an explanatory sentence, and
 * buildPermissionSpannable turns it into a short styled request. The labels produced here are the
 * keys the message builders look up and compare, such as the location label tested in
 * buildPermissionMessage. reportPermissionUsage separately sends a tracking event through
 * VelveTro.
 */
package app.util10;

import android.Manifest;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.ele.wp.apfanswers.VelveTro;
import permission.model.Permission;
import permission.PermissionProvider;

public class PermissionDescriptions {

    /**
     * Sends eventName with a zero duration, with permissionName in the attribute map and pageName
     * in the segment map, each under "key"; any exception is printed and swallowed.
     */
    public static void reportPermissionUsage(String eventName, String pageName, String permissionName) {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            attr.put("key", permissionName);
            HashMap<String, String> segment = new HashMap<>();
            segment.put("key", pageName);
            VelveTro.getInstance().trackTimedEventWithParams(eventName, 0L, attr, segment);
            KLog.d("Permission", eventName + ":" + pageName + ":" + permissionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Set<String> getPermissionCategories(String... permissions) {
        Permission[] ps = com.qw.soul.permission.c_2.l().g(permissions);
        // The HashSet removes duplicates: fine and coarse location both denied give one location
        // label. Names that match no branch below add nothing.
        Set<String> permissionCategories = new HashSet<>();
        if (ps != null) {
            for (int i = 0; i < ps.length; i++) {
                // Entries that are null, unnamed or already granted are skipped; a null array from
                // the call above leaves the set empty.
                if (ps[i] != null && !TextUtils.isEmpty(ps[i].name) && !ps[i].isGranted()) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(ps[i].name)
                            || Manifest.permission.ACCESS_COARSE_LOCATION.equals(ps[i].name)) {
                        //位置
                        permissionCategories.add("位置");
                    } else if (Manifest.permission.CAMERA.equals(ps[i].name)) {
                        permissionCategories.add("摄像头");
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(ps[i].name)
                            || Manifest.permission.READ_EXTERNAL_STORAGE.equals(ps[i].name)
                            || Manifest.permission.READ_MEDIA_AUDIO.equals(ps[i].name)
                            || Manifest.permission.READ_MEDIA_VIDEO.equals(ps[i].name)
                            || Manifest.permission.READ_MEDIA_IMAGES.equals(ps[i].name)) {
                        // Legacy storage and the three READ_MEDIA permissions share one label.
                        permissionCategories.add("相册");
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(ps[i].name)) {
                        permissionCategories.add("电话状态");
                    } else if (Manifest.permission.CALL_PHONE.equals(ps[i].name)) {
                        permissionCategories.add("拨打电话");
                    } else if (Manifest.permission.RECORD_AUDIO.equals(ps[i].name)) {
                        permissionCategories.add("麦克风");
                    } else if (Manifest.permission.READ_CALENDAR.equals(ps[i].name)
                            || Manifest.permission.WRITE_CALENDAR.equals(ps[i].name)) {
                        permissionCategories.add("日历");
                    }
                }
            }
        }
        return permissionCategories;
    }

    public static String buildPermissionMessage(Set<String> desc) {
        String message = "";
        // A non-empty text from the provider wins; otherwise the sentence is assembled here. For
        // example, {"位置"} with description D in permissionDescriptions gives
        // 用于D等，保障您正常接送单，建议开启，且请选择"始终允许"。
        PermissionProvider messageProvider = PermissionManager.loadProvider();
        if (messageProvider != null) {
            message = messageProvider.buildDialogContent(desc);
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("用于");
        try {
            Iterator<String> iterator = desc.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Labels without a description add nothing; descriptions appear in the set's
                // iteration order.
                String v = PermissionManager.getInstance().permissionDescriptions.get(key);
                if (!TextUtils.isEmpty(v)) {
                    sb.append(v);
                    if (iterator.hasNext()) {
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("等，保障您正常接送单，建议开启");
        // Only the location label adds the extra clause before the full stop.
        if (desc.contains("位置")) {
            sb.append("，且请选择\"始终允许\"。");
        } else {
            sb.append("。");
        }
        return sb.toString();
    }

    /**
     * For {"摄像头"} this yields 请开启摄像头权限, with the label inserted through SpannableHelper.
     */
    public static SpannableStringBuilder buildPermissionSpannable(Set<String> desc) {
        SpannableStringBuilder textSb = new SpannableStringBuilder();
        textSb.append("请开启");
        try {
            Iterator<String> iterator = desc.iterator();
            while (iterator.hasNext()) {
                try {
                    SpannableHelper.appendColoredText(textSb, iterator.next());
                } catch (Exception e) {
                    e.printStackTrace();
                    textSb.append(iterator.next());
                }
                if (iterator.hasNext()) {
                    textSb.append("，");
                }
            }
        } catch (Exception e) {
            // If iteration itself fails, the whole set's toString() is appended instead, and the
            // closing 权限 is still added.
            textSb.append(desc.toString());
            e.printStackTrace();
        }
        textSb.append("权限");

        return textSb;
    }
}
