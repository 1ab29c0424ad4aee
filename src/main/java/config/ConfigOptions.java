/*
 * Holds the settings that ConfigService.initialize receives. ConfigOptions is a plain set of
 * public fields. Its nested Builder collects the same values through chained setters, each of
 * which returns the builder, and build copies them into a new ConfigOptions. Fields that are never
 * set keep Java defaults: cacheSeconds is 0, needLogin is false and the arrays are null. Each
 * builder method first offers its arguments to the ISurgeon in $surgeonFlag and returns that
 * result when it supports the method's id.
 */
package config;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ConfigOptions {
    public String namespace;
    public String apiVersion;
    public boolean needLogin;
    /**
     * The array fields hold whatever array the builder held; build assigns references, so changing
     * an array afterwards shows in every ConfigOptions built from it.
     */
    public  String[] allowedKeys;
    public String[] blockedKeys;
    public  String[] requiredKeys;
    public String[] tags;
    public int cacheSeconds;

    /**
     * Can build more than once; each build gives a new ConfigOptions with the builder's current
     * values.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        private String namespace;
        private String apiVersion;
        private boolean needLogin ;
        private  String[] allowedKeys;
        private String[] blockedKeys;
        private String[] requiredKeys;
        /**
         * cacheSeconds and tags are public, so callers can set them directly as well as through
         * setCacheSeconds and setTags.
         */
        public  int cacheSeconds ;
        public String[] tags;

        /**
         * Namespace and version are set as a pair; no setter sets one alone.
         */
        public Builder setNamespaceAndVersion(final String namespace, final String apiVersion) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "1");
            if (supported) {
                final Object[] array = { this, namespace, apiVersion };
                final Object result = $surgeon.surgeon$dispatch("1", array);
                return (Builder) result;
            }
            this.namespace = namespace;
            this.apiVersion = apiVersion;
            return this;
        }

        /**
         * Each setter overwrites the earlier value, so calling it twice keeps only the last.
         */
        public Builder setAllowedKeys(final String[] allowedKeys) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "3");
            if (supported) {
                final Object[] array = { this, allowedKeys };
                final Object result = $surgeon.surgeon$dispatch("3", array);
                return (Builder) result;
            }
            this.allowedKeys = allowedKeys;
            return this;
        }



        public Builder setBlockedKeys(final String[] blockedKeys) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "4");
            if (supported) {
                final Object[] array = { this, blockedKeys };
                final Object result = $surgeon.surgeon$dispatch("4", array);
                return (Builder) result;
            }
            this.blockedKeys = blockedKeys;
            return this;
        }

        public Builder setRequiredKeys(final String[] requiredKeys) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "5");
            if (supported) {
                final Object[] array = { this, requiredKeys };
                final Object result = $surgeon.surgeon$dispatch("5", array);
                return (Builder) result;
            }
            this.requiredKeys = requiredKeys;
            return this;
        }

        public Builder setTags(String[] tags) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "6");
            if (supported) {
                final Object[] array = { this, tags};
                final Object result = $surgeon.surgeon$dispatch("6", array);
                return (Builder) result;
            }
            this.tags = tags;
            return this;
        }




        /**
         * No range check: zero or negative values are stored as given.
         */
        public Builder setCacheSeconds(int cacheSeconds) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "7");
            if (supported) {
                final Object[] array = { this, cacheSeconds};
                final Object result = $surgeon.surgeon$dispatch("7", array);
                return (Builder) result;
            }
            this.cacheSeconds = cacheSeconds;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "2");
            if (supported) {
                final Object[] array = { this, needLogin};
                final Object result = $surgeon.surgeon$dispatch("2", array);
                return (Builder) result;
            }
            this.needLogin = needLogin;
            return this;
        }

        /**
         * Copies field by field, so later setter calls on this builder do not change a
         * ConfigOptions already built, though shared arrays still do.
         */
        public ConfigOptions build() {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "8");
            if (supported) {
                final Object[] array = { this };
                final Object result = $surgeon.surgeon$dispatch("8", array);
                return (ConfigOptions) result;
            }
            final ConfigOptions configOptions = new ConfigOptions();
            configOptions.namespace = this.namespace;
            configOptions.apiVersion = this.apiVersion;
            configOptions.needLogin = this.needLogin;
            configOptions.allowedKeys = this.allowedKeys;
            configOptions.blockedKeys = this.blockedKeys;
            configOptions.requiredKeys = this.requiredKeys;
            configOptions.tags = this.tags;
            configOptions.cacheSeconds = this.cacheSeconds;
            return configOptions;
        }
    }
}
