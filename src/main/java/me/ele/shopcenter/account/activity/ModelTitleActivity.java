/*
 * Base screen that receives a serializable title model through its launching Intent and hands it
 * to a subclass. startWithModel packs the model under "transport_params"; onCreate reads it back
 * under the same key, sets the middle title from it and calls bindModel, or shows a centered error
 * toast when it is absent. finishWithResult posts event code 547 carrying the model and then
 * closes the screen. Subclasses supply the layout id and the binding logic.
 */
package me.ele.shopcenter.account.activity;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.EventPoster;

public abstract class ModelTitleActivity<T extends PTTitleInfoBaseModel> extends BaseTitleActivity {
  private static transient ISurgeon $surgeonFlag;
  protected T model;

  protected static final void startWithModel(Context context, PTTitleInfoBaseModel model, Class<?> clazz) {
    ISurgeon surgeon = $surgeonFlag;
    // When InstrumentAPI reports a handler for index "1", the surgeon call replaces the whole
    // method body; each method in these files follows the same pattern with its own index.
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{context, model, clazz});
      return;
    }
    Intent intent = new Intent();
    intent.setClass(context, clazz);
    Bundle bundle = new Bundle();
    // The key must match the one onCreate reads, and the model must be Serializable for the Bundle
    // to carry it.
    bundle.putSerializable("transport_params", model);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected String getTitleText() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    // Returns null because the title is set from the model in onCreate through setMidText.
    return null;
  }

  /**
   * Returns an empty string, not null, when no model arrived.
   */
  protected String getActivityTitle() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    if (model != null) {
      return model.getTitle();
    }
    return "";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);

    // The layout is attached before the model is read, so the subclass's views exist when
    // bindModel runs.
    attachContentLayout(getLayoutId());
    setTitleStyle(BaseTitleActivity.TitleStyle.TITLE_STYLE_DEEP_BG);
    if (getIntent() != null && getIntent().getExtras() != null) {
      // The cast to T is unchecked; a model of the wrong subclass only fails with
      // ClassCastException where the subclass uses it as T.
      model = (T) getIntent().getExtras().getSerializable("transport_params");
    }
    if (model != null) {
      setMidText(model.getTitle());
      bindModel(model);
    } else {
      // Without a model, bindModel is never called and the screen stays open on its unbound
      // layout.
      ToastHelper.showCentered("传递的参数有错误，请返回");
    }

  }

  abstract int getLayoutId();

  protected abstract void bindModel(T model);

  protected void finishWithResult() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    // Listeners for code 547 receive the same model instance this screen bound, before the
    // activity closes.
    EventPoster.getInstance().postCodeData(547, model);
    finish();
  }
}
