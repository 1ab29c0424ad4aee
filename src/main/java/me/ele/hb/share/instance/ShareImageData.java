/*
 * Carries one image's bytes, plus optional thumbnail, MIME type and on-disk path, through the
 * share pipeline.
 */
package me.ele.hb.share.instance;

class ShareImageData {
    public byte[] data;
    public byte[] thumbnail;
    public String mimeType;
    public String filePath;

    public ShareImageData(byte[] data) {
        this.data = data;
    }
}
