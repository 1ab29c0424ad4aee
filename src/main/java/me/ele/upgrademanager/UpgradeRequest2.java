/*
 * Holds the settings for one upgrade check, plus the Builder that fills them with app and device
 * defaults and hands the request to UpgradeManager. The Builder's constructor reads package name,
 * version, platform, environment and last known location at that moment; setters replace single
 * values and return the builder for chaining. startWithListener stores the listener, then start
 * builds a fresh request from the builder's state and returns the manager's CancelHandle. Getters
 * return the stored fields as they are, so both maps are the same objects the builder held, and
 * UpgradeChecker reads them to build the HTTP request and deliver callbacks.
 */
package me.ele.upgrademanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import callback.UpgradeCallback;
import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.EnvManager;
import app.download2.CancelHandle;

public class UpgradeRequest2 {
    /**
     * When InstrumentAPI.support accepts a getter's id string, surgeon$dispatch supplies the value
     * and the field is not read.
     */
    private static transient ISurgeon $surgeonFlag;
    private boolean autoDownloadOnWifi;
    private UpgradeEnv env;
    private  UpgradeCallback listener;
    private String city;
    private String packageName;
    private String versionCode;
    private String versionName;
    private String platform;
    private Map<String, Object> location;
    private  UpgradeEnv.Path path;
    private Map<String, String> customConditions;
    private Object tag;

    UpgradeRequest2(Builder builder) {

        this.autoDownloadOnWifi = builder.autoDownloadOnWifi;
        this.env = builder.env;
        this.listener = builder.listener;
        this.city = builder.city;
        this.packageName = builder.packageName;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.platform = builder.platform;
        this.path = builder.path;
        this.customConditions = builder.customConditions;
        this.location = builder.location;
        // With no tag set the request becomes its own tag, so getTag returns the request itself
        // rather than null.
        this.tag = builder.tag == null ? this : builder.tag;
    }

    public String getPackageName() {
    if (InstrumentAPI.support(this.$surgeonFlag, "5")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    } else {
        return this.packageName;
    }
  }

    public String getVersionCode() {
    if (InstrumentAPI.support(this.$surgeonFlag, "6")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("6", new Object[]{this});
    } else {
        return this.versionCode;
    }
  }

    public String getVersionName() {
    if (InstrumentAPI.support(this.$surgeonFlag, "7")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
    } else {
        return this.versionName;
    }
  }

