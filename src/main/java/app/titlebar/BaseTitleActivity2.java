/*
 * Hosts an activity's screen as a status-bar spacer above a TitleView header and a container for
 * the subclass's own layout. onCreate sets the system-bar flags, inflates the shared title layout
 * and calls initView. initView sizes the spacer, builds the title bar from overridable getters,
 * and then finds the container that setContentLayout later fills. For the getters, null, empty
 * text, -1 and Integer.MIN_VALUE all mean "keep the default". Apart from the constructor, each
 * method first asks InstrumentAPI whether its string key is supported and, if so, passes itself
 * and its arguments to $surgeonFlag instead of running its own body.
 */
package app.titlebar;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.account.StatusBarDarkMode;
import app.account.StatusBarUtils;
import app.lifecycle2.BaseActivity2;
import app.resources.Dimens;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DisplayUtil;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.view.TitleView;

public class BaseTitleActivity2 extends BaseActivity2 {
    /**
     * Shared by all methods of this class. When null or not supporting a key, each method runs its
     * own body.
     */
    private static transient ISurgeon $surgeonFlag;
    protected View contentView;
    protected ViewGroup contentContainer;
    protected View statusBarView;
    protected TitleView titleView;

    /**
     * Bound to the main looper, so posted work runs on the UI thread. onDestroy clears it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Default left-button listener returned by getLeftClickListener. It hides the soft keyboard
     * and finishes the activity through goBack.
     */
    public final View.OnClickListener backClickListener2 = new View.OnClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            BaseTitleActivity2.this.goBack();
        }
    };

    public BaseTitleActivity2() {
    }

    /**
     * Requires titleView to be set already, because most steps here call into it directly.
     */
    private void initTitleBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this});
            return;
        }
        // Applies the back-arrow background first. A subclass value from getLeftTextBg, set
        // further down, then takes its place.
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);
        hideBottomLine();
        setMidText(getMidText());
        setMidTextSize(0, getResources().getDimension(Dimens.pt_com_title_text_size));
        // Integer.MIN_VALUE is the "no colour" marker, so a subclass must return a real colour int
        // to change the title colour.
        if (getMidTextColor() != Integer.MIN_VALUE) {
            titleView.setMidTextColor(getMidTextColor());
        }
        TextView rightView = titleView.getmRightView().getmTextView();
        Resources resources = getResources();
        float dimension = resources.getDimension(Dimens.pt_com_title_right_text_size);
        // The dimension is already in pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        if (getRightTextColor() != Integer.MIN_VALUE) {
            titleView.setRightTextColor(getRightTextColor());
        }
        TextView leftView = titleView.getmLeftView().getmTextView();
        Resources resources2 = getResources();
        float dimension2 = resources2.getDimension(Dimens.pt_com_title_right_text_size);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension2);
        // Any value above -1 counts as a drawable id. The default -1 leaves the arrow set above.
        if (getLeftTextBg() > -1) {
            titleView.setLeftTextBg(getLeftTextBg());
        }
        // A right-side text takes priority. A right background is applied only when getRightText
        // returns empty text, as the default "" does.
        if (CommonUtils.isTextEmpty(getRightText())) {
            if (getRightTextBg() > -1) {
                titleView.setRightTextBg(getRightTextBg());
            }
        } else {
            setRightText(getRightText());
        }
        titleView.setLeftClickListener(getLeftClickListener());
        titleView.setRightClickListener(getRightClickListener());
        titleView.setRightLeftClickListener(getRightLeftClickListener());
        titleView.setBottomLineVisibility(4);
        // Set after the listeners from the getters. Its click finishes the activity through
        // closeActivity and then calls the onLeftClicked hook.
        titleView.setLeftClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Finishes without hiding the soft keyboard, unlike goBack.
                BaseTitleActivity2.this.closeActivity();
                BaseTitleActivity2.this.onLeftClicked(view);
            }
        });
        titleView.setRightClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Routes right-button clicks to the onRightClicked hook, which subclasses
                // override.
                BaseTitleActivity2.this.onRightClicked();
            }
        });
    }

    /**
     * Precondition: initView must have run so that contentContainer is non-null.
     */
    protected void attachContentView(View originalContentView, ViewGroup.LayoutParams layoutParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, originalContentView, layoutParams});
            return;
        }
        this.contentView = originalContentView;
        contentContainer.addView(this.contentView, layoutParams);
        // Binds view fields after the view is attached, so bindings are resolved inside the
        // subclass layout.
        ButterKnife.bind(this, this.contentView);
    }

    protected void closeActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        finish();
    }

    @Override
    public void goBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        // Hides the keyboard before finishing, so it does not stay open over the screen that comes
        // back into view.
        InputViewUtils.hideSoftInput(this);
        finish();
    }

    protected View.OnClickListener getLeftClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            View.OnClickListener onClickListener = (View.OnClickListener) surgeon.surgeon$dispatch("23", new Object[]{this});
            return onClickListener;
        }
        return this.backClickListener2;
    }

    protected int getLeftTextBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            int intValue = ((Integer) surgeon.surgeon$dispatch("21", new Object[]{this})).intValue();
            return intValue;
        }
        return -1;
    }

    protected String getMidText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            String str = (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            return str;
        }
        return null;
    }

    protected int getMidTextColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            int intValue = ((Integer) surgeon.surgeon$dispatch("14", new Object[]{this})).intValue();
            return intValue;
        }
        // The MIN_VALUE sentinel is checked in initTitleBar to decide whether to set a colour at
        // all.
        return Integer.MIN_VALUE;
    }

    protected View.OnClickListener getRightClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            View.OnClickListener onClickListener = (View.OnClickListener) surgeon.surgeon$dispatch("33", new Object[]{this});
            return onClickListener;
        }
        return null;
    }

    protected View.OnClickListener getRightLeftClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            View.OnClickListener onClickListener = (View.OnClickListener) surgeon.surgeon$dispatch("34", new Object[]{this});
            return onClickListener;
        }
        return null;
    }

    protected String getRightText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            String str = (String) surgeon.surgeon$dispatch("26", new Object[]{this});
            return str;
        }
        // Empty rather than null, which sends initTitleBar down the right-background branch by
        // default.
        return "";
    }

    protected int getRightTextBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            int intValue = ((Integer) surgeon.surgeon$dispatch("29", new Object[]{this})).intValue();
            return intValue;
        }
        // -1 means "no right background", because initTitleBar applies only values above -1.
        return -1;
    }

    protected int getRightTextColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            int intValue = ((Integer) surgeon.surgeon$dispatch("27", new Object[]{this})).intValue();
            return intValue;
        }
        return Integer.MIN_VALUE;
    }

    @Override
    protected int getStatusBarStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            int intValue = ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
            return intValue;
        }
        // The base style value is 0 unless the surgeon supplies another.
        return 0;
    }

    protected void hideBottomLine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        titleView.setBottomLineVisibility(4);
    }

    protected void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // These lookups work only after setContentView has inflated the shared title layout in
        // onCreate.
        this.titleView = (TitleView) findViewById(ViewIds.title_view);
        this.statusBarView = findViewById(ViewIds.v_status_bar);
        // Changes the existing layout params in place, so the spacer matches the device's
        // status-bar height.
        this.statusBarView.getLayoutParams().height = DisplayUtil.getStatusBarHeight(this);
        this.statusBarView.setVisibility(View.VISIBLE);
        // Runs before contentContainer is found, so the title-bar setup must not depend on the
        // container.
        initTitleBar();
        this.contentContainer = (ViewGroup) findViewById(ViewIds.ll_container);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // Called before super.onCreate so the system-bar flag is in place before the base activity
        // sets up its window.
        StatusBarUtils.applyDrawSystemBarFlag(this);
        super.onCreate(bundle);
        // The dark-mode setting follows shouldShowTitle, which is true unless a subclass overrides
        // it.
        StatusBarDarkMode.setStatusBarDarkMode(this, shouldShowTitle());
        // Must come before initView, because initView finds its views in this layout.
        setContentView(LayoutIds.sor_base_title_activity);
        initView();
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Removes every pending callback and message on the handler, so delayed work does not run
        // after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    protected void onLeftClicked(View view) {
        ISurgeon surgeon = $surgeonFlag;
        // No return follows the dispatch because the method has no body of its own to skip.
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, view});
        }
    }

    protected void onRightClicked() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // Empty by default: a right click does nothing unless a subclass overrides this.
            surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    protected void setContentLayout(int layoutResId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(layoutResId)});
            return;
        }
        // The layout is inflated without a root, so the root's XML layout params are dropped.
        // MATCH_PARENT on both axes is supplied instead.
        attachContentView(View.inflate(this, layoutResId, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMidText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, text});
            return;
        }
        // Unlike the setters with a null check, this assumes titleView is set, so it must not be
        // called before initView.
        titleView.setMidText(text);
    }

    protected void setMidTextColor(int colorInt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, Integer.valueOf(colorInt)});
            return;
        }
        TitleView titleView = this.titleView;
        // The null check lets this be called before initView without failing. The colour is simply
        // dropped then.
        if (titleView != null) {
            titleView.setMidTextColor(colorInt);
        }
    }

    protected void setMidTextSize(int unit, float size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(unit), Float.valueOf(size)});
            return;
        }
        TitleView titleView = this.titleView;
        if (titleView != null) {
            titleView.setMidTextSize(unit, size);
        }
    }

    protected void setLeftTextBg(@DrawableRes int bgRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, Integer.valueOf(bgRes)});
            return;
        }
        // No null check here, so this needs initView to have run.
        titleView.setLeftTextBg(bgRes);
    }

    public void setRightText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, text});
            return;
        }
        TitleView titleView = this.titleView;
        if (titleView != null) {
            // Does nothing while titleView is still null.
            titleView.setRightViewText(text);
        }
    }

    protected void setStatusBarBackgroundColor(int statusColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(statusColor)});
            return;
        }
        // Needs initView first, which is where statusBarView is assigned.
        this.statusBarView.setBackgroundColor(statusColor);
    }

    protected void setTitleBackgroundColor(int backgroundColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(backgroundColor)});
            return;
        }
        // Needs titleView from initView.
        this.titleView.setBackgroundColor(backgroundColor);
    }

    protected boolean shouldShowTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            boolean booleanValue = ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
            return booleanValue;
        }
        // Subclasses return false to change the status-bar dark-mode setting made in onCreate.
        return true;
    }
}
