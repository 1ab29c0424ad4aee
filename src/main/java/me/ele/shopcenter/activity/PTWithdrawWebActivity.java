/*
 * Hosts a web page with a withdraw button added at the bottom. Tapping the button shows a loading
 * dialog and asks the server whether withdrawal is allowed. The reply's toPage value picks the
 * next screen: "1" opens the withdraw form and "2" the withdraw status page. Two specific error
 * codes each show their own dialog, and any other failure falls back to the callback's default
 * handling.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listener.OnOrderActionClickListener;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.model.WithdrawCheckModel;

public class PTWithdrawWebActivity extends InstaWebviewActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflates the bottom button layout into the root view; this must run before the lookup below,
    // because tv_withdraw lives in that inflated layout.
    readIntentExtras();
    findViewById(R.id.tv_withdraw).setOnClickListener(clickListener);
  }

  OnOrderActionClickListener clickListener = new OnOrderActionClickListener() {
    @Override
    public void onSingleClick(View view) {
      switch (view.getId()) {
        case R.id.tv_withdraw:
          setupViews();
          break;
      }
    }
  };

  public View readIntentExtras() {
    return View.inflate(this, R.layout.layout_withdraw_bottom_btn, getRootView());
  }

  public void setupViews() {
    showLoadingDialog();
    ApiClient.getInstance().checkWithdraw(new ResponseCallback<WithdrawCheckModel>(this) {

      @Override
      public void onSuccess(WithdrawCheckModel withdrawCheckModel) {
        super.onSuccess(withdrawCheckModel);
        // A null model or a toPage other than "1" or "2" leaves the user on this page with nothing
        // opened.
        if (withdrawCheckModel != null) {
          if (TextUtils.equals("1", withdrawCheckModel.getToPage())) {
            gotoWithdraw();
          }
          if (TextUtils.equals("2", withdrawCheckModel.getToPage())) {
            gotoWithdrawStatus();
          }
        }
      }

      @Override
      public void onFailure(int errorCode, String message) {
        switch (errorCode) {
          // Error 800101 shows the server message with a single acknowledge button; 800102 shows
          // it with a button that opens IdentResultActivity.
          case 800101:
            showKnownDialog(message);
            break;
          case 800102:
            registerNoOpMethod(message);
            break;

          default:
            super.onFailure(errorCode, message);
            break;
        }

      }


      @Override
      public void onFinish() {
        // Closes the loading dialog opened at the start of setupViews.
        dismissLoadingDialog();
      }
    });
  }

  public void gotoWithdraw() {
    startActivity(new Intent(this, PTWithDrawActivity.class));
  }

  public void gotoWithdrawStatus() {
    PTWithDrawStatusActivity.start(this, "entrance", "");
  }

  public void registerNoOpMethod(String withdrawCheckModel) {
    DialogHelper.showDialog(this,
        "",
        withdrawCheckModel,
        "取消", "去认证", null,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(PTWithdrawWebActivity.this, IdentResultActivity.class);
            startActivity(intent);
          }
        }, false, false);
  }

  public void showKnownDialog(String withdrawCheckModel) {

    // The dialog is built with a cancel slot, so its cancel view is hidden afterwards to leave
    // only the acknowledge button.
    DialogHelper.showDialog(this,
        "",
        withdrawCheckModel,
        "", "我知道了", null,
        null, false, false).findViewById(R.id.cancel).setVisibility(View.GONE);

  }
}