    /**
     * Read by UpgradeChecker after a new version is found; true starts a download through the
     * manager only when the network type reads WIFI.
     */
    public boolean isAutoDownloadOnWifi() {
    if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
      return (Boolean) this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
    } else {
        return this.autoDownloadOnWifi;
    }
  }

    public String getCity() {
    if (InstrumentAPI.support(this.$surgeonFlag, "4")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    } else {
        return this.city;
    }
  }

    public UpgradeEnv getEnv() {
    if (InstrumentAPI.support(this.$surgeonFlag, "2")) {
      return (UpgradeEnv) this.$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    } else {
        return this.env;
    }
  }

    /**
     * Sent as the customConditions object of the check body; the Builder's default empty map gives
     * {}.
     */
    public Map<String, String> getCustomConditions() {
    if (InstrumentAPI.support(this.$surgeonFlag, "9")) {
      return (Map) this.$surgeonFlag.surgeon$dispatch("9", new Object[]{this});
    } else {
        return this.customConditions;
    }
  }

    /**
     * Holds the "longitude" and "latitude" Float entries put by the Builder and becomes the
     * location object of the check body.
     */
    public Map<String, Object> getLocation() {
    if (InstrumentAPI.support(this.$surgeonFlag, "10")) {
      return (Map) this.$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
    } else {
        return this.location;
    }
  }

    /**
     * UpgradeChecker wraps this in a main-thread proxy, so callbacks raised on the network thread
     * reach it on the main looper.
     */
    public UpgradeCallback getListener() {
    if (InstrumentAPI.support(this.$surgeonFlag, "3")) {
      return (UpgradeCallback) this.$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    } else {
        return this.listener;
    }
  }

    public UpgradeEnv.Path getPath() {
    if (InstrumentAPI.support(this.$surgeonFlag, "11")) {
      return (UpgradeEnv.Path) this.$surgeonFlag.surgeon$dispatch("11", new Object[]{this});
    } else {
        return this.path;
    }
  }

    public String getPlatform() {
    if (InstrumentAPI.support(this.$surgeonFlag, "8")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("8", new Object[]{this});
    } else {
        return this.platform;
    }
  }

    public Object getTag() {
    if (InstrumentAPI.support(this.$surgeonFlag, "12")) {
      return this.$surgeonFlag.surgeon$dispatch("12", new Object[]{this});
    } else {
        return this.tag;
    }
  }

    @Override
    public String toString() {
    if (InstrumentAPI.support(this.$surgeonFlag, "13")) {
      return (String) this.$surgeonFlag.surgeon$dispatch("13", new Object[]{this});
    } else {
        // When the tag is the request itself it prints "this", since calling toString on it would
        // recurse without end.
        return "UpgradeRequest{autoDownloadOnWifi=" + this.autoDownloadOnWifi + ", env=" + this.env + ", listener=" + this.listener + ", city='" + this.city + '\'' + ", path=" + this.path + ", customConditions=" + this.customConditions + ", location=" + this.location + ", tag=" + (this.tag == this ? "this" : this.tag) + '}';
    }
  }

    /**
     * Every setting has a default from the constructor, so startWithListener needs only the
     * listener; setEnv, setListener, setPath and setCustomConditions throw on null, while setTag
     * accepts it.
     */
    public static final class Builder {
        private static transient ISurgeon $surgeonFlag;
        private boolean autoDownloadOnWifi = false;
        private UpgradeEnv env;
        private  UpgradeCallback listener;
        private UpgradeManager manager;
        private String city;
        private String packageName;
        private String versionCode;
        private String versionName;
        private String platform;
        private  UpgradeEnv.Path path;
        private Map<String, String> customConditions;
        public Object tag;
        private Map<String, Object> location;

        /**
         * Values are captured once here, so a version or location change after construction is not
         * seen by this builder. The environment is PRODUCTION when EnvManager.isProduction() is
         * true, otherwise TESTING.
         */
        public Builder(UpgradeManager manager) {
            this.path = UpgradeEnv.Path.LATEST;
            this.customConditions = new HashMap();
            this.location = new HashMap();
            this.packageName = Application.getPackageName();
            this.versionCode = String.valueOf(Application.getVersionCode());
            this.versionName = Application.getVersionName();
            this.platform = Platform.ANDROID.getPlatform();
            this.manager = manager;
            this.env = EnvManager.isProduction() ? UpgradeEnv.PRODUCTION : UpgradeEnv.TESTING;
            // Coordinates are stored as boxed Floats, e.g. longitude 121.5 and latitude 31.2 give
            // the entries longitude=121.5 and latitude=31.2.
            putLocation(BaseValueProvider.getLastLongitude(), BaseValueProvider.getLastLatitude());
        }

        /**
         * put replaces existing values, so a second call overwrites the same two keys instead of
         * adding entries.
         */
        private void putLocation(float longitude, float latitude) {
            if (InstrumentAPI.support(this.$surgeonFlag, "15")) {
                this.$surgeonFlag.surgeon$dispatch("15", new Object[]{this, Float.valueOf(longitude), Float.valueOf(latitude)});
                return;
            }
            this.location.put("longitude", Float.valueOf(longitude));
            this.location.put("latitude", Float.valueOf(latitude));
        }

        public  Builder setEnv(UpgradeEnv env) {
            if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                return (Builder) this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this, env});
            } else if (env == null) {
                throw new IllegalArgumentException("UpgradeEnv == null");
            } else {
                this.env = env;
                return this;
            }
        }

        /**
         * Each call builds a new UpgradeRequest2 from the current fields, so one builder can start
         * several checks; the maps are shared by reference among them.
         */
        CancelHandle start() {
            if (InstrumentAPI.support(this.$surgeonFlag, "19")) {
                return (CancelHandle) this.$surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            } else {
                return this.manager.enqueue(new UpgradeRequest2(this));
            }
        }

         /**
          * Null is rejected with IllegalArgumentException before anything is stored.
          */
         Builder setListener( UpgradeCallback listener) {
    if (InstrumentAPI.support(this.$surgeonFlag, "18")) {
      return (Builder) this.$surgeonFlag.surgeon$dispatch("18", new Object[]{this, listener});
    } else if (listener == null) {
            throw new IllegalArgumentException("UpgradeCallback == null");
        } else {
            this.listener = listener;
            return this;
        }
  }

        /**
         * A null path throws NullPointerException and keeps the previous path, LATEST by default.
         */
        public  Builder setPath(UpgradeEnv.Path path) {
            if (InstrumentAPI.support(this.$surgeonFlag, "6")) {
                return (Builder) this.$surgeonFlag.surgeon$dispatch("6", new Object[]{this, path});
            } else {
                if (path == null) {
                    throw new NullPointerException();
                }
                this.path = path;
                return this;
            }
        }

        /**
         * Replaces the default empty map instead of merging into it; the caller's map is kept by
         * reference, so later changes to it are visible through every request built from this
         * builder.
         */
        public  Builder setCustomConditions(Map<String, String> customConditions) {
            if (InstrumentAPI.support(this.$surgeonFlag, "7")) {
                return (Builder) this.$surgeonFlag.surgeon$dispatch("7", new Object[]{this, customConditions});
            }
            if (customConditions == null) {
                throw new NullPointerException();
            }
            this.customConditions = customConditions;
            return this;
        }

        /**
         * Null is allowed and makes the built request use itself as tag.
         */
        public  Builder setTag(Object obj) {
            if (InstrumentAPI.support(this.$surgeonFlag, "2")) {
                return (Builder) this.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, obj});
            } else {
                this.tag = obj;
                return this;
            }
        }
        /**
         * setListener runs first, so a null listener throws before the manager sees any request.
         */
        public CancelHandle startWithListener( UpgradeCallback listener) {
    if (InstrumentAPI.support(this.$surgeonFlag, "17")) {
      return (CancelHandle) this.$surgeonFlag.surgeon$dispatch("17", new Object[]{this, listener});
    } else {
        return setListener(listener).start();
    }
  }
    }
}
