/*
 * Launches an external app for a URL. Alipay, phone, SMS and MMS links open through a VIEW intent.
 * hbcrowd and hbteam links go to openHbApp, which may also finish the calling activity. open
 * returns false only when openHbApp declines or fails.
 */
package app.scheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.HybridLog;

import app.text.StringUtils2;

import app.util10.ActivityFinder;
import app.util10.ToastUtil;

public class SchemeLauncher {
	private static final String tag = "a";

	/**
	 * Drops the first eight characters when the string starts with schema and has at least nine.
	 * An eight-character input such as schema12 is returned unchanged.
	 */
	private static String stripSchema(@NonNull String url) {
		if (url.startsWith("schema")) {
			if (8 <= url.length() -1) {
				url = url.substring(8);
			}
		}

		return url;
	}

	public static boolean open(Context context, String schema) {
		final String url = stripSchema(schema);
		if (url.startsWith("alipays:") || url.startsWith("alipay")) {
			try {
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				context.startActivity(i);
			} catch (Exception e) {
				// When no app handles the Alipay link, a dialog offers to open the Alipay download
				// page instead.
				new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
				.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri alipayUrl = Uri.parse("https://d.alipay.com");
						Intent installIntent = new Intent("android.intent.action.VIEW", alipayUrl);
						context.startActivity(installIntent);

					}
				}).setNegativeButton("取消", null).show();
			}
		} else if (schema.startsWith("tel:") || schema.startsWith("sms:") || schema.startsWith("smsto:")
				|| schema.startsWith("mms:") || schema.startsWith("mmsto:")) {
			// These schemes are tested on the unstripped string. A launch failure here is only
			// logged, and open still returns true.
			try {
				Intent open_phone_intent = new Intent("android.intent.action.VIEW", Uri.parse(schema));
				context.startActivity(open_phone_intent);
			} catch (Exception e) {
				HybridLog.logThrowable(tag, e);
			}
		} else {
			return openHbApp(context, schema);
		}
		
		return true;
	}
	
	
	private static boolean openHbApp(@NonNull Context context, @Nullable String url) {
		try {
			Uri uri = Uri.parse(url);
			if ("hbcrowd".equalsIgnoreCase(uri.getScheme()) || "hbteam".equalsIgnoreCase(uri.getScheme())) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					context.startActivity(intent);
					
					Activity activity = ActivityFinder.getActivity(context);

                    // A positive integer in hb_pop finishes the calling activity after launch. A
                    // missing or non-numeric value leaves pop at 0.
                    String hbPop = uri.getQueryParameter("hb_pop");
                    int pop = 0;
                    if (StringUtils2.isNotEmpty(hbPop)) {
                        try {
							pop = Integer.parseInt(hbPop);
						} catch (NumberFormatException e) {
							HybridLog.logThrowable(tag, e);
						}
                    }

					if(activity != null && pop > 0) {
						activity.finish();
					}
				} catch (Throwable t) {
					// A launch failure shows a toast but still counts as handled.
					ToastUtil.showToast("未检测到对应客户端，请安装后重试。");
				}

				return true;
			} else {
				return false;
			}
		}catch(Throwable t) {
			return false;
		}
	}
}
