/*
 * Looks up twenty views of ProductDetailActivity by id and stores each in the field of the same
 * name, casting it to the widget class that field expects, and unbind nulls the same twenty. The
 * views cover an app bar with toolbar and title, a middle block with a tip and org details, a web
 * area with progress bar, scroll container and error layout, and a bottom bar with rule and submit
 * views. No click listeners are set here. Lookup order only decides which missing id is reported
 * first.
 */
package me.ele.shopcenter.ui.userCenter;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws with the quoted description if the id is absent, and
        // castView reports a wrong widget type the same way, so renaming or retyping a view in the
        // layout breaks binding at its call.
        view = finder.findRequiredView(source, R.id.abl_top_container, "field 'ablTopContainer'");
        target.ablTopContainer = (AppBarLayout) finder.castView(view, R.id.abl_top_container, "field 'ablTopContainer'");
        view = finder.findRequiredView(source, R.id.iv_toolbar_background, "field 'ivToolbarBackground'");
        target.ivToolbarBackground = (ImageView) finder.castView(view, R.id.iv_toolbar_background, "field 'ivToolbarBackground'");
        view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
        target.tbToolbar = (Toolbar) finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        target.tvToolbarTitle = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.ll_middle_container, "field 'llMiddleContainer'");
        target.llMiddleContainer = (LinearLayout) finder.castView(view, R.id.ll_middle_container, "field 'llMiddleContainer'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        // The split line is stored as a plain View, the only lookup here without a cast.
        view = finder.findRequiredView(source, R.id.v_org_split_line, "field 'vOrgSplitLine'");
        target.vOrgSplitLine = view;
        view = finder.findRequiredView(source, R.id.ll_org_container, "field 'llOrgContainer'");
        target.llOrgContainer = (LinearLayout) finder.castView(view, R.id.ll_org_container, "field 'llOrgContainer'");
        view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
        target.tvOrgName = (TextView) finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
        view = finder.findRequiredView(source, R.id.tv_org_bd_title, "field 'tvOrgBdTitle'");
        target.tvOrgBdTitle = (TextView) finder.castView(view, R.id.tv_org_bd_title, "field 'tvOrgBdTitle'");
        view = finder.findRequiredView(source, R.id.tv_org_bd_mode, "field 'tvOrgBdMode'");
        target.tvOrgBdMode = (TextView) finder.castView(view, R.id.tv_org_bd_mode, "field 'tvOrgBdMode'");
        view = finder.findRequiredView(source, R.id.tv_org_control, "field 'tvOrgControl'");
        target.tvOrgControl = (TextView) finder.castView(view, R.id.tv_org_control, "field 'tvOrgControl'");
        // The progress bar, scroll container, web view and error layout are each looked up on
        // their own, so all four must be present in the layout.
        view = finder.findRequiredView(source, R.id.pb_webview_progress, "field 'pbWebViewProgress'");
        target.pbWebViewProgress = (ProgressBar) finder.castView(view, R.id.pb_webview_progress, "field 'pbWebViewProgress'");
        view = finder.findRequiredView(source, R.id.nsv_web_container, "field 'nsvWebContainer'");
        target.nsvWebContainer = (NestedScrollView) finder.castView(view, R.id.nsv_web_container, "field 'nsvWebContainer'");
        view = finder.findRequiredView(source, R.id.wv_web_content, "field 'wvWebContent'");
        target.wvWebContent = (WebView) finder.castView(view, R.id.wv_web_content, "field 'wvWebContent'");
        view = finder.findRequiredView(source, R.id.rl_web_error, "field 'rlWebError'");
        target.rlWebError = (RelativeLayout) finder.castView(view, R.id.rl_web_error, "field 'rlWebError'");
        // The bottom bar views finish bind; a field added to the activity needs both a lookup here
        // and a clearing line in unbind.
        view = finder.findRequiredView(source, R.id.ll_bottom_container, "field 'llBottomContainer'");
        target.llBottomContainer = (LinearLayout) finder.castView(view, R.id.ll_bottom_container, "field 'llBottomContainer'");
        view = finder.findRequiredView(source, R.id.tv_rule_agree_box, "field 'tvRuleAgreeBox'");
        target.tvRuleAgreeBox = (TextView) finder.castView(view, R.id.tv_rule_agree_box, "field 'tvRuleAgreeBox'");
        view = finder.findRequiredView(source, R.id.tv_delivery_rule, "field 'tvDeliveryRule'");
        target.tvDeliveryRule = (TextView) finder.castView(view, R.id.tv_delivery_rule, "field 'tvDeliveryRule'");
        view = finder.findRequiredView(source, R.id.tv_submit_button, "field 'tvSubmitButton'");
        target.tvSubmitButton = (TextView) finder.castView(view, R.id.tv_submit_button, "field 'tvSubmitButton'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null releases the activity's hold on its views, the WebView
        // included, after unbinding; this list must match bind one for one.
        target.ablTopContainer = null;
        target.ivToolbarBackground = null;
        target.tbToolbar = null;
        target.tvToolbarTitle = null;
        target.llMiddleContainer = null;
        target.tvTip = null;
        target.vOrgSplitLine = null;
        target.llOrgContainer = null;
        target.tvOrgName = null;
        target.tvOrgBdTitle = null;
        target.tvOrgBdMode = null;
        target.tvOrgControl = null;
        target.pbWebViewProgress = null;
        target.nsvWebContainer = null;
        target.wvWebContent = null;
        target.rlWebError = null;
        target.llBottomContainer = null;
        target.tvRuleAgreeBox = null;
        target.tvDeliveryRule = null;
        target.tvSubmitButton = null;
    }
}
