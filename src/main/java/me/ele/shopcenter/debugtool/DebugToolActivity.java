/*
 * Provides a debug screen where each button runs one manual test. The tests are a synthetic push
 * message sent through the push handlers, three TTS plays, an H5 page, a code scanner, a loading
 * indicator, a streamed Mtop request, and Weex pages opened either in a dedicated activity or
 * through the router. onCreate attaches the layout and then calls initView, which registers this
 * activity as the click listener for the listed buttons. onClick then dispatches on the view id.
 * Both Weex paths share buildWeexUrl, so every Weex page comes in a plain form and an "ng" form
 * that adds a layout flag.
 */
package me.ele.shopcenter.debugtool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopCallback;
import app.mtop.stream.MtopStreamResult;

import java.util.HashMap;

import me.ele.hb.hybird.ui.HBWebActivity;
import me.ele.router.Router2;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.PushOperateFactory;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.biz.ClearBackgroundColorWeexActivity;
import me.ele.shopcenter.settings.mtop.mocksse.MtopRelationrecommendElemeRecommendRecommendstreamRequest;
import me.ele.shopcenter.settings.mtop.mocksse.MtopRelationrecommendElemeRecommendRecommendstreamResponse;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

import app.util10.PermissionUtils2;

import app.util11.TtsUtil;

import app.compress.JsonUtils2;

/**
 * Implements OnClickListener itself, so a single onClick handles every registered button by
 * comparing view ids.
 */
