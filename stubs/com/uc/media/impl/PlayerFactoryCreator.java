// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import com.uc.media.PlayerFactory;
import com.uc.media.Settings;
import com.uc.media.util.ContextUtil;

public class PlayerFactoryCreator {
    public static PlayerFactory create(Settings p0, ContextUtil p1) { return null; }
}
