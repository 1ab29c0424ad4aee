/*
 * Binds HomeActivity's annotated view fields to the views of an inflated layout, and clears them
 * again. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's type and stores it on target. One of those views also gets a debounced click handler
 * that calls back into target. unbind sets every bound field back to null, so it belongs after
 * bind, and the target must not read those fields afterwards. The fields are package-private in
 * HomeActivity, which is what lets this class in the same package assign them directly.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound on T lets bind and unbind reach HomeActivity's fields without casts. ButterKnife
 * finds this class by the target's class name plus the $$ViewBinder suffix.
 */
public class HomeActivity$$ViewBinder<T extends me.ele.shopcenter.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The click handler below is attached to the tv_business_law
    // view it holds at that moment.
    View view;
    // findRequiredView throws when the id is absent from the tree. The quoted description becomes
    // part of that error message, so the message names the field that could not be bound.
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_start_address, "field 'mTvStartAddress'");
    // castView converts the found view to the field's declared type. A layout whose view has a
    // different class fails here with the same description, not later with a bare
    // ClassCastException.
    target.mTvStartAddress = finder.castView(view, me.ele.shopcenter.R.id.tv_start_address, "field 'mTvStartAddress'");
    // castView is generic, so the target type, here QuickDelEditView, is inferred from the field
    // being assigned.
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_receiver_telphone_number, "field 'mHomePageReceiverTelphoneNumber'");
    target.mHomePageReceiverTelphoneNumber = finder.castView(view, me.ele.shopcenter.R.id.homepage_receiver_telphone_number, "field 'mHomePageReceiverTelphoneNumber'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_start_card, "field 'mLlDeliverCard'");
    target.mLlDeliverCard = finder.castView(view, me.ele.shopcenter.R.id.ll_start_card, "field 'mLlDeliverCard'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_end_card, "field 'mLlReceiverCard'");
    target.mLlReceiverCard = finder.castView(view, me.ele.shopcenter.R.id.ll_end_card, "field 'mLlReceiverCard'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_start_address, "field 'mRlStartPosition'");
    target.mRlStartPosition = finder.castView(view, me.ele.shopcenter.R.id.rl_start_address, "field 'mRlStartPosition'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_sug_list_view, "field 'mHistorySugListView'");
    target.mHistorySugListView = finder.castView(view, me.ele.shopcenter.R.id.ll_sug_list_view, "field 'mHistorySugListView'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_receiver_tel_number_section, "field 'mReceiveTelNumberSection'");
    target.mReceiveTelNumberSection = finder.castView(view, me.ele.shopcenter.R.id.ll_receiver_tel_number_section, "field 'mReceiveTelNumberSection'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_receiver_detail_name, "field 'mHomePageReceiverUserName'");
    target.mHomePageReceiverUserName = finder.castView(view, me.ele.shopcenter.R.id.homepage_receiver_detail_name, "field 'mHomePageReceiverUserName'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_receive_suffix_phone, "field 'mHomePageReceiveSuffixPhone'");
    target.mHomePageReceiveSuffixPhone = finder.castView(view, me.ele.shopcenter.R.id.homepage_receive_suffix_phone, "field 'mHomePageReceiveSuffixPhone'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_start, "field 'mRlStart'");
    target.mRlStart = finder.castView(view, me.ele.shopcenter.R.id.rl_start, "field 'mRlStart'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.activity_home, "field 'mActivityHome'");
    target.mActivityHome = finder.castView(view, me.ele.shopcenter.R.id.activity_home, "field 'mActivityHome'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_banner_layout, "field 'mRlBannerLayout'");
    target.mRlBannerLayout = finder.castView(view, me.ele.shopcenter.R.id.rl_banner_layout, "field 'mRlBannerLayout'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, me.ele.shopcenter.R.id.banner, "field 'mBanner'");
    // This description names both the field and the click method because one lookup serves both
    // bindings. The id is looked up once, and the view it returns gets the listener below.
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_business_law, "field 'mBusinessLaw' and method 'jumpBusinessLawH5Page'");
    target.mBusinessLaw = finder.castView(view, me.ele.shopcenter.R.id.tv_business_law, "field 'mBusinessLaw'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, so a fast double tap runs the handler once. The anonymous listener captures target and
    // keeps a reference to it for as long as the view holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the @OnClick method on the fragment, which starts the web view with the URL from
        // ClickThrottleUtil.getBusinessLawUrl.
        target.jumpBusinessLawH5Page();
      }
    });
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.title_home, "field 'mTitleHome'");
    target.mTitleHome = finder.castView(view, me.ele.shopcenter.R.id.title_home, "field 'mTitleHome'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.circle, "field 'mCircle'");
    target.mCircle = finder.castView(view, me.ele.shopcenter.R.id.circle, "field 'mCircle'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_sendorder, "field 'mRlSendorder'");
    target.mRlSendorder = finder.castView(view, me.ele.shopcenter.R.id.rl_sendorder, "field 'mRlSendorder'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.sl_sendorder, "field 'mSlSendorder'");
    target.mSlSendorder = finder.castView(view, me.ele.shopcenter.R.id.sl_sendorder, "field 'mSlSendorder'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.one_click_layout, "field 'oneClickLayout'");
    target.oneClickLayout = finder.castView(view, me.ele.shopcenter.R.id.one_click_layout, "field 'oneClickLayout'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.one_click_tab_strip, "field 'oneClickTabStrip'");
    target.oneClickTabStrip = finder.castView(view, me.ele.shopcenter.R.id.one_click_tab_strip, "field 'oneClickTabStrip'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.one_click_viewpager_layout, "field 'oneClickViewPagerCompat'");
    target.oneClickViewPagerCompat = finder.castView(view, me.ele.shopcenter.R.id.one_click_viewpager_layout, "field 'oneClickViewPagerCompat'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.one_click_layout_login_meituan_rnlayout, "field 'one_click_layout_login_meituan_rnlayout'");
    target.one_click_layout_login_meituan_rnlayout = finder.castView(view, me.ele.shopcenter.R.id.one_click_layout_login_meituan_rnlayout, "field 'one_click_layout_login_meituan_rnlayout'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.banner_close_imageview, "field 'bannerCloseImageView'");
    target.bannerCloseImageView = finder.castView(view, me.ele.shopcenter.R.id.banner_close_imageview, "field 'bannerCloseImageView'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_receiver_address_select_layout, "field 'end_address_select_layout'");
    target.end_address_select_layout = finder.castView(view, me.ele.shopcenter.R.id.homepage_receiver_address_select_layout, "field 'end_address_select_layout'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_receiver_house_number_view, "field 'mHomePageReceiverHouseNumber'");
    target.mHomePageReceiverHouseNumber = finder.castView(view, me.ele.shopcenter.R.id.homepage_receiver_house_number_view, "field 'mHomePageReceiverHouseNumber'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_add_order_textview, "field 'homepage_add_order_textview'");
    target.homepage_add_order_textview = finder.castView(view, me.ele.shopcenter.R.id.homepage_add_order_textview, "field 'homepage_add_order_textview'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.homepage_recceive_address_textview, "field 'homepage_recceive_address_textview'");
    target.homepage_recceive_address_textview = finder.castView(view, me.ele.shopcenter.R.id.homepage_recceive_address_textview, "field 'homepage_recceive_address_textview'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_take_photo, "field 'rl_take_photo'");
    target.rl_take_photo = finder.castView(view, me.ele.shopcenter.R.id.rl_take_photo, "field 'rl_take_photo'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_explain, "field 'tv_explain'");
    target.tv_explain = finder.castView(view, me.ele.shopcenter.R.id.tv_explain, "field 'tv_explain'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_ocr_hint, "field 'rl_ocr_hint'");
    target.rl_ocr_hint = finder.castView(view, me.ele.shopcenter.R.id.rl_ocr_hint, "field 'rl_ocr_hint'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_first_ocr_hint, "field 'rl_first_ocr_hint'");
    target.rl_first_ocr_hint = finder.castView(view, me.ele.shopcenter.R.id.rl_first_ocr_hint, "field 'rl_first_ocr_hint'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_ocr, "field 'rl_ocr'");
    target.rl_ocr = finder.castView(view, me.ele.shopcenter.R.id.rl_ocr, "field 'rl_ocr'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_bg_sendorder, "field 'llBgSendorder'");
    target.llBgSendorder = finder.castView(view, me.ele.shopcenter.R.id.ll_bg_sendorder, "field 'llBgSendorder'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_goods, "field 'rlGoods'");
    target.rlGoods = finder.castView(view, me.ele.shopcenter.R.id.rl_goods, "field 'rlGoods'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, me.ele.shopcenter.R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_order_source, "field 'tvOrderSource'");
    target.tvOrderSource = finder.castView(view, me.ele.shopcenter.R.id.tv_order_source, "field 'tvOrderSource'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_goods_category, "field 'tvGoodsCategory'");
    target.tvGoodsCategory = finder.castView(view, me.ele.shopcenter.R.id.tv_goods_category, "field 'tvGoodsCategory'");
    // bg_blue goes through findRequiredView only. Its field is declared as plain View, so no cast
    // is needed and the found view is stored as is.
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.bg_blue, "field 'bgBlue'");
    target.bgBlue = view;
  }

  /**
   * Nulls every field set in bind, in the same order, so HomeActivity drops its view references.
   * Any code that reads these fields after this call gets null.
   */
  @Override
  public void unbind(T target) {
    target.mTvStartAddress = null;
    target.mHomePageReceiverTelphoneNumber = null;
    target.mLlDeliverCard = null;
    target.mLlReceiverCard = null;
    target.mRlStartPosition = null;
    target.mHistorySugListView = null;
    target.mReceiveTelNumberSection = null;
    target.mHomePageReceiverUserName = null;
    target.mHomePageReceiveSuffixPhone = null;
    target.mRlStart = null;
    target.mActivityHome = null;
    target.mRlBannerLayout = null;
    target.mBanner = null;
    target.mBusinessLaw = null;
    target.mTitleHome = null;
    target.mCircle = null;
    target.mRlSendorder = null;
    target.mSlSendorder = null;
    target.oneClickLayout = null;
    target.oneClickTabStrip = null;
    target.oneClickViewPagerCompat = null;
    target.one_click_layout_login_meituan_rnlayout = null;
    target.bannerCloseImageView = null;
    target.end_address_select_layout = null;
    target.mHomePageReceiverHouseNumber = null;
    target.homepage_add_order_textview = null;
    target.homepage_recceive_address_textview = null;
    target.rl_take_photo = null;
    target.tv_explain = null;
    target.rl_ocr_hint = null;
    target.rl_first_ocr_hint = null;
    target.rl_ocr = null;
    target.llBgSendorder = null;
    target.rlGoods = null;
    target.rlOrder = null;
    target.tvOrderSource = null;
    target.tvGoodsCategory = null;
    target.bgBlue = null;
  }
}
