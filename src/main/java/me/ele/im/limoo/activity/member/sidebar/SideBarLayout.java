/*
 * Wraps a letter index bar in a frame that also holds a large tip label, and acts as the bar's
 * listener. At construction it fixes the colors and sizes, inflates the layout, and hands those
 * values to the bar and the tip. While the user touches the bar, each reported letter is shown in
 * the tip and passed to an optional external listener. When the touch ends, the tip is hidden.
 * setLetters sizes the bar from the letter count, and updateSideBar moves the highlight without a
 * touch.
 */
package me.ele.im.limoo.activity.member.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

public class SideBarLayout extends FrameLayout implements SideBarView.OnSideBarChangedListener {
    /**
     * Static hook checked at the top of every method in this class; when it reports support for
     * the method's key, the call is handed to it with the arguments and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private int selectTextColor;
    private float selectTextSize;
    private int unselectTextColor;
    private float unselectTextSize;

    private SideBarView sideBarView;
    private TextView tipView;

    private float tipTextSize;
    private int tipTextColor;
    private Drawable tipBackground;

    private Context context;

    private OnUpdateExternalComponentListener onUpdateExternalComponentListener;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, because initView reads the context, colors and sizes that
        // initAttrs stores.
        initAttrs(context, attrs);
        initView();
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        this.context = context;
        // With null attrs the colors stay 0 and the sizes stay 0.0, so SideBarView never draws,
        // because its paint guard rejects zero sizes.
        if (attrs != null) {
            unselectTextColor = Color.parseColor("#999999");
            selectTextColor = Color.parseColor("#999999");
            selectTextSize = sp2px(context, 12);
            unselectTextSize = sp2px(context, 12);
            tipTextSize = sp2px(context, 35);
            tipTextColor = Color.parseColor("#FFFFFF");
            tipBackground = context.getResources().getDrawable(DrawableIds.sidebar_tip_background);
        }

    }

    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Inflated without attaching so that it is attached exactly once by the addView call at
        // the end.
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.at_im_view_sidebar_layout, this, false);
        tipView = (TextView) contentView.findViewById(ViewIds.sidebarTip);
        sideBarView = (SideBarView) contentView.findViewById(ViewIds.sidebarView);
        // Registering this layout routes touch selections and touch-end events back into
        // onSideBarSelected and onSideBarSelectFinish.
        sideBarView.setOnSideBarChangedListener(this);
        sideBarView.setTextColorNormal(unselectTextColor);
        sideBarView.setTextSizeNormal(unselectTextSize);
        sideBarView.setTextColorChoose(selectTextColor);
        sideBarView.setTextSizeChoose(selectTextSize);
        sideBarView.invalidate();
        tipView.setTextColor(tipTextColor);
        // tipTextSize already holds pixels from sp2px, so the unit must be PX; passing it as sp
        // would scale it a second time.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        tipView.setBackground(tipBackground);

        addView(contentView);
    }

    @Override
    public void onSideBarSelected(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, content});
            return;
        }
        // Shown on every selection; it stays visible until onSideBarSelectFinish hides it when the
        // touch ends.
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(content);

        if (null != onUpdateExternalComponentListener) {
            onUpdateExternalComponentListener.onUpdate(content);
        }
    }

    /**
     * 设置显示的字母
     */
    public void setLetters(List<String> letters) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, letters});
            return;
        }
        // An empty or null list is ignored, so the bar keeps whatever letters it had before.
        if (letters == null || letters.size() == 0) {
            return;
        }

        // Each letter gets 14sp of height; for example, 28 letters at scaledDensity 3 give 42 px
        // each, which makes the bar 1176 px tall.
        float itemHeight = sp2px(getContext(), 14);
        float height = letters.size() * itemHeight;
        sideBarView.setLetters(letters, height);
    }

    /**
     * 更新SideBar选中的字母
     * @param letter
     */
    public void updateSideBar(String letter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, letter});
            return;
        }
        // sideBarView is only null if initView has not completed, in which case the update is
        // dropped.
        if (sideBarView != null) {
            sideBarView.onUpdateSideBar(letter);
        }
    }

    public static int sp2px(Context context, float spValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{context, spValue});
        }
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 12sp
        // at scaledDensity 1.375 is 16.5 + 0.5, which gives 17.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onSideBarSelectFinish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // GONE rather than INVISIBLE, so the tip takes no layout space between gestures.
        tipView.setVisibility(GONE);
    }

    /**
     * Lets an outside component react to the letter the user is touching, for example by scrolling
     * a list.
     */
    public interface OnUpdateExternalComponentListener {

        void onUpdate(String curLetter);
    }

    public void setOnUpdateExternalComponentListener(OnUpdateExternalComponentListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, listener});
            return;
        }
        // Passing null stops the forwarding, because onSideBarSelected checks for null.
        onUpdateExternalComponentListener = listener;
    }
}
