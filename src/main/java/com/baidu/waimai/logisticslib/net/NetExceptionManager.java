/*
 * A lazily created singleton that holds up to 50 NetExceptionModel records. uploadMsg joins them
 * into one string and empties the list. After release, that instance's list is null, so it ignores
 * adds and returns empty text. The next getInstance call builds a fresh instance.
 */
package com.baidu.waimai.logisticslib.net;

import java.util.ArrayList;
import java.util.List;

public class NetExceptionManager {
    private static NetExceptionManager mInstance;

    private List<NetExceptionModel> mList = new ArrayList<>();

    private static int MAX_SIZE = 50;

    public static NetExceptionManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetExceptionManager();
        }
        return mInstance;
    }

    public synchronized void add(NetExceptionModel model) {
        if (mList != null) {
            // At capacity, the oldest record at index 0 is dropped first, so the list keeps the
            // newest 50.
            if (mList.size() < MAX_SIZE) {
                mList.add(model);
            } else {
                mList.remove(0);
                mList.add(model);
            }
        }
    }

    public void release() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public synchronized String uploadMsg() {
        StringBuffer sb = new StringBuffer();
        // An empty or released list yields an empty string.
        if (mList != null && mList.size() > 0) {
            for (NetExceptionModel model : mList) {
                sb.append(model.toString());
            }
            mList.clear();
            return sb.toString();
        }
        return "";
    }


    public synchronized void setEmpty() {
        if (mList != null) {
            mList.clear();
        }
    }


}