public class DebugToolActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView weexInfoView;

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "DebugToolActivity";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be attached before initView runs, because the findViewById calls there
        // would otherwise return null and the first setText or setOnClickListener would throw.
        attachContentLayout(LayoutIds.ac_activity_debug_tool);
        initView();
    }

    private void initView() {
        weexInfoView = findViewById(ViewIds.tv_debug_weex_info);
        weexInfoView.setText("Weex：");

        // A view reaches onClick only if it is registered here, and an id registered here does
        // nothing unless onClick has a matching branch; keep the two lists in step when adding a
        // test.
        findViewById(ViewIds.tv_mock_push).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_tts).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_h5).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_scan).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_weex_layer).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_loading).setOnClickListener(this);
        findViewById(ViewIds.tv_mock_mtop_sse).setOnClickListener(this);

        findViewById(ViewIds.tv_weex_layer_sse).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_ng_sse).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_msg).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_ng_msg).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_data).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_ng_data).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_mine).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_layer_ng_mine).setOnClickListener(this);

        findViewById(ViewIds.tv_weex_activity_sse).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_ng_sse).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_msg).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_ng_msg).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_data).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_ng_data).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_mine).setOnClickListener(this);
        findViewById(ViewIds.tv_weex_activity_ng_mine).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // At most one branch runs per click; an id that matches none of them falls through with no
        // effect.
        int id = v.getId();

        if (id == ViewIds.tv_mock_push) {
            try {
                // The "message" field holds a JSON-encoded string rather than a nested object, so
                // the outer parse yields it as text.
                String json = "{\"msg_type\":44,\"message\":\"{\\\"show_title\\\":\\\"门店预定单认证修改成功\\\",\\\"show_text\\\":\\\"您的门店“示例便利店”认证修改成功！快去充值发单吧～海量充值送券等你拿！\\\",\\\"bold_text\\\":\\\"\\\",\\\"chainstore_id\\\":\\\"237248380\\\",\\\"chainstore_name\\\":\\\"示例便利店\\\",\\\"icon\\\":\\\"https://tse4-mm.cn.bing.net/th/id/OIP-C.QSKwv2sMNrg6bGJMnnd82wHaFj?w=255&h=191&c=7&r=0&o=5&dpr=2&pid=1.7\\\",\\\"sound\\\":\\\"none_rider_competion_order.mp3\\\",\\\"tts_content\\\":\\\"订单已超时，请重新呼单\\\",\\\"repeat_count\\\":3,\\\"high_light_text\\\":\\\"预定单\\\",\\\"order_no\\\":\\\"123567\\\"}\",\"show_title\":\"您的订单（示例平台#示例店铺1）已被取消，请及时查看！\",\"utc\":\"1738943956\",\"alert\":\"订单状态更新\",\"sound\":\"none_rider_competion_order.mp3\"}";
                BasePushMessageModel bean = JsonUtils2.parseObject(json, BasePushMessageModel.class);
                // When the factory returns null the message is dropped with no log or toast.
                PushMessageOperate operate = PushOperateFactory.createMessageOperate(bean);
                if (operate != null) {
                    operate.operate(bean);
                }
            } catch (Throwable throwable) {
                Log.e("SystemSetActivity", "模拟推送失败", throwable);
                Toast.makeText(this, "模拟推送失败", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.tv_mock_tts) {
            // Each pass builds a different id by appending the loop index (…_tts_0, _1, _2), so
            // the three requests differ only in that id.
            for (int i = 0; i < 3; i++) {
                TtsUtil.play(new TtsUtil.PlayParams(
                        "sence_timeout_remind_tts_" + i,
                        "测试TTS语音播放",
                        "none_rider_competion_order.mp3",
                        0,
                        1,
                        30000L,
                        false));
            }
        } else if (id == ViewIds.tv_mock_h5) {
            // Without camera permission only the permission dialog is shown; the page is not
            // opened afterwards, so the tester has to tap again once permission is granted.
            if (PermissionUtils2.hasCameraPermission(DebugToolActivity.this)) {
                Intent intent = new Intent(DebugToolActivity.this, HBWebActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "https://fc.example/");
                intent.putExtras(bundle1);
                startActivity(intent);
            } else {
                PermissionUtils2.requestCameraPermissionWithDialog(DebugToolActivity.this, null);
            }
        } else if (id == ViewIds.tv_mock_scan) {
            //扫描二维码/条形码
            Class<?> captureActivityCls;

            try {
                // The scanner class is looked up by name, so this code compiles without a direct
                // reference to it; if the class is absent, the click logs and returns before any
                // permission check.
                captureActivityCls = Class.forName("com.xys.libzxing.zxing.activity.CaptureActivity");
            } catch (ClassNotFoundException e) {
                KLog.e("DebugToolActivity", "com.xys.libzxing.zxing.activity.CaptureActivity not found", e);
                return;
            }

            // This permission check runs only after the class lookup succeeds, so a missing
            // scanner never triggers a permission dialog.
            if (PermissionUtils2.hasCameraPermission(this)) {
                Intent intent1 = new Intent(DebugToolActivity.this, captureActivityCls);
                Bundle bundle1 = new Bundle();
                //设置扫描界面的标题
                bundle1.putString("title", "扫一扫");
                //是否有从相册选择图片选项，可以扫描相册内的二维码
                bundle1.putBoolean("can_select_from_album", true);
                bundle1.putString("qrTips", "请将二维码对准至框内，即可自动扫描");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            } else {
                PermissionUtils2.requestCameraPermissionWithDialog(DebugToolActivity.this, null);
            }

        } else if (id == ViewIds.tv_mock_weex_layer) {
            // false means the URL is used unchanged, with no layout flag appended.
            openWeexLayer("https://er.daily.example/w/1/order-detail/modal-page?wh_weex=true&weex_mode=dom&wx_opaque=0", false);
        } else if (id == ViewIds.tv_mock_loading) {
            showLoading();
        } else if (id == ViewIds.tv_mock_mtop_sse) {
            openMtopSSE();
        } else if (id == ViewIds.tv_weex_layer_sse) {
            openWeexLayer("https://er.daily.example/w/1/ai-agent/test?wh_weex=true&weex_mode=dom&weex_cache_disabled=true", false);
        } else if (id == ViewIds.tv_weex_layer_ng_sse) {
            openWeexLayer("https://er.daily.example/w/1/ai-agent/test?wh_weex=true&weex_mode=dom&weex_cache_disabled=true", true);
        } else if (id == ViewIds.tv_weex_layer_msg) {
            openWeexLayer("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom", false);
        } else if (id == ViewIds.tv_weex_layer_ng_msg) {
            openWeexLayer("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom", true);
        } else if (id == ViewIds.tv_weex_layer_data) {
            openWeexLayer("https://pre-er.example/w/1/data-center/index?wh_weex=true&weex_mode=dom", false);
        } else if (id == ViewIds.tv_weex_layer_ng_data) {
            openWeexLayer("https://pre-er.example/w/1/data-center/index?wh_weex=true&weex_mode=dom", true);
        } else if (id == ViewIds.tv_weex_layer_mine) {
            openWeexLayer("https://pre-er.example/w/1/user-center/index?wh_weex=true&weex_mode=dom&viewmode=3&hasTabbar=1", false);
        } else if (id == ViewIds.tv_weex_layer_ng_mine) {
            openWeexLayer("https://pre-er.example/w/1/user-center/index?wh_weex=true&weex_mode=dom&viewmode=3&hasTabbar=1", true);
        } else if (id == ViewIds.tv_weex_activity_sse) {
            openWeexActivity("https://er.daily.example/w/1/ai-agent/test?wh_weex=true&weex_mode=dom&weex_cache_disabled=true", false);
        } else if (id == ViewIds.tv_weex_activity_ng_sse) {
            openWeexActivity("https://er.daily.example/w/1/ai-agent/test?wh_weex=true&weex_mode=dom&weex_cache_disabled=true", true);
        } else if (id == ViewIds.tv_weex_activity_msg) {
            openWeexActivity("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom", false);
        } else if (id == ViewIds.tv_weex_activity_ng_msg) {
            openWeexActivity("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom", true);
        } else if (id == ViewIds.tv_weex_activity_data) {
            openWeexActivity("https://pre-er.example/w/1/data-center/index?wh_weex=true&weex_mode=dom", false);
        } else if (id == ViewIds.tv_weex_activity_ng_data) {
            openWeexActivity("https://pre-er.example/w/1/data-center/index?wh_weex=true&weex_mode=dom", true);
        } else if (id == ViewIds.tv_weex_activity_mine) {
            openWeexActivity("https://pre-er.example/w/1/user-center/index?wh_weex=true&weex_mode=dom&viewmode=3&hasTabbar=1", false);
        } else if (id == ViewIds.tv_weex_activity_ng_mine) {
            openWeexActivity("https://pre-er.example/w/1/user-center/index?wh_weex=true&weex_mode=dom&viewmode=3&hasTabbar=1", true);
        }
    }

    private void openWeexLayer(String url, boolean layoutNg) {
        // For example, "…weex_mode=dom" with layoutNg true becomes
        // "…weex_mode=dom&wx_use_layoutng=true".
        String targetUrl = buildWeexUrl(url, layoutNg);
        Intent newIntent = new Intent(this, ClearBackgroundColorWeexActivity.class);
        Bundle bundle = new Bundle();
        // The final URL travels as a single string extra under the key "weexUrl".
        bundle.putString("weexUrl", targetUrl);
        newIntent.putExtras(bundle);
        startActivity(newIntent);
    }

    private void openWeexActivity(String url, boolean layoutNg) {
        String weexUrl = buildWeexUrl(url, layoutNg);
        Uri uri = Uri.parse(weexUrl);
        // Only links whose wh_weex parameter equals "true" go through the router; TextUtils.equals
        // accepts null, so a link without that parameter takes the else branch and shows a toast.
        String whWeex = uri.getQueryParameter("wh_weex");
        if (TextUtils.equals(whWeex, "true")) {
            String encode = Uri.encode(weexUrl);
            String router = "lpd://weex?url=" + encode;
            Router2.open(this, router);
        } else {
            String string = "openWeexActivity: 非weex链接！";
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
            Log.e("DebugToolActivity", string);
        }
    }

    private String buildWeexUrl(String url, boolean layoutNg) {
        String result;
        // The flag is joined with "&", which requires the incoming URL to already carry a query
        // string; every caller in this class passes a URL containing "?".
        if (layoutNg) {
            result = url + "&wx_use_layoutng=true";
        } else {
            result = url;
        }

        return result;
    }

    private void openMtopSSE() {
        // The request carries a fixed app id and an empty parameter map, so the stream is opened
        // with no extra parameters.
        MtopRelationrecommendElemeRecommendRecommendstreamRequest request = new MtopRelationrecommendElemeRecommendRecommendstreamRequest();
        request.setAppId("YOUR_APP_ID");
        request.setParams(new HashMap<>());

        // The builder is bound to the Mtop instance for this context; each setting below must be
        // applied before startRequest.
        MtopBusiness requestBuilder = MtopBusiness.build(Mtop.instance(this), request);
        requestBuilder.reqMethod(MethodEnum.POST);
        // 通过方法调用设置自定义域名 + 日常配置 + 预发配置
        requestBuilder.setCustomDomain("mtop.example", "pre-mtop.example", "daily-mtop.example");

        // start stream request
        requestBuilder.streamMode(true);
        // Both timeouts are 30 * 1000 = 30000 ms, which is 30 seconds.
        requestBuilder.setSocketTimeoutMilliSecond(30 * 1000, 30 * 1000);

        // With stream mode on, results come through this callback rather than as a single return
        // value. Each data event, the error and the finish each produce their own log line and
        // toast.
        requestBuilder.registerListener(new MtopCallback() {
            @Override
            public void onReceiveData(MtopStreamResult mtopStreamResult, BaseOutDo baseOutDo, int requestIdex, Object tag) {
                // The cast relies on the output object being of the response class passed to
                // startRequest below; any other type would throw ClassCastException here.
                MtopRelationrecommendElemeRecommendRecommendstreamResponse response = (MtopRelationrecommendElemeRecommendRecommendstreamResponse) baseOutDo;
                // Both the stream metadata and the response are serialised with fastjson, so the
                // toast shows their JSON text joined by a newline.
                String info = "onReceiveData: " + JSON.toJSONString(mtopStreamResult)
                        + "\n" + JSON.toJSONString(response);
                Log.i("DebugToolActivity", info);
                Toast.makeText(DebugToolActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo, int requestIdex, Object tag) {
                // Only the ErrorInfo is serialised; requestIdex and tag are not logged.
                String info = "onError: " + JSON.toJSONString(errorInfo);
                Log.e("DebugToolActivity", info);
                Toast.makeText(DebugToolActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(FinishInfo finishInfo, int requestIdex, Object tag) {
                String info = "onFinish: " + JSON.toJSONString(finishInfo);
                Log.i("DebugToolActivity", info);
                Toast.makeText(DebugToolActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        });

        // This call sends the request; the listener and all options are registered first so that
        // the earliest callbacks are not missed.
        requestBuilder.startRequest(MtopRelationrecommendElemeRecommendRecommendstreamResponse.class);
    }
}
