/*
 * Holds an error reply made of a message, a name and a nested ErrorMeta whose only field Gson
 * reads from the JSON key "Code". Every method here, including the nested toString, first reads a
 * static ISurgeon flag and asks InstrumentAPI.support whether it handles that method's key string.
 * When it does, the whole call, with this and any argument, goes to surgeon$dispatch and the body
 * below is skipped. Otherwise the plain getter, setter or string build runs. No call order is
 * required, and unset fields stay null.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 错误响应Bean
 */
public class ExceptionResponseBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private String message;
    private String name;
    private ErrorMeta meta;

    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        // The cast below needs the dispatcher to return a String or null for this key.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return message;
    }

    public ErrorMeta getMeta() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ErrorMeta) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return meta;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return name;
    }

    public void setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        this.message = message;
    }

    public void setMeta(ErrorMeta meta) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, meta});
            return;
        }
        this.meta = meta;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // The nested meta is printed through ErrorMeta.toString. For example, message "timeout",
        // name "E1" and code "500" give ExceptionResponseBean{message='timeout', name='E1',
        // meta=MetaDTO{code='500'}}, and a null meta prints as meta=null.
        return "ExceptionResponseBean{" +
                "message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", meta=" + meta +
                '}';
    }

    public static class ErrorMeta {
        private static transient ISurgeon $surgeonFlag;

        /**
         * The capital C must match the incoming JSON key, and Gson leaves code null when that key
         * is absent.
         */
        @SerializedName("Code")
        private String code;

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return "MetaDTO{" +
                    "code='" + code + '\'' +
                    '}';
        }
    }
}
