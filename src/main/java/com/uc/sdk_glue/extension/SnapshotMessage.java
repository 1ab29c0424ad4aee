/*
 * Carries one snapshot result from SnapshotRequester to SnapshotResultHandler in a Message's obj
 * field.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

/*
消息类
*/
public final class SnapshotMessage {    //截图消息类
    public Bitmap bitmap = null;
    public ValueCallback callback = null;   //消息处理(回调)
    public SnapshotRequestResult result = null; //截图的结果信息(有关操作)
    public boolean succeed = false; //请求是否成功
}
