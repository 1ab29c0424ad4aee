/*
 * Connects the activity's view fields to the views in its layout and releases them later, through
 * ButterKnife's Unbinder contract. One constructor uses the window's decor view as the lookup
 * root, and the other accepts any root view. Each lookup is required, so a layout with a missing
 * id or the wrong view type fails at construction. unbind may run only once, since it clears the
 * target reference before nulling the fields.
 */
package me.ele.shopcenter.sendorder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorder.view.ZenreRelSugView;

public class AddOrderReceiveInfoActivity_ViewBinding implements Unbinder {
    private static transient ISurgeon $surgeonFlag;
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  private AddOrderReceiveInfoActivity target;

  @UiThread
  public AddOrderReceiveInfoActivity_ViewBinding(AddOrderReceiveInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrderReceiveInfoActivity_ViewBinding(AddOrderReceiveInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view can't be cast; the quoted
    // field name appears in that message.
    target.mTelView = Utils.findRequiredViewAsType(source, ViewIds.qde_tel, "field 'mTelView'", QuickDelEditView.class);
    target.mHistorySugListView = Utils.findRequiredViewAsType(source, ViewIds.ll_sug_list_view, "field 'mHistorySugListView'", ZenreRelSugView.class);
    target.mTelSuffixView = Utils.findRequiredViewAsType(source, ViewIds.tv_tel_suffix, "field 'mTelSuffixView'", QuickDelEditView.class);
    target.mName = Utils.findRequiredViewAsType(source, ViewIds.qde_name, "field 'mName'", QuickDelEditView.class);
    // Bound as a plain View with no cast.
    target.mAddressSelectView = Utils.findRequiredView(source, ViewIds.add_order_receiver_address_select_layout, "field 'mAddressSelectView'");
    target.mAddressView = Utils.findRequiredViewAsType(source, ViewIds.et_address, "field 'mAddressView'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, ViewIds.et_address_detail, "field 'mAddressDetail'", QuickDelEditView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, ViewIds.bt_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this});
        return;
    }
    AddOrderReceiveInfoActivity target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTelView = null;
    target.mHistorySugListView = null;
    target.mTelSuffixView = null;
    target.mName = null;
    target.mAddressSelectView = null;
    target.mAddressView = null;
    target.mAddressDetail = null;
    target.mBtnSave = null;
  }
}
