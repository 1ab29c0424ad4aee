/*
 * Constants shared by the package: a RandomAccessFile mode and a file name suffix.
 */
package me.ele.patch.download;

class Config {

    /**
     * "rws" opens for reading and writing and writes content and metadata synchronously.
     */
    public static final String FILE_MODE = "rws";
    public static final String NAME_SUFFIX = "_anduril_patch";

}
