package pay2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.listener.EventDispatcher;
import app.listener.EventListener;
import me.ele.foundation.Application;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;
import pay.rajax.AppLog;

/**
 * The Alipay channel (Alipay, Huabei, credit loan): pays an order string through the Alipay SDK
 * and opens the password-free sign page in the Alipay app. Without the Alipay app installed the
 * payment fails at once.
 */
public class AliPayApi implements PayApi {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final AliPayApi INSTANCE = new AliPayApi();
    private static String appScheme;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AliPayApi() {
    }

    public static AliPayApi getInstance() {
        return INSTANCE;
    }

    public static boolean isInstalled() {
        try {
            Application.getApplicationContext().getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The scheme Alipay comes back to (alipayapi CallbackActivity); none is configured here. */
    public static boolean hasAppScheme() {
        return !TextUtils.isEmpty(appScheme);
    }

    public static String getAppScheme() {
        return appScheme;
    }

    /** Opens the sign page the server returned; the outcome comes back to CallbackActivity. */
    public static void saveSignToken(Context context, String signUrl) {
        if (TextUtils.isEmpty(signUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(signUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            AppLog.warn("AliPayApi", "saveSignToken, no app opens " + signUrl);
        }
    }

    @Override
    public void pay(final Activity activity, final String payMethodName, String payUrls, final String params, final EventListener callback) {
        if (TextUtils.isEmpty(params)) {
            ThirdPartyPayTracker.reportFailure(payMethodName, payUrls, "请切换其他支付方式重试");
            EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "请切换其他支付方式重试");
            return;
        }
        if (!isInstalled()) {
            ThirdPartyPayTracker.reportFailure(payMethodName, payUrls, "未安装支付宝");
            EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "未安装支付宝");
            return;
        }
        payInBackground(activity, params, new ResultReceiver() {
            @Override
            public void onResult(String status, String memo) {
                if ("9000".equals(status)) {
                    ThirdPartyPayTracker.reportSuccess(payMethodName, params);
                    EventDispatcher.notifySuccess(callback, "1", status, "支付成功");
                } else if ("6001".equals(status)) {
                    ThirdPartyPayTracker.reportFailure(payMethodName, params, status + memo);
                    EventDispatcher.notifyCancel(callback, "2", status, "用户取消");
                } else {
                    ThirdPartyPayTracker.reportFailure(payMethodName, params, status + memo);
                    EventDispatcher.notifyFailure(callback, "0", status, "支付失败");
                }
            }
        });
    }

    @Override
    public void payByUrl(Activity activity, String payMethodName, final String url, String params) {
        final PayMethod payMethod = PayMethod.getAliPayMethod(payMethodName);
        if (TextUtils.isEmpty(url)) {
            ThirdPartyPayTracker.reportFailure(payMethod.name(), url, "请切换其他支付方式重试");
            notifyFailure("请切换其他支付方式重试", "2005");
            return;
        }
        if (!isInstalled()) {
            ThirdPartyPayTracker.reportFailure(payMethod.name(), url, "未安装支付宝");
            notifyFailure("未安装支付宝", "2006");
            return;
        }
        payInBackground(activity, url, new ResultReceiver() {
            @Override
            public void onResult(String status, String memo) {
                if ("9000".equals(status)) {
                    ThirdPartyPayTracker.reportSuccess(payMethod.name(), url);
                    PayEventDispatcher.notifySuccess(payMethod);
                } else if ("6001".equals(status)) {
                    ThirdPartyPayTracker.reportFailure(payMethod.name(), url, status + memo);
                    PayEventDispatcher.notifyCancel();
                } else {
                    ThirdPartyPayTracker.reportFailure(payMethod.name(), url, status + memo);
                    notifyFailure(TextUtils.isEmpty(memo) ? "支付宝支付失败" : memo, status);
                }
            }
        });
    }

    private static void notifyFailure(final String title, final String subtitle) {
        PayEventDispatcher.notifyFailure(new PayLabels() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getSubtitle() {
                return subtitle;
            }
        });
    }

    // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread.
    private void payInBackground(final Activity activity, final String orderInfo, final ResultReceiver receiver) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                final String memo = result == null ? null : result.get("memo");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onResult(status, memo);
                    }
                });
            }
        }, "alipay-pay").start();
    }

    private interface ResultReceiver {
        void onResult(String status, String memo);
    }
}
