/*
 * Holds the options for opening one web page: address, title, screen orientation, one extra
 * request header, status bar colour, a tag, navigation bar, progress bar and fullscreen switches,
 * and script to inject. A caller fills the nested WebParamsConfigBuilder through chained setters,
 * then build() copies every value once into final fields, so later builder changes never reach a
 * built config. Every getter, every builder setter and build() first ask InstrumentAPI.support
 * whether the class's static ISurgeon hook handles that method's string id. If it does, the call
 * goes to surgeon$dispatch with the receiver and arguments, and the hook's result is returned in
 * place of the normal logic.
 */
package me.ele.hb.hybird.config;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebParamsConfig {
    /**
     * Hook read at the start of each accessor; the outer class and the builder each keep their
     * own, so the id strings only need to be distinct within one class.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 网页标题
     */
    private final String title;
    /**
     * 网页地址
     */
    private final String url;
    /**
     * 屏幕方向
     */
    private final int screenOrientation;
    /**
     * 注入的 header 名称和值
     */
    private final String headerName;
    /**
     * Paired with headerName; the builder's setHeader is the only place either is set, so both
     * come from the same call or both are null.
     */
    private final String headerValue;
    /**
     * 状态栏颜色
     */
    @ColorInt
    private final int statusBarColor;
    /**
     * 网页标记
     */
    private final String tag;
    /**
     * 是否显示导航栏，默认不显示
     */
    private final boolean showNavBar;
    /**
     * 是否显示原生的进度条，默认显示
     */
    private final boolean showProgress;
    /**
     * 注入 js 的表达式，多条 js 请以分号隔开，例如 console.log('hello');console.log('world');
     */
    private final String injectedScript;
    /**
     * 是否全屏展示，默认是 false
     */
    private final boolean fullscreen;

    /**
     * Private, so instances come only from WebParamsConfigBuilder.build(); nothing is validated,
     * so unset strings arrive as null and unset ints as 0.
     */
    private WebParamsConfig(WebParamsConfigBuilder builder) {
        this.title = builder.title;
        this.url = builder.url;
        this.screenOrientation = builder.screenOrientation;
        this.headerName = builder.headerName;
        this.headerValue = builder.headerValue;
        this.statusBarColor = builder.statusBarColor;
        this.tag = builder.tag;
        this.showNavBar = builder.showNavBar;
        this.showProgress = builder.showProgress;
        this.injectedScript = builder.injectedScript;
        this.fullscreen = builder.fullscreen;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        // Hook path: the receiver is the only argument and the result is cast to String; the other
        // getters repeat this pattern under their own ids.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Null when setUrl was never called, since build() does not require an address.
        return this.url;
    }

    public String getHeaderName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.headerName;
    }

    public String getHeaderValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.headerValue;
    }

    public String getInjectedScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.injectedScript;
    }

    /**
     * The hook's result is cast to Integer and unboxed, so a hook answering id "6" must return a
     * non-null Integer or this throws NullPointerException.
     */
    public int getStatusBarColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // 0 when setStatusBarColor was never called; as a packed ARGB int that is fully
        // transparent black.
        return this.statusBarColor;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.tag;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.title;
    }

    /**
     * Source-only annotation with no listed values, so any int set on the builder comes back here
     * unchecked; 0 when never set.
     */
    @ScreenOrientation
    public int getScreenOrientation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.screenOrientation;
    }

    public boolean isShowProgress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // True unless the builder turned it off, since the builder's field starts at true.
        return this.showProgress;
    }

    public boolean isFullscreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // False unless setFullscreen(true) was called on the builder.
        return this.fullscreen;
    }

    public boolean isShowNavBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // False by default because the builder leaves the field at Java's default.
        return this.showNavBar;
    }

    /**
     * Mutable, unsynchronized collector for the options: each setter writes one field and returns
     * this so calls chain, and build() can be called repeatedly, each call producing a new
     * independent config from the values at that moment.
     */
    public static class WebParamsConfigBuilder {
        /**
         * Ids here run from "1" for setTitle to "11" for build() and are numbered apart from the
         * outer getters, e.g. "4" is setHeader here but getHeaderName outside.
         */
        private static transient ISurgeon $surgeonFlag;
        private String url;
        private String title;
        private int screenOrientation;
        private String headerName;
        private String headerValue;
        @ColorInt
        private int statusBarColor;
        private String tag;
        private boolean showNavBar;
        private String injectedScript;
        /**
         * Initialised to true so the progress bar shows unless setShowProgress(false) is called.
         */
        private boolean showProgress = true;
        private boolean fullscreen = false;

        /**
         * 给 H5 注入
         *
         * @param name  名称
         * @param value 值
         */
        public WebParamsConfigBuilder setHeader(String name, String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, name, value});
            }
            // Only one header is held; a second setHeader call replaces both name and value rather
            // than adding another header.
            this.headerName = name;
            this.headerValue = value;
            return this;
        }

        public WebParamsConfigBuilder setUrl(String url) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, url});
            }
            this.url = url;
            return this;
        }

        public WebParamsConfig build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (WebParamsConfig) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return new WebParamsConfig(this);
        }

        public WebParamsConfigBuilder setShowProgress(boolean showProgress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("8", new Object[]{this, showProgress});
            }
            this.showProgress = showProgress;
            return this;
        }

        public WebParamsConfigBuilder setFullscreen(boolean fullscreen) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("10", new Object[]{this, fullscreen});
            }
            this.fullscreen = fullscreen;
            return this;
        }

        public WebParamsConfigBuilder setInjectedScript(String injectedScript) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("9", new Object[]{this, injectedScript});
            }
            // Stored verbatim; the semicolon-separated form described on the config field is not
            // checked here.
            this.injectedScript = injectedScript;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         */
        public WebParamsConfigBuilder setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("1", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        /**
         * 设置状态栏颜色
         *
         * @param statusBarColor 状态栏的颜色，{@link ColorInt}
         */
        public WebParamsConfigBuilder setStatusBarColor(@ColorInt int statusBarColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("5", new Object[]{this, statusBarColor});
            }
            // Stored as a packed ARGB int, e.g. 0xFF2196F3 has alpha 0xFF (opaque) and RGB
            // 0x2196F3.
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * 设置一个标记
         *
         * @param tag 标记
         */
        public WebParamsConfigBuilder setTag(String tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("6", new Object[]{this, tag});
            }
            this.tag = tag;
            return this;
        }

        /**
         * 是否显示导航栏，默认不显示
         *
         * @param showNavBar true 显示，false 不显示
         */
        public WebParamsConfigBuilder setShowNavBar(boolean showNavBar) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("7", new Object[]{this, showNavBar});
            }
            this.showNavBar = showNavBar;
            return this;
        }

        /**
         * 设置横竖屏风格
         *
         * @param screenOrientation {@link ScreenOrientation}
         */
        public WebParamsConfigBuilder setScreenOrientation(@ScreenOrientation int screenOrientation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (WebParamsConfigBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, screenOrientation});
            }
            // Any int is accepted; the @ScreenOrientation marker is not enforced at runtime.
            this.screenOrientation = screenOrientation;
            return this;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarStyle {
    }

    /**
     * Source retention means the annotation is discarded after compilation and only marks the
     * orientation getter and setter parameter in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {
    }
}
