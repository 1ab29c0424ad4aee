/*
 * Converts dp to whole pixels using the display density: 3 dp at density 2.75 gives 8.75, which
 * truncates to 8.
 */
package app.timer;

import android.content.Context;

public class DensityUtil {
    //根据手机分辨率从dp（虚拟像素）转为px（像素）
    public static int dpToPx(Context context , float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density; //得到设备的密度
        return (int) (pxValue*scale + 0.5f);  //之所以加0.5，四舍五入
    }
}
