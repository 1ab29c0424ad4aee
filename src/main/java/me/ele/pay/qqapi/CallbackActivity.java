/*
 * Activity that receives QQ open pay callbacks. It hands the starting or new intent to the open
 * API, which calls back onOpenResponse, and it forwards pay responses to ThirdPartyGateway after
 * finishing itself.
 */
package me.ele.pay.qqapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import me.ele.pay.PayBaseActivity;
import me.ele.pay.thirdparty.ThirdPartyGateway;

public class CallbackActivity extends PayBaseActivity implements IOpenApiListener {

  IOpenApi openApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    openApi = OpenApiFactory.getInstance(this, ThirdPartyGateway.getAppId());
    handleCallbackIntent();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent is needed because handleCallbackIntent reads getIntent; without it, the intent
    // that first started the activity would be handled again.
    setIntent(intent);
    handleCallbackIntent();
  }

  @Override
  public void onOpenResponse(BaseResponse response) {
    // Only pay responses are handled, and any other response leaves the activity open.
    if (response instanceof PayResponse) {
      this.finish();
      ThirdPartyGateway.getInstance().onPayResponse((PayResponse) response);
    }
  }

  private void handleCallbackIntent() {
    if (openApi != null) {
      Intent activityIntent = getIntent();
      openApi.handleIntent(activityIntent, this);
    }
  }
}
