package me.ele.im.limoo.member;

import android.graphics.Bitmap;

/**
 * 头像加载完成；token 是发起加载时传入的标记
 */
public interface EIMAvatorLoadCallBack {
    void onLoad(Bitmap bitmap, Object token);
}
