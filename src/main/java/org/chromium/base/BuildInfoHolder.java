/*
 * Holds one shared BuildInfo instance, created when the class loads.
 */
package org.chromium.base;

abstract class BuildInfoHolder {
    static BuildInfo buildInfo = new BuildInfo(0);
}
