/*
 * Holds the reply of a bound-device query: a numeric code, a message, a request id and a list of
 * ContentDTO entries, each describing one device by app id, device code, product keys, MAC address
 * and user id. Every getter, setter and toString first reads the class's static ISurgeon hook and
 * asks InstrumentAPI.support whether its string key is handled. If it is, the call goes to
 * surgeon$dispatch with this (plus the new value for setters), and the hook's result is returned.
 * Otherwise the field is read or written directly. The outer class and ContentDTO each keep their
 * own hook and their own key numbering, so equal keys in the two classes do not collide.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 查询绑定设备信息接口返回类
 */
public class QueryBindDeviceInfoResponseBean implements Serializable {

    /**
     * Static nested class, so an entry can be created without an enclosing response instance; one
     * entry stands for one element of the outer content list.
     */
    public static class ContentDTO implements Serializable {
        /**
         * Being static, one hook serves every ContentDTO instance, and each accessor reads it
         * again on every call, so a replaced hook takes effect on the next call.
         */
        private static transient ISurgeon $surgeonFlag;

        /**
         * All fields are plain strings that stay null until their setter runs.
         */
        private String appId;
        private String deviceCode;
        private String productKey;
        private String productTypeKey;
        private String productTypeKeyDesc;
        private String macAddress;
        private String userId;

        public String getAppId() {
            ISurgeon surgeon = $surgeonFlag;
            // Keys do not follow field order: appId uses 11 and 12 while deviceCode starts at 1.
            // Since the hook tells methods apart only by this string, a new accessor needs a key
            // not yet used anywhere in ContentDTO.
            if (InstrumentAPI.support(surgeon, "11")) {
                // The argument array carries this first so the hook can act on the instance; its
                // result is cast to String, so a hook returning any other type throws
                // ClassCastException here.
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return appId;
        }

        public void setAppId(String appId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                // On this path the field is not written at all; whether appId changes is left
                // entirely to the hook.
                surgeon.surgeon$dispatch("12", new Object[]{this, appId});
            } else {
                this.appId = appId;
            }
        }

        public String getDeviceCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, deviceCode});
            } else {
                this.deviceCode = deviceCode;
            }
        }

        public String getProductKey() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return productKey;
        }

        public void setProductKey(String productKey) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, productKey});
            } else {
                this.productKey = productKey;
            }
        }

        public String getProductTypeKey() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return productTypeKey;
        }

        public void setProductTypeKey(String productTypeKey) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, productTypeKey});
            } else {
                this.productTypeKey = productTypeKey;
            }
        }

        public String getProductTypeKeyDesc() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return productTypeKeyDesc;
        }

        public void setProductTypeKeyDesc(String productTypeKeyDesc) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, productTypeKeyDesc});
            } else {
                this.productTypeKeyDesc = productTypeKeyDesc;
            }
        }

        public String getMacAddress() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, macAddress});
            } else {
                this.macAddress = macAddress;
            }
        }

        public String getUserId() {
            ISurgeon surgeon = $surgeonFlag;
            // userId continues the numbering after appId's 11 and 12, and toString takes 15.
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return userId;
        }

        public void setUserId(String userId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, userId});
            } else {
                this.userId = userId;
            }
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
            }
            // Null fields render inside the quotes, e.g. appId "a" with everything else unset
            // gives ContentDTO{appId='a', deviceCode='null', ... userId='null'}.
            return "ContentDTO{" +
                    "appId='" + appId + '\'' +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", productKey='" + productKey + '\'' +
                    ", productTypeKey='" + productTypeKey + '\'' +
                    ", productTypeKeyDesc='" + productTypeKeyDesc + '\'' +
                    ", macAddress='" + macAddress + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    /**
     * Separate from ContentDTO's hook of the same name, so the outer accessors' keys 1 to 9 are
     * looked up only against this field.
     */
    private static transient ISurgeon $surgeonFlag;
    private int code;
    /**
     * setContent stores the caller's list reference as is, so later changes to that list are
     * visible through getContent.
     */
    private List<ContentDTO> content;
    private String msg;
    private String requestId;

    public int getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The hook result is cast to Integer and then auto-unboxed to int, so a hook returning
            // null would throw NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return code;
    }

    public void setCode(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // code is autoboxed to Integer because the argument array holds only references.
            surgeon.surgeon$dispatch("2", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }

    @SuppressWarnings("unchecked")
    public List<ContentDTO> getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The cast is unchecked: element types are not verified here, and a non-ContentDTO
            // element fails only when it is later read as ContentDTO.
            return (List<ContentDTO>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return content;
    }

    public void setContent(List<ContentDTO> content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return msg;
    }

    public void setMsg(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

    public String getRequestId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return requestId;
    }

    public void setRequestId(String requestId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // content is rendered through the list's own toString, which calls ContentDTO.toString for
        // each element, so the device entries appear nested inside this string; code is printed
        // unquoted.
        return "QueryBindDeviceInfoResponseBean{" +
                "code=" + code +
                ", content=" + content +
                ", msg='" + msg + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
