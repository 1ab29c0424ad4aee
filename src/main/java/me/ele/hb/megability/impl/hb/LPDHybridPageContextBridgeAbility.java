/*
 * Gives web pages two navigation abilities, both driven by the context obtained from the ability
 * environment. Each returns true only when that context is an Activity and the call completes
 * without an exception. A non-Activity context, or any caught Exception, returns false instead of
 * propagating.
 */
package me.ele.hb.megability.impl.hb;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ability.env.c_2;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.b_2;

import me.ele.hb.abilityidl.ability.AbsLPDHybridPageContextBridgeAbility;

import org.jetbrains.annotations.NotNull;

import app.ability.params.UrlParams;
import me.ele.router.Router2;

public class LPDHybridPageContextBridgeAbility extends AbsLPDHybridPageContextBridgeAbility {
    @NotNull
    @Override
    public b_2<Boolean, ErrorResult> closeWebView(@NotNull c_2 abilityContext) {
        try {
            //通过abilityContext获取context
            Context context = abilityContext.f().getContext();
            // Only an Activity can be finished, so any other context type reports false and leaves
            // everything open.
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return new b_2<>(true, null);
            } else {
                return new b_2<>(false, null);
            }
        } catch (Exception e) {
            //可以选择捕获并处理异常，此处选择返回false
            return new b_2<>(false, null);
        }
    }

    @NotNull
    @Override
    public b_2<Boolean, ErrorResult> openWebView(@NotNull c_2 abilityContext, @NotNull UrlParams url) {
        try {
            //通过abilityContext获取context
            Context context = abilityContext.f().getContext();
            if (context instanceof Activity) {
                // The url string is passed to Router2 as received. true means only that open
                // returned without throwing, not that a page actually opened.
                Router2.open(context, url.url);
                return new b_2<>(true, null);
            } else {
                return new b_2<>(false, null);
            }
        } catch (Exception e) {
            return new b_2<>(false, null);
        }
    }
}
