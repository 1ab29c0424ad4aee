package com.lorrezo.android.mist.flex.node.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ImageUrl {
    public String namespace;
    public String bundle;
    public String path;
    public boolean isAsset = false;
    public Drawable drawable;

    public static ImageUrl parse(String url) {
        ImageUrl wanProto = new ImageUrl();
        // Null or empty input gives an instance with every field unset.
        if (TextUtils.isEmpty(url)) {
            return wanProto;
        }
        if (url.startsWith("asset://")) {
            wanProto.path = url;
            wanProto.isAsset = true;
            return wanProto;
        }
        if(url.startsWith("data:image/")) {
            wanProto.path = url;
            return wanProto;
        }
        // For example, "b/ns:img" gives bundle b, namespace ns and path img, while "a/b/c" splits
        // into three parts and becomes the path unchanged.
        String[] splits = url.split("/");
        if (splits.length == 2) {
            wanProto.bundle = splits[0];
            url = splits[1];
        }
        splits = url.split(":");
        if (splits.length == 2) {
            wanProto.namespace = splits[0];
            url = splits[1];
        }
        wanProto.path = url;
        return wanProto;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(bundle)) {
            sb.append(bundle).append(":");
        }
        if (!TextUtils.isEmpty(namespace)) {
            sb.append(namespace).append(":");
        }
        if (isAsset) {
            sb.append("asset/").append(path);
        } else {
            sb.append("res/").append(path);
        }
        return sb.toString();
    }
}
