/*
 * Models a device-configuration reply as three layers. QueryIotDeviceConfig carries a code, an id,
 * a result and an error. IotDeviceConfigResult carries its own code, message, request id and a
 * ContentIOTSecret, which holds the manufacturer id, model types, product series type, secret, a
 * self-developed flag and a thing-model product key. Every accessor and toString first asks
 * InstrumentAPI.support about its class's static ISurgeon hook under a string key, and when the
 * key is supported hands the call to surgeon$dispatch instead of touching the field.
 * IotDeviceConfigResult, ContentIOTSecret and ErrorResult are inner classes, so each instance must
 * be created through an enclosing instance.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 查询设备配置接口返回的实体类
 */
public class QueryIotDeviceConfig implements Serializable {
    /**
     * Each nested class declares its own hook, so the same key, such as "1", names a different
     * method in each of the four classes.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * code defaults to 0, and id, result and error stay null until set.
     */
    private int code;
    private String id;
    private IotDeviceConfigResult result;
    private ErrorResult error;

    public int getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // intValue unboxes the hook's result explicitly, so a hook returning null throws
            // NullPointerException instead of yielding a code.
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return this.code;
    }

    public void setCode(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Integer.valueOf boxes code so it fits in the Object[] handed to the hook.
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code)});
        } else {
            this.code = code;
        }
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.id;
    }

    public void setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public IotDeviceConfigResult getResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The hook's result is cast to IotDeviceConfigResult; any other type throws
            // ClassCastException at this point.
            return (IotDeviceConfigResult) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.result;
    }

    public void setResult(IotDeviceConfigResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, result});
        } else {
            this.result = result;
        }
    }

    public ErrorResult getError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ErrorResult) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.error;
    }

    public void setError(ErrorResult error) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, error});
        } else {
            this.error = error;
        }
    }

    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // error is wrapped in single quotes even though it is an object, so its ErrorResult{...}
        // text appears between quotes, while result is unquoted; a null in either prints as null.
        return "QueryIotDeviceConfig{code=" + this.code + ", id='" + this.id + '\'' + ", result=" + this.result + ", error='" + this.error + '\'' + '}';
    }

    /**
     * Non-static inner class: every instance keeps a hidden reference to an enclosing
     * QueryIotDeviceConfig and is built as outer.new IotDeviceConfigResult(). Java serialization
     * writes that enclosing object along with it.
     */
    public class IotDeviceConfigResult implements Serializable {
        /**
         * This field hides the outer class's $surgeonFlag inside this class body, so the accessors
         * below consult only this hook.
         */
        private static transient ISurgeon $surgeonFlag;
        private int code;
        private ContentIOTSecret content;
        private String msg;
        private String requestId;

        /**
         * Even with no declared parameters, this constructor implicitly receives the enclosing
         * QueryIotDeviceConfig instance.
         */
        public IotDeviceConfigResult() {
        }

        public int getCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
            }
            return this.code;
        }

        public void setCode(int code) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code)});
            } else {
                this.code = code;
            }
        }

        public ContentIOTSecret getContent() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (ContentIOTSecret) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.content;
        }

        public void setContent(ContentIOTSecret content) {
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
            return this.msg;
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
            return this.requestId;
        }

        public void setRequestId(String requestId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, requestId});
            } else {
                this.requestId = requestId;
            }
        }

        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            // content is rendered by ContentIOTSecret.toString, so the innermost fields appear
            // nested inside this string.
            return "IotDeviceConfigResult{code=" + this.code + ", content=" + this.content + ", msg='" + this.msg + '\'' + ", requestId='" + this.requestId + '\'' + '}';
        }


        /**
         * Inner class of IotDeviceConfigResult, so creating one needs a result instance, as in
         * result.new ContentIOTSecret(), and that result in turn needs a QueryIotDeviceConfig.
         */
        public class ContentIOTSecret implements Serializable {
            /**
             * Hides both enclosing classes' hooks, so keys 1 to 13 below are checked only against
             * this field.
             */
            private static transient ISurgeon $surgeonFlag;
            /**
             * manufacturerId and selfDeveloped are ints defaulting to 0, and the remaining fields
             * stay null until set.
             */
            private int manufacturerId;
            private ArrayList<String> modelTypes;
            private String productSeriesType;
            private String secret;
            private int selfDeveloped;
            private String thingModelProductKey;

            public ContentIOTSecret() {
            }

            public int getManufacturerId() {
                ISurgeon surgeon = $surgeonFlag;
                // Keys follow accessor order, not field order: manufacturerId 1 and 2, secret 3
                // and 4, selfDeveloped 5 and 6, productSeriesType 7 and 8, modelTypes 9 and 10,
                // thingModelProductKey 11 and 12, toString 13.
                if (InstrumentAPI.support(surgeon, "1")) {
                    // The dispatched result is unboxed with intValue, so the hook must return a
                    // non-null Integer.
                    return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
                }
                return this.manufacturerId;
            }

            public void setManufacturerId(int manufacturerId) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(manufacturerId)});
                } else {
                    this.manufacturerId = manufacturerId;
                }
            }

            public String getSecret() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
                }
                return this.secret;
            }

            public void setSecret(String secret) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, secret});
                } else {
                    this.secret = secret;
                }
            }

            public int getSelfDeveloped() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
                }
                return this.selfDeveloped;
            }

            public void setSelfDeveloped(int selfDeveloped) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(selfDeveloped)});
                } else {
                    this.selfDeveloped = selfDeveloped;
                }
            }

            public String getProductSeriesType() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
                }
                return this.productSeriesType;
            }

            public void setProductSeriesType(String productSeriesType) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "8")) {
                    surgeon.surgeon$dispatch("8", new Object[]{this, productSeriesType});
                } else {
                    this.productSeriesType = productSeriesType;
                }
            }

            @SuppressWarnings("unchecked")
            public ArrayList<String> getModelTypes() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "9")) {
                    // The cast goes to a raw ArrayList, so String elements are not checked here; a
                    // wrong element type fails only when an element is later used as a String.
                    return (ArrayList) surgeon.surgeon$dispatch("9", new Object[]{this});
                }
                return this.modelTypes;
            }

            public void setModelTypes(ArrayList<String> modelTypes) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "10")) {
                    surgeon.surgeon$dispatch("10", new Object[]{this, modelTypes});
                } else {
                    // Stores the caller's list reference as is, so later changes to that list show
                    // through getModelTypes.
                    this.modelTypes = modelTypes;
                }
            }

            public String getThingModelProductKey() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "11")) {
                    return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
                }
                return this.thingModelProductKey;
            }

            public void setThingModelProductKey(String thingModelProductKey) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "12")) {
                    surgeon.surgeon$dispatch("12", new Object[]{this, thingModelProductKey});
                } else {
                    this.thingModelProductKey = thingModelProductKey;
                }
            }

            public String toString() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "13")) {
                    return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
                }
                // Example: manufacturerId 3 and secret "s" with all else unset gives
                // ContentIOTSecret{manufacturerId=3, secret='s', selfDeveloped=0,
                // productSeriesType='null', modelTypes=null, thingModelProductKey='null'}.
                return "ContentIOTSecret{manufacturerId=" + this.manufacturerId + ", secret='" + this.secret + '\'' + ", selfDeveloped=" + this.selfDeveloped + ", productSeriesType='" + this.productSeriesType + '\'' + ", modelTypes=" + this.modelTypes + ", thingModelProductKey='" + this.thingModelProductKey + '\'' + '}';
            }
        }

    }

    /**
     * Inner class of QueryIotDeviceConfig holding four string fields, built as outer.new
     * ErrorResult() and, like IotDeviceConfigResult, tied to that enclosing instance.
     */
    public class ErrorResult implements Serializable {
        /**
         * Hides the outer hook, so the keys below are looked up only against ErrorResult's own
         * field.
         */
        private static transient ISurgeon $surgeonFlag;
        private String gracefulMsg;
        private String message;
        private String meta;
        private String name;

        public ErrorResult() {
        }

        /**
         * Keys follow accessor order: name 1 and 2, message 3 and 4, meta 5 and 6, gracefulMsg 7
         * and 8, and toString 9.
         */
        public String getName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.name;
        }

        public void setName(String name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, name});
            } else {
                this.name = name;
            }
        }

        public String getMessage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.message;
        }

        public void setMessage(String message) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, message});
            } else {
                this.message = message;
            }
        }

        public String getMeta() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.meta;
        }

        public void setMeta(String meta) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, meta});
            } else {
                this.meta = meta;
            }
        }

        public String getGracefulMsg() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.gracefulMsg;
        }

        public void setGracefulMsg(String gracefulMsg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, gracefulMsg});
            } else {
                this.gracefulMsg = gracefulMsg;
            }
        }

        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            // meta is the only field printed without quotes, e.g. name "n" with all else unset
            // gives ErrorResult{name='n', message='null', meta=null, gracefulMsg='null'}.
            return "ErrorResult{name='" + this.name + '\'' + ", message='" + this.message + '\'' + ", meta=" + this.meta + ", gracefulMsg='" + this.gracefulMsg + '\'' + '}';
        }
    }

}
