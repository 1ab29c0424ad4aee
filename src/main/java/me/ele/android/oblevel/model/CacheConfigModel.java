/*
 * Carries one cache configuration, with each field bound to a JSON key through fastjson's
 * JSONField names and a nested CacheStrategy holding the finer rules. Both classes are plain data:
 * public fields, getters, and setters that mostly return this for chaining. Every accessor starts
 * the same way. It asks the class's static surgeon hook whether it supports that accessor's id
 * string. If it does, the accessor returns whatever the hook yields instead of reading or writing
 * the field.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class CacheConfigModel implements Serializable {
    /**
     * Static, so one hook is shared by every instance; being static also keeps it out of
     * serialized state whatever the transient marker says.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The JSON key comes from the annotation, so renaming a field keeps the key unless the name
     * here changes too.
     */
    @JSONField(name = "bizId")
    public String bizId;

    @JSONField(name = "bizCode")
    public String bizCode;

    /**
     * These booleans stay false when the JSON leaves them out, that being Java's default for an
     * unset boolean field.
     */
    @JSONField(name = "useDefault")
    public boolean useDefault;

    @JSONField(name = "onlyCache")
    public boolean onlyCache;

    @JSONField(name = "useCache")
    public boolean useCache;

    /**
     * Has no initializer, so it is null when no strategy object was parsed or set; callers of
     * getStrategy must allow for that.
     */
    @JSONField(name = "strategy")
    public CacheStrategy strategy;

    /**
     * Ids pair each getter with the next id for its setter: isOnlyCache 1 and setOnlyCache 2,
     * isUseDefault 3 and 4, getBizCode 5 and 6, isUseCache 7 and 8, getStrategy 9 and 10, getBizId
     * 11 and 12. A new accessor needs an unused id.
     */
    public String getBizCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return bizCode;
    }

    public String getBizId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return bizId;
    }

    public CacheStrategy getStrategy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (CacheStrategy) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return strategy;
    }

    public boolean isOnlyCache() {
        ISurgeon surgeon = $surgeonFlag;
        // The hook's result is cast to Boolean and unboxed, so a hook returning null here would
        // throw NullPointerException.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return onlyCache;
    }

    public boolean isUseCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return useCache;
    }

    public boolean isUseDefault() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return useDefault;
    }


    /**
     * When the hook takes the call, its return value is what the caller gets, so chaining then
     * depends on the hook returning a CacheConfigModel.
     */
    public CacheConfigModel setBizCode(String bizCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (CacheConfigModel) surgeon.surgeon$dispatch("6", new Object[]{this, bizCode});
        }
        this.bizCode = bizCode;
        return this;
    }

    public void setBizId(String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, bizId});
            // This return stops the field from also being written after the hook has handled the
            // call; the setter returns void, so it cannot sit in a chain.
            return;
        }
        this.bizId = bizId;
    }

    /**
     * Stored as given; nothing here checks it against useCache or useDefault, so any combination
     * of the three flags can be held.
     */
    public CacheConfigModel setOnlyCache(boolean onlyCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CacheConfigModel) surgeon.surgeon$dispatch("2", new Object[]{this, onlyCache});
        }
        this.onlyCache = onlyCache;
        return this;
    }

    /**
     * Keeps the passed object itself, so later changes to that CacheStrategy show through this
     * model; null is accepted.
     */
    public CacheConfigModel setStrategy(CacheStrategy strategy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (CacheConfigModel) surgeon.surgeon$dispatch("10", new Object[]{this, strategy});
        }
        this.strategy = strategy;
        return this;
    }

    public CacheConfigModel setUseCache(boolean useCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (CacheConfigModel) surgeon.surgeon$dispatch("8", new Object[]{this, useCache});
        }
        this.useCache = useCache;
        return this;
    }

    public CacheConfigModel setUseDefault(boolean useDefault) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (CacheConfigModel) surgeon.surgeon$dispatch("4", new Object[]{this, useDefault});
        }
        this.useDefault = useDefault;
        return this;
    }

    /**
     * Has its own hook and id set, so ids here never clash with the outer class. Getters take odd
     * ids and setters the next even one, from isUser 1 and setUser 2 through isCity, isAddress,
     * isAppversion, getExpireDate and getLimitSize to getCachePolicy 13 and setCachePolicy 14.
     */
    public static class CacheStrategy implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        @JSONField(name = "user")
        public boolean user;

        @JSONField(name = "city")
        public boolean city;

        @JSONField(name = "address")
        public boolean address;

        @JSONField(name = "appversion")
        public boolean appversion;

        /**
         * Field initializers set the widest values, so when neither the JSON nor a setter supplies
         * them expireDate stays Double.MAX_VALUE and limitSize stays Long.MAX_VALUE.
         */
        @JSONField(name = "expireDate")
        public double expireDate = Double.MAX_VALUE;

        @JSONField(name = "limitSize")
        public long limitSize = Long.MAX_VALUE;

        /**
         * Stays "LRU" unless overwritten; any string, or null through setCachePolicy, is stored
         * without checking it against known policies.
         */
        @JSONField(name = "cachePolicy")
        public String cachePolicy = "LRU";


        public String getCachePolicy() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return cachePolicy;
        }

        public double getExpireDate() {
            ISurgeon surgeon = $surgeonFlag;
            // The hook's result is cast to Double and unboxed, so it must be non-null;
            // getLimitSize has the same rule for Long.
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Double) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return expireDate;
        }

        public long getLimitSize() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Long) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return limitSize;
        }

        public boolean isAddress() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return address;
        }

        public boolean isAppversion() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return appversion;
        }

        public boolean isCity() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return city;
        }

        public boolean isUser() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return user;
        }


        public CacheStrategy setAddress(boolean address) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("6", new Object[]{this, address});
            }
            this.address = address;
            return this;
        }

        public CacheStrategy setAppversion(boolean appversion) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("8", new Object[]{this, appversion});
            }
            this.appversion = appversion;
            return this;
        }

        public CacheStrategy setCachePolicy(String cachePolicy) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("14", new Object[]{this, cachePolicy});
            }
            this.cachePolicy = cachePolicy;
            return this;
        }

        public CacheStrategy setCity(boolean city) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("4", new Object[]{this, city});
            }
            this.city = city;
            return this;
        }

        /**
         * Any double is stored, negative or NaN included, with no range check.
         */
        public CacheStrategy setExpireDate(double expireDate) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("10", new Object[]{this, expireDate});
            }
            this.expireDate = expireDate;
            return this;
        }

        /**
         * No range check: zero or negative sizes are stored as given.
         */
        public CacheStrategy setLimitSize(long limitSize) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("12", new Object[]{this, limitSize});
            }
            this.limitSize = limitSize;
            return this;
        }

        public CacheStrategy setUser(boolean user) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (CacheStrategy) surgeon.surgeon$dispatch("2", new Object[]{this, user});
            }
            this.user = user;
            return this;
        }

    }
}
