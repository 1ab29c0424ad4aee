/*
 * Routes each image load to a loader chosen by the url prefix. The HTTP, file and package loaders
 * are created on first use and reused afterwards.
 */
package com.taobao.phenix.impl;

import android.content.Context;

import com.taobao.phenix.intf.ILoader;

import java.util.Map;

public class LoadDispatcher {
    HttpLoader httpLoader;
    FileLoader fileLoader;
    PackageLoader packageLoader;
    Context context;

    /**
     * Matching ignores case, and the order of the checks matters. "//" is tested before "/", so a
     * protocol-relative url such as //host/a.jpg goes to HTTP while /sdcard/a.jpg goes to the file
     * loader. The "http" prefix also covers https, and any url that matches nothing falls back to
     * HTTP.
     */
    private ILoader getLoader(String url){
        if(url.toLowerCase().startsWith("http")){
            if(httpLoader == null){
                httpLoader = new HttpLoader(context);
            }
            return httpLoader;
        }else if(url.toLowerCase().startsWith("file")){
            if(fileLoader == null){
                fileLoader = new FileLoader();
            }
            return fileLoader;
        }else if(url.toLowerCase().startsWith("//")){
            if(httpLoader == null){
                httpLoader = new HttpLoader(context);
            }
            return httpLoader;
        }else if(url.toLowerCase().startsWith("/")){
            if(fileLoader == null){
                fileLoader = new FileLoader();
            }
            return fileLoader;
        }else if (url.toLowerCase().startsWith("package")) {
            if(packageLoader == null){
                packageLoader = new PackageLoader();
            }
            return packageLoader;
        } else {
            if(httpLoader == null){
                httpLoader = new HttpLoader(context);
            }

            return httpLoader;
        }
    }

    public void asyncLoadImage(String url, int bizId, Map<String, String> cookies, ImageResponseCallback listener) {
        ILoader loader = getLoader(url);
        loader.asyncLoadImage(url, bizId, cookies, listener);
    }

    public ImageResponse loadImage(String url, Map<String, String> cookies) {
        // bizId defaults to 0.
        return loadImage(url, 0, cookies);
    }

    public ImageResponse loadImage(String url, int bizId, Map<String, String> cookies){
        ILoader loader = getLoader(url);
        return loader.loadImage(url, bizId, cookies);
    }

    public LoadDispatcher(Context context) {
        if(context != null){
            // Only the application context is kept. A null context leaves the field null, and
            // HttpLoader is then built with that null.
            this.context = context.getApplicationContext();
        }
    }

}
