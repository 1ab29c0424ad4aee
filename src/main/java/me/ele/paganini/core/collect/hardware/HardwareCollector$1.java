/*
 * A FileFilter whose accept is native. File.listFiles(FileFilter) keeps each entry for which
 * accept returns true.
 */
package me.ele.paganini.core.collect.hardware;

import java.io.File;
import java.io.FileFilter;

import loader.NativeLibLoader;

final class HardwareCollector$1 implements FileFilter {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native boolean accept(File file);

}
