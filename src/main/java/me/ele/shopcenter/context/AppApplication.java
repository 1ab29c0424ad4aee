package me.ele.shopcenter.context;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import java.util.ArrayList;
import java.util.List;

import app.config4.AppContext2;
import me.ele.shopcenter.model.PushMessageDto;

/**
 * Application of the components version. It hosts the React Native instance its pages render in,
 * holds the push messages that arrive before a screen can show them, and the server clock of the
 * last response. When another Application runs the process, the app context comes from the
 * program's context holder.
 */
public class AppApplication extends Application implements ReactApplication {
    /** Push messages waiting for the home screen; dropped when the user leaves the login screen. */
    public static final List<PushMessageDto> pendingMessages = new ArrayList<>();
    /** Server time (Date header) of the last response and the local time it arrived at. */
    public static volatile long lastServerDate;
    public static volatile long lastLocalTime;
    private static Context appContext;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext != null ? appContext : AppContext2.getContext();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
