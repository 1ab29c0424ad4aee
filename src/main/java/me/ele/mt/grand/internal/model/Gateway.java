/*
 * Defines protocol buffer lite messages for a gateway call: Request carries an id, a session id,
 * flags, a nested Location and DeviceInfo and repeated Param name/value records, and Batch carries
 * a name, a page size and repeated StringPair key/value records. Request, Param, Location and
 * DeviceInfo are filled through Builder setters that forward to the message's private setters;
 * Batch and StringPair are filled by parsing, starting at Batch.parseFrom. In each message
 * a(CodedOutputStream) writes non-default fields in field-number order, n() computes and caches
 * the matching size, and a(MethodToInvoke, ...) handles creation, merging, stream parsing and the
 * shared parser. Getters, setters and those methods first offer the call to the class's
 * $surgeonFlag.
 */
package me.ele.mt.grand.internal.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.o;
import com.google.protobuf.q;

import java.io.IOException;
import java.util.List;

/**
 * Acts only as a final container: every message, builder and interface below is a static nested
 * type, so callers name them as Gateway.Request, Gateway.Param and so on.
 */
public final class Gateway {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Each message class and its Builder implement the same XOrBuilder interface, for example
     * Param and Param.Builder both implement ParamOrBuilder; the interfaces declare nothing beyond
     * what o brings.
     */
    public interface BatchOrBuilder extends o {
    }

    public interface DeviceInfoOrBuilder extends o {
    }

    public interface LocationOrBuilder extends o {
    }

    public interface ParamOrBuilder extends o {
    }

    public interface RequestOrBuilder extends o {
    }

    public interface StringPairOrBuilder extends o {
    }

    /**
     * Holds two strings written as field 1 (name) and field 2 (value); Request keeps any number of
     * these in its params_ list and writes each one as its own field-6 record.
     */
    public static final class Param extends com.google.protobuf.GeneratedMessageLite<Param, Param.Builder> implements ParamOrBuilder {
        /**
         * Shared empty instance that the Builder constructor, newBuilder, parser and several
         * lifecycle cases of a(MethodToInvoke, ...) all start from; it is created before the
         * static block below runs.
         */
        private static final Param DEFAULT_INSTANCE = new Param();
        /**
         * Filled lazily by the GET_PARSER case; volatile so a parser assigned inside the
         * synchronized block is seen by threads that read it without taking the lock.
         */
        private static volatile q<Param> PARSER = null;
        /**
         * Checked at the top of each method: when InstrumentAPI.support accepts it for the
         * method's key, surgeon$dispatch gets this and the arguments and the method body is
         * skipped. Keys are scoped per class, so Param.setName and Param.Builder.setName both use
         * "3" against different fields.
         */
        private static transient ISurgeon $surgeonFlag = null;
        private String name_ = "";
        private String value_ = "";

        /**
         * Every setter here returns this, so calls chain, and each forwards the value to the
         * matching private setter of the Param held in this.a; b() runs first in every setter.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<Param, Builder> implements ParamOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            /**
             * A null value reaches Param.setName and throws NullPointerException there, after b()
             * has already run.
             */
            public Builder setName(String value) {
                // The dispatched result is cast to Builder, so a hook registered for key "3" has
                // to hand back a Builder or the cast throws ClassCastException.
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                }
                b();
                ((Param) this.a).setName(value);
                return this;
            }

            /**
             * Same flow as setName with key "8"; a null value throws NullPointerException from
             * Param.setValue.
             */
            public Builder setValue(String value) {
                if (InstrumentAPI.support($surgeonFlag, "8")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                }
                b();
                ((Param) this.a).setValue(value);
                return this;
            }

