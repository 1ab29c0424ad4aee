package application;

import android.content.Context;

import app.config4.AppContext2;

/** The app's context, as the start set it. */
public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext2.getContext();
    }
}
