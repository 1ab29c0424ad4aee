/*
 * Builds the letter index bar with a large tip label. It reads colours, sizes and a tip background
 * from XML attributes, inflates a layout holding a SideBarView and a tip TextView, and hands those
 * styles to them. The layout listens to its SideBarView: it shows the touched letter in the tip
 * while a finger is down, hides it when the touch ends, and passes each letter to an external
 * listener. updateSideBar goes the other way, moving the bar's highlight to a letter chosen
 * elsewhere. initAttrs must run before initView, since initView reads the context and style fields
 * that initAttrs fills.
 */
package me.ele.im.limoo.member_activity.sidebar;

import android.content.Context;
import android.content.res.TypedArray;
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
import app.resources.StyleableRes2;
import app.resources.ViewIds;

public class SideBarLayout extends FrameLayout implements SideBarView.OnSideBarChangedListener {

    private int unselectTextColor;
    private int selectTextColor;

    private float unselectTextSize;
    private float selectTextSize;

    private int tipTextColor;
    private float tipTextSize;
    private Drawable tipBackground;

    private SideBarView sideBarView;

    private TextView tipView;

    private Context context;

    private OnUpdateExternalComponentListener onUpdateExternalComponentListener;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView();
    }

    /**
     * With null attrs only context is stored; sizes stay 0, and SideBarView's paintText draws
     * nothing while either text size is 0.
     */
    public void initAttrs(Context context, AttributeSet attrs){
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context,attrs});
            return;
        }
        this.context = context;
        if(attrs != null){
            // Each attribute falls back to a default: #333333 text in both states, 10sp letters
            // and 35sp white tip text, converted to pixels with sp2px.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes2.SideBarLayout);

            this.unselectTextColor = typedArray.getColor(StyleableRes2.SideBarLayout_sidebarUnSelectTextColor, Color.parseColor("#333333"));
            this.selectTextColor = typedArray.getColor(StyleableRes2.SideBarLayout_sidebarSelectTextColor, Color.parseColor("#333333"));

            this.selectTextSize = typedArray.getDimension(StyleableRes2.SideBarLayout_sidebarSelectTextSize, sp2px(context, 10));
            this.unselectTextSize = typedArray.getDimension(StyleableRes2.SideBarLayout_sidebarUnSelectTextSize, sp2px(context, 10));

            this.tipTextSize = typedArray.getDimension(StyleableRes2.SideBarLayout_sidebarTipTextSize, sp2px(context, 35));
            this.tipTextColor = typedArray.getColor(StyleableRes2.SideBarLayout_sidebarTipTextColor, Color.parseColor("#FFFFFF"));

            this.tipBackground = typedArray.getDrawable(StyleableRes2.SideBarLayout_sidebarTipBackground);
            // A missing tip background attribute falls back to the packaged sidebar_tip_background
            // drawable.
            if(tipBackground == null){
                tipBackground = context.getResources().getDrawable(DrawableIds.sidebar_tip_background);
            }

            typedArray.recycle();
        }
    }

    public void initView(){
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        // Inflated with this as parent for its layout params but not attached, then added
        // explicitly by addView at the end.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.im_view_sidebar_layout, this, false);
        this.tipView = rootView.findViewById(ViewIds.sidebarTip);
        this.sideBarView = rootView.findViewById(ViewIds.sidebarView);
        this.sideBarView.setOnSideBarChangedListener(this);
        this.sideBarView.setTextColorNormal(unselectTextColor);
        this.sideBarView.setTextSizeNormal(unselectTextSize);
        this.sideBarView.setTextColorChoose(selectTextColor);
        this.sideBarView.setTextSizeChoose(selectTextSize);
        // Redraws the bar, because the setters above only store values and do not invalidate.
        this.sideBarView.invalidate();

        this.tipView.setTextColor(tipTextColor);
        // tipTextSize is already in pixels from getDimension or sp2px, so it is applied as px
        // rather than sp.
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        this.tipView.setBackground(tipBackground);

        addView(rootView);
    }

    @Override
    public void onSideBarSelected(String selectText) {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,selectText});
            return;
        }
        // Called for each new section touched; the tip stays visible until onSideBarSelectFinish
        // hides it.
        tipView.setVisibility(VISIBLE);
        tipView.setText(selectText);
        if (onUpdateExternalComponentListener != null) {
            onUpdateExternalComponentListener.onUpdate(selectText);
        }
    }

    /**
     * Converts sp to whole pixels using the display's scaledDensity, rounding to nearest for
     * positive values: 10sp at a scaledDensity of 2.75 is 27.5 + 0.5 = 28 px.
     */
    public static int sp2px(Context context, float spValue) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            return (int) $surgeonFlag.surgeon$dispatch("3",new Object[]{context,spValue});
        }
        float fontScale =context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onSideBarSelectFinish() {
        if(InstrumentAPI.support($surgeonFlag, "5")){
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
            return;
        }
        // GONE also frees the tip's layout space until the next selection shows it again.
        tipView.setVisibility(GONE);
    }

    public void setOnUpdateExternalComponentListener(OnUpdateExternalComponentListener onUpdateExternalComponentListener) {
        if(InstrumentAPI.support($surgeonFlag, "6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this,onUpdateExternalComponentListener});
            return;
        }
        this.onUpdateExternalComponentListener = onUpdateExternalComponentListener;
    }

    public void updateSideBar(String letter) {
        if(InstrumentAPI.support($surgeonFlag, "7")){
            $surgeonFlag.surgeon$dispatch("7",new Object[]{this,letter});
            return;
        }
        // sideBarView is only set by initView; the check skips the update while it is null.
        if (null != sideBarView) {
            sideBarView.onUpdateSideBar(letter);
        }
    }

    public interface OnUpdateExternalComponentListener {
        void onUpdate(String selectedLetter);
    }

    // Hotfix dispatch hook, set by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
}
