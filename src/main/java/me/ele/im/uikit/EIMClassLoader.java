package me.ele.im.uikit;

import android.os.Bundle;

/**
 * 按名字取接入方的实现类
 */
public interface EIMClassLoader {
    Class<?> loadClass(Bundle data, String className) throws Exception;
}
