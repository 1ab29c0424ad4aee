/*
 * Top-anchored dialog listing one row per requested permission, each filled from the permission
 * manager's info map by its code. Rows are built in onCreate, while onStart stretches the window
 * to full width at the top of the screen. On API 23 and later, when the owner activity lays out
 * fullscreen, the list's container is given the full display height.
 */
package app.permission4;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.socks.library.KLog;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.Set;

import me.ele.lpdfoundation.widget.PermissionTopAlertView;

import app.util10.PermissionManager;

public class TopAlertPermissionDialog extends Dialog {


    /**
     * Permission codes to list; null or empty leaves the container with no rows.
     */
    private Set<String> permissions;


    /**
     * 需要自行调用show
     */
    public TopAlertPermissionDialog(@NonNull Context context, final Set<String> permissions) {
        super(context, DialogStyles.HBDialogPermissionTopAlert);
        this.permissions = permissions;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.hb_dialog_permission_top_alert);
        this.fillPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window == null) {
            return;
        }
        View content = window.getDecorView();
        // Clears the decor view's padding so the content reaches the window edges.
        content.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;     // -2 表示自适应
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    private void fillPermissions() {
        if (permissions != null && permissions.size() > 0) {
            LinearLayout topView = findViewById(ViewIds.fd_dialoglayout_permission_container);

            // Rows are added in the set's iteration order.
            for (String code : this.permissions) {
                PermissionTopAlertView itemView = new PermissionTopAlertView(getContext());
                itemView.setData(PermissionManager.getInstance().getPermissionInfos().get(code));
                topView.addView(itemView);
            }

            //如果是沉浸式状态栏，需要手动适应 window 的 content view 高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int visibility = getOwnerActivity().getWindow().getDecorView().getSystemUiVisibility();
                // Masking leaves either 0 or the flag's value, so this holds only when the owner
                // activity lays out under the status bar.
                if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 1024) {
                    View container = (View) topView.getParent();
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    // The container takes the display height in pixels so it spans the area the
                    // status bar overlaps.
                    lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
                    container.setLayoutParams(lp);

                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform call is logged with its message under the Permission tag
        // and not rethrown, so callers of show and dismiss never see it.
        try {
            KLog.d("Permission", "TopAlertPermissionDialog  dismiss");
            super.dismiss();
        } catch (Exception e) {
            KLog.e("Permission", "TopAlertPermissionDialog  dismiss--e>" + e.getMessage());
        }
    }

    @Override
    public void show() {
        try {
            KLog.d("Permission", "TopAlertPermissionDialog  show");
            super.show();
        } catch (Exception e) {
            KLog.e("Permission", "TopAlertPermissionDialog  show--e>" + e.getMessage());
        }
    }
}
