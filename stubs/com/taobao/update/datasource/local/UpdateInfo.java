// Stand-in for the update data of the EMAS/MTL update SDK (Taobao, not served by a registry): one entry per updated part, "main" being the app itself.
package com.taobao.update.datasource.local;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateInfo {

    public Map<String, UpdateData> updateList = new HashMap<>();

    public static class UpdateData {
        public JSONObject value;

        public UpdateData(JSONObject value) {
            this.value = value;
        }
    }
}
