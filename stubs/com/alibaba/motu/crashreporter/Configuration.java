// Stand-in for the Motu crash reporter's configuration (Alibaba crash SDK, not served): keeps the options added.
package com.alibaba.motu.crashreporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Configuration {

    private static final Configuration INSTANCE = new Configuration();

    private final Map<String, Object> options = new ConcurrentHashMap<>();

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public void add(Options.Option option) {
        options.put(option.name, option.value);
    }
}
