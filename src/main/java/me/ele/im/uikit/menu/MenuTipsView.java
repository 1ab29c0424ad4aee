/*
 * Shows a short text tip in a PopupWindow just below an anchor view, with the tip's text centred
 * over the anchor. The constructor inflates the layout, sets the text and measures it once. show
 * then uses the stored width and offset, while hide and isShowing act on that same popup.
 */
package me.ele.im.uikit.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.core.content.ContextCompat;


import me.ele.im.uikit.internal.Utils;

public class MenuTipsView {
    private static transient ISurgeon $surgeonFlag;
    private final PopupWindow popupWindow;
    private final int yOffset;
    private final int textWidth;

    MenuTipsView(Context context, String tips) {
        popupWindow = new PopupWindow(context);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableIds.im_bg_menu_tips));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(LayoutIds.im_popup_menu_tips, null);
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(tips);
        popupWindow.setContentView(view);
        // UNSPECIFIED on both axes measures the text at its natural size with no parent limit, so
        // textWidth is the full single-line width.
        int specs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(specs, specs);
        textWidth = textView.getMeasuredWidth();
        yOffset = Utils.dp2px(context, -8.0F);
    }

    void hide() {
        ISurgeon surgeon = $surgeonFlag;
        // When InstrumentAPI.support accepts this method's key for the installed ISurgeon, the
        // call goes to surgeon$dispatch and the body is skipped; each method in this class uses
        // its own key.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            popupWindow.dismiss();
        } catch (Exception ignore) {
        }
    }

    boolean isShowing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return popupWindow.isShowing();
    }

    void show(View anchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, anchor});
            return;
        }
        try {
            // Example: a 200px anchor and 120px text give an x offset of (200 - 120) / 2 = 40;
            // text wider than the anchor gives a negative offset. Exceptions from showing are
            // swallowed.
            popupWindow.showAsDropDown(anchor, (anchor.getWidth() - textWidth) / 2, yOffset);
        } catch (Exception ignore) {
        }
    }
}
