/*
 * Concrete bridge web activity driven by intent extras. initData reads the URL, the title and the
 * optional right-button text and colour, and the base class reads them back through getUrl,
 * getTitleName and showRightButton. The other overrides supply fixed scheme and cookie values,
 * open further pages as new instances of this same activity, and answer SDK requests with empty
 * JSON objects or null.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.logisticslib.view.DotTextView;
import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;

import org.json.JSONObject;

public class SimpleWebViewActivity extends BaseBridgeWebActivity{

    protected String mUrl;
    protected String mTitle;
    protected String mRightTitle;
    protected String mRightTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the fields behind getUrl and getTitleName already hold
        // the intent values while the base setup runs.
        initData();
        super.onCreate(savedInstanceState);

        // Extension handlers are registered on mManager after super.onCreate. One goes in the web
        // SDK list and one in the native list, and each is keyed by its string name.
        mManager.addWebSdkExtendMethod("vibration", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String arg) {
                return null;
            }
        });
        mManager.addNativeExtendMethod("gotoOrderDetail", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String arg) {
                return null;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent or no extras every field stays null, so getUrl returns null and
        // showRightButton does nothing.
        if(intent==null || intent.getExtras()==null){
            return;
        }
        Bundle bundle = intent.getExtras();
        mUrl = bundle.getString(URL);
        mTitle = bundle.getString("title", "title");  // 默认标题 title
        mRightTitle = bundle.getString("right_title");
        // The colour string must be in a form Color.parseColor accepts, such as #333333. Anything
        // else throws IllegalArgumentException when the button is shown.
        mRightTextColor = bundle.getString("right_title_color", "#333333");
    }

    @Override
    public void showRightButton() {
        // The button is configured only when right_title is non-empty; otherwise it keeps whatever
        // visibility the title view gave it.
        if(!TextUtils.isEmpty(mRightTitle)){
            DotTextView mRightView = getTitleView().getmRightView();
            mRightView.setVisibility(View.VISIBLE);
            mRightView.setTextColor(Color.parseColor(mRightTextColor));
            mRightView.enableTextBg();
            mRightView.enableText();
            mRightView.setText(mRightTitle);
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    protected String getScheme() {
        return "bdkn";
    }

    @Override
    protected String getCookieAppid() {
        return "YOUR_APP_ID";
    }

    @Override
    protected String getCookieApiSource() {
        return "knight-android";
    }

    @Override
    protected String getUserRefreshToken() {
        return null;
    }

    @Override
    protected String getUserToken() {
        return null;
    }

    @Override
    protected String getUserPhone() {
        return null;
    }

    @Override
    protected boolean isOnlie() {
        return true;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected String getTitleName() {
        return mTitle;
    }

    @Override
    public void startWebviewActivityForResult(Context context, String url, int requestCode) {
        // Only the URL is passed, so the new instance falls back to the default title and shows no
        // right button. The result comes back to this activity under requestCode.
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(URL, url);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openShareActivity(Context context, ShareInfoModel model) {
    }

    @Override
    protected void openWebviewActivity(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(URL, url);
        startActivity(intent);
    }

    @Override
    public void getNetInterfaceResult(String url, String params, IWebviewRequestCallback back) {
        if("login".equals(url)){
            back.onSuccess(new JSONObject());
            back.onFailure("fail msg");
        }
    }


    @Override
    public JSONObject getUserInfo(Context context) {
        return null;
    }

    @Override
    public void getlocationInfo(Context context, IWebviewRequestCallback callBack) {
        JSONObject locationInfo = new JSONObject();
        callBack.onSuccess(locationInfo);
        callBack.onFailure("fail msg");
    }
}
