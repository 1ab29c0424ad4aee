/*
 * Abstract screen for choosing the store settlement method: it attaches a shared layout holding
 * four bound settlement views and routes its confirm button to submitSettle, which subclasses
 * implement. startForResult passes an OtherResult under "transfer_key", launches the given
 * subclass for a result and records the request code in a static field shared by every instance.
 */
package me.ele.shopcenter.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import me.ele.shopcenter.account.model.OtherResult;
import me.ele.shopcenter.base.context.BaseTitleActivity;

public abstract class VerifyOtherActivity extends BaseTitleActivity {
  private static transient ISurgeon $surgeonFlag;
  @BindView(6583)
  TextView settleStyle;
  @BindView(6586)
  View settleAccountLine;
  @BindView(6585)
  RelativeLayout settleAccountContainer;
  @BindView(6584)
  TextView settleAccount;

  /**
   * Static, so it holds the code of the most recent launch across all subclasses; each
   * startForResult overwrites it.
   */
  protected static int requestCode;

  protected static final void startForResult(Activity activity, int requestCode, OtherResult otherResult, Class<?> clazz) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{activity, requestCode, otherResult, clazz});
      return;
    }
    // Stored before launching so the new screen can read it from onCreate onward.
    VerifyOtherActivity.requestCode = requestCode;
    Intent intent = new Intent();
    intent.setClass(activity, clazz);
    Bundle bundle = new Bundle();
    bundle.putSerializable("transfer_key", otherResult);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    attachContentLayout(LayoutIds.ac_activity_verify_other);
  }

  @Override
  protected String getTitleText() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return "门店结算方式";
  }

  /**
   * Subclasses change what confirm does only through submitSettle.
   */
  @OnClick(5659)
  protected void confirmClik() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    submitSettle();
  }

  /**
   * Runs once per confirm tap that passes the binding's debounce.
   */
  protected abstract void submitSettle();
}
