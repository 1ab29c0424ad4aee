// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

public class ExtImageDecoder {

    public static class ExtImageDecoderParam {
        public Object decoderPath;
        public Object dependedPath;
        public Object filenameExtension;
        public Object format;
        public Object headerLength;
        public Object mime;
        public Object progressiveDecode;
        public Object sniffOffset;
        public Object version;
    }
}
