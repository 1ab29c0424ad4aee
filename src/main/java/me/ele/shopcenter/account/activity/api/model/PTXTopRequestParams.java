/*
 * Wraps any request object under the JSON key request; its accessors are routed through the
 * surgeon hook when it accepts key "1" or "2".
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PTXTopRequestParams<T> implements Serializable{
    private static transient ISurgeon $surgeonFlag;

    public PTXTopRequestParams(T request){
        this.request=request;
    }

    public T getRequest(){
        ISurgeon surgeon=$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")){
            // The cast to T is unchecked because of erasure, so a wrongly typed hook result fails
            // only where the caller uses it as T.
            return (T)surgeon.surgeon$dispatch("1",new Object[]{this});
        }
        return request;
    }

    public void setRequest(T request){
        ISurgeon surgeon=$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"2")){
            surgeon.surgeon$dispatch("2",new Object[]{this,request});
        }else{
            this.request=request;
        }
    }

    @SerializedName("request")
    T request;
}
