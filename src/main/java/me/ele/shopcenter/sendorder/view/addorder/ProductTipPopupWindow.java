/*
 * Shows a small, non-focusable tip popup sized to its inflated layout and placed relative to an
 * anchor view. The constructor inflates and measures the layout once, then fixes the window size
 * to that natural size. showAt places the window and arms the tip area's click handler; tapping it
 * while the window is showing sets the capacity-tip flag in OrderDialogHelper to false and closes
 * the popup.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.widget.PopupWindowCompat;

import jalvavel.OrderDialogHelper;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.ScreenUtils;

public class ProductTipPopupWindow extends PopupWindow {

    private final RelativeLayout tipLayout;

    public ProductTipPopupWindow(Context context) {
        super(context);
        setOutsideTouchable(false);
        setFocusable(false);
        // A fully transparent background drawable is set, so the only visible content is the
        // layout itself.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View tipLayoutView = LayoutInflater.from(context).inflate(LayoutIds.sor_select_product_tip_window_layout, null, false);
        // Measuring with UNSPECIFIED lets the layout report its own natural size, which then
        // becomes the fixed window width and height.
        tipLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(tipLayoutView.getMeasuredHeight());
        setWidth(tipLayoutView.getMeasuredWidth());
        setContentView(tipLayoutView);
        tipLayout = tipLayoutView.findViewById(ViewIds.rl_add_tip);
    }

    public void showAt(View anchorView) {
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With density 3 and a 1080px-wide screen, the x offset is 1080 - 255 = 825px and the y
        // offset is -258px, so the tip sits far right and above the anchor's bottom edge.
        PopupWindowCompat.showAsDropDown(this, anchorView, ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(85), -ScreenUtils.dpToPx(86), Gravity.TOP);
        // Each call installs a new listener, replacing the previous one.
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    OrderDialogHelper.setCapacityTipShown(false);
                    dismiss();
                }
            }
        });
    }
}
