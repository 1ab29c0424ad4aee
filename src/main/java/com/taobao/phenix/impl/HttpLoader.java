/*
 * Loads images over HTTP through the anetwork Network API, backed by a DegradableNetwork. The sync
 * path sends one request and copies the status code and body bytes into an ImageResponse. The
 * async path hands a NetworkResponseListener to asyncSend, which fills one shared ImageResponse
 * from the response code, stream and finish events and passes it to the caller's callback. Both
 * paths report result code -6 when the url cannot be parsed as a URI.
 */
package com.taobao.phenix.impl;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.statist.StatisticData;

import com.taobao.phenix.intf.ILoader;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class HttpLoader implements ILoader {
    Network mHttpClient;

    HttpLoader(Context context){
        mHttpClient = new DegradableNetwork(context);
    }

    /**
     * Returns null on URISyntaxException; callers turn that null into result code -6 instead of
     * sending a request.
     */
    private URI getRequestURI(String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public ImageResponse loadImage(String url, int bizId, Map<String, String> reqCookie) {

        URI uri = getRequestURI(url);

        if (uri == null) {
            return new ImageResponse(-6, null);
        }

        Logger.d("PHENIX.ALL", "[Load] sync download image url:%s", url);
        Request request = new RequestImpl(uri);
        // Each image request has cookies disabled and follows redirects.
        request.setCookieEnabled(false);
        request.setFollowRedirects(true);
        request.setBizId(bizId);
        // Blocks until the network layer returns. The image flow recorder, when set, sees the
        // response before its status and body are copied into the result.
        Response res  = mHttpClient.syncSend(request, null);
        if (Phenix.instance().getImageFlowRecorder() != null) {
            Phenix.instance().getImageFlowRecorder().onCompleteConnection(res, url);
        }
        return new ImageResponse(res.getStatusCode(), res.getBytedata());
    }

    @Override
    public void asyncLoadImage(String url, int bizId, final Map<String, String> reqCookie, final ImageResponseCallback listener){

        URI uri = getRequestURI(url);
        if (uri == null) {
            listener.onResponse(new ImageResponse(-6,null));
            return;
        }

        Logger.d("PHENIX.ALL", "[Load] async download image url:%s", url);
        Request request = new RequestImpl(uri);
        request.setCookieEnabled(false);
        request.setFollowRedirects(true);
        request.setBizId(bizId);
        // Returns at once. The listener receives the network events later and forwards the result
        // to the caller's callback.
        mHttpClient.asyncSend(request, null, null, new NetworkResponseListener(listener));
    }

    /**
     * One instance per request collects the code, stream, content length and statistics into a
     * single ImageResponse, which starts with result code 102. hasCalled lets onFinished call the
     * callback only when onInputStreamGet has not already done so.
     */
    static class NetworkResponseListener implements NetworkCallBack.ResponseCodeListener, NetworkCallBack.InputStreamListener, NetworkCallBack.FinishListener {
        ImageResponseCallback mResponseCallback;
        ImageResponse mImageResponse;
        boolean hasCalled;

        public NetworkResponseListener(ImageResponseCallback mResponseCallback){
            mImageResponse = new ImageResponse();
            this.mResponseCallback = mResponseCallback;
        }

        @Override
        public boolean onResponseCode(int responseCode, Map<String, List<String>> headers, Object ctx) {
            mImageResponse.setResultCode(responseCode);
            return true;
        }

        @Override
        public void onInputStreamGet(ParcelableInputStream parcelableInputStream, Object o) {
            // Only the first stream is wrapped. A later call keeps the earlier wrapper but still
            // updates the length and calls the callback again.
            if(mImageResponse.getInputStream() == null){
                mImageResponse.setInputStream(new ResponseInputStream(parcelableInputStream));
            }

                if (parcelableInputStream != null) {
                    try {
                        // The length comes from the stream's length(). A RemoteException is logged
                        // and leaves the length at its earlier value, which is 0 unless it was set
                        // before.
                        mImageResponse.setContentLength(parcelableInputStream.length());
                        Logger.d("PHENIX.ALL", "get content length from ParcelableInputStream success:%d", mImageResponse.getContentLength());
                    } catch (RemoteException e) {
                        Logger.e("PHENIX.ALL", "get content length from ParcelableInputStream error:%s", e.getMessage());
                    }
                }else{
                    Logger.w("PHENIX.ALL", "get content length from http header failed");
                }
            // The callback runs as soon as the stream arrives. Statistics that onFinished sets
            // later land on the same object after the callback has already run.
            hasCalled = true;
            mResponseCallback.onResponse(mImageResponse);
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object o) {
            if(null != event){
                mImageResponse.setStatisticData(event.getStatisticData());
            }
            if(!hasCalled){
                hasCalled = true;
                mResponseCallback.onResponse(mImageResponse);
            }
        }
    }

    /**
     * A settable Response value holder whose getConnHeadFields returns null for every instance.
     */
    public static class AsyncHttpResponse implements Response {

        private int mStatusCode;
        private byte[] mByteData;
        private String mDesc;
        private Throwable mError;
        private StatisticData mStatisticData;

        @Override
        public byte[] getBytedata() {
            return mByteData;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return null;
        }

        @Override
        public String getDesc() {
            return mDesc;
        }

        @Override
        public Throwable getError() {
            return mError;
        }

        @Override
        public StatisticData getStatisticData() {
            return mStatisticData;
        }

        @Override
        public int getStatusCode() {
            return mStatusCode;
        }

        public void setByteData(byte[] byteData) {
            this.mByteData = byteData;
        }

        public void setDesc(String desc) {
            this.mDesc = desc;
        }

        public void setError(Throwable error) {
            this.mError = error;
        }

        public void setStatisticData(StatisticData statisticData) {
            this.mStatisticData = statisticData;
        }

        public void setStatusCode(int statusCode) {
            this.mStatusCode = statusCode;
        }
    }
}
