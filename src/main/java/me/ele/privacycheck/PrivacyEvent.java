/*
 * Holds one privacy-sensitive event as plain strings plus two optional flags, built with the
 * nested Builder and passed to PrivacyManager.notifyListener. Builder overloads turn reflected
 * methods, varargs and arbitrary objects into the string form that the listener writes out,
 * joining arrays with PrivacyUtils.toArrString. Stack and upload stay null unless set, and a null
 * there tells LogEventListener to decide from the global config rather than from the event.
 */
package me.ele.privacycheck;

import java.lang.reflect.Method;

/**
 * @Description:隐私事件
 */
public class PrivacyEvent {
    private final String tag;
    private final String method;
    private final String parameters;
    private final String returns;
    private final String permission;
    /**
     * Null means unset, so the listener decides from config; true or false overrides config for
     * this event only.
     */
    private final Boolean stack;
    private final Boolean upload;

    /**
     * Private so events come only from Builder.build; note that method comes before tag in this
     * argument order.
     */
    private PrivacyEvent(String method, String tag, String parameters, String returns, String permission, Boolean stack, Boolean upload) {
        this.tag = tag;
        this.method = method;
        this.parameters = parameters;
        this.returns = returns;
        this.permission = permission;

        this.stack = stack;
        this.upload = upload;
    }

    public String getMethod() {
        return method;
    }

    public String getParameters() {
        return parameters;
    }

    public String getPermission() {
        return permission;
    }

    public String getReturns() {
        return returns;
    }

    public String getTag() {
        return tag;
    }

    public Boolean isStack() {
        return stack;
    }

    public Boolean isUpload() {
        return upload;
    }

    public static class Builder {
        private String method;
        private String parameters;
        private String returns;
        private String permission;
        private String tag;
        private Boolean stack;
        private Boolean upload;

        public Builder(String tag) {
            this.tag(tag);
        }

        /**
         * A single string still goes to the one-argument constructor; two or more are joined, e.g.
         * ("a", "b") gives the tag "a,b".
         */
        public Builder(String... tags) {
            this.tag(tags);
        }

        /**
         * Renders the signature as return type, declaring class, name and comma-space separated
         * parameter types, all through Class.getName, e.g. String.valueOf(int) gives
         * "java.lang.String java.lang.String.valueOf(int)"; array types appear in JVM form such as
         * "[I".
         */
        public Builder method(Method reflectMethod) {
            StringBuilder sb = new StringBuilder();
            sb.append(reflectMethod.getReturnType().getName())
                    .append(' ')
                    .append(reflectMethod.getDeclaringClass().getName())
                    .append('.')
                    .append(reflectMethod.getName())
                    .append('(');

            Class[] parameterTypes = reflectMethod.getParameterTypes();
            // The first type is written before the loop so the separator falls only between types;
            // zero parameters yield "()".
            if (parameterTypes.length > 0) {
                sb.append(parameterTypes[0].getName());
                for (int i = 1; i < parameterTypes.length; i++) {
                    sb.append(", ").append(parameterTypes[i].getName());
                }
            }
            sb.append(')');

            this.method = sb.toString();
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder params(String parameters) {
            this.parameters = parameters;
            return this;
        }

        /**
         * The Object array is joined with commas and no spaces; null elements print as "null".
         */
        public Builder params(Object... parameters) {
            this.parameters = PrivacyUtils.toArrString(parameters);
            return this;
        }

        public Builder permission(String... permissions) {
            this.permission = PrivacyUtils.toArrString(permissions);
            return this;
        }

        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        /**
         * String.valueOf turns a null Object into the text "null", so the listener still records a
         * ret entry; a null passed through returns(String) stays null and is left out.
         */
        public Builder returns(Object returns) {
            this.returns = String.valueOf(returns);
            return this;
        }

        public Builder returns(String returns) {
            this.returns = returns;
            return this;
        }

        public Builder tag(String... tags) {
            this.tag = PrivacyUtils.toArrString(tags);
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The primitive setters mean that once one is called the flag is never null, so it
         * overrides the config defaults.
         */
        public Builder stack(boolean enabled) {
            this.stack = enabled;
            return this;
        }

        public Builder upload(boolean enabled) {
            this.upload = enabled;
            return this;
        }

        public PrivacyEvent build() {
            return new PrivacyEvent(this.method, this.tag, this.parameters, this.returns, this.permission, this.stack, this.upload);
        }
    }
}
