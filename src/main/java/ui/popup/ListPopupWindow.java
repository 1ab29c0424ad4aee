/*
 * Builds a dropdown list menu. The constructor inflates a layout holding a ListView, binds the
 * adapter and click listener, and wraps the view in a focusable PopupWindow with wrap-content
 * height that outside touches dismiss. Its width is three eighths of the screen, with the integer
 * division done first: on a 1080-pixel-wide screen, 1080 / 8 = 135, and 135 * 3 = 405 pixels.
 * showAsDropDown and dismiss forward to that PopupWindow after the InstrumentAPI.support check.
 */
package ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util10.DensityUtils;

/**
 * 列表弹出菜单的popupWindow
 */
public class ListPopupWindow {
    private static transient ISurgeon $surgeonFlag;

    protected PopupWindow popupWindow;

    protected Context context;

    public ListPopupWindow(Context context, ListAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;

        // Inflating with a null root means the layout's own root layout params are not applied
        // from a parent. The PopupWindow size set below governs the width.
        View popView = LayoutInflater.from(context).inflate(LayoutIds.hb_hc_view_list_popup, null);

        ListView lv_popup = popView.findViewById(ViewIds.lv_popup);
        // Disabling scrollbar fading keeps the scrollbar visible, so a long list shows that it
        // scrolls.
        lv_popup.setScrollbarFadingEnabled(false);

        lv_popup.setAdapter(adapter);

        // 设置弹出窗体的宽和高
        // 给弹出窗体设置宽度
        popupWindow = new PopupWindow(popView,
                DensityUtils.getScreenWidth(context) / 8 * 3,
                WindowManager.LayoutParams.WRAP_CONTENT);

        lv_popup.setOnItemClickListener(onItemClickListener);
        // 这句话,点击其他地方能够让PopWin消失
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.hb_bg_menu));
        // Focusable lets the popup receive key events, so the Back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Forwards to the PopupWindow built in the constructor. Calling it when the popup is not
        // showing goes straight to PopupWindow.dismiss.
        popupWindow.dismiss();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, anchor, xoff, yoff});
            return;
        }
        // xoff and yoff are pixel offsets from the anchor's bottom-left corner, as
        // PopupWindow.showAsDropDown defines them.
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
