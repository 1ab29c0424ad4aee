/*
 * Fills the body frame from a message's template and data. refreshMist clears the frame and then
 * adds exactly one child: the view mistLoader parses, a sized placeholder while the template is
 * still loading, or an error tip. The tip layout follows getMessageType, which each subclass
 * supplies. Placeholder sizes come from the message's placeholder strings in dp, with 200 by 200
 * as the fallback. Subclasses must assign body before refreshMist runs, since every path writes
 * into it.
 */
package me.ele.im.uikit.message;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import app.resources.LayoutIds;

import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.message.model.MistMessage;

public abstract class MistMessageViewHolder extends BaseMessageViewHolder {

    public enum MessageType {
        MIDDLE(0), LEFT(1), RTGHT(2);
        public int type;
        MessageType(int type) {
            this.type = type;
        }
    }

    /**
     * Set at the start of each refreshMist call. addErrorView reads its error text from here.
     */
    protected MistMessage mistMessage;

    protected FrameLayout body;

    abstract MessageType getMessageType();

    public MistMessageViewHolder(View itemView) {
        super(itemView);
    }

    private void addErrorView() {
        TextView textView = getTipTextView();
        // Caps the tip at the screen width minus 130dp. On a 1080px screen at density 3, that
        // gives 1080 - 390 = 690px.
        textView.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.dpToPx(130.0F));
        textView.setText(mistMessage != null ? mistMessage.getErrorInfo() : "[当前消息不支持，请升级版本]");
        body.addView(textView);
    }

    private TextView getTipTextView() {
        int tipLayoutId = getTipLayoutId();

        // The tip is inflated without a parent, so its root layout params from XML are not kept. A
        // root that is null or not a TextView is replaced by a plain TextView.
        View inflate = LayoutInflater.from(context).inflate(tipLayoutId, null, false);
        if (inflate != null && inflate instanceof TextView) {
            return (TextView)inflate;
        } else {
            return new TextView(context);
        }
    }

    private int getTipLayoutId() {
        MessageType type = getMessageType();
        if (type == MessageType.LEFT) {
            return LayoutIds.im_view_message_mist_left_tip;
        } else if (type == MessageType.RTGHT) {
            return LayoutIds.im_view_message_mist_right_tip;
        } else {
            // MIDDLE, and any other value, uses the middle tip.
            return LayoutIds.im_view_message_mist_middle_tip;
        }
    }

    protected void refreshMist(MistMessage message) {
        mistMessage = message;
        // Clearing first keeps a rebind from stacking a second child on top of the old one.
        body.removeAllViews();
        if (mistLoader == null) {
            addErrorView();
            return;
        }
        JSONObject template = mistMessage.getMistTemplate();
        JSONObject data = mistMessage.getMistData();
        // Missing data always gives the error tip, even when a template is present.
        if (data == null) {
            addErrorView();
            return;
        }
        View childView = null;
        if (template == null) {
            //没有模版时，加载中且带占位信息的消息显示占位视图，否则显示错误提示
            if (!mistMessage.isLoading() || mistMessage.getPlaceHolder() == null) {
                addErrorView();
                return;
            } else {
                addHolderView(mistMessage.getPlaceHolder());
                return;
            }
        } else {
            childView = mistLoader.parse(body, template, data);
        }

        // A null result from the loader also falls back to the error tip.
        if (childView == null) {
            addErrorView();
        } else {
            body.addView(childView);
        }
    }

    private void addHolderView(MistMessage.PlaceHolder holder) {
        final View inflate = LayoutInflater.from(context)
                .inflate(LayoutIds.im_view_message_mist_holder_layout, null, false);
        if (inflate == null) return;
        // The view is added before its params are read. A view inflated without a parent has no
        // layout params until the frame assigns defaults in addView, and without params the size
        // could not be set.
        body.addView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        if (params != null) {
            final Point sizePoint = getHolderSize(holder);
            // Values are in dp, so a width of "150" becomes 450px at density 3.
            params.width = DimensionUtils.dpToPx(sizePoint.x);
            params.height = DimensionUtils.dpToPx(sizePoint.y);
            inflate.setLayoutParams(params);
            inflate.invalidate();
        }
    }

    private Point getHolderSize(MistMessage.PlaceHolder holder) {
        if (holder == null) {
            return new Point(200, 200);
        }
        //默认宽高
        int width = 200, hight = 200;
        // If the width parses but the height does not, the catch keeps the parsed width. For
        // example, "120" and "abc" give (120, 200).
        try {
            if (!TextUtils.isEmpty(holder.width)) {
                width = Integer.parseInt(holder.width);
            }
            if (!TextUtils.isEmpty(holder.hight)) {
                hight = Integer.parseInt(holder.hight);
            }
            return new Point(width, hight);
        } catch (Exception e) {
            return new Point(width, hight);
        }
    }

}
