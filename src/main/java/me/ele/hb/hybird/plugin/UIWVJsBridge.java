/*
 * Exposes UI operations of the web container to page script. The nested LpdImagePlugin is a
 * separate WindVane plugin that saves an image, either from an http(s) URL or from a base64
 * payload. The @JsBridgeMethod methods take typed parameter objects such as TitleParam,
 * NavigatorParam with its ColorOption, and NavigatorRightMenu. They act on the host only when
 * mContext implements WebHostCallback and answer the callback otherwise. getTopBarHeight needs no
 * host and just reports sizes taken from DimenUtils.
 */
package me.ele.hb.hybird.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.g_2;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import app.dialog.WebHostCallback;
import app.util.DimenUtils;

import java.io.Serializable;

import me.ele.hb.hybird.annotation.JsBridgeMethod;
import me.ele.hb.hybird.helper.BackgroundDrawableFactory;
import me.ele.hb.hybird.model.NavigatorRightMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class UIWVJsBridge extends BaseJsBridge {
    private static final String TAG = "UIWVJsBridge";

    public static class LpdImagePlugin extends WVApiPlugin {

        @SuppressLint("DefaultLocale")
        @Override
        public boolean execute(String s, String s1, final WVCallBackContext callbackContext) {
            if (TextUtils.equals(s, "saveImage")) {
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    String url = jsonObject.optString("url", "");
                    if (!TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                        //url有效，使用本地保存功能；否则判断base64
                        g_2.g(mContext, url, new g_2.c_2() {
                            @Override
                            public void success() {
                                callbackContext.t();
                            }

                            @Override
                            public void a(String msg) {
                                WVResult result = new WVResult();
                                result.b("msg", msg);
                                callbackContext.e(result);
                            }
                        });

                    } else {
                        String base64 = jsonObject.optString("base64", "");
                        if (!TextUtils.isEmpty(base64)) {
                            // Drops everything up to the first comma, such as a data URI header:
                            // "data:image/png;base64,AAAA" becomes "AAAA". With no comma, indexOf
                            // gives -1, the start index is 0, and the whole string is decoded.
                            String data = base64.substring(base64.indexOf(",") + 1);

                            try {
                                // Throwable is caught so that bad base64 input or a failed image
                                // decode reaches callbackContext.f with the exception message
                                // instead of escaping.
                                byte[] decode = Base64.decode(data.getBytes(), Base64.DEFAULT);
                                // 将字节数组转换为Bitmap对象
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                if (g_2.d(mContext, bitmap)) {
                                    if (callbackContext != null) {
                                        callbackContext.t();
                                    }
                                } else if (callbackContext != null) {
                                    callbackContext.d();
                                }
                            } catch (Throwable e) {
                                if (callbackContext != null) {
                                    callbackContext.f(e.getMessage());
                                }
                            }
                            // Returning here skips the final callbackContext.d() below, which is
                            // meant only for requests that have neither a usable url nor base64
                            // data.
                            return true;
                        }
                        if (callbackContext != null) {
                            callbackContext.d();
                        }
                    }
                } catch (JSONException e) {
                    WVResult result = new WVResult();
                    result.b("msg", e.getMessage());
                    callbackContext.e(result);
                } catch (Exception e) {
                    callbackContext.d();
                }
                return true;
            }
            return false;
        }
    }

    @JsBridgeMethod
    protected void getTopBarHeight(WVCallBackContext callbackContext) {
        Context context = mContext;
        WVResult result = new WVResult();
        result.a("statusBar", DimenUtils.pxToDp(context, DimenUtils.getStatusBarHeight(context)));
        result.a("navBar", DimenUtils.pxToDp(context, DimenUtils.getActionBarHeight(context)));
        callbackContext.u(result);
    }

    @JsBridgeMethod
    protected void setTitle(TitleParam param, WVCallBackContext callbackContext) {
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).setTitle(TextUtils.isEmpty(param.title) ? "" : param.title);
            callbackContext.t();
        } else {
            callbackContext.f("setTitle fail, Please Use the new Web container");
        }
    }

    @JsBridgeMethod
    protected void setNavigator(NavigatorParam param, WVCallBackContext callbackContext) {

        if (!(mContext instanceof WebHostCallback)) {
            callbackContext.d();
            return;
        }

        String title = param.title;
        if (title != null) {
            ((WebHostCallback) mContext).setTitle(title);
        }
        if (!TextUtils.isEmpty(param.foregroundStyle)) {
            ((WebHostCallback) mContext).setForegroundStyle(param.foregroundStyle);
        }
        // The background is rebuilt from all four ColorOption fields at once. An unset direction
        // arrives as the int default 0, and unset strings arrive as null.
        if (param.backgroundColorOption != null) {
            String from = param.backgroundColorOption.from;
            String to = param.backgroundColorOption.to;
            int direction = param.backgroundColorOption.direction;
            String solid = param.backgroundColorOption.solid;
            ((WebHostCallback) mContext).setBackground(BackgroundDrawableFactory.createBackgroundDrawable(solid, from, to, direction));
        }
        callbackContext.t();
    }


    @JsBridgeMethod
    protected void setNavigatorRightMenus(NavigatorRightMenu param, WVCallBackContext callbackContext) {
        if (!(mContext instanceof WebHostCallback)) {
            callbackContext.d();
            return;
        }
        ((WebHostCallback) mContext).setRightMenus(param.getItems());
        callbackContext.t();
    }

    /**
     * Fields are package-private, so setNavigator reads them directly; the getters and setters
     * expose the same values.
     */
    public static class NavigatorParam implements Serializable {
        String title;
        ColorOption backgroundColorOption;
        String foregroundStyle;

        public ColorOption getBackgroundColorOption() {
            return backgroundColorOption;
        }

        public String getForegroundStyle() {
            return foregroundStyle;
        }

        public String getTitle() {
            return title;
        }

        public void setBackgroundColorOption(ColorOption backgroundColorOption) {
            this.backgroundColorOption = backgroundColorOption;
        }

        public void setForegroundStyle(String foregroundStyle) {
            this.foregroundStyle = foregroundStyle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "NavigatorParam{" +
                    "title='" + title + '\'' +
                    ", backgroundColorOption=" + backgroundColorOption +
                    ", foregroundStyle='" + foregroundStyle + '\'' +
                    '}';
        }
    }

    /**
     * Carries only the title read by setTitle.
     */
    public static class TitleParam implements Serializable {
        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * All four values are passed to BackgroundDrawableFactory.createBackgroundDrawable in the
     * order solid, from, to, direction.
     */
    public static class ColorOption implements Serializable {
        String from;//颜色值
        String to;//颜色值
        String solid;
        int direction;

        public int getDirection() {
            return direction;
        }

        public String getFrom() {
            return from;
        }

        public String getSolid() {
            return solid;
        }

        public String getTo() {
            return to;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setSolid(String solid) {
            this.solid = solid;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }

    /**
     * Falls back to 0 when DimenUtils throws, after printing the stack trace.
     */
    private int getStatusHeight(Context context) {
        try {
            return DimenUtils.getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
