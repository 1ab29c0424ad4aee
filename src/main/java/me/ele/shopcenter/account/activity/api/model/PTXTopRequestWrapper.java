/*
 * Builds a two-level envelope: the constructor wraps a body in PTXTopRequestParams, so Gson writes
 * {"params":{"request":body}}.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PTXTopRequestWrapper<T> implements Serializable{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Creates the inner params eagerly, so getParams returns non-null unless setParams stores null
     * or the hook supplies another value.
     */
    public PTXTopRequestWrapper(T requestBody){
        this.params=new PTXTopRequestParams<>(requestBody);
    }

    public PTXTopRequestParams<T> getParams(){
        ISurgeon surgeon=$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")){
            return (PTXTopRequestParams<T>)surgeon.surgeon$dispatch("1",new Object[]{this});
        }
        return params;
    }

    public void setParams(PTXTopRequestParams<T> params){
        ISurgeon surgeon=$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"2")){
            surgeon.surgeon$dispatch("2",new Object[]{this,params});
        }else{
            this.params=params;
        }
    }

    /**
     * Java serialization of the wrapper also serializes params and its request, and fails with
     * NotSerializableException unless the request object is serializable.
     */
    @SerializedName("params")
    private PTXTopRequestParams<T> params;
}
