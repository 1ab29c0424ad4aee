/*
 * Two-tab title bar for choosing between the add-order tab and the one-key-order tab. The selected
 * tab is not kept in a field: updateLine shows one underline and hides the other, and
 * isAddorderSelected reads that visibility back. Each tab tap logs an analytics event, moves the
 * underline and then notifies the registered listeners.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.Analytics;

public class HomeTitle extends LinearLayout{
    public static final int ADDORDER_TAB = 0;
    public static final int ONEKEY_TAB = 1;


    @Bind(R.id.view_addorder_line) View mViewAddorderLine;
    @Bind(R.id.ll_addorder) LinearLayout mLlAddorder;
    @Bind(R.id.view_onekeyorder_line) View mViewOnekeyorderLine;
    @Bind(R.id.ll_onekeyorder) LinearLayout mLlOnekeyorder;
    @Bind(R.id.switch_eniveratiment_view) View mSwitchEnvironment;

    private final Context context;
    private CheckChangeListener checkChangeListener;
    private SendOrderClickListener sendOrderClickListener;


    public HomeTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Order matters: the underline moves before the listeners run, so a listener calling
     * isAddorderSelected already sees the new tab. Only this tab fires the send-order listener,
     * and it fires on every tap, even when the tab was already selected.
     */
    @OnClick(R.id.ll_addorder)
    void selectAddorder(){
        Analytics.onEvent("105817","home");
        updateLine(ADDORDER_TAB);
        if(checkChangeListener!=null){
            checkChangeListener.onCheckChanged(ADDORDER_TAB);
        }


        if(sendOrderClickListener != null ){
            sendOrderClickListener.onSendOrderClick();
        }
    }

    @OnClick(R.id.ll_onekeyorder)
    void selectOnekeyOrder(){
        Analytics.onEvent("105818","home");
        updateLine(ONEKEY_TAB);
        if(checkChangeListener!=null){
            checkChangeListener.onCheckChanged(ONEKEY_TAB);
        }
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener){
        this.checkChangeListener = checkChangeListener;
    }

    public void setSendOrderClick(SendOrderClickListener sendOrderClickListener){
        this.sendOrderClickListener = sendOrderClickListener;
    }

    private void initView(){
        View view = View.inflate(context, R.layout.view_addorder_title, this);
        ButterKnife.bind(view);


    }

    /**
     * Any value other than ADDORDER_TAB selects the one-key tab. INVISIBLE rather than GONE keeps
     * the hidden underline's space in the layout.
     */
    public void updateLine(int tab){
        if(tab==ADDORDER_TAB){
            mViewAddorderLine.setVisibility(VISIBLE);
            mViewOnekeyorderLine.setVisibility(INVISIBLE);
        }else{
            mViewOnekeyorderLine.setVisibility(VISIBLE);
            mViewAddorderLine.setVisibility(INVISIBLE);
        }
    }

    public boolean isAddorderSelected(){
        // Before the first updateLine call, this reflects the initial visibility set in the layout
        // file.
        return mViewAddorderLine.getVisibility() == VISIBLE;
    }

    public interface CheckChangeListener{
        /**
         * Receives ADDORDER_TAB or ONEKEY_TAB.
         */
        void onCheckChanged(int checkedId);
    }

    public interface SendOrderClickListener{
        void onSendOrderClick();
    }

    public View getSwitchEnvironmentView(){
        return mSwitchEnvironment;
    }
}
