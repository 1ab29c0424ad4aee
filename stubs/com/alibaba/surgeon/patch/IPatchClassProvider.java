package com.alibaba.surgeon.patch;

/**
 * Stand-in for the hot-patch SDK's list of the classes that a patch replaces.
 */
public interface IPatchClassProvider {

    String[] patchedClasses();
}