            /**
             * Private, so outside code gets a Builder through newBuilder; the NEW_BUILDER case of
             * a(MethodToInvoke, ...) also creates one directly.
             */
            private Builder() {
                super(Param.DEFAULT_INSTANCE);
            }
        }

        /**
         * Private: instances come only from the DEFAULT_INSTANCE initializer and the
         * NEW_MUTABLE_INSTANCE case.
         */
        private Param() {
        }

        /**
         * Returns "" until a name has been set or parsed, because name_ starts as the empty
         * string.
         */
        public String getName() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.name_;
        }

        /**
         * Reachable only from Param.Builder; the null check comes before the assignment, so a
         * rejected call leaves the previous name in place.
         */
        private void setName(String value) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }

        /**
         * Returns "" until a value has been set or parsed.
         */
        public String getValue() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return this.value_;
        }

        /**
         * Like setName, throws before assigning, so value_ keeps its old content when given null.
         */
        private void setValue(String value) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.value_ = value;
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                $surgeonFlag.surgeon$dispatch("11", new Object[]{this, output});
                return;
            }
            // The emptiness test reads the field directly while the write goes through getName(),
            // so both see the same string when no hook is dispatching.
            if (!this.name_.isEmpty()) {
                output.a(1, getName());
            }
            if (!this.value_.isEmpty()) {
                output.a(2, getValue());
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
            }
            // c_3 holds the cached size, with -1 meaning not yet computed; any other value is
            // returned at once without looking at the fields again.
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            // For name "k" and empty value only the field-1 term from CodedOutputStream.b is
            // added, so the cached total is that single term.
            size = 0;
            if (!this.name_.isEmpty()) {
                size = 0 + CodedOutputStream.b(1, getName());
            }
            if (!this.value_.isEmpty()) {
                size += CodedOutputStream.b(2, getValue());
            }
            // Storing the sum here is what lets later calls return at the earlier check instead of
            // recomputing.
            this.c_3 = size;
            return size;
        }

        /**
         * The result of DEFAULT_INSTANCE.i() is cast to Builder; with key "23" supported the
         * hook's result is returned instead and receives no arguments, because this method is
         * static.
         */
        public static Builder newBuilder() {
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("23", new Object[0]);
            }
            return (Builder) DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // z is declared before the dispatch check and is only set inside the VISIT case.
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                return $surgeonFlag.surgeon$dispatch("25", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Param();
                // Answers with a non-null value and checks no fields, since none of Param's fields
                // is tested for presence here.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Param has no repeated list, so there is nothing to change and the case returns
                // null directly.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each field is merged through visitor.a, which receives whether this side is
                // non-empty, this value, whether the other side is non-empty and the other value;
                // its result replaces the field.
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    Param other = (Param) arg1;
                    boolean z2 = !this.name_.isEmpty();
                    String str = this.name_;
                    // z is true when the other name is empty, and the call below passes !z, so the
                    // flag handed over still means the other name is non-empty; for other "x" z
                    // stays false and true is passed.
                    if (other.name_.isEmpty()) {
                        z = true;
                    }
                    this.name_ = visitor.a(z2, str, !z, other.name_);
                    this.value_ = visitor.a(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                    GeneratedMessageLite.g gVar = GeneratedMessageLite.g.a;
                    return this;
                // Reads tag after tag from input into this instance until the end condition; a
                // repeated string tag overwrites the earlier value, so the last occurrence wins.
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A protobuf tag combines the field number and wire type as number <<
                            // 3 | type, which is how the values tested below match the field
                            // numbers used in a(CodedOutputStream).
                            int tag = input.a();
                            // A tag of 0 ends the loop.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.name_ = input.f();
                            } else if (tag == 18) {
                                this.value_ = input.f();
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked locking: the outer test skips the lock once PARSER is set, and
                // the inner test under the class lock stops two threads that both saw null from
                // each creating a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Param.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Runs during class initialization after DEFAULT_INSTANCE has been assigned, since
            // static initializers run in source order; moving this block above that field would
            // call g() on null.
            DEFAULT_INSTANCE.g();
        }

        /**
         * Gives out the parser obtained from DEFAULT_INSTANCE.d(); this has no arguments to pass,
         * so a dispatched call receives an empty array.
         */
        public static q<Param> parser() {
            if (InstrumentAPI.support($surgeonFlag, "27")) {
                return (q) $surgeonFlag.surgeon$dispatch("27", new Object[0]);
            }
            return (q<Param>) DEFAULT_INSTANCE.d();
        }
    }

    /**
     * Describes a device with eight fields numbered by a(CodedOutputStream): platform 1, brand 2,
     * model 3, osVersion 4, imei 5, deviceId 6, appVersion 7 and emulator 8; the field
     * declarations below are in alphabetical order, not that numbering.
     */
    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements DeviceInfoOrBuilder {
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        private static volatile q<DeviceInfo> PARSER = null;
        private static transient ISurgeon $surgeonFlag = null;
        private String appVersion_ = "";
        private String brand_ = "";
        /**
         * Starts false, and false is also the value a(CodedOutputStream) skips.
         */
        private boolean emulator_;
        private String imei_ = "";
        private String deviceId_ = "";
        private String model_ = "";
        private String osVersion_ = "";
        /**
         * Stores the platform as its number rather than as a Platform, so a parsed number with no
         * matching constant is kept as is; 0, which is Android, is the default that
         * a(CodedOutputStream) leaves out.
         */
        private int platform_;

        /**
         * Maps platform numbers to constants: Android is 0 and iOS is 1; UNRECOGNIZED carries -1.
         */
        public enum Platform implements com.google.protobuf.j.a_2 {
            Android(0),
            iOS(1),
            /**
             * forNumber never returns this constant: forNumber(-1), like forNumber(2), gives null.
             */
            UNRECOGNIZED(-1);
            
            public static final int Android_VALUE = 0;
            public static final int iOS_VALUE = 1;
            private static final com.google.protobuf.j.b<Platform> internalValueMap = new com.google.protobuf.j.b<Platform>() {
                private static transient ISurgeon $surgeonFlag;
            };
            private final int value;

            /**
             * Returns the number given to the constructor, so iOS.getNumber() is 1 and
             * UNRECOGNIZED.getNumber() is -1.
             */
            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static Platform valueOf(int value) {
                return forNumber(value);
            }

            /**
             * The nested tests give forNumber(0) = Android, forNumber(1) = iOS and null for every
             * other int.
             */
            public static Platform forNumber(int value) {
                if (value != 0) {
                    if (value != 1) {
                        return null;
                    }
                    return iOS;
                }
                return Android;
            }

            public static com.google.protobuf.j.b<Platform> internalGetValueMap() {
                return internalValueMap;
            }

            private Platform(int value) {
                this.value = value;
            }
        }

        /**
         * All eight setters follow one pattern: optional dispatch, b(), then the private setter of
         * the DeviceInfo in this.a, returning this for chaining.
         */
        public static final class Builder extends GeneratedMessageLite.a_2<DeviceInfo, Builder> implements DeviceInfoOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            /**
             * Stores the platform's number in the message; a null Platform throws
             * NullPointerException from DeviceInfo.setPlatform.
             */
            public Builder setPlatform(Platform value) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setPlatform(value);
                return this;
            }

            public Builder setBrand(String value) {
                if (InstrumentAPI.support($surgeonFlag, "8")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setBrand(value);
                return this;
            }

            public Builder setModel(String value) {
                if (InstrumentAPI.support($surgeonFlag, "13")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setModel(value);
                return this;
            }

            public Builder setOsVersion(String value) {
                if (InstrumentAPI.support($surgeonFlag, "18")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setOsVersion(value);
                return this;
            }

            public Builder setImei(String value) {
                if (InstrumentAPI.support($surgeonFlag, "23")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("23", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setImei(value);
                return this;
            }

            public Builder setDeviceId(String value) {
                if (InstrumentAPI.support($surgeonFlag, "28")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("28", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setDeviceId(value);
                return this;
            }

            public Builder setAppVersion(String value) {
                if (InstrumentAPI.support($surgeonFlag, "33")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, value});
                }
                b();
                ((DeviceInfo) this.a).setAppVersion(value);
                return this;
            }

            /**
             * Takes a primitive, so there is no null case here.
             */
            public Builder setEmulator(boolean value) {
                if (InstrumentAPI.support($surgeonFlag, "37")) {
                    // The boolean is boxed with Boolean.valueOf because surgeon$dispatch takes its
                    // arguments as an Object array.
                    return (Builder) $surgeonFlag.surgeon$dispatch("37", new Object[]{this, Boolean.valueOf(value)});
                }
                b();
                ((DeviceInfo) this.a).setEmulator(value);
                return this;
            }

            private Builder() {
                super(DeviceInfo.DEFAULT_INSTANCE);
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case only.
         */
        private DeviceInfo() {
        }

        /**
         * Only the number reaches platform_; setting iOS stores 1, and setting Android stores 0,
         * which a(CodedOutputStream) then leaves out as the default.
         */
        private void setPlatform(Platform value) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, value});
                return;
            }
            // The null test must come before value.getNumber(), which would otherwise throw on its
            // own without any field change.
            if (value == null) {
                throw new NullPointerException();
            }
            this.platform_ = value.getNumber();
        }

        /**
         * The string getters all return "" until their field is set or parsed, since each field
         * starts as the empty string.
         */
        public String getBrand() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return this.brand_;
        }

        /**
         * The string setters of DeviceInfo share one shape: reachable only from the Builder,
         * rejecting null with NullPointerException before any assignment.
         */
        private void setBrand(String value) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.brand_ = value;
        }

        public String getModel() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            return this.model_;
        }

        private void setModel(String value) {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                $surgeonFlag.surgeon$dispatch("13", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.model_ = value;
        }

        public String getOsVersion() {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            }
            return this.osVersion_;
        }

        private void setOsVersion(String value) {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                $surgeonFlag.surgeon$dispatch("18", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.osVersion_ = value;
        }

        public String getImei() {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                return (String) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            }
            return this.imei_;
        }

        private void setImei(String value) {
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                $surgeonFlag.surgeon$dispatch("23", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.imei_ = value;
        }

        public String getDeviceId() {
            if (InstrumentAPI.support($surgeonFlag, "26")) {
                return (String) $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
            }
            return this.deviceId_;
        }

        private void setDeviceId(String value) {
            if (InstrumentAPI.support($surgeonFlag, "28")) {
                $surgeonFlag.surgeon$dispatch("28", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceId_ = value;
        }

        public String getAppVersion() {
            if (InstrumentAPI.support($surgeonFlag, "31")) {
                return (String) $surgeonFlag.surgeon$dispatch("31", new Object[]{this});
            }
            return this.appVersion_;
        }

        private void setAppVersion(String value) {
            if (InstrumentAPI.support($surgeonFlag, "33")) {
                $surgeonFlag.surgeon$dispatch("33", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.appVersion_ = value;
        }

        /**
         * Needs no null check because the value is a primitive boolean; both true and false are
         * stored.
         */
        private void setEmulator(boolean value) {
            if (InstrumentAPI.support($surgeonFlag, "37")) {
                $surgeonFlag.surgeon$dispatch("37", new Object[]{this, Boolean.valueOf(value)});
                return;
            }
            this.emulator_ = value;
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "39")) {
                $surgeonFlag.surgeon$dispatch("39", new Object[]{this, output});
                return;
            }
            // Platform.Android.getNumber() is 0, so a device set to Android writes no platform
            // field and reads back as Android from the default 0.
            if (this.platform_ != Platform.Android.getNumber()) {
                output.b(1, this.platform_);
            }
            if (!this.brand_.isEmpty()) {
                output.a(2, getBrand());
            }
            if (!this.model_.isEmpty()) {
                output.a(3, getModel());
            }
            if (!this.osVersion_.isEmpty()) {
                output.a(4, getOsVersion());
            }
            if (!this.imei_.isEmpty()) {
                output.a(5, getImei());
            }
            if (!this.deviceId_.isEmpty()) {
                output.a(6, getDeviceId());
            }
            if (!this.appVersion_.isEmpty()) {
                output.a(7, getAppVersion());
            }
            // Only true is written; a DeviceInfo with emulator false leaves field 8 out entirely.
            if (this.emulator_) {
                output.a(8, this.emulator_);
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "40")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("40", new Object[]{this})).intValue();
            }
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            // The platform term uses CodedOutputStream.d while the write above uses output.b; both
            // are guarded by the same test, so they apply to the same cases.
            if (this.platform_ != Platform.Android.getNumber()) {
                size = 0 + CodedOutputStream.d(1, this.platform_);
            }
            if (!this.brand_.isEmpty()) {
                size += CodedOutputStream.b(2, getBrand());
            }
            if (!this.model_.isEmpty()) {
                size += CodedOutputStream.b(3, getModel());
            }
            if (!this.osVersion_.isEmpty()) {
                size += CodedOutputStream.b(4, getOsVersion());
            }
            if (!this.imei_.isEmpty()) {
                size += CodedOutputStream.b(5, getImei());
            }
            if (!this.deviceId_.isEmpty()) {
                size += CodedOutputStream.b(6, getDeviceId());
            }
            if (!this.appVersion_.isEmpty()) {
                size += CodedOutputStream.b(7, getAppVersion());
            }
            if (this.emulator_) {
                size += CodedOutputStream.b(8, this.emulator_);
            }
            this.c_3 = size;
            return size;
        }

        public static Builder newBuilder() {
            if (InstrumentAPI.support($surgeonFlag, "51")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("51", new Object[0]);
            }
            return (Builder) DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "53")) {
                return $surgeonFlag.surgeon$dispatch("53", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    DeviceInfo other = (DeviceInfo) arg1;
                    // Presence of the platform is tested as != 0, the same default that
                    // a(CodedOutputStream) compares against through Platform.Android.
                    boolean z2 = this.platform_ != 0;
                    int i = this.platform_;
                    if (other.platform_ != 0) {
                        z = true;
                    }
                    // z is set only when the other side's platform is non-zero, so here it is
                    // passed directly without inversion.
                    this.platform_ = visitor.a(z2, i, z, other.platform_);
                    this.brand_ = visitor.a(!this.brand_.isEmpty(), this.brand_, !other.brand_.isEmpty(), other.brand_);
                    this.model_ = visitor.a(!this.model_.isEmpty(), this.model_, !other.model_.isEmpty(), other.model_);
                    this.osVersion_ = visitor.a(!this.osVersion_.isEmpty(), this.osVersion_, !other.osVersion_.isEmpty(), other.osVersion_);
                    this.imei_ = visitor.a(!this.imei_.isEmpty(), this.imei_, !other.imei_.isEmpty(), other.imei_);
                    this.deviceId_ = visitor.a(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                    this.appVersion_ = visitor.a(!this.appVersion_.isEmpty(), this.appVersion_, !other.appVersion_.isEmpty(), other.appVersion_);
                    // For the boolean, the value itself serves as its presence flag: true counts
                    // as set and false as unset on both sides.
                    this.emulator_ = visitor.a(this.emulator_, this.emulator_, other.emulator_, other.emulator_);
                    GeneratedMessageLite.g gVar = GeneratedMessageLite.g.a;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The tags checked below follow number << 3 | type: 8 = 1 << 3 | 0 for
                            // the platform varint, 18 to 58 in steps of 8 for the length-delimited
                            // strings of fields 2 to 7, and 64 = 8 << 3 | 0 for the emulator flag.
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // The raw number is kept without passing through forNumber, so a
                                // value such as 7 is stored even though forNumber(7) is null.
                                this.platform_ = input.h();
                            } else if (tag == 18) {
                                this.brand_ = input.f();
                            } else if (tag == 26) {
                                this.model_ = input.f();
                            } else if (tag == 34) {
                                this.osVersion_ = input.f();
                            } else if (tag == 42) {
                                this.imei_ = input.f();
                            } else if (tag == 50) {
                                this.deviceId_ = input.f();
                            } else if (tag == 58) {
                                this.appVersion_ = input.f();
                            } else if (tag == 64) {
                                // 64 = 8 << 3 | 0, field 8 as a varint; the result replaces
                                // emulator_.
                                this.emulator_ = input.d();
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE.g();
        }

        /**
         * Request.getDeviceInfo returns this instance instead of null when no device info has been
         * set.
         */
        public static DeviceInfo getDefaultInstance() {
            if (InstrumentAPI.support($surgeonFlag, "54")) {
                return (DeviceInfo) $surgeonFlag.surgeon$dispatch("54", new Object[0]);
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Used by Request's stream merge to read the nested record stored under tag 42.
         */
        public static q<DeviceInfo> parser() {
            if (InstrumentAPI.support($surgeonFlag, "55")) {
                return (q) $surgeonFlag.surgeon$dispatch("55", new Object[0]);
            }
            return (q<DeviceInfo>) DEFAULT_INSTANCE.d();
        }
    }

    /**
     * Holds four address strings numbered by a(CodedOutputStream): province 1, city 2, district 3
     * and address 4; Request writes it as nested field 4 when one is set.
     */
    public static final class Location extends GeneratedMessageLite<Location, Location.Builder> implements LocationOrBuilder {
        private static final Location DEFAULT_INSTANCE = new Location();
        private static volatile q<Location> PARSER = null;
        private static transient ISurgeon $surgeonFlag;
        private String address_ = "";
        private String city_ = "";
        private String district_ = "";
        private String province_ = "";

        /**
         * Each setter forwards to the private setter of the Location in this.a after b() and
         * returns this; null values throw NullPointerException from that private setter.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<Location, Builder> implements LocationOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            public Builder setProvince(String value) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                }
                b();
                ((Location) this.a).setProvince(value);
                return this;
            }

            public Builder setCity(String value) {
                if (InstrumentAPI.support($surgeonFlag, "8")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                }
                b();
                ((Location) this.a).setCity(value);
                return this;
            }

            public Builder setDistrict(String value) {
                if (InstrumentAPI.support($surgeonFlag, "13")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, value});
                }
                b();
                ((Location) this.a).setDistrict(value);
                return this;
            }

            public Builder setAddress(String value) {
                if (InstrumentAPI.support($surgeonFlag, "18")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, value});
                }
                b();
                ((Location) this.a).setAddress(value);
                return this;
            }

            private Builder() {
                super(Location.DEFAULT_INSTANCE);
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case only.
         */
        private Location() {
        }

        /**
         * Returns "" until a province has been set or parsed; the other three getters behave the
         * same way for their fields.
         */
        public String getProvince() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.province_;
        }

        /**
         * Reachable only through Location.Builder; rejects null before assigning, so a failed call
         * leaves the old province.
         */
        private void setProvince(String value) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.province_ = value;
        }

        public String getCity() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return this.city_;
        }

        private void setCity(String value) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.city_ = value;
        }

        public String getDistrict() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            return this.district_;
        }

        private void setDistrict(String value) {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                $surgeonFlag.surgeon$dispatch("13", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.district_ = value;
        }

        public String getAddress() {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            }
            return this.address_;
        }

        private void setAddress(String value) {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                $surgeonFlag.surgeon$dispatch("18", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.address_ = value;
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                $surgeonFlag.surgeon$dispatch("21", new Object[]{this, output});
                return;
            }
            if (!this.province_.isEmpty()) {
                output.a(1, getProvince());
            }
            if (!this.city_.isEmpty()) {
                output.a(2, getCity());
            }
            if (!this.district_.isEmpty()) {
                output.a(3, getDistrict());
            }
            if (!this.address_.isEmpty()) {
                output.a(4, getAddress());
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("22", new Object[]{this})).intValue();
            }
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.province_.isEmpty()) {
                size = 0 + CodedOutputStream.b(1, getProvince());
            }
            if (!this.city_.isEmpty()) {
                size += CodedOutputStream.b(2, getCity());
            }
            if (!this.district_.isEmpty()) {
                size += CodedOutputStream.b(3, getDistrict());
            }
            if (!this.address_.isEmpty()) {
                size += CodedOutputStream.b(4, getAddress());
            }
            this.c_3 = size;
            return size;
        }

        public static Builder newBuilder() {
            if (InstrumentAPI.support($surgeonFlag, "33")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("33", new Object[0]);
            }
            return (Builder) DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "35")) {
                return $surgeonFlag.surgeon$dispatch("35", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Location();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    Location other = (Location) arg1;
                    boolean z2 = !this.province_.isEmpty();
                    String str = this.province_;
                    // Unlike Param's VISIT case, z here is set when the other province is
                    // non-empty and is passed without inversion.
                    if (!other.province_.isEmpty()) {
                        z = true;
                    }
                    this.province_ = visitor.a(z2, str, z, other.province_);
                    this.city_ = visitor.a(!this.city_.isEmpty(), this.city_, !other.city_.isEmpty(), other.city_);
                    this.district_ = visitor.a(!this.district_.isEmpty(), this.district_, !other.district_.isEmpty(), other.district_);
                    this.address_ = visitor.a(!this.address_.isEmpty(), this.address_, !other.address_.isEmpty(), other.address_);
                    GeneratedMessageLite.g gVar = GeneratedMessageLite.g.a;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The tags 10, 18, 26 and 34 below are fields 1 to 4 shifted left by 3
                            // with wire type 2, matching the numbers written by
                            // a(CodedOutputStream).
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.province_ = input.f();
                            } else if (tag == 18) {
                                this.city_ = input.f();
                            } else if (tag == 26) {
                                this.district_ = input.f();
                            } else if (tag == 34) {
                                this.address_ = input.f();
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Location.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE.g();
        }

        /**
         * Request.getLocation returns this instance in place of null when no location has been
         * set.
         */
        public static Location getDefaultInstance() {
            if (InstrumentAPI.support($surgeonFlag, "36")) {
                return (Location) $surgeonFlag.surgeon$dispatch("36", new Object[0]);
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Used by Request's stream merge to read the nested record stored under tag 34.
         */
        public static q<Location> parser() {
            if (InstrumentAPI.support($surgeonFlag, "37")) {
                return (q) $surgeonFlag.surgeon$dispatch("37", new Object[0]);
            }
            return (q<Location>) DEFAULT_INSTANCE.d();
        }
    }

    /**
     * Writes id 1, sessionId 2, flags 3, location 4, deviceInfo 5 and each Param as field 6;
     * nested messages are present only when their field is non-null, and the params list may hold
     * any number of entries.
     */
    public static final class Request extends GeneratedMessageLite<Request, Request.Builder> implements RequestOrBuilder {
        private static final Request DEFAULT_INSTANCE = new Request();
        private static volatile q<Request> PARSER = null;
        private static transient ISurgeon $surgeonFlag;
        /**
         * Only touched in the VISIT case, where the other side's bits are ORed in.
         */
        private int bitField0_;
        private int flags_;
        /**
         * Null means no device info: a(CodedOutputStream) then leaves out field 5, while
         * getDeviceInfo substitutes DeviceInfo.getDefaultInstance().
         */
        private DeviceInfo deviceInfo_;
        private String id_ = "";
        /**
         * Starts as the list from j(); before any add the code tests params_.a() and, when that is
         * false, replaces the list with GeneratedMessageLite.a(params_).
         */
        private com.google.protobuf.j.c<Param> params_ = j();
        /**
         * Null means no location, with the same handling as deviceInfo_: no field 4 is written and
         * getLocation substitutes the default instance.
         */
        private Location location_;
        private String sessionId_ = "";

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<Request, Builder> implements RequestOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            /**
             * Each Builder setter here forwards to the private setter of the Request in this.a
             * after b() and returns this for chaining.
             */
            public Builder setId(String value) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                }
                b();
                ((Request) this.a).setId(value);
                return this;
            }

            public Builder setSessionId(String value) {
                if (InstrumentAPI.support($surgeonFlag, "8")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                }
                b();
                ((Request) this.a).setSessionId(value);
                return this;
            }

            /**
             * The int is boxed with Integer.valueOf for the dispatch array; any int, including
             * negative ones, is passed through.
             */
            public Builder setFlags(int value) {
                if (InstrumentAPI.support($surgeonFlag, "12")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(value)});
                }
                b();
                ((Request) this.a).setFlags(value);
                return this;
            }

            /**
             * A null Location throws NullPointerException from Request.setLocation; no setter
             * shown here clears the field once set.
             */
            public Builder setLocation(Location value) {
                if (InstrumentAPI.support($surgeonFlag, "16")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, value});
                }
                b();
                ((Request) this.a).setLocation(value);
                return this;
            }

            public Builder setDeviceInfo(DeviceInfo value) {
                if (InstrumentAPI.support($surgeonFlag, "22")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, value});
                }
                b();
                ((Request) this.a).setDeviceInfo(value);
                return this;
            }

            /**
             * Appends every element of values to the params list of the Request in this.a, after
             * the same b() step as the other setters.
             */
            public Builder addAllParams(Iterable<? extends Param> values) {
                if (InstrumentAPI.support($surgeonFlag, "35")) {
                    return (Builder) $surgeonFlag.surgeon$dispatch("35", new Object[]{this, values});
                }
                b();
                ((Request) this.a).addAllParams(values);
                return this;
            }

            private Builder() {
                super(Request.DEFAULT_INSTANCE);
            }
        }

        static {
            // Placed before the constructor but still after DEFAULT_INSTANCE in source order, so
            // g() runs on an already created instance.
            DEFAULT_INSTANCE.g();
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case only.
         */
        private Request() {
        }

        /**
         * Returns "" until an id has been set or parsed.
         */
        public String getId() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.id_;
        }

        /**
         * Only reachable through the Builder; null throws before assignment, so the previous id is
         * kept.
         */
        private void setId(String value) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.id_ = value;
        }

        public String getSessionId() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return this.sessionId_;
        }

        /**
         * Same null rule as setId, applied to the session id.
         */
        private void setSessionId(String value) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.sessionId_ = value;
        }

        /**
         * Takes a primitive, so there is no null check; a value of 0 is stored but then left out
         * by a(CodedOutputStream) as the default.
         */
        private void setFlags(int value) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(value)});
                return;
            }
            this.flags_ = value;
        }

        /**
         * Substitutes Location.getDefaultInstance() when location_ is null, so callers can read
         * fields without a null test; whether a location was actually set is only visible through
         * location_ itself.
         */
        public Location getLocation() {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (Location) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            }
            return this.location_ == null ? Location.getDefaultInstance() : this.location_;
        }

        /**
         * Setting Location.getDefaultInstance() here makes location_ non-null, so
         * a(CodedOutputStream) then writes field 4 as an empty nested record rather than omitting
         * it.
         */
        private void setLocation(Location value) {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                $surgeonFlag.surgeon$dispatch("16", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.location_ = value;
        }

        /**
         * Substitutes DeviceInfo.getDefaultInstance() when deviceInfo_ is null, in the same way as
         * getLocation.
         */
        public DeviceInfo getDeviceInfo() {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                return (DeviceInfo) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            }
            return this.deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : this.deviceInfo_;
        }

        /**
         * A null argument throws NullPointerException and keeps any earlier device info.
         */
        private void setDeviceInfo(DeviceInfo value) {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                $surgeonFlag.surgeon$dispatch("22", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceInfo_ = value;
        }

        /**
         * Has to run before anything is added to params_, because it is what swaps in a new list
         * when params_.a() reports false.
         */
        private void ensureParamsMutable() {
            // When the hook handles key "31" the params_.a() test and the replacement are both
            // skipped.
            if (InstrumentAPI.support($surgeonFlag, "31")) {
                $surgeonFlag.surgeon$dispatch("31", new Object[]{this});
            } else if (!this.params_.a()) {
                this.params_ = GeneratedMessageLite.a(this.params_);
            }
        }

        /**
         * ensureParamsMutable runs first so that com.google.protobuf.a_2.a receives the list held
         * after any replacement, not the earlier one.
         */
        private void addAllParams(Iterable<? extends Param> values) {
            if (InstrumentAPI.support($surgeonFlag, "38")) {
                $surgeonFlag.surgeon$dispatch("38", new Object[]{this, values});
                return;
            }
            ensureParamsMutable();
            com.google.protobuf.a_2.a(values, this.params_);
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "41")) {
                $surgeonFlag.surgeon$dispatch("41", new Object[]{this, output});
                return;
            }
            if (!this.id_.isEmpty()) {
                output.a(1, getId());
            }
            if (!this.sessionId_.isEmpty()) {
                output.a(2, getSessionId());
            }
            if (this.flags_ != 0) {
                output.a(3, this.flags_);
            }
            // Tests the field rather than getLocation(), which is never null when unset because it
            // falls back to the default instance; testing the getter would write an empty field 4
            // for every request.
            if (this.location_ != null) {
                output.a(4, getLocation());
            }
            if (this.deviceInfo_ != null) {
                output.a(5, getDeviceInfo());
            }
            // Writes one field-6 record per element in list order; with three params three records
            // are written, with an empty list none.
            for (int i = 0; i < this.params_.size(); i++) {
                output.a(6, this.params_.get(i));
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "42")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("42", new Object[]{this})).intValue();
            }
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.id_.isEmpty()) {
                size = 0 + CodedOutputStream.b(1, getId());
            }
            if (!this.sessionId_.isEmpty()) {
                size += CodedOutputStream.b(2, getSessionId());
            }
            if (this.flags_ != 0) {
                // The flags term uses CodedOutputStream.c while a(CodedOutputStream) writes with
                // output.a; both sit behind the same flags_ != 0 test.
                size += CodedOutputStream.c(3, this.flags_);
            }
            if (this.location_ != null) {
                size += CodedOutputStream.b(4, getLocation());
            }
            if (this.deviceInfo_ != null) {
                size += CodedOutputStream.b(5, getDeviceInfo());
            }
            for (int i = 0; i < this.params_.size(); i++) {
                size += CodedOutputStream.b(6, this.params_.get(i));
            }
            this.c_3 = size;
            return size;
        }

        public static Builder newBuilder() {
            if (InstrumentAPI.support($surgeonFlag, "53")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("53", new Object[0]);
            }
            return (Builder) DEFAULT_INSTANCE.i();
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "55")) {
                return $surgeonFlag.surgeon$dispatch("55", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Request();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Request is one of the two messages holding a repeated list, so this case
                    // calls b() on params_ before returning null.
                    this.params_.b();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    Request other = (Request) arg1;
                    this.id_ = visitor.a(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                    this.sessionId_ = visitor.a(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                    // z is set when the other flags are non-zero and passed directly, so the flag
                    // means the other side has flags.
                    boolean z2 = this.flags_ != 0;
                    int i = this.flags_;
                    if (other.flags_ != 0) {
                        z = true;
                    }
                    this.flags_ = visitor.a(z2, i, z, other.flags_);
                    // Nested messages use the two-argument visitor.a, which is given both
                    // references, either of which may be null, and its result is cast back to
                    // Location.
                    this.location_ = (Location) visitor.a(this.location_, other.location_);
                    this.deviceInfo_ = (DeviceInfo) visitor.a(this.deviceInfo_, other.deviceInfo_);
                    // The params lists of both sides go to visitor.a and its result becomes this
                    // request's list.
                    this.params_ = visitor.a(this.params_, other.params_);
                    // The bit field of the other side is ORed in only when the visitor is
                    // GeneratedMessageLite.g.a itself.
                    if (visitor == GeneratedMessageLite.g.a) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The tags below are 10 and 18 for id and session id (fields 1 and 2,
                            // type 2), 24 = 3 << 3 | 0 for flags, and 34, 42 and 50 for location,
                            // device info and params (fields 4 to 6, type 2).
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.id_ = input.f();
                            } else if (tag == 18) {
                                this.sessionId_ = input.f();
                            } else if (tag == 24) {
                                // A repeated tag 24 overwrites earlier flags rather than combining
                                // with them.
                                this.flags_ = input.c();
                            } else if (tag == 34) {
                                // Merge into an already present location instead of replacing it
                                Location.Builder locationBuilder = null;
                                if (this.location_ != null) {
                                    locationBuilder = this.location_.i();
                                }
                                // The new Location is read with Location.parser() and the same
                                // extension registry that was passed into this case.
                                this.location_ = (Location) input.a(Location.parser(), extensionRegistry);
                                if (locationBuilder != null) {
                                    locationBuilder.b(this.location_);
                                    this.location_ = (Location) locationBuilder.d();
                                }
                            } else if (tag == 42) {
                                // Same steps as the location branch above, for field 5 with
                                // DeviceInfo.parser(); an earlier device info is carried into the
                                // result through deviceInfoBuilder.
                                DeviceInfo.Builder deviceInfoBuilder = null;
                                if (this.deviceInfo_ != null) {
                                    deviceInfoBuilder = this.deviceInfo_.i();
                                }
                                this.deviceInfo_ = (DeviceInfo) input.a(DeviceInfo.parser(), extensionRegistry);
                                if (deviceInfoBuilder != null) {
                                    deviceInfoBuilder.b(this.deviceInfo_);
                                    this.deviceInfo_ = (DeviceInfo) deviceInfoBuilder.d();
                                }
                            } else if (tag == 50) {
                                // Performs the same test and replacement as ensureParamsMutable,
                                // done inline here before the add.
                                if (!this.params_.a()) {
                                    this.params_ = GeneratedMessageLite.a(this.params_);
                                }
                                // Each tag-50 record is parsed with Param.parser() and appended,
                                // so params accumulate in stream order while repeated string tags
                                // overwrite.
                                this.params_.add(input.a(Param.parser(), extensionRegistry));
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Same double-checked creation as in Param, locking on Request.class.
                    if (PARSER == null) {
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Holds name as field 1, pageSize as field 2 and a list of StringPair as field 3; its Builder
     * has no setters, so the fields are filled only by parsing, such as through parseFrom.
     */
    public static final class Batch extends GeneratedMessageLite<Batch, Batch.Builder> implements BatchOrBuilder {
        private static final Batch DEFAULT_INSTANCE = new Batch();
        private static volatile q<Batch> PARSER = null;
        private static transient ISurgeon $surgeonFlag = null;
        /**
         * Only touched in the VISIT case, where the other side's bits are ORed in.
         */
        private int bitField0_;
        /**
         * Starts as the list from j(); before an add during parsing, the code tests items_.a() and
         * replaces the list with GeneratedMessageLite.a(items_) when that is false.
         */
        private com.google.protobuf.j.c<StringPair> items_ = j();
        /**
         * Starts at 0, which a(CodedOutputStream) treats as the default and does not write.
         */
        private int pageSize_;
        private String name_ = "";

        /**
         * Declares only its private constructor; any changes would have to come from methods
         * inherited from a_2.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<Batch, Builder> implements BatchOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            private Builder() {
                super(Batch.DEFAULT_INSTANCE);
            }
        }

        static {
            // Runs once at class initialization, after DEFAULT_INSTANCE has been assigned because
            // it comes later in source order.
            DEFAULT_INSTANCE.g();
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case only.
         */
        private Batch() {
        }

        /**
         * Returns "" when the parsed data had no field 1.
         */
        public String getName() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.name_;
        }

        /**
         * Returns the items_ field itself, with entries in the order their tag-26 records were
         * read.
         */
        public List<StringPair> getItems() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (List) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            return this.items_;
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "24")) {
                $surgeonFlag.surgeon$dispatch("24", new Object[]{this, output});
                return;
            }
            if (!this.name_.isEmpty()) {
                output.a(1, getName());
            }
            if (this.pageSize_ != 0) {
                output.a(2, this.pageSize_);
            }
            for (int i = 0; i < this.items_.size(); i++) {
                output.a(3, this.items_.get(i));
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("25", new Object[]{this})).intValue();
            }
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.name_.isEmpty()) {
                size = 0 + CodedOutputStream.b(1, getName());
            }
            if (this.pageSize_ != 0) {
                size += CodedOutputStream.c(2, this.pageSize_);
            }
            for (int i = 0; i < this.items_.size(); i++) {
                size += CodedOutputStream.b(3, this.items_.get(i));
            }
            this.c_3 = size;
            return size;
        }

        /**
         * Entry point for reading a whole Batch from bytes: the work goes through
         * GeneratedMessageLite.a with DEFAULT_INSTANCE and the result is cast to Batch; malformed
         * input surfaces as the declared InvalidProtocolBufferException.
         */
        public static Batch parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (InstrumentAPI.support($surgeonFlag, "28")) {
                return (Batch) $surgeonFlag.surgeon$dispatch("28", new Object[]{data});
            }
            return (Batch) GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "38")) {
                return $surgeonFlag.surgeon$dispatch("38", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Batch();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Calls b() on the items list before returning null, as Request does for
                    // params_.
                    this.items_.b();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    Batch other = (Batch) arg1;
                    this.name_ = visitor.a(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    // z is set when the other page size is non-zero and passed directly to
                    // visitor.a.
                    boolean z2 = this.pageSize_ != 0;
                    int i = this.pageSize_;
                    if (other.pageSize_ != 0) {
                        z = true;
                    }
                    this.pageSize_ = visitor.a(z2, i, z, other.pageSize_);
                    this.items_ = visitor.a(this.items_, other.items_);
                    // ORs in the other side's bits only when the visitor is
                    // GeneratedMessageLite.g.a itself.
                    if (visitor == GeneratedMessageLite.g.a) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The tags below are 10 = 1 << 3 | 2 for name, 16 = 2 << 3 | 0 for the
                            // page size varint and 26 = 3 << 3 | 2 for each item.
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.name_ = input.f();
                            } else if (tag == 16) {
                                // A repeated tag 16 overwrites the earlier page size.
                                this.pageSize_ = input.c();
                            } else if (tag == 26) {
                                if (!this.items_.a()) {
                                    this.items_ = GeneratedMessageLite.a(this.items_);
                                }
                                // Each item record is parsed with StringPair.parser() and
                                // appended, so a Batch with five tag-26 records ends up with five
                                // items.
                                this.items_.add(input.a(StringPair.parser(), extensionRegistry));
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Batch.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Holds a key as field 1 and a value as field 2; it has getters only and is created by parsing
     * the items of a Batch.
     */
    public static final class StringPair extends GeneratedMessageLite<StringPair, StringPair.Builder> implements StringPairOrBuilder {
        private static final StringPair DEFAULT_INSTANCE = new StringPair();
        private static volatile q<StringPair> PARSER = null;
        private static transient ISurgeon $surgeonFlag = null;
        private String key_ = "";
        private String value_ = "";

        /**
         * Declares only its private constructor, so it offers no setters of its own.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<StringPair, Builder> implements StringPairOrBuilder {
            private static transient ISurgeon $surgeonFlag = null;

            private Builder() {
                super(StringPair.DEFAULT_INSTANCE);
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case only.
         */
        private StringPair() {
        }

        /**
         * Returns "" when the parsed record had no field 1.
         */
        public String getKey() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.key_;
        }

        /**
         * Returns "" when the parsed record had no field 2.
         */
        public String getValue() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return this.value_;
        }

        @Override
        public void a(CodedOutputStream output) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                $surgeonFlag.surgeon$dispatch("11", new Object[]{this, output});
                return;
            }
            if (!this.key_.isEmpty()) {
                output.a(1, getKey());
            }
            if (!this.value_.isEmpty()) {
                output.a(2, getValue());
            }
        }

        @Override
        public int n() {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
            }
            int size = this.c_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.key_.isEmpty()) {
                size = 0 + CodedOutputStream.b(1, getKey());
            }
            if (!this.value_.isEmpty()) {
                size += CodedOutputStream.b(2, getValue());
            }
            this.c_3 = size;
            return size;
        }

        @Override
        protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                return $surgeonFlag.surgeon$dispatch("25", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StringPair();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.h visitor = (GeneratedMessageLite.h) arg0;
                    StringPair other = (StringPair) arg1;
                    boolean z2 = !this.key_.isEmpty();
                    String str = this.key_;
                    // z is set when the other key is non-empty and passed directly, unlike the
                    // inverted form used for Param's name.
                    if (!other.key_.isEmpty()) {
                        z = true;
                    }
                    this.key_ = visitor.a(z2, str, z, other.key_);
                    this.value_ = visitor.a(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                    GeneratedMessageLite.g gVar = GeneratedMessageLite.g.a;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.f input = (com.google.protobuf.f) arg0;
                    com.google.protobuf.h extensionRegistry = (com.google.protobuf.h) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags 10 and 18 are fields 1 and 2 with wire type 2; a repeated tag
                            // replaces the earlier key or value.
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.key_ = input.f();
                            } else if (tag == 18) {
                                this.value_ = input.f();
                            } else if (!input.b(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (StringPair.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Runs once during class initialization, after DEFAULT_INSTANCE is created just above.
            DEFAULT_INSTANCE.g();
        }

        /**
         * Used by Batch's stream merge to read each tag-26 item.
         */
        public static q<StringPair> parser() {
            if (InstrumentAPI.support($surgeonFlag, "27")) {
                return (q) $surgeonFlag.surgeon$dispatch("27", new Object[0]);
            }
            return (q<StringPair>) DEFAULT_INSTANCE.d();
        }
    }
}
