/*
 * Wires the activity's view fields to views in its layout and releases them again. bind fills all
 * 21 fields. For each one it looks the view up by resource ID in source through the finder, casts
 * it to the field's declared type where that type is narrower than View, and stores it on the
 * target. unbind sets the same 21 fields back to null, so its list must stay in step with bind's
 * whenever a field is added or removed.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

/**
 * The activity's fields are package-private and this binder lives in the same package, which is
 * what lets it assign them directly; the type parameter also admits subclasses of the activity.
 */
public class OneClickAccountManageActivity$$ViewBinder<T extends OneClickAccountManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view variable is reused for every lookup. Each field is resolved by a required
   * lookup, followed by a cast when the field is narrower than View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent from source.
    // A layout that drops any of these IDs therefore breaks bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.v_eleme_top_split_line, "field 'vElemeTopSplitLine'");
    // The field is a plain View, so the looked-up view is stored without a cast.
    target.vElemeTopSplitLine = view;
    view = finder.findRequiredView(source, R.id.ll_eleme_account_container, "field 'llElemeAccount'");
    // castView checks the view against the field's type, LinearLayout here, and reports the same
    // field description if the layout element is of another class.
    target.llElemeAccount = finder.castView(view, R.id.ll_eleme_account_container, "field 'llElemeAccount'");
    view = finder.findRequiredView(source, R.id.tv_eleme_account_status, "field 'tvElemeAccountStatus'");
    target.tvElemeAccountStatus = finder.castView(view, R.id.tv_eleme_account_status, "field 'tvElemeAccountStatus'");
    view = finder.findRequiredView(source, R.id.ll_eleme_split_line, "field 'llElemeSplitLine'");
    target.llElemeSplitLine = finder.castView(view, R.id.ll_eleme_split_line, "field 'llElemeSplitLine'");
    view = finder.findRequiredView(source, R.id.ll_eleme_shop_container, "field 'llElemeShop'");
    target.llElemeShop = finder.castView(view, R.id.ll_eleme_shop_container, "field 'llElemeShop'");
    view = finder.findRequiredView(source, R.id.tv_eleme_shop_title, "field 'tvElemeShopTitle'");
    target.tvElemeShopTitle = finder.castView(view, R.id.tv_eleme_shop_title, "field 'tvElemeShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_eleme_shop_name, "field 'tvElemeShopName'");
    target.tvElemeShopName = finder.castView(view, R.id.tv_eleme_shop_name, "field 'tvElemeShopName'");
    view = finder.findRequiredView(source, R.id.v_eleme_bottom_split_line, "field 'vElemeBottomSplitLine'");
    target.vElemeBottomSplitLine = view;
    view = finder.findRequiredView(source, R.id.ll_meituan_account_container, "field 'llMeituanAccount'");
    target.llMeituanAccount = finder.castView(view, R.id.ll_meituan_account_container, "field 'llMeituanAccount'");
    view = finder.findRequiredView(source, R.id.iv_meituan_icon, "field 'ivMeituanIcon'");
    target.ivMeituanIcon = finder.castView(view, R.id.iv_meituan_icon, "field 'ivMeituanIcon'");
    view = finder.findRequiredView(source, R.id.tv_meituan_account_title, "field 'tvMeituanAccountTitle'");
    target.tvMeituanAccountTitle = finder.castView(view, R.id.tv_meituan_account_title, "field 'tvMeituanAccountTitle'");
    view = finder.findRequiredView(source, R.id.tv_meituan_account_status, "field 'tvMeituanAccountStatus'");
    target.tvMeituanAccountStatus = finder.castView(view, R.id.tv_meituan_account_status, "field 'tvMeituanAccountStatus'");
    view = finder.findRequiredView(source, R.id.ll_meituan_split_line, "field 'llMeituanSplitLine'");
    target.llMeituanSplitLine = finder.castView(view, R.id.ll_meituan_split_line, "field 'llMeituanSplitLine'");
    view = finder.findRequiredView(source, R.id.ll_meituan_shop_container, "field 'llMeituanShop'");
    target.llMeituanShop = finder.castView(view, R.id.ll_meituan_shop_container, "field 'llMeituanShop'");
    view = finder.findRequiredView(source, R.id.tv_meituan_shop_title, "field 'tvMeituanShopTitle'");
    target.tvMeituanShopTitle = finder.castView(view, R.id.tv_meituan_shop_title, "field 'tvMeituanShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_meituan_shop_name, "field 'tvMeituanShopName'");
    target.tvMeituanShopName = finder.castView(view, R.id.tv_meituan_shop_name, "field 'tvMeituanShopName'");
    // The Baidu group has no shop views, so its bindings end at the split line and do not continue
    // with shop rows as the other two groups do.
    view = finder.findRequiredView(source, R.id.ll_baidu_account_container, "field 'llBaiduAccount'");
    target.llBaiduAccount = finder.castView(view, R.id.ll_baidu_account_container, "field 'llBaiduAccount'");
    view = finder.findRequiredView(source, R.id.iv_baidu_icon, "field 'ivBaiduIcon'");
    target.ivBaiduIcon = finder.castView(view, R.id.iv_baidu_icon, "field 'ivBaiduIcon'");
    view = finder.findRequiredView(source, R.id.tv_baidu_account_title, "field 'tvBaiduAccountTitle'");
    target.tvBaiduAccountTitle = finder.castView(view, R.id.tv_baidu_account_title, "field 'tvBaiduAccountTitle'");
    view = finder.findRequiredView(source, R.id.tv_baidu_account_status, "field 'tvBaiduAccountStatus'");
    target.tvBaiduAccountStatus = finder.castView(view, R.id.tv_baidu_account_status, "field 'tvBaiduAccountStatus'");
    view = finder.findRequiredView(source, R.id.ll_baidu_split_line, "field 'llBaiduSplitLine'");
    target.llBaiduSplitLine = finder.castView(view, R.id.ll_baidu_split_line, "field 'llBaiduSplitLine'");
  }

  /**
   * Clearing every reference drops the activity's hold on its views. Any use of these fields after
   * this call sees null.
   */
  @Override public void unbind(T target) {
    target.vElemeTopSplitLine = null;
    target.llElemeAccount = null;
    target.tvElemeAccountStatus = null;
    target.llElemeSplitLine = null;
    target.llElemeShop = null;
    target.tvElemeShopTitle = null;
    target.tvElemeShopName = null;
    target.vElemeBottomSplitLine = null;
    target.llMeituanAccount = null;
    target.ivMeituanIcon = null;
    target.tvMeituanAccountTitle = null;
    target.tvMeituanAccountStatus = null;
    target.llMeituanSplitLine = null;
    target.llMeituanShop = null;
    target.tvMeituanShopTitle = null;
    target.tvMeituanShopName = null;
    target.llBaiduAccount = null;
    target.ivBaiduIcon = null;
    target.tvBaiduAccountTitle = null;
    target.tvBaiduAccountStatus = null;
    target.llBaiduSplitLine = null;
  }
}
