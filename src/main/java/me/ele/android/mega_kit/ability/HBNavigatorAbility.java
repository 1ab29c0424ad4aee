/*
 * Handles navigator actions for a page. close finishes the Android Activity reached through the
 * ability context and reports the outcome to the callback. openURL, openExternalURL, replace and
 * the two back-block listener methods only write a log line. Every method first asks the static
 * hook whether its key is handled; if so, it forwards its receiver and arguments there and returns
 * without running its own body.
 */
package me.ele.android.mega_kit.ability;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ability.env.c_2;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.abilityidl.ability.AbsNavigatorAbility;
import com.taobao.android.abilityidl.ability.NavigatorActionResult;

import navigator.CloseParams;
import navigator.ExternalUrlCallback;
import navigator.NavigatorCallback;
import navigator.OpenUrlParams;
import navigator.SystemBackBlockListener;

import listener.BackBlockListenerHandle;

import logging.Logger2;

import org.jetbrains.annotations.NotNull;

public class HBNavigatorAbility extends AbsNavigatorAbility {
    /**
     * Null unless set from outside. InstrumentAPI.support uses it with a key string to decide
     * whether a call is diverted to surgeon$dispatch. Keys are distinct within this class, from
     * "1" for openURL to "6" for removeSystemBackBlockListener.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void close(@NotNull c_2 abilityContext, @NotNull CloseParams closeParams, @NotNull NavigatorCallback navigatorCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, abilityContext, closeParams, navigatorCallback});
            return;
        }
        Logger2.log("HBNavigatorAbility", "close: ");
        try {
            // The Context comes from whatever the ability context's f() returns. Any exception
            // here or further down the try block goes to the catch below.
            Context context = abilityContext.f().getContext();
            NavigatorActionResult result = new NavigatorActionResult();

            // Only an Activity can be finished. Any other Context, such as an application context,
            // reports result false without closing anything.
            if (context instanceof Activity) {
                ((Activity)context).finish();
                // The result is set before onResult runs, so the callback sees true right after
                // finish() is requested.
                result.result = true;

                navigatorCallback.onResult(result);
            } else {
                result.result = false;

                navigatorCallback.onResult(result);
            }

        } catch (Exception e) {
            // The callback still gets a result on failure: a new NavigatorActionResult whose
            // result field is left at its default.
            navigatorCallback.onResult(new NavigatorActionResult());
        }
    }

    @Override
    public void openExternalURL(@NotNull c_2 abilityContext, @NotNull OpenUrlParams openUrlParams, @NotNull ExternalUrlCallback externalUrlCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, abilityContext, openUrlParams, externalUrlCallback});
            return;
        }
        // Only the URL is logged; externalUrlCallback is not invoked by this body.
        Logger2.log("HBNavigatorAbility", "openExternalURL: url = " + openUrlParams.url);
    }

    @Override
    public void openURL(@NotNull c_2 abilityContext, @NotNull OpenUrlParams openUrlParams, @NotNull NavigatorCallback navigatorCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, abilityContext, openUrlParams, navigatorCallback});
            return;
        }
        // Only the URL is logged; navigatorCallback is not invoked, so no result reaches the
        // caller from this path.
        Logger2.log("HBNavigatorAbility", "openURL: url = " + openUrlParams.url);
    }

    @Override
    public void removeSystemBackBlockListener(@NotNull c_2 abilityContext, @NotNull BackBlockListenerHandle backBlockListenerHandle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, abilityContext, backBlockListenerHandle});
            return;
        }
        // The handle is not used here apart from being passed to the hook when the call is
        // diverted.
        Logger2.log("HBNavigatorAbility", "removeSystemBackBlockListener: ");
    }

    @Override
    public void replace(@NotNull c_2 abilityContext, @NotNull OpenUrlParams openUrlParams, @NotNull NavigatorCallback navigatorCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, abilityContext, openUrlParams, navigatorCallback});
            return;
        }
        // Like openURL, only logs, and the callback receives nothing.
        Logger2.log("HBNavigatorAbility", "replace: url = " + openUrlParams.url);
    }

    @Override
    public void setSystemBackBlockListener(@NotNull c_2 abilityContext, @NotNull SystemBackBlockListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, abilityContext, listener});
            return;
        }
        // The listener is neither stored nor called by this body.
        Logger2.log("HBNavigatorAbility", "setSystemBackBlockListener: ");
    }
}
