/*
 * Paged network loading for a view. A subclass sends the request for a page number with a single
 * shared JsonCallback. The callback parses the reply into type T, appends the extracted items to
 * an accumulated list, and reports success, failure or cancel through the abstract refreshUI
 * methods. In DATA mode, errno, errmsg and a data object are read from the reply under keys taken
 * from overridable getters, and only the data object is mapped to T with Gson; in FULL mode the
 * whole reply is mapped to T and errno is treated as 0. T is found by reflection, so the runtime
 * class's direct superclass must carry T as its first type argument.
 */
package com.baidu.lbs.uilib.widget.logic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class LogicNetView<T> extends RelativeLayout {

    /**
     * Items from every page loaded since the last refreshData; the same list object is passed to
     * refreshUISuccess each time.
     */
    private List mList = new ArrayList();
    /**
     * Pages are numbered from 1; the value is the page that the next getData requests.
     */
    private int mPageNo = 1;
    private boolean mCanLoadMore = false;

    public abstract List extractResponseData(T data);

    public abstract int extractResponseTotalCount(T data);

    public abstract void sendRequest(int pageNo, JsonCallback callback);

    public abstract void refreshUISuccess(List list, boolean canLoadMore);

    public abstract void refreshUIFail(int errno, String errmsg, Throwable e);

    public abstract void refreshUICancel();
    
    public enum NetParseTypeEnum{
        DATA,
        FULL,
    }

    private NetParseTypeEnum mParseType;
    private JsonCallback mCallback;
    /**
     * Cached once by init during construction from the getters below.
     */
    private String mErrnoKey = "", mErrmsgKey = "", mDataKey = "";

    public LogicNetView(Context context) {
        super(context);

        init();
    }

    public LogicNetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    
    /**
     * This and the key getters are read once in the constructor, before subclass fields are
     * initialized, so an override must return a constant; changing it later has no effect on an
     * existing view.
     */
    public NetParseTypeEnum getParseType() {
        return NetParseTypeEnum.DATA;
    }
    
    public String getErrnoKey() {
        return "errno";
    }

    public String getErrmsgKey() {
        return "errmsg";
    }

    public String getDataKey() {
        return "data";
    }
    
    /**
     * Default rule: errno 0 means success. In FULL mode errno is always passed as 0, so a null
     * data also counts as success unless this is overridden to inspect data.
     */
    public boolean isSuccess(int errno, T data) {
        if (errno == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The page and the accumulated list are reset before the request, so the next success replaces
     * the old rows instead of appending to them.
     */
    public void refreshData() {
        mPageNo = 1;
        mList.clear();
        getData();
    }

    /**
     * mPageNo advances only after a successful page that leaves more to load, so calling this
     * again after a failure requests the same page.
     */
    public void getData() {
        sendRequest(mPageNo, mCallback);
    }

    private void createResponseHandler() {
        mCallback = new JsonCallback() {
            @Override
            public void onCallSuccess(Call call, Response response, String result) {
                // Defaults stay in effect when parsing fails: a reply without a readable errno
                // keeps errno 0 and, under the default isSuccess, is treated as success.
                int errno = 0;
                String errmsg = "";
                T data = null;
                if (mParseType == NetParseTypeEnum.DATA) {
                    try {
                        JSONObject mainJSON = new JSONObject(result);
                        // errno is assigned before errmsg is read, so a missing errmsg still
                        // leaves the parsed errno in place.
                        errno = mainJSON.getInt(mErrnoKey);
                        errmsg = mainJSON.getString(mErrmsgKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The reply is parsed a second time, so a missing or non-object data field
                        // leaves data null without affecting errno.
                        JSONObject dataJSON = new JSONObject(result).getJSONObject(mDataKey);
                        if (dataJSON != null) {
                            data = new Gson().fromJson(dataJSON.toString(), getGenericClass());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isSuccess(errno, data)) {
                        dealResponseData(data);
                        refreshUISuccess(mList, mCanLoadMore);
                    } else {
                        refreshUIFail(errno, errmsg, null);
                    }
                } else if (mParseType == NetParseTypeEnum.FULL) {
                    try {
                        data = new Gson().fromJson(result, getGenericClass());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // FULL mode has no errno field, so success depends only on isSuccess with
                    // errno 0; failures are reported with errno 0 and an empty message.
                    if (isSuccess(0, data)) {
                        dealResponseData(data);
                        refreshUISuccess(mList, mCanLoadMore);
                    } else {
                        refreshUIFail(0, "", null);
                    }
                }
            }
            @Override
            public void onCallFailure(Call call, IOException e) {
                // Transport failures are reported with errno -1, an empty message and the
                // IOException.
                refreshUIFail(-1, "", e);
            }
            @Override
            public void onCallCancel(Call call) {
                refreshUICancel();
            }
        };
    }

    private void init() {
        mParseType = getParseType();
        mErrnoKey = getErrnoKey();
        mErrmsgKey = getErrmsgKey();
        mDataKey = getDataKey();
        createResponseHandler();
    }

    /**
     * Null data changes nothing. Example with a total of 25 and pages of 10: after page 1 the list
     * has 10 < 25, so loading more is allowed and the page becomes 2; after page 3 it has 25 >=
     * 25, so loading more stops and the page stays at 3.
     */
    private void dealResponseData(T data) {
        if (data != null) {
            List list = extractResponseData(data);
            if (list != null) {
                mList.addAll(list);
            }
            int totalCount = extractResponseTotalCount(data);
            if (mList.size() >= totalCount) {
                mCanLoadMore = false;
            } else {
                mCanLoadMore = true;
            }
            if (mCanLoadMore) {
                mPageNo++;
            }
        }
    }
    
    /**
     * Reads the first type argument of the runtime class's direct generic superclass. The cast
     * fails if that superclass is not parameterized, for example when a further subclass sits
     * between it and the parameterized type.
     */
    private Class<T> getGenericClass() {
        ParameterizedType type = (ParameterizedType)getClass().getGenericSuperclass();
        return ((Class<T>) type.getActualTypeArguments()[0]);
    }
}
