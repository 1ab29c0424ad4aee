/*
 * Holds build switches and development server endpoints. All are compile-time constants, so the
 * compiler copies them into every class that reads them, and changing one needs those classes
 * recompiled.
 */
package com.baidu.waimai.rider.base;

/**
 * 打包jenkins 用的
 */
public class JenKinsConstants {

    public static final boolean IS_AUTOMATION = false;

    public static final String SERVER_HOST = "devserver-b.example";

    /**
     * Ports are kept as strings so they join straight into host and port text.
     */
    public static final String SERVER_PORT = "8205";

    public static final String PASS_HOST = "devserver-a.example";

    public static final String PASS_PORT = "8138";

    public static final String PASS_PROTOCOL = "http";

    public static final String PASS_PLATFORM = "wuliub";

    public static final boolean IS_ONLINE = false;

    public static final boolean IS_VIEW = false;

    public static final boolean IS_MONKEY = false;

    public static final boolean SKIP_HTTPS = true;
}
