/*
 * Reads the TYPE_TAG header from an ACCS ExtraInfo, returning null when the info, its header map
 * or the tag entry is missing.
 */
package com.alibaba.dingtalk.accs.connection;

import com.taobao.accs.base.TaoBaseService;

import java.util.Map;

public class AccsTagUtil {

    static String getTag(TaoBaseService.ExtraInfo extraInfo) {
        String tag = null;
        Map<TaoBaseService.ExtHeaderType, String> extHeader;
        if (extraInfo != null && (extHeader = extraInfo.extHeader) != null) {
            tag = extHeader.get(TaoBaseService.ExtHeaderType.TYPE_TAG);
        }
        return tag;
    }

}
