/*
 * A frame layout that inflates a hand-indicator layout into itself and switches it between a
 * downward hand with one prompt text and an upward hand with one of two prompt texts. Each setter
 * changes the background drawable and the label together, so a caller picks a whole state with a
 * single call.
 */
package me.ele.im.limoo.activity.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class HandView extends FrameLayout {

    private View mHandView;
    private TextView mTvContent;

    public HandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes this frame the parent, so the two lookups below find the
        // inflated children.
        LayoutInflater.from(context).inflate(LayoutIds.at_message_hand_layout, this, true);
        mHandView = findViewById(ViewIds.hand_view);
        mTvContent = (TextView) findViewById(ViewIds.tv_content);
    }

    public void setDownHand() {
        mHandView.setBackgroundResource(DrawableIds.down_hand_icon);
        mTvContent.setText("有新消息");
    }

    /**
     * The two upward states share the same drawable and differ only in the label text.
     */
    public void setUpHandAtAll() {
        mHandView.setBackgroundResource(DrawableIds.up_hand_icon);
        mTvContent.setText("@所有人");
    }

    public void setUpHandAtYou() {
        mHandView.setBackgroundResource(DrawableIds.up_hand_icon);
        mTvContent.setText("有人@我");
    }
}
