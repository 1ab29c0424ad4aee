/*
 * Routes a URL to one of four destinations: a weex page when wh_weex=true, the system web view for
 * http or https with system_webview=true, the hybrid router for other http or https, and Router2
 * for any other scheme.
 */
package app.util7;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.hybird.router.HyBirdRouter;
import me.ele.router.Router2;

public class NavUtils {

  public static void openUrl(Context context, String url) {
    Log.d("NavUtil", "url=" + url);
    Uri uri = Uri.parse(url);
    // The weex check runs first, so it wins even for http URLs.
    if (TextUtils.equals(uri.getQueryParameter("wh_weex") , "true")){
      //weex
      Router2.open(context, "lpd://weex?url=" + Uri.encode(url));
    }else if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(
        uri.getScheme(),
        "https")){
      //h5
      if (TextUtils.equals(uri.getQueryParameter("system_webview") , "true")) {
        //系统webview
        Router2.open(context, "lpd://system_web?absoluteURL=" + Uri.encode(url));
      }else{
        HyBirdRouter.openUrl(context, url);
      }
    }else{
      Router2.open(context, url);
    }
  }
}
