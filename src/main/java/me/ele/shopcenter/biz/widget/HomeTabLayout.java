/*
 * Builds a five-tab bottom bar from one inflated layout, giving each tab a fixed position and
 * sending its clicks to selectTab. The selection is kept only as a position number, which getTab
 * turns back into a view when the old tab must be deselected, so the numbers set in initViews and
 * the cases in getTab must match. An optional interceptor may cancel a switch, and an optional
 * listener hears of a switch that went through.
 */
package me.ele.shopcenter.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * 底部tab容器
 */
public class HomeTabLayout extends LinearLayout {
    /**
     * Each method asks InstrumentAPI.support whether this hook handles its key; if so it passes
     * this and the arguments to surgeon$dispatch and returns without running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    private HomeTabView tabOrder;
    private HomeTabView tabMessage;
    private HomeTabView tabData;
    private HomeTabView tabSaveMoney;
    private HomeTabView tabUser;

    private View tabPlaceholder;

    /**
     * Starts at 0 to agree with tabOrder being marked selected in initViews.
     */
    private int selectedPosition = 0;

    @Nullable private OnTabSelectedListener onTabSelectedListener;
    private OnTabChangeInterceptor onTabChangeInterceptor;

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Inflating into this must come first, because the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(LayoutIds.home_widget_home_tab_layout, this, true);
        tabOrder = findViewById(ViewIds.tab_order);
        tabMessage = findViewById(ViewIds.tab_message);
        tabData = findViewById(ViewIds.tab_data);
        tabUser = findViewById(ViewIds.tab_user);
        tabSaveMoney = findViewById(ViewIds.tab_save_money);
        tabPlaceholder = findViewById(ViewIds.tab_placeholder);

        // This first selection is set directly instead of through selectTab, so neither the
        // interceptor nor the listener runs for it.
        tabOrder.setSelected(true);
        selectedPosition = 0;

        tabOrder.setPosition(0);
        tabOrder.setOnClickListener((v) -> selectTab(tabOrder));

        tabMessage.setPosition(1);
        tabMessage.setOnClickListener((v) -> selectTab(tabMessage));

        tabData.setPosition(2);
        tabData.setOnClickListener((v) -> selectTab(tabData));

        tabSaveMoney.setPosition(3);
        tabSaveMoney.setOnClickListener((v) -> selectTab(tabSaveMoney));

        tabUser.setPosition(4);
        tabUser.setOnClickListener((v) -> selectTab(tabUser));
    }

    private void selectTab(HomeTabView tab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, tab});
            return;
        }
        // Clicking the tab that is already selected calls neither the interceptor nor the
        // listener.
        if (selectedPosition != tab.getPosition()) {
            // The interceptor is asked before anything changes, so returning true keeps the old
            // tab selected and selectedPosition as it was.
            if (onTabChangeInterceptor != null) {
                // 切换拦截
                if (onTabChangeInterceptor.intercept(tab)) {
                    return;
                }
            }

            // For example, with position 0 selected and tabData clicked, getTab(0) gives tabOrder,
            // which is unselected; then tabData is selected and selectedPosition becomes 2.
            getTab(selectedPosition).setSelected(false);

            tab.setSelected(true);
            selectedPosition = tab.getPosition();

            // Called last, so the listener sees the new tab already selected and selectedPosition
            // already updated.
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(tab);
            }
        }
    }

    /**
     * Maps 0 to 4 onto order, message, data, save-money and user in that order; any other value
     * throws IllegalArgumentException.
     */
    public HomeTabView getTab(@IntRange int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (HomeTabView) surgeon.surgeon$dispatch("4", new Object[]{this, position});
        }
        switch (position) {
            case 0: return tabOrder;
            case 1: return tabMessage;
            case 2: return tabData;
            case 3: return tabSaveMoney;
            case 4: return tabUser;
            default:throw new IllegalArgumentException("position must in [0..4]");
        }
    }

    public interface OnTabChangeInterceptor {
        boolean intercept(HomeTabView selectedTab);
    }

    public void setOnTabChangeInterceptor(@Nullable OnTabChangeInterceptor onTabChangeInterceptor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, onTabChangeInterceptor});
            return;
        }
        this.onTabChangeInterceptor = onTabChangeInterceptor;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(HomeTabView selectedTab);
    }

    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener onTabSelectedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, onTabSelectedListener});
            return;
        }
        this.onTabSelectedListener = onTabSelectedListener;
    }
}
