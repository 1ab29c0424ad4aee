/*
 * Carries a load result from a loader to its caller. It holds a result code, either a body byte
 * array or an input stream with its declared length, and optional network statistics.
 */
package com.taobao.phenix.impl;

import anetwork.channel.statist.StatisticData;

import java.io.InputStream;

public class ImageResponse {
    int mResultCode;
    int mContentLength;
    InputStream mIs;
    byte[] mData;
    StatisticData mStatisticData;

    public ImageResponse()
    {
        // The code starts at 102 until a loader sets one; HttpLoader's async listener overwrites
        // it with the HTTP status.
        mResultCode = 102;
    }

    public ImageResponse(int resultCode, byte[] data){
        mResultCode = resultCode;
        mData = data;
    }

    public int getContentLength(){
        return mContentLength;
    }

    public byte[] getData(){
        return mData;
    }

    public InputStream getInputStream(){
        return mIs;
    }
    public int getResultCode(){
        return mResultCode;
    }

    /**
     * True when either form of body is present, whatever the result code.
     */
    public boolean isAvailable(){
        return mData != null || mIs != null;
    }

    public boolean isNetworkOk(){
        // Only 200 counts as success, and FileLoader also uses 200 for a readable, non-empty file.
        return mResultCode == 200;
    }
    public void setContentLength(int cl){
        mContentLength = cl;
    }
    public void setData(byte[] data){
        mData = data;
    }
    public void setInputStream(InputStream is){
        mIs = is;
    }
    public void setResultCode(int rc){
        mResultCode = rc;
    }
    public void setStatisticData(StatisticData sd){
        mStatisticData = sd;
    }
    public StatisticData getStatisticData(){
        return mStatisticData;
    }
}
