package me.ele.paganini.core.collect.environment.detect;

/**
 * A build property name with the value it has on an emulator.
 */
class SystemProperty {
    final String name;
    final String seekValue;

    SystemProperty(String name, String seekValue) {
        this.name = name;
        this.seekValue = seekValue;
    }
}
