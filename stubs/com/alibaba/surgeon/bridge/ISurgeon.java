package com.alibaba.surgeon.bridge;

/**
 * Stand-in for the hot-patch SDK's hook: a loaded patch class implements it and receives the
 * calls of the methods it replaces.
 */
public interface ISurgeon {

    Object surgeon$dispatch(String method, Object... args);
}
