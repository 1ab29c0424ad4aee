/*
 * Maps layout resource ids and layout tag strings to generated binding classes, and
 * binding-resource ids to property names. A tag is turned into a layout id by getLayoutId, and
 * getDataBinder uses that id to pick the matching generated class and bind it to a view.
 * convertBrIdToString reads the InnerBrLookup table by index. Unknown tags give 0 and unknown ids
 * give null, so callers must check each result before using it.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Each case hands the view and the component to the generated class's static bind. Any id not
   * listed, including the 0 that getLayoutId returns for an unknown tag, falls through to null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case me.ele.shopcenter.R.layout.activity_choose_shop:
        return me.ele.shopcenter.databinding.ActivityChooseShopBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.activity_search_address:
        return me.ele.shopcenter.databinding.ActivitySearchAddressBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.activity_search_delivery_address:
        return me.ele.shopcenter.databinding.ActivitySearchDeliveryAddressBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.activity_web:
        return me.ele.shopcenter.databinding.ActivityWebBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_change_server:
        return me.ele.shopcenter.databinding.DialogChangeServerBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_edit_remark:
        return me.ele.shopcenter.databinding.DialogEditRemarkBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_edit_tip:
        return me.ele.shopcenter.databinding.DialogEditTipBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_order:
        return me.ele.shopcenter.databinding.DialogOrderBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_order_from:
        return me.ele.shopcenter.databinding.DialogOrderFromBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.dialog_waiting_order:
        return me.ele.shopcenter.databinding.DialogWaitingOrderBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.float_dialog:
        return me.ele.shopcenter.databinding.FloatDialogBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.fragment_one_click:
        return me.ele.shopcenter.databinding.FragmentOneClickBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.fragment_one_click_search:
        return me.ele.shopcenter.databinding.FragmentOneClickSearchBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.fragment_wait_call:
        return me.ele.shopcenter.databinding.FragmentWaitCallBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.include_error:
        return me.ele.shopcenter.databinding.IncludeErrorBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.include_loading:
        return me.ele.shopcenter.databinding.IncludeLoadingBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.include_login_pwd:
        return me.ele.shopcenter.databinding.IncludeLoginPwdBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.item_search_address:
        return me.ele.shopcenter.databinding.ItemSearchAddressBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.item_shop:
        return me.ele.shopcenter.databinding.ItemShopBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.layout_base_list:
        return me.ele.shopcenter.databinding.LayoutBaseListBinding.bind(view, bindingComponent);
      case me.ele.shopcenter.R.layout.widget_toolbar:
        return me.ele.shopcenter.databinding.WidgetToolbarBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * This overload always returns null, so no layout here can be bound from several root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Tags take the form "layout/<name>_0". For example, "layout/item_shop_0" gives
   * R.layout.item_shop, and passing that id to getDataBinder returns an ItemShopBinding. A null
   * tag and an unlisted tag both give 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A String switch matches with hashCode and then equals, so the order of the cases does not
    // affect the result.
    switch(tag) {
      case "layout/include_error_0":
        return me.ele.shopcenter.R.layout.include_error;
      case "layout/activity_web_0":
        return me.ele.shopcenter.R.layout.activity_web;
      case "layout/include_login_pwd_0":
        return me.ele.shopcenter.R.layout.include_login_pwd;
      case "layout/item_shop_0":
        return me.ele.shopcenter.R.layout.item_shop;
      case "layout/dialog_edit_remark_0":
        return me.ele.shopcenter.R.layout.dialog_edit_remark;
      case "layout/dialog_order_0":
        return me.ele.shopcenter.R.layout.dialog_order;
      case "layout/item_search_address_0":
        return me.ele.shopcenter.R.layout.item_search_address;
      case "layout/fragment_one_click_0":
        return me.ele.shopcenter.R.layout.fragment_one_click;
      case "layout/layout_base_list_0":
        return me.ele.shopcenter.R.layout.layout_base_list;
      case "layout/fragment_one_click_search_0":
        return me.ele.shopcenter.R.layout.fragment_one_click_search;
      case "layout/activity_search_delivery_address_0":
        return me.ele.shopcenter.R.layout.activity_search_delivery_address;
      case "layout/activity_choose_shop_0":
        return me.ele.shopcenter.R.layout.activity_choose_shop;
      case "layout/dialog_order_from_0":
        return me.ele.shopcenter.R.layout.dialog_order_from;
      case "layout/dialog_waiting_order_0":
        return me.ele.shopcenter.R.layout.dialog_waiting_order;
      case "layout/activity_search_address_0":
        return me.ele.shopcenter.R.layout.activity_search_address;
      case "layout/fragment_wait_call_0":
        return me.ele.shopcenter.R.layout.fragment_wait_call;
      case "layout/float_dialog_0":
        return me.ele.shopcenter.R.layout.float_dialog;
      case "layout/dialog_change_server_0":
        return me.ele.shopcenter.R.layout.dialog_change_server;
      case "layout/dialog_edit_tip_0":
        return me.ele.shopcenter.R.layout.dialog_edit_tip;
      case "layout/include_loading_0":
        return me.ele.shopcenter.R.layout.include_loading;
      case "layout/widget_toolbar_0":
        return me.ele.shopcenter.R.layout.widget_toolbar;
    }
    return 0;
  }
  /**
   * The bounds check makes a negative or too-large id return null rather than throw
   * ArrayIndexOutOfBoundsException. With the 14 entries below, 0 gives "_all", 13 gives
   * "unPickCount" and 14 gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    /**
     * Each name's position in sKeys is the id it converts from. Reordering or inserting an entry
     * changes the name returned for every later id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"abnormalCount"
            ,"calling"
            ,"empty"
            ,"error"
            ,"loading"
            ,"logined"
            ,"name"
            ,"notice"
            ,"orderCount"
            ,"progress"
            ,"shop"
            ,"totalPrice"
            ,"unPickCount"};
    }
}
