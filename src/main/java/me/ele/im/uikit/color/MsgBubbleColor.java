/*
 * Holds one lazily built set of chat-bubble colours and paints them onto a view's background. The
 * holder idiom creates the single instance on the first getInstance call. At that moment the
 * constructor picks the blue or orange resource colours from the current app type, so a later type
 * change does not alter them. updateColor then applies the stored fill, border colour and border
 * width to a given view.
 */
package me.ele.im.uikit.color;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.utils.Utils;
import me.ele.im.uikit.AppUtils;

public class MsgBubbleColor {
    private static transient ISurgeon $surgeonFlag;
    private int bgColor;
    private int borderColor;
    /**
     * Half a dp converted to pixels. Field initializers run before the constructor body, so the
     * context from AppUtils must already be available when the instance is first built.
     */
    private int borderWidth = Utils.dp2px(AppUtils.getContext(), 0.5f);

    public void updateColor(View view) {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports key "2", the view is handed to surgeon$dispatch and the
        // local painting below is skipped.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }
        // The background must be a GradientDrawable or the cast throws; a view with no background
        // is left untouched. The same drawable is changed in place and then set back on the view.
        GradientDrawable bubbleDrawable = (GradientDrawable) view.getBackground();
        if (bubbleDrawable != null) {
            bubbleDrawable.setColor(bgColor);
            bubbleDrawable.setStroke(borderWidth, borderColor);
            view.setBackground(bubbleDrawable);
        }
    }

    private MsgBubbleColor() {
        AppNameType currentType = AppNameTypeManager.getInstance().getCurrentType();
        // ELEME, NAPOS, EB, CROWD and TEAM get blue, and LORREZO, KBZG and XY_BD get orange. Any
        // other type falls back to the same blue pair as the first group.
        switch (currentType) {
            case ELEME:
            case NAPOS:
            case EB:
            case CROWD:
            case TEAM:
                bgColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_blue_bg);
                borderColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_blue_border);
                break;
            case LORREZO:
            case KBZG:
            case XY_BD:
                bgColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_orange_bg);
                borderColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_orange_border);
                break;
            default:
                bgColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_blue_bg);
                borderColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_chatbubble_blue_border);
        }
    }

    public static MsgBubbleColor getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MsgBubbleColor) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return MsgBubbleColor.Holder.INSTANCE;
    }

    private static class Holder {
        private static final MsgBubbleColor INSTANCE = new MsgBubbleColor();
    }
}
